/*
 * Checks AtlasV2FirmwareVersion only through its String constructor and compareTo. Each ordering
 * case asserts just the sign of the comparison, so any negative or positive value passes.
 */
package com.ua.belrefen.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Firmware versions: major.minor.version with any suffix dropped, ordered field by field, and
 * anything else rejected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AtlasV2FirmwareVersionTest {

    @Test
    public void ordersVersionsFieldByFieldWithoutTheirSuffix() {
        assertEquals(0, new AtlasV2FirmwareVersion("2.10.3-rc1").compareTo(new AtlasV2FirmwareVersion("2.10.3")));
        // Fields compare as numbers, not text: 10 beats 9 in the minor field, although "2.9.30"
        // would sort after "2.10.3" as a string.
        assertTrue(new AtlasV2FirmwareVersion("2.10.3").compareTo(new AtlasV2FirmwareVersion("2.9.30")) > 0);
        assertTrue(new AtlasV2FirmwareVersion("1.99.99").compareTo(new AtlasV2FirmwareVersion("2.0.0")) < 0);
        // A suffix after a space is dropped too, so 3.1.4 meets 3.1.5 and the last field decides.
        assertTrue(new AtlasV2FirmwareVersion("3.1.4 beta").compareTo(new AtlasV2FirmwareVersion("3.1.5")) < 0);
        assertEquals(0, new AtlasV2FirmwareVersion("3.1.4b7").compareTo(new AtlasV2FirmwareVersion("3.1.4")));
    }

    @Test
    public void rejectsVersionsWithoutThreeNumericFields() {
        assertThrows(IllegalArgumentException.class, () -> new AtlasV2FirmwareVersion("3.1"));
        // A prefix is not stripped: text before the first number makes the constructor throw, even
        // though three numbers follow it.
        assertThrows(IllegalArgumentException.class, () -> new AtlasV2FirmwareVersion("bmi_footpod-3.1.4"));
    }
}
