/*
 * Lays out record stats two per page for a ViewPager. setData copies the item list, builds one
 * RecordStatView per item and binds each item to its view; each page then inflates a group layout
 * that holds the views at indexes 2p and 2p+1. Returning POSITION_NONE makes the pager drop and
 * rebuild every page after each data change, and destroyItem detaches the stat views so the
 * rebuilt groups can host them again. The listener and start index are applied only when views are
 * built, so both must be set before setData.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.List;

public class RecordStatsPagerAdapter extends PagerAdapter {

    Context context;
    // holds stat views
    private List<RecordStatView> views;
    /**
     * Added to each cell's index when its position is set, so with startIndex 3 the first cell
     * reports position 3.
     */
    private int startIndex = 0;

    // holds stat item data
    private final List<RecordStatItem> items = new ArrayList<RecordStatItem>();

    private RecordStatView.RecordStatListener statListener;

    public RecordStatsPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecordStatItem> items) {
        this.items.clear();
        this.items.addAll(items);

        // Goes through the override below, which rebuilds the views before the pager is told to
        // refresh.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The views must exist before super makes the pager re-instantiate pages, because
        // instantiateItem indexes into the views list.
        updateViews();

        super.notifyDataSetChanged();
    }

    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        this.statListener = statListener;
    }

    private void updateViews () {

        // create or clear the views
        if(views == null) {
            views = new ArrayList<RecordStatView>();
        } else {
            views.clear();
        }

        // Each item is given its view through setStatView and then started; every new view carries
        // the shared listener and a single-line label.
        for(int i = 0; i < items.size(); i++) {
            // create a view for items without one, otherwise reuse the existing view
            if(i >= views.size()) {
                RecordStatView statView = new RecordStatView(context);
                statView.setListener(statListener);
                statView.setLabelSingleLine();
                statView.setPosition(startIndex + i);

                items.get(i).setStatView(statView);
                items.get(i).start();

                views.add(statView);
            } else {
                items.get(i).setStatView(views.get(i));
                items.get(i).start();
            }
        }
    }

    @Override
    public int getItemPosition(Object object){
        // Reporting every page as gone forces the pager to call destroyItem and instantiateItem
        // for all pages on each notifyDataSetChanged, so the new views appear.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Rounds up, so 5 items give 2 + 1 = 3 pages and 4 items give 2 + 0 = 2 pages.
        return items.size() / 2 + items.size() % 2;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(collection.getContext());

        ViewGroup group = null;

        // Page p needs at least 2p+1 items for its left cell; otherwise null is returned and
        // nothing is added. With 5 items, page 2 passes because 5 >= 5, so item 4 goes on the
        // left, and because 5 > 5 fails, the right cell is hidden.
        if(items.size() >= position * 2 + 1) {
            group = (ViewGroup)inflater.inflate(R.layout.record_stat_group, null);

            // Item on the left
            FrameLayout leftItem = (FrameLayout)group.findViewById(R.id.leftStatItem);
            leftItem.addView(views.get(position * 2));
            if(items.size() > (position * 2 + 1)) {
                // Item on the right; separator stays hidden
                group.findViewById(R.id.rightStatItem).setVisibility(View.VISIBLE);
                group.findViewById(R.id.separator).setVisibility(View.GONE);

                FrameLayout rightItem = (FrameLayout)group.findViewById(R.id.rightStatItem);
                rightItem.addView(views.get(position * 2 + 1));
            } else {
                // No items on the right. Hide separator and right item
                group.findViewById(R.id.rightStatItem).setVisibility(View.GONE);
                group.findViewById(R.id.separator).setVisibility(View.GONE);
            }

            collection.addView(group);
        }

        return group;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // A view can have only one parent, so the stat views are removed from their frames before
        // the group is dropped, which lets a later page add them again.
        ViewGroup statGroup = (ViewGroup)view;
        ((ViewGroup)statGroup.findViewById(R.id.leftStatItem)).removeAllViews();
        ((ViewGroup)statGroup.findViewById(R.id.rightStatItem)).removeAllViews();

        collection.removeView((View) view);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
