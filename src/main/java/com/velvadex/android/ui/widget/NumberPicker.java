/*
 * Sets the app's condensed typeface on the platform number picker's input field. The field is
 * caught as it is added through addView, without reaching into the picker's internals.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Platform number picker whose value text uses the app typeface.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The platform picker adds its children while it is constructed, so this override sees the
        // input field as it is added.
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * Only EditText children change. The typeface is not set in the layout editor preview.
     */
    private void updateView(View view) {
        // The picker's input field is its only text child.
        if (view instanceof android.widget.EditText && !isInEditMode()) {
            ((android.widget.EditText) view).setTypeface(TypefaceHelper.getDefaultCondensedRegular(getContext()));
        }
    }
}
