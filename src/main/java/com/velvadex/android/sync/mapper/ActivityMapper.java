/*
 * A fixed lookup from activity type id strings to S Health exercise type numbers, giving 0 for
 * null or unknown ids.
 */
package com.velvadex.android.sync.mapper;

import javax.inject.Inject;

/**
 * Maps the app's activity type ids to S Health exercise types, the reverse of the mapping
 * SHealthReadExercisesProcess uses when it imports exercises. 0 means no matching exercise type,
 * which S Health stores as a custom exercise.
 */
public class ActivityMapper {

    @Inject
    public ActivityMapper() {
    }

    public int getSHealthExerciseByActivityId(String activityTypeId) {
        // Null is treated like an unknown id, since switching on a null String would throw a
        // NullPointerException.
        if (activityTypeId == null) {
            return 0;
        }
        switch (activityTypeId) {
            case "16":  // Run
                return 1002;
            case "9":   // Walk
                return 1001;
            case "74":
                return 16002;
            case "36":
                return 11007;
            case "41":
                return 13004;
            case "501":
                return 16001;
            case "177":
                return 13001;
            // Any id not listed here gets 0.
            default:
                return 0;
        }
    }
}
