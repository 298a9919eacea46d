package com.velvadex.android.activity.device.atlas;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.DeviceScreens;
import com.velvadex.standin.Hal;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.Device;
import com.ua.qualevel.common.AtlasModule;
import com.ua.qualevel.ui.education.AtlasEducationActivity;
import com.ua.qualevel.ui.oobe.AtlasOobeCompleteActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.AtlasV2ShoeFoundActivity;
import com.ua.qualevel.ui.oobe.firmware.AtlasFirmwareActivity;
import com.ua.qualevel.ui.oobe.modelselect.AtlasModelSelectActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeFoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The shoe set-up after a shoe is found (no shoe is here: the test puts the found shoe where the
 * set-up's scan puts it and opens the found screen as the scan does): model, name, the gear the
 * app makes for it on the stand-in, the end of the set-up and its education pages; and a shoe
 * whose firmware is behind, whose update fails on the placeholder firmware image, and goes on when
 * the phone is turned.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasSetUpTest {

    @Test
    public void setUpAFoundShoe() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        String userId = app.userManager().getCurrentUserRef().getId();
        openSetUp(app);
        found(app, new AtlasModule(app.app), "UA Atlas 0456", "00:11:22:33:AA:02", "AT1-000456", "9.9.9");
        app.activity().startActivityForResult(new Intent(app.activity(), AtlasOobeFoundActivity.class), 1020);
        app.waitUntil("the found shoe", () -> app.activity() instanceof AtlasOobeFoundActivity);
        app.click(R.id.oobe_found_root_layout);
        app.waitUntil("the models", () -> app.activity() instanceof AtlasModelSelectActivity);
        RecyclerView models = app.view(R.id.atlas_model_recycler);
        app.clickOn(models.getChildAt(0).findViewById(R.id.atlas_model_image));
        app.shot("atlas_model_select");
        app.click(R.id.atlas_model_select_button);
        app.type(R.id.atlas_model_naming_edit_field, "Race pair");
        app.shot("atlas_model_naming");
        app.click(R.id.atlas_model_naming_next_button);

        app.waitUntil("the set-up done", () -> app.activity() instanceof AtlasOobeCompleteActivity);
        app.shot("atlas_oobe_complete");
        JsonObject gear = app.server.store.findOne("usergear", g -> "AT1-000456".equals(g.has("serial_number") ? g.get("serial_number").getAsString() : null));
        assertEquals("Race pair", gear.get("name").getAsString());
        assertEquals("00:11:22:33:AA:02", gear.get("device_address").getAsString());
        assertEquals(userId, Hal.linkId(gear, "user"));

        app.clickText(app.app.getString(R.string.btn_get_started));
        app.waitUntil("the education", () -> app.activity() instanceof AtlasEducationActivity);
        app.shot("atlas_education");
    }

    @Test
    public void aShoeWithOldFirmwareFailsItsUpdate() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        openSetUp(app);
        found(app, new AtlasV2Module(app.app), "UA Footpod 0789", "00:11:22:33:AA:03", "AT2-000789", "1.0.10-otp");
        app.activity().startActivityForResult(new Intent(app.activity(), AtlasV2ShoeFoundActivity.class), 7777);
        app.waitUntil("the found shoe", () -> app.activity() instanceof AtlasV2ShoeFoundActivity);
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        app.waitUntil("the update offered", () -> app.activity() instanceof AtlasFirmwareActivity);
        app.shot("atlas_firmware_ready");
        app.click(R.id.atlas_oobe_firmware_continue_button);
        // the bundled placeholder image fails the container check; the retry reconnects to the
        // shoe, and with no shoe there the phone's Bluetooth answers with a GATT error (133)
        BluetoothDevice shoe = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:03");
        app.waitUntil("the phone asked to connect", () -> Shadows.shadowOf(shoe).getBluetoothGatts().size() > 0);
        app.idle();
        Shadows.shadowOf(shoe).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        app.waitUntil("the update failed", () -> app.shows(app.app.getString(R.string.ua_devices_atlas_oobe_try_again)));
        app.shot("atlas_firmware_failed");
    }

    @Test
    public void aShoeWithOldFirmwareNotOnOtpFailsItsIramReset() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        openSetUp(app);
        found(app, new AtlasV2Module(app.app), "UA Footpod 0790", "00:11:22:33:AA:04", "AT2-000790", "1.0.10");
        app.activity().startActivityForResult(new Intent(app.activity(), AtlasV2ShoeFoundActivity.class), 7777);
        app.waitUntil("the found shoe", () -> app.activity() instanceof AtlasV2ShoeFoundActivity);
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        app.waitUntil("the update offered", () -> app.activity() instanceof AtlasFirmwareActivity);
        app.click(R.id.atlas_oobe_firmware_continue_button);
        // not on OTP firmware, the shoe's IRAM is reset first; with no shoe connected there is no
        // device info feature to reset it with, and the failure shows instead of a stuck progress
        app.waitUntil("the update failed", () -> app.shows(app.app.getString(R.string.ua_devices_atlas_oobe_try_again)));
    }

    @Test
    public void turningThePhoneDuringAnUpdateKeepsIt() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        openSetUp(app);
        found(app, new AtlasV2Module(app.app), "UA Footpod 0791", "00:11:22:33:AA:05", "AT2-000791", "1.0.10-otp");
        app.activity().startActivityForResult(new Intent(app.activity(), AtlasV2ShoeFoundActivity.class), 7777);
        app.waitUntil("the found shoe", () -> app.activity() instanceof AtlasV2ShoeFoundActivity);
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        app.waitUntil("the update offered", () -> app.activity() instanceof AtlasFirmwareActivity);
        app.click(R.id.atlas_oobe_firmware_continue_button);
        BluetoothDevice shoe = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:05");
        app.waitUntil("the phone asked to connect", () -> Shadows.shadowOf(shoe).getBluetoothGatts().size() > 0);
        app.rotate();
        // the update goes on: the offer to start it is not shown again
        assertFalse(app.activity().findViewById(R.id.atlas_oobe_firmware_continue_button).isShown());
    }

    /** The set-up opened from manual pairing, as the shoe connect screens open it. */
    static void openSetUp(StartedApp app) {
        HostActivity.show(app.activity(), ManualAtlasPairingFragment.class, null, false);
        app.waitForFragment(ManualAtlasPairingFragment.class);
        app.click(R.id.connect_button);
        app.waitUntil("the set-up", () -> app.activity() instanceof AtlasOobeActivity);
    }

    /** What the set-up's scan keeps of a shoe it found: the device, its serial number and firmware. */
    static void found(StartedApp app, com.ua.dalnelia.DeviceModule module, String name, String address, String serial, String firmware) {
        Device device = module.createDevice(DeviceScreens.bluetoothDevice(address, name), Runnable::run);
        AtlasOobePairingCache.setDevice(device);
        AtlasOobePairingCache.setSerialNumber(serial);
        AtlasOobePairingCache.setVersion(firmware);
    }
}
