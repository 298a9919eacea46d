/*
 * Holds one goal progress stat for display, with a value that can be replaced while the icon and
 * label stay fixed from construction.
 */
package com.velvadex.android.activity.goals;

import android.support.annotation.DrawableRes;

/**
 * One stat of a goal's progress: its icon, its label and the formatted value.
 */
public class GoalStat {

    /**
     * Not final, unlike the icon and label, so a shown stat can get a new formatted value through
     * setValue without being rebuilt.
     */
    private String value;
    @DrawableRes
    private final int iconResId;
    private final String label;

    public GoalStat(String value, @DrawableRes int iconResId, String label) {
        this.value = value;
        this.iconResId = iconResId;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }
}
