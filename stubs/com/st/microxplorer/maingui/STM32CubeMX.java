/*
 * Stand-in for STM32CubeMX, the host program that loads the plug-in: it does the host's part of a start and no
 * more. It loads the MCU of a family from the stand-in's database, enables the registered plug-in of its IP, tells
 * that the configuration is loaded, and shows the plug-in's panel in a window whose title gives the plug-in's
 * configuration state.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public final class STM32CubeMX {

	private STM32CubeMX() {
	}

	/** Loads the family's MCU and enables the plug-in of its IP, as opening a project does. */
	public static IPUIPlugin start(String family) {
		Mcu mcu = Mcu.load(family);
		IPUIPlugin plugin = IpPluginManagement.enable(mcu);
		MxSystem.getMxSystem().fire(mcu.getProject(), "EventGuiEndLoadConfig", null, family);
		plugin.setConfigurationState();
		return plugin;
	}

	public static String title(IPUIPlugin plugin) {
		return "STM32CubeMX " + MxSystem.getMxMcu().getFamily() + " - configuration state: "
				+ plugin.getConfigurationState();
	}

	/** The titles of the panel's tabs, in their order. */
	public static List<String> tabTitles(Component ui) {
		List<String> titles = new ArrayList<>();
		if (ui instanceof MainPanel panel) {
			JTabbedPane tabs = (JTabbedPane) panel.getComponent(0);
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.add(tabs.getTitleAt(i));
			}
		}
		return titles;
	}

	public static void main(String[] args) {
		IPUIPlugin plugin = start(args.length > 0 ? args[0] : "STM32WBA");
		Component ui = plugin.getUI();
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(title(plugin));
			System.out.println("tabs: " + tabTitles(ui));
			return;
		}
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(title(plugin));
			for (String eventName : IpPluginManagement.STATE_EVENTS) {
				MxSystem.getMxSystem().addPropertyChangeListener(eventName, e -> frame.setTitle(title(plugin)));
			}
			frame.add(ui);
			frame.setSize(new Dimension(1000, 640));
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
	}
}
