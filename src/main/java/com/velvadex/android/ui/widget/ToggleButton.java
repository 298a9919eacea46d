/*
 * A platform toggle button that, once each constructor's super call finishes, passes itself to
 * TypefaceHelper, so its font comes from index 0 of the ToggleButton styleable.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class ToggleButton extends android.widget.ToggleButton {
    public ToggleButton(Context context) {
        super(context);
        // There are no attributes here, so only the toggleButtonStyle theme default can name a
        // font.
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.toggleButtonStyle, R.styleable.ToggleButton, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.toggleButtonStyle, R.styleable.ToggleButton, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.ToggleButton, 0);
    }
}
