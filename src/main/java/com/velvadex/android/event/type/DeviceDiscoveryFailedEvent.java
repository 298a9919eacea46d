/*
 * Immutable event holding the failure reason as a raw int fixed at construction; this class gives
 * the codes no meaning.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a device scan found nothing; the reason is a code of the scanner.
 */
public class DeviceDiscoveryFailedEvent extends AbstractEvent {
	private final int reason;

	public DeviceDiscoveryFailedEvent(int reason) {
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}


	@Override
	public String getEventName() {
		return "DeviceDiscoveryFailedEvent";
	}
}
