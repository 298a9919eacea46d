// Stand-in for MPAndroidChart's LineChartRenderer (not served): draws each line series with
// Canvas as straight lines through its entries; when the series is filled, the area between the
// line and the bottom of its axis is painted with the fill drawable (or the fill color, see-
// through); circles mark the entries when the series asks for them.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {

    private final LineChart chart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    /**
     * Pixel positions of the entries the x phase has revealed, as (x, y) pairs.
     */
    private float[] pixelPoints(ILineDataSet set) {
        // This stub reveals entries from the first one onward by the x phase, where MPAndroidChart
        // draws only the entries in the chart's visible x range.
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            points[i * 2] = e.getX();
            points[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(points);
        return points;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = chart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    private void drawDataSet(Canvas c, ILineDataSet set) {
        float[] points = pixelPoints(set);
        if (points.length == 0) {
            return;
        }
        // Always straight segments here; the set's line mode (cubic, stepped) is ignored, unlike
        // MPAndroidChart.
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            line.lineTo(points[i], points[i + 1]);
        }

        if (set.isDrawFilledEnabled() && points.length >= 4) {
            drawFill(c, set, line, points);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);

        if (set.isDrawCirclesEnabled()) {
            float radius = set.getCircleRadius();
            for (int i = 0; i < points.length; i += 2) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(points[i], points[i + 1], radius, mRenderPaint);
                mRenderPaint.setColor(set.getCircleHoleColor());
                // The hole is always drawn, at half the radius, unlike MPAndroidChart, which draws
                // it only when the set enables circle holes.
                c.drawCircle(points[i], points[i + 1], radius / 2f, mRenderPaint);
            }
        }
    }

    private void drawFill(Canvas c, ILineDataSet set, Path line, float[] points) {
        Transformer trans = chart.getTransformer(set.getAxisDependency());
        // MPAndroidChart takes the fill's lower edge from the set's fill formatter; this stub
        // always uses the axis minimum.
        float bottom = trans.valueToPixelY(chart.getAxis(set.getAxisDependency()).getAxisMinimum());
        bottom = Math.min(bottom, mViewPortHandler.contentBottom());
        float firstX = points[0];
        float lastX = points[points.length - 2];

        Path fill = new Path(line);
        fill.lineTo(lastX, bottom);
        fill.lineTo(firstX, bottom);
        fill.close();

        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) firstX, (int) mViewPortHandler.contentTop(), (int) Math.ceil(lastX), (int) Math.ceil(bottom));
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = chart.getLineData();
        if (data == null) {
            return;
        }
        // A fixed 5 dp lift, where MPAndroidChart derives the offset from the set's circle radius.
        float valueOffset = Utils.convertDpToPixel(5f);
        List<ILineDataSet> dataSets = data.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet set = dataSets.get(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            float[] points = pixelPoints(set);
            for (int j = 0; j < points.length; j += 2) {
                float x = points[j];
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                    continue;
                }
                Entry entry = set.getEntryForIndex(j / 2);
                drawValue(c, set.getValueFormatter(), entry.getY(), entry, i, x, points[j + 1] - valueOffset,
                        set.getValueTextColor(j / 2));
            }
        }
    }
}
