/*
 * Builds a number picker whose positions 0 through SplitInterval.size() - 1 are SplitInterval
 * codes. Each position is labelled with that interval's name in the current user's measurement
 * system, and the picker opens at the code given to setData. OK passes the picker's current code
 * to the listener; cancel just closes the dialog.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.graphs.splits.SplitInterval;
import com.velvadex.android.ui.widget.NumberPicker;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Picks the split interval of the splits graph. Picker values are SplitInterval codes, labelled in
 * the user's distance unit.
 */
public class SplitsPickerDialog extends BaseDialogFragment {

    @Inject
    UserManager userManager;

    /**
     * Stays 0 when setData is never called, so the picker then opens at the first interval.
     */
    private int value;
    private SplitsPickerDialogListener listener;

    @Inject
    public SplitsPickerDialog() {
    }

    /**
     * @param value the SplitInterval code the picker opens at
     */
    public void setData(int value, SplitsPickerDialogListener listener) {
        this.value = value;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

        // Each index i is also the code passed to getName, so the labels and the picker values
        // only line up because codes run from 0 without gaps.
        String[] names = new String[SplitInterval.size()];
        for (int i = 0; i < names.length; i++) {
            // Example: with a size of 3, names holds the labels for codes 0, 1 and 2, and the
            // picker maximum below becomes 2.
            names[i] = SplitInterval.getName(context, i, userManager.getCurrentUser().getDisplayMeasurementSystem());
        }

        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Minus one because maxValue is inclusive.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.splits);
        builder.setView(picker);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The picker value is itself the SplitInterval code, not a position in some
                    // other list.
                    listener.onPickerSelectedValue(picker.getValue());
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public interface SplitsPickerDialogListener {
        void onPickerSelectedValue(int value);
    }
}
