/*
 * Holds the bar entries for one row of a splits graph, together with their minimum, maximum and
 * average, and lets each nested subclass say how that row is shown: its title, its unit text, its
 * data-type and graph-type constants, and its color resource ids. The subclasses get their strings
 * from the injected context, user manager and format helpers, so injection must finish before any
 * title or unit getter is called. setPoints stores the entries and recomputes min and max at once.
 * setMax and setMin can override those values afterwards, and the average is only ever set from
 * outside.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class SplitsGraphData {
    /**
     * Each data kind has a distinct code, and each subclass returns its own from getDataType. The
     * elevation code has no subclass in this file.
     */
    public static final int DATA_TYPE_HEADER_TIME = 0;
    public static final int DATA_TYPE_HEADER_DISTANCE = 1;
    public static final int DATA_TYPE_PACE = 2;
    public static final int DATA_TYPE_STRIDE_LENGTH = 3;
    public static final int DATA_TYPE_CADENCE = 4;
    public static final int DATA_TYPE_HEART_RATE = 5;
    public static final int DATA_TYPE_ELEVATION = 6;

    /**
     * Pace and stride length return GRAPH_TYPE_BAR, and the other four subclasses return
     * GRAPH_TYPE_NUMBER.
     */
    public static final int GRAPH_TYPE_BAR = 0;
    public static final int GRAPH_TYPE_NUMBER = 1;

    /**
     * setPoints replaces this list with the caller's own reference, so later edits made through
     * that reference or through getPoints change the stored data.
     */
    protected List<BarEntry> points = new ArrayList<>();
    /**
     * Whichever call came last sets these values, either calculateMinMax inside setPoints or the
     * explicit setters.
     */
    protected float maxValue;
    protected float minValue;
    protected float averageValue;
    /**
     * isSpeed switches PaceData between speed and pace wording. hasAtlasGear picks the fill color
     * in PaceData and StrideLengthData.
     */
    protected boolean isSpeed;
    protected boolean hasAtlasGear;

    /**
     * These fields are filled by field injection after the constructor runs, so they stay null
     * until the injector has processed the instance.
     */
    @Inject
    @ForApplication
    Context context;

    @Inject
    UserManager userManager;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    StrideLengthFormat strideLengthFormat;

    public SplitsGraphData() {
    }

    /**
     * The current user's setting is read on every call, so a change to it shows up the next time a
     * title is built.
     */
    public boolean isImperial() {
        return userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    /**
     * The color getters return resource ids, not resolved color ints, so callers must resolve them
     * through a Context.
     */
    public abstract String getGraphTitle();
    public abstract String getGraphUnitString();
    public abstract int getDataType();
    public abstract int getFillColor();
    public abstract int getGraphTextColor();
    public abstract int getStrokeColor();
    public abstract int getGraphType();

    public void setHasAtlasGear(boolean hasAtlasGear) {
        this.hasAtlasGear = hasAtlasGear;
    }

    public void setIsSpeed(boolean isSpeed) {
        this.isSpeed = isSpeed;
    }

    public boolean isSpeed() {
        return isSpeed;
    }

    public List<BarEntry> getPoints() {
        return points;
    }

    /**
     * The list must hold at least one entry, because calculateMinMax reads element 0 as its
     * starting minimum.
     */
    public void setPoints(List<BarEntry> points) {
        this.points = points;
        calculateMinMax();
    }

    /**
     * This overrides the maximum derived in setPoints, and any later setPoints call overwrites it
     * again.
     */
    public void setMax(float max) {
        this.maxValue = max;
    }

    public void setMin(float min) {
        this.minValue = min;
    }

    /**
     * The average is never computed from the points, so it stays 0 unless this setter is called.
     */
    public void setAverage(float average) {
        this.averageValue = average;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getAverageValue() {
        return averageValue;
    }

    /**
     * Minimum starts from the first entry and maximum starts at 0, so the maximum is never below
     * 0. For Y values 5, 3, 8 this gives min 3 and max 8. For -2, -4 it gives min -4 and max 0.
     */
    private void calculateMinMax() {
        maxValue = 0;
        minValue = points.get(0).getY();

        for (BarEntry entry : points) {
            float currentValue = entry.getY();
            if (currentValue > maxValue) {
                maxValue = currentValue;
            }

            if (currentValue < minValue) {
                minValue = currentValue;
            }
        }
    }

    /**
     * Top header row for the total time, drawn as a number row with white fill and stroke and no
     * unit text.
     */
    public static class TimeHeaderData extends SplitsGraphData {

        @Inject
        TimeHeaderData() {
            super();
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_HEADER_TIME;
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_NUMBER;
        }

        @Override
        public int getFillColor() {
            return R.color.white;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return context.getText(R.string.splits_header_total).toString();
        }

        @Override
        public String getGraphUnitString() {
            return "";
        }

        @Override
        public int getGraphTextColor() {
            return R.color.splits_time_header_text;
        }
    }

    /**
     * Header row whose title follows the user's measurement system, showing the mile title for
     * imperial and the km title otherwise.
     */
    public static class DistanceHeaderData extends SplitsGraphData {

        @Inject
        DistanceHeaderData() {
            super();
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_HEADER_DISTANCE;
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_NUMBER;
        }

        @Override
        public int getFillColor() {
            return R.color.white;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return isImperial() ? context.getText(R.string.splits_header_mile).toString() :
                    context.getText(R.string.splits_header_km).toString();
        }

        @Override
        public String getGraphUnitString() {
            return "";
        }

        @Override
        public int getGraphTextColor() {
            return R.color.black;
        }
    }

    /**
     * Number row for cadence, with its title and unit text both taken from string resources.
     */
    public static class CadenceData extends SplitsGraphData {

        @Inject
        CadenceData() {
            super();
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_CADENCE;
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_NUMBER;
        }

        @Override
        public int getFillColor() {
            return R.color.white;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return context.getString(R.string.splits_cadence_title);
        }

        @Override
        public String getGraphUnitString() {
            return context.getString(R.string.splits_cadence_title_units);
        }

        @Override
        public int getGraphTextColor() {
            return R.color.black;
        }
    }

    /**
     * Number row for heart rate, using the beats-per-minute string as its unit.
     */
    public static class HeartRateData extends SplitsGraphData {

        @Inject
        HeartRateData() {
            super();
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_NUMBER;
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_HEART_RATE;
        }

        @Override
        public int getFillColor() {
            return R.color.white;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return context.getString(R.string.splits_heart_rate_title);
        }

        @Override
        public String getGraphUnitString() {
            return context.getString(R.string.beatsPerMinute);
        }

        @Override
        public int getGraphTextColor() {
            return R.color.black;
        }
    }

    /**
     * Bar row for stride length, with its unit text taken from the injected stride length format.
     */
    public static class StrideLengthData extends SplitsGraphData {

        @Inject
        StrideLengthData() {
            super();
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_BAR;
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_STRIDE_LENGTH;
        }

        @Override
        public int getFillColor() {
            // Without the gear flag, this row shares the same fallback color resource as PaceData.
            return hasAtlasGear ? R.color.splits_stride_length : R.color.splits_pace_no_shoe;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return context.getString(R.string.stride_length_splits_title);
        }

        @Override
        public String getGraphUnitString() {
            return strideLengthFormat.getUnits();
        }

        @Override
        public int getGraphTextColor() {
            return R.color.white;
        }
    }

    /**
     * Bar row that shows either pace or speed. Call setIsSpeed before reading the title or unit,
     * because both read the flag on each call and switch together.
     */
    public static class PaceData extends SplitsGraphData {

        @Inject
        PaceData() {
            super();
        }

        @Override
        public int getGraphType() {
            return SplitsGraphData.GRAPH_TYPE_BAR;
        }

        @Override
        public int getDataType() {
            return DATA_TYPE_PACE;
        }

        @Override
        public int getFillColor() {
            return hasAtlasGear ? R.color.splits_pace_with_shoe : R.color.splits_pace_no_shoe;
        }

        @Override
        public int getStrokeColor() {
            return R.color.white;
        }

        @Override
        public String getGraphTitle() {
            return isSpeed ? context.getString(R.string.speed_splits_title) :
                    context.getString(R.string.pace_splits_title);
        }

        @Override
        public String getGraphUnitString() {
            return isSpeed ? paceSpeedFormat.getSpeedUnits() : paceSpeedFormat.getPaceUnits();
        }

        @Override
        public int getGraphTextColor() {
            return R.color.white;
        }
    }
}
