package com.ua.dalnelia.ui.common.util;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.ua.dalnelia.ui.R;

/**
 * Provides the ability to stylize the simple alert dialog.
 */
public class AlertDialogUtil {

    /**
     * Builder supplied at construction and never null; every dialog this helper shows comes from
     * it.
     */
    private AlertDialog.Builder builder;

    /** The alert dialog. */
    private AlertDialog alertDialog;

    /** The title typeface. */
    private Typeface titleTypeface;

    /** The message typeface. */
    private Typeface messageTypeface;

    /** The positive button typeface. */
    private Typeface positiveButtonTypeface;

    /** The negative button typeface. */
    private Typeface negativeButtonTypeface;

    /** The neutral button typeface. */
    private Typeface neutralButtonTypeface;

    /** The positive button color. */
    private int positiveButtonColor;

    /** The negative button color. */
    private int negativeButtonColor;

    /** The neutral button color. */
    private int neutralButtonColor;

    /**
     * Instantiates a new alert dialog util given an AlertDialog Builder.
     *  @param builder the builder used to create the dialog.
     */
    public AlertDialogUtil(@NonNull AlertDialog.Builder builder) {
        // Checked at runtime as well, since @NonNull is only an annotation and does not stop a
        // null from reaching here.
        if (builder == null) {
            throw new IllegalArgumentException("Alert Dialog Builder cannot be null");
        }
        this.builder = builder;
    }

    /**
     * Create and initialize the alert dialog.
     */
    public void create() {
        // Creates the dialog at most once; later calls keep the first instance even if the builder
        // changes.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
    }

    /**
     * Returns whether or not the dialog is showing.
     * @return true if the dialog is showing, false otherwise.
     */
    public boolean isShowing() {
        // A dialog never created counts as not showing rather than failing.
        return alertDialog == null ? false : alertDialog.isShowing();
    }

    /**
     * Dismisses the dialog.
     */
    public void dismiss() {
        // Dismissing before the dialog exists does nothing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Show the dialog.
     */
    public void show() {
        // Lazily creates the dialog, so show() works without a prior create(), and repeated calls
        // reuse the same dialog and keep the styling target stable.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        alertDialog.show();
        // Styling runs only after show(), because the title, message and button views exist only
        // once the dialog is shown; before show(), findViewById and getButton find no views.
        setCustomFields(alertDialog);
    }

    /**
     * Set the custom fields provided the alert dialog instance.
     * @param dialog the alert dialog instance.
     */
    private void setCustomFields(AlertDialog dialog) {
        if (titleTypeface != null) {
            // Assumes the title view exists once a title typeface is set; a dialog without that
            // view gives a null here and fails on the setTypeface call.
            TextView titleView = (TextView) dialog.findViewById(R.id.alertTitle);
            titleView.setTypeface(titleTypeface);
        }
        if (messageTypeface != null) {
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            messageView.setTypeface(messageTypeface);
        }
        // Zero means no colour was set, because the setters reject zero and the field starts at
        // zero.
        if (positiveButtonColor != 0) {
            addColorToButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveButtonColor);
        }
        if (positiveButtonTypeface != null) {
            addTypefaceToButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveButtonTypeface);
        }
        if (negativeButtonColor != 0) {
            addColorToButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeButtonColor);
        }
        if (negativeButtonTypeface != null) {
            addTypefaceToButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeButtonTypeface);
        }
        if (neutralButtonColor != 0) {
            addColorToButton(dialog, DialogInterface.BUTTON_NEUTRAL, neutralButtonColor);
        }
        if (neutralButtonTypeface != null) {
            addTypefaceToButton(dialog, DialogInterface.BUTTON_NEUTRAL, neutralButtonTypeface);
        }
    }

    /**
     * Adds the typeface provided to the dialog button.
     * @param dialog the dialog to target.
     * @param which the button type to style.
     * @param tf the custom typeface to use on the button.
     */
    private void addTypefaceToButton(AlertDialog dialog, int which, Typeface tf) {
        // getButton gives null for a button that was never added to the dialog, so that button is
        // skipped.
        Button button = dialog.getButton(which);
        if (button != null) {
            button.setTypeface(tf);
        }
    }

    /**
     * Adds the color id provided to the dialog button.
     * @param dialog the dialog to target.
     * @param which the button type to style.
     * @param colorId the color of the text on the button.
     */
    private void addColorToButton(AlertDialog dialog, int which, @ColorRes int colorId) {
        Button button = dialog.getButton(which);
        if (button != null) {
            // colorId is a resource id that is resolved to an actual colour value here, against
            // the dialog's own context.
            @ColorInt int color = dialog.getContext().getResources().getColor(colorId);
            button.setTextColor(color);
        }
    }

    /**
     * Adjust the color of the button via the button name e.g. DialogInterface.BUTTON_POSITIVE.
     * @param which the button to color.
     * @param color the color of the button.
     * @return this update Alert Dialog Util.
     */
    public AlertDialogUtil setButtonColor(int which, @ColorRes int color) {
        // Zero is ignored so the button keeps the colour from its theme; an unknown which value is
        // also ignored.
        if (color != 0) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    positiveButtonColor = color;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    negativeButtonColor = color;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    neutralButtonColor = color;
                    break;
            }
        }
        return this;
    }

    /**
     * Sets the title typeface.
     * @param tf the new title typeface.
     * @return this update Alert Dialog Util.
     */
    public AlertDialogUtil setTitleTypeface(Typeface tf) {
        // A null typeface is ignored, so an earlier value cannot be cleared through this setter.
        if (tf != null) {
            titleTypeface = tf;
        }
        return this;
    }

    /**
     * Sets the message typeface.
     * @param tf the new message typeface.
     * @return this update Alert Dialog Util.
     */
    public AlertDialogUtil setMessageTypeface(Typeface tf) {
        if (tf != null) {
            messageTypeface = tf;
        }
        return this;
    }

    /**
     * Sets the typeface of the button via the button name e.g. DialogInterface.BUTTON_POSITIVE.
     * @param which the button to update.
     * @param tf the new button typeface.
     * @return this update Alert Dialog Util.
     */
    public AlertDialogUtil setButtonTypeface(int which, Typeface tf) {
        // A null typeface, or a which value other than the three dialog buttons, changes nothing.
        if (tf != null) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    positiveButtonTypeface = tf;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    negativeButtonTypeface = tf;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    neutralButtonTypeface = tf;
                    break;
            }
        }
        return this;
    }
}
