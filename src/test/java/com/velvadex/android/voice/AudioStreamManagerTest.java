/*
 * Checks that AudioStreamManager counts nested acquireStream calls on the music stream, sets the
 * volume each acquirer asks for, and brings back the volume it found only when the last holder
 * releases. The test sets the music volume to 3 first so the restore is visible, and hands the
 * manager the Robolectric AudioManager through its field.
 */
package com.velvadex.android.voice;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioStreamManagerTest {

    private AudioManager audioManager;
    private AudioStreamManager streamManager;

    @Before
    public void setUp() {
        audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume, which the final release must bring back.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        streamManager = new AudioStreamManager();
        streamManager.audioManager = audioManager;
    }

    @Test
    public void streamIsGivenBackOnlyByTheLastHolder() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The first argument scales the maximum volume: 10 gives the maximum and 5 half of it, as
        // the checks show; the call returns the stream it took.
        assertEquals(AudioManager.STREAM_MUSIC, streamManager.acquireStream(10, true));   // speech, at full volume
        assertEquals(max, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        streamManager.acquireStream(5, true);    // a tone while speaking
        streamManager.releaseStream();           // tone done: speech still holds the stream
        // The tone's release leaves its volume in place and only lowers the count of holders: half
        // of max, rounded.
        assertEquals(Math.round(max * 0.5f),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        streamManager.releaseStream();
        // The last release brings back the volume found before the first acquire.
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // an extra release changes nothing
        streamManager.releaseStream();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
