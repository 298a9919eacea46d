/*
 * Runs two independent checks on a location fix, each returning a LocationFilterResult. The
 * accuracy check screens out unusable fixes by accuracy grade, time order and implied speed. The
 * distance check screens out moves too small to count. Neither method keeps state, so the caller
 * supplies the reference point on every call.
 */
package com.velvadex.android.record.hotness;

import android.location.Location;

import com.velvadex.android.common.DataManager;
import com.velvadex.android.sensor.gps.LocationAccuracyGrade;
import com.velvadex.android.sensor.gps.LocationFilterResult;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Grades a new fix against the last point accepted into the route. The accuracy check rejects
 * fixes that cannot be used at all; the distance check then decides whether the fix moved far
 * enough from the route point to count as movement. A rejected fix leaves the route point where it
 * was, so small steps still add up once they reach the thresholds.
 */
@Singleton
public class LocationValidator {

    /**
     * Moves shorter than this (metres) are ignored.
     */
    static final float MIN_DISTANCE = 2f;
    /**
     * A move shorter than this share of a fix's accuracy radius is within that fix's noise.
     */
    static final float SIGNIFICANCE_FACTOR = 0.5f;

    @Inject
    public LocationValidator() {
    }

    /**
     * NULL_POINTS without a new fix, BEYOND_USABLE_ACCURACY for a BAD accuracy grade; with a
     * previous point also NEGATIVE_TIME for a fix older than it and EXCESSIVE_SPEED for a jump
     * faster than DataManager.MAX_METERS_PER_SECOND. Otherwise GOOD.
     */
    public LocationFilterResult checkLocationByAccuracy(Location previousLocation, Location newLocation) {
        if (newLocation == null) {
            return LocationFilterResult.NULL_POINTS;
        }
        // A fix with no accuracy value skips this test rather than failing it.
        if (newLocation.hasAccuracy()
                && LocationAccuracyGrade.gradeForAccuracy(newLocation.getAccuracy()) == LocationAccuracyGrade.BAD) {
            return LocationFilterResult.BEYOND_USABLE_ACCURACY;
        }
        // Without a previous point there is nothing to time or measure against, so any fix that
        // passed grading is good.
        if (previousLocation == null) {
            return LocationFilterResult.GOOD;
        }
        long timeMs = newLocation.getTime() - previousLocation.getTime();
        if (timeMs < 0) {
            return LocationFilterResult.NEGATIVE_TIME;
        }
        // Equal timestamps skip the speed test, which avoids dividing by zero.
        if (timeMs > 0) {
            // Example: 30 m covered in 2000 ms gives 30 / 2.0 = 15 m/s, which is then compared
            // with the limit.
            float metersPerSecond = previousLocation.distanceTo(newLocation) / (timeMs / 1000f);
            if (metersPerSecond > DataManager.MAX_METERS_PER_SECOND) {
                return LocationFilterResult.EXCESSIVE_SPEED;
            }
        }
        return LocationFilterResult.GOOD;
    }

    /**
     * GOOD for the first point of a route. Otherwise DISTANCE_TO_LOW under MIN_DISTANCE,
     * INSIDE_ACCURACY_CIRCLES when the new accuracy circle lies inside the previous one,
     * NEW_POINT_NOT_SIGNIFICANT / OLD_POINT_NOT_SIGNIFICANT when the move is within the noise of
     * the new / previous fix, else GOOD.
     */
    public LocationFilterResult checkLocationByDistance(Location previousLocation, Location newLocation) {
        if (newLocation == null) {
            return LocationFilterResult.NULL_POINTS;
        }
        if (previousLocation == null) {
            return LocationFilterResult.GOOD;
        }
        float distance = previousLocation.distanceTo(newLocation);
        // This is checked first, so tiny moves fail with this result whatever the accuracies are.
        if (distance < MIN_DISTANCE) {
            return LocationFilterResult.DISTANCE_TO_LOW;
        }
        // A missing accuracy counts as 0, which turns off the accuracy-circle and significance
        // tests on that side.
        float newAccuracy = newLocation.hasAccuracy() ? newLocation.getAccuracy() : 0f;
        float previousAccuracy = previousLocation.hasAccuracy() ? previousLocation.getAccuracy() : 0f;
        // Example: previous accuracy 20 m, new accuracy 8 m and distance 5 m give 5 + 8 = 13 <=
        // 20. The new circle fits inside the old one and adds nothing.
        if (newAccuracy > 0f && distance + newAccuracy <= previousAccuracy) {
            return LocationFilterResult.INSIDE_ACCURACY_CIRCLES;
        }
        // Example: a distance of 6 m with a new accuracy of 15 m is below 7.5 m, so the move
        // counts as noise.
        if (distance < newAccuracy * SIGNIFICANCE_FACTOR) {
            return LocationFilterResult.NEW_POINT_NOT_SIGNIFICANT;
        }
        if (distance < previousAccuracy * SIGNIFICANCE_FACTOR) {
            return LocationFilterResult.OLD_POINT_NOT_SIGNIFICANT;
        }
        return LocationFilterResult.GOOD;
    }
}
