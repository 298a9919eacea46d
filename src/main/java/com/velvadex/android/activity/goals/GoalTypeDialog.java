/*
 * Shows a dialog listing the goal types from GoalType.getAllValues and reports the tapped type to
 * the Listener given to setListener.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class GoalTypeDialog extends BaseDialogFragment {
    private Listener listener;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Inject
    public GoalTypeDialog() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_goal_type));
        // The item labels come from GoalType.getAllValues; the tapped position is later turned
        // back into a type by GoalType.getType.
        builder.setItems(GoalType.getAllValues(getActivity()), new MyOnDialogClickListener());

        AlertDialog alertDialog = builder.create();
        // Touching outside cancels the dialog without an item click, so the listener is not
        // called.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The row index goes straight to GoalType.getType, and listener must have been set by
            // the time the user taps.
            GoalType type = GoalType.getType(which);
            listener.onGoalTypeSelected(type);
        }
    }

    public interface Listener {
        void onGoalTypeSelected(GoalType goalType);
    }

}
