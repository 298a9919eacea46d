/*
 * Drives the headphones' settings screens with the headphones remembered but never connected. The
 * test remembers a device built by JblModule and posts a matching active data source to
 * app.server. It then opens the settings from the connection row and visits each screen a settings
 * row opens, closing each again. Finally it forgets the headphones and checks that the data source
 * turns inactive and that no JBL device stays remembered. The row helper finds the settings list
 * in the window's view tree and scrolls it until the wanted label shows before tapping it. A
 * second test creates header and switch rows through SettingsListAdapter directly.
 */
package com.velvadex.android.activity.device.jbl;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ui.setting.SettingsListAdapter;
import com.ua.dalnelia.ui.setting.SettingsListHeaderViewHolder;
import com.ua.dalnelia.ui.setting.SettingsListItem;
import com.ua.dalnelia.ui.setting.SettingsListViewHolder;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.ralteto.JblFilter;
import com.ua.ralteto.ble.JblModule;
import com.ua.ralteto.ui.setting.JblQuickTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Remembered heart rate headphones' settings from the connections hub, with the headphones not
 * around: the disconnected state, the screens the settings open (connection tips, how to wear,
 * quick tips, help and its web pages, Bluetooth settings), and forgetting the headphones, which
 * saves their data source inactive on the stand-in. The settings list's adapter gives a header row
 * the header's layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UaJblSettingsTest {

    @Test
    public void rememberedHeadphonesSettingsOpenTheirScreensAndForgetThem() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        // paired as the headphones' set-up pairs them: remembered, with their data source posted
        BluetoothDevice headphones = DeviceScreens.bluetoothDevice("00:11:22:33:44:55", "UA Headphones Train");
        DeviceManager devices = AtlasUiManager.getDeviceManager();
        // Remembered through the same DeviceManager the test later checks, so the settings have
        // the headphones without any scan.
        devices.rememberDevice(new JblModule(app.app).createDevice(headphones, Runnable::run));
        String token = app.server.tokenFor(app.userManager().getCurrentUserRef().getId());
        // The posted bluetooth_device_address matches the remembered device's address, which is
        // how the next line finds the record.
        app.server.request("POST", "/v7.2/data_source/", token, "{\"active\":true,\"advertised_name\":\"UA Headphones Train\","
                + "\"bluetooth_device_address\":\"00:11:22:33:44:55\",\"_links\":{\"device\":[{\"id\":\"underarmour_jbl-hr-v1\","
                + "\"href\":\"/v7.2/device/underarmour_jbl-hr-v1/\"}]}}");
        // The object found here is polled after forgetting, so the change is expected to show in
        // this same stored object's active field.
        JsonObject source = app.server.store.findOne("data_source", s -> "00:11:22:33:44:55".equals(s.get("bluetooth_device_address").getAsString()));

        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.jbl_card_name));
        // The connection tips label marks the disconnected state the settings are expected to open
        // in.
        app.waitUntil("the settings, disconnected", () -> app.activity() instanceof UaJblSettingsActivity
                && app.shows(app.app.getString(R.string.settings_list_connect_view_connection_tips)));
        // With nothing connected, the battery level is shown as unknown.
        assertTrue(app.shows(app.app.getString(R.string.settings_battery_level_unknown)));
        app.shot("headphone_settings");

        // the audio cues can't change while the headphones are away: the dialog offers the tips
        row(app, R.string.settings_list_audio_cues_label);
        // The positive button of the audio cues dialog leads on to the connection tips.
        app.press(DialogInterface.BUTTON_POSITIVE);
        opens(app, UaJblConnectionTipsActivity.class, "headphone_connection_tips");
        row(app, R.string.tutorial_how_to_wear_label);
        app.waitUntil("how to wear", () -> app.activity() instanceof UaJblHowToWearActivity);
        // turned, the screen is made again and keeps its step
        app.rotate();
        assertTrue(app.shows(app.app.getString(R.string.tutorial_how_to_wear_msg)));
        // After the rotation, opens waits for the screen again, takes its shot and closes it.
        opens(app, UaJblHowToWearActivity.class, "headphone_how_to_wear");
        row(app, R.string.settings_list_quick_tips_label);
        // A null shot name skips the screenshot for quick tips.
        opens(app, JblQuickTipsActivity.class, null);
        row(app, R.string.settings_list_help_faq_label);
        app.waitUntil("the help", () -> app.activity() instanceof UaJblHelpVideosActivity);
        app.clickText(app.app.getString(R.string.faqs_list_item));
        app.waitUntil("the FAQ page, titled", () -> app.activity() instanceof UaJblWebViewActivity
                && app.shows(app.app.getString(R.string.faqs_list_item)));
        // The FAQ page's address arrives as the intent's "url" extra.
        assertEquals(app.app.getString(R.string.jbl_faq_url), app.activity().getIntent().getStringExtra("url"));
        app.shot("headphone_faq");
        // The FAQ page and the help list both sit over the settings, so each is finished and the
        // front resumed in turn.
        app.activity().finish();
        app.resumeFront();
        app.activity().finish();
        app.resumeFront();

        row(app, R.string.settings_list_bt_settings_label);
        app.waitUntil("the Bluetooth settings", () -> app.activity() instanceof UaJblBluetoothSettings);
        app.shot("headphone_bluetooth_settings");
        app.clickText(app.app.getString(R.string.settings_forget_device_btn_text));
        // Confirms forgetting the headphones in the dialog.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("the data source inactive", () -> !source.get("active").getAsBoolean());
        // Both the Bluetooth settings and the settings screen are expected to close after
        // forgetting.
        app.waitUntil("the settings closed", () -> !(app.activity() instanceof UaJblSettingsActivity)
                && !(app.activity() instanceof UaJblBluetoothSettings));
        // JblFilter limits the check to remembered devices of this headphone kind.
        assertTrue(devices.getRememberedDevices(new JblFilter()).isEmpty());
    }

    @Test
    public void theSettingsListAdapterGivesEachRowTypeItsLayout() {
        // The rows are inflated under the app's theme, inside a parent frame as a list would give
        // them.
        android.widget.FrameLayout parent = new android.widget.FrameLayout(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Mmf));
        // The layouts go in as header, switch, category and button rows, in that order; the item
        // list is empty, as creating holders needs no items.
        SettingsListAdapter adapter = new SettingsListAdapter(new ArrayList<SettingsListItem>(), R.layout.view_jbl_status_settings,
                R.layout.view_settings_menu_switch_item, R.layout.view_settings_menu_category, R.layout.view_settings_menu_item_with_button, null);
        // View type 0 should give the header holder built from the header layout, the one holding
        // battery_level; type 1 gives the switch layout.
        SettingsListViewHolder header = adapter.onCreateViewHolder(parent, 0);
        assertTrue(header instanceof SettingsListHeaderViewHolder);
        assertNotNull(header.itemView.findViewById(R.id.battery_level));
        assertNotNull(adapter.onCreateViewHolder(parent, 1).itemView.findViewById(R.id.settings_list_item_switch));
    }

    /** Taps the settings row showing the text, scrolling the list to it. */
    private static void row(StartedApp app, int text) {
        String title = app.app.getString(text);
        RecyclerView list = find(app.activity().getWindow().getDecorView());
        // Stops at the first position where the label shows, or after the last item; idling after
        // each scroll lets the new rows lay out before the next check.
        for (int i = 0; i < list.getAdapter().getItemCount() && !app.shows(title); i++) {
            list.scrollToPosition(i);
            app.idle();
        }
        // The tap is made even if the loop ended without the label showing.
        app.clickText(title);
    }

    /** The screen opens over the settings; back to the settings. */
    private static void opens(StartedApp app, Class<?> screen, String shot) throws Exception {
        // Polls until the front activity is of the given class, labelled by its simple name.
        app.waitUntil(screen.getSimpleName(), () -> screen.isInstance(app.activity()));
        if (shot != null) {
            app.shot(shot);
        }
        // Finishing it and resuming the front brings the settings back for the next row.
        app.activity().finish();
        app.resumeFront();
    }

    /**
     * Depth-first over the view tree: it returns the root if it is a RecyclerView, else the first
     * one found among the children in order, or null if there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
