/* Stand-in for STM32CubeMX's plug-in API: the naming a plug-in gives the host's duplication of tabs and groups. */
package com.st.microxplorer.plugins.ipmanager.util;

import com.st.microxplorer.mcu.RefParameter;

import java.util.List;

public interface DuplicationUtils {

	String getTabNameRef();

	String getTabNameBase();

	List<RefParameter> getAllRefParamOriginTab();

	String getGroupNameRef();

	String getGroupParamNameBase();

	String getGroupBaseName();

	String getGroupBaseNameVisible();

	List<RefParameter> getAllRefParamOriginGroup();
}
