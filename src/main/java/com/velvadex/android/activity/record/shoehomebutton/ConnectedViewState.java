/*
 * Draws the connected mode as a shoe plus a connected badge, both growing out from the view's
 * center when the mode is shown. The view calls onPreShow to start both scale animations together,
 * then calls onShow on every draw. The hide callbacks do nothing, so this mode vanishes at once
 * when another mode replaces it. One shared instance is created on the first request and reused
 * after that.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.velvadex.android.common.VectorUtils;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class ConnectedViewState implements AtlasShoeHomeButton.ViewState {

    /**
     * Created once by getInstance; later calls ignore their drawable arguments.
     */
    private static ConnectedViewState instance;

    public ConnectedViewState(Drawable connectedShoeDrawable, Drawable connectedDrawable) {
        this.connectedDrawable = connectedDrawable;
        /*
          Copy the shoe drawable into its own bitmap so that changing its bounds and alpha
          does not affect the shared drawable.
         */
        Bitmap connectedShoeBitmap = VectorUtils.getBitmapFromVectorDrawable(connectedShoeDrawable);
        // A mutable copy wrapped in a new BitmapDrawable, so this state has its own alpha and
        // bounds to animate.
        Bitmap copyOfConnectedShoeDrawable = connectedShoeBitmap.copy(connectedShoeBitmap.getConfig(), true);
        this.connectedShoeDrawable = new BitmapDrawable(Resources.getSystem(), copyOfConnectedShoeDrawable);
    }

    @ForApplication
    @Inject
    Context context;

    public static ConnectedViewState getInstance(Drawable connectedShoeDrawable, Drawable connectedDrawable) {
        if (instance == null) {
            instance = new ConnectedViewState(connectedShoeDrawable, connectedDrawable);
        }

        return instance;
    }

    private Drawable connectedDrawable;
    private BitmapDrawable connectedShoeDrawable;

    public static final int SCALE_ANIMATION_DURATION = 150;
    public static final int OPAQUE = 255;

    /**
     * There is no exit animation; the next state takes over the drawing immediately.
     */
    @Override
    public void onPreHide(View view, int centerX, int centerY) {

    }

    @Override
    public void onPreShow(final View view, final int centerX, final int centerY) {

        connectedShoeDrawable.setAlpha(OPAQUE);

        // Animates the half-size from 0 to half the intrinsic height. For a 40-pixel-tall drawable
        // that is 0 to 20, ending at 40 by 40 bounds around the center. The same value is used for
        // the width, so the bounds are square, and the overshoot interpolator briefly passes 20
        // before settling.
        ValueAnimator scaleShoeAnimation = ValueAnimator.ofInt(0, connectedShoeDrawable.getIntrinsicHeight() / 2);
        scaleShoeAnimation.setDuration(SCALE_ANIMATION_DURATION);
        scaleShoeAnimation.setInterpolator(new OvershootInterpolator());
        scaleShoeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer newLimit = (Integer) animation.getAnimatedValue();
                connectedShoeDrawable.setBounds(centerX - newLimit, centerY - newLimit, centerX + newLimit, centerY + newLimit);
                // Requests a redraw on the next frame so onShow paints the new bounds.
                view.postInvalidateOnAnimation();
            }
        });

        ValueAnimator scaleAnimation = ValueAnimator.ofInt(0, connectedDrawable.getIntrinsicHeight() / 2);
        scaleAnimation.setDuration(SCALE_ANIMATION_DURATION);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer newLimit = (Integer) animation.getAnimatedValue();
                connectedDrawable.setBounds(centerX - newLimit, centerY - newLimit, centerX + newLimit, centerY + newLimit);
                view.postInvalidateOnAnimation();
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Both scales run at once over the same 150 ms, so the shoe and the badge reach full size
        // together.
        set.playTogether(scaleShoeAnimation, scaleAnimation);
        set.start();
    }

    @Override
    public void onShow(int state, Canvas canvas) {
        // The badge is drawn after the shoe, so it sits on top.
        connectedShoeDrawable.draw(canvas);
        connectedDrawable.draw(canvas);
    }


    @Override
    public void onHide(int state, Canvas canvas) {

    }
}
