/* Stand-in for STM32CubeMX's plug-in API: the registry of GUI plug-ins, and the host's enabling of one for an IP. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IpPluginManagement {

	/** The events after which what the plug-in shows may have changed. */
	public static final List<String> STATE_EVENTS = List.of("EventMcuSetIPParameter", "EventMcuUpdateIPParameters",
			"EventMcuChangeMode");

	private static final Map<String, Class<?>> registeredViews = new LinkedHashMap<>();

	private IpPluginManagement() {
	}

	public static void registerViewForDebug(Class ipPluginClass, String ipMatch) {
		registeredViews.put(ipMatch, ipPluginClass);
	}

	/** Creates the registered plug-in of the first IP whose name matches, hands it the MCU and the IP, and enables it. */
	public static IPUIPlugin enable(Mcu mcu) {
		for (IP ip : mcu.getIPs()) {
			for (Map.Entry<String, Class<?>> view : registeredViews.entrySet()) {
				if (ip.getName().matches(view.getKey())) {
					IPUIPlugin plugin;
					try {
						plugin = (IPUIPlugin) view.getValue().getDeclaredConstructor().newInstance();
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Cannot create the plug-in of " + ip.getName(), e);
					}
					plugin.mcu = mcu;
					plugin.ip = ip;
					plugin.onEnable();
					plugin.stateListener = e -> plugin.setConfigurationState();
					for (String eventName : STATE_EVENTS) {
						MxSystem.getMxSystem().addPropertyChangeListener(eventName, plugin.stateListener);
					}
					return plugin;
				}
			}
		}
		throw new IllegalStateException("No plug-in registered for the IPs of " + mcu.getFamily());
	}
}
