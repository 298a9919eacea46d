/*
 * ViewPager that owns its own RecordStatsPagerAdapter and passes the stat items and the tile
 * listener straight through to it. Both constructors build the adapter, so the view works whether
 * it is created in code or inflated from a layout. Touch handling goes to the standard View touch
 * listener.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * The collapsed record stats: a pager showing two stat tiles per page, flipped automatically by
 * RecordStatsController.
 */
public class CompactRecordStatsView extends ViewPager {

    /**
     * Read by RecordStatsController to find the page count when flipping.
     */
    RecordStatsPagerAdapter adapter;

    private StatsActionCallback statsActionCallback;

    public CompactRecordStatsView(Context context) {
        super(context);
        init(context);
    }

    public CompactRecordStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Both constructors run this, so adapter is never null once construction finishes.
        adapter = new RecordStatsPagerAdapter(context);
        setAdapter(adapter);
    }

    public void setStatItems(List<RecordStatItem> items) {
        // Hands the whole list to the adapter, which decides how the items are laid out across
        // pages.
        adapter.setData(items);
    }

    /**
     * Must be set before the items, since the adapter hands the listener to the tiles it builds.
     */
    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        adapter.setStatListener(statListener);
    }

    public void setStatsActionCallback(StatsActionCallback statsActionCallback) {
        this.statsActionCallback = statsActionCallback;
    }

    public void setOnPagerTouchListener(OnTouchListener onTouchListener) {
        // Plain alias for setOnTouchListener; a second call replaces the first listener.
        setOnTouchListener(onTouchListener);
    }
}
