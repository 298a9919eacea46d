/*
 * Applies the app typeface to an AppCompat button. Every constructor calls TypefaceHelper right
 * after super, with this widget's styleable.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * AppCompat button that applies the app typeface, using buttonStyle unless a style is passed in.
 */
public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
        // Without XML attributes, only the theme's buttonStyle can supply the typeface.
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.buttonStyle, R.styleable.Button, 0);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.buttonStyle, R.styleable.Button, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An explicit defStyle replaces buttonStyle when the typeface attribute is resolved.
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.Button, 0);
    }
}
