/*
 * Takes the video URI as a string extra written by start, parses it in onCreate and begins
 * playback at once; the completion listener closes the screen when playback ends.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velvadex.android.R;

/**
 * Plays a story's video full screen, with the platform's media controls. It closes when the video
 * ends.
 */
public class VideoPlayerActivity extends Activity
{
	private static final String EXTRA_VIDEO_URI = "videoUri";

	public static void start(Context context, String videoUri)
	{
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra(EXTRA_VIDEO_URI, videoUri);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				finish();
			}
		});
		// Uri.parse throws on a null string, so this screen must be opened through start or with
		// the same extra.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URI)));
		videoView.start();
	}
}
