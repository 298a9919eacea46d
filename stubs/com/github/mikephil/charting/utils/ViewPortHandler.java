// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart's size, the content area
// inside its offsets, and the horizontal zoom (scale) and scroll (translation) of that area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    /**
     * Only horizontal zoom and scroll are kept in this stub; MPAndroidChart holds a full touch
     * matrix with y scale and translation too.
     */
    private float scaleX = 1f;
    private float transX = 0f;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        updateContentRect();
    }

    /**
     * Sets the space, in pixels, between each chart edge and the content area.
     */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        updateContentRect();
    }

    private void updateContentRect() {
        // Right and bottom are clamped so the content size is never negative, unlike
        // MPAndroidChart, which sets them unclamped.
        contentRect.set(offsetLeft, offsetTop,
                Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
        limitTransX();
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetBottom() {
        return offsetBottom;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    /**
     * Whether x (in pixels) is not left of the content area; one pixel is allowed for rounding.
     */
    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1f;
    }

    /**
     * Whether x (in pixels) is not right of the content area; one pixel is allowed for rounding.
     */
    public boolean isInBoundsRight(float x) {
        return contentRect.right >= x - 1f;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    /**
     * Bounds for the horizontal scale; the current scale is moved into them.
     */
    public void setMinMaxScaleX(float minScale, float maxScale) {
        minScaleX = minScale;
        maxScaleX = Math.max(minScale, maxScale);
        setScaleX(scaleX);
    }

    public void setScaleX(float scale) {
        scaleX = Math.max(minScaleX, Math.min(maxScaleX, scale));
        limitTransX();
    }

    public void setTransX(float translation) {
        transX = translation;
        limitTransX();
    }

    /**
     * The zoomed content may move left by at most its width beyond the content area, and never
     * right of its start.
     */
    private void limitTransX() {
        float maxTrans = contentRect.width() * (scaleX - 1f);
        transX = Math.min(0f, Math.max(-maxTrans, transX));
    }
}
