/*
 * Dialog fragment that lets the user pick a duration and reports it in milliseconds.
 * onCreateDialogSafe builds a DurationPicker from the fragment arguments and places it, centred,
 * in an AlertDialog with a Done button. onStartSafe then replaces that button's click handler, so
 * a pick reaches the listener set through setListener. onCancel routes a cancel to that listener
 * or to a target fragment or activity that implements the interface.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.view.DurationPicker;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.trainingplan.TrainingPlanManager;

import javax.inject.Inject;

public class DurationPickerDialogFragment extends BaseDialogFragment {

    public interface OnDurationSetListener {
        void durationSet(long durationMillis);
        void dialogCanceled();
    }


    @Inject TrainingPlanManager trainingPlanManager;
    private DurationPicker durationPicker;
    /**
     * Set only through setListener and not kept in the arguments, so a newly created fragment has
     * no listener until setListener is called again.
     */
    private OnDurationSetListener listener;
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String ARG_INITIAL_DURATION = "ARG_INITIAL_DURATION";
    public static final String ARG_HIDE_SECONDS = "ARG_HIDE_SECONDS_EXTRA";

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {

        durationPicker = new DurationPicker(getActivity(), null);

        long initialDuration = 0;

        if (getArguments() != null) {
            // The key must be present and true; a missing key leaves the seconds column visible.
            if (getArguments().get(ARG_HIDE_SECONDS) != null && getArguments().getBoolean(ARG_HIDE_SECONDS)) {
                durationPicker.hideSecondsPicker();
            }

            // The initial value is read in seconds and goes straight to setValueSeconds, while
            // Done reports milliseconds. An argument of 90 shows 90 seconds and, if left
            // unchanged, yields 90000.
            initialDuration = getArguments().getLong(ARG_INITIAL_DURATION,0);
        }
        durationPicker.setValueSeconds(initialDuration);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(durationPicker);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        durationPicker.setLayoutParams(params);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle));
        builder.setView(relativeLayout);

        builder.setCancelable(false);

        // Add action buttons
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Do nothing here; the button's click behaviour is replaced in onStartSafe.
            }
        });

        return builder.create();
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();

        // override the positive button click listener
        final AlertDialog d = (AlertDialog) getDialog();
        int positiveID = AlertDialog.BUTTON_POSITIVE;
        // getDialog is null when the fragment is not shown as a dialog. getButton needs the
        // dialog's views, which onCreateDialogSafe has not built yet, so the swap happens here.
        if (d != null) {
            Button positiveButton = d.getButton(positiveID);
            // Setting the View listener replaces the builder's handler, which would dismiss the
            // dialog on every click. Here the dialog closes only after the listener has received
            // the value; with no listener it stays open and shows a toast.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        long durationInSeconds = durationPicker.getValueSeconds();
                        // Seconds to milliseconds, e.g. 125 s becomes 125000 ms.
                        long durationInMilis = durationInSeconds * 1000L;
                        listener.durationSet(durationInMilis);
                        dismiss();
                    } else {
                        Toast.makeText(getContext(),R.string.picker_something_went_wrong, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }


    }


    @Override
    public void onCancel(final DialogInterface dialog) {
        // The check looks at the target fragment or the activity. The call goes to the listener
        // field set through setListener, or to the checked object when that field is null.
        if (getTargetFragment() instanceof OnDurationSetListener){
            (listener != null ? listener : (OnDurationSetListener) getTargetFragment()).dialogCanceled();
        } else if (getActivity() instanceof OnDurationSetListener){
            (listener != null ? listener : (OnDurationSetListener) getActivity()).dialogCanceled();
        }

    }


    public void setListener(OnDurationSetListener listener) {
        this.listener = listener;
    }

}
