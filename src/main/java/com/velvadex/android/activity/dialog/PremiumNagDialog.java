/*
 * Shows a premium reminder dialog with a button to be reminded again later and a button to stop
 * the reminders. It reports these choices and any dismissal to an optional
 * PremiumNagDialogListener. Each button calls its own listener method. Dismissal, whether after a
 * button or by touching outside, reaches onNagDialogDismissed through onDismiss.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class PremiumNagDialog extends BaseDialogFragment {

    private PremiumNagDialogListener listener;

    public interface PremiumNagDialogListener {
        void onNagDialogDismissed();
        void onRescheduleNag();
        void onStopNag();
    }

    /**
     * The annotated constructor lets the dependency graph create this dialog directly; no
     * arguments are needed.
     */
    @Inject
    public PremiumNagDialog() {
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_premium_nag, null);
        Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setView(view);
        builder.setNegativeButton(R.string.rescheduleNag, new NagRescheduleListener());
        // The positive button stops the nag and the negative one reschedules it; neither dismisses
        // explicitly, relying on the AlertDialog closing after a button click.
        builder.setPositiveButton(R.string.disableNag, new NagCancelListener());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Hides the title bar; requestFeature has to come before the window's content is set,
        // which here is before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnDismissListener(new NagDismissListener());

        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.premiumNag);

        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reuses the same listener class given to the dialog, so onNagDialogDismissed follows the
        // fragment's own dismissal handling.
        new NagDismissListener().onDismiss(dialog);
    }

    public void setPremiumNagDialogListener(PremiumNagDialogListener listener) {
        this.listener = listener;
    }

    protected class NagRescheduleListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(listener != null) {
                listener.onRescheduleNag();
            }
        }
    }

    protected class NagCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(listener != null) {
                listener.onStopNag();
            }
        }
    }

    protected class NagDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if(listener != null) {
                listener.onNagDialogDismissed();
            }
        }
    }
}
