// Stand-in for MPAndroidChart's YAxis (not served): a vertical axis on the left or right of the
// content area. Data sets say which of the two they are measured on. Above and below the data the
// axis keeps spaceTop and spaceBottom percent of the data range free, unless a maximum or minimum
// is set; an inverted axis has its minimum at the top.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean inverted = false;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawTopYLabelEntry = true;
    private float minWidth = 0f;
    private float maxWidth = Float.POSITIVE_INFINITY;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = mAxisRange;
        if (!mCustomAxisMin) {
            mAxisMinimum -= range / 100f * spaceBottom;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum += range / 100f * spaceTop;
        }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Percent of the data range kept free above the highest value.
     */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /**
     * Percent of the data range kept free below the lowest value.
     */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    /**
     * Least width, in dp, kept for the labels.
     */
    public void setMinWidth(float widthDp) {
        minWidth = widthDp;
    }

    /**
     * Most width, in dp, kept for the labels.
     */
    public void setMaxWidth(float widthDp) {
        maxWidth = widthDp;
    }

    /**
     * This stand-in draws no zero line; the callers never ask for one.
     */
    public boolean isDrawZeroLineEnabled() {
        // MPAndroidChart returns the setDrawZeroLine setting here, which is off by default.
        return false;
    }

    public int getZeroLineColor() {
        return Color.GRAY;
    }

    public float getZeroLineWidth() {
        return Utils.convertDpToPixel(1f);
    }

    /**
     * Whether the labels need room beside the content area.
     */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled();
    }

    /**
     * Pixels the widest label takes with its margins, kept within the minimum and maximum width.
     */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        float widest = 0f;
        // Labels are compared by pixel width here; MPAndroidChart measures only the label with the
        // most characters.
        for (int i = 0; i < mEntries.length; i++) {
            String label = getFormattedLabel(i);
            if (label != null) {
                widest = Math.max(widest, Utils.calcTextWidth(paint, label));
            }
        }
        float width = widest + getXOffset() * 2f;
        float min = Utils.convertDpToPixel(minWidth);
        // A maximum of 0 or less caps the width at the minimum here; MPAndroidChart ignores such a
        // maximum.
        float max = Float.isInfinite(maxWidth) ? Float.POSITIVE_INFINITY : Utils.convertDpToPixel(maxWidth);
        return Math.max(min, Math.min(max, width));
    }
}
