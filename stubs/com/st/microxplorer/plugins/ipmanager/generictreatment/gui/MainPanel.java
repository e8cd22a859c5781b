/* Stand-in for STM32CubeMX's plug-in API: the plug-in's panel, one tab a parameter tab, and the Restore button. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	protected IPUIPlugin pluginClass;
	protected ParamManager paramManager;
	protected List<IpParametersView> ipParametersTabs = new ArrayList<>();
	protected JTabbedPane tabs = new JTabbedPane();

	private final IpParametersView paramView;

	public MainPanel(IPUIPlugin pluginClass, ParamManager paramManager, IpParametersView paramView) {
		super(new BorderLayout());
		this.pluginClass = pluginClass;
		this.paramManager = paramManager;
		this.paramView = paramView;
		JButton restore = new JButton("Restore Default");
		restore.addActionListener(e -> {
			MainPanelActionRestorePerformed();
			MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuUpdateIPParameters",
					paramManager.getIp().getInstanceName(), null);
		});
		add(tabs, BorderLayout.CENTER);
		add(restore, BorderLayout.SOUTH);
		manageDuplicatedTabs(0, 0, paramManager);
		for (String eventName : IpPluginManagement.STATE_EVENTS) {
			MxSystem.getMxSystem().addPropertyChangeListener(eventName, this);
		}
	}

	/** Any change of the MCU may change what the tabs show. */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		update();
	}

	public void update() {
		manageDuplicatedTabs(paramManager.getNbDuplicatedTab(), paramManager.getNbDuplicatedTab(), paramManager);
		for (IpParametersView view : ipParametersTabs) {
			view.rebuild();
		}
		updateTabIcons();
	}

	public void updateTabIcons() {
		for (int i = 0; i < ipParametersTabs.size(); i++) {
			boolean valid = paramManager.hasOnlyValidValues(ipParametersTabs.get(i).getTabName());
			tabs.setForegroundAt(i, valid ? null : Color.RED);
		}
	}

	/** Sets every parameter back to its default. */
	public void MainPanelActionRestorePerformed() {
		for (Parameter param : paramManager.getIpParameters()) {
			paramManager.getIp().setParameterValueNoFire(param.getName(), param.getRefParameter().getDefaultValue());
		}
	}

	/** The tabs follow the manager's tab names: a tab that stays keeps its view and its title. */
	public void manageDuplicatedTabs(int oldNb, int nb, ParamManager manager) {
		List<String> tabNames = manager.getTabNames();
		List<String> shown = ipParametersTabs.stream().map(IpParametersView::getTabName).toList();
		if (shown.equals(tabNames)) {
			return;
		}
		Map<String, IpParametersView> views = new HashMap<>();
		Map<String, String> titles = new HashMap<>();
		for (int i = 0; i < shown.size(); i++) {
			views.put(shown.get(i), ipParametersTabs.get(i));
			titles.put(shown.get(i), tabs.getTitleAt(i));
		}
		String selected = tabs.getSelectedIndex() < 0 ? null : shown.get(tabs.getSelectedIndex());
		ipParametersTabs.clear();
		tabs.removeAll();
		for (String tabName : tabNames) {
			IpParametersView view = views.get(tabName);
			if (view == null) {
				view = paramView.clone();
				view.tabName = tabName;
				view.rebuild();
			}
			ipParametersTabs.add(view);
			tabs.addTab(titles.getOrDefault(tabName, tabName), view);
		}
		if (!tabNames.isEmpty()) {
			tabs.setSelectedIndex(Math.max(0, tabNames.indexOf(selected)));
		}
		updateTabIcons();
	}

	public void cleanUp() {
		for (String eventName : IpPluginManagement.STATE_EVENTS) {
			MxSystem.getMxSystem().removePropertyChangeListener(eventName, this);
		}
	}
}
