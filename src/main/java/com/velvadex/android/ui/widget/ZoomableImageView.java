/*
 * Shows an image that can be zoomed with a pinch and panned with a finger. The image matrix is
 * rebuilt to a centered fit on a new bitmap or a size change. Touch events feed a
 * ScaleGestureDetector for zooming, while single-pointer moves pan the image when it is zoomed. A
 * tap with no drag or pinch is passed on as a click.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that fits its image to the view and lets the user pinch to zoom (up to 4x) and drag
 * the zoomed image. A tap still reaches the click listener.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * fitImage sets this matrix from scratch; pans and pinches add translations and scales to it.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size, kept between MIN_SCALE and MAX_SCALE; 1 is the fitted
     * view.
     */
    private float scale = MIN_SCALE;
    private float lastX;
    private float lastY;
    /**
     * Set by any move over 1px or any pinch step since ACTION_DOWN. While set, lifting the finger
     * does not count as a click.
     */
    private boolean dragged;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only setImageBitmap refits. Other setImage calls keep the current matrix.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centers the image, scaled to fit inside the view, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, width and height are 0; onSizeChanged calls this again once the view has
        // a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Example: a 2000x1000 image in a 1000x1000 view is scaled by 0.5 and moved down by 250px
        // to be centered.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        scale = MIN_SCALE;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can follow both pointers of a pinch.
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only while zoomed and not during a pinch. The last position is
                // still updated so the next pan starts from the current finger.
                if (scale > MIN_SCALE && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    dragged = dragged || Math.abs(dx) > 1 || Math.abs(dy) > 1;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one pointer lifts, tracking moves to the other one so the next move does
                // not jump. If index 0 lifted, index 1 is used, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged && !scaleDetector.isInProgress()) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Moving a zoomed image must not page the pager holding this view.
        getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        // Always consumes the event so the detector gets the whole gesture, including ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Example: at scale 3.5 a factor of 1.5 would give 5.25. That is clamped to 4, so the
            // applied factor becomes 4 / 3.5, about 1.143.
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
            factor = newScale / scale;
            scale = newScale;
            // A pinch never ends as a click.
            dragged = true;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Back at 1, the matrix is rebuilt by fitImage, which drops any pan and any rounding
            // drift from repeated scaling.
            if (scale == MIN_SCALE) {
                fitImage();
            } else {
                setImageMatrix(matrix);
            }
            return true;
        }
    }
}
