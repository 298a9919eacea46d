/*
 * Lets a screen react to the back key while this edit text has the soft keyboard open. onKeyPreIme
 * sees the key before the keyboard consumes it and calls the registered listener.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Edit text that reports the back key pressed while the soft keyboard is up, which a plain edit
 * text swallows to close the keyboard.
 */
public class EditTextBackEvent extends EditText {

    public interface OnBackPressListener {
        /**
         * @return true when the press was handled
         */
        boolean onBackPressed();
    }

    /**
     * Null means no listener; back presses then only reach the normal keyboard handling.
     */
    private OnBackPressListener onBackPressListener;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        onBackPressListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one press calls the listener once instead of once for
        // down and once for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressListener != null) {
            // The keyboard is still closed by the super call below.
            onBackPressListener.onBackPressed();
        }
        // The listener's return value is not used; the super result alone decides whether the key
        // is consumed.
        return super.onKeyPreIme(keyCode, event);
    }
}
