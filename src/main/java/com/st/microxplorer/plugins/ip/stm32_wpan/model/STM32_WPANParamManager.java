/*
 * Manages the parameters of a wireless-stack middleware whose configuration tabs are duplicated:
 * one tab per BLE service or Zigbee endpoint, and characteristic groups inside each service tab.
 * The selectedMode field switches what every mode-dependent getter returns, such as the ID suffix,
 * tab base, reference tab and config files. The inherited duplication routines called with this as
 * argument therefore depend on the mode set just before them. init and the reset methods collect
 * reference parameters per mode, size the tabs and fill tabNameMap and the used-ID lists.
 * handleWpanSpecificAction then keeps all of these in step with the panel when a count or ID
 * changes.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan.model;

import com.st.microxplorer.codegenerator.Config;
import com.st.microxplorer.codegenerator.LibMethod;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.stm32_wpan.STM32_WPAN;
import com.st.microxplorer.plugins.ip.stm32_wpan.gui.STM32_WPANConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.util.DuplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class STM32_WPANParamManager extends ParamManager implements DuplicationUtils {

  static final Logger log = LogManager.getLogger(STM32_WPANParamManager.class.getName());

  /**
   * Template parameters for the duplicated service or endpoint tab, each tagged with its abstract
   * mode name; getAllRefParamOriginTab filters it by the current tab base.
   */
  private List<RefParameter> allOriginalRefParam = new ArrayList<>();
  /**
   * Template parameters for characteristic groups, filled only in BLE mode and returned whole by
   * getAllRefParamOriginGroup.
   */
  private List<RefParameter> allOriginalRefParamForGroup = new ArrayList<>();
  /**
   * Copies of every lib method called by the reference configs, appended on each Zigbee pass of
   * init.
   */
  private List<LibMethod> libMethodEP1 = new ArrayList<>();
  /**
   * Endpoint IDs currently in use; adding does not check for duplicates, so one ID can appear more
   * than once.
   */
  private List<Integer> usedEndpointIDs = new ArrayList<>();
  private List<Integer> usedServiceIDs = new ArrayList<>();
  /**
   * Maps an internal tab name to its displayed name, for example "ENDPOINT1" to "ENDPOINT 5"; read
   * by getDisplayedTabName.
   */
  private Map<String, String> tabNameMap = new HashMap<>();

  /**
   * Adds to the template lists the reference parameters of each abstract mode that belongs to the
   * selected mode: endpoint for ZIGBEE, service and characteristics for BLE. The existence check
   * on the mode tag keeps repeated init calls from adding the same mode twice.
   */
  private void initializeAllRefParam() {
    List<String> abstractModes = ip.getAbstractRefModes();
    for (String currentAbstractMode: abstractModes) {
      if (currentAbstractMode.equals(STM32_WPANConstants.MOD_ENDPOINT_TO_DUPLICATE)) {
        boolean duplicatedForEndPoint = existOriginalRefParambyMod(allOriginalRefParam, currentAbstractMode);
        if (getSelectedMode().equals(Modes.ZIGBEE)) {
          if (!duplicatedForEndPoint) {
            allOriginalRefParam.addAll(getAllRefParameters(currentAbstractMode));
          }
        }
      }
      switch (currentAbstractMode) {
      case "MOD_SERVICE_TO_DUPLICATE":
        boolean duplicatedForService = existOriginalRefParambyMod(allOriginalRefParam, currentAbstractMode);
        if (getSelectedMode().equals(Modes.BLE)) {
          if (!duplicatedForService) {
            allOriginalRefParam.addAll(getAllRefParameters(currentAbstractMode));
          }
        }
        break;
      case "MOD_CHARACTERISTICS_TO_DUPLICATE":
        // Characteristics are checked against and added to the group list, not to the tab list
        // used for services and endpoints.
        boolean duplicatedForCharac = existOriginalRefParambyMod(allOriginalRefParamForGroup, currentAbstractMode);
        if (getSelectedMode().equals(Modes.BLE)) {
          if (!duplicatedForCharac) {
            allOriginalRefParamForGroup.addAll(getAllRefParameters(currentAbstractMode));
          }
        }
        break;
      default:
        break;
      }
    }
  }

  private boolean existOriginalRefParambyMod(List<RefParameter> refParams, String modeName) {
    return refParams.stream()
        .anyMatch(m -> m.getMode().equals(modeName));
  }

  /**
   * For each parameter name of the mode, merges the list fetched with a null id and the list
   * fetched with the parameter's own id. Entries found only in the second list are inserted at the
   * front, so they end up in reverse order. Example: refp [A,B] and refp1 [C,B,D] give [C,A,B],
   * then [D,C,A,B].
   */
  private List<RefParameter> getAllRefParameters(String abstractMode) {
    // get a list of parameters for a module
    Set<String> paramNameList = ip.getRefModeParameters(abstractMode);
    List<RefParameter> allRefParams = new ArrayList<>();
    for (String paramName: paramNameList) {
      RefParameter ref = ip.getRefParameter(paramName);
      // 1st generation
      List<RefParameter> refp = ip.getRefParameterList(paramName, null);
      List<RefParameter> refp1 = ip.getRefParameterList(paramName, ref.getId());
      List<RefParameter> refp2 = new ArrayList<>();
      refp2.addAll(refp);
      for (RefParameter refParam: refp1) {
        if (!refp2.contains(refParam)) {
          refp2.add(0, refParam);
        }
      }
      allRefParams.addAll(refp2);

    }
    // Tagging each collected parameter with the abstract mode is what existOriginalRefParambyMod
    // later matches on.
    allRefParams.forEach(p -> p.setMode(abstractMode));
    return allRefParams;
  }

  private void addEndpointID(int id) {
    usedEndpointIDs.add(id);
  }

  /**
   * removeIf drops every occurrence of the ID, including duplicates left by addEndpointID.
   */
  private void removeEndpointID(int id) {
    if (usedEndpointIDs.contains(id)) {
      usedEndpointIDs.removeIf(usedID -> usedID == id);
    }
  }

  private void addServiceID(int id) {
    usedServiceIDs.add(id);
  }

  private void removeServiceID(int id) {
    if (usedServiceIDs.contains(id)) {
      usedServiceIDs.removeIf(usedID -> usedID == id);
    }
  }

  /**
   * Rebuilds usedEndpointIDs from scratch out of the current tab values. A non-default ID
   * parameter renames its panel tab. For "Endpoint" group ID parameters, value "0" maps the tab to
   * itself; any other value maps it to "ENDPOINT <id>" and records the ID. Example: tab ENDPOINT1
   * with ID 5 shows "ENDPOINT 5", and 5 is added.
   */
  public void updateEndpointTabName() {
    // Update the endpoint tab names and the used endpoint IDs
    usedEndpointIDs.clear();
    for (String tabName: getTabNames()) {
      if (tabName.startsWith("ENDPOINT")) {
        List<Parameter> params = getIpParameters(tabName, true);
        for (Parameter param: params) {
          String paramName = param.getName();
          if (paramName.equals(tabName + "_ID_ZGB")) {
            if (!param.isEqualToDefaultValue()) {
              getPluginStm32Wpan().getStm32WpanPanel()
                  .updateTabName("ENDPOINT " + param.getCurrentValue(), tabName);
            }
          }
          if ("Endpoint".equals(param.getGroup())) {
            RefParameter refP = ip.getRefParameter(paramName);
            if (refP != null) {
              if (refP.getName().contains("_ID_ZGB")) {
                if ("0".equals(getParam(refP).getCurrentValue())) {
                  tabNameMap.put(refP.getTabName(), refP.getTabName());
                }
                else {
                  tabNameMap.put(refP.getTabName(),
                      "ENDPOINT " + getParam(refP).getCurrentValue());
                  // parseInt throws NumberFormatException on a non-numeric value; it is not caught
                  // here.
                  int id = Integer.parseInt(getParam(refP).getCurrentValue());
                  addEndpointID(id);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Clears the used IDs of the selected mode only, then scans every reference parameter whose name
   * contains getID(). An ID still at "0" keeps its internal name. Otherwise BLE gets "SERVICE
   * <id>", other modes get a plain "ENDPOINT", and the ID is recorded; for Zigbee,
   * updateEndpointTabName later replaces that plain name.
   */
  private void setInitialTabName() {
    clearUsedIDs();
    for (RefParameter refP: ip.getAllRefParameters()) {
      if (refP != null && refP.getName().contains(getID())) {
        if (getOriginalIdDefaultValue().equals(getParam(refP).getCurrentValue())) {
          tabNameMap.put(
              refP.getTabName(),
              refP.getTabName());
        }
        else {
          String tabName = "";
          switch (getSelectedMode()) {
          case BLE -> tabName = "SERVICE " + getParam(refP).getCurrentValue();
          default -> tabName = "ENDPOINT";
          }
          tabNameMap.put(
              refP.getTabName(),
              tabName);
          int id = Integer.parseInt(getParam(refP).getCurrentValue());
          addUsedIDs(id);
        }
      }
    }
  }

  private void addUsedIDs(int id) {
    switch (getSelectedMode()) {
    case BLE -> addServiceID(id);
    default -> addEndpointID(id);
    }
  }

  /**
   * Both branches return "0", so an ID of "0" counts as unset in every mode.
   */
  private String getOriginalIdDefaultValue() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "0";
    }
    default -> {
      return "0";
    }
    }
  }

  private void clearUsedIDs() {
    switch (getSelectedMode()) {
    case BLE -> usedServiceIDs.clear();
    default -> usedEndpointIDs.clear();
    }
  }

  /**
   * For service indexes 1 to the duplicated tab count, reads SERVICEi_NUMBER_OF_CHARACTERISTICS,
   * falling back to 1 when the value does not parse. It then resizes that tab's characteristic
   * groups from the initial count to the stored one. Callers select BLE first.
   */
  private void setExistingCharInitialization() {
    for (int i = 1; i <= getNbDuplicatedTab() ; i++) {
      String nbCharParamName = "SERVICE" + i + "_NUMBER_OF_CHARACTERISTICS";
      RefParameter refP = ip.getParameter(nbCharParamName);
      int nbCh = 1;
      try {
        nbCh = Integer.parseInt(getParam(refP).getCurrentValue());
      }
      catch (NumberFormatException e) {
      }
      String tabName = refP.getTabName();
      setNbDuplicatedGroup(tabName, STM32_WPANConstants.INITIAL_NB_CHARACTERISTICS, nbCh);
      updateDuplicationGroupParameters(tabName, this);
    }
  }

  public STM32_WPANParamManager(STM32_WPAN stm32_wpan, IP ip) {
    super(ip);
    this.pluginStm32_wpan = stm32_wpan;
  }

  /**
   * Order matters: each initializeDuplicationTab call works on the mode set just before it. The
   * method leaves BLE selected, after the characteristic groups are rebuilt.
   */
  public void initResetConfiguration() {
    setSelectedMode(Modes.ZIGBEE);
    double maxNbEndPoint = ip.getParameter("ZGB_NB_ENDPOINTS", null).getMax();
    initializeDuplicationTab((int) maxNbEndPoint, STM32_WPANConstants.INITIAL_NB_ENDPOINTS);
    setSelectedMode(Modes.BLE);
    double maxNbService = ip.getParameter("NUMBER_OF_SERVICES", null).getMax();
    initializeDuplicationTab((int) maxNbService, STM32_WPANConstants.INITIAL_NB_SERVICES);
    setExistingCharInitialization();
  }

  /**
   * BLE-only variant of the reset with no Zigbee endpoint step.
   */
  public void initResetConfigurationWB0x() {
	  setSelectedMode(Modes.BLE);
	  double maxNbService = ip.getParameter("NUMBER_OF_SERVICES", null).getMax();
	  initializeDuplicationTab((int) maxNbService, STM32_WPANConstants.INITIAL_NB_SERVICES);
	  setExistingCharInitialization();
	  
  }
  
  /**
   * Setup runs in two passes. First, each stack named in modSet that is disabled or has a count of
   * 0 is reset to its initial tab count; the || short-circuits, so the count is parsed only for an
   * enabled stack. Second, each mode actually set on the IP has its templates collected, its tab
   * count restored from the stored parameter, and its tabs named. A null modSet skips the first
   * pass and restores every set mode.
   */
  public void init(String modSet) {
    String isZigbeeEnabled = ip.getParameterValue("ZIGBEE", null);
    String isBleEnabled = ip.getParameterValue("BLE", null);

    List<Mode> refModeUsed = ip.getAllModesSet();
    if (modSet != null) {
      if (modSet.contains("ZIGBEE")) {
        if (isZigbeeEnabled.equals("Disabled")
            || Integer
                .parseInt(getParam(ip.getParameter("ZGB_NB_ENDPOINTS")).getCurrentValue()) == 0) {
          setSelectedMode(Modes.ZIGBEE);
          double maxNbEndPoint = ip.getParameter("ZGB_NB_ENDPOINTS", null).getMax();
          initializeDuplicationTab((int) maxNbEndPoint, STM32_WPANConstants.INITIAL_NB_ENDPOINTS);
        }
      }
      if (modSet.contains("BLE")) {
        if (isBleEnabled.equals("Disabled")
            || Integer
                .parseInt(getParam(ip.getParameter("NUMBER_OF_SERVICES")).getCurrentValue()) == 0) {
          setSelectedMode(Modes.BLE);
          double maxNbService = ip.getParameter("NUMBER_OF_SERVICES", null).getMax();
          initializeDuplicationTab((int) maxNbService, STM32_WPANConstants.INITIAL_NB_SERVICES);
          setExistingCharInitialization();
        }
      }
    }
    for (Mode mode: refModeUsed) {
      String currentModeName = mode.getInternalName();
      if (currentModeName.equals(STM32_WPANConstants.ZIGBEE_ENDPOINT)) {
        if (modSet == null || (modSet != null && modSet.contains("ZIGBEE"))) {
          setSelectedMode(Modes.ZIGBEE);
          initializeAllRefParam();
          // The cast assumes the IP is a Middleware; the copied lib methods are what
          // getAllLibMethodOriginTab hands out.
          for (Config cfg: ((Middleware) ip).getListOfRefConfigs()) {
            for (LibMethod libMethod: cfg.getALLCalledLibMethod()) {
              libMethodEP1.add(libMethod.newLibMethod());
            }
          }
          setInitialNbDuplicatedTabs(STM32_WPANConstants.INITIAL_NB_ENDPOINTS, "ZGB_NB_ENDPOINTS");
          updateDuplicationParameters(this);
          setInitialTabName();
          // Runs after setInitialTabName so that the plain "ENDPOINT" names it sets get their
          // ID-bearing form.
          updateEndpointTabName();
        }
      }
      switch (currentModeName) {
      case "BLE_Server", "BLE_Router", "BLE_Server_Lite":
        if (modSet == null || (modSet != null && modSet.contains("BLE"))) {
          setSelectedMode(Modes.BLE);
          initializeAllRefParam();
          setInitialNbDuplicatedTabs(STM32_WPANConstants.INITIAL_NB_SERVICES, "NUMBER_OF_SERVICES");
          updateDuplicationParameters(this);
          // Storing the current count as the old one lets the next NUMBER_OF_SERVICES change be
          // diffed against it.
          setOldNbDuplicatedTab(getNbDuplicatedTab());
          setInitialTabName();
          setExistingCharInitialization();
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * Old count is set to the maximum and new count to the initial value before regenerating, so
   * parameters are rebuilt as a change from maxNB down to initialNB tabs.
   */
  private void initializeDuplicationTab(int maxNB, int initialNB) {
    setOldNbDuplicatedTab(maxNB);
    setNbDuplicatedTab(initialNB);
    updateDuplicationParameters(this);
    setInitialTabName();
  }

  /**
   * Flags the tab's service-name parameters that fail hasServiceNameNotValidValue before the
   * inherited check runs, so that check also sees them as invalid.
   */
  @Override
  public boolean hasOnlyValidValues(String tabName) {
    // Mark the invalid service name parameters of this tab as not valid and not checked,
    // type of RefParameter is different to parameter.
    for (Parameter param: getIpParameters(tabName, true)) {
      if (hasServiceNameNotValidValue(param)) {
        param.setValid(false);
        param.setHasCheck(false);
      }
    }
    return super.hasOnlyValidValues(tabName);
  }

  /**
   * Same marking as the per-tab overload, applied to every IP parameter.
   */
  @Override
  public boolean hasOnlyValidValues() {
    // All tab method
    // Mark the invalid service name parameters as not valid and not checked, type of
    // RefParameter is different to parameter.
    for (Parameter param: ipParameters) {
      if (hasServiceNameNotValidValue(param)) {
        param.setValid(false);
        param.setHasCheck(false);
      }
    }
    return super.hasOnlyValidValues();
  }

  @Override
  public List<String> getTabNames() {
    // When both tabs exist, returns a new list starting with the Zigbee tab, then "Configuration",
    // then the rest in their order. Example: [A, Configuration, B, ZIGBEE Applications and
    // Services] becomes [ZIGBEE Applications and Services, Configuration, A, B]. Otherwise the
    // field list itself is returned.
    if (tabNames.contains("Configuration") && tabNames.contains("ZIGBEE Applications and Services")) {
      List<String> returnedTabNames = new ArrayList<>();
      returnedTabNames.addAll(tabNames);
      returnedTabNames.remove("Configuration");
      returnedTabNames.remove("ZIGBEE Applications and Services");
      returnedTabNames.add(0, "Configuration");
      returnedTabNames.add(0, "ZIGBEE Applications and Services");
      return returnedTabNames;
    }
    else {
      return tabNames;
    }
  }

  /**
   * Applies only to names starting with SERVICE and ending with NAME. It is true for a value still
   * starting with "Please", an empty value, or any character other than a letter, digit or
   * underscore. Example: "Heart Rate" fails because of the space, while "Heart_Rate1" passes.
   */
  public boolean hasServiceNameNotValidValue(Parameter param) {
    boolean ret = false;
    // if parameter is service name and the current value is not updated from default value,
    // is empty or holds characters other than letters, digits and underscores
    if (param.getName().startsWith("SERVICE")
        && param.getName().endsWith("NAME")
        && (param.getCurrentValue().startsWith("Please") || param.getCurrentValue().isEmpty()
            || param.getCurrentValue().matches(".*[^a-zA-Z0-9_].*"))) {
      ret = true;
    }
    return ret;
  }

  /**
   * Dispatches on the normalized name from getSpecificActionName, so per-tab properties such as
   * SERVICE2_ID_BLE reach the shared cases.
   */
  public void handleWpanSpecificAction(ParameterProperty paramProperty, int futureValue,
      int oldValue) {
    switch (getSpecificActionName(paramProperty.getName())) {
    case "NUMBER_OF_SERVICES":

      // NUMBER_OF_SERVICES specific actions, add or remove tabs and update ref parameters
      setNbDuplicatedTab(futureValue);
      setOldNbDuplicatedTab(oldValue);
      setSelectedMode(Modes.BLE);
      updateDuplicationParameters(this);
      // Service tabs duplication
      getPluginStm32Wpan().getStm32WpanPanel().manageDuplicatedTabs(oldValue,
          futureValue, this);
      // update used service IDs
      setInitialTabName();
      getPluginStm32Wpan().getStm32WpanPanel()
          .updateTabNames();
      setOldNbDuplicatedTab(getNbDuplicatedTab());
      break;
    case "SERVICE0_NUMBER_OF_CHARACTERISTICS":
      // The group count is changed on the tab that owns the characteristics-count parameter,
      // whatever its service index.
      String tabName = paramProperty.getCorrespondingParameter().getTabName();
      setNbDuplicatedGroup(tabName, oldValue, futureValue);
      updateDuplicationGroupParameters(tabName, this);
      getPluginStm32Wpan().getStm32WpanPanel()
          .updateTabNames();
      break;
    case "_ID_ZGB":
      // update tab name
      pluginStm32_wpan.getStm32WpanPanel().updateTabName("ENDPOINT " + futureValue,
          paramProperty.getCorrespondingParameter().getTabName());
      tabNameMap.put(paramProperty.getCorrespondingParameter().getTabName(),
          "ENDPOINT " + futureValue);
      // manage the endpoint ID
      addEndpointID(futureValue);
      if (futureValue != oldValue) {
        removeEndpointID(oldValue);
      }
      break;
    case "ZGB_NB_ENDPOINTS":
      // ZGB_NB_ENDPOINTS specific actions, add or remove tabs and update ref parameters
      setSelectedMode(Modes.ZIGBEE);
      setNbDuplicatedTab(futureValue);
      setOldNbDuplicatedTab(oldValue);
      updateDuplicationParameters(this);
      // Endpoint tabs duplication
      pluginStm32_wpan.getStm32WpanPanel().manageDuplicatedTabs(oldValue,
          futureValue, this);
      setOldNbDuplicatedTab(getNbDuplicatedTab()); 
      // update usedEndpoint ID
      setInitialTabName();
      getPluginStm32Wpan().getStm32WpanPanel().updateTabNames();
      break;
    case "_ID_BLE":
      // Service tabs are labelled "SERVICE" directly followed by the ID, for example "SERVICE5".
      pluginStm32_wpan.getStm32WpanPanel().updateTabName("SERVICE" + futureValue,
          paramProperty.getCorrespondingParameter().getTabName());
      tabNameMap.put(paramProperty.getCorrespondingParameter().getTabName(),
          "SERVICE" + futureValue);
      // manage the service ID
      addServiceID(futureValue);
      if (futureValue != oldValue) {
        removeServiceID(oldValue);
      }
      break;
    default:
      break;
    }
  }

  private STM32_WPAN pluginStm32_wpan;

  public void clearUsedEndpointIDs() {
    usedEndpointIDs.clear();
  }

  /**
   * Returns the live list, so callers see later additions and removals.
   */
  public List<Integer> getUsedEndpointIDs() {
    return usedEndpointIDs;
  }

  public STM32_WPAN getPluginStm32Wpan() {
    return pluginStm32_wpan;
  }

  /**
   * Keeps the templates whose tab name starts with the current base, for example "SERVICE" in BLE
   * mode.
   */
  public List<RefParameter> getAllRefParamOriginTab() {
    String tabNameBase = getTabNameBase();
    return allOriginalRefParam
        .stream()
        .filter(p -> p.getTabName().startsWith(tabNameBase))
        .collect(Collectors.toList());
  }

  public List<LibMethod> getAllLibMethodOriginTab() {
    return libMethodEP1;
  }

  public Integer getInitialNumber() {
    switch (getSelectedMode()) {
    case BLE -> {
        return STM32_WPANConstants.INITIAL_NB_SERVICES;
    }
    default -> {
      return STM32_WPANConstants.INITIAL_NB_ENDPOINTS;
    }
    }
 }
 
  /**
   * Suffix that identifies each duplicated tab's ID parameter; setInitialTabName matches parameter
   * names containing it.
   */
  public String getID() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "_ID_BLE";
    }
    default -> {
      return "_ID_ZGB";
    }
    }
  }

  public String getTabNameBase() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "SERVICE";
    }
    default -> {
      return "ENDPOINT";
    }
    }
  }

  public String getDisplayedTabName(String name) {
    // Returns null for a tab name never put into the map.
    return tabNameMap.get(name);
  }

  public String getTabNameRef() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "SERVICE0";
    }
    default -> {
      return STM32_WPANConstants.ENDPOINT_REF;
    }
    }}

  public String getGroupNameRef() {
    return "CHAR0";
  }

  public String getDuplicatedTabMode() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "BLE_Server";
    }
    default -> {
      return STM32_WPANConstants.ZIGBEE_ENDPOINT;
    }
    }
  }

  public String getMethodNameBase() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "SERVICE";
    }
    default -> {
      return "ENDPOINT";
    }
    }
  }

  public String getMethodNameref() {
    switch (getSelectedMode()) {
    case BLE -> {
      return "SERVICE0";
    }
    default -> {
      return STM32_WPANConstants.ENDPOINT_REF;
    }
    }
  }

  public String getLatestTab() {
    return "User Constants";
  }

  /**
   * BLE puts "BLE_SERVICE" ahead of the two common config files; other modes get only those two.
   */
  public List<String> getRefConfigFile() {
    List<String> listRefConfigFile = new ArrayList<>();
    switch (getSelectedMode()) {
    case BLE -> {
    	listRefConfigFile.add("BLE_SERVICE");
    }
    default -> {
    }
    }
    listRefConfigFile.add(STM32_WPANConstants.REF_CONFIG_FILE);
    listRefConfigFile.add(STM32_WPANConstants.REF_CONFIG_HEAD_FILE);

    return listRefConfigFile;
  }

  /**
   * Empty for any MCU family other than the two checked.
   */
  public String getRefConfig() {
	  String refConfig = "";
	  if ("STM32WBA".equals(MxSystem.getMxMcu().getFamily())) {
		  refConfig = "STM32_WPAN_Init";
	  }
	  
	  if ("STM32WB0".equals(MxSystem.getMxMcu().getFamily())) {
		  refConfig = "STM32_BLE_Init";
	  }
    return refConfig;
  }

  public List<RefParameter> getAllRefParamOriginGroup() {
    return allOriginalRefParamForGroup;
  }

  public String getGroupBaseNameVisible() {
    return "Characteristic";
  }

  public String getGroupBaseName() {
    return "Characteristic0";
  }

  /**
   * The checks run in sequence, and any name matching a pattern is replaced by that pattern's key.
   * Example: "SERVICE3_NUMBER_OF_CHARACTERISTICS" becomes "SERVICE0_NUMBER_OF_CHARACTERISTICS" and
   * "ENDPOINT2_ID_ZGB" becomes "_ID_ZGB". Unmatched names such as "NUMBER_OF_SERVICES" come back
   * unchanged.
   */
  public String getSpecificActionName(String propertyName) {
    if (propertyName.contains("NUMBER_OF_CHARACTERISTICS")) {
      propertyName = "SERVICE0_NUMBER_OF_CHARACTERISTICS";
    }
    if (propertyName.contains("_ID_ZGB")) {
        propertyName = "_ID_ZGB";
      }
    if (propertyName.contains("_ID_BLE")) {
        propertyName = "_ID_BLE";
      }
    return propertyName;
  }

  public String getGroupParamNameBase() {
    return "CHAR";
  }

  /**
   * Only non-BLE modes duplicate the reference config file.
   */
  public boolean isRefConfigFileMustBeDuplicated() {
    switch (getSelectedMode()) {
    case BLE -> {
      return false;
    }
    default -> {
      return true;
    }
    }
  }

  public boolean isMethodForZigBeeOrPdmToPcm() {
    return false;
  }

  /**
   * Shared switch for every mode-dependent getter; starts as BLE until init or a reset changes it.
   */
  private Modes selectedMode = Modes.BLE;

  public Modes getSelectedMode() {
    return selectedMode;
  }

  public void setSelectedMode(Modes selectedMode) {
    this.selectedMode = selectedMode;
  }

  /**
   * Every switch here gives THREAD the default branch, the same values as ZIGBEE.
   */
  public enum Modes {
    THREAD,
    BLE,
    ZIGBEE
  }
}
