/*
 * Custom view that draws an arc of a ring, optionally around a drawable set inside it. Thickness,
 * starting sweep, color, the inner drawable and its padding come from attributes read in each
 * constructor before the Paint is built from them. Setters then change the sweep or rotation and
 * trigger a redraw. onSizeChanged fits the arc rectangle and the drawable bounds to the view, and
 * onDraw paints the drawable, then the arc starting at the top and rotated by rotationAngle about
 * the center.
 */
package com.ua.qualevel.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ua.dalnelia.ui.ResourceUtil;

public class UaCountDownRing extends View {

    /**
     * In Android's clockwise angles measured from 3 o'clock, 270 is 12 o'clock, so the arc starts
     * at the top.
     */
    public static final float START_ANGLE = 270f;

    private RectF rectF;

    private Paint ringPaint;

    private float ringThickness;
    /**
     * getAttributes overwrites this with the XML value, or with 0 when the attribute is missing.
     */
    private float strokeAngle = 20f;
    private float rotationAngle;
    private int ringColor;

    private Drawable src;

    private float innerRingPadding;

    private ShapeDrawable.ShaderFactory shaderFactory;

    public UaCountDownRing(Context context) {
        super(context, null, 0);
        getAttributes(context, null);
        createRingPaint();
    }

    public UaCountDownRing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttributes(context, attrs);
        createRingPaint();
    }

    @TargetApi(21)
    public UaCountDownRing(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttributes(context, attrs);
        createRingPaint();
    }

    public UaCountDownRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sweep in degrees, clockwise from START_ANGLE; for example, 90 draws a quarter ring from 12
     * to 3 o'clock. invalidate schedules the redraw.
     */
    public void setStrokeAngle(float strokeAngle) {
        this.strokeAngle = strokeAngle;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int left = 0;
        final int right = getMeasuredWidth();
        final int top = 0;
        final int bottom = getMeasuredHeight();

        // A stroke is centered on its path, so the arc rectangle is inset by half the thickness to
        // keep the whole stroke inside the view. For example, a 100-pixel view with a 10-pixel
        // ring gets a rectangle from 5 to 95.
        final float ringThicknessDiff = ringThickness / 2f;

        if (rectF == null) {
            rectF = new RectF(left + ringThicknessDiff, top + ringThicknessDiff,
                    right - ringThicknessDiff, bottom - ringThicknessDiff);
        } else {
            rectF.set(left + ringThicknessDiff, top + ringThicknessDiff,
                    right - ringThicknessDiff, bottom - ringThicknessDiff);
        }

        if (src != null) {
            // Places the drawable inside the ring's inner edge, another half thickness in from the
            // arc path, plus innerRingPadding. Continuing the example with 4 pixels of padding,
            // the bounds run from 14 to 86 (5+5+4 and 95-5-4).
            src.setBounds(Math.round(rectF.left + ringThicknessDiff + innerRingPadding),
                    Math.round(rectF.top + ringThicknessDiff + innerRingPadding),
                    Math.round(rectF.right - ringThicknessDiff - innerRingPadding),
                    Math.round(rectF.bottom - ringThicknessDiff - innerRingPadding));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (shaderFactory != null) {
            // The shader is rebuilt at canvas size on every draw, so a gradient from the factory
            // follows the view's size.
            ringPaint.setShader(shaderFactory.resize(canvas.getWidth(), canvas.getHeight()));
        }
        if (src != null) {
            src.draw(canvas);
            canvas.save();
        }

        // Rotating about the view center keeps the sweep but moves the arc's start to START_ANGLE
        // plus rotationAngle.
        canvas.rotate(rotationAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.drawArc(rectF, START_ANGLE, strokeAngle, false, ringPaint);
    }

    private void getAttributes(Context context, AttributeSet attrs) {

        // With null attrs, as passed by the single-argument constructor, only theme values apply,
        // and each getter below falls back to its default.
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.UaCountDownRing, 0, 0);

        try {
            ringThickness = typedArray.getDimension(R.styleable.UaCountDownRing_ringWidth, 0f);
            strokeAngle = typedArray.getFloat(R.styleable.UaCountDownRing_strokeAngle, 0f);

            int defaultColor = ResourceUtil.getColor(getContext(), android.R.color.white);
            ringColor = typedArray.getColor(R.styleable.UaCountDownRing_ringColor, defaultColor);

            src = typedArray.getDrawable(R.styleable.UaCountDownRing_src);

            innerRingPadding =
                    typedArray.getDimension(R.styleable.UaCountDownRing_innerRingPadding, 0f);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

    }

    private void createRingPaint() {
        ringPaint = new Paint();
        // Built after getAttributes so it picks up the XML thickness and color; later changes to
        // those fields would not reach this Paint.
        ringPaint.setStrokeWidth(ringThickness);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        invalidate();
    }

    /**
     * Takes effect at the next draw; this setter does not invalidate.
     */
    public void setShaderFactory(ShapeDrawable.ShaderFactory shaderFactory) {
        this.shaderFactory = shaderFactory;
    }

}
