/*
 * Builds WorkoutInfo objects from the callbacks a parser makes while reading workouts. Each
 * workout must be bracketed by onBeginWorkoutParse, which creates currentWorkoutInfo, and
 * onEndWorkoutParse. The read callbacks in between fill in totals after converting units. The
 * time-series callbacks merge every sample sharing a time offset into one TimeSeriesBuilder in the
 * builder map. At the end, only auto-started workouts get an end date and a sorted time-series
 * list and are appended to the list getWorkouts returns, and the per-workout state is then cleared
 * for the next one.
 */
package com.velvadex.android.device.atlas.v2;

import android.util.SparseArray;

import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesBuilder;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Class to convert parsed Atlas workouts into {@link WorkoutInfo} objects.
 */
public class AtlasV2WorkoutVisitor implements AtlasWorkoutVisitor {

    /**
     * Every kept workout is given this activity type id in onEndWorkoutParse.
     */
    public static String ATLAS_WORKOUT_ACTIVITY_TYPE_ID = "16";

    /**
     * Created on the first add, so getWorkouts reports an empty list until a workout is kept.
     */
    private List<WorkoutInfo> workoutInfoList;
    private WorkoutInfo currentWorkoutInfo;
    /**
     * Keyed by time offset in seconds; holds the samples of the workout being parsed and is
     * cleared at each workout end.
     */
    private SparseArray<TimeSeriesBuilder> currentBuilderMap;
    private boolean currentWorkoutAutoStart;
    private boolean currentWorkoutAutoStop;
    /**
     * Start time in milliseconds; every time-series timestamp is computed from it, so the start
     * time has to be read before the samples.
     */
    private long currentWorkoutStartTime;

    List<WorkoutInfo> getWorkoutInfoList() {
        if (workoutInfoList == null) {
            workoutInfoList = new ArrayList<>();
        }
        return workoutInfoList;
    }

    SparseArray<TimeSeriesBuilder> getBuilderMap() {
        if (currentBuilderMap == null) {
            currentBuilderMap = new SparseArray<>();
        }
        return currentBuilderMap;
    }

    /**
     * Replaces the map used for the following samples; the visitor then fills and clears that map
     * at each workout end.
     */
    void setBuilderMap(SparseArray<TimeSeriesBuilder> builderMap) {
        this.currentBuilderMap = builderMap;
    }

    /**
     * @return The list of workouts this Visitor has read.
     */
    public List<WorkoutInfo> getWorkouts() {
        return workoutInfoList == null ? Collections.<WorkoutInfo>emptyList() : workoutInfoList;
    }

    @Override
    public void onBeginWorkoutParse() {
        // Prepare a new WorkoutInfo
        currentWorkoutInfo = new WorkoutInfo();
        // Reset so that a workout without a start time stamps its samples relative to 0.
        currentWorkoutStartTime = 0;
    }

    @Override
    public void onReadStartTime(long time) {
        // The device gives seconds; for example, 1000 becomes 1,000,000 ms.
        final long timeInMilliseconds = time * 1000;
        currentWorkoutInfo.setStartDateTime(new Date(timeInMilliseconds));
        currentWorkoutStartTime = timeInMilliseconds;
    }

    @Override
    public void onReadTotalDuration(int milliseconds) {
        // Integer division drops the remainder, so 125,400 ms is stored as 125 s.
        final int timeInSeconds = milliseconds / 1000;
        currentWorkoutInfo.setTimeTaken(timeInSeconds);
    }

    @Override
    public void onReadTotalDistance(long millimeters) {
        final double distanceInMeters = millimeters / 1000.0;
        currentWorkoutInfo.setDistanceMeters(distanceInMeters);
    }

    @Override
    public void onReadTotalStrideCount(int strideCount) {
        // Stride count is doubled into steps, so 500 strides become 1000 steps.
        currentWorkoutInfo.setStepsNumber(strideCount * 2);
    }

    @Override
    public void onReadCalibrationFactor(int calibrationFactor) {
        // Calibration factor is not stored.
    }

    @Override
    public void onReadAutoStarted(boolean isAutoStarted) {
        currentWorkoutAutoStart = isAutoStarted;
    }

    @Override
    public void onReadAutoStopped(boolean isAutoStopped) {
        currentWorkoutAutoStop = isAutoStopped;
    }

    /**
     * Returns the builder already stored for this offset, or a new one that the caller must put
     * into the map itself.
     */
    private TimeSeriesBuilder getTimeSeries(final int timeOffsetInSeconds) {
        TimeSeriesBuilder timeSeries = getBuilderMap().get(timeOffsetInSeconds);

        if (timeSeries == null) {
            timeSeries = new TimeSeriesBuilder();
        }

        return timeSeries;
    }

    @Override
    public void onReadDistanceTimeSeries(int timeOffsetInSeconds, long cumulativeDistanceMillimeters) {
        final TimeSeriesBuilder timeSeries = getTimeSeries(timeOffsetInSeconds);
        final double distanceInMeters = cumulativeDistanceMillimeters / 1000.0;
        timeSeries.setDistance(distanceInMeters);
        timeSeries.setTimeOffset(timeOffsetInSeconds);
        // For example, a start of 1,000,000 ms and an offset of 30 s give a timestamp of 1,030,000
        // ms.
        timeSeries.setTimestamp(currentWorkoutStartTime + (timeOffsetInSeconds * 1000));

        // Putting the builder back under its offset is what merges distance, cadence, speed,
        // stride length and strides for the same second into one sample.
        getBuilderMap().put(timeOffsetInSeconds, timeSeries);
    }

