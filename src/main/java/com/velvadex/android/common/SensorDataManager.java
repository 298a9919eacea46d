/*
 * Listens on the event bus for sensor updates and turns each one into stored stats for the stat
 * views. Start and recover both call register, which puts one inner handler on the bus; stop takes
 * it off and clears the sensor stats, so the calls run start (or recover) first and stop last.
 * Each handler writes to recordStatsStorage first. It appends to a time series only while the
 * timer records and is not paused, then posts an event with no payload, so listeners read the new
 * values from storage. Distance and speed go through the inherited update methods, keyed by a
 * source name.
 */
package com.velvadex.android.common;

import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.btle.Armour39Data;
import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.sensor.events.SensorUpdateCyclingCadence;
import com.velvadex.android.sensor.events.SensorUpdateDistance;
import com.velvadex.android.sensor.events.SensorUpdateHeartRate;
import com.velvadex.android.sensor.events.SensorUpdatePower;
import com.velvadex.android.sensor.events.SensorUpdateSpeed;
import com.velvadex.android.sensor.events.SensorUpdateStride;
import com.velvadex.android.sensor.events.SensorUpdateStrideCadence;
import com.velvadex.android.sensor.events.SensorUpdateStrideLengthEvent;
import com.velvadex.android.sensor.events.SensorUpdateTotalDistance;
import com.velvadex.android.sensor.events.StrideLengthEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Takes the readings of connected sensors and devices (heart rate, cadence, power, stride,
 * willpower, and distance and speed when a sensor supplies them), stores them in
 * RecordStatsStorage, adds them to the workout's time series while recording and posts the
 * events the stat views listen to.
 * Registration is idempotent, like StatsDataManager's: only one handler is ever on the bus.
 */
@Singleton
public class SensorDataManager extends DataManager {

    /**
     * Non-null exactly while a handler is registered on the bus; register and
     * stopSensorDataRegistration check it so the handler is never registered or unregistered
     * twice.
     */
    private SensorDataEventHandler eventHandler;

    @Inject
    public SensorDataManager() {
    }

    public void startSensorDataRegistration() {
        register();
    }

    /**
     * Same as start; because register does nothing when a handler already exists, calling this
     * while registered still leaves one subscriber, not two.
     */
    public void recoverSensorDataRegistration() {
        register();
    }

    /**
     * Unregisters and forgets the last workout's sensor readings.
     */
    public void stopSensorDataRegistration() {
        if (eventHandler != null) {
            eventBus.unregister(eventHandler);
            eventHandler = null;
        }
        // Runs even when nothing was registered, so calling stop twice still leaves the sensor
        // stats cleared.
        recordStatsStorage.resetSensorStats();
    }

    private void register() {
        if (eventHandler == null) {
            // A new handler object each time; Otto finds its @Subscribe methods when it is
            // registered.
            eventHandler = new SensorDataEventHandler();
            eventBus.register(eventHandler);
        }
    }

    private boolean isRecordingAndMoving() {
        // Gate for the time-series, steps, distance and willpower updates: true only while a
        // workout records and is not paused. The speed handler checks recording alone, so speed
        // also updates during a pause.
        return recordTimer.isRecordingWorkout() && !recordTimer.isPaused();
    }

    private static String text(Integer value) {
        // Null and values of zero or below show a placeholder instead of a number: 0 becomes the
        // placeholder, while 142 becomes "142".
        return (value == null || value <= 0) ? "\u2013" : String.valueOf(value);
    }

    private static String text(String value) {
        // The string counterpart: null or empty gives the same placeholder.
        return (value == null || value.isEmpty()) ? "\u2013" : value;
    }

    /**
     * @return the meters the sensor counted since its previous reading, 0 when it reports none.
     */
    private static float getLastDistanceMeters(HwSensor sensor) {
        // Takes the first category, in index order, that carries LAST_DISTANCE data and ignores
        // later ones; a negative reading is clamped, so -2.5 gives 0.
        for (int category = 0; category < sensor.getCategoryTotal(); category++) {
            if (sensor.getData(category, HwSensorData.DataType.LAST_DISTANCE) != null) {
                return Math.max(0f, sensor.getValue(category, HwSensorData.DataType.LAST_DISTANCE));
            }
        }
        return 0f;
    }

    private class SensorDataEventHandler {

        /**
         * Stats are stored and the event posted even when not recording, so live heart rate shows
         * before start and during a pause; only readings above zero go into the time series.
         */
        @Subscribe
        public void onSensorUpdateHeartRate(SensorUpdateHeartRate event) {
            recordStatsStorage.setHeartRate(text(event.getHeartRate()), text(event.getAverageHeartRate()),
                    text(event.getMaxHeartRate()), text(event.getMinHeartRate()));
            if (isRecordingAndMoving() && event.getHeartRate() != null && event.getHeartRate() > 0) {
                addHeartRateTimeSeriesData(event.getHeartRate());
            }
            eventBus.post(new HeartRateEvent());
        }

