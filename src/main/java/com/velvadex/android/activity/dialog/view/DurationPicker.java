/*
 * Combines three number wheels into an hours, minutes and seconds duration entry. It keeps its own
 * copy of each part in mHours, mMinutes and mSeconds and writes them back to the wheels through
 * updateViews. Each wheel change updates the matching field, optionally carries a wrap-around into
 * the next larger unit, redraws the wheels and notifies the listener. The seconds wheel holds an
 * index rather than seconds: the value shown is the index times mSecondsInterval. setValueSeconds
 * splits a total into parts, while getValueSeconds rebuilds the total from the wheels themselves.
 */
package com.velvadex.android.activity.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.velvadex.android.R;

public class DurationPicker extends LinearLayout  {
	
	/**
	 * onChange does nothing unless overridden; it runs after every wheel change, but
	 * setValueSeconds does not trigger it.
	 */
	public static class OnChangeListener {

		public void onChange(DurationPicker aDurationPicker) {
		}

	}

	/**
	 * Upper bounds of the wheels, so the largest duration the picker can show is 23:59:59.
	 */
	private static int sMaxHours = 23;
	private static int sMaxMinutes = 59;
	private static int sMaxSeconds = 59;
	private NumberPicker mHoursPicker;
	private int mHours;
	private NumberPicker mMinutesPicker;
	private int mMinutes;
	private NumberPicker mSecondsPicker;
	private int mSeconds;
	private int mSecondsInterval = 1;
	private OnChangeListener mOnChangeListener;

	/**
	 * Off by default, so each wheel moves on its own and never carries into the next unit.
	 */
	private boolean wrappingActive = false;
	
	
	public DurationPicker(Context aContext) {
		super(aContext);
		init(aContext, null);
	}

