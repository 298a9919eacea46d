/*
 * Keeps a content view clear of the soft keyboard by padding its bottom whenever a layout pass
 * shows the window's visible area shrinking. init registers a listener on the activity's decor
 * view, and does so only on Lollipop and later. The listener then runs on every global layout for
 * as long as the view tree lives.
 */
package com.velvadex.android.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Services for keeping the view above the keyboard, so the keyboard doesn't block the user
 * from entering text.
 */
public class KeyboardLayoutAdjustment {

    @Inject
    public KeyboardLayoutAdjustment() {}

    public void init(Activity activity, View contentView) {
        View decorView = activity.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final MyOnGlobalLayoutListener layoutListener = new MyOnGlobalLayoutListener(decorView,
                    contentView);
            decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
        }
    }

    private static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View decorView;
        private View contentView;

        public MyOnGlobalLayoutListener(View decorView, View contentView) {
            this.decorView = decorView;
            this.contentView = contentView;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Screen height minus the bottom of the visible frame: 1920 minus 1120 gives 800
            // pixels taken by the keyboard, and the result is zero when the keyboard is closed.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > 0) {
                // keyboard is opened
                if (contentView.getPaddingBottom() != keypadHeight) {
                    int padding = (int) decorView.getContext().getResources().getDimension(R.dimen.fragment_margin);
                    // Sets left, top and right padding to zero as well, and subtracts the
                    // fragment_margin dimension from the keyboard height.
                    contentView.setPadding(0, 0, 0, keypadHeight - padding);
                }
            } else {
                // keyboard is closed
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    }
}
