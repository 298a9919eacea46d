/*
 * Abstract base for the dashboard pages; each subclass supplies its title, which is read with a
 * Context so it can come from string resources.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the dashboard screen's tabs. The pager shows it and the tab strip shows its title.
 */
public abstract class TabView extends FrameLayout {

    /**
     * The dashboard's tabs, in the order the pager shows them.
     */
    public enum Type {
        DASHBOARD,
        MY_PLAN,
        WORKOUTS
    }

    /**
     * This is the only constructor declared, so every subclass must call it with a style
     * attribute.
     */
    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract String getTitle(Context context);
}
