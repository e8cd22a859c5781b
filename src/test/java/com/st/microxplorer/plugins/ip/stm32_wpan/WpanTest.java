/*
 * Starts a family and edits parameters the way the plug-in's table does, so subclasses test
 * through the view's own checks. start replaces plugin, mcu and ip, and every other helper reads
 * them, so start must come first.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.stm32_wpan.model.STM32_WPANParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.util.List;

import javax.swing.JButton;

/** Starts a family as STM32_WPAN.main does, and edits parameters through the plug-in's view as its table does. */
abstract class WpanTest {

	STM32_WPAN plugin;
	Mcu mcu;
	IP ip;

	/**
	 * registerViewForDebug runs before STM32CubeMX.start, and getUI then builds the panel that
	 * edit, restore and tabTitles rely on.
	 */
	void start(String family) {
		IpPluginManagement.registerViewForDebug(STM32_WPAN.class, "BLE_HOST.*");
		plugin = (STM32_WPAN) STM32CubeMX.start(family);
		plugin.getUI();
		mcu = MxSystem.getMxMcu();
		ip = manager().getIp();
	}

	STM32_WPANParamManager manager() {
		return plugin.getStm32WpanManager();
	}

	void edit(String name, String value) {
		// The value goes through verifyFieldAction rather than into the IP, so the plug-in's
		// checks and derived values run as for a typed entry.
		ParameterProperty property = new ParameterProperty(manager().getParam(ip.getParameter(name)));
		property.setValue(value);
		plugin.getStm32WpanParametersView().verifyFieldAction(property);
	}

	/** Clicks the panel's Restore Default button. */
	void restore() {
		((JButton) plugin.getStm32WpanPanel().getComponent(1)).doClick();
	}

	String value(String name) {
		return ip.getParameterValue(name, null);
	}

	String state() {
		return plugin.getConfigurationState();
	}

	List<String> tabTitles() {
		return STM32CubeMX.tabTitles(plugin.getStm32WpanPanel());
	}
}
