package com.velvadex.android.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.sensor.ant.AntSensor;
import com.velvadex.android.sensor.ant.AntSensorBikeCadence;
import com.velvadex.android.sensor.ant.AntSensorBikePower;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeed;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence;
import com.velvadex.android.sensor.ant.AntSensorFootPod;
import com.velvadex.android.sensor.ant.AntSensorHeartRate;
import com.velvadex.android.sensor.btle.BleSensorArmour39;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.velvadex.android.sensor.btle.BtleAdapter;
import com.velvadex.android.sensor.btle.BtleSensorHeartRate;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.ua.zenvenix.activitytype.ActivityType;

import java.io.Serializable;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/** HwSensorController is responsible for maintaining a collection of HW Sensors.
 * Each type of sensor has a unique instance which can connect and disconnect from 0 or more hardware devices */
@Singleton
public class HwSensorController
{
    @ForApplication
    @Inject Context context;

    @Inject GpsStatusManager gpsStatusManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;

    // BTLE
    @Inject Provider<BtleSensorHeartRate> btleSensorHeartRateProvider;
    @Inject Provider<BleSensorHeartRate> bleSensorHeartRateProvider;

    // ANT
    @Inject Provider<AntSensorHeartRate> antSensorHeartRateProvider;
    @Inject Provider<AntSensorBikeSpeedCadence> antSensorBikeSpeedCadenceProvider;
    @Inject Provider<AntSensorBikeSpeed> antSensorBikeSpeedProvider;
    @Inject Provider<AntSensorBikeCadence> antSensorBikeCadenceProvider;
    @Inject Provider<AntSensorBikePower> antSensorBikePowerProvider;
    @Inject Provider<AntSensorFootPod> antSensorFootPodProvider;

    // BLE SOTA
    @Inject Provider<BleSensorArmour39> bleSensorArmour39Provider;

    @Inject SystemFeatures systemFeatures;
    @Inject SystemSettings systemSettings;

    /**
     * Cache of one sensor instance per requested type id; getSensor fills it and disconnectSensor
     * with isFinal removes from it. Keys are the raw int type ids passed in, so 1 and 349 are
     * separate entries even though both create a heart rate sensor.
     */
    private TreeMap<Integer,HwSensor> sensorMap = new TreeMap<Integer, HwSensor>();
    /**
     * For each data update type, the ids of sensors registered for it, ordered so the head is the
     * highest id. A type with no sensors left is removed entirely, so an absent key and an empty
     * queue mean the same thing.
     */
    private TreeMap<HwSensorType,PriorityQueue<Integer>> dataUpdateMap = new TreeMap<HwSensorType,PriorityQueue<Integer>>();


    //Hardware state
    public enum HardwareState{
        HARDWARE_READY,
        HARDWARE_DISABLED,
        HARDWARE_SUSPENDED,
        HARDWARE_NEED_SUPPORTING_SERVICE,
        HARDWARE_NOT_SUPPORTED
    }
    // Sensor state
    public enum SensorState{
        SENSOR_CONNECTED,
        SENSOR_CONNECTING,
        SENSOR_PAUSED,
        SENSOR_DISCONNECTED,
        SENSOR_DISCONNECTING,
        SENSOR_PAIRING;
    }

    // package-private constructor; instances are created through injection
    HwSensorController() {
    }

