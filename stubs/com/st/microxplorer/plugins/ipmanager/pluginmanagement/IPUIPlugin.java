/* Stand-in for STM32CubeMX's plug-in API: the base of an IP's GUI plug-in, as the host enables and drives it. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public abstract class IPUIPlugin {

	protected Mcu mcu;
	protected IP ip;
	protected String mState;

	/** The host's listener that asks the plug-in for its configuration state after each change. */
	PropertyChangeListener stateListener;

	public abstract Component getUI();

	public void onEnable() {
	}

	public void onDisable() {
		for (String eventName : IpPluginManagement.STATE_EVENTS) {
			MxSystem.getMxSystem().removePropertyChangeListener(eventName, stateListener);
		}
	}

	public void setConfigurationState() {
		mState = ip.isEnable() ? "Configured" : "NotConfigured";
	}

	public String getConfigurationState() {
		return mState;
	}

	/** The host would redraw the pinout diagram; the stand-in has none. */
	public void updateDiagram() {
	}

	public List<String> getDependencyList() {
		return new ArrayList<>();
	}
}
