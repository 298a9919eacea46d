package com.velvadex.android.activity.dashboard.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TypefaceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Creates an HR Intensity bar graph.
 */
public class IntensityBarGraph extends FrameLayout {

    private static final int DURATION_DEFAULT = 90;
    private static final int DURATION_SEGMENTS = 4;
    private static final int DURATION_UNIT = R.string.min;

    private static final int[] COLORS = {
            R.color.zone5_intensity,
            R.color.zone4_intensity,
            R.color.zone3_intensity,
            R.color.zone2_intensity,
            R.color.zone1_intensity
    };

    private static final int[] DAYS = {
            R.string.day_sunday_letter,
            R.string.day_monday_letter,
            R.string.day_tuesday_letter,
            R.string.day_wednesday_letter,
            R.string.day_thursday_letter,
            R.string.day_friday_letter,
            R.string.day_saturday_letter
    };

    private static final int[] KEYS = {
            R.string.key_zone1,
            R.string.key_zone2,
            R.string.key_zone3,
            R.string.key_zone4,
            R.string.key_zone5
    };

    private final Paint bar = new Paint();
    private final Paint separator = new Paint();
    private final Paint line = new Paint();
    private final Paint text = new Paint();
    private final Paint highlight = new Paint();
    private final Paint circle = new Paint();

    private int startOfWeek = 0;
    private int dayOfWeek = -1;
    private int maxDuration = DURATION_DEFAULT;

    private final Map<String, Float> totals = new HashMap<>();
    private final Map<String, List<Float>> data = new HashMap<>();


    /**
     * Creates new instance.
     *
     * @param context Context
     */
    public IntensityBarGraph(Context context) {
        this(context, null);
    }


    /**
     * Creates new instance.
     *
     * @param context Context
     * @param attrs   Attributes
     */
    public IntensityBarGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Creates new instance.
     *
     * @param context  Context
     * @param attrs    Attributes
     * @param defStyle Style
     */
    public IntensityBarGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        Typeface armourMedium = TypefaceHelper.getDefaultSemiBold(context);

        bar.setStyle(Paint.Style.FILL);

        line.setStyle(Paint.Style.FILL);
        line.setColor(0xFF9297A3);
        line.setStrokeWidth(2);

        separator.setStyle(Paint.Style.FILL);
        separator.setColor(0xFFFFFFFF);
        separator.setStrokeWidth(2);

        text.setTypeface(armourMedium);

        highlight.setTextSize(42);
        highlight.setColor(0xFF222628);
        highlight.setTextAlign(Paint.Align.CENTER);
        highlight.setTypeface(armourMedium);

