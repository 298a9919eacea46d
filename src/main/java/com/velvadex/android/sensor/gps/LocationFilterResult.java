package com.velvadex.android.sensor.gps;

/**
 * Result of filtering an incoming location.
 */
public enum LocationFilterResult
{
    /** Result is good! */
    GOOD,
    /** One or both data points are null, so cannot continue. */
    NULL_POINTS,
    /** New location has accuracy beyond usable threshold. */
    BEYOND_USABLE_ACCURACY,
    /** New location is before old location. */
    NEGATIVE_TIME,
    /** Distance between the locations is too low. */
    DISTANCE_TO_LOW,
    /** New location lies inside the accuracy circles. */
    INSIDE_ACCURACY_CIRCLES,
    /** New location is not significantly different than old location. */
    NEW_POINT_NOT_SIGNIFICANT,
    /** Old location is not significantly different than new location. */
    OLD_POINT_NOT_SIGNIFICANT,
    /** Speed is too high. **/
    EXCESSIVE_SPEED,
    /** Wifi positioning result isn't applicable/accurate enough to apply */
    WIFI_NOT_NEEDED,
    /** Result is unknown, problem! */
    UNKNOWN;
}
