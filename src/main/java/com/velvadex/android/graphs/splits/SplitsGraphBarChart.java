/*
 * Configures a bar chart for splits in one setup call: it installs the data, the custom renderers,
 * the axis ranges and formatting, and turns off zoom, drag, legend and description. With
 * isInverted, bars are bound to a hidden right axis while the left axis is drawn upside down,
 * pairing with the renderer's mirrored heights.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.velvadex.android.R;

public class SplitsGraphBarChart extends BarChart {
    private static final float BAR_CHART_TEXT_SIZE = 14f;
    private static final float Y_AXIS_LABEL_TEXT_SIZE = 10f;

    public SplitsGraphBarChart(Context context) {
        super(context);
    }

    public SplitsGraphBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(SplitsGraphData splitsGraphData, BarData data, IAxisValueFormatter formatter, boolean isInverted) {
        //if inverted draw Y axis on right
        if (isInverted) {
            for (IBarDataSet dataSet : data.getDataSets()) {
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }
        }
        // Data must be set before the renderer is created, because an inverted renderer reads the
        // bar data in its constructor.
        setData(data);

        zoom(1f, 0f, 0f, 0f);

        // Fixing both limits at 5 keeps the visible window exactly five x units wide.
        setVisibleXRangeMaximum(5f);
        setVisibleXRangeMinimum(5f);

        setMinOffset(0f);
        setExtraTopOffset(15f);
        setExtraBottomOffset(10f);
        setExtraLeftOffset(24f);

        setRenderer(new CustomSplitsGraphDataRenderer(getContext(),this, getAnimator(), getViewPortHandler(), splitsGraphData, isInverted));
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);

        float averageValue = splitsGraphData.getAverageValue();

        // showAverageLine is evaluated here, before the axis limits below are set, so it compares
        // against the limits the left axis holds at this point.
        setRendererLeftYAxis(new SplitsGraphYAxisRenderer(getContext(), mViewPortHandler, getAxisLeft(), getTransformer(YAxis.AxisDependency.LEFT), 0f, averageValue, showAverageLine(splitsGraphData, averageValue), isInverted));
        getAxisLeft().setLabelCount(2, true); //maximum number of labels
        getAxisLeft().setMaxWidth(30f);
        getAxisLeft().setMinWidth(30f);

        //add padding to show a small bar at 0 for tiny values
        getAxisLeft().setAxisMinimum(getYMin() -2f < 0f ? 0f : getYMin() -2f);
        // Together with the padded minimum above, data from 7 to 12 gives an axis of 5 to 12,
        // while a data minimum of 1 is clamped to 0.
        getAxisLeft().setAxisMaximum(getYMax());

        getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.textAccent));
        getAxisLeft().setTextSize(Y_AXIS_LABEL_TEXT_SIZE);

        getAxisLeft().setValueFormatter(formatter);
        getXAxis().setEnabled(false);
        getAxisLeft().setDrawAxisLine(false);
        getAxisRight().setEnabled(false);


        if (isInverted) {

            // Inverted bars are scaled by the right axis, which takes the padded range; the right
            // axis stays disabled, so the left axis, padded by 2 at its maximum and flipped below,
            // carries the visible labels.
            getAxisLeft().setAxisMinimum(getYMin());
            getAxisRight().setAxisMinimum(getYMin() -2f < 0f ? 0f : getYMin() -2f);

            getAxisLeft().setAxisMaximum(getYMax() + 2);
            getAxisRight().setAxisMaximum(getYMax());
            getAxisRight().setLabelCount(2, true); //maximum number of labels
            getAxisRight().setMaxWidth(30f);

            getAxisLeft().setInverted(true); //the top value is treated as min, and bottom as max

        }

        setDragDecelerationEnabled(false);
        getLegend().setEnabled(false);
        setDescription(null);
        // The renderer draws its value labels only after this 1000 ms animation ends.
        animateY(1000);

        getBarData().setValueTextSize(BAR_CHART_TEXT_SIZE);
    }

    /**
     * True only with more than one point and an average strictly between the left axis limits.
     */
    private boolean showAverageLine(SplitsGraphData splitsGraphData, float averageValue) {
        return splitsGraphData.getPoints().size() > 1 &&
                averageValue > getAxisLeft().mAxisMinimum && averageValue < getAxisLeft().mAxisMaximum;
    }

}
