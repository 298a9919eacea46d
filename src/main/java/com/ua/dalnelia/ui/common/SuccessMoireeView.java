/*
 * start runs a ValueAnimator from 0 to 1 over DURATION_MS, stores each value in progress and
 * invalidates the view so that onDraw runs again. onDraw draws up to RING_COUNT stroked circles
 * around the centre. Each ring lags the one before it by 1/(RING_COUNT*2) of the progress and
 * grows from radius 0 to half the smaller dimension while its alpha drops toward 0.
 */
package com.ua.dalnelia.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Success animation: rings spreading out from the center and fading, started with {@link #start()}.
 */
public class SuccessMoireeView extends View {

    private static final int RING_COUNT = 4;
    private static final long DURATION_MS = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * A negative value means the animation has not started, so nothing is drawn. At the final
     * value of 1 the rings sit at 1, 0.875, 0.75 and 0.625, so three faint rings stay drawn.
     */
    private float progress = -1f;

    public SuccessMoireeView(Context context) {
        super(context);
        init();
    }

    public SuccessMoireeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuccessMoireeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // Cancelling the previous run lets a second start begin again from 0 without two animators
        // writing to progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops updates to progress and redraws of a view that is no longer
        // shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using the smaller half-dimension keeps every ring inside the view's bounds.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RING_COUNT; i++) {
            // With RING_COUNT 4 the lag is 0.125; at progress 0.5 the rings are at 0.5, 0.375,
            // 0.25 and 0.125.
            float ring = progress - i * (1f / (RING_COUNT * 2));
            if (ring <= 0f) {
                continue;
            }
            // Alpha falls as a ring grows: at 0.25 it is (int)(255*0.75)=191, and at 1 or beyond
            // it is 0.
            paint.setAlpha((int) (255 * (1f - Math.min(1f, ring))));
            canvas.drawCircle(cx, cy, maxRadius * Math.min(1f, ring), paint);
        }
    }
}
