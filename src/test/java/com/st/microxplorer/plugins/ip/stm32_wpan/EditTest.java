/*
 * Checks what the plug-in derives when a parameter is edited through its view, and how edits move
 * the configuration state and the per-tab validity flags. A test may call start for several
 * families in turn. Each start replaces the shared plugin, mcu and ip, so edits made before a
 * later start do not carry over. Values are read back as strings from the IP, and state() gives
 * the plug-in's state text. hasOnlyValidValues is asked per tab title.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 6 and 7: values derived from an edit, and the configuration state with the invalid marks. */
class EditTest extends WpanTest {

	@Test
	void intervalsGiveTheirHexaByFormulaAndPeripheralMode() {
		start("STM32WBA");
		edit("ADV_INTERVAL_MIN", "100");
		edit("ADV_LP_INTERVAL_MIN", "1500");
		// 0x00A0 is 160, which is 1.6 times the 100 typed. The low-power minimum keeps 1500 as
		// 0x05DC, which is 1500 again, so only the first value is scaled.
		assertEquals("0x00A0", value("ADV_INTERVAL_MIN_HEXA"));
		assertEquals("0x05DC", value("ADV_LP_INTERVAL_MIN_HEXA"));
		start("STM32WB0");
		edit("ADV_INTERVAL_MIN", "100");
		// On STM32WB0 the same 100 gives two hex digits instead of four.
		assertEquals("0xA0", value("ADV_INTERVAL_MIN_HEXA"));
		start("STM32WB");
		edit("AD_TYPE_SLAVE_CONN_INTERVAL_MIN", "16");
		edit("CUSTOM_TEMPLATE", "Enabled");
		edit("CFG_FAST_CONN_ADV_INTERVAL_MIN", "100");
		// 16 gives 0x0014, which is 20, so this connection interval is scaled by 1.25. The fast
		// advertising interval of 100 gives 160, scaled by 1.6 as on STM32WBA.
		assertEquals("0x0014", value("AD_TYPE_SLAVE_CONN_INTERVAL_MIN_HEXA"));
		assertEquals("0x00A0", value("CFG_FAST_CONN_ADV_INTERVAL_MIN_HEXA"));
	}

	@Test
	void namesGiveTheirLengthAndLocalNameIsCutAndFormatted() {
		start("STM32WBA");
		edit("CFG_GAP_DEVICE_NAME", "MyDevice1");
		// The device name's length equals its nine characters, but the local name P2P below gives
		// 4, one more than its three characters.
		assertEquals("9", value("CFG_GAP_DEVICE_NAME_LENGTH"));
		start("STM32WB");
		edit("AD_TYPE_COMPLETE_LOCAL_NAME", "P2P");
		assertEquals("4", value("AD_TYPE_COMPLETE_LOCAL_NAME_LENGTH"));
		edit("LOCAL_NAME", "HeartRateSensor");
		// The stored LOCAL_NAME is cut to its first seven characters. The formatted form quotes
		// each kept character behind a leading comma.
		assertEquals("HeartRa", value("LOCAL_NAME"));
		assertEquals(",'H','e','a','r','t','R','a'", value("LOCAL_NAME_FORMATTED"));
		// With this option enabled, the same name is formatted from five characters only. The name
		// is edited again so that the cut is redone.
		edit("BT_SIG_HEART_RATE_SENSOR", "Enabled");
		edit("LOCAL_NAME", "HeartRateSensor");
		assertEquals(",'H','e','a','r','t'", value("LOCAL_NAME_FORMATTED"));
	}

	@Test
	void keysGiveTheirHexAndUuidListsAreInverted() {
		start("STM32WBA");
		edit("CFG_BLE_IR", "01,23,45,67,89,AB,CD,EF");
		edit("AD_SERVICE_CLASS_UUID_1", "0x0F 0x18");
		// Each comma-separated byte gets a 0x prefix. The UUID's two space-separated bytes come
		// back in reverse order, printed as a list.
		assertEquals("0x01,0x23,0x45,0x67,0x89,0xAB,0xCD,0xEF", value("CFG_BLE_IR_HEX"));
		assertEquals("[0x18, 0x0F]", value("AD_SERVICE_CLASS_UUID_1_INV"));
	}

