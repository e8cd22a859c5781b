/* Stand-in for STM32CubeMX's plug-in API: an IP of the MCU, with its parameters, their values and its modes. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class IP {

	public final Parser parser = new Parser(this);

	private final String instanceName;
	private final String name;
	private final Map<String, RefParameter> refParameters = new LinkedHashMap<>();
	private final Map<String, String> values = new HashMap<>();
	private final Map<String, Set<String>> abstractModes = new LinkedHashMap<>();
	private final List<Mode> modes = new ArrayList<>();
	final List<String> hiddenTabs = new ArrayList<>();
	final List<String> sharedComponents = new ArrayList<>();

	IP(String instanceName, String name) {
		this.instanceName = instanceName;
		this.name = name;
	}

	/** The name a plug-in's registration matches. */
	public String getName() {
		return name;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public RefParameter getParameter(String paramName) {
		return refParameters.get(paramName);
	}

	public RefParameter getParameter(String paramName, String mode) {
		return getParameter(paramName);
	}

	public RefParameter getRefParameter(String paramName) {
		return getParameter(paramName);
	}

	public List<RefParameter> getRefParameterList(String paramName, String id) {
		RefParameter ref = getParameter(paramName);
		return ref == null || (id != null && !id.equals(ref.getId())) ? List.of() : List.of(ref);
	}

	public List<RefParameter> getAllRefParameters() {
		return new ArrayList<>(refParameters.values());
	}

	public String getParameterValue(String paramName, String mode) {
		return values.get(paramName);
	}

	public void setParameterValueNoFire(String paramName, String value) {
		values.put(paramName, value);
	}

	public void setParameterDisplayValue(String paramName, String value) {
		values.put(paramName, value);
	}

	/** Commits a value as the user does: the host then tells every listener which IP changed. */
	public void setParameterValue(String paramName, String value) {
		values.put(paramName, value);
		MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuSetIPParameter", instanceName, paramName);
	}

	public List<String> getAbstractRefModes() {
		return new ArrayList<>(abstractModes.keySet());
	}

	public Set<String> getRefModeParameters(String abstractMode) {
		return abstractModes.getOrDefault(abstractMode, Set.of());
	}

	public List<Mode> getAvailableModes() {
		return modes;
	}

	public List<Mode> getAllModesSet() {
		return modes.stream().filter(Mode::isSet).collect(Collectors.toList());
	}

	public boolean isEnable() {
		return !getAllModesSet().isEmpty();
	}

	public boolean isHidden(RefParameter ref) {
		return hiddenTabs.contains(ref.getTabName());
	}

	public List<String> getSharedComponents() {
		return sharedComponents;
	}

	/** Adds a copy of a parameter under a new name, unless that name is there already. */
	public void duplicate(RefParameter original, String newName, String newTabName, String newGroup) {
		if (!refParameters.containsKey(newName)) {
			refParameters.put(newName, original.copy(newName, newTabName, newGroup));
			values.putIfAbsent(newName, original.getDefaultValue());
		}
	}

	/** Removes the copies that stand in a tab, or the copy of that name; original parameters stay. */
	public void removeCopies(String tabName, String paramName) {
		List<String> removed = refParameters.values().stream()
				.filter(ref -> !ref.getName().equals(ref.getOriginalName()))
				.filter(ref -> paramName == null ? ref.getTabName().equals(tabName) : ref.getName().equals(paramName))
				.map(RefParameter::getName).collect(Collectors.toList());
		refParameters.keySet().removeAll(removed);
		values.keySet().removeAll(removed);
	}

	void addMode(String modeName, boolean set) {
		modes.add(new Mode(this, modeName, set));
	}

	void addRefParameter(String[] fields, String tabName) {
		String paramName = fields[0];
		String mode = fields[5];
		refParameters.put(paramName, new RefParameter(this, paramName, paramName, tabName, fields[4], fields[1],
				fields[2], fields[3], mode.isEmpty() ? null : mode));
		values.putIfAbsent(paramName, fields[1]);
		if (!mode.isEmpty()) {
			abstractModes.computeIfAbsent(mode, m -> new LinkedHashSet<>()).add(paramName);
		}
	}
}
