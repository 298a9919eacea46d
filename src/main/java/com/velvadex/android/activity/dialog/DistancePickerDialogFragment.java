/*
 * Lets the user pick a distance with a DistancePicker and reports it in meters to a listener.
 * onCreateDialogSafe configures the picker from the fragment arguments and the current user's
 * measurement system, then wraps it in an AlertDialog with a placeholder Done button. onStartSafe
 * replaces that button's click handling, so the dialog closes only after a listener has received
 * the value. The listener is held in a field set through setListener and is not part of the
 * arguments.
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
import com.velvadex.android.activity.trainingplan.dynamic.DistancePicker;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class DistancePickerDialogFragment extends BaseDialogFragment {
    public static final String ARG_MIN_VALUE = "ARG_MIN_VALUE";
    public static final String ARG_MAX_VALUE = "ARG_MAX_VALUE";
    public static final String ARG_DECIMAL_PART_VISIBLE = "ARG_DECIMAL_PART_VISIBLE";
    public static final String ARG_INITIAL_DISTANCE = "ARG_INITIAL_DISTANCE";
    /**
     * Only the presence of this key is checked; its stored value is never read.
     */
    public static final String ARG_WEEKLY_DISTANCE = "ARG_WEEKLY_DISTANCE";

    private DistancePicker distancePicker;

    private OnDistanceSetListener listener;

    @Inject UserManager userManager;

    public interface OnDistanceSetListener {
        void distanceSet(String tag, double value, boolean isWeekly);
        void dialogCanceled();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        distancePicker = new DistancePicker(getActivity(), null);
        // Any measurement system other than IMPERIAL leaves the picker in metric mode.
        distancePicker.setIsImperial(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // The bounds are applied only when both keys are present, and they are read as ints.
            if (arguments.containsKey(ARG_MIN_VALUE) && arguments.containsKey(ARG_MAX_VALUE)) {
                distancePicker.setMajorMinMax(arguments.getInt(ARG_MIN_VALUE), arguments.getInt(ARG_MAX_VALUE));
            }

            if (arguments.containsKey(ARG_DECIMAL_PART_VISIBLE)) {
                distancePicker.showDecimalPart(arguments.getBoolean(ARG_DECIMAL_PART_VISIBLE, true));
            }

            // Runs after the bounds and decimal visibility are set and before the initial value is
            // applied.
            distancePicker.setPickerRanges();

            // The key must hold a non-null value; it is read as a double and narrowed to float, so
            // precision beyond about seven significant digits is lost.
            if (arguments.get(ARG_INITIAL_DISTANCE) != null) {
                double initialValue = getArguments().getDouble(ARG_INITIAL_DISTANCE);

                distancePicker.setValueMeters((float)initialValue);
            }
        }

        RelativeLayout container = new RelativeLayout(getActivity());
        container.setGravity(Gravity.CENTER);
        container.addView(distancePicker);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        distancePicker.setLayoutParams(layoutParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle));

        builder.setView(container);
        builder.setCancelable(false);

        // An empty listener is still needed so AlertDialog creates the positive button;
        // onStartSafe later gives that button its real behavior.
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // this will be overridden on start
            }
        });

        return builder.create();
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();

        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // button wiring is skipped then.
        AlertDialog d = (AlertDialog) getDialog();

        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            // A listener set directly on the button bypasses AlertDialog's automatic dismissal, so
            // the dialog stays open unless dismiss is called here.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the fragment tag so one listener can tell dialogs apart, the
                        // picker value in meters, and isWeekly as true whenever
                        // ARG_WEEKLY_DISTANCE was supplied.
                        listener.distanceSet(getTag(), distancePicker.getValueMeters(), getArguments().containsKey(ARG_WEEKLY_DISTANCE));

                        dismiss();
                    }
                    else {
                        // Without a listener the value is not delivered, the dialog stays open and
                        // a toast is shown.
                        Toast.makeText(getContext(),R.string.picker_something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // dialogCanceled fires only when a listener is set and either the target fragment or the
        // activity implements the interface; the call still goes to the stored listener, not to
        // those objects.
        if (listener == null) {
            return;
        }
        if (getTargetFragment() instanceof OnDistanceSetListener) {
            listener.dialogCanceled();
        }
        else if (getActivity() instanceof OnDistanceSetListener){
            listener.dialogCanceled();
        }
    }

    public void setListener(OnDistanceSetListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to the picker, so it is only usable after onCreateDialogSafe has created
     * distancePicker.
     */
    private void showDecimalPart(boolean b) {
        distancePicker.showDecimalPart(b);
    }
}
