/*
 * Builds the endless rotation animator for the pairing screens' spinner ring; each call returns a
 * new, unstarted animator whose value the caller applies as an angle.
 */
package com.ua.qualevel.ui.oobe;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Animations shared by the pairing screens.
 */
public class AtlasOobeAnimationUtil {

    /**
     * One turn of a spinner ring per period.
     */
    public static final long ROTATION_DURATION_MS = 1500L;

    /**
     * @return a new animator of the ring's rotation angle, 0 to 360 degrees, repeating forever
     */
    public static ValueAnimator getRotationAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(ROTATION_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps from 360 back to 0, which is the same angle, so each turn joins the next
        // with no visible seam.
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
