/*
 * Adjusts the STM32_WPAN property view: before properties are populated, it flags UART parameters
 * as invalid when BLE or THREAD settings require it, flags interval parameters written in hex, and
 * swaps SERVICE_CHAR_VALUE_OFFSET properties for copies that carry reference maximum limits. When
 * a field is verified, it screens Zigbee endpoint IDs, records selected properties in a static
 * list shared by every instance, sets the BLE or Zigbee mode, and passes service, endpoint and
 * characteristic count changes to the param manager before calling the base class.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan.gui;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.stm32_wpan.model.STM32_WPANParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Generation of the Property view for STM32_WPAN Ip parameters.
 */
public class STM32_WPANParametersView extends IpParametersView {

  private static final long serialVersionUID = 1L;
  /**
   * Static, so every view and every clone shares one list; entries are added only by
   * addModifiedParameters and leave only through the remove methods.
   */
  private static List<ParameterProperty> modifiedParameters = new ArrayList<ParameterProperty>();


  public STM32_WPANParametersView(final ParamManager stm32_wpanParamManager) {
    super(stm32_wpanParamManager);
  }

  @Override
  protected void doSpecificStaffOnPropertiesBeforePopulating(final List<ParameterProperty> paramPropertyList) {
    if (null != paramManager) {
      List<Parameter> paramList = new ArrayList<Parameter>();
      // Any value that merely contains "Enabled" counts as enabled, for BLE and for transparent
      // mode alike.
      Parameter BLE_Param = this.paramManager.getParam(paramManager.getIp().getParameter("BLE"));
      if (BLE_Param.getCurrentValue().contains("Enabled")) {
        Parameter BLE_TRANSPARENT_MODE_UART_param = this.paramManager.getParam(paramManager.getIp().getParameter(STM32_WPANConstants.BLE_TRANSPARENT_MODE_UART));
        if (BLE_TRANSPARENT_MODE_UART_param.getCurrentValue().contains("Enabled")) {
          for (Parameter param : this.paramManager.getIpParameters()) {
            if (param.getName().equals("CFG_UART_GUI") && !param.getCurrentValue().contains("hw_")) {
              param.setValid(false);
              // Collected rather than stored here so that they are written back in one pass with
              // the THREAD results.
              paramList.add(param);
            }
          }
        }
      }
      // Declared outside the loop, so a parameter whose value string is null keeps the previous
      // parameter's result: after "0x20" on ADV_INTERVAL_MIN, an ADV_INTERVAL_MAX with a null
      // value is also flagged.
      boolean isDecimal = true;
      for (ParameterProperty property : paramPropertyList) {
        final String parameterName = property.getCorrespondingParameter().getRefParameter().getName();
        switch (parameterName) {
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
            if (this.paramManager.getIp().getParameter(parameterName) != null) {
              Parameter ParamInput = this.paramManager.getParam(paramManager.getIp().getParameter(parameterName));
              String ParamInputValue = ParamInput.getCurrentValueString();
              if (ParamInputValue != null) {
                // "0x00A0" gives false and "160" gives true; the check is case-sensitive, so
                // "0X00A0" counts as decimal.
                isDecimal = !ParamInputValue.startsWith("0x");

              }
              if (!isDecimal) {
                // Every IP parameter with this name loses its check and is stored at once, unlike
                // the UART parameters, which wait for the loop below.
                for (Parameter param : this.paramManager.getIpParameters()) {
                  if (param.getName().equals(parameterName)) {
                    param.setValid(false);
                    param.setHasCheck(false);
                    paramManager.setParameter(param);
                  }
                }
              }
            }
            break;
        }
      }
      // A CFG_CLI_UART value without "hw_" is flagged when THREAD is enabled and the THREAD
      // application value contains "TD".
      if (this.paramManager.getIp().getParameter("THREAD") != null) {
        Parameter THREAD_Param = this.paramManager.getParam(paramManager.getIp().getParameter("THREAD"));
        if (THREAD_Param.getCurrentValue().contains("Enabled")) {
          Parameter THREAD_APPLICATION_param = this.paramManager.getParam(paramManager.getIp().getParameter("THREAD_APPLICATION"));
          if (THREAD_APPLICATION_param.getCurrentValue().contains("TD")) {
            for (Parameter param : this.paramManager.getIpParameters()) {
              if (param.getName().equals("CFG_CLI_UART") && !param.getCurrentValue().contains("hw_")) {
                param.setValid(false);
                paramList.add(param);
              }
            }
          }
        }
      }
      // Writes the UART flags gathered in both earlier passes back into the manager.
      for (Parameter param : paramList) {
        this.paramManager.setParameter(param);
      }
      if (!paramPropertyList.isEmpty()) {
        // Removals and additions are gathered first and applied after the loop, so properties is
        // not changed while paramPropertyList is walked.
        List<ParameterProperty> propertyToRemove = new ArrayList<ParameterProperty>();
        List<ParameterProperty> propertyToAdd = new ArrayList<ParameterProperty>();
        for (final ParameterProperty property : paramPropertyList) {
          final Parameter param = property.getCorrespondingParameter();
          final ParameterProperty newProperty = new ParameterProperty(param);
          String originalRefParameterName = param.getRefParameter().getOriginalName();
          // Matched on the original reference name rather than the current name.
          if (originalRefParameterName.equals("SERVICE_CHAR_VALUE_OFFSET")) {
            propertyToRemove.add(property);
            setValueOffsetLimits(newProperty);
            propertyToAdd.add(newProperty);
          }
        }
        for (final ParameterProperty property : propertyToRemove) {
          // Each old property is dropped both through removeProperty and from properties; its
          // replacement is appended at the end of properties.
          removeProperty(property);
          properties.remove(property);
        }
        for (final ParameterProperty property : propertyToAdd) {
          properties.add(property);
        }
      }
    }
  }

