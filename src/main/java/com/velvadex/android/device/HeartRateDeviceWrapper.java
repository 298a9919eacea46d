/*
 * Connects a Bluetooth LE heart-rate sensor and turns its readings into event-bus events, recorded
 * data and analytics. A DeviceCallback, created lazily, reacts to connection status: one status
 * starts feature discovery and another tears everything down. When features are discovered, the
 * heart-rate feature is saved in a field and given a notification callback, and a placeholder
 * sensor event is posted. After that, each reading posts a heart-rate update and a sensor data
 * event and is logged to the record harness. A device-info callback reports manufacturer and model
 * to analytics once both are known. resetDeviceConnectionCallbacks clears the shared callback and
 * feature fields so the next connection starts fresh.
 */
package com.velvadex.android.device;

import android.content.res.Resources;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Aggregates;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.events.SensorDataEvent;
import com.velvadex.android.sensor.events.SensorErrorEvent;
import com.velvadex.android.sensor.events.SensorUpdateHeartRate;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.heartrate.BleHeartRate;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoManufacturerNameCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoModelNumberCallback;
import com.ua.dalnelia.core.features.heartrate.HeartRateMeasurement;
import com.ua.dalnelia.core.features.heartrate.HeartRateNotificationCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import javax.inject.Inject;

public class HeartRateDeviceWrapper extends DeviceWrapper {
    private static final String TAG = "HeartRateDeviceWrapper";

    /**
     * Created on first request in getDeviceCallback and set back to null by
     * resetDeviceConnectionCallbacks, so a cancelled callback is replaced by a new one.
     */
    protected MyDeviceConnectionCallback deviceConnectionCallback;
    /**
     * Set in onFeaturesDiscovered; it stays null when the device lacks the feature and is cleared
     * on reset.
     */
    protected BleHeartRate heartRateFeature;

    public HeartRateDeviceWrapper() {
        super();
    }

    /**
     * These fields are filled by injection after the constructor runs, so they are still null
     * inside the constructor.
     */
    @Inject Resources res;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject EventBus eventBus;
    @Inject RecordTimer recordTimer;
    @Inject WorkoutManager workoutManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject RecordHarness recordHarness;

    @Override
    protected DeviceCallback getDeviceCallback() {
        // Reuses one callback per connection cycle, so repeated calls return the same instance
        // until a reset clears it.
        if(deviceConnectionCallback == null) {
            deviceConnectionCallback = new MyDeviceConnectionCallback();
        }
        return deviceConnectionCallback;
    }

