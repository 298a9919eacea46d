/*
 * Extends the MPAndroidChart LineDataSet with two public floats, customMax and customMin, stored
 * and returned as given; nothing in this class reads them when building the set.
 */
package com.velvadex.android.graphs.line;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CustomLineDataSet extends LineDataSet
{
	public float customMax;
	public float customMin;

	public CustomLineDataSet(List<Entry> yVals, String label)
    {
		super(yVals, label);
	}
	
	public void setCustomMax(float max)
	{
		customMax = max;
	}
	
	public void setCustomMin(float min)
	{
		customMin = min;
	}
	
	
	public float getCustomMax()
	{
		return customMax;
	}
	
	
	public float getCustomMin()
	{
		return customMin;
	}
}
