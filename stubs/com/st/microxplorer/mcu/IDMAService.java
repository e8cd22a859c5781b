/* Stand-in for STM32CubeMX's plug-in API: a DMA controller's service. */
package com.st.microxplorer.mcu;

import java.util.List;

public interface IDMAService {

	List<UserDMARequest> getUserRequests();
}
