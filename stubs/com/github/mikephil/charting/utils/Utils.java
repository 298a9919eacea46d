// Stand-in for MPAndroidChart's Utils (not served): dp/pixel conversion with the device's
// display density, and text measuring.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {

    private Utils() {
    }

    private static float density() {
        // Needs no Utils.init, unlike MPAndroidChart, which returns dp unconverted before init.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    /**
     * Height in pixels of the given text's bounds when drawn with the paint.
     */
    public static int calcTextHeight(Paint paint, String demoText) {
        Rect bounds = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), bounds);
        return bounds.height();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
