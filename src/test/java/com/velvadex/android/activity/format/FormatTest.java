/*
 * Plain JUnit tests of CaloriesFormat and PaceSpeedFormat, run with the default locale set to US
 * and restored afterwards.
 */
package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

/**
 * Rules of the formatters that need no resources: the energy conversion and grouping of the
 * calories formatter, and the bike tag that switches pace to speed.
 */
public class FormatTest {

    private Locale defaultLocale;

    @Before
    public void setUp() {
        // The US locale fixes the grouping comma in 1,000. Restoring the saved locale in tearDown
        // keeps other tests in the same JVM unaffected.
        defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void caloriesAreKilocaloriesFromJoulesGroupedInTheLongForm() {
        CaloriesFormat format = new CaloriesFormat();

        // 4184 J make one kilocalorie
        assertEquals("1,000", format.formatFromJoules(4184000L, true, false));
        // rounded to the nearest whole calorie
        assertEquals("2", format.formatFromJoules(6276L, true, false));
        // Zero joules give 0. The case above is 6276 / 4184 = 1.5 kcal, which shows as 2.
        assertEquals("0", format.formatFromJoules(0L, true, false));
    }

    @Test
    public void cyclingTagShowsSpeedInsteadOfPace() {
        // Overriding useImperialForDistance to return false forces metric units, so the speed
        // comes out in km/h.
        PaceSpeedFormat format = new PaceSpeedFormat() {
            @Override
            public boolean useImperialForDistance() {
                return false;
            }
        };

        // 0.2 s/m is 5 m/s, 18 km/h
        assertEquals("18.0", format.getPaceOrSpeed(0.2, "sport.cycling", false));
    }
}
