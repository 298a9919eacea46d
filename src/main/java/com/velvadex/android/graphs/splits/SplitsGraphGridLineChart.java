/*
 * Turns a plain bar chart into a fixed, non-interactive grid: a dashed vertical line per x step,
 * no labels or y axes, custom x-axis and data renderers, and exactly five entries in view.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.velvadex.android.R;

public class SplitsGraphGridLineChart extends BarChart {

    /**
     * This much extra left offset is added to the chart's left edge before the drawing area
     * starts.
     */
    private static final float EXTRA_OFFSET_GRIDLINE = 66f;

    public SplitsGraphGridLineChart(Context context) {
        super(context);
    }

    public SplitsGraphGridLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(BarData data) {
        // The data is set first because the visible-range calls below scale against the x-axis
        // range computed from this data.
        setData(data);

        getXAxis().setEnabled(true);
        getXAxis().setDrawAxisLine(false);
        getXAxis().enableGridDashedLine(7,7,0);
        getXAxis().setDrawLabels(false);
        // A granularity of 1 keeps one grid line per whole x step, so each line sits between or at
        // entries and never at fractional positions.
        getXAxis().setGranularity(1f);
        getXAxis().setGridLineWidth(1f);
        getXAxis().setGridColor(ContextCompat.getColor(getContext(),R.color.splits_gridline));

        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);

        // The renderer takes the left-axis transformer, so x positions are mapped through the same
        // matrix as the bars.
        setXAxisRenderer(new SplitsGraphXAxisRenderer(getViewPortHandler(), getXAxis(), getTransformer(YAxis.AxisDependency.LEFT)));

        setExtraLeftOffset(EXTRA_OFFSET_GRIDLINE);
        setMinOffset(0);

        getAxisLeft().setSpaceBottom(0);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);

        setRenderer(new SplitsGraphGridlineDataRenderer(this, getAnimator(), getViewPortHandler()));

        // Setting both the maximum and the minimum to 5 fixes the window at five entries, and zoom
        // and scaling are switched off around it so the window stays that size.
        setVisibleXRangeMaximum(5);
        setVisibleXRangeMinimum(5);

        getLegend().setEnabled(false);
        setDescription(null);
        setDragDecelerationEnabled(false);
    }
}
