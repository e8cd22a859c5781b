/* Stand-in for STM32CubeMX's plug-in API: a middleware IP, with the reference configurations of its generated code. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.Config;

import java.util.ArrayList;
import java.util.List;

public class Middleware extends IP {

	final List<Config> refConfigs = new ArrayList<>();

	Middleware(String instanceName, String name) {
		super(instanceName, name);
	}

	public List<Config> getListOfRefConfigs() {
		return refConfigs;
	}
}
