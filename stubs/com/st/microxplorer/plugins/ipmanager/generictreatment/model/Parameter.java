/* Stand-in for STM32CubeMX's plug-in API: a parameter as the plug-in's manager holds it; its value is the IP's. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

public class Parameter {

	private final RefParameter refParameter;
	private final IP ip;
	private String previousValue;
	private boolean valid = true;
	private double min;
	private double max;
	private String maxString;

	Parameter(RefParameter refParameter, IP ip) {
		this.refParameter = refParameter;
		this.ip = ip;
		min = refParameter.getMin();
		max = refParameter.getMax();
		maxString = refParameter.getMaxString();
	}

	public RefParameter getRefParameter() {
		return refParameter;
	}

	public String getName() {
		return refParameter.getName();
	}

	public String getTabName() {
		return refParameter.getTabName();
	}

	public String getGroup() {
		return refParameter.getGroup();
	}

	public String getCurrentValue() {
		return ip.getParameterValue(getName(), null);
	}

	public String getCurrentValueString() {
		return getCurrentValue();
	}

	public String getPreviousValue() {
		return previousValue;
	}

	/** Commits a value typed by the user, which fires the host's event. */
	public void setCurrentValue(String value) {
		previousValue = getCurrentValue();
		check(value);
		ip.setParameterValue(getName(), value);
	}

	/** The host's own check: a value with limits is a number between them. */
	public void check(String value) {
		try {
			double number = Double.parseDouble(value);
			valid = number >= min && number <= max;
		} catch (NumberFormatException e) {
			valid = maxString.isEmpty();
		}
	}

	public boolean isEqualToDefaultValue() {
		return refParameter.getDefaultValue().equals(getCurrentValue());
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/** The host would show no check mark; the stand-in shows only the invalid ones. */
	public void setHasCheck(boolean hasCheck) {
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public String getMaxString() {
		return maxString;
	}

	public void setMaxString(String maxString) {
		this.maxString = maxString;
	}

	/** The host would show the max in hex too; the stand-in shows it in decimal. */
	public void setMaxHex(String maxHex) {
	}
}
