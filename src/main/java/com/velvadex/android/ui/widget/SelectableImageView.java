/*
 * Paints a translucent black overlay over the image while the view is pressed. A pressed-state
 * change triggers a redraw, and onDraw adds the overlay after the normal image.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that darkens its image while it is pressed, to show that it can be tapped.
 */
public class SelectableImageView extends AppCompatImageView {

    /**
     * Black at alpha 0x40 of 0xFF, about a quarter opacity.
     */
    private static final int PRESSED_OVERLAY = Color.argb(0x40, 0, 0, 0);

    public SelectableImageView(Context context) {
        super(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressing changes no image content, so without this invalidate the overlay would only
        // appear or vanish at the next unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // drawColor fills the whole canvas, padding included, not just the image bounds.
            canvas.drawColor(PRESSED_OVERLAY);
        }
    }
}
