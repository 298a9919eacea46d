/*
 * Draws a splits bar chart and its value labels on top of the charting library's bar renderer. The
 * constructor can mirror each data set's bar heights within that set's own min to max range, while
 * keeping the original numbers for the labels. drawDataSet draws bars through the base renderer
 * or, for graph type 1, only computes bar pixel positions into the shared bar buffers. drawValues
 * then reads those buffers to place one label per bar, choosing the spot from graph type, data
 * type and bar height, and only once the Y animation has finished.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CustomSplitsGraphDataRenderer extends BarChartRenderer {

    /**
     * Added to the value text height in drawValues; being negative, it moves the label baseline of
     * tall graph-type-0 bars 5 dp lower.
     */
    private static final float BAR_VALUE_OFFSET = -5f;
    private static final float ABOVE_BAR_VALUE_OFFSET = 4.5f;
    private static final float HEADER_TIME_VALUE_OFFSET = 16f;
    private static final float HEADER_DIST_VALUE_OFFSET = 3f;
    private SplitsGraphData splitsGraphData;
    /**
     * One list per data set, holding each entry's original y value in entry order; it stays null
     * unless the renderer is built inverted, and drawValues uses that null check to pick its label
     * source.
     */
    private List<List<Float>> invertedValues;
    private Context context;

    /**
     * Bar height in dp below which a graph-type-0 label is moved above the bar and recoloured.
     */
    private static final int MIN_BAR_HEIGHT = 25;

    public CustomSplitsGraphDataRenderer(Context context, BarDataProvider chart,
                                         ChartAnimator animator, ViewPortHandler viewPortHandler, SplitsGraphData splitsGraphData) {
        this(context, chart, animator, viewPortHandler, splitsGraphData, false);
    }

    public CustomSplitsGraphDataRenderer(Context context, BarDataProvider chart,
                                         ChartAnimator animator, ViewPortHandler viewPortHandler, SplitsGraphData splitsGraphData, boolean isInverted) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.splitsGraphData = splitsGraphData;

        // The chart's bar data must already be set, because it is read here.
        if (isInverted) {
            invertedValues = new ArrayList<>();
            for (IBarDataSet dataset : mChart.getBarData().getDataSets()) {

                float max = dataset.getYMax();
                float min = dataset.getYMin();

                // keep the original values for labels and mirror the entries within [min, max]
                List<Float> floatList = new ArrayList<>();
                for (int i = 0; i < dataset.getEntryCount(); i++) {
                    BarEntry entry = dataset.getEntryForIndex(i);
                    float value = entry.getY();
                    float range = max - min;
                    floatList.add(value);
                    if(dataset.getEntryCount() > 1 && range > 0) {
                        // Maps value to max + min - value, e.g. with min 4 and max 10, 5 becomes 9
                        // and 10 becomes 4, so the set still spans the same range; this is skipped
                        // for a single entry or a flat set, where range is zero and the division
                        // would give NaN.
                        value = (((1 - ((value - min) / range))) * range) + min;
                        // The entry object is changed in place, so the bar data now holds the
                        // mirrored height while floatList keeps the original.
                        entry.setY(value);
                    }
                }
                invertedValues.add(floatList);
            }
        }
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // graph type 1: only fill the buffer, bars are not drawn
        if (splitsGraphData.getGraphType() == 1) {

            // Repeats the base renderer's buffer setup but stops before drawing, so mBarBuffers
            // still hold pixel rectangles for drawValues to position labels.
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            float phaseX = mAnimator.getPhaseX();
            float phaseY = mAnimator.getPhaseY();

            // initialize the buffer
            BarBuffer buffer = mBarBuffers[index];
            buffer.setPhases(phaseX, phaseY);
            buffer.setDataSet(index);
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
            buffer.setBarWidth(mChart.getBarData().getBarWidth());

            buffer.feed(dataSet);

            // Converts the buffer from chart values to screen pixels in place; drawValues reads
            // these pixel coordinates.
            trans.pointValuesToPixel(buffer.buffer);
        } else {
            super.drawDataSet(c, dataSet, index);
        }
    }

    /**
     * Custom draw of the values; values of bars below the minimum height are drawn above the bar in the fill color
     *
     * @param c
     */
    @Override
    public void drawValues(Canvas c) {
        // Labels are skipped while the Y animation runs, so they only appear once the bars reach
        // full height.
        if (mAnimator.getPhaseY() == 1f) {
            List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
            final float valueOffsetPlus = Utils.convertDpToPixel(BAR_VALUE_OFFSET);

            for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {
                IBarDataSet dataSet = dataSets.get(i);

                applyValueTextStyle(dataSet);

                float valueTextHeight = Utils.calcTextHeight(mValuePaint,
                        "8");
                // With the negative offset this is the text height minus 5 dp, in pixels.
                valueTextHeight += valueOffsetPlus;

                IValueFormatter formatter = dataSet.getValueFormatter();

                BarBuffer barBuffer = mBarBuffers[i];

                // Each bar takes four floats (left, top, right, bottom), so j / 4 is the entry
                // index; the bound scales with phaseX, so only bars revealed by an X animation get
                // labels.
                for (int j = 0; j < barBuffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
                    float x = (barBuffer.buffer[j] + barBuffer.buffer[j + 2]) / 2f;
                    float top = barBuffer.buffer[j + 1];

                    // The loop stops at the first bar whose centre lies past the right edge, which
                    // relies on entries ordered by increasing x; bars left of the view are only
                    // skipped.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x))
                        continue;

                    int entryIndex = j / 4;
                    BarEntry entry = dataSet.getEntryForIndex(entryIndex);

                    float val;

                    // Inverted charts label bars with the saved original values; otherwise the
                    // value comes from the graph's points, which must be indexed in step with the
                    // data set's entries.
                    if (invertedValues != null) {
                        val = invertedValues.get(i).get(j/4);
                    } else {
                        val = splitsGraphData.getPoints().get(entryIndex).getY();
                    }

                    // Negative values get no label.
                    if (dataSet.isDrawValuesEnabled() && val >= 0) {

                        // calculate the correct offset depending on the draw position
                        float valOffset = valueTextHeight;


                        //Is bar height above or below the min bar height
                        float barHeight = mViewPortHandler.getContentRect().bottom - top;
                        // Height from the content bottom to the bar top, converted to dp for the
                        // comparison with MIN_BAR_HEIGHT; e.g. a 20 dp bar counts as short, so its
                        // label goes 4.5 dp above the top in the fill colour instead of the value
                        // text colour.
                        barHeight = Utils.convertPixelsToDp(barHeight);
                        int color = dataSet.getValueTextColor(j / 4);

                        if (splitsGraphData.getGraphType() == 0) {
                            if (barHeight >= MIN_BAR_HEIGHT) {
                                valOffset = mViewPortHandler.getContentRect().bottom - valOffset;
                            } else {
                                valOffset = top - Utils.convertDpToPixel(ABOVE_BAR_VALUE_OFFSET);
                                color = ContextCompat.getColor(context, splitsGraphData.getFillColor());
                            }
                        } else {
                            // Other graph types ignore bar height: data type 0 puts labels 16 dp
                            // under the content top, data type 1 puts them 3 dp above the content
                            // bottom, and any other type uses half the chart height.
                            if (splitsGraphData.getDataType() == 0) {
                                valOffset = mViewPortHandler.getContentRect().top + Utils.convertDpToPixel(HEADER_TIME_VALUE_OFFSET);
                            } else if (splitsGraphData.getDataType() == 1) {
                                valOffset = mViewPortHandler.getContentRect().bottom - Utils.convertDpToPixel(HEADER_DIST_VALUE_OFFSET);
                            } else {
                                valOffset = mViewPortHandler.getChartHeight() / 2f;
                            }
                        }

                        drawValue(c,
                                formatter,
                                val,
                                entry,
                                i,
                                x,
                                valOffset,
                                color);
                    }
                }
            }
        }
    }
}
