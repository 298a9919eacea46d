/*
 * Draws a button's left compound drawable together with its text as one centered group. onDraw
 * shifts the whole canvas and leaves all other drawing to the parent button.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Button whose left icon is drawn next to its text, with icon and text centered together, instead
 * of the icon sitting at the button's left edge.
 */
public class CenteredIconButton extends Button {

    public CenteredIconButton(Context context) {
        super(context);
    }

    public CenteredIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable. A button with no left drawable
        // draws unchanged.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Moves the icon and the text right by half of the space left over beside them.
            float textWidth = getPaint().measureText(getText().toString());
            // Example: 100px of text, a 24px icon and 8px drawable padding give a 132px group. In
            // a 300px body the canvas moves right by (300 - 132) / 2 = 84px.
            float contentWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float bodyWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // save and restore keep the shift from lasting beyond this draw pass.
            canvas.save();
            canvas.translate((bodyWidth - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
