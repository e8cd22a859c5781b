/*
 * Checks what a start leaves behind for each family: the printed title and tab order, values and
 * formulas set at enable, the reference endpoint ID, a rebuilt panel, and the dependency list.
 * Most tests go through WpanTest.start, while the first runs STM32_WPAN.main for each family and
 * compares the printed lines.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.plugins.ip.stm32_wpan.gui.STM32_WPANConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3 and 12: start, enable, panel, dependencies. */
class StartTest extends WpanTest {

	@Test
	void mainShowsThePanelAndTheConfigurationStateOfEachFamily() {
		// System.out is swapped for a buffer and put back in finally, so a failing main does not
		// leave the JVM's output redirected.
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown));
		try {
			for (String family : List.of("STM32WBA", "STM32WB", "STM32WB0")) {
				STM32_WPAN.main(new String[] { family });
			}
		} finally {
			System.setOut(out);
		}
		// Each family's title line comes before its tab line. STM32WB orders the ZIGBEE tab first
		// and ENDPOINT1 before SERVICE1.
		assertEquals("STM32CubeMX STM32WBA - configuration state: Configured\n"
				+ "tabs: [Configuration, BLE Advertising, BLE GATT, Zigbee, SERVICE1, ENDPOINT1]\n"
				+ "STM32CubeMX STM32WB - configuration state: Configured\n"
				+ "tabs: [ZIGBEE Applications and Services, Configuration, BLE Advertising, BLE GATT, ENDPOINT1, SERVICE1]\n"
				+ "STM32CubeMX STM32WB0 - configuration state: Configured\n"
				+ "tabs: [Configuration, BLE Advertising, BLE GATT, SERVICE1]\n", shown.toString());
	}

	@Test
	void enableOnStm32wbaSetsTheRadioPriorityAndTheAttributeRecordsFormula() {
		start("STM32WBA");
		// On STM32WBA the reference endpoint is ENDPOINT0_ID_ZGB, while STM32WB takes
		// ENDPOINT1_ID_ZGB.
		assertEquals("ENDPOINT0_ID_ZGB", STM32_WPANConstants.getOriginalEndPointId());
		// The radio's high interrupt priority is 2 right after enable.
		assertEquals("2", value("RADIO_INTR_PRIO_HIGH"));
		// The formula counts 1 plus 2 per characteristic. For SERVICE1's one characteristic it
		// adds 1 when notify or indicate is chosen and 1 when broadcast is.
		assertEquals("=( 1 + 2*SERVICE1_NUMBER_OF_CHARACTERISTICS + (IF((SERVICE1_CHAR1_PROP_NOTIFY=CHAR_PROP_NOTIFY)"
				+ " | (SERVICE1_CHAR1_PROP_INDICATE=CHAR_PROP_INDICATE), 1, 0)"
				+ " + IF((SERVICE1_CHAR1_PROP_BROADCAST=CHAR_PROP_BROADCAST), 1 ,0)))",
				ip.getParameter("SERVICE1_MAX_ATTRIBUTES_RECORDS").getDefaultValue());
		// Exactly these three CHAR1 parameters of SERVICE1 are listed, in this order.
		assertEquals(List.of("SERVICE1_CHAR1_PROP_NOTIFY", "SERVICE1_CHAR1_PROP_INDICATE", "SERVICE1_CHAR1_PROP_BROADCAST"),
				manager().getIpParameters("SERVICE1", true).stream().map(p -> p.getName()).filter(n -> n.contains("CHAR1"))
						.toList());
	}

	@Test
	void enableOnStm32wb0SetsCommonBleModesAndCountsDescriptors() {
		start("STM32WB0");
		assertTrue(mcu.getIP("COMMON_BLE").getAvailableModes().stream().allMatch(m -> mcu.isModeCurrentlySet(m.getInternalName())));
		// On STM32WB0 the broadcast test uses another constant name, and the formula ends by
		// adding the characteristic's descriptor count.
		assertTrue(ip.getParameter("SERVICE1_MAX_ATTRIBUTES_RECORDS").getDefaultValue()
				.endsWith("(SERVICE1_CHAR1_PROP_BROADCAST=BLE_GATT_SRV_CHAR_PROP_BROADCAST), 1 ,0)"
						+ " + SERVICE1_CHAR1_NUMBER_OF_CHAR_DESCRIPTORS))"));
	}

	@Test
	void enableOnStm32wbTakesEndpointOneAsReference() {
		start("STM32WB");
		assertEquals("ENDPOINT1_ID_ZGB", STM32_WPANConstants.getOriginalEndPointId());
		assertEquals("BLE_TRANSPARENT_MODE_UART", STM32_WPANConstants.BLE_TRANSPARENT_MODE_UART);
	}

	@Test
	void aSecondGetUiRebuildsThePanelWithItsTitles() {
		start("STM32WBA");
		// The endpoint ID is edited first so the rebuilt panel must take its tab title from it,
		// shown as ENDPOINT 7 with a space.
		edit("ENDPOINT1_ID_ZGB", "7");
		Object first = plugin.getStm32WpanPanel();
		plugin.getUI();
		// getUI makes a new panel object rather than reusing the first one.
		assertNotSame(first, plugin.getStm32WpanPanel());
		assertEquals(List.of("Configuration", "BLE Advertising", "BLE GATT", "Zigbee", "SERVICE1", "ENDPOINT 7"), tabTitles());
	}

	@Test
	void dependenciesAreTheSharedComponentsAndRtc() {
		start("STM32WBA");
		assertEquals(List.of("RNG", "PKA", "AES", "RTC"), plugin.getDependencyList());
	}
}
