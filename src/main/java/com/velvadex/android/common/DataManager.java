/*
 * Base class for workout recording stats: it turns location fixes, distance totals and speed
 * samples into stored totals, time-series rows and bus events. Distance flows from
 * updateDistanceStatFromLocation to updateDistanceStatFromAdditional to
 * updateDistanceStatFromTotal, which stores the total, records the update time, appends a distance
 * point, recomputes average speed from timer time and posts distance and pace events. Speed
 * samples pass through a shared moving average; only once it holds a full window are current and
 * max speed stored, a speed point added and auto-pause updated. Every dependency is field-injected
 * and must be present before any method runs.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.location.Location;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.storage.UserInfo;

import javax.inject.Inject;

public abstract class DataManager
{
	/**
	 * Window size of the speed moving average; speed stats are only written after this many
	 * samples have been added.
	 */
	public static final int MOVING_AVG_SIZE = 8;
	public static final float MINIMUM_PERCENT_POINTS_USED = 50f;
	public static final float MAX_METERS_PER_SECOND = 88f;	//200 mph
	/**
	 * Shared smoothing buffer for speed samples, filled by updateSpeedStat and emptied by
	 * resetStats.
	 */
	protected final MovingAverage<Float> currentSpeedSmooth = 
            new MovingAverage<>(MOVING_AVG_SIZE);

    /**
     * UserInfo key holding the wall-clock time of the last distance update; reset to 0 by
     * resetStats.
     */
    public static final String prevDistanceUpdatedSystemMsKey = "prevDistanceUpdatedSystemMsKey";
    @Inject
    protected EventBus eventBus;
	@Inject
	protected RecordStatsStorage recordStatsStorage;
	@Inject
	protected RecordTimer recordTimer;
    @Inject
    protected HwSensorController hwSensorController;
    @Inject
    protected DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    protected RecordHarness recordHarness;
    @ForApplication
    @Inject
    protected Context context;
    @Inject
    protected MmfSystemTime mmfSystemTime;
    @Inject
    protected ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    WorkoutManager workoutManager;
	
	/**
	 * Zeroes every persisted total, clears the photo URL list and empties the moving average, so
	 * the next eight samples must refill it before speed stats resume; the async DistanceEvent
	 * lets listeners show the zeroed values.
	 */
	protected void resetStats()
	{
        MmfLogger.debug("resetStats() called");
		recordStatsStorage.setTotalDistanceMeters(0f);
        recordStatsStorage.setTotalDistanceMetersOffset(0f);
		recordStatsStorage.setTotalCalories(0);	
		recordStatsStorage.setCurSpeedMetersPerSec(0f);
		recordStatsStorage.setAvgSpeedMetersPerSec(0f);
		recordStatsStorage.setMaxSpeedMetersPerSec(0f);
		recordStatsStorage.setWorkoutPhotoUrls("");
        recordStatsStorage.setTotalSteps(0);
        currentSpeedSmooth.reset();
        UserInfo.setUserInfoDataLong(prevDistanceUpdatedSystemMsKey, 0);
        eventBus.postAsync(new DistanceEvent());
	}

    /**
     * With Atlas gear selected, sensor distance is used only when the selected activity type is
     * not location aware; otherwise it is used when a nonzero sensor is registered for DISTANCE
     * updates.
     */
    protected boolean shouldUseSensorDistance() {
        if (deviceManagerWrapper.isAtlasGearSelected()) {
            if (activityTypeManagerHelper.getSelectedRecordActivityType().isLocationAware()) {
                return false;
            }
            else {
                return true;
            }
        }
        else if (hwSensorController.getSensorForDataUpdateType(HwSensorType.DISTANCE) != 0) {
            return true;
        }

        return false;
    }

    /**
     * Atlas gear makes this true for every activity type; otherwise it checks the DISTANCE sensor
     * slot, as shouldUseSensorDistance does.
     */
    protected boolean shouldUseSensorSpeed() {
        if (deviceManagerWrapper.isAtlasGearSelected()) {
            return true;
        }
        else if (hwSensorController.getSensorForDataUpdateType(HwSensorType.DISTANCE) != 0) {
            return true;
        }

        return false;
    }

    public boolean updateDistanceStatFromLocation(Location prevLoc, Location addLoc)
    {
        // Without both fixes there is no segment to measure, so nothing is stored and false is
        // returned.
        if ((prevLoc == null) || (addLoc == null))
            return false;

        float addMeters = prevLoc.distanceTo(addLoc);

        return updateDistanceStatFromAdditional("location", addMeters);
    }

    protected boolean updateDistanceStatFromAdditional(String sourceId, float addMeters)
    {
        // Adds the segment to the stored total, for example 1200 m stored plus 15.5 m gives 1215.5
        // m passed on as the new total.
        float totalMeters = recordStatsStorage.getTotalDistanceMeters() + addMeters;

        return updateDistanceStatFromTotal("unknown", totalMeters);
    }

    /**
     * The total must be stored before the average is computed, because
     * calculateAvgSpeedStatFromDistance reads it back from storage; the events are then posted
     * synchronously and the method always returns true.
     */
    protected boolean updateDistanceStatFromTotal(String sourceId, float totalMeters)
    {
        recordStatsStorage.setTotalDistanceMeters(totalMeters);

        UserInfo.setUserInfoDataLong(prevDistanceUpdatedSystemMsKey, mmfSystemTime.currentTimeMillis());

        addDistanceSeriesData(totalMeters);

        // update average speed
        float avgMetersPerSec = calculateAvgSpeedStatFromDistance();
        recordStatsStorage.setAvgSpeedMetersPerSec(avgMetersPerSec);

        eventBus.post(new DistanceEvent());
        eventBus.post(new PaceSpeedEvent());

        // log data for further debugging
        recordHarness.logDistance("downstream", sourceId, String.valueOf(totalMeters), mmfSystemTime.currentTimeMillis());

        return true;
    }

    /**
     * Average speed is total meters over elapsed timer seconds, for example 5000 m over 1,500,000
     * ms (1500 s) gives about 3.33 m/s; with zero elapsed time it returns 0, and results are
     * clamped to the range 0 to MAX_METERS_PER_SECOND.
     */
    protected float calculateAvgSpeedStatFromDistance()
    {
        float speedMeters = 0;
        long totalMsec = recordTimer.getTotalMsec();
        float totalSeconds = (float)totalMsec / 1000f;
        float totalMeters = recordStatsStorage.getTotalDistanceMeters();

        if (totalSeconds > 0.000)
        {
            speedMeters = totalMeters / totalSeconds;
            if ((speedMeters == Float.NaN) || (speedMeters < 0))
                speedMeters = 0;
            else if (speedMeters > MAX_METERS_PER_SECOND)
                speedMeters = MAX_METERS_PER_SECOND;
        }

        return speedMeters;
    }

    /**
     * Negative inputs are clamped to 0 before dividing, so 12 m over 4000 ms gives 3 m/s; a zero
     * interval yields speed 0, which still enters the moving average through the other overload.
     */
    protected void updateSpeedStat(String sourceId, float addDistanceMeters, long addMsec)
    {
        if (addMsec < 0)
            addMsec = 0;

        if (addDistanceMeters < 0)
            addDistanceMeters = 0;

        float addSeconds = (float)addMsec / 1000f;
        float curSpeedMetersPerSec = 0;
        if (addSeconds > 0.000)
        {
            curSpeedMetersPerSec = addDistanceMeters / addSeconds;
            if ((curSpeedMetersPerSec == Float.NaN) || (curSpeedMetersPerSec < 0))
                curSpeedMetersPerSec = 0;
            else if (curSpeedMetersPerSec > MAX_METERS_PER_SECOND)
                curSpeedMetersPerSec = MAX_METERS_PER_SECOND;
        }

        updateSpeedStat("downstream", curSpeedMetersPerSec);
    }

    /**
     * Every sample is logged, but storage, time series, auto-pause and events only change once the
     * buffer is full; current speed and the speed series get the raw sample, while max speed is
     * raised only by the smoothed average.
     */
    protected void updateSpeedStat(String sourceId, float initSpeed)
    {
        float addMetersPerSec = initSpeed;

        if (addMetersPerSec < 0)
            addMetersPerSec = 0;

        currentSpeedSmooth.addValue(addMetersPerSec);
        if (currentSpeedSmooth.isFull()){
            recordTimer.updateAutoPause(currentSpeedSmooth);
            float avgMetersPerSec = currentSpeedSmooth.getAverage();
            float maxSpeedMetersPerSec = recordStatsStorage.getMaxSpeedMetersPerSec();
            // For example, a smoothed 4.2 m/s against a stored max of 3.9 m/s raises the max to
            // 4.2.
            if (avgMetersPerSec > maxSpeedMetersPerSec)
                maxSpeedMetersPerSec = avgMetersPerSec;

            recordStatsStorage.setCurSpeedMetersPerSec(addMetersPerSec);

            addSpeedTimeSeriesData(addMetersPerSec);

            recordStatsStorage.setMaxSpeedMetersPerSec(maxSpeedMetersPerSec);

            recordTimer.updateAutoPause(currentSpeedSmooth);

            eventBus.postAsync(new PaceSpeedEvent());

        }


        recordHarness.logSpeed("downstream", sourceId, String.valueOf(addMetersPerSec), String.valueOf(recordStatsStorage.getMaxSpeedMetersPerSec()), "", String.valueOf(recordStatsStorage.getAvgSpeedMetersPerSec()), mmfSystemTime.currentTimeMillis());
    }

    /**
     * Each add-series method builds one TimeSeries row for the current pending record, stamped
     * with wall-clock time and elapsed timer milliseconds, with only its own metric filled and the
     * rest null.
     */
    protected void addSpeedTimeSeriesData(Float instantaneousSpeed)
    {
        TimeSeries timeSeries = new TimeSeries(PendingWorkoutManager.getRecordLocalId(), mmfSystemTime.currentTimeMillis(),
                recordTimer.getTotalMsec(),
                null, //Distance
                Double.valueOf(instantaneousSpeed), //Speed
                null, //HR
                null,
                null, //NumSteps
                null, //Stride
                null,
                null,
                null
        );

        workoutManager.addTimeSeries(timeSeries);
    }

    /**
     * Stores the stride length in the stride slot of a new row.
     */
    protected void addStrideLengthTimeSeriesData(Float strideLength)
    {
        TimeSeries timeSeries = new TimeSeries(PendingWorkoutManager.getRecordLocalId(), mmfSystemTime.currentTimeMillis(),
                recordTimer.getTotalMsec(),
                null, //Distance
                null, //Speed
                null, //HR
                null,
                null, //NumSteps
                Double.valueOf(strideLength), //Stride
                null,
                null,
                null
        );

        workoutManager.addTimeSeries(timeSeries);
    }

    /**
     * Stores the step count in the steps slot of a new row.
     */
    protected void addStrideCadenceSeriesData(Integer numSteps)
    {
        TimeSeries timeSeries = new TimeSeries(PendingWorkoutManager.getRecordLocalId(), mmfSystemTime.currentTimeMillis(),
                recordTimer.getTotalMsec(),
                null, //Distance
                null, //Speed
                null, //HR
                null,
                numSteps, //NumSteps
                null, //Stride
                null,
                null,
                null
        );

        workoutManager.addTimeSeries(timeSeries);
    }

    /**
     * Called from updateDistanceStatFromTotal with the running total, so each row holds cumulative
     * meters, not a delta.
     */
    protected void addDistanceSeriesData(Float currentDistance)
    {
        TimeSeries timeSeries = new TimeSeries(PendingWorkoutManager.getRecordLocalId(), mmfSystemTime.currentTimeMillis(),
                recordTimer.getTotalMsec(),
                Double.valueOf(currentDistance), //Distance
                null, //Speed
                null, //HR
                null,
                null, //NumSteps
                null, //Stride
                null,
                null,
                null
        );

        workoutManager.addTimeSeries(timeSeries);
    }

    /**
     * Stores the heart rate in the heart-rate slot of a new row.
     */
    protected void addHeartRateTimeSeriesData(Integer heartRate)
    {
        TimeSeries timeSeries = new TimeSeries(PendingWorkoutManager.getRecordLocalId(), mmfSystemTime.currentTimeMillis(),
                recordTimer.getTotalMsec(),
                null, //Distance
                null, //Speed
                heartRate, //HR
                null,
                null, //NumSteps
                null, //Stride
                null,
                null,
                null
        );

        workoutManager.addTimeSeries(timeSeries);
    }
}
