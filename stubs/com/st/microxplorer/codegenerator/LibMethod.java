/* Stand-in for STM32CubeMX's plug-in API: a library method that a configuration of the generated code calls. */
package com.st.microxplorer.codegenerator;

public class LibMethod {

	private final String name;

	public LibMethod(String name) {
		this.name = name;
	}

	public LibMethod newLibMethod() {
		return new LibMethod(name);
	}
}
