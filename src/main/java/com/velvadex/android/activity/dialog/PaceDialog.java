/*
 * Shows a pace picker that starts from a pace in seconds per meter, splits it into whole minutes
 * and seconds per mile or per kilometer on two number pickers, and converts the chosen values back
 * to seconds per meter for a listener. newInstance stores the starting pace in the fragment
 * arguments. onCreateDialogSafe reads that pace through updateValues to set the picker limits and
 * start values. The OK button passes getSecondsPerMeters to the listener. The injected
 * PaceSpeedFormat decides miles or kilometers on both the way in and the way out.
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
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.NumberPicker;

import javax.inject.Inject;

/**
 * Custom dialog for setting user speed or pace preferences
 */
public class PaceDialog extends BaseDialogFragment {

    private static final int MAX_WHOLE_MIN_PER_KILOMETER = 120;
    private static final int MAX_WHOLE_MIN_PER_MILE = 59;
    /**
     * Upper bound of the seconds picker, so its range 0–59 covers one minute.
     */
    private static final int MAX_FRACTIONAL_PACE = 59;
    
    @Inject
    PaceSpeedFormat paceSpeedFormat;
    
    private NumberPicker wholeNumberPicker;
    private NumberPicker fractionNumberPicker;
    private TextView decimalLabel;
    private TextView unitsLabel;
    
    private int initialWholeValue;
    private int initialFractionValue;
    private int initialWholeMaxValue;
    private int initialFractionMaxValue;
    
    /**
     * Not stored in the arguments, so after the fragment is recreated it stays null until
     * setListener is called again, and OK then only dismisses.
     */
    private PaceDialogListener listener;
    
    public interface PaceDialogListener {
        public abstract void onResult(double secondsPerMeter);
    }
    
    public void setListener(PaceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }
    
    private static final String ARG_SPEED = "speed";
    
    /**
     * @param secondsPerMeter pace in seconds per meter
     */
    public static PaceDialog newInstance(double secondsPerMeter) {
        // The pace goes into the arguments bundle so it survives recreation of the fragment;
        // onCreateDialogSafe reads this bundle and would fail on a null getArguments() if the
        // dialog were built without this method.
        PaceDialog paceDialog = new PaceDialog();

        Bundle args = new Bundle(1);
        args.putDouble(ARG_SPEED, secondsPerMeter);
        paceDialog.setArguments(args);

        return paceDialog;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.speed_dialog, null);
        
        decimalLabel = (TextView) dialogView.findViewById(R.id.tvDecimal);
        unitsLabel = (TextView) dialogView.findViewById(R.id.tvUnits);
        decimalLabel.setText(":");
        unitsLabel.setText(paceSpeedFormat.getPaceUnits());
        // The units text is set but then hidden, so only minutes, the ":" label and seconds are
        // visible.
        unitsLabel.setVisibility(View.GONE);
        
        builder.setTitle(R.string.setPace);
        Bundle args = getArguments();
        // Must run before the pickers are set up, because it fills the initial values and maxima
        // they read below.
        updateValues(args.getDouble(ARG_SPEED));
        
        wholeNumberPicker = (NumberPicker) dialogView.findViewById(R.id.npWhole);
        wholeNumberPicker.setMaxValue(initialWholeMaxValue);
        wholeNumberPicker.setMinValue(0);
        wholeNumberPicker.setValue(initialWholeValue);
        
        fractionNumberPicker = (NumberPicker) dialogView.findViewById(R.id.npFraction);
        fractionNumberPicker.setMaxValue(initialFractionMaxValue);
        fractionNumberPicker.setMinValue(0);
        fractionNumberPicker.setValue(initialFractionValue);
        
        builder.setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (null != listener) {
                            listener.onResult(getSecondsPerMeters());
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                });
        
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        
        return dialog;
    }
    
    /**
     * Adds the whole minutes and the seconds as a fraction of a minute, e.g. 7 and 30 give 7.5,
     * then converts that pace to seconds per meter with Utils, using the same unit choice as
     * updateValues.
     */
    private double getSecondsPerMeters() {
        double answer = 0.0;
        answer += (double)wholeNumberPicker.getValue();
        answer += (double)fractionNumberPicker.getValue()/60.0;
        if (paceSpeedFormat.useImperialForDistance()) {
            answer = Utils.minPerMileToSecondsPerMeter(answer);
        } else {
            answer = Utils.minPerKilometerToSecondsPerMeter(answer);
        }
        return answer;
    }
    
    /**
     * Inverse of getSecondsPerMeters: converts seconds per meter to minutes per unit and splits
     * it. Example: 7.5 minutes gives a whole value of 7 (the cast truncates) and round(450 % 60) =
     * 30 seconds.
     */
    private void updateValues(double secondsPerMeter) {
        double value;
        if (paceSpeedFormat.useImperialForDistance()) {
            value = Utils.secondsPerMeterToMinutesPerMile(secondsPerMeter);
            initialWholeMaxValue = MAX_WHOLE_MIN_PER_MILE;
        } else {
           value = Utils.secondsPerMeterToMinutesPerKilometer(secondsPerMeter);
           initialWholeMaxValue = MAX_WHOLE_MIN_PER_MILE;
        }
        initialFractionMaxValue = MAX_FRACTIONAL_PACE;
        initialWholeValue = (int) value;
        initialFractionValue = (int) Math.round(value * 60.0 % 60.0);
    }
}
