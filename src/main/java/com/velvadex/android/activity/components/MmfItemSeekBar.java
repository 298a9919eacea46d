package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvadex.android.R;

import java.util.Map;

/**
 * Seek bar item
 */
public class MmfItemSeekBar extends AbstractItemBase implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * The seek bar works in steps from 0 to numSteps; the value equals minValue + stepSize * step.
	 */
	private String text = null;
	private int currentProgress = 0;
	private int numSteps = 1;
	private int stepSize = 1;
	private int minValue = 0;
	private String units = null;
	
	private Map<Integer, String> specifyDisplay = null;
	
	private OnValueSelectedListener listener = null;

	/**
	 * Interface used to inform the owner when the value changes.
	 */
	public interface OnValueSelectedListener
	{
		/**
		 * Value selected by the user.
		 * 
		 * @param value selected.
		 */
		public void onValueSelected(int value);
	}
	
	/**
	 * Contriuctor.
	 * 
	 * @param c context
	 * @param text of this item
	 * @param minValue range
	 * @param maxValue range
	 * @param stepSize step size
	 * @param defaultValue value to start!
	 * @param units to display, ex. "m"
	 * @param listener of value updates.
	 */
	public MmfItemSeekBar(Context c, String text, int minValue, int maxValue, int stepSize, int defaultValue, String units, OnValueSelectedListener listener)
	{
		this.text = text;
		this.minValue = minValue;
		this.stepSize = stepSize;
		// Integer division rounds down; for example, 0 to 100 by 15 gives 6 steps, so 100 itself
		// cannot be reached. A stepSize of 0 throws.
		this.numSteps = (maxValue - minValue) / stepSize;
		this.units = units;
		
		this.listener = listener;
		
		// A default that is not on a step boundary is rounded toward zero; for example, with min 0
		// and step 5, a default of 12 becomes step 2, which is the value 10.
		this.currentProgress = this.valueToProgress(defaultValue);
	}
	
	/**
	 * Contriuctor.
	 * 
	 * @param c context
	 * @param text of this item
	 * @param minValue range
	 * @param maxValue range
	 * @param stepSize step size
	 * @param defaultValue value to start!
	 * @param units to display, ex. "m"
	 * @param specifyDisplay map of specific values and what text to display.
	 * @param listener of value updates.
	 */
	public MmfItemSeekBar(Context c, String text, int minValue, int maxValue, int stepSize, int defaultValue, String units, Map<Integer, String> specifyDisplay, OnValueSelectedListener listener)
	{
		this.text = text;
		this.minValue = minValue;
		this.stepSize = stepSize;
		// Same step count as the other constructor.
		this.numSteps = (maxValue - minValue) / stepSize;
		this.units = units;
		this.specifyDisplay = specifyDisplay;
		
		this.listener = listener;
		
		this.currentProgress = this.valueToProgress(defaultValue);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemseekbar;
	}

	@Override
	public void customizeView(View v)
	{
		SeekBar sb = (SeekBar) v.findViewById(R.id.sbMmfItemSeekBar);
		if (sb != null)
		{
			// Max is set before progress, so the progress is not cut short by an older max.
			sb.setMax(this.numSteps);
			sb.setProgress(this.currentProgress);
			// Set after the progress, so the setProgress call above does not reach
			// onProgressChanged as a user change.
			sb.setOnSeekBarChangeListener(this);
		}
		
		if (text != null)
		{
			TextView tv = (TextView) v.findViewById(R.id.tvMmfItem);
			if (tv != null)
			{
				tv.setText(text);
			}
		}
		
		TextView displayValue = (TextView) v.findViewById(R.id.tvCurrentValue);
		if (displayValue != null)
		{
			displayValue.setText(this.createDisplayFromProgress(this.currentProgress));
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// Only changes made by the user are saved here; the listener is told only when the drag
		// ends.
		if (fromUser == true && progress != this.currentProgress)
		{
			this.currentProgress = progress;
			this.notifyItemDataChanged();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		this.currentProgress = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		
		if (progress != this.currentProgress)
		{
			// Saves the last position in case a final change was not delivered during the drag.
			this.onProgressChanged(seekBar, progress, true);
		}

		if (this.listener != null)
		{
			int value = this.progressToValue(this.currentProgress);
			
			this.listener.onValueSelected(value);
		}
	}
	
	/**
	 * Set the units string.
	 * 
	 * @param units
	 */
	public void setUnits(String units)
	{
		this.units = units;
		
		this.notifyItemDataChanged();
	}
	
	/**
	 * Convert a value from the seek bar to a value with real units.
	 * 
	 * @param progress value from seek bar position
	 * @return units of the value
	 */
	private int progressToValue(int progress)
	{
		return(this.stepSize * progress + this.minValue);
	}

	/**
	 * Convert the value to a progress value.
	 * 
	 * @param value conversion
	 * @return progress as position in the seek bar.
	 */
	private int valueToProgress(int value)
	{
		return((value - this.minValue) / this.stepSize);
	}

	/**
	 * Create a "value-to-display" string for a setting of a seek bar.
	 * 
	 * @param progress
	 * @return Display text.
	 */
	private String createDisplayFromProgress(int progress)
	{
		int value = this.progressToValue(progress);
		
		return(this.createDisplayFromValue(value));
	}

	/**
	 * Create a "value-to-display" string for a display text.
	 * 
	 * @param value
	 * @return Display text.
	 */
	private String createDisplayFromValue(int value)
	{
		String resp = null;
		
		if (this.specifyDisplay != null)
		{
			// Exact values can be given their own label; the number with its units is the
			// fallback.
			resp = this.specifyDisplay.get(value);
		}
		
		if (resp == null)
		{
			resp = Integer.toString(value) + (this.units != null ? " " + this.units : "");
		}
		
		return(resp);
	}
}
