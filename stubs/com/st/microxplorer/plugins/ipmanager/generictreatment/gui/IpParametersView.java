/* Stand-in for STM32CubeMX's plug-in API: the editable table of one tab's parameters. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class IpParametersView extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Group", "Parameter", "Value", "Limits", "Check" };

	protected ParamManager paramManager;
	protected List<ParameterProperty> properties = new ArrayList<>();

	String tabName;

	private final AbstractTableModel tableModel = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return properties.size();
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 2;
		}

		@Override
		public Object getValueAt(int row, int column) {
			ParameterProperty property = properties.get(row);
			Parameter param = property.getCorrespondingParameter();
			return switch (column) {
			case 0 -> param.getGroup();
			case 1 -> property.getName();
			case 2 -> property.getValue();
			case 3 -> property.getShortDescription();
			default -> param.isValid() ? "" : "invalid";
			};
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ParameterProperty property = properties.get(row);
			property.setValue(value);
			verifyFieldAction(property);
		}
	};

	public IpParametersView(ParamManager paramManager) {
		super(new BorderLayout());
		this.paramManager = paramManager;
		add(new JScrollPane(new JTable(tableModel)));
	}

	public String getTabName() {
		return tabName;
	}

	/** Checks and lists the tab's parameters, lets the plug-in work on the list, then shows it. */
	public void rebuild() {
		properties.clear();
		for (Parameter param : paramManager.getIpParameters(tabName, true)) {
			param.check(param.getCurrentValue());
			properties.add(new ParameterProperty(param));
		}
		doSpecificStaffOnPropertiesBeforePopulating(properties);
		tableModel.fireTableDataChanged();
	}

	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> paramPropertyList) {
	}

	public void removeProperty(ParameterProperty property) {
		properties.remove(property);
	}

	@Override
	public IpParametersView clone() {
		return new IpParametersView(paramManager);
	}

	/** Commits the typed value to the parameter and the IP, which fires the host's event. */
	public void verifyFieldAction(ParameterProperty paramProperty) {
		paramProperty.getCorrespondingParameter().setCurrentValue(String.valueOf(paramProperty.getValue()));
	}
}