  private void setValueOffsetLimits(final ParameterProperty parameterProperty) {
    // The IP parser cache is cleared before the reference limits are read below.
    this.paramManager.getIp().parser.clearCache();
    Parameter param = parameterProperty.getCorrespondingParameter();
    final RefParameter refParam = param.getRefParameter();
    param.setMax(refParam.getDisplayMax());
    param.setMaxString(refParam.getMaxString());
    // The same max string feeds both the plain and the hex maximum.
    param.setMaxHex(refParam.getMaxString());
    parameterProperty.updateShortDescription();
    parameterProperty.setChanged(true);
  }

  @Override
  public STM32_WPANParametersView clone() {
    // The clone shares this view's param manager and, through the static field, its
    // modified-parameter list.
    return new STM32_WPANParametersView(paramManager);
  }

  @Override
  public void verifyFieldAction(ParameterProperty paramProperty) {
    try {
      // A numeric Zigbee endpoint ID already in use is replaced with "-1": typing "3" while
      // endpoint 3 is used leaves "-1"; a non-numeric value skips the check through the catch
      // below.
      if (paramProperty.getName().contains("_ID_ZGB")
          && ((STM32_WPANParamManager) paramManager).getUsedEndpointIDs().contains(Integer.parseInt((String) paramProperty.getValue()))) {
        paramProperty.setValue("-1");
      }
    } catch (NumberFormatException e) {
      // not a number: no endpoint ID to check
    }
    // Recording happens after the endpoint check, so the stored property already holds any "-1"
    // reset.
    addModifiedParameters(paramProperty);
    String paramPropertyName = paramProperty.getName();
    paramPropertyName = ((STM32_WPANParamManager) paramManager).getSpecificActionName(paramPropertyName);
    // The switch uses the name resolved by the manager, not the raw property name; the mode is set
    // before each count handler runs.
    switch (paramPropertyName) {
      case "ZGB_NB_ENDPOINTS":
      case "_ID_ZGB":
        ((STM32_WPANParamManager) paramManager).setSelectedMode(STM32_WPANParamManager.Modes.ZIGBEE);
        manageWpanNumberOfParams(paramProperty, STM32_WPANParamManager.Modes.ZIGBEE.name());
        break;
      case "NUMBER_OF_SERVICES":
      case "_ID_BLE":
        ((STM32_WPANParamManager) paramManager).setSelectedMode(STM32_WPANParamManager.Modes.BLE);
        manageWpanNumberOfParams(paramProperty, STM32_WPANParamManager.Modes.BLE.name());
        break;
      case "SERVICE0_NUMBER_OF_CHARACTERISTICS":
        ((STM32_WPANParamManager) paramManager).setSelectedMode(STM32_WPANParamManager.Modes.BLE);
        manageWpanNumberOfCharacteristics(paramProperty);
        break;
      default:
        break;
    }
    // The base class check runs last, after every WPAN-specific change to the property.
    super.verifyFieldAction(paramProperty);
  }

