package com.velvadex.android.activity.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.velvadex.android.R;
import com.velvadex.android.common.AnimationHelper;
import com.velvadex.android.ui.widget.TextView;

/**
 * Text banner that slides open to a fixed height and can close itself after a delay.
 */
public class SlideOutToast extends TextView
{

    /**
     * The handler binds to the looper of the creating thread, so it must be built on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private DismissRunnable dismissRunnable = new DismissRunnable();

    public SlideOutToast(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * Shows the toast with a text message. If it's already showing, this just sets the text.
     * @param message - The message to display
     */
    public void show(String message) {
        setText(message);
        
        if (getVisibility() == GONE) {
            show();
        }
    }
 
    /**
     * Shows the toast with a text message. If it's already showing, this just sets the text.
     * @param messageResId - The resource id of message to display
     */   
    public void show(int messageResId) {
        setText(messageResId);
        
        if (getVisibility() == GONE) {
            show();
        }
    }
    
    /**
     * Shows this SlideOutToast
     */
    public void show() {
        new AnimationHelper(getResources().getDimensionPixelSize(R.dimen.slide_out_toast_height)).start(this,
            AnimationHelper.Type.EXPANDED);
    }
    
    /**
     * Closes this SlideOutToast
     */
    public void hide() {
        dismissRunnable.cancel();
        new AnimationHelper(getResources().getDimensionPixelSize(R.dimen.slide_out_toast_height)).start(this,
            AnimationHelper.Type.COLLAPSED);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // may be called from the super constructor before the field is initialized
        if (dismissRunnable != null) {
            // Any new text cancels a pending auto-dismiss; the timed setters post a fresh one
            // afterwards.
            dismissRunnable.cancel();
        }
        super.setText(text, type);
    }
    
    /**
     * Shows the text and hides the toast after dismissDelay milliseconds; it does not open the
     * toast itself.
     */
    public void setText(String text, long dismissDelay) {
        setText(text);
        dismissRunnable.post(dismissDelay);
    }
    
    public void setText(int resId, long dismissDelay) {
        setText(getResources().getString(resId), dismissDelay);
    }

    private class DismissRunnable implements Runnable {

        @Override
        public void run() {
            hide();
        }

        private void post(long dismissDelay) {
            // Cancelling first keeps only one pending dismiss, so the last delay wins.
            cancel();
            handler.postDelayed(this, dismissDelay);
        }
        
        private void cancel() {
            handler.removeCallbacks(this);
        }        
    }
}
