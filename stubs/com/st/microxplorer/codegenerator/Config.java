/* Stand-in for STM32CubeMX's plug-in API: a reference configuration of a middleware's generated code. */
package com.st.microxplorer.codegenerator;

import java.util.ArrayList;
import java.util.List;

public class Config {

	private final List<LibMethod> calledLibMethods = new ArrayList<>();

	public Config(List<String> methodNames) {
		methodNames.forEach(m -> calledLibMethods.add(new LibMethod(m)));
	}

	public List<LibMethod> getALLCalledLibMethod() {
		return calledLibMethods;
	}
}
