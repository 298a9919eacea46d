/*
 * Carries the user gear whose device finished syncing workouts; its device address is how
 * AtlasShoeWorkoutManagerImpl finds the pending workout sync.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.ua.zenvenix.gear.user.UserGear;

public class AtlasShoeWorkoutSyncCompleteEvent {
    private UserGear userGear;

    public AtlasShoeWorkoutSyncCompleteEvent(UserGear userGear) {
        this.userGear = userGear;
    }

    public UserGear getUserGear() {
        return userGear;
    }
}
