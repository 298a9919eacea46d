/*
 * Turns a Samsung Health connection error into a non-cancelable dialog shown over the fragment's
 * activity. handleSHealthConnectionError picks a message string from the error code and passes it,
 * together with the error, to the dialog builder. The dialog's resolve button hands the error back
 * so it can be resolved against the activity. The fragment is kept for the mixin's lifetime and
 * supplies both the strings and the activity.
 */
package com.velvadex.android.sync.shealth.mixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

public class SHealthMixin {

    private BaseFragment fragment;

    public SHealthMixin(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSHealthConnectionError(HealthConnectionErrorResult result) {
        String message;
        // Codes 2, 4, 6 and 9 each get a specific message; any other code falls back to the
        // generic not-available text.
        switch (result.getErrorCode()) {
            case 2:
                message = fragment.getString(R.string.shealth_install_app);
                break;
            case 4:
                message = fragment.getString(R.string.shealth_upgrade);
                break;
            case 6:
                message = fragment.getString(R.string.shealth_enable);
                break;
            case 9:
                message = fragment.getString(R.string.shealth_policy);
                break;
            default:
                message = fragment.getString(R.string.shealth_not_available);
        }
        showConnectionErrorDialog(message, result);
    }

    /**
     * Because setCancelable is false, the back button cannot dismiss the dialog, so the user has
     * to press one of its two buttons.
     */
    private void showConnectionErrorDialog(String message, HealthConnectionErrorResult result) {

        // Use the Builder class for convenient dialog construction
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.MmfDialog_NoPadding))
                .setTitle(R.string.shealth_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.shealth_button_resolve,
                        new ConnectionErrorDialogPositiveListener(result))
                .setNegativeButton(R.string.cancel,
                        new ConnectionErrorDialogNegativeListener(result))
                .setCancelable(false)
                .show();
    }

    private class ConnectionErrorDialogPositiveListener implements DialogInterface.OnClickListener {
        private HealthConnectionErrorResult error;

        public ConnectionErrorDialogPositiveListener(HealthConnectionErrorResult error) {
            this.error = error;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Lets the error resolve itself against the fragment's activity, which is read at
            // click time rather than when the dialog was built.
            error.resolve(fragment.getActivity());
        }
    }

    private class ConnectionErrorDialogNegativeListener implements DialogInterface.OnClickListener {
        private HealthConnectionErrorResult error;

        public ConnectionErrorDialogNegativeListener(HealthConnectionErrorResult error) {
            this.error = error;
        }

        /**
         * Cancel does nothing beyond the dismissal the dialog performs on its own.
         */
        @Override
        public void onClick(DialogInterface dialog, int id) {

        }
    }
}
