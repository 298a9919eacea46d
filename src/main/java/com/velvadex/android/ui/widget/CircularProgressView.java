/*
 * Draws a circular progress ring: a full gray background circle, a colored arc from the top
 * sweeping angle degrees, and an icon centered inside. onMeasure sizes the ring's rectangle and
 * onDraw draws nothing until that has happened. startAnimation turns a percentage into a target
 * angle and runs ProgressAnimation, which updates angle each frame. Once angle reaches 360 the
 * ring is replaced by the full-progress bitmap.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

public class CircularProgressView extends View {

    private RectF rect;
    /**
     * Sweep of the colored arc in degrees, 0 to 360; at 360 or more the full-progress bitmap is
     * shown instead.
     */
    private float angle = 0;
    private Bitmap iconBitmap;
    private Bitmap progressFullBitmap;
    private Paint paintPrimary = new Paint();
    private final Paint paintBackground;
    private final Paint bitmapPaint;

    private static final int ANIMATION_DURATION = 500;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so 270 starts the arc at 12 o'clock.
     */
    private static final int START_ANGLE_POINT = 270;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paintPrimary.setAntiAlias(true);
        paintPrimary.setStyle(Paint.Style.STROKE);
        paintPrimary.setStrokeCap(Paint.Cap.ROUND);
        paintPrimary.setColor(ContextCompat.getColor(getContext(), R.color.default_summary_color));

        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.STROKE);
        paintBackground.setStrokeCap(Paint.Cap.ROUND);
        paintBackground.setColor(ContextCompat.getColor(getContext(), R.color.mmfMediumGray));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same value is used as the ring's inset from the view's edges and as the stroke width
        // of both paints.
        int strokeWidth = Utils.calculateDpiPixels(getContext(), 12);
        // The ring is sized from the height alone; with height 200 and stroke 12 the rect is (12,
        // 12, 188, 188).
        int size = MeasureSpec.getSize(heightMeasureSpec) - strokeWidth;
        rect = new RectF(strokeWidth, strokeWidth, size, size);
        paintPrimary.setStrokeWidth(strokeWidth);
        paintBackground.setStrokeWidth(strokeWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIcon(int iconRes) {
        this.iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        // A new icon requests layout so the view is measured again.
        requestLayout();
    }

    /**
     * Must be set before angle reaches 360, because onDraw draws this bitmap without a null check.
     */
    public void setProgressFullIcon(int iconRes) {
        this.progressFullBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
    }

    public void setStrokeColor(int color){
        paintPrimary.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (angle < 360 && rect != null) {
            canvas.drawArc(rect, 0, 360, false, paintBackground);
            canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paintPrimary);
            if (iconBitmap != null) {
                // The icon's top-left corner is offset by half its size so its center sits on the
                // ring's center.
                canvas.drawBitmap(iconBitmap, rect.centerX() - (iconBitmap.getWidth())/2, rect.centerY()- (iconBitmap.getHeight())/2, bitmapPaint);
            }
        } else if (rect != null) {
            canvas.drawBitmap(progressFullBitmap, rect.centerX() - (progressFullBitmap.getWidth())/2, rect.centerY()- (progressFullBitmap.getHeight())/2, bitmapPaint);
        }
    }


    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    private static class ProgressAnimation extends Animation {
        private CircularProgressView progressView;
        private float oldAngle;
        private float newAngle;

        ProgressAnimation(CircularProgressView progressView, int newAngle) {
            this.oldAngle = progressView.getAngle();
            this.newAngle = newAngle;
            this.progressView = progressView;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend from the starting angle to the target; from 0 to 270 at
            // interpolatedTime 0.5 it gives 135.
            float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
            progressView.setAngle(angle);
            progressView.requestLayout();
        }
    }

    public void startAnimation(int percentage) {
        angle = 0;
        // Percent to degrees, truncated: 75 gives 270, 33 gives 118, and 100 gives 360, which
        // switches drawing to the full-progress bitmap.
        final ProgressAnimation animation = new ProgressAnimation(this, (int)(percentage * 3.6));
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

}
