package com.velvadex.android.stats;

/**
 * Supplies one stat cell's display value, label text and icon resource.
 */
public interface StatItem {
    String getValue();

    String getLabel();

    int getIconResId();
}