    /** Creates a sensor of the requested internal type */
    private HwSensor createSensor(int type, Context context, HwSensorNetwork deviceNetwork) {
        HwSensor hwSensor = null;

        // Type ids not listed here fall through and return null, and getSensor then caches
        // nothing.
        switch (type) {
            case HwSensorEnum.SENSOR_HEARTRATE:
            // Types 1 and 349 share one heart rate path; the only difference is the sensor type
            // set on the BLE and BTLE variants. The ANT variant gets no type set.
            case HwSensorEnum.SENSOR_UA_HEARTRATE:

                /** This assumes that all BTLE transports will have the same interface. Refactor when necessary */

                // New specific instance of the BLE Sensor
                if (hasNativeBLESupport() && (deviceNetwork == HwSensorNetwork.BLE || deviceNetwork == HwSensorNetwork.ANY)) {

                    // Each provider call is expected to give a fresh instance, and init runs
                    // before the controller is attached. Keep that order in every branch.
                    hwSensor = bleSensorHeartRateProvider.get();
                    hwSensor.init();
                    ((BleSensorHeartRate) hwSensor).setHwSensorType(type==HwSensorEnum.SENSOR_HEARTRATE? HwSensorEnum.HEART_RATE:HwSensorEnum.UA_HEARTRATE);
                    ((BleSensorHeartRate) hwSensor).setHwSensorController(this);
                }

                // New specific instance of the ANT Sensor
                else if (systemFeatures.hasAntSupport() && (deviceNetwork == HwSensorNetwork.ANT || deviceNetwork == HwSensorNetwork.ANY)) {
                    hwSensor = antSensorHeartRateProvider.get();
                    hwSensor.init();
                    ((AntSensorHeartRate) hwSensor).setHwSensorController(this);
                }

                // Handle the Moto BTLE
                else if (hasMotoBTLESupport() && (deviceNetwork == HwSensorNetwork.BLE || deviceNetwork == HwSensorNetwork.ANY)) {
                    hwSensor = btleSensorHeartRateProvider.get();
                    hwSensor.init();
                    ((BtleSensorHeartRate) hwSensor).setHwSensorType(type==HwSensorEnum.SENSOR_HEARTRATE? HwSensorEnum.HEART_RATE:HwSensorEnum.UA_HEARTRATE);
                    ((BtleSensorHeartRate)hwSensor).setHwSensorController(this);
                }
                break;


            // The cases from here on ignore deviceNetwork and build one fixed transport. A BLE
            // request for an ANT-only type still gets an ANT sensor.
            case HwSensorEnum.SENSOR_BIKE_SPEED_AND_CADENCE:
                hwSensor = antSensorBikeSpeedCadenceProvider.get();
                hwSensor.init();
                ((AntSensorBikeSpeedCadence) hwSensor).setHwSensorController(this);
                break;


            case HwSensorEnum.SENSOR_ARMOUR39:
                hwSensor = bleSensorArmour39Provider.get();
                hwSensor.init();
                ((BleSensorArmour39) hwSensor).setHwSensorController(this);
                break;

            case HwSensorEnum.SENSOR_BIKE_SPEED:
                hwSensor = antSensorBikeSpeedProvider.get();
                hwSensor.init();
                ((AntSensorBikeSpeed) hwSensor).setHwSensorController(this);
                break;


            case HwSensorEnum.SENSOR_BIKE_CADENCE:
                hwSensor = antSensorBikeCadenceProvider.get();
                hwSensor.init();
                ((AntSensorBikeCadence) hwSensor).setHwSensorController(this);
                break;


            case HwSensorEnum.SENSOR_BIKE_POWER:
                hwSensor = antSensorBikePowerProvider.get();
                hwSensor.init();
                ((AntSensorBikePower) hwSensor).setHwSensorController(this);
                break;

            case HwSensorEnum.SENSOR_STRIDE:
                hwSensor = antSensorFootPodProvider.get();
                hwSensor.init();
                ((AntSensorFootPod) hwSensor).setHwSensorController(this);
                break;
        }

        return hwSensor;
    }

    /** Disconnect a hardware device (device should remain paired at this point)
     *
     * @param type - The type of HwSensor to disconnect
     * @param isFinal - Whether the cached sensor instance is also removed */
    public void disconnectSensor(int type, boolean isFinal)
    {
        // Stopping leaves the instance cached unless isFinal is set. A later getSensor then
        // returns the same stopped object instead of creating a new one.
        HwSensor hwSensor = sensorMap.get(type);
        if (hwSensor != null)
        {
            hwSensor.stop();

            // Remove the instance of the hwSensor
            if(isFinal)
                sensorMap.remove(type);
        }
    }

    /**
     * Returns a serialized representation of this hardware device as "id|deviceId"
     */
    public String serializeSensor(HwSensor sensor)
    {
        // Example: id 7 with device id "A1" gives "7|A1". The separator is not escaped, so a
        // device id that contains a pipe makes the result ambiguous to split.
        String serializedReference = String.valueOf(sensor.getId()) + "|" + sensor.getDeviceId();

        return serializedReference;
    }

