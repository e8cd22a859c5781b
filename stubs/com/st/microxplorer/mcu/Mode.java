/* Stand-in for STM32CubeMX's plug-in API: a mode of an IP; setting or clearing it fires the host's events. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

public class Mode {

	private final String internalName;
	private final IP ip;
	private boolean set;

	Mode(IP ip, String internalName, boolean set) {
		this.ip = ip;
		this.internalName = internalName;
		this.set = set;
	}

	public String getInternalName() {
		return internalName;
	}

	boolean isSet() {
		return set;
	}

	public void setMode() {
		change(true);
	}

	public void disable() {
		change(false);
	}

	private void change(boolean newSet) {
		if (set == newSet) {
			return;
		}
		set = newSet;
		MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuChangeMode", ip.getInstanceName(), internalName);
		MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuUpdateIPParameters", ip.getInstanceName(), internalName);
	}

	@Override
	public String toString() {
		return internalName + ":" + set;
	}
}
