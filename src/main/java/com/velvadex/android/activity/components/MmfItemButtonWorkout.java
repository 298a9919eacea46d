/*
 * Row for one workout: its name is the main label and a formatted summary of start time, active
 * time, distance and pace is the secondary label. The summary is built once in the constructor, so
 * later changes to the workout object do not reach it. customizeView adds the activity icon and
 * switches between a loading spinner and the disclosure image, driven by setSpinnerVisible.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateDurationDistanceSpeedFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.workout.Workout;

public class MmfItemButtonWorkout extends MmfItemButton<Workout>
{
	private Workout workout;
	private ActivityType activity;
	private ActivityTypeManagerHelper activityTypeManagerHelper;
	private boolean spinnerVisible = false;
	private boolean recordEquipped = false;

	/**
	 * Constructor
	 * @param c application 
	 * @param workout to display
	 * @param activity type of workout toe display
	 * @param dateFormat to use for formatting the date on the button
	 * @param listener for button clicks
	 */
	public MmfItemButtonWorkout(Context c, Workout workout, ActivityType activity, ActivityTypeManagerHelper activityTypeManagerHelper, DateDurationDistanceSpeedFormat dateFormat, OnClickListener<Workout> listener)
	{
		super(c, workout.getName(), extraText(workout, activity, dateFormat), true, workout, listener);
		
		this.workout = workout;
		this.activity = activity;
		this.activityTypeManagerHelper = activityTypeManagerHelper;
	}

	/**
	 * Static because its result is passed to the super constructor, before the instance exists; a
	 * null active time becomes 0.
	 */
	private static String extraText(Workout workout, ActivityType activity, DateDurationDistanceSpeedFormat formatter) {
		int duration = workout.getAggregates().getActiveTimeTotal() != null ? workout.getAggregates().getActiveTimeTotal().intValue()  : 0;

		String interval;
		// With no average speed but a known distance the three-argument format is used; otherwise
		// a missing distance becomes 0 and pace is the reciprocal of average speed, e.g. speed 2.5
		// gives 0.4, while a null or non-positive speed gives 0 instead of dividing by zero.
		if (workout.getAggregates().getSpeedAvg() == null && workout.getAggregates().getDistanceTotal() != null) {
			interval = formatter.format(workout.getStartTime(),
					duration,
					workout.getAggregates().getDistanceTotal());
		} else {

			double distance = workout.getAggregates().getDistanceTotal() != null ? workout.getAggregates().getDistanceTotal() : 0;
			double pace = workout.getAggregates().getSpeedAvg() != null && workout.getAggregates().getSpeedAvg() > 0.0 ? 1 / workout.getAggregates().getSpeedAvg() : 0;

			interval = formatter.format(workout.getStartTime(),
					duration,
					distance,
					pace,
					activity);
		}

		return interval;
	}

	public void setSpinnerVisible(boolean showSpinner) {
		spinnerVisible = showSpinner;
		notifyItemDataChanged();
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemworkoutbutton;
	}
	
	/**
	 * super.customizeView must run first: it shows the disclosure image from the always-true flag,
	 * and the lines below then hide it while the spinner shows, so the two never appear together.
	 */
	@Override
	public void customizeView(View v)
	{
		super.customizeView(v);
		
		ImageView icon = (ImageView) v.findViewById(R.id.ivMmfItemActivity);
		if (icon != null)
		{
			// activityTypeManagerHelper must be non-null whenever an activity type was given; a
			// null activity gets the generic icon.
			if (this.activity != null) {
				icon.setImageResource(this.activityTypeManagerHelper.getCustomImageResourceId(this.activity));
			} else {
				icon.setImageResource(R.drawable.activity_generic); 
			}
			icon.setVisibility(View.VISIBLE);
		}
		
		ProgressBar bar = (ProgressBar) v.findViewById(R.id.loadingSpinner);
		if (bar != null)
		{
			bar.setVisibility(this.spinnerVisible ? View.VISIBLE : View.GONE);
		}
		
		ImageView button = (ImageView) v.findViewById(R.id.ivMmfItemButton);
		if (button != null)
		{
			button.setVisibility(this.spinnerVisible ? View.GONE : View.VISIBLE);
		}
		
		View recordEquippedTag = v.findViewById(R.id.record_equipped_tag);
		recordEquippedTag.setVisibility(recordEquipped ? View.VISIBLE : View.GONE);
		
	}

}
