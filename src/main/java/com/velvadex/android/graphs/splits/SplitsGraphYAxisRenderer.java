/*
 * Draws a y axis for splits graphs that can mark an average value with a gray horizontal line and
 * a label, on top of the base `CustomYAxisRenderer` labels and grid. The average, the on/off
 * switch and whether the axis is inverted are fixed at construction. `drawGridLines` draws the
 * line. `drawYLabels` places the label beside it, moving it so it stays within the axis bounds.
 * The label uses the axis value formatter, so it matches the other tick labels.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvadex.android.R;
import com.velvadex.android.graphs.line.CustomYAxisRenderer;

public class SplitsGraphYAxisRenderer extends CustomYAxisRenderer {

    private double averageValue;
    private Context context;
    private boolean showAverageLine;
    private boolean inverted;

    public SplitsGraphYAxisRenderer(Context context, ViewPortHandler viewPortHandler, YAxis yAxis,
                                    Transformer trans, float xMargin, double average,
                                    boolean showAverageLine, boolean inverted) {
        // `xMargin` goes to the base renderer and is also the left end of the average line drawn
        // in `drawGridLines`.
        super(viewPortHandler, yAxis, trans, 2, xMargin);
        this.context = context;
        this.averageValue = average;
        this.showAverageLine = showAverageLine;
        this.inverted = inverted;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        super.drawYLabels(c, fixedPosition, positions, offset);

        if (showAverageLine) {
            String value = yAxis.getValueFormatter().getFormattedValue((float) averageValue, yAxis);
            // The label resource is a format string into which the formatted average is inserted.
            String labelText = String.format(context.getString(R.string.average_pace_line_label), value);
            float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, labelText);
            float valueHeight = Utils.calcTextHeight(mAxisLabelPaint, value);
            float position = pointValueToPosition((float) averageValue);
            float positionMinLine = pointValueToPosition(yAxis.mAxisMinimum);
            float positionMaxLine = pointValueToPosition(yAxis.mAxisMaximum);

            // `cutoff` is the y of the label's top edge when its baseline sits at the usual offset
            // below the average's position; it is compared with the axis extremes to tell whether
            // the label would pass them.
            float cutoff = position + offset - labelHeight;

            // `cutoffMax` is the top edge of a value-height text whose baseline sits at the usual
            // offset below the maximum line.
            float cutoffMax = positionMaxLine + offset - valueHeight;

            // This is the draw for the average line for every viewport
            if (inverted) {

                // On an inverted axis the maximum is at the bottom, so the label is drawn only
                // while the average lies above `cutoffMax`. If the minimum line, now at the top,
                // is at or below `cutoff`, the label is moved to hang just under the line.
                if (position < cutoffMax) {
                    if (positionMinLine >= cutoff) {
                        c.drawText(labelText, fixedPosition, position + labelHeight, mAxisLabelPaint);
                    } else {
                        c.drawText(labelText, fixedPosition, position + offset, mAxisLabelPaint);
                    }
                }

            } else {

                // Example: average at y=10, offset 5 and labelHeight 20 give cutoff -5. With the
                // maximum line at y=0, -5 <= 0, so the baseline goes to 30, under the line,
                // instead of at 15 with its top above the axis.
                if (cutoff <= positionMaxLine) {
                    c.drawText(labelText, fixedPosition, position + labelHeight, mAxisLabelPaint);
                } else {
                    c.drawText(labelText, fixedPosition, position + offset, mAxisLabelPaint);
                }
            }
        }
    }

    @Override
    protected void drawGridLines(Canvas c) {
        super.drawGridLines(c);
        if (showAverageLine) {
            Path gridLinePath = new Path();

            // `mGridPaint` is shared, so after this call any later drawing with it also uses this
            // gray color.
            mGridPaint.setColor(ContextCompat.getColor(context, R.color.mmfMediumGray));
            float position = pointValueToPosition((float) averageValue);

            // draw the solid line
            gridLinePath.moveTo(xMargin, position);
            // The line runs at the average's y from `xMargin` to half a margin short of the
            // canvas's right edge.
            gridLinePath.lineTo(c.getWidth() - xMargin / 2, position);
            c.drawPath(gridLinePath, mGridPaint);
            gridLinePath.reset();
        }

    }

}
