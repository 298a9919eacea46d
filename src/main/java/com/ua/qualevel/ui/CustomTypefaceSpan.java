/*
 * Span that applies one Typeface to its text for both drawing and measuring, and optionally a text
 * color. The color is applied only after setColor has been called, which colorSet tracks, because
 * every int, 0 included, is a valid color.
 */
package com.ua.qualevel.ui;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Set a custom {@link android.graphics.Typeface} on a {@link android.text.Spannable}.
 *
 * {@see android.text.style.TypefaceSpan}
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private Typeface typeface;

    private int color;

    private boolean colorSet;

    public CustomTypefaceSpan(Typeface tf) {
        typeface = tf;
    }

    public void setColor(@ColorInt int color) {
        colorSet = true;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
        if (colorSet) {
            ds.setColor(color);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        if (colorSet) {
            paint.setColor(color);
        }
    }
}
