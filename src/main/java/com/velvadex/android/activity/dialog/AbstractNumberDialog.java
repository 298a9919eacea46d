/*
 * Number entry dialog. It reads an optional start value, minimum and maximum from its arguments
 * and builds an alert dialog around a number field whose allowed characters the subclass decides.
 * Each text change is validated: the text is parsed and compared with the bounds through the
 * subclass's compareTo, and a value outside them shows an error icon and message and disables OK.
 * OK parses the text again and passes the value, or null for empty text, to the listener. Both
 * buttons then dismiss the dialog.
 */
package com.velvadex.android.activity.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public abstract class AbstractNumberDialog<T extends Number> extends AbstractInputDialog<T> {
    private static final String ARG_MIN_NUMBER = "minNumber";
    private static final String ARG_MAX_NUMBER = "maxNumber";
    private static final String ARG_START_NUMBER = "startNumber";

    @ForApplication
    @Inject
    protected Context appContext;

    /**
     * Either bound may be null, which means no limit on that side.
     */
    private T minNumber, maxNumber;

    private TextView numberLabel;
    private TextView errorMessage;
    private EditText numberText;
    /**
     * Null when no start number was given, in which case the field starts empty.
     */
    private T initialNumber;

    private AlertDialog alertDialog;

    /**
     * Null values are left out of the bundle, so the matching fields stay null when the dialog is
     * built. Every Number is Serializable, so any T can be stored.
     */
    protected static <T extends Number> Bundle createArgs(T startNumber, T minNumber, T maxNumber) {
        Bundle args = new Bundle();

        if (startNumber != null) {
            args.putSerializable(ARG_START_NUMBER, startNumber);
        }

        if (maxNumber != null) {
            args.putSerializable(ARG_MAX_NUMBER, maxNumber);
        }

        if (minNumber != null) {
            args.putSerializable(ARG_MIN_NUMBER, minNumber);
        }

        return args;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args.containsKey(ARG_START_NUMBER)) {
            initialNumber = (T) args.getSerializable(ARG_START_NUMBER);
        }

        if (args.containsKey(ARG_MIN_NUMBER)) {
            minNumber = (T) args.getSerializable(ARG_MIN_NUMBER);
        }

        if (args.containsKey(ARG_MAX_NUMBER)) {
            maxNumber = (T) args.getSerializable(ARG_MAX_NUMBER);
        }

        // context comes from AbstractInputDialog.onCreateSafe, which must run first, and is
        // wrapped again here with the dialog theme.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialogTheme));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.number_dialog, null);

        errorMessage = (TextView) layout.findViewById(R.id.error_message);

        numberText = (EditText) layout.findViewById(R.id.tvNumber);
        numberText.setHint(getHint());

        // Set the input type for the number input
        int inputType = InputType.TYPE_CLASS_NUMBER;
        // For a subclass allowing both, the flags combine to TYPE_CLASS_NUMBER with SIGNED and
        // DECIMAL, which permits input such as -3.5.
        if (isAllowSigned()) {
            inputType = inputType | InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        if (isAllowDecimal()) {
            inputType = inputType | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        numberText.setInputType(inputType);
        // Set after setInputType, so this listener decides which characters are accepted.
        numberText.setKeyListener(new InternationalDigitsKeyListener(isAllowSigned(), isAllowDecimal()));

        // Added before the start value is set, so setText already triggers validateNumber.
        // alertDialog is still null at that point, so that first pass does nothing.
        numberText.addTextChangedListener(new MyTextWatcher());
        if (initialNumber != null) {
            numberText.setText(displayValue(initialNumber));
        }

        numberLabel = (TextView) layout.findViewById(R.id.tvLabel);
        numberLabel.setText(getLabel());

        dialogBuilder.setTitle(getTitle());

        dialogBuilder.setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            String inputText = numberText.getText().toString();
                            T value = null;
                            // Empty text gives null without calling parseValue.
                            if (inputText.length() != 0) {
                                value = parseValue(inputText);
                            }
                            listener.onResult(value);
                        }
                        // Dismisses whether or not a listener is set.
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                });

        alertDialog = dialogBuilder.create();
        // Tapping outside cancels the dialog without calling the listener.
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    /**
     * Subclasses return true to swap the roles of the two bounds, so maxNumber is checked as the
     * lower limit and minNumber as the upper.
     */
    protected boolean isMinMaxInverted(){
        return false;
    }

    private void validateNumber() {
        if (alertDialog != null) {
            String inputText = numberText.getText().toString();

            // Without inversion, with min 10 and max 100: 5 shows minNumberError naming 10, 150
            // shows maxNumberError naming 100, and 50 clears the error and enables OK. With
            // inversion the messages swap as well, so each still names the bound that was crossed.
            final T min = isMinMaxInverted() ? maxNumber : minNumber;
            final T max = isMinMaxInverted() ? minNumber : maxNumber;

            T value = null;
            if (inputText.length() != 0) {
                value = parseValue(inputText);
            }

            // A null value, from empty text or from parseValue, only disables OK. The error
            // message and icon keep their previous state.
            if (value == null) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else if (min != null && compareTo(value, min) < 0){
                errorValue();
                final int messageId = isMinMaxInverted() ? R.string.maxNumberError : R.string.minNumberError;
                final String extra = isMinMaxInverted() ? displayValue(maxNumber) : displayValue(minNumber);
                errorMessage.setText(getString(messageId, extra));
            } else if (max != null && compareTo(value, max) > 0) {
                errorValue();
                final int messageId = isMinMaxInverted() ? R.string.minNumberError : R.string.maxNumberError;
                final String extra = isMinMaxInverted() ? displayValue(minNumber) : displayValue(maxNumber);
                errorMessage.setText(getString(messageId, extra));
            } else {
                // input is valid
                numberText.setCompoundDrawables(null, null, null, null);
                errorMessage.setVisibility(View.INVISIBLE);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    }

    private void errorValue() {
        errorMessage.setVisibility(View.VISIBLE);
        // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable with
        // empty bounds.
        Drawable errorImage = appContext.getResources().getDrawable(R.drawable.indicator_input_error);
        errorImage.setBounds(0, 0, errorImage.getMinimumWidth(), errorImage.getMinimumHeight());
        numberText.setCompoundDrawables(null, null, errorImage, null);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so OK turns on or off as the user types.
            validateNumber();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    protected abstract boolean isAllowSigned();
    protected abstract boolean isAllowDecimal();
    protected abstract int compareTo(T first, T second);
    protected abstract String getLabel();

    /**
     * Gives the base class the field it focuses, selects and uses to hide the keyboard. It is null
     * until onCreateDialogSafe has run.
     */
    protected EditText getInput(){
        return numberText;
    }
}
