/*
 * Plays one coaching tone per call through a new ToneGenerator on the stream that
 * AudioStreamManager hands out, scaling the app's 1 to 10 voice volume onto the generator's range.
 * Each successful call starts the tone and schedules, on the main looper, the release of both the
 * generator and the stream shortly after the tone ends, so every acquired stream is released
 * exactly once. Calls are skipped entirely in do not disturb mode.
 */
package com.velvadex.android.voice;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemSettings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the short coaching tones (start, end, speed up, slow down, maintain) used instead of
 * spoken coaching, on the voice audio stream.
 */
@Singleton
public class ToneManager {

    /**
     * Each tone pairs a ToneGenerator tone type with how long startTone plays it, in milliseconds;
     * the same duration also times the cleanup in playTone.
     */
    public enum Tone {
        START(ToneGenerator.TONE_PROP_ACK, 400),
        END(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 800),
        SPEED_UP(ToneGenerator.TONE_CDMA_HIGH_PBX_L, 600),
        SLOW_DOWN(ToneGenerator.TONE_CDMA_LOW_PBX_L, 600),
        MAINTAIN(ToneGenerator.TONE_PROP_BEEP, 300);

        private final int toneType;
        private final int durationMs;

        Tone(int toneType, int durationMs) {
            this.toneType = toneType;
            this.durationMs = durationMs;
        }

        public int getToneType() {
            return toneType;
        }

        public int getDurationMs() {
            return durationMs;
        }
    }

    /**
     * Top of the app's volume scale; playTone clamps levels into 1 to MAX_VOLUME_LEVEL and maps
     * this top onto ToneGenerator.MAX_VOLUME.
     */
    private static final int MAX_VOLUME_LEVEL = 10;

    @Inject
    AudioStreamManager audioStreamManager;

    @Inject
    SystemSettings systemSettings;

    /**
     * Bound to the main looper, so the delayed cleanup runs on the main thread whichever thread
     * called playTone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public ToneManager() {
    }

    /**
     * @param tone the tone to play, ignored when null
     * @param volumeLevel voice volume level, 1 to 10
     */
    public synchronized void playTone(Tone tone, int volumeLevel) {
        if (tone == null) {
            return;
        }
        // play nothing while do not disturb mode is enabled
        if (systemSettings.isDoNotDisturbMode()) {
            MmfLogger.info("ToneManager bailing out. do not disturb mode enabled.");
            return;
        }

        try {
            int stream = audioStreamManager.acquireStream(volumeLevel, true);
            int level = Math.max(1, Math.min(MAX_VOLUME_LEVEL, volumeLevel));
            // The multiply comes first so integer division loses nothing: level 7 gives 7 * 100 /
            // 10 = 70 on the generator's 0 to 100 scale, a level of 0 or below is clamped to 1 and
            // gives 10, and one above 10 gives 100.
            final ToneGenerator generator = new ToneGenerator(stream, level * ToneGenerator.MAX_VOLUME / MAX_VOLUME_LEVEL);
            generator.startTone(tone.getToneType(), tone.getDurationMs());
            // Cleanup waits 100 ms past the tone's own duration so the tone isn't cut off: START
            // plays for 400 ms and is released at 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator.release();
                    audioStreamManager.releaseStream();
                }
            }, tone.getDurationMs() + 100);
        } catch (RuntimeException e) {
            MmfLogger.error("unable to play tone " + tone, e);
            // The delayed cleanup was never scheduled on this path, so the stream is given back
            // here instead.
            audioStreamManager.releaseStream();
        }
    }
}
