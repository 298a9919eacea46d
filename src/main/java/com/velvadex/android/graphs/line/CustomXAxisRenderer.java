/*
 * Draws the x axis labels itself instead of using the library's placement. renderAxisLabels works
 * out one baseline below the content area, and drawLabels writes each label on it. drawLabels
 * reads the entry pixel positions from entryPositions as x,y pairs and skips those outside the
 * view port. It then picks a text alignment for each label so that the end labels stay inside the
 * chart. Both methods draw with the shared mAxisLabelPaint, whose style applyLabelStyle sets
 * before any drawing.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the workout analysis line graphs. The labels sit in the extra space the
 * graphs leave below the content area, a fixed distance (in dp) under it, and the first and last
 * labels are aligned to their value instead of centred on it so they are not cut off at the
 * edges of the chart.
 */
public class CustomXAxisRenderer extends XAxisRenderer {

    /**
     * Gap between the bottom of the content area and the top of the labels.
     */
    private static final float LABEL_TOP_MARGIN_DP = 8f;

    private final float labelTopMargin;

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, Context context) {
        super(viewPortHandler, xAxis, trans);
        // The dp margin is converted to pixels once, using the screen density: 8 dp is 8 px at
        // density 1 and 24 px at density 3.
        labelTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LABEL_TOP_MARGIN_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        // drawText takes the text baseline, so one text height (an "A" measured with the label
        // paint) is added. This puts the top of the labels, not their baseline, labelTopMargin
        // below contentBottom.
        float pos = mViewPortHandler.contentBottom() + labelTopMargin + Utils.calcTextHeight(mAxisLabelPaint, "A");
        drawLabels(c, pos);
    }

    @Override
    protected void drawLabels(Canvas c, float pos) {
        float[] positions = entryPositions();
        // positions holds x,y pairs, so 6 floats mean 3 labels; only the even indexes (the x
        // values) are read.
        int count = positions.length / 2;
        for (int i = 0; i < count; i++) {
            float x = positions[i * 2];
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                continue;
            }
            // The label index is the entry index, so a null label skips only that entry.
            String label = mXAxis.getFormattedLabel(i);
            if (label == null) {
                continue;
            }
            // With count 1 the single label is centred. With count 3 the labels are aligned LEFT,
            // CENTER, RIGHT, so the first label starts at its value and the last one ends at it.
            if (i == 0 && count > 1) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == count - 1 && count > 1) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            }
            c.drawText(label, x, pos, mAxisLabelPaint);
        }
    }
}
