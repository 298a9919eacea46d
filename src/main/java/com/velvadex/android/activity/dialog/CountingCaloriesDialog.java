/*
 * Collects a user's height and weight in their display measurement system and reports them to a
 * DialogListener in meters and kilograms. onCreateDialogSafe inflates the layout and reads the
 * measurement system from the current user. It also attaches text watchers to the fields and hides
 * the height fields that the system does not use. The watchers trim keystrokes as they are typed.
 * On submit, the code checks that the visible fields are filled and that the converted values are
 * within range, then calls onResult and dismisses. measurementSystem and the field references are
 * only set in onCreateDialogSafe, so every later check depends on that method having run first.
 */
package com.velvadex.android.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

/**
 * Dialog that asks the user for height and weight, in the user's display measurement system.
 */
public class CountingCaloriesDialog extends BaseDialogFragment {

    /**
     * Height bounds are in meters and weight bounds in kilograms, so imperial input is converted
     * before it is compared against them.
     */
    private static final double HEIGHT_MAX = 3;
    private static final double HEIGHT_MIN = 1;
    private static final double WEIGHT_MIN = 1;
    private static final double WEIGHT_MAX = 406.9;
    /**
     * Used to turn a feet entry into inches before converting to meters.
     */
    private static final int INCHES_IN_FEET = 12;

    /**
     * Assigned by the generated inject adapter; onCreateDialogSafe reads the current user from it.
     */
    @Inject
    UserManager userManager;

    private EditText weightEditText;
    private EditText heightEditTextMeters;
    private EditText heightEditTextFeet;
    private EditText heightEditTextInches;
    /**
     * Themed wrapper that hosts the dialog and is also used for the validation toasts.
     */
    private Context context;
    private AppCompatDialog dialog;
    private DialogListener listener;
    /**
     * Set once per dialog creation; it decides which fields are shown, which are required and how
     * values are converted.
     */
    private MeasurementSystem measurementSystem;

    public static CountingCaloriesDialog newInstance() {
        return new CountingCaloriesDialog();
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_counting_calories, null);

        TextView submit = (TextView) layout.findViewById(R.id.submitCalorie);
        TextView doItLater = (TextView) layout.findViewById(R.id.doItLater);
        weightEditText = (EditText) layout.findViewById(R.id.weightEditText);
        heightEditTextMeters = (EditText) layout.findViewById(R.id.heightEditTextMeters);
        heightEditTextFeet = (EditText) layout.findViewById(R.id.heightEditTextFeet);
        heightEditTextInches = (EditText) layout.findViewById(R.id.heightEditTextInches);

        // Must be read before the listeners and the switch below, since every watcher and check
        // branches on it.
        measurementSystem = userManager.getCurrentUser().getDisplayMeasurementSystem();

        weightEditText.addTextChangedListener(new WeightTextWatcher());
        heightEditTextMeters.addTextChangedListener(new MetersTextWatcher());
        // The feet field gets no watcher; the one-character filter set for IMPERIAL is its only
        // input limit.
        heightEditTextInches.addTextChangedListener(new InchesTextWatcher());

        //build dialog
        dialog = new AppCompatDialog(context, R.style.MmfDialog_noTitle);
        dialog.setContentView(layout);

        //clean view based on measurement preference
        switch (measurementSystem) {
            case HYBRID:
                heightEditTextFeet.setVisibility(View.GONE);
                heightEditTextInches.setVisibility(View.GONE);
                break;
            case METRIC:
                weightEditText.setHint(R.string.kilogram);
                heightEditTextFeet.setVisibility(View.GONE);
                heightEditTextInches.setVisibility(View.GONE);
                break;
            case IMPERIAL:
                // A length of one means feet can only be a single digit, 0 to 9.
                heightEditTextFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                heightEditTextMeters.setVisibility(View.GONE);
                break;
        }

        submit.setOnClickListener(new SubmitOnClickListener());

        doItLater.setOnClickListener(new DoItLaterOnClickListener());

        // The dialog goes to the host activity only when one exists, but it is returned either
        // way.
        if (getHostActivity() != null) {
            getHostActivity().showDialogNowOrOnResume(dialog);
        }

