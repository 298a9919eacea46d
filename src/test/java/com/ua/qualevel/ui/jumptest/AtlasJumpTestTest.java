/*
 * Walks the jump test screens in a booted app with a signed-up user and Bluetooth on. It uses the
 * StartedApp helpers to start activities, wait on conditions, click and take screenshots. A device
 * is registered with AtlasUiManager before the jump test intent is built. After the rating screen
 * finishes with its result, the fatigue report and the debug menu are opened directly by intent.
 */
package com.ua.qualevel.ui.jumptest;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.jumptest.debugtool.AtlasJumpTestDebugToolMainMenuActivity;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertTrue;

/**
 * The jump test as the dashboard opens it for a shoe: its first-time carousel, the fatigue rating,
 * then the fatigue report (no jump test stored: no shoe ran one) and the debug menu's setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasJumpTestTest {

    @Test
    public void jumpTestPagesFatigueReportAndDebugMenu() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        BluetoothDevice bluetoothDevice = DeviceScreens.bluetoothDevice("00:11:22:33:AA:03", "UA Footpod 0789");
        // Runnable::run as the executor runs each task at once on the calling thread, so the
        // device's work happens inline.
        AtlasUiManager.setJumpTestDevice(new AtlasV2Module(app.app).createDevice(bluetoothDevice, Runnable::run));
        app.activity().startActivityForResult(AtlasUiManager.getJumpTestIntent(app.activity()), 1337);
        app.waitUntil("the carousel", () -> app.activity() instanceof AtlasJumpTestCarouselActivity);
        app.shot("atlas_jump_test_carousel");
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        app.waitUntil("the rating", () -> app.activity() instanceof AtlasRateFatigueActivity);
        Activity rating = app.activity();
        SeekBar seekBar = find(rating.getWindow().getDecorView(), SeekBar.class);
        // Progress 4 comes back as self-assessment 5 in the result, so the rating is the seek bar
        // position plus one.
        seekBar.setProgress(4);
        // Runs pending main-thread work so the screen shows the new progress before the
        // screenshot.
        app.idle();
        app.shot("atlas_rate_fatigue");
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        // The rating screen finishes itself on continue. The condition needs it finishing,
        // RESULT_OK, and 5 in EXTRA_SELF_ASSESSMENT, where a missing extra would read as 0 and
        // fail.
        app.waitUntil("the rating given", () -> rating.isFinishing()
                && Shadows.shadowOf(rating).getResultCode() == Activity.RESULT_OK
                && Shadows.shadowOf(rating).getResultIntent().getIntExtra(AtlasRateFatigueActivity.EXTRA_SELF_ASSESSMENT, 0) == 5);

        app.activity().startActivity(AtlasUiManager.getFatigueReportIntent(app.activity()));
        app.waitUntil("the report", () -> app.activity() instanceof AtlasFatigueReportActivity);
        // The report is finished before the debug menu is started from the current activity.
        app.activity().finish();
        app.activity().startActivity(new Intent(app.app, AtlasJumpTestDebugToolMainMenuActivity.class));
        app.waitUntil("the debug menu", () -> app.activity() instanceof AtlasJumpTestDebugToolMainMenuActivity);
        // The first CheckBox in the menu's view tree is the raw values toggle; after one click the
        // preference manager reports isShowRawValues as true.
        app.clickOn(find(app.activity().getWindow().getDecorView(), CheckBox.class));
        assertTrue(AtlasJumpTestDebugToolPreferenceManager.sharedInstance().isShowRawValues());
        app.shot("atlas_jump_test_debug");
    }

    /**
     * Depth-first search that checks a view before its children and children in index order. It
     * returns the first view of the given type, or null when the tree has none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
