/*
 * Checks the Utils time, pace and speed formatters and the string-to-number readers. The default
 * locale is pinned to US before each test and restored afterwards.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

/**
 * The time, pace and speed strings, and numbers read from strings.
 */
public class UtilsTest {

    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        // Pinned so that number formatting in the expected strings does not depend on the
        // machine's locale.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void timePaceAndSpeedStrings() {
        // 3725 s is 1 h 2 min 5 s; when the time is under an hour the hours part is dropped, as
        // 3599 shows.
        assertEquals("01:02:05", Utils.secs2hhmmss(3725));
        assertEquals("59:59", Utils.secs2hhmmss(3599));
        assertEquals("02:30", Utils.mins2mmss(2.5f));
        assertEquals("1:02.05", Utils.secondsToTimeStr(3725));
        // 5000 m in 1500 s is 5:00 per km; with the mile flag, 1609.344 m in 483 s is 8:03 per
        // mile; a zero distance gives an empty string.
        assertEquals("5:00", Utils.getPace(5000, 1500f, false));
        assertEquals("8:03", Utils.getPace(1609.344, 483f, true));
        assertEquals("", Utils.getPace(0, 100f, false));
        // 10000 m in 3600 s gives 10.00 per hour, and zero time gives an empty string instead of a
        // division by zero.
        assertEquals("10.00", Utils.getSpeed(10000, 3600f, false));
        assertEquals("", Utils.getSpeed(10000, 0f, false));
    }

    @Test
    public void stringToNumberFallsBackToZero() {
        assertEquals(42L, Utils.strToLong("42"));
        assertEquals(0L, Utils.strToLong(null));
        // A null and a non-numeric string both read as 0 instead of throwing.
        assertEquals(0, Utils.strToInt("\u2013"));
    }
}
