/*
 * Buckets an accuracy radius into four grades, ordered from the smallest threshold to the largest.
 */
package com.velvadex.android.sensor.gps;

/**
 *
 * The idea here is to categorize the grades in ascending order.
 */
public enum LocationAccuracyGrade {

    /**
     * Each value is an inclusive upper bound: 40 grades GOOD, 40.5 grades FAIR, 400 grades POOR,
     * and 401 grades BAD.
     */
    GOOD(40f),
    FAIR(150f),
    POOR(400f),
    BAD(Float.MAX_VALUE);

    private float minAccuracy;

    private LocationAccuracyGrade(float minAccuracy) {
        this.minAccuracy = minAccuracy;
    }

    public static LocationAccuracyGrade gradeForAccuracy(float accuracy){
        return  accuracy <= GOOD.minAccuracy  ? GOOD :
                accuracy <= FAIR.minAccuracy  ? FAIR :
                accuracy <= POOR.minAccuracy  ? POOR :
                                                BAD;
    }

    public float getMinAccuracy() {
        return minAccuracy;
    }

    /**
     * A smaller threshold means more accurate, so GOOD passes against every grade and BAD passes
     * only against BAD.
     */
    public boolean isAtLeastAsAccurateAs(LocationAccuracyGrade rhsGrade) {
        return minAccuracy <= rhsGrade.minAccuracy;
    }

}
