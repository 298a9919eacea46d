/*
 * Immutable record of how creating or updating user gear for one Atlas device ended, fixed in one
 * constructor call: the device wrapper, whether it succeeded and the new-user-gear flag, all read
 * through getters.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.device.atlas.AtlasDeviceWrapper;

/**
 * Posted when creating or updating the user gear of a newly connected Atlas device ends, successfully or not.
 */
public class AtlasDeviceCreateEvent {

    private final AtlasDeviceWrapper mDeviceWrapper;
    private final boolean mSuccess;
    private final boolean mNewUserGear;

    public AtlasDeviceCreateEvent(AtlasDeviceWrapper deviceWrapper, boolean success, boolean newUserGear) {
        mDeviceWrapper = deviceWrapper;
        mSuccess = success;
        mNewUserGear = newUserGear;
    }

    public AtlasDeviceWrapper getDeviceWrapper() {
        return mDeviceWrapper;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isNewUserGear() {
        return mNewUserGear;
    }
}
