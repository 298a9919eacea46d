/*
 * Estimates distance in meters from steps, optionally using the user's height and sex. Steps taken
 * outside the workout (total minus workout steps) are divided by a steps-per-mile figure and
 * converted to meters. The result is then added to the workout's own distance.
 */
package com.velvadex.android.device.atlas.shoehome;

public class AtlasShoeHomeDistanceUtil {

    public static final double NO_HEIGHT = 0d;

    private static final double MILES_TO_METERS_CONVERSION = 1609.34;
    public static final double INCHES_IN_A_METER = 39.3701;

    private static final double FEMALE_DISTANCE_NO_HEIGHT = 2061.0;
    private static final double MALE_DISTANCE_NO_HEIGHT = 1915.0;
    private static final double FEMALE_DISTANCE_HEIGHT = 2962.6;
    private static final double MALE_DISTANCE_HEIGHT = 2930.9;
    private static final double MALE_HEIGHT_MODIFIER = -14.107;
    private static final double FEMALE_HEIGHT_MODIFIER = -14.089;

    /**
     * workoutDistance is added unchanged, so it must already be in meters to match the converted
     * step distance.
     */
    public static double getTotalDistance(int workoutDistance, int totalSteps, int workoutSteps, double height, boolean isFemale) {
        return workoutDistance + getDistanceFromSteps(totalSteps, workoutSteps, isFemale, height);
    }

    public static double getDistanceFromSteps(int totalSteps, int workoutSteps, boolean isFemale, double height) {
        double distance;
        double heightInInches = height * INCHES_IN_A_METER;
        // Height is in meters. Zero or less selects the fixed per-sex steps-per-mile constants.
        if(height <= NO_HEIGHT) {
            distance = getDistanceFromStepsNoHeight(totalSteps, workoutSteps, isFemale);
        } else {
            distance = getDistanceFromStepsWithHeight(totalSteps, workoutSteps, heightInInches, isFemale);
        }
        return distance * MILES_TO_METERS_CONVERSION;
    }

    private static double getDistanceFromStepsNoHeight(int totalSteps, int workoutSteps, boolean isFemale) {
        double distance;
        if(isFemale) {
            distance = (totalSteps - workoutSteps) / FEMALE_DISTANCE_NO_HEIGHT;
        } else {
            distance = (totalSteps - workoutSteps) / MALE_DISTANCE_NO_HEIGHT;
        }
        return distance;
    }

    private static double getDistanceFromStepsWithHeight(int totalSteps, int workoutSteps, double height, boolean isFemale) {
        double distance;
        if(isFemale) {
            // Steps per mile shrink as height grows. A 1.80 m male is 70.87 in, giving 2930.9 −
            // 14.107 × 70.87 ≈ 1931 steps per mile, so 1931 non-workout steps add about 1609 m.
            distance = FEMALE_DISTANCE_HEIGHT + (FEMALE_HEIGHT_MODIFIER * height);
        } else {
            distance = MALE_DISTANCE_HEIGHT + (MALE_HEIGHT_MODIFIER * height);
        }
        return (totalSteps - workoutSteps) / distance;
    }
}