	@Test
	void anIntervalTypedInHexIsAnErrorOnStm32wbaUntilCorrected() {
		start("STM32WBA");
		edit("ADV_INTERVAL_MAX", "0xA0");
		edit("ADV_INTERVAL_MIN", "0x50");
		// Both bounds are typed in hex, so the state is Error and the advertising tab holds an
		// invalid value.
		assertEquals("Error", state());
		assertFalse(manager().hasOnlyValidValues("BLE Advertising"));
		edit("ADV_INTERVAL_MIN", "100");
		// Correcting the minimum alone keeps Error because the maximum still holds 0xA0. The
		// minimum's hexa is nevertheless already derived.
		assertEquals("Error", state());
		assertEquals("0x00A0", value("ADV_INTERVAL_MIN_HEXA"));
		edit("ADV_INTERVAL_MAX", "160");
		assertEquals("Configured", state());
		assertTrue(manager().hasOnlyValidValues("BLE Advertising"));
		// 160 gives 0x0100, which is 256, by the same factor of 1.6.
		assertEquals("0x0100", value("ADV_INTERVAL_MAX_HEXA"));
	}

	@Test
	void anIntervalTypedInHexIsOnlyMarkedInvalidOnStm32wb() {
		start("STM32WB");
		edit("CFG_FAST_CONN_ADV_INTERVAL_MIN", "0x50");
		// On STM32WB the same kind of hex entry leaves the state Configured, and only the tab's
		// validity flag records it.
		assertEquals("Configured", state());
		assertFalse(manager().hasOnlyValidValues("BLE Advertising"));
	}

	@Test
	void stm32wbaErrorsForScmWithoutTim16ThreadWithoutAesPkaAndZigbeeWithoutEndpoints() {
		start("STM32WBA");
		// The steps build on each other: each assertion sees the modes and values set by the
		// earlier ones.
		edit("CFG_SCM_SUPPORTED", "1");
		assertEquals("Error", state());
		// SCM support is an error until a TIM16 mode is set.
		mcu.getIP("TIM16").getAvailableModes().get(0).setMode();
		assertEquals("Configured", state());

		ip.getAvailableModes().stream().filter(m -> m.getInternalName().equals("THREAD")).findFirst().get().setMode();
		assertEquals("Error", state());
		// Setting the THREAD mode needs both an AES and a PKA mode; AES alone keeps Error.
		mcu.getIP("AES").getAvailableModes().get(0).setMode();
		assertEquals("Error", state());
		mcu.getIP("PKA").getAvailableModes().get(0).setMode();
		assertEquals("Configured", state());

		// Zero endpoints is an error, while one is enough.
		edit("ZGB_NB_ENDPOINTS", "0");
		assertEquals("Error", state());
		edit("ZGB_NB_ENDPOINTS", "1");
		assertEquals("Configured", state());
	}

	@Test
	void stm32wbErrorsForTransparentUartAndThreadCliWithoutHardwareUart() {
		start("STM32WB");
		edit("BLE_TRANSPARENT_MODE_UART", "Enabled");
		// Each feature needs its own UART choice. Enabling the feature gives Error and marks the
		// Configuration tab, and choosing a hardware UART clears both.
		assertEquals("Error", state());
		assertFalse(manager().hasOnlyValidValues("Configuration"));
		edit("CFG_UART_GUI", "hw_lpuart1");
		assertEquals("Configured", state());
		edit("THREAD", "Enabled");
		assertEquals("Error", state());
		assertFalse(manager().hasOnlyValidValues("Configuration"));
		edit("CFG_CLI_UART", "hw_usart1");
		assertEquals("Configured", state());
		assertTrue(manager().hasOnlyValidValues("Configuration"));
	}

	@Test
	void aServiceNameThatIsDefaultEmptyOrNotAnIdentifierMarksItsTabInvalid() {
		start("STM32WBA");
		edit("NUMBER_OF_SERVICES", "2");
		// The name is passed as the assertion message so a failure shows which rejected name got
		// through: the default text, the empty name, one with a space, or one with a hyphen.
		for (String name : List.of("Please enter a name", "", "Heart Rate", "Rate-2")) {
			edit("SERVICE2_LONG_NAME", name);
			assertEquals("Error", state(), name);
			assertFalse(manager().hasOnlyValidValues("SERVICE2"), name);
		}
		// A name of letters, digits and underscores is accepted.
		edit("SERVICE2_LONG_NAME", "Heart_Rate2");
		assertEquals("Configured", state());
		assertTrue(manager().hasOnlyValidValues("SERVICE2"));
	}

	@Test
	void charValueOffsetTakesItsMaxFromTheParameterItNames() {
		start("STM32WBA");
		edit("CHAR_VALUE_LENGTH", "8");
		// With the named length at 8, an offset of 9 is out of range and 7 is in range; 8 itself
		// is not tried.
		edit("SERVICE_CHAR_VALUE_OFFSET", "9");
		assertFalse(manager().hasOnlyValidValues("BLE GATT"));
		edit("SERVICE_CHAR_VALUE_OFFSET", "7");
		assertTrue(manager().hasOnlyValidValues("BLE GATT"));
	}
}
