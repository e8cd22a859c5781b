/*
 * Drives the user interface and derived settings for the wireless-stack IP. It lazily creates a
 * parameter manager, a parameters view and a main panel, and listens on the MxSystem bus for
 * parameter-set, parameter-update, end-of-load and mode-change events. onEnable applies
 * family-specific names, initialises the manager and registers the listener, and onDisable
 * unregisters it and resets duplicated tabs. For edits to this IP, propertyChange walks the view's
 * modified parameters, writes companion values (hex forms, lengths, reversed lists, formula
 * defaults) without firing events, refreshes tab names and then clears the list. The shared
 * isIrqUsable flag and the invalidIntervals map feed setConfigurationState, which combines family
 * rules with the base state into mState.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.DMARequestConfig;
import com.st.microxplorer.mcu.IDMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.stm32_wpan.gui.STM32_WPANConstants;
import com.st.microxplorer.plugins.ip.stm32_wpan.gui.STM32_WPANPanel;
import com.st.microxplorer.plugins.ip.stm32_wpan.gui.STM32_WPANParametersView;
import com.st.microxplorer.plugins.ip.stm32_wpan.model.STM32_WPANParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.SemaphoreTrue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ip, mcu and mState come from IPUIPlugin; most parameter reads and writes here go through ip, and
 * every family test goes through mcu.getFamily().
 */
public class STM32_WPAN extends IPUIPlugin implements PropertyChangeListener {

	/** STM32_WPAN panel which will be displayed. */
	private STM32_WPANPanel mclStm32WpanMainPanel = null;

	/** STM32_WPAN Manager. */
	private STM32_WPANParamManager mclStm32WpanParamManager = null;

	/** STM32_WPAN Parameters View. */
	private STM32_WPANParametersView mclStm32WpanParametersView = null;

	/** logger. */
	final static Logger LOGGER = LogManager.getLogger(STM32_WPAN.class.getName());

	/** Map to keep track of the semaphores associated with the DMA requests. */
	private HashMap<String, UserDMARequest> semaphoreMap = new HashMap<String, UserDMARequest>();
	/**
	 * Cleared by hex-form interval input, NVIC vector clashes, an unsupported CFG_SCM_SUPPORTED
	 * value or a TIM16 check; when it is false on STM32WBA, setConfigurationState reports Error.
	 */
	private boolean isIrqUsable = true;
	/**
	 * Interval parameters whose last value started with 0x, keyed by parameter name; while any
	 * entry remains, setConfigurationState forces isIrqUsable to false.
	 */
	private HashMap<String, String> invalidIntervals = new HashMap<String, String>();
	/**
	 * Holds only the result for the most recent interval edit and is read nowhere outside
	 * propertyChange.
	 */
	private boolean isDecimal = true;
	/**
	 * Shared by the COMMON_BLE helpers and the STM32_BLE mode-change branch: ActiverCommonBLE sets
	 * modes only while it is false, DesactiverCommonBLE disables only while it is false, and the
	 * STM32_BLE branch sets it from whether this IP has any mode.
	 */
	private boolean test = false;
	/**
	 * String snapshots of this IP's set modes; the STM32_BLE branch enables COMMON_BLE modes only
	 * when exactly one snapshot is held, and empties the list when no mode is set.
	 */
	private List<String> listeMode = new ArrayList<>();

