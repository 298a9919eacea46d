/*
 * Builds a fixed alert dialog with a title, an explanatory message and an OK button, themed with
 * MmfDialog like the fatigue dialog.
 */
package com.velvadex.android.activity.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;

/**
 * Explains the recovery card: how jump tests build a baseline and what the score means.
 */
public class RecoveryInfoCard extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog));
        builder.setTitle(R.string.recovery_info_title);
        builder.setMessage(R.string.recovery_info_message);
        // Passing no listener leaves OK to simply close the dialog.
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
