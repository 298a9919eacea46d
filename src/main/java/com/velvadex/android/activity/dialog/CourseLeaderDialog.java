/*
 * Lets a user choose a gender filter and an age group filter with two NumberPickers, and reports
 * both enum values to a CourseDialogListener when OK is pressed. Each picker index equals the
 * ordinal of the matching enum constant, and the labels come from the constants' display names in
 * declaration order. MyPickerListener keeps selectedGender and selectedAgeGroup in step with the
 * pickers, and the OK handler reads those fields. A starting selection can be supplied through
 * setArguments before the dialog is built; otherwise both fields start at their "all" constant.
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
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class CourseLeaderDialog extends BaseDialogFragment {
    /**
     * Bundle keys written by setArguments and read back in onCreateDialogSafe.
     */
    private static final String EXTRA_SELECTED_GENDER = "gender";
    private static final String EXTRA_SELECTED_AGE_GROUP = "age";

    private CourseDialogListener listener;
    private NumberPicker npGender;
    private NumberPicker npAgeGroup;

    private GenderSelect selectedGender = GenderSelect.ALL;
    private AgeGroupSelect selectedAgeGroup = AgeGroupSelect.ALL_AGES;

    /**
     * Lets Dagger construct the dialog.
     */
    @Inject
    public CourseLeaderDialog() {
        //For injection
    }

    public void setListener(CourseDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both selections as serializable enums in the fragment arguments, so
     * onCreateDialogSafe can restore them when it builds the dialog.
     */
    public void setArguments(GenderSelect gender, AgeGroupSelect ageGroup) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SELECTED_GENDER, gender);
        args.putSerializable(EXTRA_SELECTED_AGE_GROUP, ageGroup);
        setArguments(args);
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

        Bundle args = getArguments();
        // Without arguments the field defaults, ALL and ALL_AGES, are kept.
        if (args != null) {
            selectedGender = (GenderSelect)args.getSerializable(EXTRA_SELECTED_GENDER);
            selectedAgeGroup = (AgeGroupSelect)args.getSerializable(EXTRA_SELECTED_AGE_GROUP);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.course_leader_dialog, null);

        MyPickerListener pickerListener = new MyPickerListener();

        npGender = (NumberPicker) layout.findViewById(R.id.npGender);
        npGender.setOnValueChangedListener(pickerListener);
        npGender.setMaxValue(0);
        // The maximum is the constant count minus one, so picker values line up with ordinals:
        // three genders give 0..2, and eight age groups give 0..7.
        npGender.setMaxValue(GenderSelect.values().length - 1);
        npGender.setDisplayedValues(getDisplayGenders());
        // With wrapping off, scrolling stops at the first and last entries.
        npGender.setWrapSelectorWheel(false);
        npGender.setValue(selectedGender.ordinal());

        npAgeGroup = (NumberPicker) layout.findViewById(R.id.npAgeGroup);
        npAgeGroup.setOnValueChangedListener(pickerListener);
        npAgeGroup.setMaxValue(0);
        npAgeGroup.setMaxValue(AgeGroupSelect.values().length - 1);
        npAgeGroup.setDisplayedValues(getDisplayAgeGroups());
        npAgeGroup.setWrapSelectorWheel(false);
        npAgeGroup.setValue(selectedAgeGroup.ordinal());

        builder.setTitle(R.string.filterBy)
                .setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // Sends the last values tracked by MyPickerListener, or the starting
                            // values if neither picker was moved.
                            listener.onResult(selectedGender, selectedAgeGroup);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        // Touching outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    private class MyPickerListener implements NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // One listener serves both pickers, so they are told apart by reference.
            if (picker == npGender) {
                // newVal is used directly as an ordinal, which relies on the 0..n-1 range set on
                // each picker.
                selectedGender = GenderSelect.values()[newVal];
            }
            else if (picker == npAgeGroup) {
                selectedAgeGroup = AgeGroupSelect.values()[newVal];
            }
        }
    }

    /**
     * Interface for receiving callback from CourseLeaderDialog
     */
    public interface CourseDialogListener {
        /**
         * Called when CourseLeaderDialog returns a valid result.
         * @param gender The gender to filter on
         * @param ageGroup The age group to filter on
         */
        void onResult(GenderSelect gender, AgeGroupSelect ageGroup);
    }

    /**
     * Declaration order fixes both the label order and the ordinal each picker position maps to.
     * Each constant also carries a separate parameter string exposed by getParamName.
     */
    public enum GenderSelect {
        ALL("All", "all"),
        MALE("Male", "men"),
        FEMALE("Female", "women");

        private String displayName;
        private String paramName;

        GenderSelect(String displayName, String paramName) {
            this.displayName = displayName;
            this.paramName = paramName;
        }

        public String getParamName() {
            return paramName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public enum AgeGroupSelect {
        ALL_AGES("All Ages", "all"),
        AGE_14_19("14-19 yrs", "14-19"),
        AGE_20_29("20-29 yrs", "20-29"),
        AGE_30_39("30-39 yrs", "30-39"),
        AGE_40_49("40-49 yrs", "40-49"),
        AGE_50_59("50-59 yrs", "50-59"),
        AGE_60_69("60-69 yrs", "60-69"),
        AGE_70_PLUS("70+ yrs", "70+");

        private String displayName;
        private String paramName;

        AgeGroupSelect(String displayName, String paramName) {
            this.displayName = displayName;
            this.paramName = paramName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getParamName() {
            return paramName;
        }
    }


    /**
     * Builds the labels in ordinal order, so entry i labels picker value i; getDisplayAgeGroups
     * does the same for age groups.
     */
    private String[] getDisplayGenders() {
        String[] retVals = new String[GenderSelect.values().length];

        for (int i = 0; i < GenderSelect.values().length; i++) {
            retVals[i] = GenderSelect.values()[i].getDisplayName();
        }

        return retVals;
    }

    private String[] getDisplayAgeGroups() {
        String[] retVals = new String[AgeGroupSelect.values().length];

        for (int i = 0; i < AgeGroupSelect.values().length; i++) {
            retVals[i] = AgeGroupSelect.values()[i].getDisplayName();
        }

        return retVals;
    }
}
