/*
 * Shared helpers for device tests: booting a signed-up app with Bluetooth LE available and
 * switched on, posting a shoe gear record to the test server, making a named nearby Bluetooth
 * device, and finding and tapping a row of the connections hub. Each helper works on the
 * StartedApp it is given and returns once the app has settled or the record exists.
 */
package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

/**
 * The devices area's test helpers: the rows of the connections hub.
 */
public final class DeviceScreens {

    /**
     * Private, since the class only holds static helpers.
     */
    private DeviceScreens() {
    }

    /**
     * Boots the app on a phone with Bluetooth LE and Bluetooth on, and signs a new account up; the
     * app's device manager, made as the app starts, then has its device modules. Robolectric's
     * phone has no Bluetooth LE feature unless told before the app starts, so the test class runs
     * with {@code @LazyApplication(LazyLoad.ON)} and the feature goes into the shadow package
     * manager's system feature list first.
     */
    @SuppressWarnings("unchecked")
    public static StartedApp bootSignedUpWithBluetooth() throws Exception {
        // The feature list is a private static field of ShadowPackageManager, so it is reached by
        // reflection and changed in place.
        java.lang.reflect.Field features = org.robolectric.shadows.ShadowPackageManager.class.getDeclaredField("systemFeatureList");
        features.setAccessible(true);
        ((java.util.Map<String, Boolean>) features.get(null)).put(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Booting after the feature is set lets the app's device manager see Bluetooth LE when it
        // is made.
        StartedApp app = StartedApp.boot();
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        app.signUp(StartedApp.newEmail());
        return app;
    }

    /**
     * Posts the gear that the pairing makes for the shoe at the address, with its serial number,
     * as the user's own; its id on the stand-in.
     */
    public static String postShoeGear(StartedApp app, String serial, String address) throws java.io.IOException {
        // Posted with the user's own token so the gear belongs to that user; the serial and
        // address tie it to the paired device.
        String created = app.server.request("POST", "/v7.2/usergear/", app.server.tokenFor(app.userManager().getCurrentUserRef().getId()),
                "{\"gear\":{\"brand\":\"Northpeak\",\"model\":\"Tempo 3\",\"_links\":{\"self\":[{\"href\":\"/v7.2/gear/31/\",\"id\":\"31\"}]}},"
                        + "\"name\":\"Connected pair\",\"serial_number\":\"" + serial + "\",\"device_address\":\"" + address + "\","
                        + "\"target_distance\":804672,\"initial_distance\":0,\"purchase_date\":\"2026-11-01\"}");
        // The server's reply is the created record as JSON, and its id is returned.
        return new com.google.gson.JsonParser().parse(created).getAsJsonObject().get("id").getAsString();
    }

    /** A nearby Bluetooth device of the phone's adapter, with the name it advertises. */
    public static android.bluetooth.BluetoothDevice bluetoothDevice(String address, String name) {
        android.bluetooth.BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The name is set on the device's shadow, which is what the device reports when asked for
        // its name.
        org.robolectric.Shadows.shadowOf(device).setName(name);
        return device;
    }

    /** Opens the connections hub from the drawer and taps the row that shows the name. */
    public static void openConnectionRow(StartedApp app, String name) {
        app.openFromDrawer(R.string.connect_apps);
        app.waitForFragment(ConnectionFragment.class);
        RecyclerView list = app.view(R.id.connections);
        // Waits for the list to be shown before counting its items.
        app.waitUntil("the list", () -> list.getVisibility() == View.VISIBLE);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and laid out before the attached rows are
            // scanned, since a row off-screen has no view.
            list.scrollToPosition(i);
            app.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // A row matches either by any text it shows or by its content description.
                if (StartedApp.findText(row, name) != null || name.contentEquals(String.valueOf(row.getContentDescription()))) {
                    View details = row.findViewById(R.id.card_view_selector);
                    // Taps the card_view_selector child when the row has one, else the row itself.
                    app.clickOn(details != null ? details : row);
                    return;
                }
            }
        }
        // Fails the test when no row matched after every position was tried.
        throw new AssertionError("no row " + name);
    }
}
