/* Stand-in for STM32CubeMX's plug-in API: a DMA request the user added, with its flow and configurations. */
package com.st.microxplorer.mcu;

import java.util.List;

public class UserDMARequest {

	private final String name;
	private final String flowName;
	private final List<DMARequestConfig> configs;

	public UserDMARequest(String name, String flowName, List<DMARequestConfig> configs) {
		this.name = name;
		this.flowName = flowName;
		this.configs = configs;
	}

	public String getName() {
		return name;
	}

	public String getFlowName() {
		return flowName;
	}

	public List<DMARequestConfig> getConfigs() {
		return configs;
	}
}
