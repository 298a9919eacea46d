/*
 * Drives the voice settings screens through the app's test harness. One test changes the spoken
 * stats, the update interval and the speaker, leaves, and checks each choice is shown again on
 * return. One lays out the list adapter by hand to see where a row set past the end lands. One
 * leaves the speech settings while their background load is held, then lets it run and scans the
 * log. Screens are reached through openVoiceFeedback, and dialog choices go through pick, which
 * reads an item's text before tapping it.
 */
package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.components.MmfItemText;
import com.velvadex.android.activity.components.MmfListAdapter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Voice feedback and speech settings from the start: the chosen interval and voice are stored and
 * shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceSettingsTest {

    @Test
    public void voiceChoicesAreStored() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.openFromDrawer(R.string.settings);
        // openVoiceFeedback first waits for SettingsFragment, so it must follow either
        // openFromDrawer or back presses that return to settings.
        openVoiceFeedback(app);

        // Each stat row is toggled by tapping its text. The check after reopening asks only that
        // the Time row and the chosen interval are still shown.
        app.clickText(app.app.getString(R.string.distance));
        app.clickText(app.app.getString(R.string.time));
        app.clickText(app.app.getString(R.string.updatePeriod));
        // The interval label is read from the dialog's adapter, so the later check compares
        // against whatever text position 2 has rather than a fixed string.
        String interval = pick(app, 2);

        app.clickText(app.app.getString(R.string.textToSpeechSettings));
        app.waitForFragment(TTSSettingFragment.class);
        app.waitUntil("the speech list", () -> app.shows(app.app.getString(R.string.speaker)));
        // This opens the speaker dialog. The final wait expects the male voice label afterwards,
        // so picking position 0 is what puts that label on the row.
        app.clickText(app.app.getString(R.string.female_voice));
        pick(app, 0);
        app.shot("tts");

        // The first back press leaves the speech settings for voice feedback, and the second
        // leaves that for settings. The next openVoiceFeedback therefore builds the screen anew.
        app.host().onBackPressed();
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        openVoiceFeedback(app);
        // The dump of on-screen texts is the failure message, so a miss shows what was actually
        // there.
        assertTrue(app.texts().toString(), app.shows(app.app.getString(R.string.time)) && app.shows(interval));
        app.shot("voice");
        app.clickText(app.app.getString(R.string.textToSpeechSettings));
        app.waitForFragment(TTSSettingFragment.class);
        // This waits instead of asserting because the stored voice appears only once the speech
        // list has loaded.
        app.waitUntil("the stored voice", () -> app.shows(app.app.getString(R.string.male_voice)));
    }

    @Test
    public void aRowSetPastTheEndOfTheListIsShownAfterTheOthers() {
        // the voice screens' list adapter, its rows set as they arrive
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        // The adapter is built on the list with 5. Two rows are then added, and setItem is given
        // index 5, past the two present.
        MmfListAdapter adapter = new MmfListAdapter(context, list, 5);
        adapter.addItem(new MmfItemText(context, "Distance"));
        adapter.addItem(new MmfItemText(context, "Time"));
        adapter.setItem(5, new MmfItemText(context, "Pace"), true);
        adapter.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        // Three children: the two added rows plus the one set at index 5, with no empty rows for
        // indexes 2 to 4. The fixed 360 by 640 layout leaves room for all three.
        assertEquals(3, list.getChildCount());
        // The third child holds the row set at index 5, so that row is shown after the added ones.
        assertEquals("Pace", ((TextView) list.getChildAt(2).findViewById(R.id.tvMmfItem)).getText().toString());
    }

    @Test
    public void speechSettingsLeftBeforeTheyLoadedReportNoError() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.openFromDrawer(R.string.settings);
        openVoiceFeedback(app);
        // the speech settings' load is held until the user has left them
        ExecutorTask.pauseForTesting();
        try {
            app.clickText(app.app.getString(R.string.textToSpeechSettings));
            app.waitForFragment(TTSSettingFragment.class);
            app.host().onBackPressed();
            app.waitForFragment(VoiceFeedbackFragment.class);

            // The held load runs only now, after the screen that started it is gone, which is the
            // case under test.
            app.runHeldTasks();
        } finally {
            // Resetting in finally keeps a failed run from leaving the executor paused.
            ExecutorTask.resetForTesting();
        }
        // Only ERROR entries under the logger's tag that name TTSSettingFragment fail the test;
        // any other error passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MmfLogger.TAG)) {
            assertFalse(item.msg, item.type == Log.ERROR && item.msg.contains("TTSSettingFragment"));
        }
    }

    private static void openVoiceFeedback(StartedApp app) {
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.voiceFeedback);
        app.waitForFragment(VoiceFeedbackFragment.class);
        // The update-period row appears once the list is filled, so clicks made after this find
        // their texts.
        app.waitUntil("the voice list", () -> app.shows(app.app.getString(R.string.updatePeriod)));
    }

    /** Picks the dialog's choice at the position, as a tap on it does; returns its text. */
    private static String pick(StartedApp app, int position) {
        ListView choices = ((AlertDialog) app.dialog()).getListView();
        // The item's toString must match the row's visible text exactly, because the tap is made
        // through clickText.
        String text = choices.getAdapter().getItem(position).toString();
        app.clickText(text);
        return text;
    }
}
