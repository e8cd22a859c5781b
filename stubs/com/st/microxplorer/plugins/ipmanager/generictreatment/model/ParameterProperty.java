/* Stand-in for STM32CubeMX's plug-in API: a row of a parameters view, holding the value the user typed. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

public class ParameterProperty {

	private final Parameter correspondingParameter;
	private Object value;
	private String shortDescription;

	public ParameterProperty(Parameter parameter) {
		correspondingParameter = parameter;
		value = parameter.getCurrentValue();
		updateShortDescription();
	}

	public Parameter getCorrespondingParameter() {
		return correspondingParameter;
	}

	public String getName() {
		return correspondingParameter.getName();
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The host would mark the row as changed; the stand-in does not. */
	public void setChanged(boolean changed) {
	}

	public void updateShortDescription() {
		String maxString = correspondingParameter.getMaxString();
		shortDescription = maxString.isEmpty() ? "" : "Max " + (long) correspondingParameter.getMax()
				+ (maxString.matches("-?[0-9]+") ? "" : " = " + maxString);
	}

	public String getShortDescription() {
		return shortDescription;
	}
}
