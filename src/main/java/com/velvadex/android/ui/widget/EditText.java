/*
 * Extends AppCompatEditText and, in each constructor, applies a typeface through
 * TypefaceHelper.updateTypefaceWidget with the EditText styleable attributes. editTextStyle serves
 * as the default style attribute, except that the three-argument constructor passes its own
 * defStyle.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * Implementation of a <code>android.widget.EditText</code> with typeface support. See {@link com.velvadex.android.ui.widget.TypefaceHelper} for details.
 */
public class EditText extends AppCompatEditText
{
    public EditText(Context context)
    {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.editTextStyle, R.styleable.EditText, 0);
    }

    public EditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.editTextStyle, R.styleable.EditText, 0);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.EditText, 0);
    }
}
