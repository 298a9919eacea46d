/*
 * Draws a horizontal strip of text items that scrolls under a drag and snaps to an item on
 * release. A single scroll offset in pixels drives everything: onDraw places each item relative to
 * it, nearestIndex rounds it to the centred item, and selectIndex resets it to an exact item
 * position. During a drag the listener hears onWheelItemChanged each time the centred item
 * changes. On release or cancel it hears onWheelItemSelected with the snapped index. Item width
 * and text sizes are fixed in density-independent units when the view is built.
 */
package com.velvadex.android.activity.route.routegenius;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A horizontal wheel of text items. The item under the centre is the selected one and is drawn
 * larger, with the centre mark (e.g. a unit) beside it. Dragging moves the wheel; on release it
 * settles on the nearest item and tells the listener.
 */
public class WheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheelView, int position);

        void onWheelItemChanged(WheelView wheelView, int position);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of one item slot in pixels, fixed at 56 dp on construction. All scroll maths is in
     * multiples of this width.
     */
    private final float itemWidth;

    private OnWheelItemSelectedListener listener;
    private String additionCenterMark;
    private int selectedIndex;
    /** Horizontal scroll in pixels; item i sits under the centre when scroll == i * itemWidth. */
    private float scroll;
    private float lastTouchX;
    /**
     * The index last sent to onWheelItemChanged, so a drag reports each change only once.
     * selectIndex resets it, so an item selected in code is not reported as a change on the next
     * move.
     */
    private int lastReportedIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = dp(56);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(sp(18));
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(sp(28));
        markPaint.setColor(Color.BLACK);
        markPaint.setTextAlign(Paint.Align.LEFT);
        markPaint.setTextSize(sp(14));
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Keeps the previous selection if it is still in range, or else clamps it to the last
        // item. For example, with index 7 selected, setting five items gives 4; an empty list
        // gives 0.
        selectIndex(Math.min(selectedIndex, Math.max(0, this.items.size() - 1)));
    }

    public void setAdditionCenterMark(String additionCenterMark) {
        this.additionCenterMark = additionCenterMark;
        invalidate();
    }

    /**
     * Whether the device language is English, in which the wheel's labels are plain numbers.
     */
    public boolean isEnglishLanguage() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public void selectIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            scroll = 0;
        } else {
            // Out-of-range indices are clamped rather than rejected; for example, -3 becomes 0.
            selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
            scroll = selectedIndex * itemWidth;
        }
        // Neither listener is called here, so selecting in code is silent.
        lastReportedIndex = selectedIndex;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Shifts the baseline by half of ascent plus descent so the large centre text is centred
        // vertically. The smaller items share this baseline.
        float baseline = getHeight() / 2f - (centerPaint.descent() + centerPaint.ascent()) / 2f;
        int center = nearestIndex();
        for (int i = 0; i < items.size(); i++) {
            // Item i is drawn i slots right of the centre, moved left by the scroll. Items more
            // than one slot beyond either edge are skipped.
            float x = centerX + i * itemWidth - scroll;
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            canvas.drawText(items.get(i), x, baseline, i == center ? centerPaint : itemPaint);
        }
        if (additionCenterMark != null && !items.isEmpty()) {
            // Measured with the centre paint, the paint used for the centred item, so the mark
            // sits 4 dp right of that text's right edge.
            float textHalf = centerPaint.measureText(items.get(center)) / 2f;
            canvas.drawText(additionCenterMark, centerX + textHalf + dp(4), baseline, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view declines the gesture from its first event, leaving the touch to
        // others.
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Stops a parent that scrolls from taking over the horizontal drag once it has
                // begun here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll. The value is clamped to
                // 0..(n-1)*itemWidth, so the wheel cannot move past the first or last item.
                scroll = Math.max(0, Math.min(scroll + lastTouchX - event.getX(), (items.size() - 1) * itemWidth));
                lastTouchX = event.getX();
                int index = nearestIndex();
                if (index != lastReportedIndex) {
                    lastReportedIndex = index;
                    if (listener != null) {
                        listener.onWheelItemChanged(this, index);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest item before reporting. For example, a scroll of 1.6 slots
                // rounds to index 2.
                selectIndex(nearestIndex());
                if (listener != null) {
                    listener.onWheelItemSelected(this, selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(Math.round(scroll / itemWidth), items.size() - 1));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
