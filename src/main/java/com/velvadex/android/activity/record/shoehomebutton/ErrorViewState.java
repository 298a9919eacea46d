/*
 * Shows the Bluetooth error icon with no animation. Showing the mode only requests a redraw, and
 * leaving it draws nothing, so the icon disappears as soon as another mode replaces it.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ErrorViewState implements AtlasShoeHomeButton.ViewState {

    private static ErrorViewState instance;
    private Drawable bluetoothErrorDrawable;

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static ErrorViewState getInstance(Drawable bluetoothErrorDrawable) {
        if (instance == null) {
            instance = new ErrorViewState(bluetoothErrorDrawable);
        }

        return instance;
    }

    public ErrorViewState(Drawable bluetoothErrorDrawable) {
        this.bluetoothErrorDrawable = bluetoothErrorDrawable;
    }

    @Override
    public void onPreHide(View view, int centerX, int centerY) {

    }

    @Override
    public void onPreShow(View view, int centerX, int centerY) {
        view.postInvalidate();
    }

    @Override
    public void onShow(int state, Canvas canvas) {
        bluetoothErrorDrawable.draw(canvas);
    }

    @Override
    public void onHide(int state, Canvas canvas) {

    }
}
