/*
 * Immutable event holding the adapter state as a raw int, stored unchanged; compare it with the
 * BluetoothAdapter constants.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the Bluetooth adapter changes state; the state is one of BluetoothAdapter.STATE_*.
 */
public class BluetoothStateChangedEvent extends AbstractEvent {
	private final int state;

	public BluetoothStateChangedEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}


	@Override
	public String getEventName() {
		return "BluetoothStateChangedEvent";
	}
}
