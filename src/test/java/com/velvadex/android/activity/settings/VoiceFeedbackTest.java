package com.velvadex.android.activity.settings;

import android.app.NotificationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.record.RecordSettingsFragment;
import com.velvadex.android.voice.TextToSpeechManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Voice feedback while recording: the voice feedback screen (reached from the record settings)
 * keeps its cue at every mile; the start is announced and the first mile is spoken through
 * Android's text-to-speech; speech goes on after do not disturb cut a session short; the start's
 * analytics event tells the current pace/speed cue as set, apart from the heart-rate one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceFeedbackTest {

    @Test
    public void aCueIsSpokenAtTheFirstMile() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.waitForFragment(RecordFragment.class);
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.clickText(app.app.getString(R.string.voiceFeedback));
        app.waitForFragment(VoiceFeedbackFragment.class);
        app.waitUntil("the voice settings", () -> app.shows(app.app.getString(R.string.voiceFeedbackEnable)));
        app.shot("voice_feedback");
        app.host().onBackPressed();
        app.waitForFragment(RecordSettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);

        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Recording.start(app);
        app.waitUntil("the start announced", () -> heard(app).contains(app.app.getString(R.string.voiceRecordStarted)));
        Recording.run(app, 19);
        app.waitUntil("the first mile spoken", () -> heard(app).size() > 1);
        String cue = heard.get(heard.size() - 1);
        assertTrue(cue, cue.startsWith("Distance") && cue.contains("mile"));
    }

    @Test
    public void theStartEventTellsTheCurrentPaceCueApartFromHeartRate() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        String uacfId = app.server.store.findOne("account", a -> email.equals(a.get("email").getAsString()))
                .get("uacf_user_id").getAsString();
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.clickText(app.app.getString(R.string.voiceFeedback));
        app.waitForFragment(VoiceFeedbackFragment.class);
        ListView list = app.view(R.id.lvVoiceSettingsList);
        app.waitUntil("the stats to announce", () -> {
            list.setSelection(list.getCount() - 1);
            return app.shows(app.app.getString(R.string.curPaceSpeed));
        });
        app.clickText(app.app.getString(R.string.curPaceSpeed));
        app.host().onBackPressed();
        app.waitForFragment(RecordSettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);

        Recording.start(app);
        // the start's event goes with the next foreground sync, a quarter hour on
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the start event with the current pace/speed cue on", () -> started(app, uacfId) != null);
        assertEquals("Disabled", started(app, uacfId).getAsJsonObject("payload").get("voice_feedback_heart_rate").getAsString());
    }

    @Test
    public void speechGoesOnAfterDoNotDisturbCutASessionShort() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        TTSSettingFragment screen = new TTSSettingFragment();
        app.getObjectGraph().plus(app.getModuleConfig().getActivityModules(Robolectric.buildActivity(HostActivity.class).get()))
                .plus(app.getModuleConfig().getFragmentModules(screen)).inject(screen);
        TextToSpeechManager voice = screen.textToSpeechManager;
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());

        voice.speak("Workout started", 5);
        // do not disturb comes on before the engine is ready, then goes off again
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);

        voice.speak("Distance 1 mile", 5);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 50 && !Shadows.shadowOf(engine).getSpokenTextList().contains("Distance 1 mile"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(Shadows.shadowOf(engine).getSpokenTextList().toString(),
                Shadows.shadowOf(engine).getSpokenTextList().contains("Distance 1 mile"));
    }

    /**
     * The user's workout_started event that tells the current pace/speed cue on, as the
     * client-events stand-in keeps it, or null (an earlier test's unsent events of the same sandbox
     * go with the next sync, under its user).
     */
    private static JsonObject started(StartedApp app, String uacfId) {
        return app.server.store.findOne("client_event", e -> "workout_started".equals(e.get("name").getAsString())
                && e.has("user_id") && uacfId.equals(e.get("user_id").getAsString())
                && "Enabled".equals(e.getAsJsonObject("payload").get("voice_feedback_current_pace/speed").getAsString()));
    }

    private final List<String> heard = new ArrayList<>();
    private final Set<TextToSpeech> ready = new HashSet<>();

    /**
     * What the app's speech engines said so far; each new engine is told it is ready, as Android's
     * engine does once bound (each phrase then ends by itself).
     */
    private List<String> heard(StartedApp app) {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine != null && ready.add(engine)) {
            Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            app.idle();
        }
        if (engine != null) {
            for (String said : Shadows.shadowOf(engine).getSpokenTextList()) {
                if (!heard.contains(said)) {
                    heard.add(said);
                }
            }
        }
        return heard;
    }
}
