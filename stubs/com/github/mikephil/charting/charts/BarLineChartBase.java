// Stand-in for MPAndroidChart's BarLineChartBase (not served): a chart view with an x axis, a
// left and a right y axis and one data object, drawn plainly with Canvas. Setting or changing the
// data fits the axes to it, works out their label values and the space the labels need around the
// content area (unless fixed offsets are set), and the zoom allowed by the visible x range. The
// chart can be zoomed in horizontally and scrolled sideways by dragging or by moveViewToX. This
// stand-in draws no legend or description and has no highlighting or zoom gestures; the callers
// switch those off.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator;
    protected DataRenderer mRenderer;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);

    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean drawGridBackground = false;
    private boolean drawBorders = false;
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float minOffset = Utils.convertDpToPixel(15f);
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private boolean customViewPortEnabled = false;

    private float visibleXRangeMaximum = -1f;
    private float visibleXRangeMinimum = -1f;

    private OnChartGestureListener gestureListener;
    private final ChartTouchListener touchListener;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidateOnAnimation();
            }
        });
        touchListener = new ChartTouchListener(this);
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    // ---------------------------------------------------------------------------------------
    // data
    // ---------------------------------------------------------------------------------------

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Fits the chart to its data again, after the data or the chart's settings changed.
     */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.calcMinMax();
        calcMinMax();
        computeAxes();
        calculateOffsets();
        applyVisibleXRange();
        prepareTransformers();
    }

    /**
     * Fits the axes to the data; the x range of a bar chart also takes in the bars' width.
     */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private void computeAxes() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
    }

    private void calculateOffsets() {
        if (customViewPortEnabled) {
            return;
        }
        float left = extraLeftOffset;
        float top = extraTopOffset;
        float right = extraRightOffset;
        float bottom = extraBottomOffset;
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint paint = mXAxisRenderer.getPaintAxisLabels();
            paint.setTextSize(mXAxis.getTextSize());
            paint.setTypeface(mXAxis.getTypeface());
            float labelHeight = Utils.calcTextHeight(paint, "Q") + mXAxis.getYOffset() * 2f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
    }

    private void applyVisibleXRange() {
        float range = mXAxis.mAxisRange;
        float minScale = visibleXRangeMaximum > 0f ? range / visibleXRangeMaximum : 1f;
        float maxScale = visibleXRangeMinimum > 0f ? range / visibleXRangeMinimum : Float.MAX_VALUE;
        mViewPortHandler.setMinMaxScaleX(Math.max(1f, minScale), Math.max(1f, maxScale));
    }

    private void prepareTransformers() {
        mLeftAxisTransformer.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, mAxisLeft.isInverted());
        mRightAxisTransformer.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, mAxisRight.isInverted());
    }

    public float getYMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    public float getYMax() {
        return mData == null ? 0f : mData.getYMax();
    }

    // ---------------------------------------------------------------------------------------
    // parts
    // ---------------------------------------------------------------------------------------

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    // ---------------------------------------------------------------------------------------
    // look
    // ---------------------------------------------------------------------------------------

    /**
     * Shown in the middle of the chart while it has no data.
     */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Least space, in dp, kept on each side of the content area.
     */
    public void setMinOffset(float minOffsetDp) {
        minOffset = Utils.convertDpToPixel(minOffsetDp);
    }

    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffset = Utils.convertDpToPixel(offsetDp);
    }

    public void setExtraTopOffset(float offsetDp) {
        extraTopOffset = Utils.convertDpToPixel(offsetDp);
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = Utils.convertDpToPixel(offsetDp);
    }

    /**
     * Fixes the space, in pixels, on each side of the content area; the labels no longer change
     * it.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareTransformers();
    }

    // ---------------------------------------------------------------------------------------
    // zoom, scroll, touch
    // ---------------------------------------------------------------------------------------

    /**
     * The widest x range shown at once; fewer values than the whole range means zoomed in.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        applyVisibleXRange();
    }

    /**
     * The narrowest x range shown at once.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        applyVisibleXRange();
    }

    /**
     * Multiplies the horizontal zoom by scaleX, within what the visible x range allows. The
     * chart only zooms horizontally here, so scaleY and the zoom centre x, y are not used.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart's zoom scales both axes about the pixel point (x, y); this stub only
        // multiplies the x scale.
        mViewPortHandler.setScaleX(mViewPortHandler.getScaleX() * scaleX);
        invalidate();
    }

    /**
     * Scrolls so that xValue is at the left edge of the content area, as far as the zoom allows.
     */
    public void moveViewToX(final float xValue) {
        if (mViewPortHandler.contentWidth() <= 0f) {
            // MPAndroidChart keeps such a move as a job and runs it once the chart has its size;
            // this stub retries once, when the posted Runnable runs, and drops the move if the
            // width is still 0.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mViewPortHandler.contentWidth() > 0f) {
                        moveViewToX(xValue);
                    }
                }
            });
            return;
        }
        prepareTransformers();
        float px = mLeftAxisTransformer.valueToPixelX(xValue);
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (px - mViewPortHandler.contentLeft()));
        invalidate();
    }

    /**
     * Scrolls sideways by dX pixels, as far as the zoom allows.
     */
    public void translateX(float dX) {
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() + dX);
        invalidate();
    }

    /**
     * The x value at the left edge of the content area.
     */
    public float getLowestVisibleX() {
        prepareTransformers();
        return Math.max(mXAxis.mAxisMinimum, mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentLeft()));
    }

    /**
     * The x value at the right edge of the content area.
     */
    public float getHighestVisibleX() {
        prepareTransformers();
        return Math.min(mXAxis.mAxisMaximum, mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentRight()));
    }

    /**
     * The largest x value that the x axis shows.
     */
    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    /**
     * Accepted; this stand-in has no double-tap zoom.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Accepted; this stand-in has no pinch zoom.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Accepted; this stand-in has no zoom gestures.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Accepted; a drag here stops when the finger stops.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /**
     * Accepted; this stand-in highlights no entries.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled && mData != null) {
            return touchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    // ---------------------------------------------------------------------------------------
    // animation
    // ---------------------------------------------------------------------------------------

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    // ---------------------------------------------------------------------------------------
    // view
    // ---------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 200 dp here; MPAndroidChart's Chart asks for 50 dp.
        int size = (int) Utils.convertDpToPixel(200f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }

        // axis bounds may have been set since the data was
        computeAxes();
        prepareTransformers();

        if (drawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        if (drawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), borderPaint);
        }

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(save);

        mXAxisRenderer.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);
    }
}
