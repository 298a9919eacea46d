/*
 * Applies the user's voice settings to each platform TextToSpeech engine the parent class creates.
 * The read speed level sets the speech rate and the tone level sets the pitch, through
 * levelToRate.
 */
package com.velvadex.android.voice;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.settings.voice.VoiceSettings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The text-to-speech manager the app speaks through, configured from the user's voice settings
 * (read speed and tone levels, 0 to 9). The original third-party speech engine is not available,
 * so this speaks through the platform TextToSpeech engine of {@link TextToSpeechManager}, applying
 * the read speed as speech rate and the tone as pitch.
 */
@Singleton
public class BaiduTextToSpeechManager extends TextToSpeechManager {

    /** Level 5 of 0 to 9 is normal speed and pitch. */
    private static final int DEFAULT_LEVEL = 5;
    private static final int MAX_LEVEL = 9;

    /**
     * Read only when an engine is created, so new settings affect the next engine created and not
     * one already made.
     */
    private VoiceSettings voiceSettings;

    @Inject
    public BaiduTextToSpeechManager() {
    }

    /**
     * Prepares the synthesizer at application start. The platform engine loads itself when first
     * used, so this only checks that it can speak the device language and logs the outcome.
     */
    public void SpeechSynthesizer() {
        // Called from the background application load; the language check binds its Handler to
        // the thread that starts it, so it is started on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The outcome is only logged; nothing is stored and no later speaking depends on
                // it.
                checkLanguageSupport(new LanguageSupportedCallback() {
                    @Override
                    public void onLanguageIsSupported(boolean supported) {
                        MmfLogger.info("BaiduTextToSpeechManager language supported=" + supported);
                    }

                    @Override
                    public void onLanguageSupportedError() {
                        MmfLogger.warn("BaiduTextToSpeechManager speech engine not available");
                    }
                });
            }
        });
    }

    public synchronized void setVoiceSettings(VoiceSettings voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    @Override
    protected synchronized TextToSpeech createTextToSpeech() {
        // Synchronized with setVoiceSettings on the same lock, so an engine is configured from one
        // consistent settings object.
        TextToSpeech tts = super.createTextToSpeech();
        if (voiceSettings != null) {
            tts.setSpeechRate(levelToRate(voiceSettings.getReadSpeedLevel()));
            tts.setPitch(levelToRate(voiceSettings.getToneLevel()));
        }
        return tts;
    }

    /**
     * Maps a 0 to 9 level onto a rate around 1.0: level 5 is 1.0, 0 is half, 9 is about double.
     */
    static float levelToRate(Integer level) {
        // null means level 5 (rate 1.0); out-of-range levels are clamped, so 12 acts as 9.
        int value = level == null ? DEFAULT_LEVEL : Math.max(0, Math.min(MAX_LEVEL, level));
        if (value <= DEFAULT_LEVEL) {
            // Levels 0 to 5 rise in steps of 0.1: 0 gives 0.5, 2 gives 0.7, 5 gives 1.0.
            return 0.5f + 0.5f * value / DEFAULT_LEVEL;
        }
        // Levels 6 to 9 rise in steps of 0.25: 7 gives 1.5, 9 gives 2.0.
        return 1.0f + (float) (value - DEFAULT_LEVEL) / (MAX_LEVEL - DEFAULT_LEVEL);
    }
}