        /**
         * Cadence values go to storage as given, without the placeholder conversion, and no time
         * series is kept for bike cadence.
         */
        @Subscribe
        public void onSensorUpdateCyclingCadence(SensorUpdateCyclingCadence event) {
            recordStatsStorage.setCadence(event.getInitialCadence(), event.getAverageCadence(),
                    event.getMaxCadence(), event.getNumCadence());
            eventBus.post(new BikeCadenceEvent());
        }

        @Subscribe
        public void onSensorUpdateStrideCadence(SensorUpdateStrideCadence event) {
            recordStatsStorage.setCadence(event.getInitialCadence(), event.getAverageCadence(),
                    event.getMaxCadence(), event.getNumCadence());
            if (isRecordingAndMoving()) {
                // The current reading, getInitialCadence, is the sample added to the series.
                addStrideCadenceSeriesData(event.getInitialCadence());
            }
            eventBus.post(new RunCadenceEvent());
        }

        /**
         * Power is stored as text through the placeholder rule and, unlike heart rate, never added
         * to a time series here.
         */
        @Subscribe
        public void onSensorUpdatePower(SensorUpdatePower event) {
            recordStatsStorage.setPower(text(event.getPower()), text(event.getPowerAverage()),
                    text(event.getPowerMax()), text(event.getPowerMin()));
            eventBus.post(new BikePowerEvent());
        }

        /**
         * Stored whatever the timer state; the current stride is added to the series only while
         * moving.
         */
        @Subscribe
        public void onSensorUpdateStrideLength(SensorUpdateStrideLengthEvent event) {
            recordStatsStorage.setStrideLength(event.getCurrentStride(), event.getAverageStride());
            if (isRecordingAndMoving()) {
                addStrideLengthTimeSeriesData(event.getCurrentStride());
            }
            eventBus.post(new StrideLengthEvent());
        }

        /**
         * A foot pod's step count since it connected; stored as the workout's steps while moving.
         */
        @Subscribe
        public void onSensorUpdateStride(SensorUpdateStride event) {
            if (isRecordingAndMoving() && event.getSteps() != null) {
                try {
                    // The count arrives as text and may carry a fraction: "1234.7" parses to
                    // 1234.7 and the cast truncates it to 1234. No event is posted for steps.
                    recordStatsStorage.setTotalSteps((int) Float.parseFloat(event.getSteps()));
                } catch (NumberFormatException e) {
                    // A non-numeric count is logged and skipped, so the previously stored total
                    // stays.
                    MmfLogger.debug("SensorDataManager steps not a number: " + event.getSteps());
                }
            }
        }

        @Subscribe
        public void onSensorUpdateDistance(SensorUpdateDistance event) {
            if (!isRecordingAndMoving() || !shouldUseSensorDistance()) {
                return;
            }
            // The increment since the sensor's previous reading; the sensor id, as text, is passed
            // as the source name.
            float addMeters = getLastDistanceMeters(event.getSensor());
            updateDistanceStatFromAdditional(String.valueOf(event.getSensor().getId()), addMeters);
            if (shouldUseSensorSpeed()) {
                // Speed is worked out from the same increment and the event's time, and only when
                // sensor speed is preferred.
                updateSpeedStat(String.valueOf(event.getSensor().getId()), addMeters, event.getTime());
            }
        }

        /**
         * A device's total distance for the workout, in meters.
         */
        @Subscribe
        public void onSensorUpdateTotalDistance(SensorUpdateTotalDistance event) {
            if (isRecordingAndMoving() && shouldUseSensorDistance()) {
                // Totals use the fixed source name "device", unlike increments, which use the
                // sensor id.
                updateDistanceStatFromTotal("device", event.getTotalDistance());
            }
        }

        @Subscribe
        public void onSensorUpdateSpeed(SensorUpdateSpeed event) {
            // Only recording is checked, not pause, so a device speed reading is applied during a
            // pause as well.
            if (recordTimer.isRecordingWorkout() && shouldUseSensorSpeed()) {
                updateSpeedStat("device", event.getSpeed());
            }
        }

        @Subscribe
        public void onSensorUpdateArmour39(SensorUpdateArmour39 event) {
            Armour39Data data = event.getArmourData();
            if (data != null && isRecordingAndMoving()) {
                // Only the right-hand value is stored; a null value is stored as an empty string,
                // not the placeholder that text() gives.
                recordStatsStorage.setWillPower(data.getRight() != null ? data.getRight() : "");
            }
        }
    }
}
