/*
 * Extends the design-library text input field so that, after each constructor, TypefaceHelper
 * applies the font named at index 0 of the TextInputEditText styleable, or the condensed medium
 * font when none is named.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class TextInputEditText extends android.support.design.widget.TextInputEditText {

    public TextInputEditText(Context context) {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.editTextStyle, R.styleable.TextInputEditText, 0);
    }

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no explicit style, the editTextStyle theme attribute is passed as defStyleAttr.
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.editTextStyle, R.styleable.TextInputEditText, 0);

    }

    public TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyleAttr, R.styleable.TextInputEditText, 0);

    }

}
