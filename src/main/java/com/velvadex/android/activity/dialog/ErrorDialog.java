package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * Shows one message with an OK button. The button only dismisses the dialog.
 */
public class ErrorDialog extends DialogFragment {

    private static final String BUNDLE_KEY_MESSAGE = "message";

    /**
     * Create a new instance of the dialog.
     *
     * @param message       The message to display.
     * @return              The new dialog instance.
     */
    public static ErrorDialog newInstance(String message) {
        ErrorDialog frag = new ErrorDialog();
        // The capacity of 1 matches the single message entry.
        Bundle args = new Bundle(1);
        args.putString(BUNDLE_KEY_MESSAGE, message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        //add a theme wrapper, so that we get the custom dialog style
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        TextView tv = new TextView(context);
        // The arguments exist only when the dialog is created through newInstance. Otherwise
        // getArguments() returns null here.
        tv.setText(getArguments().getString(BUNDLE_KEY_MESSAGE));

        //setting the text for the message view
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // 8 dp converted to pixels for this screen. At density 2.0 that is 16 px.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);

        //now build the dialog with the additional overrides to our theme
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MmfDialog_noTitle));

        // Add action buttons
        builder.setView(tv)
                .setPositiveButton(R.string.ok, null);

        return builder.create();
    }
}
