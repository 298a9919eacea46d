/*
 * Robolectric tests that drive the jump test screens through StartedApp and check the jump test
 * manager's baseline window. The first test gives AtlasUiManager a device built from a Bluetooth
 * device and starts the jump test intent. It then walks the carousel and the fatigue rating, and
 * opens the fatigue report and the debug menu; StartedApp's idle loop launches each started
 * intent, so activity() follows the screens. The second test writes five jump tests into the
 * shared manager and asks for a baseline ten and forty days after the first. The helpers build
 * JumpTest values and search a view tree.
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
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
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

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.userday.sdk.Time;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jump test as the dashboard opens it for a shoe: its first-time carousel, the fatigue rating,
 * then the fatigue report (no jump test stored: no shoe ran one) and the debug menu's setting; a jump
 * test made more than thirty days after the baseline's last one is judged against no baseline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasJumpTestTest {

    @Test
    public void jumpTestPagesFatigueReportAndDebugMenu() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        BluetoothDevice bluetoothDevice = DeviceScreens.bluetoothDevice("00:11:22:33:AA:03", "UA Footpod 0789");
        // Runnable::run runs each task handed to it at once, on the thread that hands it over, so
        // the device's work happens inside the test's own calls.
        AtlasUiManager.setJumpTestDevice(new AtlasV2Module(app.app).createDevice(bluetoothDevice, Runnable::run));
        // StartedApp's idle loop picks this intent up, launches it over the activity in front and
        // records that activity as the caller that gets the result.
        app.activity().startActivityForResult(AtlasUiManager.getJumpTestIntent(app.activity()), 1337);
        app.waitUntil("the carousel", () -> app.activity() instanceof AtlasJumpTestCarouselActivity);
        app.shot("atlas_jump_test_carousel");
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        app.waitUntil("the rating", () -> app.activity() instanceof AtlasRateFatigueActivity);
        Activity rating = app.activity();
        SeekBar seekBar = find(rating.getWindow().getDecorView(), SeekBar.class);
        // The check below expects progress 4 to come back as the self-assessment 5.
        seekBar.setProgress(4);
        // Lets the seek bar's updates run before the screenshot is drawn.
        app.idle();
        app.shot("atlas_rate_fatigue");
        app.clickText(app.app.getString(R.string.ua_devices_atlas_oobe_continue));
        // The result is read from the rating's own shadow, which keeps its result code and intent
        // after it finishes.
        app.waitUntil("the rating given", () -> rating.isFinishing()
                && Shadows.shadowOf(rating).getResultCode() == Activity.RESULT_OK
                && Shadows.shadowOf(rating).getResultIntent().getIntExtra(AtlasRateFatigueActivity.EXTRA_SELF_ASSESSMENT, 0) == 5);

        app.activity().startActivity(AtlasUiManager.getFatigueReportIntent(app.activity()));
        app.waitUntil("the report", () -> app.activity() instanceof AtlasFatigueReportActivity);
        // Once the report is finishing, activity() returns the live activity below it, so the
        // debug menu is started from that one.
        app.activity().finish();
        app.activity().startActivity(new Intent(app.app, AtlasJumpTestDebugToolMainMenuActivity.class));
        app.waitUntil("the debug menu", () -> app.activity() instanceof AtlasJumpTestDebugToolMainMenuActivity);
        // find returns the first CheckBox in a depth-first walk; the assertion expects that box to
        // switch on showing raw values.
        app.clickOn(find(app.activity().getWindow().getDecorView(), CheckBox.class));
        assertTrue(AtlasJumpTestDebugToolPreferenceManager.sharedInstance().isShowRawValues());
        app.shot("atlas_jump_test_debug");
    }

    @Test
    public void aJumpTestMoreThanThirtyDaysAfterTheBaselineHasNone() throws Exception {
        StartedApp.bootSignedUp();
        AtlasJumpTestManager manager = AtlasJumpTestManager.getInstance();
        // Starting 100 days back keeps every time used here, up to day 40, in the past.
        long start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(100);
        for (int i = 0; i < 5; i++) {
            // Five tests an hour apart, with second values 0.45, 0.46, 0.47, 0.48 and 0.49.
            manager.writeJumpTest(jumpTest(start + TimeUnit.HOURS.toMillis(i), 0.45f + i * 0.01f));
        }
        // the five jump tests make the baseline, in force for thirty days after the last of them
        manager.getBaselineContext(new Date(start + TimeUnit.DAYS.toMillis(1)));
        // Day 10 falls within thirty days of the last baseline test at hour 4, so a baseline is
        // expected; day 40 falls outside that window, so none is.
        assertNotNull(manager.getBaselineForJumpTest(jumpTest(start + TimeUnit.DAYS.toMillis(10), 0.5f)));
        assertNull(manager.getBaselineForJumpTest(jumpTest(start + TimeUnit.DAYS.toMillis(40), 0.5f)));
    }

    private static JumpTest jumpTest(long startMillis, float airTime) {
        // Each test lasts one second and carries the values 80 and the given air time, in that
        // order.
        return new JumpTest(Time.fromDate(new Date(startMillis)), Time.fromDate(new Date(startMillis + 1000)),
                Arrays.asList(new DataValue(80f), new DataValue(airTime)));
    }

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first match or null; the callers here use the result unchecked, so a missing view fails with
     * a NullPointerException.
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
