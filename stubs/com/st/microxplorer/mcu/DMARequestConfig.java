/* Stand-in for STM32CubeMX's plug-in API: a configuration of a DMA request, named by the IP that emits it. */
package com.st.microxplorer.mcu;

public class DMARequestConfig {

	private final String emitterName;

	public DMARequestConfig(String emitterName) {
		this.emitterName = emitterName;
	}

	public String getEmitterName() {
		return emitterName;
	}
}
