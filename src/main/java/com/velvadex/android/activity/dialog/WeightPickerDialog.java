/*
 * Shows a number-wheel dialog for picking a whole-number weight and reports the choice, always in
 * pounds, to the DialogListener when OK is pressed. The caller supplies a starting weight in
 * pounds and a title resource through setArguments. onCreateDialogSafe reads those arguments and
 * builds one label per wheel index, in pounds or in kilograms depending on the injected
 * WeightFormat. It then moves the wheel to the rounded starting value. Wheel index i stands for i
 * pounds or i kilograms, so the conversion happens once on the way in and once on the way out.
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

import com.velvadex.android.R;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.NumberPicker;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

/**
 * A simple weight picker dialog
 */
public class WeightPickerDialog extends BaseDialogFragment {

    /**
     * Gives 407 wheel entries, indices 0 to 406 kilograms.
     */
    private static final int WEIGHT_METRIC_MAX = 407;
    /**
     * Gives 899 wheel entries, indices 0 to 898 pounds.
     */
    private static final int WEIGHT_POUND_MAX = 899;

    private static final String EXTRA_POUNDS = "pounds";
    private static final String EXTRA_TITLE_ID = "titleId";

    @Inject
    WeightFormat weightFormat;

    private double pounds;
    private int    titleResId;
    String[] weightPickerDisplay;

    private DialogListener listener;

    public WeightPickerDialog() {}

    /**
     * Stored as fragment arguments, which Android keeps when it recreates the fragment, instead of
     * in fields.
     */
    public void setArguments(double aPounds, int aTitleId) {
        Bundle lExtra = new Bundle();
        lExtra.putDouble(EXTRA_POUNDS, aPounds);
        lExtra.putInt(EXTRA_TITLE_ID, aTitleId);
        setArguments(lExtra);
    }

    public interface DialogListener {
        public void onResult(double aPounds);
    }

    public void setDialogListener(DialogListener aListener) {
        listener = aListener;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_weight, null);
        final NumberPicker npWeight;

        // Without arguments, pounds stays 0 and titleResId stays 0, so the wheel starts at its
        // first entry.
        Bundle lExtra = getArguments();
        if (lExtra != null) {
            pounds   = lExtra.getDouble(EXTRA_POUNDS);
            titleResId    = lExtra.getInt(EXTRA_TITLE_ID);
        }

        if (weightFormat.useImperialForWeight()) {
            weightPickerDisplay = new String[WEIGHT_POUND_MAX];
            for (int i = 0; i < weightPickerDisplay.length; i ++) {
                weightPickerDisplay[i] = "" + (i + weightFormat.getUnits());
            }
        } else {
            weightPickerDisplay = new String[WEIGHT_METRIC_MAX];
            for (int i = 0; i < weightPickerDisplay.length; i ++) {
                weightPickerDisplay[i] = weightFormat.format(i);
            }
        }

        npWeight = (NumberPicker)dialogView.findViewById(R.id.npWeight);
        npWeight.setMinValue(0);
        npWeight.setMaxValue(weightPickerDisplay.length - 1);
        npWeight.setDisplayedValues(weightPickerDisplay);

        // The index is the rounded weight in the displayed unit; for example, 150.6 pounds selects
        // index 151, and a value converted to 68.4 kg selects index 68.
        if (weightFormat.useImperialForWeight()) {
            npWeight.setValue((int) Math.round(pounds));
        } else {
            npWeight.setValue((int) Math.round(Convert.lbsToKg(pounds)));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // Imperial reports the index directly as pounds; metric converts the
                            // index back from kilograms, so the result can differ slightly from
                            // the original pounds because of the rounding.
                            if (weightFormat.useImperialForWeight()) {
                                listener.onResult(npWeight.getValue());
                            } else {
                                listener.onResult(Utils.kilosToLbs(npWeight.getValue()));
                            }
                        }
                        dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dismiss();
            }
        });

        Dialog weightDialog = builder.create();
        // Touching outside closes the dialog the same way as Cancel, with no listener call.
        weightDialog.setCanceledOnTouchOutside(true);

        return weightDialog;
    }
}
