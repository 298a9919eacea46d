// Stand-in for MPAndroidChart's Transformer (not served): turns chart values into pixel
// positions in the content area for one y axis, taking in the axis ranges, whether the y axis is
// inverted, and the horizontal zoom and scroll of the view port.
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * The value ranges shown in the content area: x from xMin over xRange, y from yMin over
     * yRange (bottom to top, or top to bottom when inverted).
     */
    public void prepare(float xMin, float xRange, float yMin, float yRange, boolean inverted) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0f ? yRange : 1f;
        this.inverted = inverted;
    }

    /**
     * Replaces each (x, y) value pair in pts with its pixel position.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = valueToPixelX(pts[i]);
            pts[i + 1] = valueToPixelY(pts[i + 1]);
        }
    }

    public float valueToPixelX(float x) {
        float fraction = (x - xMin) / xRange;
        return viewPortHandler.contentLeft()
                + fraction * viewPortHandler.contentWidth() * viewPortHandler.getScaleX()
                + viewPortHandler.getTransX();
    }

    public float valueToPixelY(float y) {
        float fraction = (y - yMin) / yRange;
        if (inverted) {
            fraction = 1f - fraction;
        }
        // Only horizontal zoom and scroll are applied; MPAndroidChart's touch matrix also scales
        // and moves y.
        return viewPortHandler.contentBottom() - fraction * viewPortHandler.contentHeight();
    }

    public float pixelToValueX(float px) {
        float width = viewPortHandler.contentWidth() * viewPortHandler.getScaleX();
        if (width <= 0f) {
            return xMin;
        }
        return xMin + (px - viewPortHandler.contentLeft() - viewPortHandler.getTransX()) / width * xRange;
    }
}
