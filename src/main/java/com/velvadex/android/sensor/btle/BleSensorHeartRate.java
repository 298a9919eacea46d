/*
 * Heart-rate sensor built on BleSensor that turns broadcasts into readings. init creates one
 * HwSensorData entry with instant, average, minimum and maximum beats-per-minute values, and
 * installs HeartRateBroadcastReceiver as the gattUpdateReceiver that BleSensor registers. The
 * receiver tracks connects and disconnects, enables notification on the heart-rate measurement
 * characteristic after service discovery, and passes bond changes to handleBondStateChange. It
 * also folds each bpm value into a running average, minimum and maximum. setHwSensorController
 * must be called before any connect or disconnect broadcast arrives, since both of those handlers
 * use the controller.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

/**
 * HR Sensor class for Native Bluetooth HRM Sensor
 */
public class BleSensorHeartRate extends BleSensor
{
    private HwSensorEnum hwSensorType;

    private BluetoothGattCharacteristic notifyCharacteristic;
	/**
	 * Set back to MMF_SENSOR_LOCATION_NOT_CONNECTED on each disconnect.
	 */
	private byte cachedSensorLocation          = MMF_SENSOR_LOCATION_NOT_CONNECTED;

    /**
     * Running statistics over every reading received while not paused; a zero in bpmMin or bpmMax
     * means no reading has been taken yet.
     */
    private int    bpmCount                    = 0;
    private int    bpmMin                      = 0;
    private int    bpmMax                      = 0;
    private double bpmCumulativeAverage        = 0;

	/**
	 * These share names with injected fields of BleSensor; the inject binding fills both sets.
	 */
	@Inject @ForApplication Context context;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject RecordTimer recordTimer;
	@Inject AnalyticsManager analytics;

    public final static byte MMF_SENSOR_LOCATION_NOT_CONNECTED = -4;
    public final static HwSensorType[] DATA_UPDATE_TYPES = { HwSensorType.HEART_RATE };

    private HwSensorController hwSensorController;

    public BleSensorHeartRate() {
        super();
        hwSensorType = HwSensorEnum.HEART_RATE;
    }

    private int getLocation() {

        return 0;
    }

