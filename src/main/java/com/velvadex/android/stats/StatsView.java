/*
 * Base view that shows stat items in a vertical six-column RecyclerView grid. Each constructor
 * calls init, which inflates the layout, attaches the grid and an optional divider, and calls the
 * subclass's setSpanLookup. After each measure pass, fixHeight sets the view's height from the
 * subclass's row count.
 */
package com.velvadex.android.stats;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.ui.widget.GridDividerDecoration;

import java.util.List;

public abstract class StatsView extends RelativeLayout {

    /**
     * Height of one grid row, turned into pixels in fixHeight.
     */
    public static final int STAT_ITEM_HEIGHT = 110; // dp

    protected RecyclerView recyclerView;
    protected GridLayoutManager layoutManager;
    protected List<? extends StatItem> statItems;

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatsView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StatsView(Context context) {
        super(context);
        init(context);
    }

    public abstract void setStatItems(List<? extends StatItem> statItems);

    public abstract int getStatCount();

    protected abstract void setSpanLookup();

    protected boolean showDivider() {
        return true;
    }

    protected abstract int getRowCount();

    protected int getLayoutResId() {
        return R.layout.stats_view;
    }

    /**
     * Runs from the superclass constructor, so the subclass overrides it calls (getLayoutResId,
     * setSpanLookup, showDivider) see the subclass's own instance fields not yet assigned.
     */
    protected void init(Context context) {
        inflate(context, getLayoutResId(), this);
        recyclerView = (RecyclerView) findViewById(R.id.stats);

        setOverScrollMode(OVER_SCROLL_NEVER);
        // Six spans per row let subclasses give items widths such as 2, 3 or 6 spans in
        // setSpanLookup, which runs before the manager is attached.
        layoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        setSpanLookup();
        recyclerView.setLayoutManager(layoutManager);

        if (showDivider()) {
            recyclerView.addItemDecoration(new GridDividerDecoration(ContextCompat.getDrawable(context, R.drawable.divider_grey), 20, 15));
        }
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        fixHeight();
    }

    /**
     * Skipped until layout params exist and statItems has been set; for example, 2 rows give 220
     * dp turned into pixels. The new height is written after super.onMeasure, so the parent reads
     * it on a later layout pass.
     */
    protected void fixHeight() {
        if (getLayoutParams() != null && statItems != null) {
            float height = Utils.calculateDpiPixels(getContext(), this.getRowCount() * STAT_ITEM_HEIGHT);
            getLayoutParams().height = (int) height;
        }
    }
}
