/* Stand-in for STM32CubeMX's plug-in API: the MCU of the project, loaded from the stand-in's MCU database (mcu-database.txt). */
package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.Config;
import com.st.microxplorer.mxsystem.MxSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mcu {

	private final String family;
	private final Map<String, IP> ips = new LinkedHashMap<>();
	private final NVICService nvicService = new NVICService();
	private final DMAService dmaService = new DMAService();
	private final Object project = new Object();

	private Mcu(String family) {
		this.family = family;
	}

	public String getFamily() {
		return family;
	}

	public IP getIP(String instanceName) {
		return ips.get(instanceName);
	}

	public Collection<IP> getIPs() {
		return ips.values();
	}

	public NVICService getNVICService() {
		return nvicService;
	}

	public IDMAService getDmaService(String dmaName) {
		return "DMA".equals(dmaName) ? dmaService : null;
	}

	public Object getProject() {
		return project;
	}

	public boolean isModeCurrentlySet(String modeName) {
		return ips.values().stream().flatMap(ip -> ip.getAllModesSet().stream())
				.anyMatch(mode -> mode.getInternalName().equals(modeName));
	}

	/**
	 * Loads a family's MCU from the database and makes it the project's: each line is a keyword and its words; a
	 * parameter line is NAME|DEFAULT|MIN|MAX|GROUP|ABSTRACT_MODE in the tab named before it.
	 */
	public static Mcu load(String family) {
		Mcu found = null;
		Mcu mcu = null;
		IP ip = null;
		String tabName = "";
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Mcu.class.getResourceAsStream("/mcu-database.txt"), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] words = line.strip().split(" ", 2);
				String rest = words.length > 1 ? words[1] : "";
				List<String> args = Arrays.asList(rest.split(" "));
				if (words[0].equals("family")) {
					mcu = rest.equals(family) ? new Mcu(family) : null;
					found = mcu != null ? mcu : found;
				} else if (mcu != null) {
					switch (words[0]) {
					case "ip" -> ip = mcu.add(new IP(args.get(0), args.get(args.size() - 1)));
					case "middleware" -> ip = mcu.add(new Middleware(args.get(0), args.get(1)));
					case "mode" -> ip.addMode(args.get(0), args.contains("set"));
					case "hide" -> ip.hiddenTabs.addAll(args);
					case "shared" -> ip.sharedComponents.addAll(args);
					case "config" -> ((Middleware) ip).refConfigs.add(new Config(args.subList(1, args.size())));
					case "tab" -> tabName = rest;
					case "p" -> ip.addRefParameter(rest.split("\\|", -1), tabName);
					case "set" -> ip.setParameterValueNoFire(args.get(0), rest.substring(args.get(0).length()).strip());
					case "nvic" -> mcu.nvicService.vectors.put(args.get(0), new NvicVector(args.get(0), args.get(1),
							Integer.parseInt(args.get(2)), args.contains("enabled")));
					case "dma" -> mcu.dmaService.getUserRequests().add(new UserDMARequest(args.get(0), args.get(1),
							List.of(new DMARequestConfig(args.get(2)))));
					default -> { }
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (found == null) {
			throw new IllegalArgumentException("No MCU of family " + family + " in the database");
		}
		MxSystem.setMxMcu(found);
		return found;
	}

	private IP add(IP ip) {
		ips.put(ip.getInstanceName(), ip);
		return ip;
	}
}
