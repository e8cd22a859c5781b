/*
 * Checks how the plug-in reacts when other IPs, the NVIC, the DMA requests or its own modes change
 * after a start. These changes are made through the MCU's objects rather than the plug-in's view,
 * so each reaches the plug-in only as a host event or a mode change. The tests then read the IP's
 * values, the parser's conditions or the plug-in's state. Two helpers find a mode by its internal
 * name and tell whether every mode of an IP is set.
 */
package com.st.microxplorer.plugins.ip.stm32_wpan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.DMARequestConfig;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.UserDMARequest;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 8 and 9: reactions to the other IPs and to mode changes. */
class OtherIpsTest extends WpanTest {

	private Mode mode(IP owner, String name) {
		// Optional.get throws NoSuchElementException when the owner has no mode of that name, so a
		// misspelled name fails the test at once.
		return owner.getAvailableModes().stream().filter(m -> m.getInternalName().equals(name)).findFirst().get();
	}

	private boolean modesSet(String ipName) {
		// Each mode is looked up by name among the modes set on any IP of the MCU. An IP with no
		// modes gives true.
		return mcu.getIP(ipName).getAvailableModes().stream().allMatch(m -> mcu.isModeCurrentlySet(m.getInternalName()));
	}

	@Test
	void nvicPriorityOfTheRadioSetsItsHighPriority() {
		start("STM32WBA");
		// RADIO_INTR_PRIO_HIGH is 2 right after enable, and this priority change is expected to
		// turn it into 5.
		mcu.getNVICService().getNvicVector("RADIO_IRQn").setPriorities(50000);
		assertEquals("5", value("RADIO_INTR_PRIO_HIGH"));
	}

	@Test
	void rtcClockSelectionSetsTheLowSpeedClockFlag() {
		start("STM32WBA");
		IP rcc = mcu.getIP("RCC");
		// Each setParameterValue fires the IP-parameter event. Of the three sources tried, only
		// LSE gives 1, so the flag goes 0, 1, 0.
		rcc.setParameterValue("RTCClockSelection", "RCC_RTC_WDG_BLEWKUP_CLKSOURCE_HSI64M_DIV2048");
		assertEquals("0", value("CFG_LSCLK_LSE"));
		rcc.setParameterValue("RTCClockSelection", "RCC_RTC_WDG_BLEWKUP_CLKSOURCE_LSE");
		assertEquals("1", value("CFG_LSCLK_LSE"));
		rcc.setParameterValue("RTCClockSelection", "RCC_RTC_WDG_BLEWKUP_CLKSOURCE_LSI");
		assertEquals("0", value("CFG_LSCLK_LSE"));
	}

	@Test
	void uartDmaRequestsGiveSemaphoresAndALaterChangeDropsTheOldOnes() {
		start("STM32WB");
		// The DMA requests loaded at start already give these two conditions.
		assertTrue(ip.parser.checkCondition("USART1_TX_DMA1_Channel1"));
		assertTrue(ip.parser.checkCondition("LPUART1_RX_DMA1_Channel2"));
		((DMAService) mcu.getDmaService("DMA")).setUserRequests(List.of(
				new UserDMARequest("LPUART1_TX", "DMA2_Channel3", List.of(new DMARequestConfig("LPUART1"))),
				new UserDMARequest("SPI1_TX", "DMA2_Channel4", List.of(new DMARequestConfig("SPI1")))));
		// setUserRequests replaces the whole list and fires one event. The new LPUART1 request
		// gives its condition and the two old ones are dropped. The SPI1 request gives none even
		// though it is in the list.
		assertTrue(ip.parser.checkCondition("LPUART1_TX_DMA2_Channel3"));
		assertFalse(ip.parser.checkCondition("USART1_TX_DMA1_Channel1"));
		assertFalse(ip.parser.checkCondition("LPUART1_RX_DMA1_Channel2"));
		assertFalse(ip.parser.checkCondition("SPI1_TX_DMA2_Channel4"));
	}