	public DurationPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context aContext, AttributeSet aAttrs) {
		View.inflate(aContext, R.layout.fragment_duration_picker, this);

		mHoursPicker =  (NumberPicker) findViewById(R.id.HoursPicker);
		mMinutesPicker =  (NumberPicker) findViewById(R.id.MinutesPicker);
		mSecondsPicker =  (NumberPicker) findViewById(R.id.SecondsPicker);
		wireClickables();
		mHoursPicker.setMaxValue(sMaxHours);
		mHoursPicker.setMinValue(0);
		mHoursPicker.setValue(0);
		mMinutesPicker.setMaxValue(sMaxMinutes);
		mMinutesPicker.setMinValue(0);
		mMinutesPicker.setValue(0);
		mSecondsPicker.setMaxValue(sMaxSeconds);
		mSecondsPicker.setMinValue(0);
		mSecondsPicker.setValue(0);

		// Keyboard entry starts disabled; only scrolling changes the values.
		setEditable(false);
	}
	
	public boolean isEditable(){
		// Checks only the hours wheel, relying on setEditable to keep all three wheels in the same
		// state.
		return (mHoursPicker.getDescendantFocusability() != mHoursPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Set whether the text fields can be edited. Non-editable disables
	 * keyboard entry.
	 */
	public void setEditable(boolean aEnabled) {
		mHoursPicker.setDescendantFocusability(aEnabled ? mHoursPicker.FOCUS_BEFORE_DESCENDANTS : mHoursPicker.FOCUS_BLOCK_DESCENDANTS);
		mMinutesPicker.setDescendantFocusability(aEnabled ? mMinutesPicker.FOCUS_BEFORE_DESCENDANTS : mMinutesPicker.FOCUS_BLOCK_DESCENDANTS);
		mSecondsPicker.setDescendantFocusability(aEnabled ? mSecondsPicker.FOCUS_BEFORE_DESCENDANTS : mSecondsPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * By default we display all 60 seconds, but you can set the seconds
	 * increment so that only multiples of the interval are displayed.
	 */
	public void setSecondsInterval(int aInterval) {
		mSecondsInterval = aInterval;
		// Integer division sets the entry count, and aInterval must be positive. An interval of 15
		// gives 4 entries (0, 15, 30, 45), and 7 gives 8 entries (0 to 49).
		int lIntervalMax = 60 / aInterval;
		String[] lValues = new String[lIntervalMax];
		for (int i = 0; i < lIntervalMax; i++) {
			lValues[i] = String.valueOf(i * aInterval);
		}
		mSecondsPicker.setMaxValue(lIntervalMax - 1);
		mSecondsPicker.setMinValue(0);
		mSecondsPicker.setDisplayedValues(lValues);
	}
	
	private void wireClickables() {
		mHoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker,int oldVal, int newVal) {
				mHours = newVal;
				updateViews();
				notifyOnChangeListener();
			}
		});
		
		mMinutesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker,int oldVal, int newVal) {
				mMinutes = newVal;
				if(wrappingActive) {
					handleMinuteChange(oldVal, newVal);
				}
				updateViews();
				notifyOnChangeListener();
			}
		});
		
		mSecondsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker,int oldVal, int newVal) {
				// Converts the wheel index into seconds; for example, index 2 with an interval of
				// 15 is 30 seconds.
				mSeconds = mSecondsInterval * newVal;
				if(wrappingActive) {
					// The old index is also scaled so that handleSecondChange compares seconds
					// with seconds.
					handleSecondChange(mSecondsInterval * oldVal, mSeconds);
				}
				updateViews();
				notifyOnChangeListener();
			}
		});
	}
	
	/**
	 * Hide the seconds part of the picker.
	 */
	public void hideSecondsPicker() {
		mSecondsPicker.setVisibility(GONE);
		findViewById(R.id.SecondsPickerTitle).setVisibility(GONE);
	}
	
	private void handleSecondChange(int oldVal, int newVal) {

		int max_secs = sMaxSeconds;
		if (mSecondsInterval > 1) {
			// The last seconds entry is 60 minus the interval; for example, it is 45 for an
			// interval of 15, while an interval of 1 keeps 59.
			max_secs = (sMaxSeconds + 1) - mSecondsInterval;
		}

		// carry into minutes when the seconds wheel wraps around
		if (oldVal == max_secs && newVal == 0) {
			// At 59 minutes the carry wraps minutes back to 0 and passes the wrap on to the hours.
			if (mMinutes < sMaxMinutes) {
				mMinutes++;
			} else {
				mMinutes = 0;
				handleMinuteChange(sMaxMinutes, 0);
			}
		} else if (newVal == max_secs && oldVal == 0) {
			if (mMinutes > 0) {
				mMinutes--;
			} else {
				mMinutes = sMaxMinutes;
				handleMinuteChange(0, sMaxMinutes);
			}
		}
	}
	
	private void handleMinuteChange(int oldVal, int newVal) {

		// carry into hours when the minutes wheel wraps around
		if (oldVal == sMaxMinutes && newVal == 0) {
			// Hours have no larger unit, so 23 simply wraps to 0 and 0 wraps to 23.
			if (mHours < sMaxHours) {
				mHours++;
			} else {
				mHours = 0;
			}
		} else if (newVal == sMaxMinutes && oldVal == 0) {
			if (mHours > 0) {
				mHours--;
			} else {
				mHours = sMaxHours;
			}
		}
	}

	public void setValueSeconds(long aSeconds) {
		// Splits a total into parts; for example, 3725 seconds gives 1 hour, 125 remaining
		// seconds, 2 minutes and 5 seconds. Seconds that are not a multiple of the interval are
		// truncated to a lower entry by updateViews.
		mHours = (int)(aSeconds / (60 * 60));
		mMinutes = (int)((aSeconds - (mHours * (60 * 60))) / 60);
		mSeconds = (int)(aSeconds - (mHours * (60 * 60)) - (mMinutes * 60));
		updateViews();
	}

	public long getValueSeconds() {
		// Reads the wheels rather than the fields and refreshes the fields from them, so the
		// returned seconds are always a multiple of the interval.
		mHours = mHoursPicker.getValue();
		mMinutes = mMinutesPicker.getValue();
		mSeconds = mSecondsPicker.getValue() * mSecondsInterval;
		return (mHours * 60 * 60) + (mMinutes * 60) + mSeconds;
	}
	
	public void setWrappingActive(boolean wrappingActive) {
		this.wrappingActive = wrappingActive;
	}

	private void updateViews() {
		mHoursPicker.setValue(mHours);
		mMinutesPicker.setValue(mMinutes);
		// Turns seconds back into a wheel index; for example, 30 seconds with an interval of 15
		// selects index 2.
		mSecondsPicker.setValue(mSeconds / mSecondsInterval);
	}

	public void setOnChangeListener(OnChangeListener aOnChangeListener) {
		mOnChangeListener = aOnChangeListener;
	}

	private void notifyOnChangeListener() {
		if (null != mOnChangeListener) {
			mOnChangeListener.onChange(this);
		}
	}

}
