/*
 * Turns broadcasts from BleService into sensor state: a receiver created in init reacts to
 * connection, service discovery, bonding and reading actions, enables heart rate notifications
 * once services are known, and passes each valid reading to onHeartRate. onHeartRate updates the
 * display strings and willpower and notifies listeners, and getArmourData packs the current values
 * for the screen. setHwSensorController must be called before the first connect or disconnect
 * broadcast, because both branches use the controller without a null check. The receiver and the
 * getters share state only through plain fields.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.user.UserAgeUtil;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The Armour39 chest strap over native BLE. It sends standard heart rate measurements; from them
 * this sensor keeps the heart rate, the intensity (heart rate as a percentage of the age-predicted
 * maximum, 208 - 0.7 x age, with age 35 when no birthdate is known) and the willpower score (the
 * intensity points earned so far: each reading adds its intensity for the seconds since the last
 * one, counted in minutes at 100%).
 */
public class BleSensorArmour39 extends BleSensor
{
    /**
     * Data types this sensor registers with the controller while connected and removes again on
     * disconnect.
     */
    public final static HwSensorType[] DATA_UPDATE_TYPES = { HwSensorType.HEART_RATE, HwSensorType.ARMOUR39 };

    /**
     * Used when there is no current user or no birthdate; it gives a maximum heart rate of 183
     * (208 - 24.5, truncated).
     */
    private static final int DEFAULT_AGE = 35;

    @Inject UserManager userManager;

    private HwSensorController hwSensorController;
    private BluetoothGattCharacteristic notifyCharacteristic;

    private String heartRate;
    private String intensity;
    /**
     * Accumulated points, kept as a double so gains below one point still add up; it is rounded
     * only when shown.
     */
    private double willpower;
    /**
     * Wall-clock time of the last accepted reading in ms; 0 means no reading yet, so the next one
     * earns nothing and only starts the interval.
     */
    private long lastReadingTime;

    @Inject
    public BleSensorArmour39() {
        super();
    }

    @Override
    public void init() {
        super.init();

        // Index 0 holds the only entry, the instant heart rate; the receiver and onHeartRate both
        // write to data.get(0), so they need init to have run first.
        data = new ArrayList<HwSensorData>();
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.setAllReadings(naText);
        data.add(hrData);
        // Both display strings start as the not-available text until the first connect or reading.
        heartRate = naText;
        intensity = naText;
        // Installs the receiver that handles this sensor's GATT broadcasts.
        this.gattUpdateReceiver = new Armour39BroadcastReceiver();
    }

    public void setHwSensorController(HwSensorController hwSensorController) {
        this.hwSensorController = hwSensorController;
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.ARMOUR39;
    }

    public Armour39Data getArmourData() {
        // Willpower is rounded to a whole number: 12.49 shows as 12 and 12.5 as 13. Heart rate and
        // intensity are already strings, the not-available text before any reading.
        return new Armour39Data(heartRate, R.string.beatsPerMinute, intensity,
                String.valueOf(Math.round(willpower)), R.string.willpower);
    }

    private int getMaxHeartRate() {
        User user = userManager.getCurrentUser();
        // UserAgeUtil is asked only when a birthdate exists; otherwise the default age is used.
        int age = (user != null && user.getBirthdate() != null) ? UserAgeUtil.getUserAge(user) : DEFAULT_AGE;
        // The cast truncates: age 40 gives 208 - 28 = 180, and age 35 gives 183.5 and so 183.
        return (int) (208 - 0.7 * age);
    }

    private void onHeartRate(int bpm) {
        // Float division, then rounding: 150 bpm with a maximum of 183 gives 81.97, so 82. Values
        // above 100 occur whenever bpm exceeds the maximum.
        int percent = Math.round(100f * bpm / getMaxHeartRate());
        long now = System.currentTimeMillis();
        // Points are only earned while recording; the first reading only starts the clock.
        if (lastReadingTime > 0 && recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
            // Example: 30 seconds at 82% adds 0.5 x 82 / 100 = 0.41 points, and ten full minutes
            // at 100% add 10.
            double minutes = (now - lastReadingTime) / 60000.0;
            willpower += minutes * percent / 100.0;
        }
        // Updated on every accepted reading even when not recording, so after a resume only the
        // time since the latest reading counts.
        lastReadingTime = now;
        heartRate = Integer.toString(bpm);
        intensity = Integer.toString(percent);
        // Only the heart rate reaches the shared sensor data; intensity and willpower are read
        // through getArmourData.
        data.get(0).setReading(HwSensorData.DataType.INSTANT, heartRate);
        notifyDataUpdate(false);
    }

    private class Armour39BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action strings are spelled out here and match the constants in BleService.
            if ("com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED".equals(action)) {
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                // The data types are registered only while connected; the disconnect branch
                // removes the same ones.
                hwSensorController.addDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                // A dash marks a connected sensor with no reading yet, unlike the not-available
                // text used after a disconnect.
                data.get(0).setReading(HwSensorData.DataType.INSTANT, dashText);
                notifyConnectionStateChange(false);
            } else if ("com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED".equals(action)) {
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                data.get(0).setReading(HwSensorData.DataType.INSTANT, naText);
                heartRate = naText;
                intensity = naText;
                // Resetting the clock means the first reading after reconnecting earns no points
                // for the time spent disconnected.
                lastReadingTime = 0;
                // Dropped so the next service discovery does not try to disable a characteristic
                // of the old connection.
                notifyCharacteristic = null;
                hwSensorController.removeDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                notifyDataUpdate(false);
                notifyConnectionStateChange(false);
            } else if ("com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // BleService returns an empty list when it has no GATT connection, and this loop
                // then does nothing.
                for (BluetoothGattService gattService : bluetoothService.getSupportedGattServices()) {
                    for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                        // Only a heart rate measurement characteristic that supports notify is
                        // used; if several match, each replaces the previous one and the last
                        // stays enabled.
                        if (characteristic.getUuid().equals(UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT))
                                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            // Turns off notifications of the previously chosen characteristic
                            // before switching, so only one stays subscribed.
                            if (notifyCharacteristic != null) {
                                bluetoothService.setCharacteristicNotification(notifyCharacteristic, false);
                            }
                            notifyCharacteristic = characteristic;
                            bluetoothService.setCharacteristicNotification(characteristic, true);
                        }
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Missing extras arrive as BluetoothDevice.ERROR and a null device.
                handleBondStateChange(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR),
                        (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if ("com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE".equals(action)) {
                // BleService sends this action without EXTRA_DATA for characteristics other than
                // heart rate; parseInt of null then throws NumberFormatException, and the reading
                // is logged and dropped.
                String bpmString = intent.getStringExtra("com.velvadex.android.sensor.btle.EXTRA_DATA");
                try {
                    int bpm = Integer.parseInt(bpmString);
                    // Readings of 0 and readings while the sensor is paused are ignored, so they
                    // neither change the display nor move the willpower clock.
                    if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED && bpm > 0) {
                        onHeartRate(bpm);
                    }
                } catch (NumberFormatException e) {
                    MmfLogger.error("BleSensorArmour39 cannot parse bpm.", e);
                }
            }
        }
    }
}
