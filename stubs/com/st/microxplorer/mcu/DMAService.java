/* Stand-in for STM32CubeMX's plug-in API: the "DMA" service; a change of its requests fires the host's event. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.ArrayList;
import java.util.List;

public class DMAService implements IDMAService {

	private final List<UserDMARequest> userRequests = new ArrayList<>();

	@Override
	public List<UserDMARequest> getUserRequests() {
		return userRequests;
	}

	public void setUserRequests(List<UserDMARequest> requests) {
		userRequests.clear();
		userRequests.addAll(requests);
		MxSystem.getMxSystem().fire(MxSystem.getMxMcu(), "EventMcuSetIPParameter", "DMA", "requests");
	}
}
