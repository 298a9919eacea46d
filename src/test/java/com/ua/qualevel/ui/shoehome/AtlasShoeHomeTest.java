/*
 * Drives the app through a paired shoe's screens with Robolectric. A helper pairs each shoe
 * through the gear-creation callback and waits for its success flag. The tests then tap from the
 * record screen's shoe button to the shoe home and on to its details. The first test retires the
 * shoe twice: once with the server refusing calls, to see the error alert and the shoe still
 * remembered, then again until the server's gear record reads retired. The second pairs two shoes
 * and posts a connection event for whichever shoe the details do not show, on the host's own event
 * bus.
 */
package com.ua.qualevel.ui.shoehome;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasGearCreationBundle;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCompletionCallback;
import com.ua.qualevel.ui.settings.AtlasDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A paired shoe's home and details from the record screen's shoe button: the shoe is paired as the
 * set-up's last step pairs it (its gear made on the stand-in, the shoe remembered in the device
 * database), no shoe answers, and the details retire it on the stand-in (with the servers down,
 * the retire fails and the shoe stays paired); with two shoes paired, the other one connecting leaves
 * the details on their own shoe.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasShoeHomeTest {

    @Test
    public void aPairedShoesHomeDetailsAndRetiring() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        pair(app, "00:11:22:33:AA:04", "AT2-000321", "1.1.10", "Trail pair");
        // The record is fetched before the retire so that the later wait can poll its retired
        // field. The has check skips gear records without a serial_number, whose get would return
        // null and fail on getAsString.
        JsonObject gear = app.server.store.findOne("usergear", g -> g.has("serial_number") && "AT2-000321".equals(g.get("serial_number").getAsString()));

        app.click(R.id.shoe_home_btn);
        // The shoe home is recognised by its activity type and by the model name, which the test
        // expects in capitals.
        app.waitUntil("the shoe home", () -> app.activity() instanceof AtlasShoeHomeActivity && app.shows("TRAIL PAIR"));
        app.shot("atlas_shoe_home");

        app.click(R.id.atlas_shoe_home_settings_view);
        app.waitUntil("the details", () -> app.activity() instanceof AtlasDetailActivity);
        // The details must list the address and firmware given to the pair helper, plus the text
        // Tempo 3. containsAll ignores the order of the texts and any other texts on the screen.
        assertTrue(app.texts().containsAll(Arrays.asList("Tempo 3", "00:11:22:33:AA:04", "1.1.10")));
        app.shot("atlas_shoe_details");
        // with the servers down the retire fails and the shoe stays paired
        app.server.setRefusing(true);
        app.click(R.id.atlas_detail_retire_view);
        app.press(DialogInterface.BUTTON_POSITIVE);
        // The wait matches the error alert's title as read from the app's string resources.
        app.waitUntil("the retire failed", () -> app.shows(app.app.getString(R.string.atlas_retire_error_alert_title)));
        // The failed retire must leave the device manager still remembering a device with this
        // shoe's address.
        assertTrue(AtlasUiManager.getDeviceManager().getRememberedDevices().stream().anyMatch(d -> "00:11:22:33:AA:04".equals(d.getAddress())));
        // This dismisses the error alert before the server answers again, so the retry goes
        // through the same confirm dialog.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.server.setRefusing(false);
        app.click(R.id.atlas_detail_retire_view);
        app.press(DialogInterface.BUTTON_POSITIVE);
        // This polls the object fetched before the retire, so it holds only once that record's
        // retired field is true.
        app.waitUntil("retired on the stand-in", () -> gear.get("retired").getAsBoolean());
        app.waitUntil("the shoe home, retired", () -> app.activity() instanceof AtlasShoeHomeActivity
                && app.shows(app.app.getString(R.string.atlas_shoe_home_retire_text)));
        app.shot("atlas_shoe_home_retired");
    }

    @Test
    public void anotherShoeConnectingLeavesTheDetailsOnTheirOwnShoe() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        pair(app, "00:11:22:33:AA:05", "AT2-000505", "1.1.10", "Trail pair");
        pair(app, "00:11:22:33:AA:06", "AT2-000606", "1.2.0", "Road pair");
        // The host keeps its event bus in a private field, which is read by reflection so the test
        // posts on the bus the running host holds.
        Field eventBus = HostActivity.class.getDeclaredField("eventBus");
        eventBus.setAccessible(true);
        EventBus bus = (EventBus) eventBus.get(app.host());
        app.click(R.id.shoe_home_btn);
        app.waitUntil("the shoe home", () -> app.activity() instanceof AtlasShoeHomeActivity);
        app.click(R.id.atlas_shoe_home_settings_view);
        app.waitUntil("the details", () -> app.activity() instanceof AtlasDetailActivity);
        // The test does not fix which shoe the details open on, so it reads the shown address. If
        // the first shoe's address shows, the other shoe is the second one and the expected
        // firmware is 1.1.10; otherwise it is the reverse.
        boolean trail = app.shows("00:11:22:33:AA:05");
        String otherAddress = trail ? "00:11:22:33:AA:06" : "00:11:22:33:AA:05";
        String ownFirmware = trail ? "1.1.10" : "1.2.0";

        // the user's other shoe connects while the details are open
        bus.post(new DeviceStateConnectionChangedEvent(
                DeviceCallback.STATE_CONNECTED, HwSensorEnum.ATLAS, otherAddress, null));
        // Running the looper lets whatever handles the posted event act before the assertions read
        // the screen.
        app.idle();
        assertTrue(app.shows(ownFirmware));
        // The connecting shoe's firmware must not replace the shown one.
        assertFalse(app.shows(trail ? "1.2.0" : "1.1.10"));
        app.shot("atlas_shoe_details_other_shoe_connected");
    }

    private static void pair(StartedApp app, String address, String serial, String firmware, String model) {
        // The device name is a prefix plus serial.substring(7); for AT2-000321 that is 321. The
        // Runnable::run executor runs the device's posted work on the calling thread.
        Device device = new AtlasV2Module(app.app).createDevice(DeviceScreens.bluetoothDevice(address, "UA Footpod 0" + serial.substring(7)), Runnable::run);
        // A one-element array lets the anonymous callback set the flag from inside its body.
        boolean[] paired = new boolean[1];
        AtlasUiManager.getAtlasOobeGearCallback().startGearCreation(new AtlasGearCreationBundle.Builder().setDevice(device)
                .setSerialNumber(serial).setFirmwareVersion(firmware).setModelName(model).setGearId("31").build(),
                new AtlasOobeGearCompletionCallback() {
                    @Override
                    public void onSuccess() {
                        paired[0] = true;
                    }

                    @Override
                    public void onFailure() {
                        // A failure reported through the callback is raised as an error rather
                        // than only leaving the flag false.
                        throw new AssertionError("pairing failed");
                    }
                });
        // waitUntil keeps running the main looper until the flag is set, and fails after its
        // 30-second timeout.
        app.waitUntil("the shoe paired", () -> paired[0]);
    }
}
