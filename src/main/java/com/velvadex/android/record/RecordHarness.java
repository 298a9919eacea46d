/*
 * Logs recording data as comma-separated lines through EventLogger, for debugging datasets. An
 * on/off flag kept in a private SharedPreferences file gates each call: open, every log method and
 * close do nothing unless isEnabled is true, and the flag is read again on each call. A session
 * calls open with a directory, then any number of log methods, then close. Each log row holds a
 * timestamp, a metric id, a record id, alternating column names and values, and interval start and
 * end built from the same timestamp. All public methods except isEnabled return this for chaining.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForApplication;

import io.uacf.lookout.event.EventLogger;
import io.uacf.userday.sdk.Time;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides debugging tools for datasets used when recording.
 */
@Singleton
public class RecordHarness {

    /**
     * Name of the preferences file holding the flag, and the key the flag is stored under.
     */
    private static final String SHARED_PREF_NAME = "recordHarness_prefs";
    private static final String IS_ENABLED_KEY = "isEnabled";

    @Inject MmfSystemTime mmfSystemTime;
    @Inject @ForApplication Context context;

    private SharedPreferences sharedPreferences;

    /**
     * Fields are filled by injection after this constructor returns, so context is not available
     * yet; getSharedPrefs waits until first use to read it.
     */
    @Inject
    public RecordHarness() { }

    public boolean isEnabled() {
        // Returns false when the flag was never stored.
        return getSharedPrefs().getBoolean(IS_ENABLED_KEY, false);
    }

    public RecordHarness enable() {
        // apply writes to disk asynchronously, but the new value is visible to isEnabled at once.
        getSharedPrefs().edit().putBoolean(IS_ENABLED_KEY, true).apply();
        return this;
    }

    public RecordHarness disable() {
        getSharedPrefs().edit().putBoolean(IS_ENABLED_KEY, false).apply();
        return this;
    }

    public RecordHarness open(File directory) {
        if (isEnabled()) {
            // The directory, base name and extension are passed to EventLogger, which decides the
            // file layout.
            EventLogger.open(directory, "mmf_recorder", "log");
        }

        return this;
    }

    public RecordHarness logLocation(String id, Location location) {
        if (isEnabled()) {
            // Uses the fix time of the Location in milliseconds; interval start and end come from
            // the same instant, so each row covers a zero-length interval.
            long uploadedAtMs = location.getTime();
            String intervalStart = intervalTime(uploadedAtMs);
            String intervalEnd = intervalTime(uploadedAtMs);

            // For a fix at 1500 ms with id "abc" the row starts
            // "1500,data,abc,location.latitude,..." and ends with the two interval pairs.
            write(
                    String.valueOf(uploadedAtMs),
                    "data",
                    id,
                    // Unique columns
                    "location.latitude", String.valueOf(location.getLatitude()),
                    "location.longitude", String.valueOf(location.getLongitude()),
                    "location.horizontal_accuracy", String.valueOf(location.getAccuracy()),
                    "location.bearing", String.valueOf(location.getBearing()),
                    "elevation.elevation", String.valueOf(location.getAltitude()),
                    "speed.speed", String.valueOf(location.getSpeed()),
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * The heart rate is written exactly as the caller formatted it; "data" fills the metric id
     * column.
     */
    public RecordHarness logHeartRate(String id, String heartRate, long uploadedAtMs) {
        if (isEnabled()) {
            String intervalStart = intervalTime(uploadedAtMs);
            String intervalEnd= intervalTime(uploadedAtMs);

            write(
                    String.valueOf(uploadedAtMs),
                    "data",
                    id,
                    // Unique columns
                    "heart_rate.heart_rate", heartRate,
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * Unlike logLocation and logHeartRate, the caller's metricId fills the second column.
     */
    public RecordHarness logDistance(String metricId, String id, String distance, long uploadedInMs) {
        if (isEnabled()) {
            String intervalStart = intervalTime(uploadedInMs);
            String intervalEnd= intervalTime(uploadedInMs);

            write(
                    String.valueOf(uploadedInMs),
                    metricId,
                    id,
                    // Unique columns
                    "distance.distance", distance,
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * Current, max, min and avg cadence are written as four separate name and value pairs.
     */
    public RecordHarness logCadence(String metricId, String id, String cadence, String cadenceMax, String cadenceMin, String cadenceAvg, long uploadedInMs) {
        if (isEnabled()) {
            String intervalStart = intervalTime(uploadedInMs);
            String intervalEnd= intervalTime(uploadedInMs);

            write(
                    String.valueOf(uploadedInMs),
                    metricId,
                    id,
                    // Unique columns
                    "cadence.cadence", cadence,
                    "cadence.cadence.max", cadenceMax,
                    "cadence.cadence.min", cadenceMin,
                    "cadence.cadence.avg", cadenceAvg,
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * Same layout as logCadence, but for speed values.
     */
    public RecordHarness logSpeed(String metricId, String id, String speed, String speedMax, String speedMin, String speedAvg, long uploadedInMs) {
        if (isEnabled()) {
            String intervalStart = intervalTime(uploadedInMs);
            String intervalEnd= intervalTime(uploadedInMs);

            write(
                    String.valueOf(uploadedInMs),
                    metricId,
                    id,
                    // Unique columns
                    "speed.speed", speed,
                    "speed.speed.max", speedMax,
                    "speed.speed.min", speedMin,
                    "speed.speed.avg", speedAvg,
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * Writes a single stride length value as its own name and value pair.
     */
    public RecordHarness logStride(String metricId, String id, String stride, long uploadedInMs) {
        if (isEnabled()) {
            String intervalStart = intervalTime(uploadedInMs);
            String intervalEnd= intervalTime(uploadedInMs);

            write(
                    String.valueOf(uploadedInMs),
                    metricId,
                    id,
                    // Unique columns
                    "stride.length", stride,
                    // Interval columns
                    "interval.start", intervalStart,
                    "interval.end", intervalEnd
            );
        }

        return this;
    }

    /**
     * Closes the EventLogger only when the flag is set.
     */
    public RecordHarness close() {
        if (isEnabled()) {
            EventLogger.close();
        }

        return this;
    }

    /**
     * Values are joined unescaped, so a value that contains a comma shifts every later column;
     * callers must pass comma-free strings.
     */
    private void write(String... columns) {
        StringBuilder logLine = new StringBuilder();
        for (String column : columns) {
            if (logLine.length() > 0) {
                logLine.append(",");
            }
            logLine.append(column);
        }
        EventLogger.write(logLine.toString());
    }

    /**
     * Turns a millisecond timestamp into a user-day Time and formats it as seconds, a dot, then
     * the nanoseconds that Time reports.
     */
    private String intervalTime(long uploadedInMs) {
        Time userDayTime = new Time()
                .setTimestamp(uploadedInMs);

        return userDayTime.getSeconds() + "." + userDayTime.getNanoseconds();
    }

    private SharedPreferences getSharedPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; the instance is cached so later calls skip the lookup.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, 0);
        }
        return sharedPreferences;
    }

}
