/*
 * Single-choice dialog that offers fixed update periods and reports the picked one in whole
 * seconds. Each entry of items is multiplied by 60 and truncated to an int. That number labels the
 * row, is compared with initialDuration to pick the checked row, and is sent to the listener when
 * the row is tapped. The dialog then closes.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class FeedbackDurationDialog extends BaseDialogFragment {

    public interface FeedbackDurationDialogListener {
        void onResult(int seconds);
    }

    @Inject DurationFormat durationFormat;

    /**
     * Entries are in minutes; 0.5 becomes 30 seconds and 20 becomes 1200.
     */
    private static final float[] items = new float[] {
            0.5f,
            1,
            2,
            5,
            10,
            20
    };

    private int initialDuration;

    private FeedbackDurationDialogListener listener;

    public FeedbackDurationDialog() {
        super();
    }

    public void setInitialDuration(int initialDuration) {
        this.initialDuration = initialDuration;
    }

    public void setListener(FeedbackDurationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.CustomDialogTheme);

        String[] itemText = new String[items.length];
        // Stays -1, so no row is checked, unless initialDuration exactly equals a converted entry;
        // e.g. 120 checks the row for 2.
        int initialIndex = -1;
        for (int i = 0; i < items.length; i++) {
            int duration = (int) (items[i] * 60.0f);
            itemText[i] = durationFormat.format(duration);
            if (initialDuration == duration) {
                initialIndex = i;
            }
        }

        BlackFontTitleAlertDialogBuilder builder = new BlackFontTitleAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.updatePeriod));
        builder.setSingleChoiceItems(itemText, initialIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Float item = items[which];
                if (listener != null) {
                    // Reports the same truncated seconds used for the labels, so the result
                    // matches the comparison made against setInitialDuration's value.
                    listener.onResult((int) (item * 60.0f));
                }

                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }
}