	/**
	 * Builds the component shown for this IP. The manager field is read directly, so onEnable or
	 * another getStm32WpanManager call must already have created it. The first call creates the
	 * view; later calls take a restore snapshot of the parameters and rebuild the existing view.
	 */
	public Component getUI() {
		if (mclStm32WpanParametersView == null) {
			mclStm32WpanParametersView = new STM32_WPANParametersView(mclStm32WpanParamManager);
		} else {
			mclStm32WpanParamManager.saveParameterToBeThenRestored();
			mclStm32WpanParametersView.rebuild();
		}
		// Disposes of any earlier panel and nulls the field, so the panel is built again around
		// the current view; a new panel also gets its tab names and endpoint tab name refreshed.
		cleanUpStm32WpanMainPanel();
		if (mclStm32WpanMainPanel == null) {
			mclStm32WpanMainPanel = new STM32_WPANPanel(this, mclStm32WpanParamManager, mclStm32WpanParametersView);
			mclStm32WpanMainPanel.updateTabNames();
			getStm32WpanManager().updateEndpointTabName();
		} else {
			mclStm32WpanMainPanel.update();
		}
		// The snapshot is taken again after panel construction, so it also covers anything changed
		// by the tab-name updates.
		mclStm32WpanParamManager.saveParameterToBeThenRestored();
		return mclStm32WpanMainPanel;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin#onDisable()
	 */
	@Override
	public void onDisable() {
		// remove parameter listener
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuSetIPParameter", this);
		// These removals match the registrations in onEnable one for one, so propertyChange stops
		// receiving these four events once the plugin is disabled.
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuUpdateIPParameters", this);
		MxSystem.getMxSystem().removePropertyChangeListener("EventGuiEndLoadConfig", this);
		MxSystem.getMxSystem().removePropertyChangeListener("EventMcuChangeMode", this);
		// clean up
		if (mclStm32WpanParamManager != null) {
			// Defaults are restored only when a manager already exists, because restoreDefault
			// works through the manager and the panel.
			restoreDefault();
			cleanUpStm32WpanMainPanel();
		} else {
			// With no manager, this call only creates one and nothing is restored.
			getStm32WpanManager();
		}

		// disable
		super.onDisable();
	}

	/**
	 * Prepares the plugin for the current MCU family. The family constants are set before the
	 * manager is initialised, and the listener is registered only after init and
	 * updateIpParameters have run.
	 */
	public void onEnable() {	
		// On STM32WB0 the COMMON_BLE modes are switched on first through ActiverCommonBLE.
		if (mcu.getFamily().equals("STM32WB0")) {
				ActiverCommonBLE();
		}

		initializeConstantByFamily();

		// do initialization
		getStm32WpanManager().init(null);
		// make sure the ip parameter are correctly applied
		getStm32WpanManager().updateIpParameters();

		// add property listener

		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuSetIPParameter", this);
		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuUpdateIPParameters", this);
		MxSystem.getMxSystem().addPropertyChangeListener("EventGuiEndLoadConfig", this);
		MxSystem.getMxSystem().addPropertyChangeListener("EventMcuChangeMode", this);
		// On STM32WBA the RADIO_IRQn priority is copied into RADIO_INTR_PRIO_HIGH immediately.
		if (mcu.getFamily().equals("STM32WBA")) {
			getAndSetRadioIrq();
		}
		// For STM32WBA and STM32WB0 the MAX_ATTRIBUTES_RECORDS default formula is rebuilt for
		// every configured service. Services are numbered from 1 to NUMBER_OF_SERVICES, and each
		// SERVICEn group is scanned for its _NUMBER_OF_CHARACTERISTICS parameter.
		if (mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32WB0")) {
			STM32_WPANConstants.setBleTransparentModeUart("BLE_MODE_TRANSPARENT_UART");
			for (int serviceNb = 1; serviceNb <= Integer
					.parseInt(getStm32WpanManager()
							.getParam(ip.getParameter("NUMBER_OF_SERVICES")).getCurrentValue()); serviceNb++) {

				for (Parameter param : getStm32WpanManager().getIpParameters("SERVICE" + serviceNb, false)) {
				String parameterName = param.getRefParameter().getName();
				LOGGER.debug("parameterName: " + parameterName);
					if (parameterName.endsWith("_NUMBER_OF_CHARACTERISTICS")) {
						// The regex removes every non-digit, so SERVICE2_NUMBER_OF_CHARACTERISTICS
						// yields "2" and SERVICE12_NUMBER_OF_CHARACTERISTICS yields "12".
						manageMaxAttributesRecords(parameterName.replaceAll("[^0-9]+", ""),
							param.getCurrentValue());
					}
				}
			}
		}
		// STM32WB gets a different transparent-UART parameter name from the one set for STM32WBA
		// and STM32WB0.
		if (mcu.getFamily().equals("STM32WB")) {
			STM32_WPANConstants.setBleTransparentModeUart("BLE_TRANSPARENT_MODE_UART");
		}

	}

	/**
	 * Chooses, per MCU family, the parameter names and endpoint defaults stored in
	 * STM32_WPANConstants. STM32WBA gets the ENDPOINT0 names with zero initial endpoints. STM32WB0
	 * sets only the UART mode name. Every other family, STM32WB included, gets the ENDPOINT1 names
	 * with one initial endpoint.
	 */
	private void initializeConstantByFamily() {
		if (mcu.getFamily().equals("STM32WBA")) {

			STM32_WPANConstants.setBleTransparentModeUart("BLE_MODE_TRANSPARENT_UART");
			STM32_WPANConstants.setRefConfigFile("ZIGBEE_APP_ZIGBEE_ENDPOINT_C");
			STM32_WPANConstants.setRefConfigHeadFile("ZIGBEE_APP_ZIGBEE_ENDPOINT_H");
			STM32_WPANConstants.setOriginalEndPointId("ENDPOINT0_ID_ZGB");
			STM32_WPANConstants.setZigbeeEndPoint("ZIGBEE_ENDPOINT");
			STM32_WPANConstants.setZigbeeEndPointToDuplicate("ZIGBEE_ENDPOINT_TO_DUPLICATE");
			STM32_WPANConstants.setEndPointRef("ENDPOINT0");
			STM32_WPANConstants.setInitialNbEndPoint(0);

		}else if (mcu.getFamily().equals("STM32WB0")) {

			STM32_WPANConstants.setBleTransparentModeUart("BLE_MODE_TRANSPARENT_UART");

		} else {

			STM32_WPANConstants.setRefConfigFile("ZIGBEE_APP_ZIGBEE_C");
			STM32_WPANConstants.setOriginalEndPointId("ENDPOINT1_ID_ZGB");
			STM32_WPANConstants.setZigbeeEndPoint("MOD_ZGB_ENDPOINT");
			STM32_WPANConstants.setZigbeeEndPointToDuplicate("MOD_ENDPOINT_TO_DUPLICATE");
			STM32_WPANConstants.setEndPointRef("ENDPOINT1");
			STM32_WPANConstants.setInitialNbEndPoint(1);
		}
	}

	/**
	 *
	 * 
	 * Description: This function is responsible for managing the dynamic updating
	 * of the default value for maximum attribute records based on the number of
	 * characteristics in a specific service nbr.
	 *
	 * 
	 * 
	 * @exception None.
	 * @param String serviceNbr: The service number for which the number of
	 *               characteristics is specified.
	 * 
	 * @param String nbCharValue: The number of characteristics specified as a
	 *               string.
	 * 
	 * @return void: This method does not return any value.
	 * 
	 * 
	 */
	public void manageMaxAttributesRecords(String serviceNbr, String nbCharValue) {
		// The default is written as an expression over other parameter names. For service 1 with
		// nbCharValue "1" on STM32WBA the result is =( 1 + 2*SERVICE1_NUMBER_OF_CHARACTERISTICS +
		// (IF((SERVICE1_CHAR1_PROP_NOTIFY=CHAR_PROP_NOTIFY) |
		// (SERVICE1_CHAR1_PROP_INDICATE=CHAR_PROP_INDICATE), 1, 0) +
		// IF((SERVICE1_CHAR1_PROP_BROADCAST=CHAR_PROP_BROADCAST), 1 ,0))).
		StringBuilder serviceMaxAttributeRecordsBuilder = new StringBuilder();
		serviceMaxAttributeRecordsBuilder
				.append("=( 1 + 2*SERVICE" + serviceNbr + "_NUMBER_OF_CHARACTERISTICS");
		// With "0" characteristics no per-characteristic terms are added, giving =( 1 +
		// 2*SERVICEn_NUMBER_OF_CHARACTERISTICS). On the STM32WBA and STM32WB0 paths, any other
		// value must parse as an integer, or Integer.parseInt throws NumberFormatException.
		if (!nbCharValue.equals("0")) {
			serviceMaxAttributeRecordsBuilder.append(" + (");
			// plus starts empty so the first characteristic term has no leading operator, and
			// becomes " + " after each characteristic.
			String plus = "";
			if(mcu.getFamily().equals("STM32WBA")) {
				for (int i = 1; i <= Integer.parseInt(nbCharValue); i++) {
					serviceMaxAttributeRecordsBuilder.append(plus + "IF((SERVICE" + serviceNbr + "_CHAR" + i
							+ "_PROP_NOTIFY=CHAR_PROP_NOTIFY)");
					serviceMaxAttributeRecordsBuilder.append(" | (SERVICE" + serviceNbr + "_CHAR" + i
							+ "_PROP_INDICATE=CHAR_PROP_INDICATE), 1, 0)");
					serviceMaxAttributeRecordsBuilder.append(
							" + IF((SERVICE" + serviceNbr + "_CHAR" + i + "_PROP_BROADCAST=CHAR_PROP_BROADCAST), 1 ,0)");
					plus = " + ";
				}
			}	
			// STM32WB0 compares against BLE_GATT_SRV_ prefixed property constants and also adds
			// each characteristic's NUMBER_OF_CHAR_DESCRIPTORS parameter.
			if(mcu.getFamily().equals("STM32WB0")) {			
				for (int i = 1; i <= Integer.parseInt(nbCharValue); i++) {
					serviceMaxAttributeRecordsBuilder.append(plus + "IF((SERVICE" + serviceNbr + "_CHAR" + i
							+ "_PROP_NOTIFY=BLE_GATT_SRV_CHAR_PROP_NOTIFY)");
					serviceMaxAttributeRecordsBuilder.append(" | (SERVICE" + serviceNbr + "_CHAR" + i
							+ "_PROP_INDICATE=BLE_GATT_SRV_CHAR_PROP_INDICATE), 1, 0)");
					serviceMaxAttributeRecordsBuilder.append(
							" + IF((SERVICE" + serviceNbr + "_CHAR" + i + "_PROP_BROADCAST=BLE_GATT_SRV_CHAR_PROP_BROADCAST), 1 ,0)");
					serviceMaxAttributeRecordsBuilder.append(
							" + SERVICE" + serviceNbr + "_CHAR"+ i +"_NUMBER_OF_CHAR_DESCRIPTORS");
					plus = " + ";
				}
			}
			serviceMaxAttributeRecordsBuilder.append(")");
		}
		serviceMaxAttributeRecordsBuilder.append(")");
		// Only the default value of SERVICEn_MAX_ATTRIBUTES_RECORDS on the reference parameter is
		// replaced; its current value is not written here.
		RefParameter refParameter = ip
				.getParameter("SERVICE" + serviceNbr + "_MAX_ATTRIBUTES_RECORDS", "");
		refParameter.setDefaultValue(serviceMaxAttributeRecordsBuilder.toString());
		LOGGER.debug("SERVICEx_MAX_ATTRIBUTES_RECORDS RefParameter default value: "
				+ serviceMaxAttributeRecordsBuilder.toString());
		LOGGER.debug("End of serviceMaxAttributeRecordsBuilder update");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// For EventMcuSetIPParameter the old value names the IP that was changed. NVIC edits
		// refresh the radio priority on STM32WBA, RCC edits resynchronise CFG_LSCLK_LSE, and edits
		// to this IP process the view's modified parameters.
		if (evt.getPropertyName().equals("EventMcuSetIPParameter")
				&& evt.getOldValue().equals("NVIC")) {
			if (mcu.getFamily().equals("STM32WBA")) {
				getAndSetRadioIrq();
			}

		}
		if (evt.getPropertyName().equals("EventMcuSetIPParameter")
				&& ((evt.getOldValue()).equals("RCC"))) {
			manageLsclkLse();
		}
		// Each parameter the view has marked as modified is handled in two passes, and the list is
		// cleared at the end, so the next event starts with an empty list.
		if (evt.getPropertyName().equals("EventMcuSetIPParameter")
				&& evt.getOldValue().equals(ip.getInstanceName())) {
			String parameterName;
			String parameterValue;

			for (ParameterProperty param : getStm32WpanParametersView().getModifiedParameters()) {
				parameterName = param.getCorrespondingParameter().getRefParameter().getName();
				parameterValue = param.getValue().toString();
				LOGGER.debug("parameterName: " + parameterName);
				// A characteristic count regenerates its service's MAX_ATTRIBUTES_RECORDS default
				// from the edited value rather than from a stored one.
				if (parameterName.endsWith("_NUMBER_OF_CHARACTERISTICS")) {
					manageMaxAttributesRecords(parameterName.replaceAll("[^0-9]+", ""), parameterValue);

				} else {
					switch (parameterName) {
					// Name and URI edits refresh the matching _LENGTH companion, then recompute
					// the state and redraw the diagram.
					case "CFG_GAP_DEVICE_NAME":
					case "AD_TYPE_COMPLETE_LOCAL_NAME":
					case "AD_TYPE_SHORTENED_LOCAL_NAME":
					case "AD_TYPE_URI_DATA":
						setParamLength(parameterName);
						setConfigurationState();
						updateDiagram();
						break;

					case "CFG_FAST_CONN_ADV_INTERVAL_MIN":
					case "CFG_FAST_CONN_ADV_INTERVAL_MAX":
					case "ADV_INTERVAL_MIN":
					case "ADV_INTERVAL_MAX":
					case "ADV_LP_INTERVAL_MIN":
					case "ADV_LP_INTERVAL_MAX":
					case "CFG_BLE_CONN_EVENT_LENGTH_MAX":
					case "CFG_LP_CONN_ADV_INTERVAL_MIN":
					case "CFG_LP_CONN_ADV_INTERVAL_MAX":
					case "AD_TYPE_SLAVE_CONN_INTERVAL_MIN":
					case "AD_TYPE_SLAVE_CONN_INTERVAL_MAX":

						// Interval inputs are expected in decimal. A value starting with 0x is
						// recorded in invalidIntervals and clears isIrqUsable. For example,
						// ADV_INTERVAL_MIN set to 0x20 adds an entry; setting it back to 32
						// removes that entry, and isIrqUsable becomes true again only if no other
						// interval remains recorded.
						isDecimal = !parameterValue.startsWith("0x");

						if (!isDecimal) {
							invalidIntervals.put(parameterName, parameterValue);
							isIrqUsable = false;
						}
						if (isDecimal) {
							if (invalidIntervals.containsKey(parameterName) && !invalidIntervals.containsValue(parameterValue)) {
								invalidIntervals.remove(parameterName);
								if (!invalidIntervals.isEmpty()) {
									isIrqUsable = false;
								} else {
									isIrqUsable = true;
								}
							}
							// Only decimal values are converted into their _HEXA companion.
							setParamHexa(parameterName);
						}
						setConfigurationState();
						updateDiagram();
						break;

					// CFG_SCM_SUPPORTED set to Enabled clears isIrqUsable when TIM16 has no mode
					// set and this IP has at least one set mode other than BLE_Simplest:true. The
					// TIM16 interrupt flag is then re-evaluated.
					case "CFG_SCM_SUPPORTED":
						IP TIM16 = MxSystem.getMxMcu().getIP("TIM16");
						List<Mode> ModeSet16 = TIM16.getAllModesSet();
						List<Mode> listWPANMode = ip.getAllModesSet();
						for (int j = 0; j < listWPANMode.size(); j++) {
							String val = listWPANMode.get(j).toString();
							if (!val.equals("BLE_Simplest:true")) {
								if (parameterValue.equals("Enabled")) {
									if (ModeSet16.isEmpty()) {
										isIrqUsable = false;
									}
								}
							}
						}
						setConfigurationState();
						ActiverInterruptTim16();
						break;

					// LOCAL_NAME is truncated and also stored as a character list by
					// formatLocalName.
					case "LOCAL_NAME":
						formatLocalName(parameterName);
						break;

					// These key parameters get a 0x-prefixed byte form in their _HEX companion.
					case "CFG_BLE_IR":
					case "CFG_BLE_ER":
						formatParamHexa(parameterName);
						break;
					// Application-type switches need only a panel update.
					case "BLE_MODE_PERIPHERAL":
					case "CUSTOM_TEMPLATE":
					case "CUSTOM_P2P_SERVER":
					case "BLE_APPLICATION_TYPE":
						getStm32WpanPanel().update();
						break;
					case "AD_SERVICE_CLASS_UUID_1":
					case "AD_SERVICE_CLASS_UUID_2":
					case "AD_SERVICE_CLASS_UUID_3":
					case "AD_SERVICE_CLASS_UUID_4":
					case "AD_SERVICE_CLASS_UUID_5":
					case "AD_SERVICE_CLASS_UUID_6":
					case "AD_SERVICE_CLASS_UUID_7":
					case "AD_SERVICE_CLASS_UUID_8":
					case "AD_SERVICE_CLASS_UUID_9":
					case "AD_SERVICE_CLASS_UUID_10":
					case "AD_SERVICE_CLASS_UUID_11":
					case "AD_TYPE_128_BIT_SERV_UUID_CMPLT_LIST":

						// Service UUID lists get a reversed copy in their _INV companion.
						invertValue(parameterName);
						break;
					// Service and endpoint counts add or remove duplicated tabs between the old
					// and the new count, and the new count is then stored as the old one for the
					// next change.
					case "NUMBER_OF_SERVICES":
					case "ZGB_NB_ENDPOINTS":
						getStm32WpanPanel().manageDuplicatedTabs(getStm32WpanManager().getOldNbDuplicatedTab(),
								getStm32WpanManager().getNbDuplicatedTab(), mclStm32WpanParamManager);
						getStm32WpanManager().setOldNbDuplicatedTab(getStm32WpanManager().getNbDuplicatedTab());
						break;
					// A new radio interrupt choice resets isIrqUsable to true and recomputes the
					// state, but only if the flag was false.
					case "RADIO_SW_LOW_INTR_NUM":
						if (isIrqUsable == false) {
							isIrqUsable = true;
							setConfigurationState();
							updateDiagram();
						}
						break;
					}
				}
			}
			// The second pass refreshes tab names, keyed by the reference parameter's original
			// name rather than its current name.
			for (ParameterProperty paramProperty : getStm32WpanParametersView().getModifiedParameters()) {
				Parameter param = paramProperty.getCorrespondingParameter();
				String originalRefParameterName = param.getRefParameter().getOriginalName();
				String originalEndPointId = STM32_WPANConstants.getOriginalEndPointId();
				
				// STM32WB also does a full panel update for SERVICE0_NUMBER_OF_CHARACTERISTICS and
				// renames tabs for SERVICE_LONG_NAME using the current and previous values;
				// continue skips the generic switch below.
				if(mcu.getFamily().equals("STM32WB")) {
					switch (originalRefParameterName) {

						case "NUMBER_OF_SERVICES":
						case "ZGB_NB_ENDPOINTS":
						case "SERVICE0_NUMBER_OF_CHARACTERISTICS":
							getStm32WpanPanel().update();
							getStm32WpanPanel().updateTabNames();
							getStm32WpanManager().updateEndpointTabName();
							break;
						case "SERVICE_LONG_NAME":
							getStm32WpanPanel().updateTabNames(param.getCurrentValue(), param.getPreviousValue());
							break;
						case "SERVICE0_ID_BLE":
							getStm32WpanPanel().updateTabNames();
							break;
						}
					// For STM32WB, originalEndPointId is the ENDPOINT1_ID_ZGB name set by
					// initializeConstantByFamily, so editing that ID renames the endpoint tabs.
					if (originalRefParameterName.equals(originalEndPointId)) {
						getStm32WpanManager().updateEndpointTabName();
						getStm32WpanPanel().updateTabNames();
					}
					continue;
				}
					
				switch (originalRefParameterName) {
				case "NUMBER_OF_SERVICES":
				case "ZGB_NB_ENDPOINTS":
					getStm32WpanPanel().update();
					getStm32WpanPanel().updateTabNames();
					getStm32WpanManager().updateEndpointTabName();
					break;
				case "SERVICE0_NUMBER_OF_CHARACTERISTICS":
					getStm32WpanPanel().updateTabNames();
					break;
				case "SERVICE0_ID_BLE":
					getStm32WpanPanel().updateTabNames();
					break;
				}
				if (originalRefParameterName.equals(originalEndPointId)) {
					getStm32WpanManager().updateEndpointTabName();
					getStm32WpanPanel().updateTabNames();
				}
			}
			// The list is read by both loops above, so it can be cleared only after the second
			// pass.
			getStm32WpanParametersView().removeModifiedParameters(getStm32WpanParametersView().getModifiedParameters());

		}

		LOGGER.debug("evt :" + evt.toString());

		// Semaphores are rebuilt when the project reports the end of a configuration load, or when
		// the mcu reports a set or update on DMA.
		if ((evt.getSource().equals(mcu.getProject()) && evt.getPropertyName().equals("EventGuiEndLoadConfig"))
				|| (evt.getSource().equals(mcu) && evt.getOldValue().equals("DMA") && (evt.getPropertyName()
				.equals("EventMcuUpdateIPParameters")
						|| evt.getPropertyName().equals("EventMcuSetIPParameter")))) {

			manageSemaphores();
		}

		// On STM32WB, an update to this IP that leaves mode STM32_WPAN_Enabled unset disables the
		// plugin from inside the listener.
		if (evt.getSource().equals(mcu) && evt.getOldValue().toString().startsWith("STM32_WPAN")
				&& evt.getPropertyName().equals("EventMcuUpdateIPParameters") &&
				mcu.getFamily().equals("STM32WB") && !mcu.isModeCurrentlySet("STM32_WPAN_Enabled")) {

			onDisable();
		}
		if (evt.getPropertyName().equals("EventMcuChangeMode")) {

			// A mode change on an IP whose name contains STM32_WPAN re-initialises the manager
			// with the new value; if this IP then has no mode set, the panel's restore action
			// runs.
			if ((evt.getOldValue() != null) && evt.getOldValue().toString().contains("STM32_WPAN")) {
				getStm32WpanManager().init(evt.getNewValue().toString());
				if (ip.getAllModesSet().isEmpty()) {
					getStm32WpanPanel().MainPanelActionRestorePerformed();

				}
			}
			// For IPs containing STM32_BLE, COMMON_BLE modes are switched on only when this IP
			// goes from no mode to having one, because listeMode then holds exactly one snapshot.
			// Clearing every mode resets test and the list, so the next activation enables them
			// again.
			if ((evt.getOldValue() != null) && evt.getOldValue().toString().contains("STM32_BLE")) {
				IP COMMONBLE = MxSystem.getMxMcu().getIP("COMMON_BLE");  
				List<Mode> ModeCOMMONBLE = COMMONBLE.getAvailableModes();
				List<Mode> ModeSet = ip.getAllModesSet();
				String Mode1 = ip.getAllModesSet().toString();
				if (ModeSet.isEmpty()) {
					test = false;
					listeMode.clear();
				} else {
					test = true;
					listeMode.add(Mode1);
				}
				if (test == true && listeMode.size()==1) {
					for (Mode m : ModeCOMMONBLE) {
						m.setMode();
					}
				}

				getStm32WpanManager().init(evt.getNewValue().toString());	
			}
			// A mode change on COMMON_BLE itself calls DesactiverCommonBLE, which acts only while
			// test is false.
			if ((evt.getOldValue() != null) && evt.getOldValue().equals("COMMON_BLE")) {
				DesactiverCommonBLE();
			}
								
			// On STM32WBA every mode change re-evaluates isIrqUsable. It becomes true when this IP
			// has no mode, or when CFG_SCM_SUPPORTED is "0" or "1" whether or not TIM16 has a
			// mode; any other value sets it false.
			if (mcu.getFamily().equals("STM32WBA")) {
				List<Mode> listWPANMode = ip.getAllModesSet();
				IP TIM16 = MxSystem.getMxMcu().getIP("TIM16");
				List<Mode> ModeSet16 = TIM16.getAllModesSet();
				String valSupported = ip.getParameterValue("CFG_SCM_SUPPORTED", null);
				if (listWPANMode.isEmpty()) {
					isIrqUsable = true;
					setConfigurationState();
				} else if ( !ModeSet16.isEmpty() && valSupported.equals("1")
						|| !ModeSet16.isEmpty() && valSupported.equals("0")
						|| ModeSet16.isEmpty() && valSupported.equals("0")
						|| ModeSet16.isEmpty() && valSupported.equals("1")){
					isIrqUsable = true;
					setConfigurationState();
				} else {
					isIrqUsable = false;
					setConfigurationState();
				}
				ActiverInterruptTim16();
				NVICService nvicService = mcu.getNVICService();
				// The NVIC vectors of the IP named in the event are checked. HASH_IRQn with HASH
				// enabled points RADIO_SW_LOW_INTR_NUM at HASH_IRQn and clears isIrqUsable, and a
				// vector equal to the current radio interrupt also clears it. With no vectors, a
				// radio interrupt name that contains the changed IP's name sets the flag true
				// again.
				ArrayList<NvicVector> Vector = nvicService.getVector((String) evt.getOldValue());
				String HASH_IRQn = "HASH_IRQn";
				String BLE_Param = ip.getParameterValue("RADIO_SW_LOW_INTR_NUM", null);
				if (!Vector.isEmpty()) {
					for (NvicVector s : Vector) {
						if (s.toString().equals(HASH_IRQn) && MxSystem.getMxMcu().getIP("HASH").isEnable()) {
							ip.setParameterDisplayValue("RADIO_SW_LOW_INTR_NUM", HASH_IRQn);
							isIrqUsable = false;
							setConfigurationState();
						}
						if (s.toString().equals(BLE_Param)) {
							System.out.println(s);
							isIrqUsable = false;
							setConfigurationState();
						}
					}
				} else {
					if(BLE_Param.contains((String) evt.getOldValue())) {
						isIrqUsable = true;
						setConfigurationState();
					}
				}
			}
			// The diagram is redrawn after every mode change, whatever the family.
			updateDiagram();
		}

	}

	/**
	 * While test is false, every available COMMON_BLE mode is set, and one snapshot of this IP's
	 * set modes is added to listeMode for each mode set.
	 */
	public void ActiverCommonBLE() {
		
		IP COMMONBLE = MxSystem.getMxMcu().getIP("COMMON_BLE");  
		List<Mode> ModeCOMMONBLE = COMMONBLE.getAvailableModes();
		String ModeSet = ip.getAllModesSet().toString();
		
		if (test == false) {
			for (Mode m : ModeCOMMONBLE) {		
					m.setMode();
					listeMode.add(ModeSet);
			}
		}
	}
	
	/**
	 * While test is false, every available COMMON_BLE mode is disabled; test becomes true once any
	 * mode has been disabled, so later calls do nothing until the STM32_BLE branch resets it.
	 */
	public void DesactiverCommonBLE() {
		IP COMMONBLE = MxSystem.getMxMcu().getIP("COMMON_BLE");
		List<Mode> ModeCOMMONBLE = COMMONBLE.getAvailableModes();
		if (test == false) {
			for (Mode m : ModeCOMMONBLE) {
				m.disable();
				test = true;
			}
		}
	}

	/**
	 * Sets the TIM16_IRQn enable flag from this IP's set modes. It is disabled when no mode is set
	 * or for a BLE_Simplest:true mode. Any other mode enables it only when CFG_SCM_SUPPORTED is
	 * "1" and TIM16 has a mode. Each mode overwrites the flag, so the last mode in the list
	 * decides.
	 */
	public void ActiverInterruptTim16(){
		String valSupported = ip.getParameterValue("CFG_SCM_SUPPORTED", null);

		IP TIM16 = MxSystem.getMxMcu().getIP("TIM16");
		List<Mode> ModeSet16 = TIM16.getAllModesSet();
		List<Mode> listWPANMode = ip.getAllModesSet();
		NVICService nvicService = mcu.getNVICService();
		if (listWPANMode.isEmpty()) {
			NvicVector nvicVector = nvicService.getNvicVector("TIM16_IRQn");
			nvicVector.setInterruptEnabled(false);
		}
		for (int j = 0; j < listWPANMode.size(); j++) {
			String val = listWPANMode.get(j).toString();
			if (val.equals("BLE_Simplest:true")) {
				NvicVector nvicVector = nvicService.getNvicVector("TIM16_IRQn");
				nvicVector.setInterruptEnabled(false);
			} else if (!val.equals("BLE_Simplest:true")) {
				if (valSupported.equals("1") && !ModeSet16.isEmpty()) {
					NvicVector nvicVector = nvicService.getNvicVector("TIM16_IRQn");
					nvicVector.setInterruptEnabled(true);
				} else {
					NvicVector nvicVector = nvicService.getNvicVector("TIM16_IRQn");
					nvicVector.setInterruptEnabled(false);
				}
			}
		}

	}
	
	/**
	 * Arrays.asList writes through to the array, so reversing the list reverses the array.
	 * Splitting is on spaces or commas, and the _INV value is List.toString of the reversed
	 * pieces; for example, "AA,BB CC" becomes "[CC, BB, AA]".
	 */
	public void invertValue(String paraName) {
		String[] array = ip.getParameterValue(paraName, null).split("[ ,]");
		Collections.reverse(Arrays.asList(array));
		ip.setParameterValueNoFire(paraName.concat("_INV"), (Arrays.asList(array)).toString());
	}

	/**
	 * Integer division of RADIO_IRQn's stored priority by 10000 is written to RADIO_INTR_PRIO_HIGH
	 * without firing; a stored 30000 gives "3" and 29999 gives "2".
	 */
	public void getAndSetRadioIrq() {
		NVICService nvicService = mcu.getNVICService();
		int radioIrqPriority = nvicService.getNvicVector("RADIO_IRQn").getPriorities() / 10000;
		ip.setParameterValueNoFire("RADIO_INTR_PRIO_HIGH", String.valueOf(radioIrqPriority));
	}

	/**
	 * Converts a decimal interval into its _HEXA companion string. custom comes from
	 * CUSTOM_TEMPLATE on STM32WB and from BLE_MODE_PERIPHERAL on STM32WBA and STM32WB0, and it
	 * selects the padding width for the advertising intervals.
	 */
	public void setParamHexa(String paraName) {
		int paramValueInt = 0;
		long paramValue = 0;
		String paramValueHexa = "0x";
		String custom = "";
		
		if (mcu.getFamily().equals("STM32WB")) {
			custom = ip.getParameterValue("CUSTOM_TEMPLATE", null);
		}
		if (mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32WB0")) {
			custom = ip.getParameterValue("BLE_MODE_PERIPHERAL", null);
		}
		
		switch (paraName) {
		case "AD_TYPE_SLAVE_CONN_INTERVAL_MIN":
		case "AD_TYPE_SLAVE_CONN_INTERVAL_MAX":

			// The value is multiplied by 1.25 and truncated; for example "30" gives 37.5, then 37,
			// then "0x0025".
			paramValueInt = (int) (Integer.parseInt(ip.getParameterValue(paraName, null)) * 1.25);
			paramValueHexa = paramValueHexa.concat(String.format("%1$04X", paramValueInt));
			break;
		case "CFG_FAST_CONN_ADV_INTERVAL_MIN":
		case "CFG_FAST_CONN_ADV_INTERVAL_MAX":
		case "ADV_INTERVAL_MIN":
		case "ADV_INTERVAL_MAX":
		case "CFG_LP_CONN_ADV_INTERVAL_MIN":
		case "CFG_LP_CONN_ADV_INTERVAL_MAX":
			// The value is divided by 0.625; for example "100" gives 160, which becomes "0x00A0",
			// or "0xA0" when custom is "Disabled". Values above 255 still print every digit.
			paramValueInt = (int) (Integer.parseInt(ip.getParameterValue(paraName, null)) / 0.625);
			if (custom.equals("Disabled")) {
				paramValueHexa = paramValueHexa.concat(String.format("%1$02X", paramValueInt));
			}
			else {
				paramValueHexa = paramValueHexa.concat(String.format("%1$04X", paramValueInt));
			}
			break;
		case "ADV_LP_INTERVAL_MIN":
		case "ADV_LP_INTERVAL_MAX":

			// Written in hex without scaling; for example "32" gives "0x0020".
			paramValueInt = Integer.parseInt(ip.getParameterValue(paraName, null));
			paramValueHexa = paramValueHexa.concat(String.format("%1$04X", paramValueInt));
			break;
		case "CFG_BLE_CONN_EVENT_LENGTH_MAX":

			// Parsed as a long and padded to eight digits; for example "1000" gives "0x000003E8".
			paramValue = Long.parseLong(ip.getParameterValue(paraName, null));
			paramValueHexa = paramValueHexa.concat(String.format("%1$08X", paramValue));
			break;
		default:
			break;
		}
		
		// The companion is written only when its value changes, and the write does not fire
		// events.
		if (!ip.getParameterValue(paraName.concat("_HEXA"), null).equals(paramValueHexa)) {
			ip.setParameterValueNoFire(paraName.concat("_HEXA"), paramValueHexa);
		}
				
	}
	
 	/**
 	 * Stores the value's character count in the _LENGTH companion, plus one for the two AD_TYPE
 	 * local-name parameters. For example, "MyDev" gives 6 for AD_TYPE_COMPLETE_LOCAL_NAME and 5
 	 * for CFG_GAP_DEVICE_NAME.
 	 */
 	public void setParamLength(String paraName) {
		String paraNameLengthStr ="";		
		int paraNameLength = ip.getParameterValue(paraName, null).length();

		switch (paraName) {
		
		case "AD_TYPE_COMPLETE_LOCAL_NAME":
		case "AD_TYPE_SHORTENED_LOCAL_NAME":
			paraNameLength = paraNameLength + 1;
			paraNameLengthStr = String.valueOf(paraNameLength);
			ip.setParameterValueNoFire(paraName.concat("_LENGTH"), paraNameLengthStr);
			break;
			
		case "AD_TYPE_URI_DATA":
		case "CFG_GAP_DEVICE_NAME":
			
			paraNameLengthStr = String.valueOf(paraNameLength);
			ip.setParameterValueNoFire(paraName.concat("_LENGTH"), paraNameLengthStr);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Each pair of uppercase hex digits gets a 0x prefix and any separators are kept, so "0A 1B"
	 * becomes "0x0A 0x1B" and "0A1B" becomes "0x0A0x1B". Lowercase digits are not matched.
	 */
	public void formatParamHexa(String paraName) {
		String refParamValue = ip.getParameterValue(paraName, null);
		String refParamValueHex = refParamValue.replaceAll("([0-9A-F]{2})", "0x$1").trim();
		
		String refParamValueHexName = paraName + "_HEX";
		ip.setParameterValueNoFire(refParamValueHexName, refParamValueHex);
	}

	/**
	 * Truncates the name to 7 characters, or to 5 when BT_SIG_HEART_RATE_SENSOR is Enabled, writes
	 * it back to LOCAL_NAME and writes a quoted list to LOCAL_NAME_FORMATTED. For example,
	 * "Sensor12" becomes "Sensor1" and ",'S','e','n','s','o','r','1'", with the leading comma
	 * kept.
	 */
	private void formatLocalName(String paraName) {
		String paramNameValue = ip.getParameterValue(paraName, null);
		int paramNameValueLength = 7;

		String heartRateActive = ip.getParameterValue("BT_SIG_HEART_RATE_SENSOR", null);
		if ("Enabled".equals(heartRateActive)) {
			paramNameValueLength = 5;
		}

		if (paramNameValue.length() > paramNameValueLength) {
			paramNameValue = paramNameValue.substring(0, paramNameValueLength);
		}
		String result = paramNameValue.replaceAll("(.{1})", ",'$1'").trim();
		ip.setParameterValueNoFire("LOCAL_NAME", paramNameValue);
		ip.setParameterValueNoFire("LOCAL_NAME_FORMATTED", result);

		LOGGER.debug(ip.getParameterValue("LOCAL_NAME_FORMATTED", null));

	}

	/**
	 * Description: This function is responsible for
	 * obtaining and managing the list of dependencies for the STM32_WPAN. Once the
	 * list of dependencies is obtained, any additional dependencies required by
	 * STM32_WPAN can be added directly to the list.
	 * 
	 * @param None.
	 * 
	 * @exception None.
	 * 
	 * @return a list of dependencies associated with the STM32_WPAN, which can be
	 *         modified and extended.
	 * 
	 */

	public List<String> getDependencyList() {
		// The manager field is read directly, and RTC is appended to the returned list in place,
		// so that list must be modifiable or add throws UnsupportedOperationException.
		List<String> dependencyList = mclStm32WpanParamManager.fetchSharedComponentsDependency();
		dependencyList.add("RTC");
		return dependencyList;
	}

	/**
	 * Rebuilds the parser semaphores for UART-type DMA requests. When there is no DMA service, or
	 * it has no user requests, nothing runs and any previously added semaphores stay registered.
	 */
	private void manageSemaphores() {

		IDMAService dmaService = mcu.getDmaService("DMA");

		if (dmaService != null && !dmaService.getUserRequests().isEmpty()) {

			List<UserDMARequest> listDmaRequest = dmaService.getUserRequests();

			removeOlderSemaphores();
			addNewSemaphores(listDmaRequest);
		}
	}

	/**
	 * Every semaphore this plugin added is removed from both the parser and semaphoreMap; the
	 * iterator's remove allows the map to change during the walk.
	 */
	private void removeOlderSemaphores() {
		Iterator<Map.Entry<String, UserDMARequest>> it = semaphoreMap.entrySet().iterator();
		while (it.hasNext()) {
			ip.parser.removeSemaphore(it.next().getKey());
			it.remove();
		}
	}

	/**
	 * For each request with an LPUART or USART emitter config, a SemaphoreTrue named <request
	 * name>_<flow name> is added, unless ip.parser.checkCondition already returns true for that
	 * name. It is recorded in semaphoreMap so the next rebuild can remove it.
	 */
	private void addNewSemaphores(List<UserDMARequest> listDmaRequest) {
		for (UserDMARequest dmaRequest : listDmaRequest) {
			for (DMARequestConfig dmarequestconfig : dmaRequest.getConfigs()) {
				if (dmarequestconfig.getEmitterName().startsWith("LPUART")
						|| dmarequestconfig.getEmitterName().startsWith("USART")) {
					String sem = dmaRequest.getName() + "_" + dmaRequest.getFlowName();
					if (!ip.parser.checkCondition(sem)) {
						ip.parser.addSemaphore(sem, new SemaphoreTrue(sem));
						semaphoreMap.put(sem, dmaRequest);
					}
				}
			}
		}
	}

	/**
	 * 
	 * Description: This is the main method for debugging the STM32_WPAN GUI
	 * Plugin.It allows you to debug the GUI Plugin of any registered ip without
	 * needing to run the application.
	 * 
	 * Note: The REGEX pattern should match the ip_name to be associated with the
	 * GUI Plugin, and the first parameter is the class variable name for the GUI
	 * Plugin you want to debug. Here, "BLE_HOST.*" is registered for the
	 * STM32_WPAN GUI Plugin.
	 * 
	 * 
	 * 
	 * @exception None.
	 * @param args:
	 *            is handled by STM32CubeMiX. However, it remains as one of the
	 *            debugging environment variable sets and can be utilized if
	 *            necessary.
	 * @return void: This method does not return any value.
	 * 
	 * 
	 */
	public static void main(String[] args) {
		Class ipPluginClass = STM32_WPAN.class;
		String ipMatch = "BLE_HOST.*";
		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);
		STM32CubeMX.main(args);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin#setConfigurationState()
	 */
	@Override
	public void setConfigurationState() {

			// The manager is marked configured first, and the parameter values are read once. Each
			// rule below can set Error, and getStateIfNotInError keeps an Error while replacing
			// any other state with the base computation.
			getStm32WpanManager().setConfigurationStateIPConfigured(true);
			String BLE_Value = ip.getParameterValue("BLE", null);
			String Supported_Value = ip.getParameterValue("CFG_SCM_SUPPORTED", null);
			String ZigbeeEnable = ip.getParameterValue("ZIGBEE", null);
			String Zigbee_Value = ip.getParameterValue("ZGB_NB_ENDPOINTS", null);
			String THREAD_Value = ip.getParameterValue("THREAD", null);
			String state = getStm32WpanManager().getConfigurationState();
			String BLE_TRANSPARENT_MODE_UART_Value = ip.getParameterValue(STM32_WPANConstants.BLE_TRANSPARENT_MODE_UART, null);
			String CFG_UART_GUI_Value = ip.getParameterValue("CFG_UART_GUI", null);
			String THREAD_APPLICATION_Value = ip.getParameterValue("THREAD_APPLICATION", null);
			String CFG_CLI_UART_Value = ip.getParameterValue("CFG_CLI_UART", null);

			// Any interval still recorded in hex form keeps isIrqUsable false, whatever earlier
			// events set.
			if (!invalidIntervals.isEmpty()) {
				isIrqUsable = false;
			}
			// On STM32WBA, for each set mode other than BLE_Simplest:true, the state is Error if
			// CFG_SCM_SUPPORTED is "1" and TIM16 has no mode, or if THREAD or THREAD_Skeleton is
			// set while AES or PKA has no mode.
			if (mcu.getFamily().equals("STM32WBA")) {
				IP TIM16 = MxSystem.getMxMcu().getIP("TIM16");
				List<Mode> ModeSet16 = TIM16.getAllModesSet();
				IP AES = MxSystem.getMxMcu().getIP("AES");
				List<Mode> ModeSetAES = AES.getAllModesSet();
				IP PKA = MxSystem.getMxMcu().getIP("PKA");
				List<Mode> ModeSetPKA = PKA.getAllModesSet();

				List<Mode> ModeSet = ip.getAllModesSet();
				for (int j = 0; j < ModeSet.size(); j++) {
					String val = ModeSet.get(j).toString();
					if (!val.equals("BLE_Simplest:true")) {
						if (ModeSet16.isEmpty() && Supported_Value.equals("1") 
								|| ModeSetAES.isEmpty() && val.equals("THREAD_Skeleton:true") 
								|| ModeSetAES.isEmpty() && val.equals("THREAD:true") 
								|| ModeSetPKA.isEmpty() && val.equals("THREAD_Skeleton:true")
								|| ModeSetPKA.isEmpty() && val.equals("THREAD:true")) {
					
							state = "Error";						
						}
					}
				}
			}
			// On STM32WBA, Zigbee enabled with zero endpoints is an Error.
			if (mcu.getFamily().equals("STM32WBA") && ZigbeeEnable.contains("Enabled") && Zigbee_Value.equals("0")) {
				state = "Error";
			}
			
			// On STM32WB, BLE transparent UART mode needs CFG_UART_GUI to name a hw_ instance, and
			// a Thread application containing TD needs CFG_CLI_UART to; if neither rule matches,
			// the base state is computed unless Error was already chosen.
			if (BLE_Value.contains("Enabled") && BLE_TRANSPARENT_MODE_UART_Value.contains("Enabled")
					&& mcu.getFamily().equals("STM32WB") && !CFG_UART_GUI_Value.contains("hw_")) {
					state = "Error";
			}
			else if (THREAD_Value != null && THREAD_Value.contains("Enabled") && THREAD_APPLICATION_Value.contains("TD")
					&& mcu.getFamily().equals("STM32WB") && !CFG_CLI_UART_Value.contains("hw_")) {
				state = "Error";
			}
			else  {
				state = getStateIfNotInError(state);
			}
			// isIrqUsable is consulted only on STM32WBA; getStateIfNotInError runs again there but
			// leaves Error untouched.
			if (mcu.getFamily().equals("STM32WBA")) {
				if (isIrqUsable == false ) {
					state = "Error";
				}
				else {
					state = getStateIfNotInError(state);
				}
			}
			

			// Any parameter with an invalid service name forces Error through the manager. The
			// view is then rebuilt and the result stored in the inherited mState.
			for (Parameter p : getStm32WpanManager().getIpParameters()) {
				if (getStm32WpanManager().hasServiceNameNotValidValue(p)) {
					getStm32WpanManager().setConfigurationState("Error");
					state = getStm32WpanManager().getConfigurationState();
					break;
				}
			}
			getStm32WpanParametersView().rebuild();
			mState = state;
	}
	
	/**
	 * Description: This Fonction keeps CFG_LSCLK_LSE in line with the RCC
	 * RTCClockSelection parameter. If the RTCClockSelection is LSE, the
	 * CFG_LSCLK_LSE will be enabled; for any other selection, the CFG_LSCLK_LSE
	 * will be disabled.
	 * 
	 * @exception None.
	 * @param none
	 * @return void: This method does not return any value.
	 * 
	 */

	private void manageLsclkLse() {
		// When RCC selects LSE and the flag is already "1", only the panel is updated; otherwise
		// "1" is written without firing. For the HSI64M_DIV2048 source the panel is updated first
		// if the flag is already "0", and "0" is written either way.
		IP clock = MxSystem.getMxMcu().getIP("RCC");
		String RTCClockSelection = clock.getParameterValue(STM32_WPANConstants.RTCClockSelection, null);
		String CFG_LSCLK_LSE = ip.getParameterValue("CFG_LSCLK_LSE", null);
		if (RTCClockSelection.equals("RCC_RTC_WDG_BLEWKUP_CLKSOURCE_LSE")) {
			if (CFG_LSCLK_LSE.equals("1")) {
				getStm32WpanPanel().update();

			} else {
				ip.setParameterValueNoFire("CFG_LSCLK_LSE", "1");
			}
		} else {
			if (RTCClockSelection.equals("RCC_RTC_WDG_BLEWKUP_CLKSOURCE_HSI64M_DIV2048")) {
				if (CFG_LSCLK_LSE.equals("0")) {
					getStm32WpanPanel().update();
				}
					ip.setParameterValueNoFire("CFG_LSCLK_LSE", "0"); 

			} else {
				ip.setParameterValueNoFire("CFG_LSCLK_LSE", "0");
			}
		}

	}
	
	/**
	 * Error passes through unchanged. Any other state is replaced by the base-class result, which
	 * is stored in the manager and read back, so the manager and the returned value agree.
	 */
	public String getStateIfNotInError(String state) {
		if (!state.equals("Error")) {
			super.setConfigurationState();
			getStm32WpanManager().setConfigurationState(super.getConfigurationState());
			state = getStm32WpanManager().getConfigurationState();
		}
		return state;
	}

	/**
	 * Description: This Fonction is responsible for restoring the default values of
	 * the STM32_WPAN Plugin when it is disabled. It sets the old number of
	 * duplicated tabs to the current number of duplicated tabs and then sets the
	 * current number of duplicated tabs to the initial number.
	 *
	 * It updates the panel to manage the duplicated tabs based on the
	 * configuration.
	 *
	 * It sets the old number of duplicated tabs to the initial number as well.
	 *
	 * 
	 * @exception None.
	 * @param void: This method does not take any arguments.
	 * 
	 * @return void: This method does not return any value.
	 * 
	 */
	public void restoreDefault() {

		// The current count is saved as the old count before being reset, because
		// manageDuplicatedTabs needs both counts.
		getStm32WpanManager().setOldNbDuplicatedTab(getStm32WpanManager().getNbDuplicatedTab());
		getStm32WpanManager().setNbDuplicatedTab(getStm32WpanManager().getInitialNumber());
		getStm32WpanManager().updateDuplicationParameters(getStm32WpanManager());

		getStm32WpanPanel().manageDuplicatedTabs(getStm32WpanManager().getOldNbDuplicatedTab(),
				getStm32WpanManager().getNbDuplicatedTab(), mclStm32WpanParamManager);

		// After the tabs are adjusted, the old count is also set to the initial number, so the
		// next change starts from the reset layout.
		getStm32WpanManager().setOldNbDuplicatedTab(getStm32WpanManager().getInitialNumber());
		getStm32WpanManager().clearUsedEndpointIDs();
		
		String family = mcu.getFamily();
		// STM32WBA additionally resets its configuration and re-reads the radio interrupt
		// priority; STM32WB0 has its own reset.
		if (family.equals("STM32WBA")) {
			getStm32WpanManager().initResetConfiguration();
			getAndSetRadioIrq();
		}

		if (family.equals("STM32WB0")) {
			getStm32WpanManager().initResetConfigurationWB0x();
		}
	}
	
	/**
	 * 
	 * Description: STM32_WPAN Manager Getter.
	 * 
	 * @param: None.
	 * @return STM32_WPANManager.
	 */
	public STM32_WPANParamManager getStm32WpanManager() {
		// Created on first use with this plugin and ip; later calls return the same instance until
		// setStm32WpanManager replaces it.
		if (mclStm32WpanParamManager == null) {
			setStm32WpanManager(new STM32_WPANParamManager(this, ip));			
		}
		return mclStm32WpanParamManager;
	}

	/**
	 * 
	 * Description: STM32_WPAN Manager Setter.
	 * 
	 * @param STM32_WPAN Manager.
	 * @return None.
	 */
	public void setStm32WpanManager(STM32_WPANParamManager manager) {
		mclStm32WpanParamManager = manager;
	}

	/**
	 * 
	 * Description: STM32_WPAN Panel Getter.
	 * 
	 * @param None.
	 * @return STM32_WPAN Panel.
	 */
	public STM32_WPANPanel getStm32WpanPanel() {
		// Building the panel here also creates the manager and view if needed, so propertyChange
		// can use the panel before getUI has run.
		if (mclStm32WpanMainPanel == null) {
			setStm32WpanPanel(
					new STM32_WPANPanel(this, getStm32WpanManager(), getStm32WpanParametersView()));
		}
		return mclStm32WpanMainPanel;
	}

	/**
	 * 
	 * Description: STM32_WPAN Panel Setter.
	 * 
	 * @param STM32_WPAN Panel.
	 * @return None.
	 */
	public void setStm32WpanPanel(STM32_WPANPanel panel) {
		mclStm32WpanMainPanel = panel;
	}

	/**
	 * 
	 * Description: STM32_WPAN Parameters View Getter.
	 * 
	 * @param None.
	 * @return STM32_WPAN Parameters View.
	 */
	public STM32_WPANParametersView getStm32WpanParametersView() {
		// Created on first use around the manager, which is itself created here if absent.
		if (mclStm32WpanParametersView == null) {
			setStm32WpanParametersView(new STM32_WPANParametersView(getStm32WpanManager()));
		}
		return mclStm32WpanParametersView;
	}

	/**
	 * 
	 * Description: STM32_WPAN Parameters View Setter.
	 * 
	 * @param STM32_WPAN Parameters View.
	 * @return None.
	 */
	public void setStm32WpanParametersView(STM32_WPANParametersView paramView) {
		mclStm32WpanParametersView = paramView;
	}

	/**
	 * Description: cleanUpStm32WpanMainPanel clean up the STM32_WPAN Main Panel.
	 * 
	 * @exception None.
	 * @param None.
	 * @return void: This method does not return any value.
	 * 
	 */
	public void cleanUpStm32WpanMainPanel() {
		// The field is nulled even when no panel existed, so the next getUI or getStm32WpanPanel
		// call builds a new panel.
		if (mclStm32WpanMainPanel != null) {
			mclStm32WpanMainPanel.cleanUp();
		}
		mclStm32WpanMainPanel = null;
	}

}
