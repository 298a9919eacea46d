package com.velvadex.android.sensor;

import android.content.Context;
import android.os.Handler;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.sensor.HwSensorController.HardwareState;
import com.velvadex.android.sensor.HwSensorController.SensorState;
import com.velvadex.android.sensor.HwSensorData.DataType;
import com.velvadex.android.sensor.HwSensorData.DataValue;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Base for hardware sensors: holds one HwSensorData per display category and routes state and data
 * events to HwSensorManager, on the handler's thread unless the caller says it is already there.
 * If no data update arrives within SENSOR_TIMEOUT, the readings chosen for timeout are reset to
 * the dash text.
 */
public abstract class HwSensor {
    /**
     * Milliseconds without a data update before readingTimeout fires; 5000 means readings go to a
     * dash five seconds after the last update.
     */
    private static final long SENSOR_TIMEOUT = 5000;
    protected HwSensorController.SensorState sensorState;
    protected String naText;
    protected String dashText;
    protected HwSensorController.HardwareState hardwareState;

    protected ArrayList<HwSensorData> data;

    private int[] dashReadings;

    @Inject
    HwSensorManager mHwSensorManager;
    @Inject
    UserManager userManager;
    @Inject
    @ForApplication
    Context context;
    @Inject
    NtpSystemTime ntpSystemTime;
    @Inject
    WorkoutManager workoutManager;

    private Handler mHandler;

    /**
     * Runs on the handler's thread. It does nothing until setDashReadingsForTimeout has been
     * called, and the notifyDataUpdate it calls schedules it again, so it keeps repeating every
     * SENSOR_TIMEOUT while no real data arrives and a user is signed in.
     */
    private Runnable readingTimeout = new Runnable() {
        public void run() {
            if (dashReadings != null) {
                for (int type : dashReadings) {
                    // Each listed category is indexed into data, so every listed value must be
                    // below data.size().
                    setReading(type, HwSensorData.DataType.INSTANT, dashText);
                }

                notifyDataUpdate(true);
            }
        }
    };

    protected HwSensor() {
        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
        naText = null;
        dashText = null;
        hardwareState = HwSensorController.HardwareState.HARDWARE_DISABLED;
        dashReadings = null;

        // create Handler to communicate with UI thread
        mHandler = new Handler();
    }

    /**
     * This method will be implemented in the child class to do whatever setup
     * is necessary to get the device into a state ready to start connecting and receiving data
     */
    public abstract void connectHardware();

    /**
     * This method will be implemented in the child class in order to make sure that the
     * sensor reading are reset while the sensor has not started reading yet.
     */
    public abstract void reset();

    /**
     * This method will be implemented in the child class in order to make sure that the
     * needed sensor reading can start once the sensor is connected and is ready to receive data
     */
    public abstract void start();

    /**
     * This method will be implemented in the child class in order to make sure that the
     * needed sensor reading are stop once the sensor reading is no longer needed.
     */
    public abstract void stop();

    /**
     * This method will be implemented in the child class to stop reading and temporarily
     * clean up connection to sensor - this will allow hardware to be disconnected.
     */
    public abstract void pause();

    public abstract void installSupportingService();

    public abstract HwSensorEnum getHwSensorType();

    public abstract String getSignalStrength();

    public abstract String getDeviceId();

    public abstract String getDeviceManufacturer();

    /**
     * Must run after injection, since it reads context, and before any reading accessor; data
     * starts empty, so no category exists until the subclass adds entries.
     */
    protected void init() {
        data = new ArrayList<HwSensorData>();
        naText = context.getString(R.string.NA);
        dashText = context.getString(R.string.enDash);
    }

    /**
     * The values are category indexes into data, not DataType constants. Passing no values stores
     * an empty array, which makes the timeout send an update without changing any reading.
     */
    protected void setDashReadingsForTimeout(int... dashReadings) {
        this.dashReadings = dashReadings;
    }

    /**
     * This method will notify an error that has occurred within the specific sensor
     *
     * @param error The sensor error.
     */
    protected void notifyOnSensorError(HwSensorError error) {
        mHwSensorManager.onSensorError(error);
    }

