/*
 * Immutable pair of a connection state code and the address of the shoe it belongs to, so each
 * event identifies which shoe changed state.
 */
package com.velvadex.android.device.atlas.shoehome;

/**
 * The shoe home connection state of a shoe changed (device connection status codes, -3 for a
 * Bluetooth error, 2 connected).
 */
public class AtlasShoeHomeStateChangedEvent {

    private final int mState;
    private final String mDeviceAddress;

    public AtlasShoeHomeStateChangedEvent(int state, String deviceAddress) {
        mState = state;
        mDeviceAddress = deviceAddress;
    }

    public int getState() {
        return mState;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }
}
