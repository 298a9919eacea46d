/*
 * Replaces the x axis grid line drawing. renderGridLines takes entry pixel positions from
 * entryPositions, applies the grid style to mGridPaint and draws each kept line from contentBottom
 * up to contentTop. setCanScroll has to be set before a draw for the wider range to apply to that
 * draw.
 */
package com.velvadex.android.graphs.splits;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the splits graphs. It draws one vertical grid line per split, over the full
 * height of the chart. While the user drags the graphs sideways (canScroll) the lines just
 * outside the visible area are drawn as well, so they slide in with the bars instead of popping
 * in at the edge.
 */
public class SplitsGraphXAxisRenderer extends XAxisRenderer {

    /**
     * While false, the margin stays 0, so only lines inside the content area are drawn.
     */
    private boolean canScroll = false;

    public SplitsGraphXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }

        float[] positions = entryPositions();
        applyGridStyle();

        // One split's width in pixels, used as the margin around the visible area while scrolling.
        float margin = 0f;
        // Two entries (four floats) are needed to measure one split; with fewer, the margin stays
        // 0 even while scrolling.
        if (canScroll && positions.length >= 4) {
            // The margin is the distance between the first two x values. With x at 100 and 160 px
            // it is 60 px, so a line at contentLeft minus 50 px is still drawn.
            margin = Math.abs(positions[2] - positions[0]);
        }

        Path path = new Path();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (x >= mViewPortHandler.contentLeft() - margin && x <= mViewPortHandler.contentRight() + margin) {
                // One Path is reused for every line; reset drops the previous line so that
                // drawPath draws only the current one.
                path.reset();
                path.moveTo(x, mViewPortHandler.contentBottom());
                path.lineTo(x, mViewPortHandler.contentTop());
                c.drawPath(path, mGridPaint);
            }
        }
    }
}