  /**
   * handle the wpan pre-treatment for the NUMBER_OF_SERVICES or ZGB_NB_ENDPOINTS parameter
   *
   * @param paramProperty
   * @param selectedMod
   */
  private void manageWpanNumberOfParams(final ParameterProperty paramProperty, String selectedMod) {
    int futureValue;
    int oldValue;
    boolean wrongFormatValue = false;
    int initValue;
    // Unknown modes fall back to the endpoint default, as ZIGBEE does.
    switch (selectedMod) {
      case "ZIGBEE":
        initValue = STM32_WPANConstants.INITIAL_NB_ENDPOINTS;
        break;
      case "BLE":
        initValue = STM32_WPANConstants.INITIAL_NB_SERVICES;
        break;
      default:
        initValue = STM32_WPANConstants.INITIAL_NB_ENDPOINTS;
        break;
    }
    // converting the value into int is necessary because the SpinBox always returns a string
    try {
      futureValue = Integer.parseInt((String) paramProperty.getValue());
    } catch (NumberFormatException e) {
      // The flag makes the range check below fail even though futureValue holds a valid default.
      wrongFormatValue = true;
      futureValue = initValue;
    }
    // With min 1 and max 5, "7" or "abc" skips the handler and the property is only marked
    // changed.
    if (futureValue >= paramProperty.getCorrespondingParameter().getMin() && futureValue <= paramProperty.getCorrespondingParameter().getMax()
        && !wrongFormatValue) {
      try {
        // get old value
        oldValue = Integer.parseInt(paramProperty.getCorrespondingParameter().getCurrentValue());
      } catch (NumberFormatException e) {
        // A current value that is not a number is treated as the mode's initial count.
        oldValue = initValue;
      }
      // Only the first "0" is removed: "05" becomes "5", but "005" becomes "05"; futureValue was
      // parsed earlier, so the handler gets 5 either way.
      if (selectedMod.equals("ZIGBEE") && paramProperty.getName().contains("_ID_ZGB")
          && ((String) paramProperty.getValue()).startsWith("0")) {
        paramProperty.setValue(((String) paramProperty.getValue()).replaceFirst("0", ""));
      }
      ((STM32_WPANParamManager) paramManager).handleWpanSpecificAction(paramProperty, futureValue, oldValue);
    }
    // Set whether or not the value was accepted.
    paramProperty.setChanged(true);
  }

  /**
   * handle the wpan pre-treatment for the SERVICE0_NUMBER_OF_CHARACTERISTICS parameter
   *
   * @param paramProperty
   */
  private void manageWpanNumberOfCharacteristics(final ParameterProperty paramProperty) {
    int futureValue;
    int oldValue;
    boolean wrongFormatValue = false;
    // Same flow as manageWpanNumberOfParams, with a single initial count and no endpoint ID
    // stripping.
    int initValue = STM32_WPANConstants.INITIAL_NB_CHARACTERISTICS;
    // converting the value into int is necessary because the SpinBox always returns a string
    try {
      futureValue = Integer.parseInt((String) paramProperty.getValue());
    } catch (NumberFormatException e) {
      wrongFormatValue = true;
      futureValue = initValue;
    }
    if (futureValue >= paramProperty.getCorrespondingParameter().getMin() && futureValue <= paramProperty.getCorrespondingParameter().getMax()
        && !wrongFormatValue) {
      try {
        // get old value
        oldValue = Integer.parseInt(paramProperty.getCorrespondingParameter().getCurrentValue());
      } catch (NumberFormatException e) {
        oldValue = initValue;
      }

      ((STM32_WPANParamManager) paramManager).handleWpanSpecificAction(paramProperty, futureValue, oldValue);
    }
    paramProperty.setChanged(true);
  }

  private void addModifiedParameters(final ParameterProperty paramProperty) {
    // The two checks are independent, so a property matching both constant sets is added twice.
    String parameterName = paramProperty.getCorrespondingParameter().getRefParameter().getName();
    if (STM32_WPANConstants.SPECIFIC_MODIFIED_PARAMETERS.contains(parameterName)) {
      modifiedParameters.add(paramProperty);
    }
    String originalRefParameterName = paramProperty.getCorrespondingParameter().getRefParameter().getOriginalName();
    if (STM32_WPANConstants.SPECIFIC_PARAMETERS_DYNAMICALLY_CREATED.contains(originalRefParameterName)) {
      modifiedParameters.add(paramProperty);
    }
  }

  public List<ParameterProperty> getModifiedParameters() {
    // Returns the live static list, so callers' changes affect every view.
    return modifiedParameters;
  }

  public void removeModifiedParameters(final List<ParameterProperty> parameterList) {
    // List.equals compares elements in order, so passing the list returned by
    // getModifiedParameters, or an equal copy, clears everything.
    if (parameterList.equals(modifiedParameters)) {
      modifiedParameters.clear();
    } else {
      // Each removal drops only one occurrence, so a property that was added twice is left in the
      // list once.
      for (final ParameterProperty parameter : parameterList) {
        removeModifiedParameter(parameter);
      }
    }
  }

  public void removeModifiedParameter(final ParameterProperty parameter) {
    modifiedParameters.remove(parameter);
  }
}
