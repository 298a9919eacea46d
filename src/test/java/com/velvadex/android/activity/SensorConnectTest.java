/*
 * Robolectric tests of the sensor connection screens opened from the connections hub. A Bluetooth
 * LE heart-rate search with no device around leaves an empty result dialog while a scan callback
 * stays registered. A stride sensor search on a phone given the ANT radio feature and plugin
 * package ends with the service-required toast. A bike power reading fed into the sensor object
 * shows on screen. A pre-scan filter built with two service UUIDs yields one scan filter for each.
 * Phone capabilities are faked through the package manager's shadow and the default Bluetooth
 * adapter.
 */
package com.velvadex.android.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.scan.LollipopBleScan;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.ant.AntSensorBikePower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Sensors from the connections hub: a Bluetooth heart rate search with no sensor around, and an
 * ANT+ search that the ANT+ stand-in ends with "not installed"; a scan pre-filtered to two
 * services looks for either.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorConnectTest {

    @Test
    public void searchForSensorsWithNoneAround() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        ShadowPackageManager phone = Shadows.shadowOf(app.app.getPackageManager());
        // The phone reports Bluetooth LE support and its adapter is switched on before the search
        // starts.
        phone.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.sensorNameHeartRate));
        app.waitForFragment(SensorConnectFragment.class);
        app.click(R.id.btnConnectSensorConnect);
        // Both the scanning text and the results dialog must be up before the dialog is read.
        app.waitUntil("the search", () -> app.shows(app.app.getString(R.string.scanningDevices)) && app.dialog() != null);
        // The dialog's list adapter holds zero rows: no device was found.
        assertEquals("nothing found", 0, ((android.app.AlertDialog) app.dialog()).getListView().getAdapter().getCount());
        // A callback still registered on the shadow scanner shows a scan was started and not yet
        // stopped.
        assertFalse(Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        app.shot("sensor_search_empty");
        // The dialog is cancelled so the stride sensor's screen can be opened next.
        app.dialog().cancel();

        // a phone with an ANT radio and the ANT+ plugins: the stride sensor's search
        giveAntPlus(phone);
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.sensorNameStride));
        app.waitForFragment(SensorConnectFragment.class);
        // Polled because the toast comes only once the search has ended.
        app.waitUntil("the search ended", () -> app.app.getString(R.string.antServiceRequired).equals(ShadowToast.getTextOfLatestToast()));
        // The connect button shows again, so the user can retry.
        app.waitUntil("connect again", () -> ((Button) app.view(R.id.btnConnectSensorConnect)).isShown());
        app.shot("sensor_ant_not_installed");
    }

    @Test
    public void aPowerMetersReadingShowsOnItsScreen() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        ShadowPackageManager phone = Shadows.shadowOf(app.app.getPackageManager());
        giveAntPlus(phone);
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.sensorNameBikePower));
        SensorConnectFragment screen = app.waitForFragment(SensorConnectFragment.class);
        // hwSensorManager is private and read by reflection; the cast expects the bike power row
        // to hold an AntSensorBikePower.
        java.lang.reflect.Field field = SensorConnectFragment.class.getDeclaredField("hwSensorManager");
        field.setAccessible(true);
        AntSensorBikePower meter = (AntSensorBikePower) ((HwSensorManager) field.get(screen)).getSensor();
        // a reading as the ANT+ plugin hands it over
        meter.onNewCalculatedPower(0, null, null, new BigDecimal("212.8"));
        app.waitUntil("the reading", () -> "212".equals(((TextView) app.activity().findViewById(R.id.tvSensorConnectData)).getText().toString()));
        app.shot("sensor_power_reading");
    }

    @Test
    public void aScanForTwoServicesLooksForEither() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        PreScanFilter preScanFilter = new PreScanFilter.Builder()
                .addServiceUuid(ServiceSpec.HEART_RATE.uuid)
                .addServiceUuid(ServiceSpec.RUNNING_SPEED_AND_CADENCE.uuid)
                .build();
        new LollipopBleScan(app).startBleScan(app, ScanPower.BALANCED_POWER, preScanFilter);
        List<UUID> services = new ArrayList<>();
        // Only the first active scan is read, the one just started.
        for (ScanFilter filter : Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().get(0).scanFilters()) {
            services.add(filter.getServiceUuid().getUuid());
        }
        // List equality checks count and order: exactly one filter for each UUID, in the order
        // they were added.
        assertEquals(Arrays.asList(ServiceSpec.HEART_RATE.uuid, ServiceSpec.RUNNING_SPEED_AND_CADENCE.uuid), services);
    }

    /** The phone gets an ANT radio and the ANT+ plugins. */
    private static void giveAntPlus(ShadowPackageManager phone) {
        // Faked only as a system feature and a package record with a version name; no plugin code
        // is installed.
        phone.setSystemFeature("com.dsi.ant.antradio_library", true);
        PackageInfo plugins = new PackageInfo();
        plugins.packageName = "com.dsi.ant.plugins.antplus";
        plugins.versionName = "3.8.0";
        phone.installPackage(plugins);
    }
}
