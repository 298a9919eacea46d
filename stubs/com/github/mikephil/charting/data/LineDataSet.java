// Stand-in for MPAndroidChart's LineDataSet (not served): a series drawn as a line, optionally
// filled below (with a drawable or a translucent color) and with circles at its entries. Widths
// and radii are set in dp and kept in pixels.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * Starts at 1 dp here, while MPAndroidChart's line series start at 2.5.
     */
    private float lineWidth = Utils.convertDpToPixel(1f);
    private boolean drawFilled = false;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(64, 128, 192);
    private boolean drawCircles = true;
    private float circleRadius = Utils.convertDpToPixel(4f);
    private Integer circleColor;
    private int circleHoleColor = Color.WHITE;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float widthDp) {
        // No clamping here, while MPAndroidChart keeps the line width between 0 and 10 dp.
        lineWidth = Utils.convertDpToPixel(widthDp);
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Used when there is no fill drawable; drawn see-through over the chart.
     */
    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillAlpha() {
        return 85;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radiusDp) {
        // Any radius is taken here, while MPAndroidChart ignores radii below 1 dp.
        circleRadius = Utils.convertDpToPixel(radiusDp);
    }

    /**
     * The circle color set, or else the line color.
     */
    @Override
    public int getCircleColor() {
        return circleColor != null ? circleColor : getColor();
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }
}