    /**
     * Returns an HwSensor of the given type
     *
     * @param sensorType the type of the sensor - see ActivitySummary
     * @param context the context
     * @param deviceNetwork - Either ANY, ANT, or BLE
     */

    public HwSensor getSensor(int sensorType, Context context, HwSensorNetwork deviceNetwork) {

        HwSensor hwSensor = null;

        hwSensor = sensorMap.get(sensorType);
        if (hwSensor != null)
        {
            // A cached sensor on the wrong transport is dropped so a new one is created. With ANY,
            // any cached instance is accepted as is.
            if (deviceNetwork == HwSensorNetwork.ANT)
            {
                // when requesting an ANT device, make sure cached device is ANT
                if (!(hwSensor instanceof AntSensor))
                    hwSensor = null;
            }
            else if (deviceNetwork == HwSensorNetwork.BLE)
            {
                // when requesting an BTLE device, make sure cached device is BTLE
                if (hwSensor instanceof AntSensor)
                    hwSensor = null;
            }
        }
        if (hwSensor == null)
        {
            // create requested sensor
            hwSensor = createSensor(sensorType, context, deviceNetwork);
            if (hwSensor != null)
                sensorMap.put(sensorType, hwSensor);
        }

        // Reads back from the map instead of returning hwSensor. If creation failed, this returns
        // the earlier cached sensor even when it was on the wrong network, or null if nothing was
        // cached.
        return sensorMap.get(sensorType);
    }

    /**
     * Returns an HwSensor of the given type on any network
     *
     * @param sensorType the type of the sensor - see ActivitySummary
     * @param context the context to report through
     */
    public HwSensor getSensor(int sensorType, Context context) {
        return getSensor(sensorType, context, HwSensorNetwork.ANY);
    }

    /** Returns the ids of the cached sensors */
    public Set<Integer> getActiveSensorsIds() {
        // This is a live view of the cache, so it changes as sensors are added or removed.
        return sensorMap.keySet();
    }

    /** Returns whether a specified sensor type is active (connected)
     *
     * @param type of the sensor - see ActivitySummary */
    public boolean isSensorActive(int type) {

        // Get the Sensor by type
        HwSensor hwSensor = sensorMap.get(type);

        // Is this active?
        return (hwSensor != null)? isSensorActive(hwSensor):false;
    }

    /** Returns whether the given sensor is active (connected)
     *
     * @param hwSensor the sensor */
    public boolean isSensorActive(HwSensor hwSensor) {

        // Only CONNECTED counts; CONNECTING, PAUSED and PAIRING report false.
        return hwSensor.getSensorState() == SensorState.SENSOR_CONNECTED;
    }

    private static class IntegerComparator implements Comparator<Integer>, Serializable {
        private static final long serialVersionUID = -4927102037938008508L;

        public int compare(Integer o1, Integer o2) {
            // Reversed ordering, so the PriorityQueue head is the largest id. Example: with ids
            // 150 and 260 queued, peek returns 260.
            return o1.equals(o2) ? 0 : o1 > o2 ? -1 : 1;
        }

    }

    /**
     * Returns true if the platform supports this data type through native or current sensor support, false otherwise.
     * This method uses the activity type in the current workout
     */
    public boolean isDataUpdateTypeSupported(HwSensorType dataUpdateType) {
        boolean isSupported = false;

        switch (dataUpdateType) {
            case DISTANCE:
                // Distance is supported if location is auto-recorded or if a sensor supports it.
                ActivityType currentActivityType = activityTypeManagerHelper.getSelectedRecordActivityType();
                // Throws if no activity type is selected for recording, because the result is
                // dereferenced without a null check.
                if ((currentActivityType.isLocationAware() && systemSettings.areLocationServicesEnabled()) ||
                        isSensorRegisteredForDataUpdateType(dataUpdateType)) {
                    isSupported = true;
                }
                break;
            case TIME:
                // Time needs no hardware, so it is always supported.
                isSupported = true;
                break;
            default:
                isSupported = isSensorRegisteredForDataUpdateType(dataUpdateType);
                break;
        }

        return isSupported;
    }

