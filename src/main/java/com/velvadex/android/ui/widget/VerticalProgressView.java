/*
 * Draws one labelled vertical bar whose height follows a progress value read as a percentage,
 * growing upward from the bottom in 6-pixel steps across frames. setData stores a BarData and
 * requests layout. onMeasure then derives the bar's baseline and target top from the measured
 * height. onDraw draws the label below the bar and extends the line frame by frame until it
 * reaches that top.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

public class VerticalProgressView extends View {

    private static final int INACTIVE_ALPHA = 85;
    private BarData data;
    private Paint textPaint;
    private Paint linePaint;
    private float padding;
    private int progress;
    private float startY = 0;
    private float barHeight = 0;
    private int endY = (int) barHeight;

    public static class BarData {
        String label = "S";
        int value = 0;
        boolean isLabelBold = false;

        public boolean isLabelBold() {
            return isLabelBold;
        }

        public void setLabelBold(boolean labelBold) {
            this.isLabelBold = labelBold;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public VerticalProgressView(Context context) {
        super(context);
        init();
    }

    public VerticalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int strokeWidth = Utils.calculateDpiPixels(getContext(), 6);
        padding = Utils.calculateDpiPixels(getContext(), 10);
        int taperWidth = Utils.calculateDpiPixels(getContext(), 3);

        // For example, with 12, 20 and 6 pixels for stroke, padding and taper and a height of 200,
        // barHeight is 200 - (40 + 12 + 6) = 142.
        barHeight = MeasureSpec.getSize(heightMeasureSpec) - (padding * 2 + strokeWidth + taperWidth);

        linePaint.setStrokeWidth(strokeWidth);

        startY = barHeight;
        // Continuing the example, progress 50 gives endY = 142 - 71 = 71, then 77 after the taper;
        // y grows downward, so a smaller endY means a taller bar.
        endY = (int) (barHeight - (progress * barHeight / 100));
        if(progress != 0) {
            endY += taperWidth;
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(BarData data) {
        this.data = data;
        setValue(data.value);
        setLabelBold(data.isLabelBold());
        requestLayout();
    }

    public void setStrokeColor(@ColorInt int color) {
        if(color != 0) {
            // Paint.setColor also replaces the alpha, so calling this after setData clears the
            // dimming set for a non-bold label.
            linePaint.setColor(color);
        }
    }

    private void setLabelBold(boolean isBold) {
        // Non-bold bars draw their text and line at alpha 85 of 255; true leaves both paints as
        // they are.
        if (!isBold) {
            textPaint.setAlpha(INACTIVE_ALPHA);
            linePaint.setAlpha(INACTIVE_ALPHA);
        }
    }

    private void setValue(int value) {
        progress = value;
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.dailyStatTextColor));
        textPaint.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.vertical_progress_view_text_size));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.default_summary_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(data != null) {
            // The label is centred on x = padding, the bar's own x, and placed padding*2 below the
            // baseline.
            canvas.drawText(data.label, padding - (textPaint.measureText(data.label) / 2), barHeight + (padding * 2), textPaint);

            // Each frame draws the line up to startY, lowers startY by 6 px and invalidates, until
            // startY passes endY; from then on the full bar to endY is drawn.
            if (startY >= endY && progress != 0) {
                canvas.drawLine(padding, barHeight, padding, startY, linePaint);
                startY -= 6;
                invalidate();
            } else {
                if(progress != 0) canvas.drawLine(padding, barHeight, padding, endY, linePaint);
            }
        }
    }
}
