/*
 * Draws a circular progress ring that fills clockwise from the top and animates it forward to a
 * full circle or back to empty. startAnimation and cancelAnimation each build a
 * CircleAngleAnimation from the current angle, so a hold can be released and resumed mid-sweep.
 * The animation writes angle on every frame and onDraw paints it. When the forward sweep ends the
 * callback receives true and the angle resets to 0; when the reverse sweep ends it receives false.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.velvadex.android.event.EventBus;

public class HoldToFinishGauge extends ImageView {
    /**
     * Android measures arc angles clockwise from 3 o'clock, so 270 starts the sweep at 12 o'clock.
     */
    private static final int START_ANGLE_POINT = 270;
    private static final int ANIMATION_LENGTH = 1000;
    private final Paint paint;
    private final Paint backgroundPaint;
    private final float strokeWidth;
    private RectF rect;
    /**
     * Current sweep in degrees, from 0 for empty to 360 for a full ring.
     */
    private float angle = 0;
    private int gaugeSize = 0;
    private HoldToFinishGaugeCallback holdToFinishGaugeListener;

    public interface HoldToFinishGaugeCallback {
        public void onAnimationEnded(boolean endingAction);
    }

    EventBus eventBus;

    public HoldToFinishGauge(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 6dp in pixels, also used as the inset so the stroke, centred on the arc bounds, stays
        // inside the view.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#dc001c"));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#30dc001c"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Measured from the first draw with a nonzero width, leaving a stroke width of margin on
        // each side: a 100px view with a 12px stroke gives 76.
        if (gaugeSize == 0 && this.getWidth() != 0) {
            gaugeSize = (int) (this.getWidth() - (2f * strokeWidth));
        }

        // The bounds are built once and reused; with the example above the ring runs from 12 to 88
        // on both axes.
        if (rect == null ) {
           rect = new RectF(strokeWidth, strokeWidth, gaugeSize + strokeWidth, gaugeSize + strokeWidth);
        }

        // The progress arc is drawn before the full background circle, so the background ring is
        // painted over it.
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);

        canvas.drawArc(rect, 0, 360, false, backgroundPaint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCallback(HoldToFinishGaugeCallback holdToFinishGaugeListener) {
        this.holdToFinishGaugeListener = holdToFinishGaugeListener;
    }

    public void startAnimation() {
        Animation animation = new CircleAngleAnimation(this, 360);
        // Time left scales with the ring still to fill, with the percentage truncated to an int:
        // 90 degrees is 25%, giving 1000 - 250 = 750 ms.
        int percentageCompleted = (int)((getAngle() * 100) / 360);
        int timeLength = (int)(ANIMATION_LENGTH - ((double) percentageCompleted / 100.0) * ANIMATION_LENGTH);
        animation.setDuration(timeLength);
        animation.setAnimationListener(new AnimationFinishListener());
        this.startAnimation(animation);
    }

    public void cancelAnimation() {
        Animation animation = new CircleAngleAnimation(this, 0);
        int percentageCompleted = (int)((getAngle() * 100) / 360);
        // Reversing takes time in proportion to the ring already filled: 90 degrees gives 250 ms,
        // and an empty ring gives 0 ms.
        int timeLength = (int)(((double) percentageCompleted / 100.0) * ANIMATION_LENGTH);
        animation.setDuration(timeLength);
        animation.setAnimationListener(new AnimationCanceledListener());
        this.startAnimation(animation);
    }

    public void resetAnimation() {
        this.angle = 0;
    }

    private class CircleAngleAnimation extends Animation {

        private HoldToFinishGauge holdToFinishGauge;
        private float oldAngle;
        private float newAngle;

        public CircleAngleAnimation(HoldToFinishGauge holdToFinishGauge, int newAngle) {
            this.oldAngle = holdToFinishGauge.getAngle();
            this.newAngle = newAngle;
            this.holdToFinishGauge = holdToFinishGauge;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend over the animation's 0 to 1 progress: from 90 to 360 at halfway gives
            // 90 + 270 * 0.5 = 225.
            float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

            holdToFinishGauge.setAngle(angle);
            holdToFinishGauge.requestLayout();
        }
    }

    private class AnimationFinishListener implements Animation.AnimationListener {

        public AnimationFinishListener() {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(holdToFinishGaugeListener != null) {
                holdToFinishGaugeListener.onAnimationEnded(true);
            }
            // The angle returns to 0 only after the callback has run, so a listener reading
            // getAngle still sees 360.
            HoldToFinishGauge.this.resetAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    private class AnimationCanceledListener implements Animation.AnimationListener {

        public AnimationCanceledListener() {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // No reset here; the reverse animation has already driven the angle toward 0.
            if(holdToFinishGaugeListener != null) {
                holdToFinishGaugeListener.onAnimationEnded(false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
}
