// Stand-in for MPAndroidChart's ChartTouchListener (not served): a chart's touch handling. A tap
// is reported as a single tap and a click; a drag scrolls a zoomed-in chart sideways and is
// reported step by step through onChartTranslate. Every gesture is framed by onChartGestureStart
// and onChartGestureEnd. This stand-in has no pinch, double-tap or fling gestures.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class ChartTouchListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE,
        DRAG,
        SINGLE_TAP
    }

    private final BarLineChartBase<?> chart;
    private final int touchSlop;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastGesture = ChartGesture.NONE;
                dragging = false;
                downX = lastX = x;
                downY = lastY = y;
                if (listener != null) {
                    listener.onChartGestureStart(event, lastGesture);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts past the system touch slop here, while MPAndroidChart uses its own
                // trigger distance of 3 dp.
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    lastGesture = ChartGesture.DRAG;
                    // a sideways drag belongs to the chart, not to a scrolling parent
                    if (Math.abs(x - downX) > Math.abs(y - downY)) {
                        disallowParentIntercept(v, true);
                    }
                }
                if (dragging) {
                    float dX = x - lastX;
                    float dY = y - lastY;
                    chart.translateX(dX);
                    if (listener != null) {
                        listener.onChartTranslate(event, dX, dY);
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    lastGesture = ChartGesture.SINGLE_TAP;
                    if (listener != null) {
                        listener.onChartSingleTapped(event);
                    }
                    v.performClick();
                }
                endGesture(v, event, listener);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture(v, event, listener);
                return true;
            default:
                // A long press is never reported here and ends as a single tap, while
                // MPAndroidChart reports it through onChartLongPressed.
                return false;
        }
    }

    private void endGesture(View v, MotionEvent event, OnChartGestureListener listener) {
        disallowParentIntercept(v, false);
        if (listener != null) {
            listener.onChartGestureEnd(event, lastGesture);
        }
        dragging = false;
    }

    private static void disallowParentIntercept(View v, boolean disallow) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
