package com.ua.qualevel.ui.shoehome;

import android.content.Context;

import com.ua.qualevel.control.AtlasUnitConverter;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats one workout's duration, pace and cadence for display. Distance uses kilometres when
 * isMetric is true and miles otherwise.
 */
public class AtlasShoeWorkoutViewModel {

    public static final String UTC_TIME_ZONE_STRING = "UTC";
    public static final String HOUR_MAX_FORMAT = "h:mm:ss";
    public static final String MINUTE_MAX_FORMAT = "m:ss";
    public static final long HOUR_IN_MILLISECONDS = 60 * 60 * 1000;
    public static final int ONE_SEC_IN_MILLIS = 1000;

    private AtlasShoeWorkout atlasShoeWorkout;
    private boolean isMetric;

    public AtlasShoeWorkoutViewModel(AtlasShoeWorkout atlasShoeWorkout, boolean isMetric) {
        this.atlasShoeWorkout = atlasShoeWorkout;
        this.isMetric = isMetric;
    }

    /**
     * Gets the Atlas Shoe Workout Duration in the correct time format
     * @return String representing the duration
     */
    public String getDurationString() {
        Long duration = atlasShoeWorkout.getTime();

        // getTime is in seconds. A null value throws NullPointerException when it is unboxed.
        Long durationInMillis = duration * ONE_SEC_IN_MILLIS;
        // The duration is rendered as a UTC time of day, so the hour field wraps after 24 h. For
        // example, 3725 s gives "1:02:05", and 125 s gives "2:05".
        return durationInMillis >= HOUR_IN_MILLISECONDS ? getTimeStringForFormat(HOUR_MAX_FORMAT, new Date(
                durationInMillis)) : getTimeStringForFormat(MINUTE_MAX_FORMAT, new Date(durationInMillis));
    }

    private String getTimeStringForFormat(String format, Date date) {
        // UTC is used so the epoch-based Date shows the elapsed time without any local offset.
        TimeZone tz = TimeZone.getTimeZone(UTC_TIME_ZONE_STRING);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }

    /**
     * Gets the pace string of an Atlas Shoe Workout
     * @param context app context
     * @return string representation of pace
     */
    public String getPaceString(Context context) {
        double convertedPace = 0;
        double distance = convertMeters(atlasShoeWorkout.getTotalDistance());
        // Zero or negative distance leaves the pace at 0, shown as "0:00".
        if (distance > 0) {
            Long time = atlasShoeWorkout.getTime();
            // Pace is seconds per unit converted to milliseconds per unit. For example, 1800 s
            // over 5 km gives 360000 ms, shown as "6:00". intValue truncates times above the int
            // range.
            convertedPace = time.intValue() * 1000.0 / distance;
        }
        long durationInMillis = (long) convertedPace;
        String timeStr =  convertedPace >= HOUR_IN_MILLISECONDS ? getTimeStringForFormat(HOUR_MAX_FORMAT,
                new Date(durationInMillis)) : getTimeStringForFormat(MINUTE_MAX_FORMAT,
                new Date(durationInMillis));
        
        return isMetric ? String.format(context.getString(
                R.string.atlas_shoe_home_workout_pace_units_label_metric), timeStr) : String.format(context.getString(
                R.string.atlas_shoe_home_workout_pace_units_label_imperial), timeStr);
    }

    /**
     * Converts an Atlas Shoe Workout's distance in meters to either kilometers or miles
     * according to the unit setting
     * @param totalDistance total distance of an Atlas Shoe Workout in meters
     * @return total distance of an Atlas Shoe Workout in either kilometers or miles
     */
    private double convertMeters(double totalDistance) {
        return isMetric ? AtlasUnitConverter.convertMetersToKilometers(totalDistance)
                : AtlasUnitConverter.convertMetersToMiles(totalDistance);
    }

    /**
     * Gets the cadence string of an Atlas Shoe Workout
     * @param context app context
     * @return String representation of cadence
     */
    public String getCadenceString(Context context) {
        // The reported cadence is doubled before display.
        return String.format(context.getString(R.string.atlas_shoe_home_workout_cadence_units_label), String
                .valueOf(atlasShoeWorkout.getCadence() * 2));
    }
}
