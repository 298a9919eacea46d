/*
 * Goal duration picker built on DurationDialog, whose minute picker moves in interval-sized steps
 * instead of single minutes. newInstance packs the start duration and picker options into the
 * fragment arguments. setMinutePickerMinMax gives the minute picker twelve labelled steps, and
 * getDuration turns the picker positions back into seconds. Both use the same interval, so labels
 * and result agree.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.DurationDialog;

import javax.inject.Inject;

public class GoalDurationDialog extends DurationDialog
{
	
	/**
	 * Used by both the minute labels and getDuration, so changing it rescales both together.
	 */
	private int interval = 5; // minutes per step of the minute picker

	@Override
	public String getAnalyticsKey() {
		return null;
	}
	
	@Inject
	public GoalDurationDialog()
	{
	}
	 
	/**
	 * New Instance of the Dialog
	 * 
	 * @param startDurationSec the start duration in seconds
	 * @return the goal duration dialog
	 */
	public static GoalDurationDialog newInstance(int startDurationSec)
	{
		GoalDurationDialog durationDialog = new GoalDurationDialog();
		Bundle arguments = new Bundle(4);
		arguments.putInt("minDuration", 0);
		arguments.putInt("startDuration", startDurationSec);
		arguments.putBoolean("showHours", true);
		arguments.putBoolean("showSeconds", false);
		durationDialog.setArguments(arguments);
		return durationDialog;
	}
	
	@Override
	public void setListener(DurationDialogListener listener)
	{
		this.listener = listener;
	}
	 
	@Override
	protected int getDuration()
	{
		int answer = 0;
		// Hour picker value 1 adds 3600 seconds.
		answer += hourNumberPicker.getValue() * 60 * 60;
		// The picker holds a step index, not minutes: index 3 gives 3 * 60 * 5 = 900 seconds,
		// shown as 15.
		answer += minuteNumberPicker.getValue() * 60 * interval;
		answer += secondNumberPicker.getValue();
		return answer;
	}
	
	@Override
	protected void setMinutePickerMinMax(int min)
	{
		// The min argument is not used: the range is fixed at steps 0 to 11, which is 0 to 55
		// minutes, so twelve steps fill one hour.
		setPickerMinMax(minuteNumberPicker, 0, 11, getString(R.string.minuteAbbreviation), interval);
	}
	
	protected void setPickerMinMax(NumberPicker numberPicker, int min, int max, String postfix, int interval)
	{
		// The current value is clamped into the new range before the bounds and labels are
		// replaced.
		if (numberPicker.getValue() > max)
		{
			numberPicker.setValue(max);
		}
		
		if (numberPicker.getValue() < min)
		{
			numberPicker.setValue(min);
		}
		
		// Set new values if they are different
		if ((numberPicker.getMinValue() != min) || (numberPicker.getMaxValue() != max) || (numberPicker.getDisplayedValues() == null))
		{
			numberPicker.setMinValue(min);
			numberPicker.setMaxValue(max);
			numberPicker.setDisplayedValues(createDisplayStrings(min, max, postfix, interval));
			numberPicker.invalidate();
		}
	}
	
	private String[] createDisplayStrings(int min, int max, String postfix, int interval)
	{
		// One label per picker position, so the array length must equal max - min + 1.
		String[] answer = new String[max - min + 1];
		int index = 0;
		for (int i=min; i<answer.length; i++)
		{
			// With min 0, max 11 and interval 5, this fills labels 0, 5, … 55, each followed by a
			// space and the postfix.
			answer[index] = Integer.toString(i*interval) + " " + postfix;
			index++;
		}
		return answer;
	}
}
