/*
 * Shows a list of goal activity types and reports the tapped one to a Listener supplied by the
 * caller. onCreateDialogSafe fills the list from GoalActivityType.getAllValues. The click handler
 * maps the tapped position back through GoalActivityType.getType, so both must list the types in
 * the same order. setListener has to be called before any tap arrives, because the handler calls
 * the listener directly.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class GoalActivityTypeDialog extends BaseDialogFragment {

    private Listener listener;

    @Inject
    public GoalActivityTypeDialog() {
        super();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_activity));
        // Each item's position in this array becomes the index that MyOnDialogClickListener passes
        // to getType.
        builder.setItems(GoalActivityType.getAllValues(getActivity()), new MyOnDialogClickListener());

        AlertDialog alertDialog = builder.create();
        // A tap outside the dialog dismisses it without calling the listener.
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // For example, tapping the third row gives which = 2, which selects the type at index
            // 2.
            GoalActivityType type = GoalActivityType.getType(which);
            listener.onActivityTypeSelected(type);
        }
    }

    public interface Listener {
        void onActivityTypeSelected(GoalActivityType activityType);
    }
}
