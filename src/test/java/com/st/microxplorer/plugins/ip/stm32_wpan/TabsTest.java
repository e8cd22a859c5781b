/*
 * Checks how counts and IDs edited in the view add, remove and retitle the service, endpoint and
 * characteristic tabs, and how Restore Default and onDisable act. Added tabs hold copies of
 * template parameters, so the tests look both at tab titles and at whether the copied parameters
 * exist. Some tests loop over families, calling start again for each and passing the family as the
 * assertion message.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 4, 5, 10 and 11: services, endpoints and characteristics; IDs; Restore; Disable. */
class TabsTest extends WpanTest {

	private List<String> tabs(String prefix) {
		// Keeps the order of the panel's tabs. A retitled tab such as ENDPOINT 5 still matches its
		// prefix.
		return tabTitles().stream().filter(t -> t.startsWith(prefix)).toList();
	}

	@Test
	void numberOfServicesAddsAndRemovesServiceTabs() {
		start("STM32WBA");
		edit("NUMBER_OF_SERVICES", "3");
		assertEquals(List.of("SERVICE1", "SERVICE2", "SERVICE3"), tabs("SERVICE"));
		edit("NUMBER_OF_SERVICES", "2");
		assertEquals(List.of("SERVICE1", "SERVICE2"), tabs("SERVICE"));
		// Lowering the count removes the third service's copied parameters, not only its tab.
		assertNull(ip.getParameter("SERVICE3_ID_BLE"));
		// A service's ID parameter is a copy of SERVICE0_ID_BLE, here for the second service.
		assertEquals("SERVICE0_ID_BLE", ip.getParameter("SERVICE2_ID_BLE").getOriginalName());
	}

	@Test
	void numberOfEndpointsAddsAndRemovesEndpointTabs() {
		for (String family : List.of("STM32WBA", "STM32WB")) {
			start(family);
			edit("ZGB_NB_ENDPOINTS", "3");
			assertEquals(List.of("ENDPOINT1", "ENDPOINT2", "ENDPOINT3"), tabs("ENDPOINT"), family);
			edit("ZGB_NB_ENDPOINTS", "2");
			assertEquals(List.of("ENDPOINT1", "ENDPOINT2"), tabs("ENDPOINT"), family);
		}
	}

	@Test
	void numberOfCharacteristicsAddsGroupsAndRewritesTheAttributeRecordsFormula() {
		for (String family : List.of("STM32WBA", "STM32WB")) {
			start(family);
			edit("NUMBER_OF_SERVICES", "2");
			edit("SERVICE2_NUMBER_OF_CHARACTERISTICS", "2");
			// Parameters without a group are skipped, and distinct keeps one entry per
			// characteristic group.
			assertEquals(List.of("Characteristic1", "Characteristic2"), manager().getIpParameters("SERVICE2", true)
					.stream().map(p -> p.getGroup()).filter(g -> !g.isEmpty()).distinct().toList(), family);
			String formula = ip.getParameter("SERVICE2_MAX_ATTRIBUTES_RECORDS").getDefaultValue();
			assertTrue(formula.startsWith("=( 1 + 2*SERVICE2_NUMBER_OF_CHARACTERISTICS"), formula);
			// Of the two families, only STM32WBA's formula names the second characteristic's
			// notify parameter.
			assertEquals(family.equals("STM32WBA"), formula.contains("SERVICE2_CHAR2_PROP_NOTIFY"), formula);
			// Going back to one characteristic removes the second characteristic's parameters and
			// its terms in the formula.
			edit("SERVICE2_NUMBER_OF_CHARACTERISTICS", "1");
			assertNull(ip.getParameter("SERVICE2_CHAR2_PROP_NOTIFY"), family);
			assertFalse(ip.getParameter("SERVICE2_MAX_ATTRIBUTES_RECORDS").getDefaultValue().contains("CHAR2"));
		}
	}

	@Test
	void endpointIdRetitlesItsTabAndAnIdInUseBecomesMinusOne() {
		start("STM32WBA");
		edit("ZGB_NB_ENDPOINTS", "2");
		// 05 is stored as 5 and retitles the first tab as ENDPOINT 5. The second endpoint then
		// asks for 5, which is taken, so it gets -1 and keeps its ENDPOINT2 title.
		edit("ENDPOINT1_ID_ZGB", "05");
		edit("ENDPOINT2_ID_ZGB", "5");
		assertEquals(List.of("ENDPOINT 5", "ENDPOINT2"), tabs("ENDPOINT"));
		assertEquals("5", value("ENDPOINT1_ID_ZGB"));
		assertEquals("-1", value("ENDPOINT2_ID_ZGB"));
	}

	@Test
	void serviceIdRetitlesItsTab() {
		start("STM32WB0");
		edit("SERVICE1_ID_BLE", "12");
		// On STM32WB0 a service tab is titled SERVICE followed by the ID with no space, while its
		// internal name stays SERVICE1.
		assertEquals(List.of("SERVICE12"), tabs("SERVICE"));
		assertEquals("SERVICE12", manager().getDisplayedTabName("SERVICE1"));
	}

	@Test
	void restoreBringsBackDefaultsTheInitialTabCountAndTheState() {
		start("STM32WBA");
		edit("NUMBER_OF_SERVICES", "3");
		edit("ADV_INTERVAL_MIN", "200");
		// Restore brings back zero services and the default of 80, and drops the services' copied
		// parameters.
		restore();
		assertEquals("0", value("NUMBER_OF_SERVICES"));
		assertEquals("80", value("ADV_INTERVAL_MIN"));
		assertEquals(List.of("Configuration", "BLE Advertising", "BLE GATT", "Zigbee"), tabTitles());
		assertNull(ip.getParameter("SERVICE1_CHAR1_PROP_NOTIFY"));
		start("STM32WB0");
		edit("NUMBER_OF_SERVICES", "2");
		// Two new services on STM32WB0 give Error, and Restore gives Configured again.
		assertEquals("Error", state());
		restore();
		assertEquals("Configured", state());
	}

	@Test
	void afterDisableAnEventChangesNothing() {
		start("STM32WBA");
		edit("NUMBER_OF_SERVICES", "2");
		// onDisable removes the copied service parameters.
		plugin.onDisable();
		assertNull(ip.getParameter("SERVICE1_ID_BLE"));
		mcu.getIP("RCC").setParameterValue("RTCClockSelection", "RCC_RTC_WDG_BLEWKUP_CLKSOURCE_HSI64M_DIV2048");
		mcu.getNVICService().getNvicVector("RADIO_IRQn").setPriorities(50000);
		// While enabled, these same RCC and NVIC changes give 0 and 5; after disable the values
		// stay at 1 and 2.
		assertEquals("1", value("CFG_LSCLK_LSE"));
		assertEquals("2", value("RADIO_INTR_PRIO_HIGH"));
	}
}