        circle.setStyle(Paint.Style.FILL);
    }


    /**
     * Sets the first day of the week.
     *
     * @param day Start day index (0 = Sunday)
     * @return The same instance for chaining
     */
    public IntensityBarGraph startOfWeek(int day) {
        startOfWeek = day;
        return this;
    }


    /**
     * Shows all days of the week.
     *
     * @return The same instance for chaining
     */
    public IntensityBarGraph showWeek() {
        return showDaysTo(-1);
    }


    /**
     * Shows all days up and including the specified day. Days beyond this day are considered to be in the future.
     *
     * @param dayOfWeek Day of week, or -1 for the whole week
     * @return The same instance for chaining
     */
    public IntensityBarGraph showDaysTo(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        return this;
    }


    /**
     * Clears the graph.
     *
     * @return The same instance for chaining
     */
    public IntensityBarGraph clear() {
        totals.clear();
        data.clear();
        // Resets the axis to the default as well, since add() only ever raises it.
        maxDuration = DURATION_DEFAULT;
        invalidate();
        return this;
    }


    /**
     * Adds a continuous value to a weekday's data. The value for each day can be set multiple times, if supplied the
     * data is added to the existing data for the weekday.
     *
     * @param dayOfWeek Day of week index (0 = Sunday)
     * @param value     Value
     * @return The same instance for chaining
     */
    public IntensityBarGraph add(int dayOfWeek, float value) {
        String key = String.valueOf(dayOfWeek);

        Float total;

        total = totals.get(key);
        if(total == null) {
            total = 0f;
        }

        // Day keys are stored as strings of the index. Negative values reduce the running total.
        totals.put(key, total + value);

        // The scale only grows while adding. It keeps at least DURATION_DEFAULT until scale()
        // shrinks it.
        if(total + value > maxDuration) {
            maxDuration = (int) (total + value);
        }

        List<Float> list;
        list = data.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Each call appends one stacked segment, so the call order per day sets the zone order.
        list.add(value);
        data.put(key, list);
        invalidate();
        return this;
    }


    /**
     * Fills the graph with random values.
     *
     * @param min Minimum value
     * @param max Maximum value
     * @return The same instance for chaining
     */
    public IntensityBarGraph fill(int min, int max) {
        clear();
        Random random = new Random();

        for (int day = 0; day < DAYS.length; day++) {
            for (int val = 0; val < COLORS.length; val++) {
                // Each day receives COLORS.length values, one per zone, which matches the colour
                // lookup in onDraw. The condition max >= min is required, or nextInt throws.
                add(day, random.nextInt(max - min + 1) + min);
            }
        }

        return this;
    }


    /**
     * Scales the graph according to it's values.
     *
     * @return The same instance for chaining
     */
    public IntensityBarGraph scale() {
        if (!totals.isEmpty()) {
            float max = 0;

            for (float total : totals.values()) {
                if (total > max) {
                    max = total;
                }
            }

            // scale() only shrinks the axis toward the largest day total and never raises it. An
            // all-zero data set is left unchanged, which avoids a zero divisor in onDraw.
            if (max != 0 && max < maxDuration) {
                maxDuration = (int) max;
                invalidate();
            }
        }

        return this;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        int graphRenderWidth = (int) convertDpToPx(32);
        // The bottom 30% of the view is reserved for day labels and zone keys.
        int graphRenderHeight = (int) (0.3f * height);

        int segmentExtension = (int) convertDpToPx(16);
        int zeroBarGap = (int) convertDpToPx(20);

        float segBottom = height - graphRenderHeight;
        // Bar width shares whatever remains after the side margins, the six inter-bar gaps and the
        // label column are removed, split evenly across seven days.
        float barWidth = (width - segmentExtension * 2 - (float) zeroBarGap * (DAYS.length - 1) - (float) graphRenderWidth) / DAYS.length;

        // Segments line
        int currentX = segmentExtension;
        renderDurationSegments(canvas, currentX, width - segmentExtension, segBottom);

        //HR zones bar graph
        currentX += graphRenderWidth;
        renderDaysWithHeartRateZones(canvas, currentX, segBottom, barWidth, zeroBarGap, dayOfWeek);

        //Key labels
        currentX = segmentExtension;
        renderHeartRateZoneKeys(canvas, currentX, height, graphRenderHeight);
    }


    private void renderDurationSegments(Canvas canvas, int currentX, float width, float segBottom) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        float currentY = segBottom;

        text.setTextSize(textSize);
        text.setTextAlign(Paint.Align.LEFT);
        text.setColor(ContextCompat.getColor(getContext(), R.color.duration_y_label));
        for (int seg = 0; seg < DURATION_SEGMENTS; seg++) {
            // Labels use integer division, so maxDuration 100 gives steps of 33 (0, 33, 66, 99).
            // Only the top label carries the unit.
            String numericTypeString = seg == DURATION_SEGMENTS - 1
                    ? String.format("%d %s", seg * (maxDuration / (DURATION_SEGMENTS - 1)), getContext().getString(DURATION_UNIT))
                    : String.format("%d", seg * (maxDuration / (DURATION_SEGMENTS - 1)));

            canvas.drawText(numericTypeString, currentX, currentY - text.getTextSize() / 2f, text);
            canvas.drawLine(currentX, currentY, width, currentY, line);

            // Gridlines are spaced by a quarter of segBottom, so the top line falls at a quarter
            // of segBottom rather than at the top of the view.
            currentY -= segBottom / (DURATION_SEGMENTS);
        }
    }

    private void renderDaysWithHeartRateZones(Canvas canvas, float currentX, float height, float barWidth, int zeroBarGap, int dayOfWeek) {
        int day;
        float barBottom = height - 1;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());

        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(textSize);
        for (int currentDay = 0; currentDay < DAYS.length; currentDay++) {
            // Wraps the weekday index so columns start at startOfWeek. For example, startOfWeek 1
            // gives the order Mon through Sun.
            day = (startOfWeek + currentDay) % DAYS.length;

            String key = String.valueOf(day);
            List<Float> values = data.get(key);

            // dayOfWeek is a weekday index, so it is turned into its column position counted from
            // startOfWeek. Columns after it are treated as future days and left empty.
            if (values != null && (dayOfWeek == -1 || currentDay <= (dayOfWeek - startOfWeek + DAYS.length) % DAYS.length)) {
                Float total = totals.get(key);

                if (total != null && total > 0) {
                    int color = -1;
                    // Bar height is scaled so a total equal to maxDuration fills 75% of the area
                    // above the baseline. For example, a total of 45 with maxDuration 90 gives
                    // ratio 1 - 0.75 * 0.5 = 0.625, so the top sits at 62.5% of the height.
                    float ratio = 1 - (0.75f * (total / maxDuration));
                    float barTop = height * ratio;
                    float categoryTotal = 0f;

                    // Values are stacked in insertion order, with the first value mapped to
                    // COLORS[0]. A day with more values than COLORS.length throws
                    // ArrayIndexOutOfBoundsException.
                    for (float value : values) {
                        bar.setColor(ContextCompat.getColor(getContext(), COLORS[++color]));

                        // Zero values still consume a colour slot but draw nothing, so later
                        // values keep their zone colour.
                        if (value != 0) {
                            canvas.drawRect(currentX, barTop, currentX + barWidth, barBottom, bar);
                            // The white separator is skipped for the first segment, which is the
                            // top of the whole bar.
                            if (color != 0) {
                                canvas.drawLine(currentX, barTop, currentX + barWidth, barTop, separator);
                            }

                            categoryTotal += value;
                            // Each segment is drawn from its own top down to the baseline. The
                            // next top is lowered by the value just drawn, so later (lower-zone)
                            // rectangles paint over the lower part of earlier ones.
                            ratio = 1 - (0.75f * ((total - categoryTotal) / maxDuration));
                            barTop = height * ratio;
                        }
                    }
                }
            }

            // The selected label colour is chosen by comparing the weekday index with dayOfWeek.
            text.setColor(ContextCompat.getColor(getContext(), day == dayOfWeek ? R.color.weekday_x_label_selected : R.color.weekday_x_label_unselected));
            canvas.drawText(getContext().getString(DAYS[day]), currentX + 0.5f * barWidth, height + text.getTextSize() * 1.7f, text);

            currentX += barWidth;
            currentX += zeroBarGap;
        }
    }

    private void renderHeartRateZoneKeys(Canvas canvas, int currentX, float height, int graphRenderHeight) {
        int key = COLORS.length;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
        float currentY = height - ((float) graphRenderHeight * 0.3f);
        float keyTextPadding = 8.0f;

        text.setTextAlign(Paint.Align.LEFT);
        text.setColor(ContextCompat.getColor(getContext(), R.color.zone_key_label));
        text.setTextSize(textSize);
        float currentKeyX = currentX + text.getTextSize() * 0.5f;
        for (int currentKey : KEYS) {
            String label = getContext().getString(currentKey);

            // Keys are listed zone1 to zone5 while COLORS runs zone5 to zone1, so the colour index
            // counts down from the end.
            circle.setColor(ContextCompat.getColor(getContext(), COLORS[--key]));
            canvas.drawCircle(currentKeyX, currentY, text.getTextSize() * 0.5f, circle);
            canvas.drawText(label, currentKeyX + text.getTextSize() - keyTextPadding, currentY + text.getTextSize() * 0.5f - 4, text);
            currentKeyX += text.measureText(label) + text.getTextSize() * 2.5;
        }
    }

    private float convertDpToPx(float dp) {
        int scale = getResources().getDisplayMetrics().densityDpi;
        // densityDpi / 160 is the dp scale. For example, 320 dpi makes 32dp equal 64px.
        return (float) scale / DisplayMetrics.DENSITY_DEFAULT * dp;
    }
}
