/*
 * Gathers the string keys the WPAN GUI uses for parameter names, tab titles, parameter values and
 * mode flags, plus a few starting counts. Most fields are compile-time constants, but several
 * public static fields are non-final and are replaced through the static setters, so a new value
 * is seen by every reader in the process. Two fixed-size lists built with Arrays.asList group
 * parameter names; they copy the field values present when the class loads, so later setter calls
 * do not change their entries. The class cannot be instantiated.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan.gui;

import java.util.Arrays;
import java.util.List;

public final class STM32_WPANConstants {
	
	/**
	 * Plugin identifier; STM32_WPAN_MODE is this same name followed by _Enabled.
	 */
	public static final String PLUGIN = "STM32_WPAN";
	
	//local name option
	public static final String LOCAL_NAME_FORMATTED= "LOCAL_NAME_FORMATTED";
	
	//Bluetooth LE Application types
	public static final String BT_SIG_HEART_RATE_SENSOR= "BT_SIG_HEART_RATE_SENSOR";
	
	public static final String UART_CLI= "UART_CLI";
	
	//used to know if the active mode is THREAD
	public static final String THREAD= "THREAD";
	//used to know if the active mode is BLE
	public static final String BLE="BLE";
	//used to know if the active mode is ZIGBEE
	public static final String ZIGBEE="ZIGBEE";
	
	//mode of operation of the IP XXXX_Enabled i.e STM32_WPAN_Enabled
	public static final String STM32_WPAN_MODE= "STM32_WPAN_Enabled";
	
	public static final String STM32WBA = "STM32WBA";
	public static final String STM32WB0 = "STM32WB0";
	public static final String RADIO_SW_LOW_INTR_NUM = "RADIO_SW_LOW_INTR_NUM";
	public static final String BLE_APPLICATION_TYPE= "BLE_APPLICATION_TYPE";
	/**
	 * Public and non-final: setBleTransparentModeUart replaces this value for the whole process,
	 * and code reading it afterwards gets the new string instead of this initial key.
	 */
	public static String BLE_TRANSPARENT_MODE_UART= "BLE_TRANSPARENT_MODE_UART";
	
	/**
	 * Also public and non-final, but no setter in this class touches it, so any change is a direct
	 * assignment from outside the class.
	 */
	public static  String RTCClockSelection= "RTCClockSelection";
	
	public static final String CFG_UART_GUI= "CFG_UART_GUI";
	
    public static final String UART_CFG_CONFIGURED = "hw_"; 
	
	//used to know if the active mode is THREAD
	public static final String THREAD_APPLICATION="THREAD_APPLICATION";
	
	//Used for the debug feature from CLI over UART
	public static final String CFG_CLI_UART= "CFG_CLI_UART";
	
	//parameters values
	public static final String ENABLED= "Enabled";
	public static final String DISABLED= "Disabled";
	public static final String CONFIGURED= "CONFIGURED";
	
	//thread parameters
	public static final String THREAD_PARAM= "TD";
	
	public static final String CFG_FAST_CONN_ADV_INTERVAL_MIN = "CFG_FAST_CONN_ADV_INTERVAL_MIN";
	public static final String CFG_FAST_CONN_ADV_INTERVAL_MAX = "CFG_FAST_CONN_ADV_INTERVAL_MAX";
	
	public static final String ADV_INTERVAL_MIN = "ADV_INTERVAL_MIN";
	public static final String ADV_INTERVAL_MAX = "ADV_INTERVAL_MAX";
	
	public static final String ADV_LP_INTERVAL_MIN = "ADV_LP_INTERVAL_MIN";
	public static final String ADV_LP_INTERVAL_MAX = "ADV_LP_INTERVAL_MAX";
	
	public static final String CFG_BLE_CONN_EVENT_LENGTH_MAX= "CFG_BLE_CONN_EVENT_LENGTH_MAX";
	public static final String CFG_LP_CONN_ADV_INTERVAL_MIN = "CFG_LP_CONN_ADV_INTERVAL_MIN";
	public static final String CFG_LP_CONN_ADV_INTERVAL_MAX= "CFG_LP_CONN_ADV_INTERVAL_MAX";
	
	public static final String AD_TYPE_SLAVE_CONN_INTERVAL_MIN="AD_TYPE_SLAVE_CONN_INTERVAL_MIN";
	public static final String AD_TYPE_SLAVE_CONN_INTERVAL_MAX="AD_TYPE_SLAVE_CONN_INTERVAL_MAX";

	public static final String CFG_GAP_DEVICE_NAME="CFG_GAP_DEVICE_NAME";
	public static final String AD_TYPE_COMPLETE_LOCAL_NAME = "AD_TYPE_COMPLETE_LOCAL_NAME";
	public static final String AD_TYPE_SHORTENED_LOCAL_NAME= "AD_TYPE_SHORTENED_LOCAL_NAME";
	public static final String AD_TYPE_URI_DATA= "AD_TYPE_URI_DATA";
	
	public static final String LOCAL_NAME="LOCAL_NAME";
	public static final String CUSTOM_TEMPLATE="CUSTOM_TEMPLATE";
	public static final String BLE_MODE_PERIPHERAL="BLE_MODE_PERIPHERAL";
	public static final String CUSTOM_P2P_SERVER="CUSTOM_P2P_SERVER";
	public static final String NAME="NAME";

	public static final String PLEASE="Please";
	public static final String ERROR="Error";

	public static final String CFG_BLE_IR = "CFG_BLE_IR";
	public static final String CFG_BLE_ER = "CFG_BLE_ER";

	public static final String AD_SERVICE_CLASS_UUID_1="AD_SERVICE_CLASS_UUID_1";
	public static final String AD_SERVICE_CLASS_UUID_2="AD_SERVICE_CLASS_UUID_2";
	public static final String AD_SERVICE_CLASS_UUID_3="AD_SERVICE_CLASS_UUID_3";
	public static final String AD_SERVICE_CLASS_UUID_4="AD_SERVICE_CLASS_UUID_4";
	public static final String AD_SERVICE_CLASS_UUID_5="AD_SERVICE_CLASS_UUID_5";
	public static final String AD_SERVICE_CLASS_UUID_6="AD_SERVICE_CLASS_UUID_6";
	public static final String AD_SERVICE_CLASS_UUID_7="AD_SERVICE_CLASS_UUID_7";
	public static final String AD_SERVICE_CLASS_UUID_8="AD_SERVICE_CLASS_UUID_8";
	public static final String AD_SERVICE_CLASS_UUID_9="AD_SERVICE_CLASS_UUID_9";
	public static final String AD_SERVICE_CLASS_UUID_10="AD_SERVICE_CLASS_UUID_10";
	public static final String AD_SERVICE_CLASS_UUID_11="AD_SERVICE_CLASS_UUID_11";

	public static final String AD_TYPE_128_BIT_SERV_UUID_CMPLT_LIST="AD_TYPE_128_BIT_SERV_UUID_CMPLT_LIST";
	
	//PANEL BLE GATT
	public static final String BLE_GATT="BLE GATT";
	/**
	 * Suffix of a service's long-name parameter: the panel upper-cases a tab name, appends this
	 * same suffix and searches the BLE GATT parameters, e.g. tab Service1 gives
	 * SERVICE1_LONG_NAME.
	 */
	public static final String LONG_NAME="_LONG_NAME";
	
	//PANEL ZIGBEE END POINT
	public static String ORIGINAL_ENDPOINT_ID= "ENDPOINT1_ID_ZGB";
	public static final String ORIGINAL_ENDPOINT_ID_DEFAULTVALUE="0";
	public static final String ORIGINAL_NUMBER_OF_SERVICE_DEFAULTVALUE="0";
	/**
	 * Starting endpoint count, changed by setInitialNbEndPoint; unlike INITIAL_NB_SERVICES and
	 * INITIAL_NB_CHARACTERISTICS it is not final.
	 */
	public static int INITIAL_NB_ENDPOINTS = 1;
	
	public static final String ENDPOINT = "ENDPOINT";
	public static final String ENDPOINT_TABNAME = "Endpoint";
	/**
	 * ENDPOINT_REF followed by ZGB_ENDPOINT_ID gives ENDPOINT1_ID_ZGB, the initial
	 * ORIGINAL_ENDPOINT_ID, but the two have separate setters, so they stay consistent only if
	 * both are set together.
	 */
	public static String ENDPOINT_REF = "ENDPOINT1";
	public static final String NB_ENDPOINTS="ZGB_NB_ENDPOINTS";
	public static String ZIGBEE_ENDPOINT= "MOD_ZGB_ENDPOINT";
	public static final String LATEST_TAB= "User Constants";
	public static String REF_CONFIG_FILE= "ZIGBEE_APP_ZIGBEE_C";
	public static String REF_CONFIG_HEAD_FILE= "ZIGBEE_APP_ZIGBEE_ENDPOINT_H";
	public static String MOD_ENDPOINT_TO_DUPLICATE="MOD_ENDPOINT_TO_DUPLICATE";
	public static final String ZGB_ENDPOINT_ID="_ID_ZGB";
	
	//PANEL NAME
	public static final String PANEL_SHEET_ZGB_CONFIGURATION="Configuration";
	
	
	
	//PANEL ZIGBEE SERVICES
	public static final String PANEL_SHEET_ZGB_APPLICATIONS="ZIGBEE Applications and Services";
	public static final String NUMBER_OF_SERVICES="NUMBER_OF_SERVICES";
	/**
	 * Names service 0 only; it is one of the three entries of
	 * SPECIFIC_PARAMETERS_DYNAMICALLY_CREATED.
	 */
	public static final String SERVICE_NUMBER_OF_CHARACTERISTICS="SERVICE0_NUMBER_OF_CHARACTERISTICS";
	public static final String SERVICE_LONG_NAME="SERVICE_LONG_NAME";
	public static final String MOD_SERVICE_TO_DUPLICATE="MOD_SERVICE_TO_DUPLICATE";
	public static final String MOD_CHARACTERISTICS_TO_DUPLICATE="MOD_CHARACTERISTICS_TO_DUPLICATE";
	public static final int INITIAL_NB_SERVICES = 0;
	public static final int INITIAL_NB_CHARACTERISTICS = 0;
	
	
	
	//PANEL SERVICES
	public static final String BLE_SERVICE_ID="_ID_BLE";
	public static final String BLE_SERVICE="SERVICE";
	public static final String BLE_SERVICE_CHAR="CHAR";
	/**
	 * Equals BLE_SERVICE_REF followed by BLE_SERVICE_ID, SERVICE0 plus _ID_BLE; the panel matches
	 * the same pattern per tab, e.g. tab Service2 against SERVICE2_ID_BLE.
	 */
	public static final String ORIGINAL_SERVICE_ID="SERVICE0_ID_BLE";
	public static final String BLE_SERVICE_REF="SERVICE0";
	
	
	
	/**
	 * BLE_SERVICE_CHAR with index 0, just as BLE_SERVICE_GROUP_BASE_NAME is
	 * BLE_SERVICE_GROUP_BASE_REF with index 0.
	 */
	public static final String BLE_SERVICE_GROUP_REF="CHAR0";
	public static final String BLE_SERVICE_GROUP_BASE_REF="Characteristic";
	public static final String BLE_SERVICE_GROUP_BASE_NAME="Characteristic0";
	
	public static final String BLE_SERVICE_MODE="BLE_Server";
	public static final String BLE_ROUTER_MODE="BLE_Router";
	public static final String BLE_SERVICE_LITE="BLE_Server_Lite";
	
	public static final String BLE_REF_CONFIG_FILE= "BLE_SERVICE";
	public static final String BLE_REF_CONFIG= "STM32_BLE_Init";
	
	public static final String WPAN_REF_CONFIG= "STM32_WPAN_Init";
	
		
	//PANEL BLE SERVICE
	public static final String SERVICE_CHAR_VALUE_OFFSET="SERVICE_CHAR_VALUE_OFFSET";
	
	public static final String TIMER="CFG_SCM_TIMER";
	public static final String SUPPORTED="CFG_SCM_SUPPORTED";
	
	//THIS IS THE LIST OF SPECIFIC PARAMETERS THAT WILL BE MODIFIED 
	protected static final List<String> SPECIFIC_MODIFIED_PARAMETERS = Arrays.asList(CFG_FAST_CONN_ADV_INTERVAL_MIN,CFG_FAST_CONN_ADV_INTERVAL_MAX,
			ADV_INTERVAL_MIN,ADV_INTERVAL_MAX,
			ADV_LP_INTERVAL_MIN,ADV_LP_INTERVAL_MAX,
			CFG_BLE_CONN_EVENT_LENGTH_MAX,
			RADIO_SW_LOW_INTR_NUM,CFG_LP_CONN_ADV_INTERVAL_MIN,CFG_LP_CONN_ADV_INTERVAL_MAX,
			AD_TYPE_SLAVE_CONN_INTERVAL_MIN,AD_TYPE_SLAVE_CONN_INTERVAL_MAX,TIMER,SUPPORTED,
			CFG_GAP_DEVICE_NAME,AD_TYPE_COMPLETE_LOCAL_NAME,AD_TYPE_SHORTENED_LOCAL_NAME,AD_TYPE_URI_DATA,
			LOCAL_NAME,CUSTOM_TEMPLATE,BLE_MODE_PERIPHERAL,CUSTOM_P2P_SERVER,NB_ENDPOINTS,NUMBER_OF_SERVICES,
			CFG_BLE_IR,CFG_BLE_ER,AD_SERVICE_CLASS_UUID_1,AD_SERVICE_CLASS_UUID_2,AD_SERVICE_CLASS_UUID_3,AD_SERVICE_CLASS_UUID_4,
			AD_SERVICE_CLASS_UUID_5,AD_SERVICE_CLASS_UUID_6,AD_SERVICE_CLASS_UUID_7,AD_SERVICE_CLASS_UUID_8,
			AD_SERVICE_CLASS_UUID_9,AD_SERVICE_CLASS_UUID_10,AD_SERVICE_CLASS_UUID_11,
			AD_TYPE_128_BIT_SERV_UUID_CMPLT_LIST,BLE_APPLICATION_TYPE);

	//THIS IS THE LIST OF SPECIFIC PARAMETERS THAT WILL BE DYNAMICALLY CREATED 
	protected static final List<String> SPECIFIC_PARAMETERS_DYNAMICALLY_CREATED = Arrays.asList(SERVICE_NUMBER_OF_CHARACTERISTICS,
			SERVICE_LONG_NAME,ORIGINAL_ENDPOINT_ID);
	
	/**
	 * Throws instead of returning, so even construction through reflection fails and the class is
	 * used only through its static members.
	 */
	private STM32_WPANConstants () {
		throw new IllegalStateException("STM32_WPANConstants class");
	}

	/**
	 * The parameter is named tabName but its value goes into BLE_TRANSPARENT_MODE_UART; it is
	 * stored as given, with no null or empty check.
	 */
	public static void setBleTransparentModeUart(String tabName) {
		BLE_TRANSPARENT_MODE_UART=tabName;
	}

	/**
	 * REF_CONFIG_FILE and REF_CONFIG_HEAD_FILE have separate setters, so changing one leaves the
	 * other at its previous value.
	 */
	public static void setRefConfigFile(String refConfigFile) {
		REF_CONFIG_FILE=refConfigFile;
	}
	
	public static void setRefConfigHeadFile(String refConfigFile) {
		REF_CONFIG_HEAD_FILE=refConfigFile;
	}

	
	/**
	 * Only the field changes: SPECIFIC_PARAMETERS_DYNAMICALLY_CREATED keeps the value read at
	 * class load, ENDPOINT1_ID_ZGB, whatever is passed here.
	 */
	public static void setOriginalEndPointId(String originalEndPointId) {
		ORIGINAL_ENDPOINT_ID=originalEndPointId;
	}

	public static void setZigbeeEndPoint(String zigbeeEndPoint) {
		ZIGBEE_ENDPOINT=zigbeeEndPoint;
	}

	public static void setZigbeeEndPointToDuplicate(String zigbeeEndPointToDuplicate) {
		MOD_ENDPOINT_TO_DUPLICATE=zigbeeEndPointToDuplicate;
	}

	public static void setEndPointRef(String endPointRef) {
		ENDPOINT_REF=endPointRef;
		
	}
	
	/**
	 * Returns whatever the last setter call stored, or the initial value if no setter has run.
	 */
	public static String getOriginalEndPointId() {
		return ORIGINAL_ENDPOINT_ID;
	}


	public static String getZigbeeEndPoint() {
		return ZIGBEE_ENDPOINT;
	}

	public static String getZigbeeEndPointToDuplicate() {
		return MOD_ENDPOINT_TO_DUPLICATE;
	}

	public static String getEndPointRef() {
		return ENDPOINT_REF;
	}

	/**
	 * Stored as given with no range check, so zero or a negative count is accepted and is seen by
	 * every later reader.
	 */
	public static void setInitialNbEndPoint(int initialNbEndPoint) {
		INITIAL_NB_ENDPOINTS=initialNbEndPoint;
		
	}

}
