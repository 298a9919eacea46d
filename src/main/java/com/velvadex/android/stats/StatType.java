/*
 * Lists the workout statistics that can be shown, each with a numeric id, a name string resource
 * and an icon drawable resource. getStatTypeById maps a saved numeric id back to its constant, so
 * a stored id stays valid even if the constants are reordered.
 */
package com.velvadex.android.stats;

import com.velvadex.android.R;

public enum StatType {
    /**
     * Ids are not in declaration order, so code must use getId, not ordinal, to get the number to
     * store.
     */
    CADENCE_AVG(11, R.string.avgCadence, R.drawable.ic_cadence_gry),
    CADENCE_CUR(10, R.string.curCadence, R.drawable.ic_cadence_gry),
    CALORIES(9, R.string.calories, R.drawable.ic_cal_gry),
    DISTANCE(2, R.string.distance, R.drawable.ic_distance_gry),
    DURATION(1, R.string.duration, R.drawable.ic_duration_gry),
    HEARTRATE_AVG(6, R.string.avgHeartRate, R.drawable.ic_hr_gry),
    HEARTRATE_CUR(7, R.string.curHeartRate, R.drawable.ic_hr_gry),
    HEARTRATE_MAX(8, R.string.maxHeartRate, R.drawable.ic_hr_gry),
    INTENSITY(15, R.string.intensity, R.drawable.ic_intensity_gry),
    VELOCITY_AVG(3, R.string.avgPaceSpeed, R.drawable.ic_pace_speed_gry),
    VELOCITY_CUR(5, R.string.curPaceSpeed, R.drawable.ic_pace_speed_gry),
    VELOCITY_MAX(4, R.string.maxPaceSpeed, R.drawable.ic_pace_speed_gry),
    POWER_AVG(13, R.string.avgPower, R.drawable.ic_power_gry),
    POWER_CUR(12, R.string.curPower, R.drawable.ic_power_gry),
    TOTAL_STEPS(16, R.string.totalSteps, R.drawable.ic_steps_gry),
    WILLPOWER(14, R.string.willpower, R.drawable.icon_willpower),
    STRIDE_LENGTH_AVG(17, R.string.stride_length_average, R.drawable.ic_stride_length_red),
    STRIDE_LENGTH_CUR(18, R.string.stride_length_current, R.drawable.ic_stride_length_red);

    /**
     * Set once by the constructor; no setters exist.
     */
    private int id;
    private int nameResourceId;
    private int iconResId;

    /**
     * No constant uses this form; it would leave both resource ids at 0.
     */
    StatType(int id) {
        this.id = id;
    }

    StatType(int id, int nameResourceId, int iconResId) {
        this.id = id;
        this.nameResourceId = nameResourceId;
        this.iconResId = iconResId;
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public int getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * A linear scan over all constants: for example, 2 returns DISTANCE and 99 returns null, so
     * callers must handle null.
     */
    public static StatType getStatTypeById(int id) {
        for (StatType statsType : values()) {
            if (statsType.getId() == id) {
                return statsType;
            }
        }
        return null;
    }
}
