/*
 * Dialog fragment that asks for one value in a single text field and passes the entered text to a
 * Listener when OK is tapped. Title, hint, input type and optional limits travel in the arguments
 * Bundle written by newInstance and are read back in onCreateDialogSafe. Number input types get an
 * InternationalDigitsKeyListener. When both limits are given, an InputFilter rejects any keystroke
 * whose resulting text is not a number within [min, max]. Blank text is not reported.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.InternationalDigitsKeyListener;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.EditText;

import javax.inject.Inject;

public class NumberEntryDialog extends BaseDialogFragment
{
    private static final String ARG_TITLE = "title";
    private static final String ARG_HINT = "hint";
    private static final String ARG_INPUT_TYPE = "input_type";
    private static final String ARG_INPUT_MIN = "min";
    private static final String ARG_INPUT_MAX = "max";

    /**
     * Built in onCreateDialogSafe and read by the positive-button listener, so it belongs to the
     * current dialog instance.
     */
    private EditText input;

    /**
     * Must be set through setListener before OK is tapped with non-blank text, because the click
     * handler calls it without a null check.
     */
    private Listener listener;

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    /**
     * No limits are stored, so onCreateDialogSafe reads the -1 defaults and installs no range
     * filter.
     */
    public static NumberEntryDialog newInstance(String hint, int titleResId,
                                                       int inputType)
    {
        NumberEntryDialog dialog = new NumberEntryDialog();

        Bundle bundle = new Bundle(3);
        bundle.putString(ARG_HINT, hint);
        bundle.putInt(ARG_TITLE, titleResId);
        bundle.putInt(ARG_INPUT_TYPE, inputType);

        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The limits apply only when both are greater than -1. With min 0 and max 100 the filter is
     * installed; passing -1 for either disables it.
     */
    public static NumberEntryDialog newInstance(String hint, int titleResId,
                                                       int inputType, int min,
                                                       int max)
    {
        NumberEntryDialog dialog = new NumberEntryDialog();

        Bundle bundle = new Bundle(3);
        bundle.putString(ARG_HINT, hint);
        bundle.putInt(ARG_TITLE, titleResId);
        bundle.putInt(ARG_INPUT_TYPE, inputType);
        bundle.putInt(ARG_INPUT_MIN, min);
        bundle.putInt(ARG_INPUT_MAX, max);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Inject
    public NumberEntryDialog()
    {
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // getArguments is dereferenced directly, so the dialog must have been created through
        // newInstance.
        int inputType = getArguments().getInt(ARG_INPUT_TYPE);
        String hint = getArguments().getString(ARG_HINT);
        int titleResId = getArguments().getInt(ARG_TITLE);
        // -1 means no limit was given
        int min = getArguments().getInt(ARG_INPUT_MIN, -1);
        int max = getArguments().getInt(ARG_INPUT_MAX, -1);

        input = new EditText(context);
        input.setPadding(Utils.calculateDpiPixels(appContext, 5), 0, 0, Utils.calculateDpiPixels(appContext, 10));
        input.setInputType(inputType);
        // Both checks compare the whole input type for equality. A combined value such as
        // TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL matches neither branch and keeps the
        // EditText's own key listener.
        if(inputType == InputType.TYPE_CLASS_NUMBER)
        {
            input.setKeyListener(new InternationalDigitsKeyListener(false, false));
        }
        else if(inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL)
        {
            input.setKeyListener(new InternationalDigitsKeyListener(false, true));
        }
        input.setHint(hint);
        input.requestFocus();

        // Limits are inclusive integers and are checked against the parsed double of the text.
        if((min > -1) && (max > -1))
        {
            // setFilters replaces any filters already on the EditText with this single range
            // filter.
            input.setFilters(new InputFilter[]{new InputFilterMinMax(min, max)});
        }
        builder.setView(input);

        builder.setTitle(titleResId);
        builder.setPositiveButton(R.string.ok, new MyPositiveButtonClickListener());

        AlertDialog alertDialog = builder.create();
        // Tapping outside cancels the dialog without calling the listener.
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }


    private class MyPositiveButtonClickListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (which == Dialog.BUTTON_POSITIVE)
            {
                String value = input.getText().toString();
                // Whitespace-only text is ignored. The dialog still closes, as AlertDialog buttons
                // dismiss it by default.
                if(value != null && !value.trim().isEmpty())
                {
                    // The raw text is passed on; the listener parses it itself.
                    listener.onNumberSet(input.getText().toString());
                }
            }
        }
    }

    /**
     * Rejects an edit when the text it would produce parses outside [min, max].
     */
    private class InputFilterMinMax implements InputFilter
    {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend)
        {
            try
            {
                // Builds the text the edit would produce: the kept prefix, the inserted span and
                // the kept suffix. With "9" in the field, max 100 and "5" typed at the end, the
                // result is "95", which is accepted. Typing a further "5" gives "955", which is
                // rejected.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Allowing an empty result lets the user delete all the text even when 0 is
                // outside the range.
                if (result.isEmpty())
                {
                    return null;
                }
                double input = Double.parseDouble(result);
                // Every intermediate text must already be in range. With min 10, a first keystroke
                // of "5" parses to 5 and is rejected.
                if (isInRange(min, max, input))
                {
                    return null;
                }
            }
            catch (NumberFormatException nfe)
            {
                MmfLogger.error("Error parsing number", nfe);
            }
            // Returning "" drops the typed characters; null above keeps the edit unchanged.
            return "";
        }

        private boolean isInRange(int min, int max, double input)
        {
            return input >= min && input <= max;
        }
    }

    /**
     * Receives the entered text as typed, after the blank check.
     */
    public interface Listener
    {
        void onNumberSet(String value);
    }

}
