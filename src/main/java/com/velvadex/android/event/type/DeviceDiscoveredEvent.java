/*
 * Immutable event wrapping the SDK's DiscoveryResult for the found device; it is passed on as
 * given and returned unchanged by getDiscoveryResult.
 */
package com.velvadex.android.event.type;

import com.ua.dalnelia.DiscoveryResult;

/**
 * Posted when a device scan found the device to connect to.
 */
public class DeviceDiscoveredEvent extends AbstractEvent {
	private final DiscoveryResult discoveryResult;

	public DeviceDiscoveredEvent(DiscoveryResult discoveryResult) {
		this.discoveryResult = discoveryResult;
	}

	public DiscoveryResult getDiscoveryResult() {
		return discoveryResult;
	}


	@Override
	public String getEventName() {
		return "DeviceDiscoveredEvent";
	}
}
