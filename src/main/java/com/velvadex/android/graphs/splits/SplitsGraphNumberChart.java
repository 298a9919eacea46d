/*
 * Configures a bar chart that shows one row of split values as text. `setup` loads the data, hides
 * every axis, the legend and the description, and turns off zooming and drag deceleration. It then
 * hands drawing to a `CustomSplitsGraphDataRenderer` built from the same `SplitsGraphData`. Last,
 * it picks the value text size and typeface from that data's type, so each chart's look follows
 * the row it displays.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.velvadex.android.ui.widget.TypefaceHelper;

public class SplitsGraphNumberChart extends BarChart {

    /**
     * Extra space on the chart's left, before the first bar; it is applied together with a zero
     * minimum offset so that only this gap stays.
     */
    private static final float EXTRA_OFFSET_NUMBER_CHART = 70f;

    private static final float NUM_CHART_TEXT_SIZE = 16f;
    public static final float TIME_HEADER_TEXT_SIZE = 12f;
    public static final float DIST_HEADER_TEXT_SIZE = 14f;

    public SplitsGraphNumberChart(Context context) {
        super(context);
    }

    public SplitsGraphNumberChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(SplitsGraphData splitsGraphData, BarData data) {

        setData(data);

        zoom(1f, 0f, 0, 0);

        // hide axes and labels
        getXAxis().setEnabled(false);
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);

        setExtraLeftOffset(EXTRA_OFFSET_NUMBER_CHART);
        setMinOffset(0f);

        getAxisLeft().setSpaceBottom(0f);

        // disable zooming

        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);

        // set custom data renderer
        setRenderer(new CustomSplitsGraphDataRenderer(getContext(), this, getAnimator(),
                getViewPortHandler(), splitsGraphData));

        // show 5 bars at a time
        setVisibleXRangeMaximum(5);
        setVisibleXRangeMinimum(5);

        // descriptions and legends
        getLegend().setEnabled(false);
        setDescription(null);

        setDragDecelerationEnabled(false);

        // The semi-bold typeface is the default for every row type; only the distance branch below
        // replaces it, with the condensed black face.
        getBarData().setValueTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));

        // data type 0 is the time header, 1 the distance header
        if (splitsGraphData.getDataType() == 0) {
            getBarData().setValueTextSize(TIME_HEADER_TEXT_SIZE);
        } else if (splitsGraphData.getDataType() == 1) {
            getBarData().setValueTextSize(DIST_HEADER_TEXT_SIZE);
            getBarData().setValueTypeface(TypefaceHelper.getDefaultCondensedBlack(getContext()));
        } else {
            // Any type other than 0 and 1, such as the metric rows, uses the largest size, 16.
            getBarData().setValueTextSize(NUM_CHART_TEXT_SIZE);
        }
    }
}
