/*
 * Displays a fixed error layout whose only control, a close button, finishes this activity.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

/**
 * Shown instead of the app when it could not load. It only tells the user so and closes; the next
 * start loads the app again.
 */
public class FatalError extends Activity
{
	/**
	 * Opens this screen from outside an activity, over whatever is showing.
	 */
	public static void show()
	{
		Intent intent = new Intent(BaseApplication.context, FatalError.class);
		// NEW_TASK is required because the application context is not an activity, and starting an
		// activity from such a context without it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fatal_error);

		findViewById(R.id.fatal_error_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
