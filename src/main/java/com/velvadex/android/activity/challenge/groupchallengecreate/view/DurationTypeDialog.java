/*
 * Shows a list dialog of challenge durations and reports the user's pick. Each tapped row index is
 * turned back into a Duration, logged as an analytics event, and then passed to the listener.
 * setListener must be called before the user taps an item, because the click handler calls the
 * listener directly.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.activity.dialog.BlackFontTitleAlertDialogBuilder;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class DurationTypeDialog extends BaseDialogFragment {

    private DurationTypeDialog.Listener listener;

    @Inject
    public DurationTypeDialog() {
    }
    @Override
    public String getAnalyticsKey() {
        return null;
    }
    public interface Listener {
        void onDurationSelected(Duration durationType);
    }

    public void setListener(DurationTypeDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        BlackFontTitleAlertDialogBuilder builder = new BlackFontTitleAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.choose_duration));
        // The click handler maps the tapped position back with Duration.getType, so its index
        // mapping must match the order of getAllValues.
        builder.setItems(
                Duration.getAllValues(getActivity()),
                new MyOnDialogClickListener());

        AlertDialog alertDialog = builder.create();
        // Tapping outside only dismisses the dialog, so no item click happens and the listener is
        // not called.
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Duration duration = Duration.getType(which);
            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Duration", duration.getEventLabel());
            listener.onDurationSelected(Duration.getType(which));
        }
    }
}
