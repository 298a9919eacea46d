/*
 * Holds the user and activity type for one workout and turns a distance and a duration into a
 * whole number of calories. hasRequiredUserData is public, so a caller can tell beforehand whether
 * calculateCalories will return null or a number.
 */
package com.velvadex.android.common;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.user.User;

/**
 * Estimates the calories a user burns in a workout from its duration and, when known, its
 * distance: metabolic equivalents (MET) times body weight in kilograms times hours.
 * With a distance the MET comes from the average speed (walking below 100 m/min, running above);
 * without one a moderate effort is assumed.
 */
public class CalorieCalculator {
    private static final double WALK_RUN_SPEED_METERS_PER_MIN = 100.0;
    private static final double RESTING_VO2 = 3.5;           // ml/kg/min, one MET
    private static final double DEFAULT_METS = 6.0;          // moderate effort when speed is unknown

    private final User user;
    private final ActivityType activityType;

    public CalorieCalculator(User user, ActivityType activityType) {
        this.user = user;
        this.activityType = activityType;
    }

    /**
     * True when the user's profile holds what the estimate needs: a weight and a height.
     */
    public static boolean hasRequiredUserData(User user) {
        return user != null
                && user.getWeight() != null && user.getWeight() > 0
                && user.getHeight() != null && user.getHeight() > 0;
    }

    /**
     * @param distanceMeters distance covered, null when unknown
     * @param durationSeconds time spent moving
     * @return the calories burned, or null when the user's profile lacks weight or height
     */
    public Integer calculateCalories(Double distanceMeters, int durationSeconds) {
        if (!hasRequiredUserData(user)) {
            return null;
        }
        // Zero or negative time returns 0 before the per-minute division below, which would
        // otherwise divide by zero.
        if (durationSeconds <= 0) {
            return 0;
        }

        double mets = DEFAULT_METS;
        // A null, zero or negative distance keeps the default of 6 METs.
        if (distanceMeters != null && distanceMeters > 0) {
            double metersPerMin = distanceMeters / (durationSeconds / 60.0);
            double vo2;
            // Example: 3000 m in 1800 s is 100 m/min, which still counts as walking. That gives
            // 0.1 × 100 + 3.5 = 13.5 ml/kg/min, or 13.5 / 3.5 ≈ 3.86 METs.
            if (metersPerMin <= WALK_RUN_SPEED_METERS_PER_MIN) {
                vo2 = 0.1 * metersPerMin + RESTING_VO2;
            } else {
                // Above the boundary each meter per minute costs twice the oxygen. Example: 5000 m
                // in 1800 s is about 166.7 m/min, which gives about 36.8 ml/kg/min, or about 10.5
                // METs.
                vo2 = 0.2 * metersPerMin + RESTING_VO2;
            }
            mets = vo2 / RESTING_VO2;
        }

        double hours = durationSeconds / 3600.0;
        // Example: 3.86 METs with a weight of 70 for half an hour gives 3.86 × 70 × 0.5 ≈ 135,
        // rounded to the nearest whole calorie.
        return (int) Math.round(mets * user.getWeight() * hours);
    }
}
