/*
 * Builds its view in code: a horizontal row holding a ProgressBar spinner and then a title
 * TextView, inside a Dialog without a title bar. The static show method sets the title and whether
 * the dialog can be cancelled, then shows it; the caller keeps the returned dialog in order to
 * dismiss it.
 */
package com.ua.dalnelia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a title, for work the user waits on.
 */
public class UiProgressDialog extends Dialog {

    private final TextView titleView;

    public UiProgressDialog(Context context) {
        super(context);
        // This must run before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels: at density 3.0 this is 48 px around the row and between the
        // spinner and the title.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        titleView = new TextView(context);
        titleView.setPadding(padding, 0, 0, 0);
        layout.addView(titleView);
        setContentView(layout);
    }

    /**
     * Creates and shows a progress dialog.
     *
     * @param indeterminate kept for the platform ProgressDialog signature; the spinner is always
     *                      indeterminate
     * @param cancelable whether back dismisses the dialog
     */
    public static UiProgressDialog show(Context context, CharSequence title, boolean indeterminate, boolean cancelable) {
        UiProgressDialog dialog = new UiProgressDialog(context);
        dialog.titleView.setText(title);
        // With cancelable set to false, back does not dismiss the dialog, so the caller must
        // dismiss it.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }
}