	@Test
	void scmSupportAndModesEnableOrDisableTheTim16Interrupt() {
		start("STM32WBA");
		NvicVector tim16 = mcu.getNVICService().getNvicVector("TIM16_IRQn");
		// A TIM16 mode alone leaves the interrupt off; the interrupt follows CFG_SCM_SUPPORTED.
		mode(mcu.getIP("TIM16"), "Internal_Clock").setMode();
		assertFalse(tim16.isInterruptEnabled());
		edit("CFG_SCM_SUPPORTED", "1");
		assertTrue(tim16.isInterruptEnabled());
		// BLE_Server and ZIGBEE_ENDPOINT are cleared before BLE_Simplest is set. After that mode
		// change the interrupt is off again, although SCM support was not edited.
		mode(ip, "BLE_Server").disable();
		mode(ip, "ZIGBEE_ENDPOINT").disable();
		mode(ip, "BLE_Simplest").setMode();
		assertFalse(tim16.isInterruptEnabled());
	}

	@Test
	void aModeTakingHashIrqWithHashEnabledShowsTheRadioSoftwareInterruptAsIt() {
		start("STM32WBA");
		// The value is put without an event, so the plug-in does not react until the HASH mode is
		// set.
		ip.setParameterValueNoFire("RADIO_SW_LOW_INTR_NUM", "RADIO_SW_LOW_IRQn");
		mode(mcu.getIP("HASH"), "Activated").setMode();
		// Once HASH is activated, the radio software interrupt is shown as HASH_IRQn and the state
		// is Error. Choosing the radio interrupt again gives Configured.
		assertEquals("HASH_IRQn", value("RADIO_SW_LOW_INTR_NUM"));
		assertEquals("Error", state());
		edit("RADIO_SW_LOW_INTR_NUM", "RADIO_SW_LOW_IRQn");
		assertEquals("Configured", state());
	}

	@Test
	void aWpanModeChangeReinitsItsPartAndRestoresWhenNoModeIsLeft() {
		start("STM32WBA");
		// The reference-parameter count after start is kept. The last assertion compares against
		// it to show that re-enabling leaves no extra copies.
		int characteristicParameters = manager().getAllRefParamOriginGroup().size();
		edit("NUMBER_OF_SERVICES", "3");
		mode(ip, "ZIGBEE_ENDPOINT").disable();
		mode(ip, "BLE_Server").disable();
		assertEquals(List.of("Configuration", "BLE Advertising", "BLE GATT", "Zigbee"), tabTitles());
		// Clearing both modes removes the service tabs and resets NUMBER_OF_SERVICES to 0.
		assertEquals("0", value("NUMBER_OF_SERVICES"));
		// 2 is put without an event, so the service tabs rebuilt when BLE_Server is set come from
		// this stored value: two of them.
		ip.setParameterValueNoFire("NUMBER_OF_SERVICES", "2");
		mode(ip, "BLE_Server").setMode();
		assertEquals(List.of("Configuration", "BLE Advertising", "BLE GATT", "Zigbee", "SERVICE1", "SERVICE2"), tabTitles());
		assertEquals(characteristicParameters, manager().getAllRefParamOriginGroup().size());
	}

	@Test
	void stm32wb0SetsAndClearsCommonBleModes() {
		start("STM32WB0");
		// On STM32WB0 every COMMON_BLE mode is set after start.
		assertTrue(modesSet("COMMON_BLE"));
		mode(mcu.getIP("COMMON_BLE"), "RADIO").disable();
		// Disabling RADIO also leaves RADIO_TIMER unset.
		assertFalse(mcu.isModeCurrentlySet("RADIO_TIMER"));
		mode(ip, "BLE_Server").disable();
		// With BLE_Server cleared the plug-in reports NotConfigured. Setting it again sets every
		// COMMON_BLE mode anew.
		assertEquals("NotConfigured", state());
		mode(ip, "BLE_Server").setMode();
		assertTrue(modesSet("COMMON_BLE"));
	}

	@Test
	void stm32wbDisablesThePluginWhenWpanIsUnset() {
		start("STM32WB");
		mode(ip, "STM32_WPAN_Enabled").disable();
		((DMAService) mcu.getDmaService("DMA")).setUserRequests(
				List.of(new UserDMARequest("USART1_RX", "DMA2_Channel1", List.of(new DMARequestConfig("USART1")))));
		// With STM32_WPAN_Enabled cleared, a later change of the DMA requests gives no condition
		// for the new request.
		assertFalse(ip.parser.checkCondition("USART1_RX_DMA2_Channel1"));
	}
}
