/*
 * Shows a list of record stat items in one of two modes. Collapsed mode is a compact row with an
 * expand button; expanded mode is a swipeable pager of full stats with a page indicator. Every
 * change to the items or the mode runs updateView, which first toggles which widgets are visible
 * and then hands the item list to whichever display is shown, so the hidden display is refreshed
 * only on the next switch. Replacing the items stops the previous ones first. The expand button
 * expands the view and notifies the StatsActionCallback.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.CircularPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecordStatsView extends LinearLayout {
    private List<RecordStatItem> items;
    private CompactRecordStatsView bottomPagerRow;
    private View expandButton;
    private View compactRow;
    /**
     * Set by lockExpanded and only reported through isLocked here.
     */
    private boolean locked;
    private boolean expanded;

    private StatsActionCallback statsActionCallback;

    // full stats
    private ViewPager fullStatsPager;
    private FullRecordStatsAdapter fullRecordStatsAdapter;
    private CircularPageIndicator indicator;

    public RecordStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordStatsView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        inflate(context, R.layout.full_record_stats, this);
        fullStatsPager = (ViewPager)findViewById(R.id.full_stats_pager);
        fullRecordStatsAdapter = new FullRecordStatsAdapter(context);
        fullStatsPager.setAdapter(fullRecordStatsAdapter);
        compactRow = findViewById(R.id.compact_row);
        bottomPagerRow = (CompactRecordStatsView)findViewById(R.id.bottom_pager_row);
        expandButton = findViewById(R.id.expand_button);
        expandButton.setOnClickListener(new MyExpandClickListener());
        indicator = (CircularPageIndicator) findViewById(R.id.indicator);
        // Binds the indicator to the pager with its selected and unselected dot drawables;
        // addItemsToView binds it again after the adapter's items change.
        indicator.setUiPageViewController(fullStatsPager,
                R.drawable.selected_recrord_page_dot,
                R.drawable.unselected_record_page_dot);
        items = new ArrayList<RecordStatItem>();
    }

    public CompactRecordStatsView getCompactRecordStatsView() {
        return bottomPagerRow;
    }

    /**
     * The compact row and the pager keep showing their last items until the next updateView.
     */
    public void clear() {
        // stop events for previous items
        for(RecordStatItem item : items) {
            item.stop();
        }

        items.clear();
    }

    /**
     * The old items are stopped and replaced, then both the visibility and the active display are
     * refreshed.
     */
    public void setStatItems(List<RecordStatItem> items) {
        clear();

        this.items.addAll(items);
        updateView();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateView();
    }

    public View getExpandButton() {
        return expandButton;
    }

    public View getCompactRow() {
        return compactRow;
    }

    private void updateView() {
        // update visibility of bottom pager
        setUpExpandedView();

        // add items to swipe pager
        addItemsToView();
    }

    /**
     * Only one mode is visible at a time: expanded shows the pager and indicator and hides the
     * compact row and expand button, and collapsed does the reverse.
     */
    private void setUpExpandedView() {
        fullStatsPager.setVisibility(expanded ? View.VISIBLE : View.GONE);
        indicator.setVisibility(expanded ? View.VISIBLE : View.GONE);
        expandButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        compactRow.setVisibility(expanded ? View.GONE : View.VISIBLE);
        // The compact row's background is cleared while expanded and restored to its drawable when
        // collapsed.
        if(expanded) {
            compactRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            compactRow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.compact_stats_background));
        }
    }

    /**
     * Only the visible display receives the items, which is why setExpanded also calls updateView:
     * switching modes pushes the current list to the display that is newly shown.
     */
    private void addItemsToView() {
        if(!expanded) {
            bottomPagerRow.setStatItems(items);
        } else {
            fullRecordStatsAdapter.setStatItems(items);
            indicator.setUiPageViewController(fullStatsPager,
                    R.drawable.selected_recrord_page_dot,
                    R.drawable.unselected_record_page_dot);
        }
    }

    public void setStatsActionCallback(StatsActionCallback statsActionCallback) {
        this.statsActionCallback = statsActionCallback;
        bottomPagerRow.setStatsActionCallback(statsActionCallback);
    }

    /**
     * Forwarded to both displays so taps reach the same listener in either mode.
     */
    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        fullRecordStatsAdapter.setStatListener(statListener);
        bottomPagerRow.setStatListener(statListener);
    }

    /**
     * Locking forces expansion, but unlocking does not collapse; the expanded state stays until
     * setExpanded(false) is called.
     */
    public void lockExpanded(boolean locked) {
        this.locked = locked;
        if(locked) {
            setExpanded(true);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private class MyExpandClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The callback hears about the switch before the view expands, and a missing callback
            // does not stop the expansion.
            if(statsActionCallback != null) {
                statsActionCallback.onSwitchViewClicked(true);
            }
            setExpanded(true);
        }
    }

    public void setOnPagerTouchListener(View.OnTouchListener onTouchListener) {
        bottomPagerRow.setOnPagerTouchListener(onTouchListener);
    }
}
