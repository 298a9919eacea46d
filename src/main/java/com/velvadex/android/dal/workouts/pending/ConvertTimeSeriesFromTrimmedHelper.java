/*
 * Merges several per-type lists of SDK entries into one list of TimeSeries rows for one workout.
 * Each convert method writes its fields into the Row found by the entry's offset rounded to whole
 * milliseconds, creating that Row on first use. The convert calls can come in any order and more
 * than once; a later value at the same offset overwrites an earlier one. getTimeSeries then reads
 * the accumulated rows out in offset order. The helper keeps this state, so one instance serves
 * one workout.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.zenvenix.workout.WorkoutCyclingCadenceEntry;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;
import com.ua.zenvenix.workout.WorkoutHeartRateEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutPowerEntry;
import com.ua.zenvenix.workout.WorkoutSpeedEntry;
import com.ua.zenvenix.workout.WorkoutStepsEntry;
import com.ua.zenvenix.workout.WorkoutStrideCadenceEntry;
import com.ua.zenvenix.workout.WorkoutStrideLengthEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the time series of a trimmed workout back into the app's stored time series rows.
 * SDK entries carry their offset in seconds; rows carry it in milliseconds, and their timestamp is
 * the given base time (trimDelta, in milliseconds) plus the offset. Entries of every type at the
 * same offset end up in one row.
 */
public class ConvertTimeSeriesFromTrimmedHelper {
    private final String workoutLocalId;
    private final long trimDelta;
    /**
     * A TreeMap, so the keys iterate in ascending offset. The keys are offsets in milliseconds
     * after rounding.
     */
    private final Map<Long, Row> rows = new TreeMap<>();

    public ConvertTimeSeriesFromTrimmedHelper(String workoutLocalId, long trimDelta) {
        this.workoutLocalId = workoutLocalId;
        this.trimDelta = trimDelta;
    }

    public void convertDistance(Iterable<WorkoutDistanceEntry> entries) {
        for (WorkoutDistanceEntry entry : entries) {
            row(entry.getOffset()).distance = entry.getDistance();
        }
    }

    public void convertSpeed(Iterable<WorkoutSpeedEntry> entries) {
        for (WorkoutSpeedEntry entry : entries) {
            row(entry.getOffset()).speed = entry.getInstantaneousSpeed();
        }
    }

    public void convertPosition(Iterable<WorkoutPositionEntry> entries) {
        for (WorkoutPositionEntry entry : entries) {
            Row row = row(entry.getOffset());
            // One position entry fills three fields, with the elevation going into altitude.
            row.latitude = entry.getLatitude();
            row.longitude = entry.getLongitude();
            row.altitude = entry.getElevation();
        }
    }

    public void convertHeartRate(Iterable<WorkoutHeartRateEntry> entries) {
        for (WorkoutHeartRateEntry entry : entries) {
            row(entry.getOffset()).heartRate = entry.getBpm();
        }
    }

    public void convertCyclingCadence(Iterable<WorkoutCyclingCadenceEntry> entries) {
        for (WorkoutCyclingCadenceEntry entry : entries) {
            row(entry.getOffset()).cyclingCadence = entry.getInstantaneousCadence();
        }
    }

    public void convertStrideCadence(Iterable<WorkoutStrideCadenceEntry> entries) {
        for (WorkoutStrideCadenceEntry entry : entries) {
            row(entry.getOffset()).strideCadence = entry.getInstantaneousCadence();
        }
    }

    public void convertStrideLength(Iterable<WorkoutStrideLengthEntry> entries) {
        for (WorkoutStrideLengthEntry entry : entries) {
            row(entry.getOffset()).strideLength = entry.getInstantaneousStrideLength();
        }
    }

    public void convertPower(Iterable<WorkoutPowerEntry> entries) {
        for (WorkoutPowerEntry entry : entries) {
            row(entry.getOffset()).power = entry.getInstantaneousPower();
        }
    }

    public void convertSteps(Iterable<WorkoutStepsEntry> entries) {
        for (WorkoutStepsEntry entry : entries) {
            row(entry.getOffset()).steps = entry.getSteps();
        }
    }

    /**
     * @return the rows, ordered by offset.
     */
    public List<TimeSeries> getTimeSeries() {
        // Fields that no entry set stay null in the Row and are passed on as null.
        List<TimeSeries> timeSeries = new ArrayList<>(rows.size());
        for (Map.Entry<Long, Row> entry : rows.entrySet()) {
            long offsetMs = entry.getKey();
            Row row = entry.getValue();
            // The timestamp is trimDelta plus the offset. For example, trimDelta 1,000,000 and an
            // entry at 2.5 s give offset 2500 and timestamp 1,002,500.
            timeSeries.add(new TimeSeries(workoutLocalId, trimDelta + offsetMs, offsetMs,
                    row.distance, row.speed, row.heartRate, row.cyclingCadence, row.strideCadence,
                    row.strideLength, row.power, row.steps, row.longitude, row.latitude, row.altitude));
        }
        return timeSeries;
    }

    private Row row(double offsetSeconds) {
        // Rounding merges entries whose offsets differ by less than half a millisecond. For
        // example, 1.0004 s and 0.9996 s both become 1000 ms and share a row, while 1.0006 s
        // becomes 1001.
        long offsetMs = Math.round(offsetSeconds * 1000);
        Row row = rows.get(offsetMs);
        if (row == null) {
            row = new Row();
            rows.put(offsetMs, row);
        }
        return row;
    }

    /**
     * Boxed fields, so an absent measurement is null rather than zero.
     */
    private static class Row {
        Double distance;
        Double speed;
        Integer heartRate;
        Integer cyclingCadence;
        Integer strideCadence;
        Double strideLength;
        Double power;
        Integer steps;
        Double longitude;
        Double latitude;
        Double altitude;
    }
}
