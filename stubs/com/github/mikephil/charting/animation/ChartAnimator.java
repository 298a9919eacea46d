// Stand-in for MPAndroidChart's ChartAnimator (not served): the phases (0 to 1) that reveal a
// chart's data from left to right (x) and grow it from the base (y) while an animation runs; both
// are 1 when nothing is animating.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    /**
     * listener is told of every animation step, so the chart can redraw.
     */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        phaseX = 0f;
        ValueAnimator animator = newAnimator(durationMillis, easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
            }
        });
        start(animator);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        phaseY = 0f;
        ValueAnimator animator = newAnimator(durationMillis, easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
            }
        });
        start(animator);
    }

    private ValueAnimator newAnimator(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.interpolatorFor(easing));
        return animator;
    }

    private void start(ValueAnimator animator) {
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        animator.start();
    }
}
