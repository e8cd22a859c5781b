/* Stand-in for STM32CubeMX's plug-in API: an IP's condition parser, with its semaphores and its cache of evaluated limits. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.SemaphoreTrue;

import java.util.HashMap;
import java.util.Map;

public class Parser {

	private final IP ip;
	private final Map<String, SemaphoreTrue> semaphores = new HashMap<>();
	private final Map<String, Double> cache = new HashMap<>();

	Parser(IP ip) {
		this.ip = ip;
	}

	public void addSemaphore(String name, SemaphoreTrue semaphore) {
		semaphores.put(name, semaphore);
	}

	public void removeSemaphore(String name) {
		semaphores.remove(name);
	}

	public boolean checkCondition(String condition) {
		return semaphores.containsKey(condition);
	}

	public void clearCache() {
		cache.clear();
	}

	/** A limit: a number, or the name of a parameter whose value it is; none when empty. */
	double evaluate(String expression, double none) {
		if (expression.isEmpty()) {
			return none;
		}
		return cache.computeIfAbsent(expression, e -> {
			try {
				return Double.parseDouble(e);
			} catch (NumberFormatException notANumber) {
				return Double.parseDouble(ip.getParameterValue(e, null));
			}
		});
	}
}
