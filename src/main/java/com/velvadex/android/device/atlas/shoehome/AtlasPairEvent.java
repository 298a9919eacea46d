/*
 * Immutable carrier of the created UserGear, set in the constructor and returned as is by
 * getUserGear.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.ua.zenvenix.gear.user.UserGear;

/**
 * Posted when a shoe was paired and its user gear created, so the shoe list can add it.
 */
public class AtlasPairEvent {

    private final UserGear mUserGear;

    public AtlasPairEvent(UserGear userGear) {
        mUserGear = userGear;
    }

    public UserGear getUserGear() {
        return mUserGear;
    }
}
