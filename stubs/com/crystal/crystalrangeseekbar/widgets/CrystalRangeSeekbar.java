// Stand-in for crystalrangeseekbar's CrystalRangeSeekbar (not served): a bar from a minimum to a
// maximum value with two thumbs that select a range within it. It keeps the selected range,
// snaps it to the step, keeps the left thumb at or below the right one, and reports the range to
// its listener when the listener is set and whenever a thumb is dragged. Drawn plainly with
// Canvas: the bar, the selected part in the highlight color, and the two thumbs.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float steps = 0f;

    private float selectedMin = 0f;
    private float selectedMax = 100f;

    private int barColor = Color.GRAY;
    private int barHighlightColor = Color.BLACK;

    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;
    private int pressedThumb = NO_THUMB;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(12f);
        barHeight = dp(4f);
    }

    /**
     * Each of these setters applies the new value and refits the selection at once; in the
     * library, the bound, start and step setters only store the value, and the selection follows
     * after apply().
     */
    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        applyStartValues();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        applyStartValues();
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        applyStartValues();
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        applyStartValues();
        return this;
    }

    /**
     * Values move in steps of this size from the minimum; 0 means no steps.
     */
    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        applyStartValues();
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int barHighlightColor) {
        this.barHighlightColor = barHighlightColor;
        invalidate();
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        onRangeSeekbarChangeListener = listener;
        notifyListener();
    }

    /**
     * The start values become the selection, fitted into the current bounds.
     */
    private void applyStartValues() {
        selectedMin = snap(clamp(minStartValue));
        selectedMax = snap(clamp(maxStartValue));
        if (selectedMin > selectedMax) {
            selectedMin = selectedMax;
        }
        invalidate();
    }

    private float clamp(float value) {
        float low = Math.min(minValue, maxValue);
        float high = Math.max(minValue, maxValue);
        return Math.max(low, Math.min(high, value));
    }

    private float snap(float value) {
        if (steps <= 0f) {
            return value;
        }
        float snapped = minValue + Math.round((value - minValue) / steps) * steps;
        return clamp(snapped);
    }

    private void notifyListener() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(selectedMin, selectedMax);
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float range = maxValue - minValue;
        float fraction = range == 0f ? 0f : (value - minValue) / range;
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private float xToValue(float x) {
        float width = barRight() - barLeft();
        float fraction = width <= 0f ? 0f : (x - barLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(thumbRadius * 2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        canvas.drawRect(barLeft(), centerY - barHeight / 2f, barRight(), centerY + barHeight / 2f, paint);

        paint.setColor(barHighlightColor);
        canvas.drawRect(minX, centerY - barHeight / 2f, maxX, centerY + barHeight / 2f, paint);

        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearestThumb(event.getX());
                if (pressedThumb == NO_THUMB) {
                    return false;
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The thumb under the finger; where both thumbs are equally near (for example on top of each
     * other), the one on the side the finger is on.
     */
    private int nearestThumb(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMin));
        float maxDistance = Math.abs(x - valueToX(selectedMax));
        float reach = thumbRadius * 2f;
        if (minDistance > reach && maxDistance > reach) {
            return NO_THUMB;
        }
        if (minDistance == maxDistance) {
            return x < valueToX(selectedMin) ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        float value = snap(xToValue(x));
        float oldMin = selectedMin;
        float oldMax = selectedMax;
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        if (oldMin != selectedMin || oldMax != selectedMax) {
            invalidate();
            notifyListener();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
