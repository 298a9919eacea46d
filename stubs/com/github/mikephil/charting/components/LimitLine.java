// Stand-in for MPAndroidChart's LimitLine (not served): a line across the chart at a fixed value
// of its axis (width set in dp, kept in pixels).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine {

    private final float limit;
    private int lineColor = Color.RED;
    private float lineWidth = Utils.convertDpToPixel(2f);

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float widthDp) {
        // MPAndroidChart clamps the width to between 0.2 and 12 dp first; this stub keeps any
        // width.
        lineWidth = Utils.convertDpToPixel(widthDp);
    }
}
