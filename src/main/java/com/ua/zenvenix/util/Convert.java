/*
 * Converts between the SI units the SDK stores and miles, inches, pounds, food calories and
 * hour-based speeds, each by one multiplication or division with a fixed factor. The speed and
 * pace conversions build on the mile factor, so that constant governs them too. Every method
 * returns a boxed Double.
 */
package com.ua.zenvenix.util;

/**
 * Unit conversions between the SDK's SI values and what the user sees.
 */
public final class Convert {

    /**
     * This is exact under the international mile definition, as is the inch factor below.
     */
    private static final double METERS_PER_MILE = 1609.344;
    private static final double METERS_PER_INCH = 0.0254;
    private static final double LBS_PER_KG = 2.20462262185;
    /**
     * This is joules per kilocalorie, the food calorie.
     */
    private static final double JOULES_PER_CALORIE = 4184.0;
    private static final double SECONDS_PER_HOUR = 3600.0;

    private Convert() {
    }

    public static Double mileToMeter(double miles) {
        return miles * METERS_PER_MILE;
    }

    public static Double meterToMile(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static Double kilometerToMeter(double kilometers) {
        return kilometers * 1000.0;
    }

    public static Double meterToKilometer(double meters) {
        return meters / 1000.0;
    }

    public static Double inchToMeter(double inches) {
        return inches * METERS_PER_INCH;
    }

    public static Double meterToInch(double meters) {
        return meters / METERS_PER_INCH;
    }

    public static Double kgToLbs(double kg) {
        return kg * LBS_PER_KG;
    }

    public static Double lbsToKg(double lbs) {
        return lbs / LBS_PER_KG;
    }

    /**
     * Food calories (kilocalories) to joules.
     */
    public static Double caloriesToJoules(double calories) {
        return calories * JOULES_PER_CALORIE;
    }

    public static Double joulesToCalories(double joules) {
        return joules / JOULES_PER_CALORIE;
    }

    public static Double meterPerSecToMilePerHour(double metersPerSecond) {
        // Scales to meters per hour and then converts to miles: 1 m/s is 3600 m/h, which is about
        // 2.237 mph.
        return meterToMile(metersPerSecond * SECONDS_PER_HOUR);
    }

    public static Double milePerHourToMeterPerSecond(double milesPerHour) {
        return mileToMeter(milesPerHour) / SECONDS_PER_HOUR;
    }

    public static Double meterPerSecToMeterPerHour(double metersPerSecond) {
        return metersPerSecond * SECONDS_PER_HOUR;
    }

    /**
     * A pace in seconds per meter to minutes per mile.
     */
    public static Double secondsPerMeterToMinPerMile(double secondsPerMeter) {
        // Multiplying by meters per mile gives seconds per mile, and dividing by 60 gives minutes.
        // For example, 0.3 s/m is 482.8 s per mile, about 8.05 min per mile.
        return secondsPerMeter * METERS_PER_MILE / 60.0;
    }
}
