/*
 * Tests two paired-shoe screens reached through the gear deep link, both with no shoe connected.
 * The first posts a user gear record to app.server with the user's token and opens its detail. It
 * then declines the reconnect offer, renames the shoe in settings, and polls the stored JSON until
 * the name changes. The second remembers a shoe device and records a firmware version in
 * DeviceWrapperCache, so the link lands on the update-required screen, and the update fails. Both
 * tests fill their state before the deep link is opened.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.Device;
import com.ua.qualevel.ui.AtlasUiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertTrue;

/**
 * A paired shoe's detail from the Atlas detail deep link, with the shoe out of reach: its gear
 * record from the stand-in, the app's offer to reconnect, and its settings renaming it; a remembered
 * shoe with an old firmware offers the update, which fails with no shoe there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasDetailTest {

    @Test
    public void shoeDetailAndSettingsOfAPairedShoe() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        // The id is needed to mint a token, so the posted gear belongs to the signed-in user.
        String userId = app.userManager().getCurrentUserRef().getId();
        // the gear the pairing made for the shoe, as the app posts it
        String created = app.server.request("POST", "/v7.2/usergear/", app.server.tokenFor(userId),
                "{\"gear\":{\"brand\":\"Northpeak\",\"model\":\"Tempo 3\",\"_links\":{\"self\":[{\"href\":\"/v7.2/gear/31/\",\"id\":\"31\"}]}},"
                        + "\"name\":\"Connected pair\",\"serial_number\":\"AT2-000123\",\"device_address\":\"00:11:22:33:AA:01\","
                        + "\"model\":\"Tempo 3\",\"firmware_version\":\"1.2.0\",\"target_distance\":804672,\"initial_distance\":0,"
                        + "\"purchase_date\":\"2026-11-01\"}");
        // The id comes from the POST response, and the record is fetched by it from
        // app.server.store; the rename check at the end polls this object's name.
        JsonObject shoe = app.server.store.get("usergear", new JsonParser().parse(created).getAsJsonObject().get("id").getAsString());

        // The link carries the stored record's id, so the detail screen loads this gear.
        app.openDeepLink("mmapps://gear/atlas?id=" + shoe.get("id").getAsString());
        app.waitForFragment(AtlasDetailFragment.class);
        app.waitUntil("the offer to reconnect", () -> app.shows(app.app.getString(R.string.reconnectAtlasShoeTitle)));
        // Declining the reconnect offer leaves the shoe disconnected, which the next wait checks
        // together with the gear's name.
        app.press(DialogInterface.BUTTON_NEGATIVE);
        app.waitUntil("the shoe", () -> app.shows("Connected pair") && app.shows(app.app.getString(R.string.disconnected)));
        app.shot("atlas_detail");

        app.click(R.id.settings);
        app.waitForFragment(AtlasSettingsFragment.class);
        // The rename check after the save passes only once the stored record's name equals this
        // typed text.
        app.type(R.id.atlasSettingsShoeName, "Long run pair");
        app.shot("atlas_settings");
        app.click(R.id.atlasSettingsSave);
        app.waitUntil("renamed on the stand-in", () -> "Long run pair".equals(shoe.get("name").getAsString()));
        app.waitForFragment(AtlasDetailFragment.class);
    }

    @Test
    public void aFailedFirmwareUpdateFromTheDetail() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        // The serial number and address given here are the same ones given to the remembered
        // device and the cache below.
        String gearId = DeviceScreens.postShoeGear(app, "AT2-000123", "00:11:22:33:AA:01");
        // the shoe as the pairing remembers it, with the firmware its last connection read
        Device shoe = new AtlasV2Module(app.app).createDevice(DeviceScreens.bluetoothDevice("00:11:22:33:AA:01", "UA Footpod 0123"), Runnable::run);
        // Matches the serial number of the gear posted above.
        shoe.setSerialNumber("AT2-000123");
        AtlasUiManager.getDeviceManager().rememberDevice(shoe);
        // The cache is keyed by the shoe's address; recording 1.2.0 as read firmware makes the
        // deep link below open the update-required screen in this test.
        DeviceWrapperCache cache = new DeviceWrapperCache(app.app);
        cache.init("00:11:22:33:AA:01");
        cache.updateFromFirmwareRead("1.2.0");

        app.openDeepLink("mmapps://gear/atlas?id=" + gearId);
        app.waitForFragment(AtlasFirmwareUpdateRequiredFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.atlas_firmware_update_required_message)));
        app.click(R.id.firmwareUpdateButton);
        // No shoe answers, so the update ends on the failed screen, which offers both a retry and
        // a way back to apps and devices.
        app.waitForFragment(AtlasFirmwareUpdateFailedFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.update)) && app.shows(app.app.getString(R.string.apps_and_devices)));
        app.shot("atlas_firmware_update_failed");

        // Leaving by apps and devices returns to the shoe's detail.
        app.click(R.id.appsAndDevices);
        app.waitForFragment(AtlasDetailFragment.class);
    }
}
