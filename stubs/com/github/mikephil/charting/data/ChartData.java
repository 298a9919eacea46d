// Stand-in for MPAndroidChart's ChartData (not served): the data sets of one chart and the bounds
// of their values, overall and for each y axis (an axis no set is measured on takes the other
// axis's bounds). Value text settings given here apply to every set.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;

    private float yMax;
    private float yMin;
    private float xMax;
    private float xMin;
    private float leftAxisMax;
    private float leftAxisMin;
    private float rightAxisMax;
    private float rightAxisMin;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        calcMinMax();
    }

    /**
     * Works out the bounds again from the entries as they are now.
     */
    public void calcMinMax() {
        yMax = leftAxisMax = rightAxisMax = xMax = -Float.MAX_VALUE;
        yMin = leftAxisMin = rightAxisMin = xMin = Float.MAX_VALUE;
        boolean left = false;
        boolean right = false;
        // A null list fails here with a NullPointerException in this stub, unlike MPAndroidChart's
        // ChartData, whose calcMinMax returns early when the data sets are null.
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            yMax = Math.max(yMax, set.getYMax());
            yMin = Math.min(yMin, set.getYMin());
            xMax = Math.max(xMax, set.getXMax());
            xMin = Math.min(xMin, set.getXMin());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                left = true;
                leftAxisMax = Math.max(leftAxisMax, set.getYMax());
                leftAxisMin = Math.min(leftAxisMin, set.getYMin());
            } else {
                right = true;
                rightAxisMax = Math.max(rightAxisMax, set.getYMax());
                rightAxisMin = Math.min(rightAxisMin, set.getYMin());
            }
        }
        if (!left && !right) {
            yMax = yMin = xMax = xMin = 0f;
        }
        if (!left) {
            leftAxisMax = yMax;
            leftAxisMin = yMin;
        }
        if (!right) {
            rightAxisMax = yMax;
            rightAxisMin = yMin;
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxisMin : rightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxisMax : rightAxisMax;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float sizeDp) {
        for (T set : mDataSets) {
            set.setValueTextSize(sizeDp);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
