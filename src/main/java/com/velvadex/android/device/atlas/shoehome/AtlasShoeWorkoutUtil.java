/*
 * Builds the workout-list query for one shoe: the given user's workouts that are linked to the
 * shoe's user-gear id, ordered with the newest first.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.WorkoutListRef;

public class AtlasShoeWorkoutUtil {
    public static WorkoutListRef getWorkoutListRef(AtlasShoe atlasShoe, EntityRef<User> userEntityRef) {
        UserGearRef userGearRef = getUserGearRef(atlasShoe);

        return WorkoutListRef.getBuilder()
                .setUser(userEntityRef)
                .setUserGear(userGearRef)
                .setWorkoutOrder(WorkoutListRef.WorkoutOrder.LATEST_FIRST)
                .build();
    }

    /**
     * Only the shoe's gear id goes into this reference, so the shoe's device address plays no part
     * in the workout query.
     */
    private static UserGearRef getUserGearRef(AtlasShoe atlasShoe) {
        return UserGearRef.getBuilder()
                .setGearId(atlasShoe.getUserGearId())
                .build();
    }
}
