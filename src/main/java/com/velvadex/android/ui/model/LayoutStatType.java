package com.velvadex.android.ui.model;

import android.support.annotation.StringRes;

import com.velvadex.android.R;

/**
 * Generic Stat Types for display on layouts
 *
 */
public enum LayoutStatType {
    /**
     * Each constant holds the string resource shown as its label on layouts.
     */
    DISTANCE(R.string.distance_with_units),
    DURATION(R.string.duration),
    CALORIES(R.string.calories),
    AVG_PACE(R.string.avgPaceWithUnit),
    AVG_SPEED(R.string.avgSpeedWithUnit),
    AVG_CADENCE(R.string.avgCadenceWithUnit),
    AVG_HR(R.string.avgHeartRateWithUnit_abbrev),
    INTENSITY(R.string.intensity),
    MAP(R.string.route),
    /**
     * Has a label of its own, so a slot with no stat still shows a resource string.
     */
    EMPTY(R.string.empty);

    // String resource ID for the stat type
    @StringRes
    private int displayString;

    private LayoutStatType(@StringRes int displayString){
        this.displayString = displayString;
    }

    /**
     * Returns the string resource ID for this stat type
     * @return the display string resource ID
     */
    public int getDisplayString(){
        return this.displayString;
    }
}
