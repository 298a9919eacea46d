/*
 * Shows a two-item dialog that asks whether a goal starts this week or next week, and reports the
 * choice as a boolean to the Listener given to setListener.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class GoalStartDateDialog extends BaseDialogFragment {
    /**
     * Must be set before the user taps an item, because onClick calls it without a null check.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Inject
    public GoalStartDateDialog() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_start_date));
        String[] problems = new String[]{getString(R.string.thisWeek), getString(R.string.nextWeek)};
        builder.setItems(problems, new MyOnDialogClickListener());

        AlertDialog alertDialog = builder.create();
        // Touching outside cancels the dialog, which dismisses it without an item click, so no
        // choice is reported.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Item 0 is the this-week entry; any other index, which here can only be 1, reports
            // false.
            if(which == 0) {
                listener.onOptionSelected(true);
            } else {
                listener.onOptionSelected(false);
            }
        }
    }

    public interface Listener {
        void onOptionSelected(boolean thisWeek);
    }
}
