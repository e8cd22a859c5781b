/* Stand-in for STM32CubeMX's plug-in API: the NVIC's vectors, each with the IP that takes it. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NVICService {

	final Map<String, NvicVector> vectors = new LinkedHashMap<>();

	public NvicVector getNvicVector(String vectorName) {
		return vectors.get(vectorName);
	}

	public ArrayList<NvicVector> getVector(String ipName) {
		ArrayList<NvicVector> ipVectors = new ArrayList<>();
		vectors.values().stream().filter(v -> v.getIpName().equals(ipName)).forEach(ipVectors::add);
		return ipVectors;
	}
}
