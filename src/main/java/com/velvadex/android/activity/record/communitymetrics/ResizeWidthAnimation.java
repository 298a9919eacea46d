/*
 * Animates a view's width by rewriting its layout width on every animation frame, interpolating
 * linearly between the given start and end widths in pixels.
 */
package com.velvadex.android.activity.record.communitymetrics;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's width from one pixel size to another.
 */
public class ResizeWidthAnimation extends Animation {

    private final View view;
    private final int startWidth;
    private final int endWidth;

    public ResizeWidthAnimation(View view, int startWidth, int endWidth) {
        this.view = view;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: 100 to 300 at interpolated time 0.25 gives 150. requestLayout is needed because
        // changing the params alone does not remeasure the view.
        view.getLayoutParams().width = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