    /**
     * This method will notify the hardware state has changed.
     *
     * @param fromMainThread whether the caller already runs on the handler's thread; otherwise the event is posted to it.
     */
    protected void notifyHardwareStateChange(boolean fromMainThread) {
        if (fromMainThread) {
            mHwSensorManager.onSensorHardwareStateChange(hardwareState, this);
        } else {
            final HwSensor sensor = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHwSensorManager.onSensorHardwareStateChange(hardwareState, sensor);
                }
            });
        }
    }

    /**
     * This method will notify the sensor state has changed.
     *
     * @param fromMainThread whether the caller already runs on the handler's thread; otherwise the event is posted to it.
     */
    protected void notifyConnectionStateChange(boolean fromMainThread) {
        // A disconnected sensor stops the pending timeout so stale dashes are not pushed after
        // disconnect; any other state leaves it scheduled.
        if (sensorState == HwSensorController.SensorState.SENSOR_DISCONNECTED) {
            mHandler.removeCallbacks(readingTimeout);
        }

        if (fromMainThread) {
            mHwSensorManager.onSensorConnectStateChanger(sensorState, this);
        } else {
            final HwSensor sensor = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // sensorState is read when the post runs, not when it was queued, so a later
                    // change can be delivered twice while an earlier one is skipped.
                    mHwSensorManager.onSensorConnectStateChanger(sensorState, sensor);
                }
            });
        }
    }

    /**
     * This method will notify that a data update from the specific sensor is available using
     * the current system time as the timestamp.
     *
     * @param fromMainThread whether the caller already runs on the handler's thread; otherwise the event is posted to it.
     */
    protected void notifyDataUpdate(boolean fromMainThread) {
        // With no signed-in user the update is dropped entirely, including the timeout
        // rescheduling done by the two-argument overload.
        User user = userManager.getCurrentUser();
        if (user != null) {
            long now = ntpSystemTime.currentTimeMillis();
            notifyDataUpdate(fromMainThread, now);
        }
    }

    /**
     * This method will notify that a data update from the specific sensor is available.
     *
     * @param fromMainThread whether the caller already runs on the handler's thread; otherwise the event is posted to it.
     * @param timestamp      the timestamp for this event.
     */
    protected void notifyDataUpdate(boolean fromMainThread, long timestamp) {
        // Removing before reposting keeps at most one pending timeout, so each update restarts the
        // five-second window.
        mHandler.removeCallbacks(readingTimeout);

        if (fromMainThread) {
            mHwSensorManager.onSensorDataUpdate(this, timestamp);
        } else {
            final long ts = timestamp;
            final HwSensor sensor = this;
            // This event should occur in the main thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHwSensorManager.onSensorDataUpdate(sensor, ts);
                }
            });
        }

        // Scheduled after the update is dispatched, whether the dispatch was direct or posted.
        mHandler.postDelayed(readingTimeout, SENSOR_TIMEOUT);
    }

    public SensorState getSensorState() {
        return sensorState;
    }

    public HardwareState getHardwareState() {
        return hardwareState;
    }

    /**
     * Reads category 0; data.get throws when data is empty, and user must be non-null or
     * getDisplayMeasurementSystem throws.
     */
    public String getReading(DataType dataType) {
        User user = userManager.getCurrentUser();
        String returnValue = null;
        if (data.get(0) != null) {
            returnValue = data.get(0).getReading(dataType, user.getDisplayMeasurementSystem());
        }

        return returnValue;
    }

    public DataValue getData(DataType dataType) {
        DataValue returnValue = null;
        if (data.get(0) != null) {
            returnValue = data.get(0).getData(dataType);
        }

        return returnValue;
    }

    public String getReading(int category, DataType dataType) {
        User user = userManager.getCurrentUser();
        String returnValue = null;
        if (data.get(category) != null) {
            returnValue = data.get(category).getReading(dataType, user.getDisplayMeasurementSystem());
        }

        return returnValue;
    }

    /**
     * Silently ignores a null entry; an index past the end of data throws.
     */
    public void setReading(int category, DataType dataType, String reading) {
        if (data.get(category) != null) {
            data.get(category).setReading(dataType, reading);
        }
    }

    public float getValue(DataType dataType) {
        // -1 is returned only when the category entry is null.
        float returnValue = -1f;
        if (data.get(0) != null) {
            returnValue = data.get(0).getValue(dataType);
        }

        return returnValue;
    }

    public float getValue(int category, DataType dataType) {
        float returnValue = -1f;
        if (data.get(category) != null) {
            returnValue = data.get(category).getValue(dataType);
        }

        return returnValue;
    }

    public void setValue(int category, DataType dataType, float value) {
        if (data.get(category) != null) {
            data.get(category).setValue(dataType, value);
        }
    }

    public DataValue getData(int category, DataType dataType) {
        DataValue returnValue = null;
        if (data.get(category) != null) {
            returnValue = data.get(category).getData(dataType);
        }

        return returnValue;
    }

    public int getId() {
        return getHwSensorType().getId();
    }

    /**
     * Category count comes from the sensor type, not from data.size(); the two must match for
     * category loops to stay in range.
     */
    public int getCategoryTotal() {
        return getHwSensorType().getConnectCellCount();
    }
}
