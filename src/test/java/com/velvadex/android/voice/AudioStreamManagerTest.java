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
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        streamManager = new AudioStreamManager();
        streamManager.audioManager = audioManager;
    }

    @Test
    public void voiceVolumeLevelScalesTheStreamAndReleaseRestoresIt() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int stream = streamManager.acquireStream(10, true);
        assertEquals(AudioManager.STREAM_MUSIC, stream);
        assertEquals(max, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        streamManager.releaseStream();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void streamIsGivenBackOnlyByTheLastHolder() {
        streamManager.acquireStream(10, true);   // speech
        streamManager.acquireStream(5, true);    // a tone while speaking
        streamManager.releaseStream();           // tone done: speech still holds the stream
        assertEquals(Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5f),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        streamManager.releaseStream();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // an extra release changes nothing
        streamManager.releaseStream();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
