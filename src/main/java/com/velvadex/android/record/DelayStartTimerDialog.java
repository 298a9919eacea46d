/*
 * Shows a dialog during a delayed workout start, with the remaining countdown and buttons to start
 * now or cancel. Both buttons stop the RecordManager countdown, tell the listener given to
 * setListener, and dismiss the dialog, so setListener must be called before either button is
 * pressed. The dialog is registered on the event bus only between onStartSafe and onStopSafe.
 * updateTimerText works only after onCreateDialogSafe has assigned timerText.
 */
package com.velvadex.android.record;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

public class DelayStartTimerDialog extends BaseDialogFragment {

    /**
     * No arguments bundle is set; the listener has to be supplied through setListener.
     */
    public static DelayStartTimerDialog newInstance() {
        DelayStartTimerDialog fragment = new DelayStartTimerDialog();

        return fragment;
    }

    @Inject RecordManager recordManager;
    @Inject DurationFormat durationFormat;

    private DialogListener dialogListener;
    private TextView timerText;
    private AppCompatDialog dialog;

    @Override
    public String getAnalyticsKey() {
        return "Delay Start";
    }

    public void setListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStartSafe() {
        eventBus.register(this);

        // If the countdown has already run out by the time the dialog starts, it is dismissed
        // instead of showing a finished count.
        if (recordManager.getCountDownTimeLeft() <= 0) {
            dismiss();
        }
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style
                .MmfDialog_noTitle);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_delay_start_count, null);
        timerText = (TextView) view.findViewById(R.id.timer_text);
        Button startWorkoutButton = (Button) view.findViewById(R.id.start_now_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        startWorkoutButton.setOnClickListener(new MyStartWorkoutClickListener());
        cancelButton.setOnClickListener(new MyCancelButtonClickListener());


        dialog = new AppCompatDialog(contextThemeWrapper, R.style.MmfDialog_noTitle);
        dialog.setContentView((view));

        // Besides being returned, the dialog is handed to the host activity to show now or on
        // resume; with no host activity it is only returned.
        if (getHostActivity() != null) {
            getHostActivity().showDialogNowOrOnResume(dialog);
        }
        return dialog;
    }

    public void updateTimerText(long millisUntilFinished) {
        // The cast applies before the division, so the value is cast to int and then divided by
        // 1000, and 9999 ms gives 9 seconds, rounded down.
        timerText.setText(durationFormat.formatShort((int) millisUntilFinished/1000));
    }

    public interface DialogListener {
        public void onStartWorkout();
        public void onCancelWorkout();
    }

    public class MyCancelButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The countdown stops before the listener is told, and the dialog field created in
            // onCreateDialogSafe is dismissed directly.
            recordManager.stopCountDown();
            dialogListener.onCancelWorkout();
            DelayStartTimerDialog.this.dialog.dismiss();
        }
    }

    public class MyStartWorkoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            recordManager.stopCountDown();
            dialogListener.onStartWorkout();
            DelayStartTimerDialog.this.dialog.dismiss();
        }
    }

}
