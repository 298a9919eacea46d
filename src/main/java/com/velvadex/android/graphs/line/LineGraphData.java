/*
 * Describes one metric plotted on a line graph. The abstract base holds the chart points, a type
 * code and the max and min entries, and each nested subclass supplies the colors, title, unit
 * string, simplification epsilon, y-axis labels and value bounds for its metric. Labels convert
 * values from their stored units (meters, meters per second) into the user's display measurement
 * system, which is read through the injected UserManager. Instances come from Dagger: context and
 * userManager stay null until injection, and setMaxMin must be called before getMaxPoint or
 * getMinPoint.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Container for the data for the line graph
 */
public abstract class LineGraphData {

    // Line types that can be displayed
    public static final int TYPE_ELEVATION = 0;
    /**
     * Each subclass constructor assigns one of these codes to type, and setType can overwrite that
     * value later.
     */
    public static final int TYPE_SPEED = 1;
    public static final int TYPE_HEART_RATE = 2;
    public static final int TYPE_HEART_RATE_ZONE = 3;
    public static final int TYPE_CADENCE = 4;
    public static final int TYPE_POWER = 5;
    public static final int TYPE_NONE = 6;
    public static final int TYPE_STRIDE_LENGTH = 7;

    // Divisors for the epsilon value of the Ramer-Douglas-Peucker algorithm.
    public static final float RDP_ESP_DIVISOR_ELEVATION = 8500f;
    /**
     * The epsilon is numberOfPoints divided by one of these divisors, so a larger divisor gives a
     * smaller tolerance for the same point count; for example, 8500 elevation points give 1.0 and
     * 850 points give 0.1.
     */
    public static final float RDP_ESP_DIVISOR_SPEED = 9500f;
    public static final float RDP_ESP_DIVISOR_HEART_RATE = 85000f;
    public static final float RDP_ESP_DIVISOR_CYCLING_CADENCE = 90000f;
    public static final float RDP_ESP_DIVISOR_RUN_CADENCE = 50000f;

    /**
     * This evaluates to 500000f, so stride length gets one tenth of the run cadence epsilon for
     * the same number of points.
     */
    public static final float RDP_ESP_DIVISOR_STRIDE_LENGTH = RDP_ESP_DIVISOR_RUN_CADENCE * 10f;
    public static final float RDP_ESP_DIVISOR_PACE = 30000f;
    public static final float RDP_ESP_DIVISOR_POWER = 5000f;

    // Data array for the graph
    protected List<Entry> points = new ArrayList<Entry>();

    /**
     * Filled by the members injector and used only by getString to resolve label units.
     */
    @Inject
    @ForApplication
    Context context;

    // type of the line value
    protected int type;
    /**
     * Both stay null until setMaxMin runs, and getMaxPoint and getMinPoint dereference them
     * without a check.
     */
    protected Entry maxEntry;
    protected Entry minEntry;

    @Inject
    UserManager userManager;

