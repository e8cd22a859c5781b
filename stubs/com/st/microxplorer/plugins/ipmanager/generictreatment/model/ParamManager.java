/* Stand-in for STM32CubeMX's plug-in API: the manager of an IP's parameters, tabs, duplication and configuration state. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.util.DuplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ParamManager {

	protected IP ip;
	protected List<Parameter> ipParameters = new ArrayList<>();
	protected List<String> tabNames = new ArrayList<>();

	private final Map<RefParameter, Parameter> parameters = new HashMap<>();
	private final Map<String, int[]> nbDuplicatedGroups = new HashMap<>();
	private int nbDuplicatedTab;
	private int oldNbDuplicatedTab;
	private String configurationState;

	public ParamManager(IP ip) {
		this.ip = ip;
		updateIpParameters();
	}

	public IP getIp() {
		return ip;
	}

	public Parameter getParam(RefParameter refParameter) {
		return parameters.computeIfAbsent(refParameter, ref -> new Parameter(ref, ip));
	}

	public List<Parameter> getIpParameters() {
		return ipParameters;
	}

	public List<Parameter> getIpParameters(String tabName, boolean visibleOnly) {
		return ipParameters.stream().filter(p -> p.getTabName().equals(tabName)).collect(Collectors.toList());
	}

	public List<String> getTabNames() {
		return tabNames;
	}

	public void setParameter(Parameter parameter) {
		parameters.put(parameter.getRefParameter(), parameter);
		for (int i = 0; i < ipParameters.size(); i++) {
			if (ipParameters.get(i).getName().equals(parameter.getName())) {
				ipParameters.set(i, parameter);
			}
		}
	}

	public boolean hasOnlyValidValues() {
		return ipParameters.stream().allMatch(Parameter::isValid);
	}

	public boolean hasOnlyValidValues(String tabName) {
		return getIpParameters(tabName, true).stream().allMatch(Parameter::isValid);
	}

	/** The host keeps the values here to give them back when the user cancels; the stand-in has no cancel. */
	public void saveParameterToBeThenRestored() {
	}

	/** Takes the IP's parameters as they are now: its tabs, less the hidden ones of the duplication references. */
	public void updateIpParameters() {
		List<RefParameter> refParameters = ip.getAllRefParameters();
		parameters.keySet().retainAll(refParameters);
		ipParameters.clear();
		tabNames.clear();
		for (RefParameter ref : refParameters) {
			if (!ip.isHidden(ref)) {
				ipParameters.add(getParam(ref));
				if (!tabNames.contains(ref.getTabName())) {
					tabNames.add(ref.getTabName());
				}
			}
		}
	}

	public void setConfigurationStateIPConfigured(boolean configured) {
		configurationState = configured ? "Configured" : "NotConfigured";
	}

	public String getConfigurationState() {
		return configurationState;
	}

	public void setConfigurationState(String configurationState) {
		this.configurationState = configurationState;
	}

	public List<String> fetchSharedComponentsDependency() {
		return new ArrayList<>(ip.getSharedComponents());
	}

	public int getNbDuplicatedTab() {
		return nbDuplicatedTab;
	}

	public void setNbDuplicatedTab(int nbDuplicatedTab) {
		this.nbDuplicatedTab = nbDuplicatedTab;
	}

	public int getOldNbDuplicatedTab() {
		return oldNbDuplicatedTab;
	}

	public void setOldNbDuplicatedTab(int oldNbDuplicatedTab) {
		this.oldNbDuplicatedTab = oldNbDuplicatedTab;
	}

	/** The count of duplicated tabs is the value of a parameter; the initial one when it has none. */
	public void setInitialNbDuplicatedTabs(int initialNb, String paramName) {
		oldNbDuplicatedTab = initialNb;
		try {
			nbDuplicatedTab = Integer.parseInt(ip.getParameterValue(paramName, null));
		} catch (NumberFormatException e) {
			nbDuplicatedTab = initialNb;
		}
	}

	/** Tabs 1 to the count are copies of the reference tab; the copies past it, up to the old count, go away. */
	public void updateDuplicationParameters(DuplicationUtils duplication) {
		String tabRef = duplication.getTabNameRef();
		String tabBase = duplication.getTabNameBase();
		for (int i = 1; i <= nbDuplicatedTab; i++) {
			for (RefParameter original : duplication.getAllRefParamOriginTab()) {
				ip.duplicate(original, original.getName().replace(tabRef, tabBase + i),
						original.getTabName().replace(tabRef, tabBase + i), original.getGroup());
			}
		}
		for (int i = nbDuplicatedTab + 1; i <= oldNbDuplicatedTab; i++) {
			ip.removeCopies(tabBase + i, null);
		}
		updateIpParameters();
	}

	public void setNbDuplicatedGroup(String tabName, int oldNb, int nb) {
		nbDuplicatedGroups.put(tabName, new int[] { oldNb, nb });
	}

	/** Groups 1 to the count in a tab are copies of the reference group; the copies past it go away. */
	public void updateDuplicationGroupParameters(String tabName, DuplicationUtils duplication) {
		int[] nbGroups = nbDuplicatedGroups.get(tabName);
		for (int j = 1; j <= Math.max(nbGroups[0], nbGroups[1]); j++) {
			for (RefParameter original : duplication.getAllRefParamOriginGroup()) {
				String name = original.getName().replace(duplication.getTabNameRef(), tabName)
						.replace(duplication.getGroupNameRef(), duplication.getGroupParamNameBase() + j);
				if (j > nbGroups[1]) {
					ip.removeCopies(tabName, name);
				} else {
					ip.duplicate(original, name, tabName, original.getGroup()
							.replace(duplication.getGroupBaseName(), duplication.getGroupBaseNameVisible() + j));
				}
			}
		}
		updateIpParameters();
	}
}
