/*
 * Holds one stat's icon resource id, value text and label. Only the value can change after
 * construction, and setSpecificStatValue relies on that to update a cell already shown.
 */
package com.velvadex.android.stats.workout;

import com.velvadex.android.stats.StatItem;

public class WorkoutStatItem implements StatItem {
	
	protected int iconResId;
    protected String value;
    protected String label;

    public WorkoutStatItem(int iconResId, String value, String label) {
        this.iconResId = iconResId;
        this.value = value;
        this.label = label;
    }
	
	@Override
	public int getIconResId() {
		return iconResId;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}

    public void setValue(String value) {
        this.value = value;
    }
}