    /**
     * Runs after super.init and replaces data with a list holding one heart-rate entry, which the
     * receiver later updates through data.get(0). Every reading starts as naText, and the receiver
     * created here is the one connectHardware registers.
     */
    @Override
    public void init() {
        super.init();

        data = new ArrayList<HwSensorData>();
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.AVERAGE, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MIN, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MAX, hrData.new DataValue(R.string.sensorNameHeartRate, R.string.maximum, HwSensorData.UnitsValue.BEATS_PER_MIN));
		hrData.setAllReadings(naText);
        data.add(hrData);
        this.gattUpdateReceiver = new HeartRateBroadcastReceiver();
    }

    public void setHwSensorController(HwSensorController hwSensorController) {
        this.hwSensorController = hwSensorController;
    }

    @Override
    public HwSensorEnum getHwSensorType(){
        return hwSensorType;
    }

    public void setHwSensorType(HwSensorEnum hwSensorType){
        this.hwSensorType = hwSensorType;
    }


    /**
     * Reads the device name, so bluetoothDevice must be set. The connection status is true only
     * when this runs after the state has become SENSOR_CONNECTED, as it does in the connect
     * handler.
     */
    private Map<String, Object> buildTrackSensorDimensions() {
        Map<String, Object> attributes = new HashMap<String, Object>();

        attributes.put("label", bluetoothDevice.getName());
        attributes.put("sensor_connection_status", sensorState == HwSensorController.SensorState.SENSOR_CONNECTED);
        attributes.put("sensor-connection-type", getHwSensorType().getName());
        attributes.put("sensor-manufacturer", "");
        attributes.put("sensor-model", "");

        return attributes;
    }

    private class HeartRateBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED".equals(action))
            {
                // The state is set first, so listeners and the analytics dimensions both see
                // SENSOR_CONNECTED; the instant and count readings show dashText until the first
                // value arrives.
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                hwSensorController.addDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                for (HwSensorData categoryData : data){
                    categoryData.setReading(HwSensorData.DataType.INSTANT, dashText);
                    categoryData.setReading(HwSensorData.DataType.COUNT, dashText);
                }
                notifyConnectionStateChange(false);
                analytics.trackSensorConnected(buildTrackSensorDimensions());
            }
            else if ("com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED".equals(action))
            {
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                // Only the instant reading goes back to naText; the average, minimum and maximum
                // keep their last values.
                cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;
                for (HwSensorData categoryData : data){
                    categoryData.setReading(HwSensorData.DataType.INSTANT, naText);
                }
                hwSensorController.removeDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
                notifyDataUpdate(false);
                notifyConnectionStateChange(false);
            }
            else if ("com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED".equals(action))
            {
                BluetoothGattCharacteristic characteristic;
                // Scans every characteristic of every discovered service for the heart-rate
                // measurement UUID. A match that allows reads is read once, and a match that
                // allows notification becomes notifyCharacteristic with notification turned on.
                for (BluetoothGattService bluetoothGattService : bluetoothService.getSupportedGattServices()) {
                    for (BluetoothGattCharacteristic gattCharacteristic : bluetoothGattService.getCharacteristics()) {
                        if (gattCharacteristic.getUuid().equals(UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT))) {
                            int charaProp = gattCharacteristic.getProperties();
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                // If there is an active notification on a characteristic, clear it first so it doesn't update the data field on
                                // the user interface.
                                if (notifyCharacteristic != null) {
                                    bluetoothService.setCharacteristicNotification(notifyCharacteristic, false);
                                    notifyCharacteristic = null;
                                }
                                bluetoothService.readCharacteristic(gattCharacteristic);
                            }
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                characteristic = gattCharacteristic;
                                notifyCharacteristic = characteristic;
                                bluetoothService.setCharacteristicNotification(characteristic, true);
                            }
                        }
                    }

                }
                MmfLogger.debug("GattServices");
            }
            else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
            {
                // ERROR is the default when the extra is missing, and it matches none of the bond
                // states that handleBondStateChange handles.
                handleBondStateChange(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR), (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
            else if ("com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE".equals(action))
            {
				int bpm;
				String bpmString = intent.getStringExtra("com.velvadex.android.sensor.btle.EXTRA_DATA");
                try {
                    // A missing or non-numeric extra throws NumberFormatException, so the reading
                    // is logged and dropped without touching any statistic.
                    bpm = Integer.parseInt(bpmString);
                } catch(NumberFormatException e) {
                    MmfLogger.error("BleSensorHeartRate cannot parse bpm.", e);
                    return;
                }

				if ((cachedSensorLocation == MMF_SENSOR_LOCATION_NOT_CONNECTED) && (bpm > 0)) {

				}

                // Readings that arrive while paused are discarded outright, so they never enter
                // the average, minimum, maximum or count.
                if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED)
                {
                    // Incremental mean computed before bpmCount is raised: with an average of 70
                    // over 2 readings and a new bpm of 76, (70*2+76)/3 gives 72.
                    bpmCumulativeAverage = ((bpmCumulativeAverage * bpmCount) + bpm) / (bpmCount+1);

                    // A zero bpmMin counts as unset, so the first reading always becomes the
                    // minimum; the same holds for bpmMax below.
                    if ((bpmMin == 0) || (bpmMin > bpm))
                    {
                        bpmMin = bpm;
                        data.get(0).setReading(HwSensorData.DataType.MIN, Long.toString(bpmMin));
                    }
                    if ((bpmMax == 0) || ((bpmMax < bpm)))
                    {
                        bpmMax = bpm;
                        data.get(0).setReading(HwSensorData.DataType.MAX, Long.toString(bpmMax));
                    }
                    bpmCount++;

                    // Rounded to a whole number for display; for example 72.5 becomes 73, because
                    // Math.round rounds halves up.
                    long bpmAverage = Math.round(bpmCumulativeAverage);

                    // Update the listener
                    data.get(0).setReading(HwSensorData.DataType.INSTANT, Integer.toString(bpm));
                    data.get(0).setReading(HwSensorData.DataType.AVERAGE, Long.toString(bpmAverage));
                    notifyDataUpdate(false);
                }
            }
        }
    }

}
