/*
 * Plays a raw video resource on a SurfaceView's surface, building a new MediaPlayer each time the
 * surface is created and releasing it when the surface is destroyed. Settings made before the
 * surface exists (mute, looping, completion and ready listeners) are kept in fields and applied in
 * setUpVideo, so they can be set at any time. Mute and unmute also change the volume of a live
 * player right away. The ready callback fires once setup is done, and play and pause do nothing
 * while no player exists.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ua.dalnelia.DeviceLog;

/**
 * Helper class for handling video in a {@link SurfaceView}.
 */
public class AtlasVideoHelper implements SurfaceHolder.Callback {

    /**
     * Helper interface for alerting owner when the video is ready.
     */
    public interface VideoReadyCallback {
        void onVideoReady();
    }

    /**
     * Volume used for both channels when unmuting; MediaPlayer volumes range from 0 to 1.
     */
    private static final float DEFAULT_VIDEO_VOLUME = 0.8f;

    /**
     * Read only when a player is built, so changing it affects the next surface, not the video
     * already playing.
     */
    public boolean LOOPING = true;

    private SurfaceView videoView;

    private MediaPlayer videoPlayer;

    private Context appContext;

    @RawRes
    private int videoId;

    private boolean isMuted = false;

    private VideoReadyCallback videoReadyCallback;

    private MediaPlayer.OnCompletionListener completionListener;

    /**
     * Keeps the application context so the helper does not hold an Activity. It registers for
     * surface events, and no player exists until surfaceCreated runs.
     */
    public AtlasVideoHelper(@NonNull Context context, @NonNull SurfaceView view, @RawRes int id) {
        appContext = context.getApplicationContext();
        videoId = id;
        videoView = view;
        SurfaceHolder holder = videoView.getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setUpVideo(holder, videoId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops, releases and nulls the player, so play, pause and volume calls do nothing until a
        // new surface creates another.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    private void setUpVideo(SurfaceHolder holder, int videoRes) {
        // MediaPlayer.create returns null when the resource cannot be opened; in that case this
        // logs and returns, leaving videoPlayer null.
        videoPlayer = MediaPlayer.create(appContext, videoRes);

        if (videoPlayer == null) {
            DeviceLog.info("!!!AtlasVideoHelper was null!!!: Has SurfaceHolder:%b, VideoRes:%d, Has Context:%b",
                    holder != null, videoRes, appContext != null);
            return;
        }

        videoPlayer.setDisplay(holder);
        videoPlayer.setLooping(LOOPING);
        videoPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        if (completionListener != null) {
            videoPlayer.setOnCompletionListener(completionListener);
        }

        if (isMuted) {
            videoPlayer.setVolume(0f, 0f);
        }

        // Seeks to the first frame without starting; playback begins only when play is called.
        videoPlayer.seekTo(0);

        if (videoReadyCallback != null) {
            videoReadyCallback.onVideoReady();
        }
    }

    public void setCompletionCallback(MediaPlayer.OnCompletionListener completionCallback) {
        completionListener = completionCallback;
    }

    public void setVideoReadyCallback(VideoReadyCallback readyCallback) {
        videoReadyCallback = readyCallback;
    }

    public void doNotLoop() {
        LOOPING = false;
    }

    public void muteVideo() {
        isMuted = true;
        if (videoPlayer != null) {
            videoPlayer.setVolume(0.0f, 0.0f);
        }
    }

    public void unMuteVideo() {
        isMuted = false;
        if (videoPlayer != null) {
            videoPlayer.setVolume(DEFAULT_VIDEO_VOLUME, DEFAULT_VIDEO_VOLUME);
        }
    }

    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void play() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }
}
