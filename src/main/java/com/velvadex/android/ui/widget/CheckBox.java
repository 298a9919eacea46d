/*
 * Applies the app typeface to an AppCompat check box. Every constructor calls TypefaceHelper after
 * super, with the CheckBox styleable.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * AppCompat check box that applies the app typeface, using checkboxStyle unless a style is passed
 * in.
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
        // Without attributes, only the theme's checkboxStyle can supply the typeface.
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.checkboxStyle, R.styleable.CheckBox, 0);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.checkboxStyle, R.styleable.CheckBox, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An explicit defStyle replaces checkboxStyle when the typeface is resolved.
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.CheckBox, 0);
    }
}
