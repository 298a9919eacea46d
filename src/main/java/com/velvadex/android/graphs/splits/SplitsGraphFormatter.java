/*
 * Turns raw split values into display strings: one decimal for speed and stride length, whole
 * numbers for heart rate and cadence, a minutes:seconds clock for time and pace, and a decimal
 * pattern for distance chosen by split interval.
 */
package com.velvadex.android.graphs.splits;

import java.text.DecimalFormat;

public class SplitsGraphFormatter {
    public SplitsGraphFormatter() {
    }

    public String getSpeedString(double dataPoint) {
        return String.format("%1.1f", dataPoint);
    }

    public String getStrideLengthString(double dataPoint) {
        return getSpeedString(dataPoint);
    }

    public String getDistanceString(double dataPoint, SplitInterval splitInterval) {
        // An interval whose toInt is below ONE's keeps at least one decimal, so 0.5 gives "0.5".
        // Otherwise trailing zeros are dropped, so 2.0 gives "2" and 1.25 gives "1.25".
        return splitInterval.toInt() < SplitInterval.ONE.toInt() ? new DecimalFormat("#0.0#").format(dataPoint) :
            new DecimalFormat("#0.##").format(dataPoint);
    }

    public String getPaceString(double dataPoint) {
        // The value is taken as minutes and rounded to whole seconds, so 8.5 becomes 510, which
        // prints as " 8:30".
        return getTimeString(Math.round(dataPoint * 60));
    }

    public String getHeartRateString(double dataPoint) {
        // Math.round returns a long, which matches %d, so 72.6 prints as "73".
        return String.format("%d", Math.round(dataPoint));
    }

    public String getCadenceString(double dataPoint) {
        return getHeartRateString(dataPoint);
    }

    public String getTimeString(double dataPoint) {
        // The cast applies to dataPoint before the division, so fractions are dropped first. For
        // example, 125.7 becomes 125, which gives 2 minutes and 5 seconds.
        int minutes = (int) dataPoint / 60;
        int seconds = (int) dataPoint % 60;

        String formatString = "%d:%02d";
        if (minutes < 10) {
            // Under ten minutes the minutes are space-padded to width two, so the colons line up
            // across rows.
            formatString = "%2d:%02d";
        }

        return String.format(formatString, minutes, seconds);
    }
}
