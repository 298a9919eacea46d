/*
 * Draws the connecting mode: the shoe fades to about half opacity while a ring spins around the
 * view's center without end. onPreShow stores the center and starts both animators in a fresh set.
 * onShow paints the rotated ring and then the shoe, and onPreHide stops the set and the spinner. A
 * single shared instance serves every request.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ConnectingViewState implements AtlasShoeHomeButton.ViewState {

    private static ConnectingViewState instance;
    private Drawable connectingDrawable;
    private Drawable shoeDrawable;
    /**
     * Copied in onPreShow and used as the rotation pivot in onShow.
     */
    private int centerX;
    private int centerY;
    /**
     * Null until the spinner's first update; while it is null, onShow skips the ring and draws
     * only the shoe.
     */
    private Float degreesToRotate;
    private ValueAnimator connectingAnimator;
    /**
     * A new AnimatorSet is created on every show of this single instance.
     */
    private AnimatorSet animatorSet;

    public static ConnectingViewState getInstance(Drawable shoeDrawable, Drawable connectingDrawable) {
        if (instance == null) {
            instance = new ConnectingViewState(shoeDrawable, connectingDrawable);
        }

        return instance;
    }

    public ConnectingViewState(Drawable shoeDrawable, Drawable connectingDrawable) {
        this.shoeDrawable = shoeDrawable;
        this.connectingDrawable = connectingDrawable;

        // Each show replaces this set with a new one, so earlier animators are not kept.
        animatorSet = new AnimatorSet();
    }

    public static final int OPAQUE = 255;
    public static final int CONNECTING_SHOE_FINAL_OPACITY = 127;
    public static final int ALPHA_ANIMATION_DURATION = 150;
    public static final int ROTATION_ANIMATION_DURATION = 500;

    @Override
    public void onPreHide(View view, int centerX, int centerY) {
        // The set is ended and cancelled, and the spinner is cancelled directly as well, so this
        // state posts no more redraws after it is hidden.
        animatorSet.end();
        animatorSet.cancel();

        if (connectingAnimator != null) {
            connectingAnimator.cancel();
        }
    }

    @Override
    public void onPreShow(final View view, int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;

        // A linear fade from 255 to 127 over 150 ms, applied to the shoe drawable that this state
        // shares with the disconnected state.
        ValueAnimator opacityAnimation = ValueAnimator.ofInt(OPAQUE, CONNECTING_SHOE_FINAL_OPACITY);
        opacityAnimation.setInterpolator(new LinearInterpolator());
        opacityAnimation.setDuration(ALPHA_ANIMATION_DURATION);
        opacityAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shoeDrawable.setAlpha((Integer) animation.getAnimatedValue());
                view.postInvalidateOnAnimation();
            }
        });

        // Runs from 0 to 360 degrees over 500 ms and restarts forever: one full turn every half
        // second, for example 90 degrees after 125 ms.
        connectingAnimator = ValueAnimator.ofFloat(0f, 360f);
        connectingAnimator.setInterpolator(new LinearInterpolator());
        connectingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        connectingAnimator.setRepeatMode(ValueAnimator.RESTART);
        connectingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degreesToRotate = (Float) animation.getAnimatedValue();
                view.postInvalidateOnAnimation();
            }
        });
        connectingAnimator.setDuration(ROTATION_ANIMATION_DURATION);

        // The set is replaced on each show, so onPreHide stops only the set from the latest show.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(connectingAnimator, opacityAnimation);
        animatorSet.start();
    }

    @Override
    public void onShow(int state, Canvas canvas) {

        if (degreesToRotate != null) {
            // Saving and restoring the canvas limits the rotation to the ring, so the shoe drawn
            // after it stays upright.
            canvas.save();
            canvas.rotate(degreesToRotate, centerX, centerY);
            connectingDrawable.draw(canvas);
            canvas.restore();
        }

        shoeDrawable.draw(canvas);
    }

    @Override
    public void onHide(int state, Canvas canvas) {

    }
}
