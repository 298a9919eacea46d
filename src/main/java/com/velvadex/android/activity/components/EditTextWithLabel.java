/*
 * Shows a text field with a floating hint: edit_row_layout is inflated into this layout and its
 * TextInputLayout and TextInputEditText are kept as the label and value. Constructors chain so
 * each sets the hint and then either an input type with an optional text watcher, or a click
 * listener on a non-focusable field. setValueText marks the watcher ignored before a programmatic
 * change, and setUnitText appends a unit to the hint once.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.InternationalDigitsKeyListener;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ui.widget.TextInputEditText;

public class EditTextWithLabel extends LinearLayout {

    private TextInputLayout label;
    private TextInputEditText value;
    private WorkoutEditFragment.InlineTextWatcher watcher;
    private OnViewTouchListener onViewTouchListener;
    private View view;
    private boolean isUnitTextSet = false;


    public EditTextWithLabel (Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.edit_row_layout, this);
        label = (TextInputLayout) view.findViewById(R.id.input_layout_name);
        value = ( TextInputEditText) view.findViewById(R.id.input_name);

    }

    public EditTextWithLabel (Context context, int labelId, int inputType) {
        this(context, null);
        label.setHint(context.getText(labelId));
        setInputType(inputType);
    }

    public EditTextWithLabel (Context context, int labelId, int inputType, WorkoutEditFragment.InlineTextWatcher watcher) {
        this(context, labelId, inputType);
        this.watcher = watcher;
        value.addTextChangedListener(watcher);
    }

    public EditTextWithLabel (Context context, int labelId, View.OnClickListener onClickListener) {
        // Used for fields that open a picker: with focus turned off, a tap runs onClickListener
        // instead of showing a keyboard.
        this(context, null);
        this.value.setFocusable(false);
        label.setHint(context.getText(labelId));
        value.setOnClickListener(onClickListener);
    }



    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    public TextInputEditText getValue() {
        return value;
    }

    public TextInputLayout getLabel() {
        return label;
    }

    public void setHint(String hint) {
        label.setHint(hint);
    }
    public void setHint(int hint) {
        label.setHint(getContext().getString(hint));
    }

    public void setInputType(int inputType) {
        value.setInputType(inputType);
        // Only these two exact values get the digit key listener; a combined value such as
        // TYPE_CLASS_NUMBER with the decimal flag matches neither branch and keeps the default
        // listener.
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, false));
        } else if (inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, true));
        }
    }

    public void setUnitText(String units) {
        // Runs once per instance; a hint "Weight" with units "kg" becomes "Weight (kg)", and any
        // later call is ignored.
        if (!isUnitTextSet) {
            label.setHint(label.getHint() + " (" + units + ")");
            isUnitTextSet = true;
        }
    }

    public void setValueText(String newValue) {
        // An unchanged value is skipped, so the cursor and watcher are left alone; a null value
        // never equals the text, so it is always set.
        if ((value.getText() != null) && !value.getText().toString().equals(newValue)) {
            if (watcher != null) {
                // Marked before setText so the watcher can tell this change came from code and not
                // from typing.
                watcher.setIgnored();
            }
            value.setText(newValue);
            if (newValue != null) {
                // Puts the cursor after the new text.
                value.setSelection(newValue.length());
            }
        }
    }

    public void setErrorText(String newValue) {
        value.setError(newValue);
    }

    public View getView() {
        return this.view;
    }

    public interface OnViewTouchListener {
        public void onViewTouch();
    }

    public void setCursor () {
        value.setSelection(value.length());
    }

}
