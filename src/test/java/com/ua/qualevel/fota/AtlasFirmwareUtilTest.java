/*
 * Calls the static AtlasFirmwareUtil.compareVersions on revision strings and checks only the sign
 * of the result. It runs as a plain JUnit test without the Robolectric runner.
 */
package com.ua.qualevel.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Firmware revision comparison: number by number, suffixes ignored, missing numbers as 0, and
 * anything that is not a version older than any version.
 */
public class AtlasFirmwareUtilTest {

    @Test
    public void comparesNumberByNumber() {
        assertTrue(AtlasFirmwareUtil.compareVersions("1.3.10", "1.3.9") > 0);
        assertTrue(AtlasFirmwareUtil.compareVersions("1.2.99", "1.3.0") < 0);
        assertEquals(0, AtlasFirmwareUtil.compareVersions("1.3.10-rc2", "1.3.10"));
        assertEquals(0, AtlasFirmwareUtil.compareVersions("2.1", "2.1.0"));
    }

    @Test
    public void invalidRevisionsSortFirst() {
        assertTrue(AtlasFirmwareUtil.compareVersions(null, "0.0.1") < 0);
        assertTrue(AtlasFirmwareUtil.compareVersions("1.0.0", "unknown") > 0);
        // Two invalid revisions, null and "x", compare equal to each other; neither sorts first.
        assertEquals(0, AtlasFirmwareUtil.compareVersions(null, "x"));
    }
}
