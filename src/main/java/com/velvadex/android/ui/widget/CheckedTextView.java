/*
 * A checked text view whose constructors each call the matching superclass constructor first and
 * then pass the view, its attributes, a default style attribute and the CheckedTextView styleable
 * to TypefaceHelper.updateTypefaceWidget.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class CheckedTextView extends AppCompatCheckedTextView {

    public CheckedTextView(Context context) {
        super(context);
        // No attribute set exists here, so null is passed with checkedTextViewStyle as the default
        // style.
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.checkedTextViewStyle, R.styleable.CheckedTextView, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.checkedTextViewStyle, R.styleable.CheckedTextView, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The caller's defStyleAttr is passed on in place of checkedTextViewStyle.
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyleAttr, R.styleable.CheckedTextView, 0);
    }

}
