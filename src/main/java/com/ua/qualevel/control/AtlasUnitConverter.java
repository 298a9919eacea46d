/*
 * Converts meters by dividing by the kilometer and mile lengths in AtlasConstants, with no
 * rounding applied.
 */
package com.ua.qualevel.control;

import com.ua.qualevel.core.util.AtlasConstants;

/**
 * Distance unit conversions of the shoe screens.
 */
public class AtlasUnitConverter {

    public static double convertMetersToKilometers(double meters) {
        return meters / AtlasConstants.METERS_IN_KM;
    }

    public static double convertMetersToMiles(double meters) {
        return meters / AtlasConstants.METERS_IN_MILE;
    }
}
