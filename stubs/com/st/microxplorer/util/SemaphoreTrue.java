/* Stand-in for STM32CubeMX's plug-in API: a semaphore that is always true for the IP's condition parser. */
package com.st.microxplorer.util;

public class SemaphoreTrue {

	private final String name;

	public SemaphoreTrue(String name) {
		this.name = name;
	}
}
