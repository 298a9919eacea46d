/*
 * Splits the record stat items over ViewPager pages. setStatItems builds and binds one tile per
 * item and keeps the tiles in views. instantiateItem then lays out each page's slice of those same
 * tiles in weighted rows, and destroyItem detaches them so the next page build can reuse them. All
 * tiles, current and future, share the listener given to setStatListener.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the expanded record stats: up to six tiles a page, in rows of two. Item i goes on page
 * i / 6, row (i % 6) / 2.
 */
public class FullRecordStatsAdapter extends PagerAdapter {

    private static final int STATS_PER_PAGE = 6;
    private static final int STATS_PER_ROW = 2;

    private final Context context;
    private final List<RecordStatItem> items = new ArrayList<>();
    private final List<RecordStatView> views = new ArrayList<>();
    /**
     * Kept so that tiles built by a later setStatItems get the same listener; it may be null until
     * it is set.
     */
    private RecordStatView.RecordStatListener statListener;

    public FullRecordStatsAdapter(Context context) {
        this.context = context;
    }

    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        this.statListener = statListener;
        for (RecordStatView view : views) {
            view.setListener(statListener);
        }
    }

    /**
     * Builds one tile per item and binds it, so each item writes its value into its own tile.
     */
    public void setStatItems(List<RecordStatItem> statItems) {
        items.clear();
        items.addAll(statItems);
        views.clear();
        for (int i = 0; i < items.size(); i++) {
            RecordStatView statView = new RecordStatView(context);
            statView.setListener(statListener);
            // The position is the item's index across all pages, not its index within its page.
            statView.setPosition(i);
            items.get(i).setStatView(statView);
            // Started right after binding, so the tile shows a value before any event arrives.
            items.get(i).start();
            views.add(statView);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items give (7 + 5) / 6 = 2 pages, 6 items give 1, and an empty list
        // gives 0.
        return (items.size() + STATS_PER_PAGE - 1) / STATS_PER_PAGE;
    }

    @Override
    public int getItemPosition(Object object) {
        // The tiles are rebuilt on every change, so every page is rebuilt too.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        // Clamps the last page: with 7 items, page 1 covers only index 6, which is one tile in one
        // row.
        int end = Math.min(items.size(), (position + 1) * STATS_PER_PAGE);
        LinearLayout row = null;
        for (int i = position * STATS_PER_PAGE; i < end; i++) {
            if (row == null || row.getChildCount() == STATS_PER_ROW) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Each row gets zero height and weight 1, so the rows on a page share its height
                // equally; a page of 3 tiles has two half-height rows.
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            RecordStatView statView = views.get(i);
            // A view can have only one parent, so a tile still attached to an old page's row is
            // detached before it is added here.
            if (statView.getParent() != null) {
                ((ViewGroup) statView.getParent()).removeView(statView);
            }
            // A lone tile in the last row of an odd-sized page takes the full row width.
            row.addView(statView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

        collection.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        // Frees the tiles so they can be added to a rebuilt page.
        ViewGroup page = (ViewGroup) object;
        for (int i = 0; i < page.getChildCount(); i++) {
            ((ViewGroup) page.getChildAt(i)).removeAllViews();
        }
        collection.removeView(page);
    }
}
