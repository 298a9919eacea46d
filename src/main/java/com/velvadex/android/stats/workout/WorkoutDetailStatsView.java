/*
 * Shows a list of stat cells in a grid, using a drag-drop wrapper around an inner adapter.
 * setStatItems hands the list to StatAdapter, which binds each item's icon, value and label into
 * an inflated cell. getStatCount, getRowCount and the span lookup all read the count from that
 * adapter, so the layout follows the latest list. setSpecificStatValue edits an item in place in
 * the same list the adapter holds, then rebinds. init creates the adapter, so it must run before
 * any list is set.
 */
package com.velvadex.android.stats.workout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.velvadex.android.R;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatsView;
import com.velvadex.android.test.VisibleForTesting;
import com.velvadex.android.ui.widget.TextView;

import java.util.List;

public class WorkoutDetailStatsView extends StatsView {

    protected StatAdapter adapter;

    private RecyclerViewDragDropManager recyclerViewDragDropManager;

    private RecyclerView.Adapter wrappedAdapter;

    public WorkoutDetailStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Drags may start only from a long press held for 750 ms, not from touching and moving.
        recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        recyclerViewDragDropManager.setInitiateOnLongPress(true);
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setLongPressTimeout(750);

        adapter = new StatAdapter();
        adapter.setHasStableIds(true);

        // The RecyclerView shows this wrapper, while items and change notifications go through the
        // inner adapter and pass up through the wrapper.
        wrappedAdapter = recyclerViewDragDropManager.createWrappedAdapter(adapter);

        recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        recyclerViewDragDropManager.attachRecyclerView(recyclerView);

        // Turning off nested scrolling keeps this list out of a scrolling parent's nested scroll
        // handling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setStatItems(List<? extends StatItem> statItems) {
        // The same list object is kept here and in the adapter, so an edit through either field is
        // seen by both. fixHeight runs after the adapter update, so any count it reads from the
        // adapter is already the new one.
        this.statItems = statItems;

    	adapter.setItems(statItems);
        fixHeight();
    }

    /**
     * Only WorkoutStatItem entries can change, and other item types are skipped silently. An index
     * outside the list throws from List.get. The full rebind redraws the cell with the new value.
     */
    public void setSpecificStatValue(int index, String value) {
        StatItem item = statItems.get(index);
        if(item instanceof WorkoutStatItem) {
            ((WorkoutStatItem) statItems.get(index)).setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    @VisibleForTesting
    public boolean containsStatItemWithLabel(String label) {
        // This reads the adapter's list, so setStatItems must have been called first. Matching
        // ignores case, and entries with a null label never match.
        for(StatItem item : adapter.items) {
            if(item.getLabel() != null && item.getLabel().equalsIgnoreCase(label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getStatCount() {
        return adapter.getItemCount();
    }

    @Override
    protected int getRowCount() {
        int rows = 0;

        // The count is split into rows of three, rounded up and capped at four rows: 0 stats give
        // 0 rows, 7 give 3, and 12 give 4.
        int count = getStatCount();
        if (count == 0) {
            rows = 0;
        }
        else if (count <= 3) { // up to 3 stats fit on 1 row
            rows = 1;
        }
        else if (count <= 6) { // up to 6 stats is 2 rows
            rows = 2;
        }
        else if (count <= 9) { // up to 9 stats is 3 rows
            rows = 3;
        }
        else if (count > 9) {
            rows = 4;
        }

        return rows;
    }

    @Override
    protected void setSpanLookup() {
        layoutManager.setSpanSizeLookup(new MySpanSizeLookUp());
    }

    // How many columns each item should span
    private class MySpanSizeLookUp extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            int spanSize = 0;

            // The table is chosen by the total count and indexed by position, and each table's
            // length equals its count. For five stats, positions 0 and 1 take 3 each (one row),
            // and positions 2 to 4 take 2 each (a second row).
            int itemCount = getStatCount();

            switch (itemCount) {
                case 1:
                    spanSize = oneStat[position];
                    break;
                case 2:
                    spanSize = twoStats[position];
                    break;
                case 3:
                    spanSize = threeStats[position];
                    break;
                case 4:
                    spanSize = fourStats[position];
                    break;
                case 5:
                    spanSize = fiveStats[position];
                    break;
                case 6:
                    spanSize = sixStats[position];
                    break;
                case 7:
                    spanSize = sevenStats[position];
                    break;
                case 8:
                    spanSize = eightStats[position];
                    break;
                case 9:
                    spanSize = nineStats[position];
                    break;
                case 10:
                    spanSize = tenStats[position];
                    break;
                case 11:
                    spanSize = elevenStats[position];
                    break;
            }
            return spanSize;
        }
    }

    /**
     * Read in order, the spans in each table fill rows that add up to exactly six, and the number
     * of rows matches getRowCount. For example, tenStats gives 3+3, 2+2+2, 2+2+2 and 3+3, which is
     * four rows.
     */
    int[] oneStat = {6};
    int[] twoStats = {3, 3};
    int[] threeStats = {2, 2, 2};
    int[] fourStats = {3, 3, 3, 3};
    int[] fiveStats = {3, 3, 2, 2, 2};
    int[] sixStats = {2, 2, 2, 2, 2, 2};
    int[] sevenStats = {3, 3, 3, 3, 2, 2, 2};
    int[] eightStats = {3, 3, 2, 2, 2, 2, 2, 2};
    int[] nineStats = {2, 2, 2, 2, 2, 2, 2, 2, 2};
    int[] tenStats = {3, 3, 2, 2, 2, 2, 2, 2, 3, 3};
    int[] elevenStats = {3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2};

    /**
     * Holds the icon, value and label views of one inflated workout_stat_cell. They are looked up
     * once when the holder is created, not on every bind.
     */
    public class MyViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView icon;
        public TextView value;
        public TextView label;

        public MyViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.statIcon);
            value = (TextView) v.findViewById(R.id.statValue);
            label = (TextView) v.findViewById(R.id.statLabel);
        }
    }

    private class StatAdapter extends RecyclerView.Adapter<MyViewHolder> implements DraggableItemAdapter<MyViewHolder>
    {
    	List<? extends StatItem> items;

    	//Overrides for RecyclerView
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_stat_cell, parent, false);
			return new MyViewHolder(v);
		}
		
		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			StatItem item = items.get(position);
			holder.icon.setImageResource(item.getIconResId());
			holder.value.setText(item.getValue());
			holder.label.setText(item.getLabel());
		}
		
		//Our local functions
		public void setItems(List<? extends StatItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemCount() {
			// A null list, as before setStatItems, counts as zero items.
			return items == null ? 0 : items.size();
		}

        @Override
        public long getItemId(int position) {
            // The icon resource id serves as the stable id, so ids stay distinct only while no two
            // items share an icon.
            StatItem item = items.get(position);
            return item.getIconResId();
        }

        //Overrides for DraggableItemAdapter
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            //TODO: Not implemented.
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            // Returning false here means no drag begins for any cell, even after the long press
            // set up in init.
            return false;
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // no drag-sortable range specified
            return null;
        }
    }
}