    /**
     * The current user's setting is read on every call, so labels follow the latest choice; any
     * system other than IMPERIAL is treated as metric.
     */
    public boolean isImperial() {
        return userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Entry> getPoints() {
        return points;
    }

    public void setPoints(List<Entry> points) {
        this.points = points;
    }

    /**
     * Both references are stored as given, with no check for null or for their order.
     */
    public void setMaxMin(Entry maxEntry, Entry minEntry) {
        this.maxEntry = maxEntry;
        this.minEntry = minEntry;
    }

    public float getMaxPoint() {
        return maxEntry.getY();
    }

    public float getMinPoint() {
        return minEntry.getY();
    }

    /**
     * A new single-element list is built on each call; it holds null if setMaxMin has not run.
     */
    public List<Entry> getMaxEntry() {
        List<Entry> list = new ArrayList<Entry>();
        list.add(maxEntry);
        return list;
    }

    public abstract int getLineColor();

    public abstract int getFillColor();

    // title for the graph
    public abstract int getGraphTitle();

    // measurement system of the graph displayed at the left of the y axis
    public abstract int getDisplayType();

    /**
     * Every subclass scales this value linearly with numberOfPoints, so longer series are
     * simplified more coarsely.
     */
    public abstract float getRdpEpsilon(int numberOfPoints);

    /**
     * Implementations convert the value into display units and truncate it to an int before
     * formatting with the default locale.
     */
    public abstract String getYAxisLabel(float value, boolean withUnits);

    public abstract float getMinClamp();

    public abstract float getMaxClamp();

    public abstract float getMinRange();

    /**
     * Depends on injection having set context.
     */
    protected String getString(int stringId) {
        return context.getString(stringId);
    }

    public static class ElevationData extends LineGraphData {
        @Inject
        public ElevationData() {
            type = TYPE_ELEVATION;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getGraphTitle() {
            return R.string.elevationGraphTitle;
        }

        @Override
        public int getDisplayType() {
            // The unit is chosen on each call, so it follows the user's current measurement
            // system.
            return isImperial() ? R.string.feet : R.string.meter;
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            return numberOfPoints / RDP_ESP_DIVISOR_ELEVATION;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            // The int cast truncates toward zero, so -12.7 m shows as -12 and 12.7 m shows as 12.
            int floatValue;
            if (isImperial()) {
                floatValue = (int) Utils.metersToFt(value);
            } else {
                floatValue = (int) value;
            }

            if (withUnits) {
                // The unit comes from getDisplayType, so it matches the same isImperial branch
                // used for the number.
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(getDisplayType()));
            } else {
                return String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Elevation can go negative
            return -500f;
        }

        @Override
        public float getMaxClamp() {
            // Unlike the getMinRange fallback, this bound is not converted to feet in imperial
            // mode.
            float max = 9000f; //meters
            return max;
        }

        @Override
        public float getMinRange() {
            // When a minimum has been set, its y value is returned; otherwise the fallback is 75
            // m, converted to feet when the user is on imperial.
            if (minEntry != null) {
                return minEntry.getY();
            } else {
                return isImperial() ? (float) Utils.metersToFt(75d) : 75f;
            }
        }
    }

    public static class SpeedData extends LineGraphData {

        /**
         * Switches the title, unit, epsilon, label and bounds between pace and speed; it defaults
         * to speed.
         */
        private boolean usePace = false;

        @Inject
        public SpeedData() {
            type = TYPE_SPEED;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getGraphTitle() {
            return usePace ? R.string.paceGraphTitle : R.string.speedGraphTitle;
        }

        @Override
        public int getDisplayType() {
            if (usePace) {
                return isImperial() ? R.string.workoutPaceMi : R.string.workoutPaceKm;
            } else {
                return isImperial() ? R.string.milePerHour : R.string.kmPerHour;
            }
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            // For example, 3000 points in pace mode give 0.1, and 950 points in speed mode also
            // give 0.1.
            return usePace ? numberOfPoints / RDP_ESP_DIVISOR_PACE : numberOfPoints / RDP_ESP_DIVISOR_SPEED;
        }

        public void setUsePace(boolean usePace) {
            this.usePace = usePace;
        }

        public boolean isUsePace() {
            return usePace;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            int floatValue;
            if (isImperial()) {
                if (usePace) {
                    // Pace is the inverse of speed, so a zero or negative speed skips the
                    // conversion and yields 0.
                    floatValue = value > 0 ? (int) Utils.metersPerSecondToMinPerMile(value) : 0;
                } else {
                    floatValue = (int) Utils.metersPerSecondToMilesPerHour(value);
                }
            } else {
                if (usePace) {
                    floatValue = value > 0 ? (int) Utils.metersPerSecondToMinPerKilometer(value) : 0;
                } else {
                    floatValue = (int) Utils.metersPerSecondToKilometersPerHour(value);
                }
            }

            if (withUnits) {
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(getDisplayType()));
            } else {
                // Without units, a zero pace appears as the dash string rather than "0"; with
                // units, a zero pace still prints as "0" followed by the unit.
                return floatValue == 0 && usePace ? getString(R.string.dash) : String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Cannot go below zero
            return usePace ? 0.4f : 0f;
        }

        @Override
        public float getMaxClamp() {
            // Like the minimum, this bound is in meters per second and is the same in both
            // systems.
            float max = 60f;
            return max;
        }

        @Override
        public float getMinRange() {
            // The points are in meters per second for either system, and so is the range.
            return usePace ? 2.5f : 0.5f;
        }
    }

    public static class HeartRateData extends LineGraphData {
        @Inject
        public HeartRateData() {
            type = TYPE_HEART_RATE;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColorHr;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColorHr;
        }

        @Override
        public int getGraphTitle() {
            return R.string.heartRateGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return R.string.heartBeatPerMin;
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            return numberOfPoints / RDP_ESP_DIVISOR_HEART_RATE;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            // The value is truncated, so 142.9 is shown as 142.
            int floatValue = (int) (value);
            if (withUnits) {
                // This path uses the beatsPerMinute resource, while getDisplayType returns
                // heartBeatPerMin.
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(R.string.beatsPerMinute));
            } else {
                return String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Cannot go below zero
            return 0f;
        }

        @Override
        public float getMaxClamp() {
            return 500f;
        }

        @Override
        public float getMinRange() {
            // Falls back to 80 when no minimum has been set.
            return minEntry != null ? minEntry.getY() : 80f;
        }
    }

    public static class CadenceData extends LineGraphData {
        /**
         * Selects the run variant (steps per minute) or the cycling variant (revolutions per
         * minute) of the title, unit, epsilon and label.
         */
        private boolean useStride = false;

        @Inject
        public CadenceData() {
            type = TYPE_CADENCE;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getGraphTitle() {
            return useStride ? R.string.cadenceGraphTitleRun : R.string.cadenceGraphTitleBike;
        }

        @Override
        public int getDisplayType() {
            return useStride ? R.string.stepsPerMinute : R.string.revolutionsPerMinute;
        }

        public void setUseStride(boolean useStride) {
            this.useStride = useStride;
        }

        public boolean isUseStride() {
            return useStride;
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            // For example, 5000 points give 0.1 in run mode and 0.0556 in cycling mode.
            return useStride ? numberOfPoints / RDP_ESP_DIVISOR_RUN_CADENCE : numberOfPoints / RDP_ESP_DIVISOR_CYCLING_CADENCE;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            int floatValue;

            if (useStride) {
                // In run mode the value is doubled before truncation, so 85.6 becomes 171.2 and is
                // shown as 171.
                floatValue = (int) (value * 2);
            } else {
                floatValue = (int) (value);
            }

            if (withUnits) {
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(getDisplayType()));
            } else {
                return String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Cannot go below zero
            return 0f;
        }

        @Override
        public float getMaxClamp() {
            return 1000f;
        }

        @Override
        public float getMinRange() {
            // Falls back to 120 when no minimum has been set.
            return minEntry != null ? minEntry.getY() : 120f;
        }
    }

    public static class StrideLengthData extends LineGraphData {
        @Inject
        public StrideLengthData() {
            type = TYPE_STRIDE_LENGTH;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getGraphTitle() {
            return R.string.strideLengthGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return isImperial() ? R.string.inches : R.string.centimeters;
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            // For example, 5000 points give an epsilon of 0.01.
            return numberOfPoints / RDP_ESP_DIVISOR_STRIDE_LENGTH;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            int floatValue;
            if (isImperial()) {
                // In imperial mode the meter value goes through Convert.meterToInch and is
                // truncated by intValue.
                floatValue = Convert.meterToInch((double) value).intValue();
            } else {
                // In metric mode meters are scaled to centimeters, so 1.234 is shown as 123.
                floatValue = (int) (value * 100);
            }

            if (withUnits) {
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(getDisplayType()));
            } else {
                return String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Cannot go below zero
            return 0f;
        }

        @Override
        public float getMaxClamp() {
            return 500f;
        }

        @Override
        public float getMinRange() {
            // Falls back to 600 when no minimum has been set.
            return minEntry != null ? minEntry.getY() : 600f;
        }
    }

    public static class PowerData extends LineGraphData {
        @Inject
        public PowerData() {
            type = TYPE_POWER;
        }

        @Override
        public int getLineColor() {
            return R.color.graphLineColor;
        }

        @Override
        public int getFillColor() {
            return R.color.graphFillColor;
        }

        @Override
        public int getGraphTitle() {
            return R.string.powerGraphTitle;
        }

        @Override
        public int getDisplayType() {
            return R.string.watts;
        }

        @Override
        public float getRdpEpsilon(int numberOfPoints) {
            // For example, 500 points give an epsilon of 0.1, the largest tolerance per point
            // among these divisors.
            return numberOfPoints / RDP_ESP_DIVISOR_POWER;
        }

        @Override
        public String getYAxisLabel(float value, boolean withUnits) {
            // Watts are shown as stored, truncated toward zero.
            int floatValue = (int) value;

            if (withUnits) {
                return String.format(Locale.getDefault(), "%d %s", floatValue, getString(getDisplayType()));
            } else {
                return String.format(Locale.getDefault(), "%d", floatValue);
            }
        }

        @Override
        public float getMinClamp() {
            // Cannot go below zero
            return 0f;
        }

        @Override
        public float getMaxClamp() {
            return 1000f;
        }

        @Override
        public float getMinRange() {
            // Falls back to 600 when no minimum has been set.
            return minEntry != null ? minEntry.getY() : 600f;
        }
    }

}
