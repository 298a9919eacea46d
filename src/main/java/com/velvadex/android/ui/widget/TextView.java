/*
 * A text view that, after each constructor, has TypefaceHelper set its font from index 0 of the
 * TextView styleable, or the condensed medium font when none is named.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.textViewStyle, R.styleable.TextView, 0);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.textViewStyle, R.styleable.TextView, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The caller's defStyle replaces textViewStyle as the style attribute used for the lookup.
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.TextView, 0);
    }
}
