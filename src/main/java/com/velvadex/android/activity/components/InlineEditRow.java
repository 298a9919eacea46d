/*
 * Builds a single editing row from edit_row_inline: a label, an EditText value and a units
 * TextView. Touches anywhere on the row are forwarded to the value field and reported to an
 * optional OnViewTouchListener. On focus the hint is cleared and the units shown; on losing focus
 * with empty text the hint, an en dash by default or whatever setHint last stored, returns and the
 * units hide. Optional constructors set label, input type and an InlineTextWatcher, and
 * setValueText marks that watcher ignored before changing the text from code.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.InternationalDigitsKeyListener;
import com.velvadex.android.activity.workout.WorkoutEditFragment;

public class InlineEditRow extends LinearLayout {

    private View view;
    private TextView units;
    private TextView label;
    private EditText value;
    private String hint;
    private WorkoutEditFragment.InlineTextWatcher watcher;
    private OnViewTouchListener onViewTouchListener;
    private boolean hasUnits;
    private View separator;

    public InlineEditRow (Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.edit_row_inline, this);
        label = (TextView) view.findViewById(R.id.rowLabel);
        value = (EditText) view.findViewById(R.id.value);
        value.setOnFocusChangeListener(new MyFocusChangeListener());
        units = (TextView) view.findViewById(R.id.units);
        hint = getResources().getString(R.string.enDash);
        // Selecting all on focus lets typing replace the old number instead of adding to it.
        value.setSelectAllOnFocus(true);
        // Turned off so the framework does not restore old text into the field; the value comes
        // only from setValueText.
        value.setSaveEnabled(false);
        view.setOnTouchListener(new MyOnTouchListener());
    }
    public InlineEditRow (Context context, int labelId, int inputType) {
        this(context, null);
        label.setText(labelId);
        setInputType(inputType);
    }

    public InlineEditRow (Context context, int labelId, int inputType, WorkoutEditFragment.InlineTextWatcher watcher) {
        this(context, labelId, inputType);
        this.watcher = watcher;
        value.addTextChangedListener(watcher);
    }

    private class MyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Passes the touch to the field so a tap on the label or units acts like a tap on the
            // value; returning true consumes the event.
            value.onTouchEvent(motionEvent);
            if (onViewTouchListener != null) {
                onViewTouchListener.onViewTouch();
            }
            return true;
        }
    }

    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    private class MyFocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText valueView = (EditText)v;
            if (hasFocus) {
                valueView.setHint("");
                units.setVisibility(View.VISIBLE);
            }
            else {
                // A field left holding text keeps its units visible; only an empty one goes back
                // to the hint.
                if (valueView.getText().toString().isEmpty()) {
                    valueView.setHint(hint);
                    units.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hint for value.
     */
    public void setHint(String hint) {
        // Stored as well as shown, because the focus listener restores this hint when an empty
        // field loses focus.
        this.hint = hint;
        value.setHint(hint);
    }

    public View getView() {
        return view;
    }

    public TextView getLabel() {
        return label;
    }

    public EditText getValue() {
        return value;
    }

    public String getValueString() {
        if (value.getText() != null) {
            return value.getText().toString();
        }
        // Returns null only when the field has no text.
        return null;
    }

    public void setValueText(String newValue) {
        if ((value.getText() != null) && !value.getText().toString().equals(newValue)) {
            // The watcher is marked before the programmatic change so it can tell this apart from
            // typing; an equal value is skipped.
            if (watcher != null) {
                watcher.setIgnored();
            }
            value.setText(newValue);
        }
    }

    public TextView getUnits() {
        return units;
    }

    public void setInputType (int inputType) {
        value.setInputType(inputType);
        // Only these two exact values get the digit key listener; combined flags keep the default
        // one.
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, false));
        }
        else if (inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, true));
        }
    }

    public void setCharacterLimit (int charLimit) {
        // Replaces any filters on the field with one length filter of charLimit characters.
        value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLimit)});
    }

    public interface OnViewTouchListener {
        public void onViewTouch();
    }

    /**
     * Shows or hides the separator below the row.
     */
    public void showBottomSeparator (boolean show) {
        if (view != null) {
            if (show) {
                // The separator is looked up on each call from the inflated row.
                view.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            }
            else {
                view.findViewById(R.id.separator).setVisibility(View.GONE);
            }
        }
    }

}
