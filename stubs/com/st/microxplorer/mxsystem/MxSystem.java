/* Stand-in for STM32CubeMX's plug-in API: the system that carries the host's events to the plug-ins. */
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MxSystem {

	private static MxSystem mxSystem = new MxSystem();
	private static Mcu mxMcu;

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public static MxSystem getMxSystem() {
		return mxSystem;
	}

	public static Mcu getMxMcu() {
		return mxMcu;
	}

	/** A new project: the MCU loaded, and no listener left from the one before. */
	public static void setMxMcu(Mcu mcu) {
		mxMcu = mcu;
		mxSystem = new MxSystem();
	}

	public void addPropertyChangeListener(String eventName, PropertyChangeListener listener) {
		support.addPropertyChangeListener(eventName, listener);
	}

	public void removePropertyChangeListener(String eventName, PropertyChangeListener listener) {
		support.removePropertyChangeListener(eventName, listener);
	}

	public void fire(Object source, String eventName, Object oldValue, Object newValue) {
		support.firePropertyChange(new PropertyChangeEvent(source, eventName, oldValue, newValue));
	}
}
