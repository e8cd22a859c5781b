/* Stand-in for STM32CubeMX's plug-in API: an interrupt vector of the NVIC; a priority change fires the host's event. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

public class NvicVector {

	private final String name;
	private final String ipName;
	private int priorities;
	private boolean interruptEnabled;

	NvicVector(String name, String ipName, int priorities, boolean interruptEnabled) {
		this.name = name;
		this.ipName = ipName;
		this.priorities = priorities;
		this.interruptEnabled = interruptEnabled;
	}

	String getIpName() {
		return ipName;
	}

	/** Preemption priority times 10000 plus sub-priority. */
	public int getPriorities() {
		return priorities;
	}

	public void setPriorities(int priorities) {
		this.priorities = priorities;
		MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuSetIPParameter", "NVIC", name);
	}

	public boolean isInterruptEnabled() {
		return interruptEnabled;
	}

	public void setInterruptEnabled(boolean interruptEnabled) {
		this.interruptEnabled = interruptEnabled;
	}

	@Override
	public String toString() {
		return name;
	}
}
