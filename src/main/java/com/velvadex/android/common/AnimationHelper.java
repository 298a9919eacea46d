/*
 * Drives one ValueAnimator per call from a start height to the target, writing each frame's value
 * into the view's layout height. An expansion picks its start from the view's current state, while
 * a collapse starts from the set or measured height. The end listener hides the view only after a
 * collapse.
 */
package com.velvadex.android.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a view open to a fixed height or closed to nothing by animating its layout height.
 * A view that is opened is made VISIBLE first; one that is closed is GONE at the end.
 */
public class AnimationHelper {
    private static final long DURATION_MS = 300;

    public enum Type {
        EXPANDED,
        COLLAPSED
    }

    private final int expandedHeight;

    public AnimationHelper(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void start(final View view, final Type type) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        int from;
        int to;
        if (type == Type.EXPANDED) {
            // Only a visible view with a set positive height expands from where it is; a GONE
            // view, or one with WRAP_CONTENT, starts from 0.
            from = view.getVisibility() == View.VISIBLE && params != null && params.height > 0 ? params.height : 0;
            to = expandedHeight;
            if (params != null) {
                // The height is set to the start value before the view is made VISIBLE, so the
                // view does not show at its old size for a frame.
                params.height = from;
                view.setLayoutParams(params);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            // Negative heights are MATCH_PARENT or WRAP_CONTENT, so the measured height is used
            // instead: a wrap-content view 120 px tall collapses from 120 to 0.
            from = params != null && params.height >= 0 ? params.height : view.getHeight();
            to = 0;
        }

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The layout params are read again each frame rather than captured, and the step
                // is skipped when the view has none.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so a cancelled collapse still ends
                // GONE.
                if (type == Type.COLLAPSED) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