    /**
     * Returns true if a sensor currently is registered for this data update type, false otherwise
     */
    private boolean isSensorRegisteredForDataUpdateType(HwSensorType dataUpdateType) {
        return (dataUpdateMap.containsKey(dataUpdateType) && dataUpdateMap.get(dataUpdateType).size() != 0);
    }

    /**
     * Returns the highest priority sensor ID for the given dataUpdateType. The sensor is associated with
     * a single data update type. This method assumes there will always be only a single type
     * of a given dataUpdateType - see ActivitySummary
     *
     * @param dataUpdateType type of dataUpdate
     * @return return value of ActivitySummary sensor ID, 0 otherwise
     * @see com.velvadex.android.sensor.HwSensor
     */
    public int getSensorForDataUpdateType(HwSensorType dataUpdateType) {
        // 0 means no sensor; it relies on 0 never being used as a real sensor id.
        int res=0;
        if (dataUpdateMap.containsKey(dataUpdateType)) {
            PriorityQueue<Integer> list = dataUpdateMap.get(dataUpdateType);
            if (!list.isEmpty())
                res = list.peek();
        }
        return res;
    }

    /** Registers the sensor for the given data update types; the highest sensor id takes priority */
    public void addDataUpdateTypes(int sensorId, HwSensorType[] dataUpdateTypes) {
        for (HwSensorType dut : dataUpdateTypes) {
            if (dataUpdateMap.containsKey(dut)) {
                PriorityQueue<Integer> list = dataUpdateMap.get(dut);
                // Guards against duplicates, so repeated registration of the same sensor is a
                // no-op and one removal is enough to clear it.
                if (!list.contains(sensorId))
                    list.add(sensorId);
            }
            else {
                Comparator<Integer> comparator = new IntegerComparator();
                // The initial capacity of 1 only sizes the queue; it grows as needed. The
                // comparator is what gives highest-id priority.
                PriorityQueue<Integer> list = new PriorityQueue<Integer>(1, comparator);
                list.add(sensorId);
                dataUpdateMap.put(dut, list);
            }
        }
    }

    /** Unregisters the sensor from the given data update types */
    public void removeDataUpdateTypes(int sensorId, HwSensorType[] dataUpdateTypes) {
        for (HwSensorType dut : dataUpdateTypes) {
            if (dataUpdateMap.containsKey(dut)) {
                PriorityQueue<Integer> list = dataUpdateMap.get(dut);
                // Passing an int autoboxes it, so this removes by value; PriorityQueue has no
                // remove-by-index.
                list.remove(sensorId);
                // Drop empty queues so an absent key keeps meaning no sensor.
                if (list.isEmpty())
                    dataUpdateMap.remove(dut);
            }
        }
    }


    /** Returns whether BTLE is supported natively or through the Motorola API */
    public boolean hasBTLESupport() {
        boolean hasBTLESupport = hasNativeBLESupport() || hasMotoBTLESupport();

        return hasBTLESupport;
    }

    /** Handle the BTLE in the old Motorola formats */
    public boolean hasMotoBTLESupport() {
        boolean hasSupport = false;

        /* Reflection is used to check whether BluetoothGattService is present. */

        try {
            Class gattService = null;

            // The class lives in a different package depending on the platform version, so the
            // name checked depends on it.
            if (BtleAdapter.isIcsVersion()) {
                gattService = Class.forName("android.bluetooth.BluetoothGattService");
            } else {
                gattService = Class.forName("android.server.BluetoothGattService");
            }

            // Class.forName either returns a class or throws, so reaching this line means the
            // class exists.
            if (gattService != null) {
                hasSupport = true;
            }
        } catch (ClassNotFoundException e) {
            // btle not supported, do nothing
        } catch (Exception e) {
            // Any other failure is logged and treated as no support rather than thrown to the
            // caller.
            MmfLogger.error("Unexpected exception in hasBtle", e);
        }

        return hasSupport;
    }



    // Handle the BTLE as defined in the native API
    public boolean hasNativeBLESupport() {
        // Check for LE feature
        if(context != null && context.getPackageManager() != null) {
            // Returns false while context is not yet injected instead of throwing.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
        return false;
    }

}
