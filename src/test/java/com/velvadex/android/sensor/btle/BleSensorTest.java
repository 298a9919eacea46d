/*
 * Checks the BLE heart-rate path in two halves. BleService is connected to a fixed address and
 * handed measurement characteristics through the shadow GATT callback, and the value it broadcasts
 * under EXTRA_DATA is checked. The sensors are fed ACTION_DATA_AVAILABLE intents straight to their
 * gattUpdateReceiver. sensor() builds them as the app does: it injects a SensorConnectFragment and
 * asks its private HwSensorController for a sensor id on the BLE network.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import android.content.pm.PackageManager;

import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorNetwork;
import com.velvadex.android.sensor.HwSensorData.DataType;
import com.ua.zenvenix.MeasurementSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

/**
 * Heart rate from a native BLE strap: the measurement's 8 or 16 bit value as BleService sends it
 * on, and the readings the heart rate and Armour39 sensors keep from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BleSensorTest {

    private static final String ADDRESS = "00:11:22:33:AA:BB";

    @Test
    public void measurementsAreReadInTheirFlaggedWidth() throws Exception {
        // The default adapter is enabled first so initialize and connect find Bluetooth on.
        BluetoothAdapter.getDefaultAdapter().enable();
        BleService service = Robolectric.setupService(BleService.class);
        service.initialize();
        service.connect(ADDRESS);
        // The service's private GATT is read by reflection to reach the callback it registered.
        BluetoothGatt gatt = (BluetoothGatt) field(service, "bluetoothGatt");
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();

        // Flags 0x00 mark an 8-bit value, so the byte 72 goes out as "72"; flags 0x01 mark a
        // 16-bit little-endian value, so 0x2C then 0x01 is 0x012C, "300".
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement(0x00, 72));
        assertEquals("72", sent.get(sent.size() - 1).getStringExtra(BleService.EXTRA_DATA));
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement(0x01, 0x2C, 0x01));
        assertEquals("300", sent.get(sent.size() - 1).getStringExtra(BleService.EXTRA_DATA));
    }

    @Test
    public void heartRateKeepsInstantAverageMinimumAndMaximum() throws Exception {
        BleSensorHeartRate sensor = (BleSensorHeartRate) sensor(1);
        // The last reading does not parse and is skipped: the average 69 is (70 + 76 + 61) / 3 =
        // 207 / 3, and the instant stays 61.
        for (String bpm : new String[]{"70", "76", "61", "not a number"}) {
            sensor.gattUpdateReceiver.onReceive(RuntimeEnvironment.getApplication(), data(bpm));
        }
        assertEquals("61", reading(sensor, DataType.INSTANT));
        assertEquals("69", reading(sensor, DataType.AVERAGE));
        assertEquals("61", reading(sensor, DataType.MIN));
        assertEquals("76", reading(sensor, DataType.MAX));
    }

    @Test
    public void armour39IntensityIsTheShareOfTheAgePredictedMaximum() throws Exception {
        BleSensorArmour39 sensor = (BleSensorArmour39) sensor(333);
        sensor.gattUpdateReceiver.onReceive(RuntimeEnvironment.getApplication(), data("150"));
        // no birthdate: age 35, maximum 208 - 0.7 * 35 = 183
        assertEquals("150", sensor.getArmourData().getLeft());
        // 150 against the maximum of 183 is 0.82, shown as "82".
        assertEquals("82", sensor.getArmourData().getMiddle());
        assertEquals("0", sensor.getArmourData().getRight());
    }

    /** The sensor as the app's sensor controller makes it, on a phone with Bluetooth LE. */
    private static HwSensor sensor(int id) throws ReflectiveOperationException {
        // FEATURE_BLUETOOTH_LE is turned on before the controller is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SensorConnectFragment screen = new SensorConnectFragment();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Injection goes through the application graph plus the activity modules for a
        // HostActivity and the fragment modules, so the controller is the one the screen gets.
        app.getObjectGraph().plus(app.getModuleConfig().getActivityModules(Robolectric.buildActivity(HostActivity.class).get()))
                .plus(app.getModuleConfig().getFragmentModules(screen)).inject(screen);
        HwSensorController controller = (HwSensorController) field(screen, "hwSensorController");
        return controller.getSensor(id, RuntimeEnvironment.getApplication(), HwSensorNetwork.BLE);
    }

    private static Intent data(String bpm) {
        return new Intent(BleService.ACTION_DATA_AVAILABLE).putExtra(BleService.EXTRA_DATA, bpm);
    }

    private static String reading(BleSensorHeartRate sensor, DataType type) {
        return sensor.getData(type).getReading(MeasurementSystem.METRIC);
    }

    private static BluetoothGattCharacteristic measurement(int... bytes) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // Each int is narrowed to a byte, so values above 127 wrap to negative bytes, as they
        // arrive from a strap.
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        characteristic.setValue(value);
        return characteristic;
    }

    private static Object field(Object object, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
