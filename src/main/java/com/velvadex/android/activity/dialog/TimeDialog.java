/*
 * Wraps the platform time picker dialog in a fragment. It opens at the time given to setTime and
 * uses 24 hour display when the device setting asks for it. Only a confirmed pick reaches the
 * listener.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.widget.TimePicker;

import com.velvadex.android.R;

/**
 * Picks a time of day, shown in the device's 12 or 24 hour style. The pick is passed to the
 * listener.
 */
public class TimeDialog extends DialogFragment
{
	private TimeDialogListener listener;
	/**
	 * hour and minute stay 0 when setTime is not called, so the picker then opens at midnight.
	 */
	private int hour;
	private int minute;

	public void setListener(TimeDialogListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The time the picker opens at.
	 */
	public void setTime(int hour, int minute)
	{
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new TimePickerDialog(new ContextThemeWrapper(getActivity(), R.style.MmfDialog), new TimePickerDialog.OnTimeSetListener()
		{
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour)
			{
				if (listener != null)
				{
					// hourOfDay is always in 0 to 23 whatever display style was used, so a pick of
					// 2 PM is reported as 14.
					listener.onResult(hourOfDay, minuteOfHour);
				}
			}
		}, hour, minute, DateFormat.is24HourFormat(getActivity()));
	}

	public interface TimeDialogListener
	{
		void onResult(int hour, int minute);
	}
}
