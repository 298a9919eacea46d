/*
 * Manages the music stream's volume and transient audio focus for voice playback. A holder count
 * decides when the original volume is saved and restored.
 */
package com.velvadex.android.voice;

import android.media.AudioManager;

import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the audio stream that voice feedback is spoken on. Acquiring asks for transient audio
 * focus (letting other players duck when allowed) and sets the stream volume from the 1 to 10
 * voice volume level; releasing gives the focus back and restores the volume found on acquire.
 * Speech and tones may hold the stream at the same time, so holders are counted and only the last
 * release gives it back.
 */
@Singleton
public class AudioStreamManager implements AudioManager.OnAudioFocusChangeListener {

    private static final int VOICE_STREAM = AudioManager.STREAM_MUSIC;
    private static final int MAX_VOLUME_LEVEL = 10;

    @Inject
    AudioManager audioManager;

    private int holders = 0;
    /**
     * -1 means nothing is saved. Only the first holder captures the volume, so later holders do
     * not save the voice volume in place of the user's own.
     */
    private int previousVolume = -1;
    /**
     * Captured with previousVolume by the first holder and compared by shouldChangeStream.
     */
    private boolean acquiredOnBluetooth = false;

    @Inject
    public AudioStreamManager() {
    }

    /**
     * @param volumeLevel voice volume level, 1 to 10
     * @param duck true to let other audio keep playing at a lower volume
     * @return the id of the stream to speak on
     */
    public synchronized int acquireStream(int volumeLevel, boolean duck) {
        if (holders == 0) {
            previousVolume = audioManager.getStreamVolume(VOICE_STREAM);
            acquiredOnBluetooth = isBluetoothOutput();
        }
        holders++;

        int focus = duck ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        // Focus is requested on every acquire, also by later holders. A refusal is only logged,
        // and the stream is still returned.
        int res = audioManager.requestAudioFocus(this, VOICE_STREAM, focus);
        if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            MmfLogger.warn("AudioStreamManager audio focus not granted. res=" + res);
        }

        int maxVolume = audioManager.getStreamMaxVolume(VOICE_STREAM);
        int level = Math.max(1, Math.min(MAX_VOLUME_LEVEL, volumeLevel));
        // Example: with a maximum of 15, level 4 gives round(6.0) = 6. A level of 12 is clamped to
        // 10 and gives 15, and 0 is clamped to 1.
        int volume = Math.round(maxVolume * (level / (float) MAX_VOLUME_LEVEL));
        // Flags 0 set the volume without showing a volume UI or playing a sound.
        audioManager.setStreamVolume(VOICE_STREAM, volume, 0);

        return VOICE_STREAM;
    }

    public synchronized void releaseStream() {
        // Extra releases are ignored, so holders never goes below 0.
        if (holders == 0) {
            return;
        }
        holders--;
        if (holders > 0) {
            return;
        }
        if (previousVolume >= 0) {
            audioManager.setStreamVolume(VOICE_STREAM, previousVolume, 0);
        }
        audioManager.abandonAudioFocus(this);
        // Cleared so the next first acquire saves a fresh volume.
        previousVolume = -1;
    }

    /**
     * True when the audio output changed (a Bluetooth headset came or went) since the stream was
     * acquired, so the stream has to be acquired again for the new output.
     */
    public synchronized boolean shouldChangeStream() {
        // Always false while no one holds the stream.
        return holders > 0 && acquiredOnBluetooth != isBluetoothOutput();
    }

    private boolean isBluetoothOutput() {
        return audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        MmfLogger.debug("AudioStreamManager onAudioFocusChange " + focusChange);
    }
}
