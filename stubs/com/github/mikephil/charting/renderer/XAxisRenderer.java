// Stand-in for MPAndroidChart's XAxisRenderer (not served): draws the x axis with Canvas, its
// labels centred under (or over) their values, its grid lines and the limit lines across the
// content area.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected final XAxis mXAxis;
    protected final Paint mLimitLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected float[] entryPositions() {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float pos;
        // Every position but BOTTOM is drawn as top here; MPAndroidChart also handles inside and
        // both-sided positions.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            pos = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + Utils.calcTextHeight(mAxisLabelPaint, "A");
        } else {
            pos = mViewPortHandler.contentTop() - mXAxis.getYOffset();
        }
        drawLabels(c, pos);
    }

    /**
     * Draws the labels of the values in view with their baseline at pos.
     */
    protected void drawLabels(Canvas c, float pos) {
        float[] positions = entryPositions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsRight(x)) {
                String label = mXAxis.getFormattedLabel(i / 2);
                if (label != null) {
                    // Label rotation and first/last clipping avoidance are not applied in this
                    // stub, unlike MPAndroidChart.
                    c.drawText(label, x, pos, mAxisLabelPaint);
                }
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        float[] positions = entryPositions();
        applyGridStyle();
        Path path = new Path();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsRight(x)) {
                path.reset();
                path.moveTo(x, mViewPortHandler.contentBottom());
                path.lineTo(x, mViewPortHandler.contentTop());
                c.drawPath(path, mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /**
     * Draws each limit line from the top to the bottom of the content area at its value.
     */
    public void renderLimitLines(Canvas c) {
        // Disabled limit lines are drawn too, and labels and dashes are skipped; MPAndroidChart
        // honours all three.
        for (LimitLine limitLine : mXAxis.getLimitLines()) {
            float x = mTrans.valueToPixelX(limitLine.getLimit());
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                continue;
            }
            mLimitLinePaint.setColor(limitLine.getLineColor());
            mLimitLinePaint.setStrokeWidth(limitLine.getLineWidth());
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLimitLinePaint);
        }
    }
}
