/*
 * Shows a list dialog of challenge recurrence options and reports the user's pick. The tapped row
 * index is turned back into a Recurrence, logged as an analytics event under friend challenges,
 * and passed to the listener. setListener must be called before the user can tap an item, because
 * the click handler calls it directly.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Recurrence;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class RecurrenceDialog extends BaseDialogFragment {

    private RecurrenceDialog.Listener listener;

    /**
     * Dagger builds the dialog through this constructor, then injects the members inherited from
     * BaseDialogFragment.
     */
    @Inject
    public RecurrenceDialog() {
    }
    @Override
    public String getAnalyticsKey() {
        return null;
    }
    public interface Listener {
        void onRecurrenceSelected(Recurrence recurrenceType);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_recurrence));
        // Recurrence.getType decodes the tapped position, so it must match the order of
        // getAllValues.
        builder.setItems(
                Recurrence.getAllValues(getActivity()),
                new MyOnDialogClickListener());

        AlertDialog alertDialog = builder.create();
        // Dismissing the dialog by touching outside it sends no selection to the listener.
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The inherited analytics field records the chosen recurrence's event label before the
            // listener is told.
            Recurrence recurrence = Recurrence.getType(which);
            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Recurrence", recurrence.getEventLabel());
            listener.onRecurrenceSelected(Recurrence.getType(which));
        }
    }
}