        return dialog;
    }

    /**
     * Returns true, and shows a toast, when any field required by the current system is blank
     * after trimming. HYBRID and METRIC require weight and meters; IMPERIAL requires weight, feet
     * and inches.
     */
    private boolean isEmpty() {
        boolean isEmpty = false;

        switch (measurementSystem) {
            case HYBRID:
            case METRIC:
                if (weightEditText.getText().toString().trim().length() == 0 ||
                        heightEditTextMeters.getText().toString().trim().length() == 0) {
                    isEmpty = true;
                }
                break;
            case IMPERIAL:
                if (weightEditText.getText().toString().trim().length() == 0 ||
                        heightEditTextFeet.getText().toString().trim().length() == 0 ||
                        heightEditTextInches.getText().toString().trim().length() == 0) {
                    isEmpty = true;
                }
                break;
        }

        if (isEmpty) {
            Toast.makeText(context, R.string.counting_calories_empty_text, Toast.LENGTH_SHORT).show();
        }

        return isEmpty;
    }

    /**
     * Converts the entries to meters and kilograms, then checks them against the bounds. For
     * example, a metric entry of 70 kg at 1.75 m passes because 1 < 70 <= 406.9 and 1 <= 1.75 < 3.
     */
    private boolean validMeasurements() {
        double weight = Double.parseDouble(weightEditText.getText().toString());
        double height = 0;

        switch (measurementSystem) {
            case IMPERIAL:
                height = Convert.inchToMeter(Double.parseDouble(heightEditTextFeet.getText().toString()) * INCHES_IN_FEET + Double.parseDouble(heightEditTextInches.getText().toString()));
                weight = Utils.lbsToKilos(weight);
                break;
            // HYBRID has no break: after converting pounds it falls into METRIC to read the height
            // from the meters field.
            case HYBRID:
                weight = Utils.lbsToKilos(weight);
            case METRIC:
                height = Double.parseDouble(heightEditTextMeters.getText().toString());
                break;
        }

        // Weight must be strictly above 1 kg, so exactly 1 fails. Height may equal 1 m but must
        // stay below 3 m, so 3.0 fails.
        boolean valid = (weight > WEIGHT_MIN && weight <= WEIGHT_MAX) && (height >= HEIGHT_MIN && height < HEIGHT_MAX);

        if (!valid) {
            Toast.makeText(context, R.string.counting_calories_valid_measurements, Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    protected class SubmitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // isEmpty runs first, so validMeasurements only parses fields that are known to be
            // non-blank.
            if (isAdded() && !isEmpty() && validMeasurements()) {
                if (listener != null) {
                    // The values are parsed and converted again here rather than taken from
                    // validMeasurements, so these conversions must match the ones used there or
                    // the reported values would differ from the checked ones.
                    switch (measurementSystem) {

                        case IMPERIAL:
                            // For example, 5 ft 10 in becomes 5 * 12 + 10 = 70 inches before
                            // inchToMeter turns it into meters.
                            listener.onResult(Convert.inchToMeter(Double.parseDouble(heightEditTextFeet.getText().toString()) * INCHES_IN_FEET + Double.parseDouble(heightEditTextInches.getText().toString())),
                                    Utils.lbsToKilos(Double.parseDouble(weightEditText.getText().toString())));
                            break;
                        case HYBRID:
                            listener.onResult(Double.parseDouble(heightEditTextMeters.getText().toString()),
                                    Utils.lbsToKilos(Double.parseDouble(weightEditText.getText().toString())));
                            break;
                        case METRIC:
                            listener.onResult(Double.parseDouble(heightEditTextMeters.getText().toString()),
                                    Double.parseDouble(weightEditText.getText().toString()));
                            break;

                    }
                }

                // Once the input passes, the dialog closes even when no listener is set.
                dialog.dismiss();
            }
        }
    }

    protected class DoItLaterOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing while the fragment is detached; otherwise it sends onNoResult and
            // closes the dialog.
            if (isAdded()) {
                if (listener != null) {
                    listener.onNoResult();
                }
                dialog.dismiss();
            }
        }
    }

    protected class WeightTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No op
        }

        /**
         * Removes the last character when the text is a lone "." or "0", when it exceeds
         * WEIGHT_MAX after conversion, or when it has more than one decimal digit. Each delete on
         * the Editable runs this watcher again on the shorter text.
         */
        @Override
        public void afterTextChanged(Editable s) {

            int length = s.length();
            String input = s.toString();

            //no weird input
            if (input.equals(".") || input.equals("0")) {
                s.delete(length - 1, length);
            } else if (!input.isEmpty()) {
                double weight = Double.parseDouble(input);

                switch (measurementSystem) {
                    case HYBRID:
                    case IMPERIAL:
                        // METRIC input is already in kilograms, so it skips this conversion.
                        weight = Utils.lbsToKilos(weight); //bounds are in kilograms
                        break;
                }

                if( weight > WEIGHT_MAX ) {
                    s.delete(length - 1, length);
                }
                //prevent too many decimal places
                else if (input.contains(".") &&
                        (input.substring(input.indexOf("."), length - 1).length() > 1)) {
                    s.delete(length - 1, length);
                }
            }

        }
    }

    protected class MetersTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No op
        }

        /**
         * Acts only in HYBRID and METRIC; in IMPERIAL the field is hidden, and only the lone "."
         * or "0" rule applies.
         */
        @Override
        public void afterTextChanged(Editable s) {

            int length = s.length();
            String input = s.toString();

            //no weird input
            if (input.equals(".") || input.equals("0")) {
                s.delete(length - 1, length);
            } else if (!input.isEmpty()) {

                switch (measurementSystem) {
                    case HYBRID:
                    case METRIC:
                        double height = Double.parseDouble(input);

                        //prevent too many decimal places
                        if (input.contains(".") && (input.substring(input.indexOf("."), length - 1).length() > 2)) {
                            s.delete(length - 1, length);
                        }
                        //must have decimal as 3m is presumed to be wrong
                        else if (height > HEIGHT_MAX && !input.contains(".")) {
                            s.delete(length - 1, length);
                        }

                        break;

                }

            }

        }

    }

    protected class InchesTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No op
        }

        @Override
        public void afterTextChanged(Editable s) {

            int length = s.length();
            String input = s.toString();

            //no weird input
            if (input.equals(".") || input.equals("00")) {
                s.delete(length - 1, length);
            } else if (!input.isEmpty()) {

                double inches = Double.parseDouble(input);

                switch (measurementSystem) {
                    case IMPERIAL:
                        // Values above 12 lose their last digit, so "13" becomes "1". 12 itself is
                        // kept, and validMeasurements does not check inches on their own.
                        if (inches > INCHES_IN_FEET) {
                            s.delete(length - 1, length);
                        }
                        break;

                }

            }

        }
    }

    /**
     * Interface for receiving callback from CountingCaloriesDialog
     */
    public interface DialogListener {
        /**
         * Called when CountingCaloriesDialog is submitted with valid measurements.
         *
         * @param height Double that represents User's height in meters.
         * @param weight Double that represents User's weight in kilograms.
         */
        void onResult(double height, double weight);

        /**
         * Called when user would like to enter this information later
         */
        void onNoResult();

    }
}
