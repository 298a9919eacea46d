/*
 * Builds locations with fix(), all on one meridian so only the north offset, time and accuracy
 * differ. It checks the grades LocationValidator gives: checkLocationByAccuracy for missing,
 * imprecise, backwards-in-time and too-fast points, and checkLocationByDistance for moves small
 * against the two points' accuracy.
 */
package com.velvadex.android.record.hotness;

import android.location.Location;
import android.location.LocationManager;

import com.velvadex.android.sensor.gps.LocationFilterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * How a recording grades each GPS fix against the last point of its route (metres north of a
 * start point, seconds after it, accuracy in metres).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationValidatorTest {

    private final LocationValidator validator = new LocationValidator();

    private static Location fix(double metersNorth, long seconds, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Dividing by 111_195 turns metres into degrees of latitude, so fix(100, 20, 5) lies 100 m
        // north, 20 s after a base of 1,000,000 ms.
        location.setLatitude(39.9 + metersNorth / 111_195);
        location.setLongitude(116.4);
        location.setTime(1_000_000L + seconds * 1000);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void accuracyGradesUnusableOldAndTooFastFixes() {
        Location last = fix(0, 0, 5);
        // A null new point grades NULL_POINTS, while a null last point grades GOOD.
        assertEquals(LocationFilterResult.NULL_POINTS, validator.checkLocationByAccuracy(last, null));
        assertEquals(LocationFilterResult.BEYOND_USABLE_ACCURACY, validator.checkLocationByAccuracy(last, fix(10, 10, 500)));
        assertEquals(LocationFilterResult.GOOD, validator.checkLocationByAccuracy(null, fix(10, 10, 5)));
        assertEquals(LocationFilterResult.NEGATIVE_TIME, validator.checkLocationByAccuracy(last, fix(10, -1, 5)));
        // 1000 m in 10 s is 100 m/s and rejected; 100 m in 20 s, 5 m/s, passes.
        assertEquals(LocationFilterResult.EXCESSIVE_SPEED, validator.checkLocationByAccuracy(last, fix(1000, 10, 5)));
        assertEquals(LocationFilterResult.GOOD, validator.checkLocationByAccuracy(last, fix(100, 20, 5)));
    }

    @Test
    public void distanceGradesMovesWithinTheNoise() {
        Location last = fix(0, 0, 10);
        assertEquals(LocationFilterResult.GOOD, validator.checkLocationByDistance(null, fix(0, 1, 5)));
        // From a last point accurate to 10 m: 1 m is too little; 3 m with accuracy 4 lies inside
        // the circles. A 4 m move grades on the worse point: new at 10 against old at 2, or old at
        // 10 against new at 7. 20 m is good.
        assertEquals(LocationFilterResult.DISTANCE_TO_LOW, validator.checkLocationByDistance(last, fix(1, 1, 5)));
        assertEquals(LocationFilterResult.INSIDE_ACCURACY_CIRCLES, validator.checkLocationByDistance(last, fix(3, 1, 4)));
        assertEquals(LocationFilterResult.NEW_POINT_NOT_SIGNIFICANT, validator.checkLocationByDistance(fix(0, 0, 2), fix(4, 1, 10)));
        assertEquals(LocationFilterResult.OLD_POINT_NOT_SIGNIFICANT, validator.checkLocationByDistance(last, fix(4, 1, 7)));
        assertEquals(LocationFilterResult.GOOD, validator.checkLocationByDistance(last, fix(20, 1, 5)));
    }
}
