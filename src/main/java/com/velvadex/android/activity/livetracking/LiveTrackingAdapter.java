/*
 * Feeds a RecyclerView of live-tracked friends: a header row, then a view-all row when there is
 * more than one tracker, then one row per LiveTracking. addList appends trackers and their users
 * keyed by user id, clear empties both, and each triggers a full refresh. init must run before
 * holders are created, because the listeners are handed to each holder when it is built.
 */
package com.velvadex.android.activity.livetracking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.ui.HeaderViewHolderSimple;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LiveTrackingAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ALL = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private List<LiveTracking> liveTrackingList = new ArrayList<LiveTracking>();
    /**
     * Looked up by the id from each tracker's user reference; an id with no entry yields a null
     * user, which is passed to bind.
     */
    private Map<String, User> userMap = new HashMap();
    private LiveTrackingItemViewHolder.Listener itemListener;
    private LiveTrackingAllViewViewHolder.Listener allListener;

    /**
     * Filled by injection, not by the constructor; item holders receive it when they are created.
     */
    @Inject
    DurationFormat durationFormat;

    @Inject
    public LiveTrackingAdapter() {
    }

    public void init(LiveTrackingItemViewHolder.Listener itemListener, LiveTrackingAllViewViewHolder.Listener allListener) {
        this.itemListener = itemListener;
        this.allListener = allListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list_item_simple, parent, false));
                break;
            case VIEW_TYPE_ALL:
                viewHolder = new LiveTrackingAllViewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.livesettingsviewall, parent, false), allListener);
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new LiveTrackingItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.livesettingsfriendrow, parent, false), itemListener, durationFormat);
                break;
        }

        if (viewHolder == null) {
            throw new IllegalStateException("There is no holder for this view type " + viewType);
        }

        // Every holder type gets the adapter's imageLoader, including the header and view-all
        // rows.
        viewHolder.setImageLoader(imageLoader);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                HeaderViewHolderSimple headerViewHolder = (HeaderViewHolderSimple)holder;
                headerViewHolder.setText(R.string.live_tracking_live_friends);
                break;
            case VIEW_TYPE_ITEM:
                // Subtract header and view all view
                // position - (header + view all button, if it exists)
                int trackerIndex = position - ((liveTrackingList.size() <= 1 ? 0 : 1 ) + 1);

                LiveTracking liveTracking =  liveTrackingList.get(trackerIndex);
                String userId = liveTracking.getUserRef().getId();
                LiveTrackingItemViewHolder liveTrackingItemViewHolder = (LiveTrackingItemViewHolder )holder;
                liveTrackingItemViewHolder.bind(userMap.get(userId), liveTracking);
                break;
        }
    }

    @Override
    public int getItemCount() {

        // # items + header + view all if more than 1 tracker
        return liveTrackingList.size() + 1 + (liveTrackingList.size() <= 1 ? 0 : 1 );
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        }else if ( position == 1 && liveTrackingList.size() > 1) {
            viewType = VIEW_TYPE_ALL;
        }else{
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    public void addList(List<LiveTracking> liveTrackers, Map<String, User> users) {
        // Appends rather than replaces, so trackers passed again in a later call each get another
        // row, while users with the same id overwrite earlier entries.
        liveTrackingList.addAll(liveTrackers);
        userMap.putAll(users);
        notifyDataSetChanged();
    }

    public void clear() {
        liveTrackingList.clear();
        userMap.clear();
        notifyDataSetChanged();
    }
}