    /**
     * The type of device that this DeviceWrapper implements
     */
    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.HEART_RATE;
    }

    /** 
     * Resets all connection objects to the starting state
     */
    @Override
    protected void resetDeviceConnectionCallbacks() {
        // The callback is detached from the connection before it is cancelled, so no further
        // events reach it; cancel then sets its flag and posts a not-discovered event.
        if(deviceConnectionCallback != null) {
            if(deviceConnection != null) {
                deviceConnection.removeCallback(deviceConnectionCallback);
            }
            deviceConnectionCallback.cancel();
            deviceConnectionCallback = null;
        }
        // Only the reference is cleared; the feature object itself is not told anything here.
        if(heartRateFeature != null) {
            heartRateFeature = null;
        }
    }

    private class MyDeviceConnectionCallback implements DeviceCallback {

        /**
         * Set only by cancel; once true, every later callback is logged and ignored.
         */
        private boolean cancelled;


        @Override
        public void onStatusChanged(DeviceConnection connection, int newStatus, DeviceCallbackException e) {
            MmfLogger.info(TAG + " onStatusChanged. Device status changed for " + connection.getDevice().getAddress()
                    + "  " + convertDeviceStatusToDebug(newStatus));
            if (cancelled) {
                MmfLogger.warn(TAG + " onStatusChanged was called after being cancelled. WTF?");
            } else {
                // A mismatch is only logged, and the handling below still works on the
                // deviceConnection field.
                if (connection != deviceConnection) {
                    MmfLogger.warn(TAG + " onStatusChanged was called for a different DeviceConnection. WFT?");
                }
                // Status 1 marks a pending connect response, status 2 clears that mark and starts
                // feature discovery, and status 4 tears down the callback and the connection; any
                // other value only produces the event below.
                switch (newStatus) {
                    case 1:
                        waitingConnectStatusResponse = true;
                        break;
                    case 2:
                        waitingConnectStatusResponse = false;
                        deviceConnection.discoverFeatures();
                        break;
                    case 4:
                        // This cancels the callback currently running, but the event below is
                        // still posted because the cancelled check has already passed.
                        resetDeviceConnectionCallbacks();
                        resetDeviceConnection();
                        break;
                    default:
                        break;
                }
                // Posted for every status that reaches this point, including values the switch
                // does not handle.
                eventBus.post(new DeviceStateConnectionChangedEvent(newStatus, getType(), getDeviceAddress(), getSerialNumber()));
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
            MmfLogger.debug(TAG + " onFeaturesDiscovered. Device address is " + connection.getDevice().getAddress());

            if(cancelled) {
                MmfLogger.warn(TAG + " onFeaturesDiscovered was called after being cancelled. WTF?");
            } else  {
                if(connection != deviceConnection) {
                    MmfLogger.warn(TAG + " onFeaturesDiscovered was called for a different DeviceConnection. WTF?");
                }
                // On an error or a closed connection the device is disconnected and no discovery
                // event is posted.
                if(error != null || deviceConnection.isClosed()) {
                    MmfLogger.warn(TAG + " onFeaturesDiscovered was called with an error status or with a closed connection. Bailing out. WTF?" + (error == null ? "" : error.getMessage()), error);
                    disconnect();
                    return;
                }


                heartRateFeature = connection.getFeature(BleHeartRate.class);
                // A device without the heart-rate feature is treated as unsupported: it is
                // disconnected, forgotten by the manager, and a failed discovery event and an
                // error event are posted.
                if (heartRateFeature == null) {
                    MmfLogger.warn(TAG + "onFeaturesDiscovered returned null BleHeartRate feature. device is unsupported.");
                    disconnect();
                    baseDeviceManager.forgetDevice(connection.getDevice());
                    eventBus.post(new DeviceFeaturesDiscoveredEvent(false, getDeviceAddress()));
                    eventBus.post(new SensorErrorEvent(appContext.getString(R.string.sensorDialogTitle)));
                } else {
                    // The callback is registered before measurements are enabled, so readings that
                    // arrive right after enabling have a receiver.
                    MyHeartRateCallback heartRateCallback = new MyHeartRateCallback();
                    heartRateFeature.registerCallback(heartRateCallback);
                    heartRateFeature.enableHeartRateMeasurement();
                    eventBus.post(new DeviceFeaturesDiscoveredEvent(true, getDeviceAddress()));

                    // Posts a first sensor data event with the NA string in all seven cells and no
                    // reading yet; each later reading posts the same shape with the left cell
                    // filled.
                    String na = res.getString(R.string.NA);
                    SensorDataEvent event = new SensorDataEvent(na, na, na, na, na, na, na);
                    event.setSensorType(1);
                    event.setDataLeftCellUnits(res.getString(R.string.beatsPerMinute));
                    event.setConnectionType(res.getString(R.string.sensorDialogBTLESensor));
                    event.setDeviceId(connection.getDevice().getAddress());
                    // Signal strength is always reported as the fixed string "100".
                    event.setSignalStrengh("100");
                    eventBus.post(event);

                    // One callback instance receives both reads, so it can combine the answers
                    // however they arrive; without the device-info feature, analytics gets an
                    // empty manufacturer and the sensor type's name instead.
                    BleDeviceInfo deviceInfoFeature = connection.getFeature(BleDeviceInfo.class);
                    if (deviceInfoFeature != null) {
                        MyDeviceInfoCallback callback = new MyDeviceInfoCallback();
                        deviceInfoFeature.getModelNumber(callback);
                        deviceInfoFeature.getManufacturerName(callback);
                    } else {
                        analyticsManager.trackDeviceConnected("", HwSensorEnum.HEART_RATE.getName());
                    }
                }
            }
        }


        /**
         * The event is sent with postAsync rather than post, so it does not wait on subscribers
         * before returning.
         */
        public void cancel() {
            cancelled = true;
            eventBus.postAsync(new DeviceFeaturesDiscoveredEvent(false, getDeviceAddress()));
        }
    }

    private class MyHeartRateCallback implements HeartRateNotificationCallback {
        /**
         * Statistics belong to this callback instance, so each successful discovery starts with
         * empty aggregates.
         */
        private Aggregates<Integer> heartRateAggregates = new Aggregates<>();

        public MyHeartRateCallback() {}

        @Override
        public void onHeartRateMeasurementChanged(HeartRateMeasurement heartRateMeasurement) {
            int heartRate = heartRateMeasurement.getHeartRate();
            // Only readings taken while a workout is recording feed the aggregates; the int casts
            // drop any fraction, so an average of 72.6 is reported as 72.
            if(recordTimer.isRecordingWorkout()) {
                heartRateAggregates.addValue(heartRate);
                eventBus.post(new SensorUpdateHeartRate(heartRate, (int) heartRateAggregates.getAverage(), (int) heartRateAggregates.getMax(), (int) heartRateAggregates.getMin()));
            }else{
                // Outside recording the statistics are sent as null, and the aggregates are kept,
                // so the values resume from their old totals if recording starts again.
                eventBus.post(new SensorUpdateHeartRate(heartRate, null, null, null));
            }
            // Every reading is logged to the record harness, whether or not a workout is
            // recording.
            recordHarness.logHeartRate("com.ua.heart-rate", String.valueOf(heartRate), heartRateMeasurement.getTimeStamp());
            String na = res.getString(R.string.NA);
            SensorDataEvent event = new SensorDataEvent(na,na,na,na,na,na,na);
            event.setSensorType(1);
            event.setDataLeftCell(String.valueOf(heartRate));
            event.setDataLeftCellUnits(res.getString(R.string.beatsPerMinute));
            event.setConnectionType(res.getString(R.string.sensorDialogBTLESensor));
            // The device id comes from the outer wrapper's device, not from a connection passed to
            // this callback.
            event.setDeviceId(getDevice().getAddress());
            event.setSignalStrengh("100");
            eventBus.post(event);
        }
    }

    /**
     * The two reads may finish in either order: each handler stores its value and reports to
     * analytics only when the other value is already set, so the report goes out once both have
     * arrived and never if either stays null.
     */
    private class MyDeviceInfoCallback implements DeviceInfoModelNumberCallback, DeviceInfoManufacturerNameCallback {
        String manufacturerName;
        String modelNumber;

        @Override
        public void onModelNumberRead(String modelNumber) {
            this.modelNumber = modelNumber;
            if (manufacturerName != null) {
                analyticsManager.trackDeviceConnected(manufacturerName, this.modelNumber);
            }
        }

        @Override
        public void onManufacturerNameRead(String manufacturerName) {
            this.manufacturerName = manufacturerName;
            if (modelNumber != null) {
                analyticsManager.trackDeviceConnected(this.manufacturerName, modelNumber);
            }
        }
    }
}
