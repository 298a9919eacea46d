// Stand-in for MPAndroidChart's ILineDataSet (not served): a series drawn as a line through its
// entries, optionally filled below and with a circle at each entry.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    /**
     * In pixels.
     */
    float getLineWidth();

    boolean isDrawFilledEnabled();

    /**
     * Drawn in the filled area when set; otherwise the fill color is used.
     */
    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCirclesEnabled();

    /**
     * In pixels.
     */
    float getCircleRadius();

    int getCircleColor();

    int getCircleHoleColor();
}
