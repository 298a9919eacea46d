package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

/**
 * Unit conversions and the time, pace and speed strings built from them.
 */
public class UtilsTest {

    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void distanceAndWeightConversions() {
        assertEquals(1609.344, Utils.milesToMeters(1.0), 1e-3);
        assertEquals(1.0, Utils.metersToMiles(1609.344), 1e-6);
        assertEquals(2.2046, Utils.kilosToLbs(1.0), 1e-4);
        assertEquals(1.0, Utils.lbsToKilos(2.2046225), 1e-6);
        assertEquals(2.54f, Utils.inchesToCm(1f), 1e-5f);
        assertEquals(3.2808, Utils.metersToFt(1.0), 1e-4);
    }

    @Test
    public void paceAndSpeedConversions() {
        // 10 km/h is 0.36 s/m, i.e. 6 min/km; 8 min/mi is about 0.298 s/m.
        assertEquals(0.36, Utils.kilometersPerHourToSecondsPerMeter(10), 1e-9);
        assertEquals(6.0, Utils.secondsPerMeterToMinutesPerKilometer(0.36), 1e-9);
        assertEquals(0.2983, Utils.minPerMileToSecondsPerMeter(8), 1e-4);
        assertEquals(8.0, Utils.secondsPerMeterToMinutesPerMile(Utils.minPerMileToSecondsPerMeter(8)), 1e-6);
        assertEquals(36.0, Utils.metersPerSecondToKilometersPerHour(10), 1e-9);
        assertEquals(22.369, Utils.metersPerSecondToMilesPerHour(10), 1e-3);
        assertEquals(10.0, Utils.milesPerHourToMetersPerSecond(Utils.metersPerSecondToMilesPerHour(10)), 1e-5);
    }

    @Test
    public void timeStrings() {
        assertEquals("01:02:05", Utils.secs2hhmmss(3725));
        assertEquals("59:59", Utils.secs2hhmmss(3599));
        assertEquals("02:30", Utils.mins2mmss(2.5f));
        assertEquals("1:02.05", Utils.secondsToTimeStr(3725));
    }

    @Test
    public void paceAndSpeedStrings() {
        assertEquals("5:00", Utils.getPace(5000, 1500f, false));
        assertEquals("8:03", Utils.getPace(1609.344, 483f, true));
        assertEquals("", Utils.getPace(0, 100f, false));
        assertEquals("10.00", Utils.getSpeed(10000, 3600f, false));
        assertEquals("", Utils.getSpeed(10000, 0f, false));
    }

    @Test
    public void stringToNumberFallsBackToZero() {
        assertEquals(42L, Utils.strToLong("42"));
        assertEquals(0L, Utils.strToLong(null));
        assertEquals(0, Utils.strToInt("\u2013"));
    }
}
