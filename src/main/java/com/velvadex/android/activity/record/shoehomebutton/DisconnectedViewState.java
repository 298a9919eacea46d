/*
 * Draws the disconnected mode as the shoe with a status ring, and fades both out when the mode is
 * left. Unlike the other modes, onHide keeps drawing them, so the fade stays visible beneath the
 * next mode until it reaches transparency. onPreShow cancels any fade and sets both back to full
 * opacity. One shared instance is reused.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DisconnectedViewState implements AtlasShoeHomeButton.ViewState {

    private static DisconnectedViewState instance;
    private Drawable shoeDrawable;
    private Drawable statusDrawable;
    private ValueAnimator disconnectedAlphaAnimator;

    public static final int OPAQUE = 255;
    public static final int TRANSPARENT = 0;
    public static final int DISCONNECTED_ANIMATION_DURATION = 150;

    public DisconnectedViewState(Drawable shoeDrawable, Drawable statusDrawable) {
        this.shoeDrawable = shoeDrawable;
        this.statusDrawable = statusDrawable;
    }

    public static DisconnectedViewState getInstance(Drawable shoeDrawable, Drawable statusDrawable) {
        if (instance == null) {
            instance = new DisconnectedViewState(shoeDrawable, statusDrawable);
        }

        return instance;
    }


    @Override
    public void onPreHide(final View view, int centerX, int centerY) {

        // Fades from 255 to 0 over 150 ms, setting the same value on both drawables each frame.
        disconnectedAlphaAnimator = ValueAnimator.ofInt(OPAQUE, TRANSPARENT);
        disconnectedAlphaAnimator.setInterpolator(new LinearInterpolator());
        disconnectedAlphaAnimator.setDuration(DISCONNECTED_ANIMATION_DURATION);
        disconnectedAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animationValue = (Integer) animation.getAnimatedValue();
                statusDrawable.setAlpha(animationValue);
                shoeDrawable.setAlpha(animationValue);
                view.postInvalidateOnAnimation();
            }
        });
        disconnectedAlphaAnimator.start();
    }

    @Override
    public void onPreShow(View view, int centerX, int centerY) {
        if (disconnectedAlphaAnimator != null) {
            disconnectedAlphaAnimator.cancel();
        }

        // The shoe drawable is shared with the connecting state, which lowers its alpha toward
        // 127, so full opacity is set again on every show.
        statusDrawable.setAlpha(OPAQUE);
        shoeDrawable.setAlpha(OPAQUE);
        // A single redraw is enough here because nothing is animating.
        view.postInvalidate();
    }

    @Override
    public void onShow(int state, Canvas canvas) {
        shoeDrawable.draw(canvas);
        statusDrawable.draw(canvas);
    }

    @Override
    public void onHide(int state, Canvas canvas) {
        // Draws at whatever alpha the fade has reached; after the fade ends, these draws are fully
        // transparent.
        shoeDrawable.draw(canvas);
        statusDrawable.draw(canvas);
    }
}