    @Override
    public void onReadCadenceTimeSeries(int timeOffsetInSeconds, int cadenceStridesPerMinute) {
        final TimeSeriesBuilder timeSeries = getTimeSeries(timeOffsetInSeconds);
        timeSeries.setStrideCadence(cadenceStridesPerMinute);
        timeSeries.setTimeOffset(timeOffsetInSeconds);
        timeSeries.setTimestamp(currentWorkoutStartTime + (timeOffsetInSeconds * 1000));

        getBuilderMap().put(timeOffsetInSeconds, timeSeries);
    }

    @Override
    public void onReadSpeedTimeSeries(int timeOffsetInSeconds, int speedMillimetersPerSecond) {
        final TimeSeriesBuilder timeSeries = getTimeSeries(timeOffsetInSeconds);
        final double speedMetersPerSec = speedMillimetersPerSecond / 1000.0;
        timeSeries.setSpeed(speedMetersPerSec);
        timeSeries.setTimeOffset(timeOffsetInSeconds);
        timeSeries.setTimestamp(currentWorkoutStartTime + (timeOffsetInSeconds * 1000));

        getBuilderMap().put(timeOffsetInSeconds, timeSeries);
    }

    @Override
    public void onReadGroundContactTimeSeries(int timeOffsetInSeconds, int contactTimeMilliseconds) {
        // Ground contact time is not stored.
    }

    @Override
    public void onReadStrideLengthTimeSeries(int timeOffsetInSeconds, int strideLengthMillimeters) {
        final TimeSeriesBuilder timeSeries = getTimeSeries(timeOffsetInSeconds);
        timeSeries.setStrideLength(strideLengthMillimeters / 1000.0);
        timeSeries.setTimeOffset(timeOffsetInSeconds);
        timeSeries.setTimestamp(currentWorkoutStartTime + (timeOffsetInSeconds * 1000));

        getBuilderMap().put(timeOffsetInSeconds, timeSeries);
    }

    @Override
    public void onReadStridesTimeSeries(int timeOffsetInSeconds, int cumulativeStrideCount) {
        final TimeSeriesBuilder timeSeries = getTimeSeries(timeOffsetInSeconds);
        timeSeries.setSteps(cumulativeStrideCount * 2);
        timeSeries.setTimeOffset(timeOffsetInSeconds);
        timeSeries.setTimestamp(currentWorkoutStartTime + (timeOffsetInSeconds * 1000));

        getBuilderMap().put(timeOffsetInSeconds, timeSeries);
    }

    @Override
    public void onEndWorkoutParse() {

        // Only add the workouts where the auto-start flag is set.
        if (currentWorkoutAutoStart) {

            // Set the activity type id
            currentWorkoutInfo.setActivityTypeId(ATLAS_WORKOUT_ACTIVITY_TYPE_ID);

            // End date is the start plus the truncated whole-second duration, and it stays unset
            // if either value is missing.
            Date endDate = getWorkoutEndDate(currentWorkoutInfo);
            if (endDate != null) {
                currentWorkoutInfo.setEndDateTime(endDate);
            }

            // Time series
            List<TimeSeries> timeSeriesList = convertBuilderArrayToTimeSeriesList();
            currentWorkoutInfo.setTimeSeries(timeSeriesList);
            getWorkoutInfoList().add(currentWorkoutInfo);
        }

        // Clearing state here means a skipped workout leaves nothing behind for the next one; the
        // start time is reset separately in onBeginWorkoutParse.
        currentWorkoutInfo = null;
        currentWorkoutAutoStart = false;
        currentWorkoutAutoStop = false;
        getBuilderMap().clear();
    }

    private Date getWorkoutEndDate(WorkoutInfo workoutInfo) {

        Date endDate = null;

        Date startDate = workoutInfo.getStartDateTime();
        if (startDate != null) {
            Integer durationInSeconds = workoutInfo.getTimeTaken();
            if (durationInSeconds != null) {
                long durationMs = durationInSeconds * 1000;
                endDate = new Date(startDate.getTime() + durationMs);
            }
        }

        return endDate;
    }

    private List<TimeSeries> convertBuilderArrayToTimeSeriesList() {
        SparseArray<TimeSeriesBuilder> builderMap = getBuilderMap();
        final int size = builderMap.size();

        final List<TimeSeries> timeSeriesList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TimeSeriesBuilder timeSeriesBuilder = builderMap.valueAt(i);
            TimeSeries timeSeries = timeSeriesBuilder.build();
            timeSeriesList.add(timeSeries);
        }
        // Orders samples by ascending time offset before they are attached to the workout.
        Collections.sort(timeSeriesList, new TimeSeriesSortingComparator());

        return timeSeriesList;
    }

    public static class TimeSeriesSortingComparator implements Comparator<TimeSeries> {

        @Override
        public int compare(TimeSeries lhs, TimeSeries rhs) {
            final long timeDifference = lhs.getTimeOffset() - rhs.getTimeOffset();
            // Returns only the sign of the difference, so equal offsets compare as 0.
            return (timeDifference > 0) ? 1 : ((timeDifference < 0) ? -1 : 0);
        }
    }
}
