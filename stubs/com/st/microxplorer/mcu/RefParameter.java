/* Stand-in for STM32CubeMX's plug-in API: the definition of an IP parameter, as the MCU database gives it or as a copy. */
package com.st.microxplorer.mcu;

public class RefParameter {

	private final IP ip;
	private final String name;
	private final String originalName;
	private final String tabName;
	private final String group;
	private final String min;
	private final String max;
	private String defaultValue;
	private String mode;

	RefParameter(IP ip, String name, String originalName, String tabName, String group, String defaultValue,
			String min, String max, String mode) {
		this.ip = ip;
		this.name = name;
		this.originalName = originalName;
		this.tabName = tabName;
		this.group = group;
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	/** The name this parameter was duplicated from; its own name otherwise. */
	public String getOriginalName() {
		return originalName;
	}

	public String getId() {
		return name;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTabName() {
		return tabName;
	}

	public String getGroup() {
		return group;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/** A value still at the old default follows the new one. */
	public void setDefaultValue(String defaultValue) {
		if (this.defaultValue.equals(ip.getParameterValue(name, null))) {
			ip.setParameterValueNoFire(name, defaultValue);
		}
		this.defaultValue = defaultValue;
	}

	public double getMin() {
		return ip.parser.evaluate(min, Double.NEGATIVE_INFINITY);
	}

	public double getMax() {
		return getDisplayMax();
	}

	public double getDisplayMax() {
		return ip.parser.evaluate(max, Double.POSITIVE_INFINITY);
	}

	public String getMaxString() {
		return max;
	}

	RefParameter copy(String newName, String newTabName, String newGroup) {
		return new RefParameter(ip, newName, name, newTabName, newGroup, defaultValue, min, max, mode);
	}
}
