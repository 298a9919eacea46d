/*
 * Shows a themed confirm-delete alert and reports the user's choice through GearDialogListener.
 * Delete calls onDeleteSelected, while the cancel button, back and an outside touch all call
 * onCancelSelected. Every callback is skipped when no listener is set, so a recreated dialog still
 * closes quietly.
 */
package com.velvadex.android.gear;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Dialog Fragment asking the user to confirm deleting a piece of gear.
 */
public class GearDeleteDialog extends BaseDialogFragment {

    private GearDialogListener listener;

    public GearDeleteDialog() {}

    /**
     * The listener is not kept in the arguments or the saved state, so it must be set again on
     * every new instance.
     */
    public void setListener(GearDialogListener listener) {
        this.listener = listener;
    }

    public interface GearDialogListener {
        void onDeleteSelected();

        void onCancelSelected();
    }

    /**
     * Takes no arguments; setListener must follow, since the listener is the only way the choice
     * leaves the dialog.
     */
    public static GearDeleteDialog getInstance() {
        return new GearDeleteDialog();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // Wraps the activity in the MmfDialog style so the alert takes that theme; getActivity
        // must be non-null when this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog));
        builder.setTitle(R.string.confirm_delete_title);
        builder.setMessage(R.string.confirm_delete_description);

        // Each button reads the listener at click time, so a listener set after the dialog is
        // built is still used.
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDeleteSelected();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancelSelected();
                }
            }
        });

        return builder.create();
    }

    /**
     * Back and touching outside end here like the cancel button, so the caller can enable its
     * buttons again.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel button dismisses rather than cancels, so it does not reach this method and
        // onCancelSelected runs only once per close.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelSelected();
        }
    }
}
