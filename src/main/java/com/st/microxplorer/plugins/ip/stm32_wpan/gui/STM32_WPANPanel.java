/*
 * Main panel for the plugin's parameter tabs that also renames BLE service tabs from their
 * parameter values. After the base update, updateTabNames sets the title of each tab whose
 * upper-cased name starts with SERVICE from a long-name or ID parameter. Restoring defaults runs
 * the base restore, then the plugin's restoreDefault, then update, so titles are recomputed last.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan.gui;

import com.st.microxplorer.plugins.ip.stm32_wpan.STM32_WPAN;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.beans.PropertyChangeListener;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class STM32_WPANPanel extends MainPanel implements PropertyChangeListener {
	private static final long serialVersionUID = 5258802578894371921L;

	//logger
	final static Logger stm32WpanPanelLog= LogManager.getLogger(STM32_WPANPanel.class.getName());
	
	public STM32_WPANPanel(IPUIPlugin stm32Wpanplugin, ParamManager stm32WpanManager, IpParametersView stm32WpanParamView) {
		super(stm32Wpanplugin, stm32WpanManager, stm32WpanParamView);
		
	  }

  /**
   * Exact, case-sensitive match: no match rebuilds nothing, and every tab with this name is
   * rebuilt.
   */
  public void rebuild(String name) {
	for (IpParametersView paramView : ipParametersTabs) {
		if (paramView.getTabName().equals(name)) {
			paramView.rebuild();
		}
	}
	
  }
  
  public void rebuild() {
	for (IpParametersView paramView : ipParametersTabs) {
		  paramView.rebuild();
	}
  }
  
  @Override
  public void update() {
	  super.update();
	  updateTabNames();
  }
  
	/**
	 * Order matters: the long name from the BLE GATT tab is applied first, then a non-default ID
	 * overrides it, e.g. tab Service1 with SERVICE1_ID_BLE set to 5 ends titled SERVICE5.
	 */
	public void updateTabNames() {
		
		for (String tabName: paramManager.getTabNames()) {
			if (tabName.toUpperCase().startsWith("SERVICE")) {
				for (Parameter param: paramManager.getIpParameters("BLE GATT", true)) {
					if (param.getName().equals(tabName.toUpperCase()+"_LONG_NAME")) {
						updateTabName(param.getCurrentValue(),tabName);
					}
				}
				List<Parameter> params=paramManager.getIpParameters(tabName, true);
				for (Parameter param: params) {
					 String paramName = param.getName();
					 if (paramName.equals(tabName.toUpperCase()+"_ID_BLE") && !param.isEqualToDefaultValue()) {
						 updateTabName("SERVICE"+param.getCurrentValue(),tabName);
					 }
				}
			}
		}
	}
	
	public void updateTabNames(String newName, String oldName) {
		
		// If renaming by index throws IndexOutOfBoundsException, e.g. when oldName is not a known
		// tab, all titles are recomputed from the parameters instead.
		try {
			updateTabName(newName,oldName);
		} catch (IndexOutOfBoundsException e) {
			updateTabNames();
		}
		
	}

	public void updateTabName(String newName, String oldName) {
		
			List<String> tabNames = paramManager.getTabNames();
		    // The position in paramManager's tab list is used as the index into tabs, so both must
		    // order tabs alike; indexOf gives -1 when oldName is absent.
		    int tabIndex = tabNames.indexOf(oldName);
		    stm32WpanPanelLog.debug("change tabname from "+oldName+" to "+newName);
		    tabs.setTitleAt(tabIndex,newName);
		    updateTabIcons();
		
		
	}
	
	@Override
	public void MainPanelActionRestorePerformed() {
		super.MainPanelActionRestorePerformed();
		((STM32_WPAN)pluginClass).restoreDefault();
		this.update();
	}
}
