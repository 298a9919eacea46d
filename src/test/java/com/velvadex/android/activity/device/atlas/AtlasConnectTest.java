package com.velvadex.android.activity.device.atlas;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.os.Looper;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.spec.AtlasServiceSpec;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Connecting shoes from the Atlas connect deep link on a phone with Bluetooth off and no shoe
 * around: the app asks for Bluetooth, its search finds nothing, the manual pairing and the
 * set-up's scan find nothing either, and the screen says so; and a connected pod whose clock cannot
 * be written is not reported as written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasConnectTest {

    @Test
    public void connectShoesWithNoneAround() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        BluetoothAdapter.getDefaultAdapter().disable();
        app.openDeepLink("mmapps://connect/atlas");
        app.waitForFragment(AtlasConnectIntroFragment.class);
        app.click(R.id.connect_shoes);
        app.waitUntil("asked to turn Bluetooth on", () -> app.shows(app.app.getString(R.string.connectivity_bluetooth_title)));
        app.shot("atlas_bluetooth_off");
        app.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, app.startedElsewhere.get(app.startedElsewhere.size() - 1).getAction());

        BluetoothAdapter.getDefaultAdapter().enable();
        app.click(R.id.connect_shoes);
        app.waitForFragment(AtlasConnectFragment.class);
        app.waitUntil("the search ended", () -> app.fragment() instanceof ManualAtlasPairingFragment);
        app.shot("atlas_manual_pairing");
        app.click(R.id.connect_button);
        app.waitUntil("the set-up", () -> app.activity() instanceof AtlasOobeActivity);
        app.clickText(app.app.getString(R.string.atlas_oobe_setup_bottom_button));
        // the set-up's scan gives up after its own time, on the screen's clock
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        app.waitUntil("no shoes found", () -> app.shows(app.app.getString(R.string.atlas_oobe_pre_trouble_shooting_title)));
        app.shot("atlas_no_shoes");
    }

    @Test
    public void aClockThePodCannotTakeIsNotReportedWritten() {
        // the connection set-up writes the pod's clock; this pod's device info lacks the clock
        AtlasDeviceInfoFeature deviceInfo = new AtlasDeviceInfoFeature(new BluetoothGattService(
                AtlasServiceSpec.ATLAS_DEVICE_INFO_SERVICE.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY), null, Runnable::run);
        boolean[] written = {false};
        deviceInfo.writeDateTime(() -> written[0] = true, (int) (System.currentTimeMillis() / 1000));
        assertFalse(written[0]);
    }
}
