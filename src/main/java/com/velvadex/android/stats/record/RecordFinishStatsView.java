/*
 * Shows the first three stat items as icon, value and label cells in the one grid row inherited
 * from StatsView. The adapter caps its count at MAX_STATS, and both the row count and the span
 * sizes come from that capped count, so a longer list is cut off rather than wrapped.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatsView;
import com.velvadex.android.ui.widget.TextView;

import java.util.List;

/**
 * The one-row stats summary of the record finish screen: up to three stats sharing the row's six
 * spans equally (one stat takes 6, two take 3 each, three take 2 each).
 */
public class RecordFinishStatsView extends StatsView {

    private static final int MAX_STATS = 3;

    private StatAdapter adapter;

    public RecordFinishStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordFinishStatsView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        adapter = new StatAdapter();
        recyclerView.setAdapter(adapter);
        // The row is not meant to scroll, so it takes no part in a scrolling parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setStatItems(List<? extends StatItem> statItems) {
        // The full list is kept in statItems; only the adapter applies the cap.
        this.statItems = statItems;
        adapter.setItems(statItems);
        // Runs after the adapter has the new items, so the counts this view reports already match
        // them.
        fixHeight();
    }

    @Override
    public int getStatCount() {
        return Math.min(adapter.getItemCount(), MAX_STATS);
    }

    @Override
    protected int getRowCount() {
        return getStatCount() == 0 ? 0 : 1;
    }

    @Override
    protected void setSpanLookup() {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int count = getStatCount();
                // 6 / count gives 6, 3 or 2 for one, two or three stats. The zero branch only
                // avoids dividing by zero, since no cell exists then.
                return count == 0 ? 6 : 6 / count;
            }
        });
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView value;
        TextView label;

        MyViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.statIcon);
            value = (TextView) v.findViewById(R.id.statValue);
            label = (TextView) v.findViewById(R.id.statLabel);
        }
    }

    private class StatAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<? extends StatItem> items;

        void setItems(List<? extends StatItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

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

        @Override
        public int getItemCount() {
            // Null before the first setItems gives zero cells, and five items still give only
            // three.
            return items == null ? 0 : Math.min(items.size(), MAX_STATS);
        }
    }
}
