/*
 * Covers the headphones' set-up from the connections hub along two paths: with no bonded device,
 * and with a bonded one that never answers the scan. A third test checks AudioBroadcastReceiver's
 * filtering on its own. The set-up tests move by text and view ids, advance the main looper past
 * the search timeout, and find outside intents in app.startedElsewhere. The receiver test sends
 * ACL broadcasts through the application and drains the main looper after each one, so the
 * listener's list can be compared in order.
 */
package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.ua.ralteto.oobe.AudioBroadcastReceiver;
import com.ua.ralteto.ui.oobe.connection.AudioConnectionListener;
import com.ua.ralteto.ui.oobe.connection.JblPowerOnTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The heart rate headphones' set-up from the connections hub, with no headphones paired: it asks
 * for them to be paired in the phone's Bluetooth settings; and the audio broadcasts it listens to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UaJblOobeTest {

    @Test
    public void headphoneSetUpFindsNone() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        // No bonded devices are set here, so the set-up finds nothing paired and points to the
        // phone's Bluetooth settings.
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.jbl_card_name));
        app.waitUntil("the set-up", () -> app.activity() instanceof UaJblOobeActivity);
        app.clickText(app.app.getString(R.string.connect_text));
        app.waitUntil("no headphones paired", () -> app.shows(app.app.getString(R.string.connection_bt_settings_btn_text)));
        app.shot("headphones_pair_in_settings");
        app.clickText(app.app.getString(R.string.connection_bt_settings_btn_text));
        // The settings button hands off to the system; its intent is the last one recorded in
        // startedElsewhere.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, app.startedElsewhere.get(app.startedElsewhere.size() - 1).getAction());
    }

    @Test
    public void pairedHeadphonesAreNotFound() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        // One bonded device named like the headphones makes the set-up show its connect step
        // instead of the settings prompt.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                java.util.Collections.singleton(DeviceScreens.bluetoothDevice("00:11:22:33:44:55", "UA Headphones Train")));
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.jbl_card_name));
        app.waitUntil("the set-up", () -> app.activity() instanceof UaJblOobeActivity
                && app.shows(app.app.getString(R.string.connection_connect_device_label)));
        app.shot("headphones_connect");
        app.clickText(app.app.getString(R.string.connection_light_not_blinking));
        app.waitUntil("the power-on tips", () -> app.activity() instanceof JblPowerOnTipsActivity);
        app.shot("headphones_power_on_tips");
        ((android.support.v4.view.ViewPager) app.view(R.id.tips_view_pager)).setCurrentItem(1, false);
        app.idle();
        assertTrue(app.shows(app.app.getString(R.string.power_on_tip_2_label)));
        assertTrue(app.shows(app.app.getString(R.string.power_on_tip_2_msg)));
        app.shot("headphones_power_on_tips_2");
        // Closing the tips and resuming the front activity returns to the set-up's connect screen.
        app.activity().finish();
        app.resumeFront();
        app.clickText(app.app.getString(R.string.connect_text));
        app.waitUntil("the scan for them", () -> app.shows(app.app.getString(R.string.connection_finishing_label)));
        app.shot("headphones_searching");
        // no headphones answer the scan: after the search's 12 s the tips come
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        // Runs what the expired timeout posted, so the troubleshooting tips are on screen for the
        // assert.
        app.idle();
        assertTrue(app.shows(app.app.getString(R.string.troubleshooting_connection_tip_1_label)));
        app.shot("headphones_not_found");
    }

    @Test
    public void onlyTheHeadphonesConnectingAndLeavingAreTold() {
        // A bare activity is enough, because the receiver only needs a context to register with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        AudioBroadcastReceiver receiver = new AudioBroadcastReceiver();
        // Each callback is recorded as text, so the order of connects and disconnects can be
        // checked as one string.
        receiver.registerReceiver(new AudioConnectionListener() {
            @Override
            public void onAudioDeviceConnected(BluetoothDevice audioDevice) {
                heard.add("connected " + audioDevice.getAddress());
            }

            @Override
            public void onAudioDeviceDisconnected(BluetoothDevice audioDevice) {
                heard.add("disconnected " + audioDevice.getAddress());
            }
        }, activity);
        BluetoothDevice headphones = DeviceScreens.bluetoothDevice("00:11:22:33:44:55", "UA Headphones Train");
        BluetoothDevice speaker = DeviceScreens.bluetoothDevice("00:11:22:33:44:66", "Kitchen speaker");
        // The speaker's connect adds no entry, as the final string shows: only the headphones are
        // reported.
        send(activity, BluetoothDevice.ACTION_ACL_CONNECTED, speaker);
        send(activity, BluetoothDevice.ACTION_ACL_CONNECTED, headphones);
        send(activity, BluetoothDevice.ACTION_ACL_DISCONNECTED, headphones);
        // Traced: headphones connected, disconnected, then this paused connect is dropped, and
        // after resumeReceiver the next connect is told, giving three entries.
        receiver.pauseReceiver(activity);
        send(activity, BluetoothDevice.ACTION_ACL_CONNECTED, headphones);
        receiver.resumeReceiver(activity);
        send(activity, BluetoothDevice.ACTION_ACL_CONNECTED, headphones);
        assertEquals("[connected 00:11:22:33:44:55, disconnected 00:11:22:33:44:55, connected 00:11:22:33:44:55]", heard.toString());

        // After unregisterReceiver, resumeReceiver does not bring the listener back: the send
        // below adds nothing and the count stays 3.
        receiver.unregisterReceiver(activity);
        receiver.resumeReceiver(activity);
        send(activity, BluetoothDevice.ACTION_ACL_CONNECTED, headphones);
        assertEquals(3, heard.size());
    }


    private static void send(Activity activity, String action, BluetoothDevice device) {
        // Sent from the application context with the device as extra; idling the main looper
        // delivers it before send returns, which keeps heard in send order.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }
}
