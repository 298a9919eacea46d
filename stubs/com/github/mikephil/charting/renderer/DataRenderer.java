// Stand-in for MPAndroidChart's DataRenderer (not served): draws a chart's data series and the
// texts of their values with Canvas.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint;
    protected final Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        // MPAndroidChart gives the value paint a dark grey color and a 9 dp text size here; this
        // stub leaves Paint's defaults until applyValueTextStyle and drawValue set them.
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /**
     * Value texts are drawn in the series' typeface and text size.
     */
    protected void applyValueTextStyle(IDataSet<? extends Entry> set) {
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /**
     * Draws the formatter's text for value centred at x with its baseline at y; a formatter that
     * gives no text draws nothing.
     */
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int color) {
        // A null text draws nothing in this stub, unlike MPAndroidChart, which hands the
        // formatter's text straight to Canvas.drawText.
        String text = formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
        if (text != null) {
            mValuePaint.setColor(color);
            c.drawText(text, x, y, mValuePaint);
        }
    }
}
