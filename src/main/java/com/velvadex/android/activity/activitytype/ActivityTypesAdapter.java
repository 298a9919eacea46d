/*
 * Keeps its own copy of the given list and shifts positions by one when a header row is present:
 * position 0 binds headerType as the header, and every later position p maps to list index p - 1.
 * init must supply the listener before view holders are created, because each holder receives it
 * at creation. Every updateList call replaces the whole list and redraws every row.
 */
package com.velvadex.android.activity.activitytype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Rows of activity types. In the browsable listing (showChildren) the list can start with an
 * "any" header: inside a parent it selects the parent itself, at the top level (when any type is
 * allowed) it selects no type. Recent and search listings have no header.
 */
public class ActivityTypesAdapter extends RecyclerView.Adapter<ActivityTypeViewHolder> {

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    private final List<ActivityType> activityTypes = new ArrayList<>();
    private ActivityTypeViewHolder.Listener listener;
    private boolean hasHeader;
    private ActivityType headerType;
    private boolean parentListing;

    @Inject
    public ActivityTypesAdapter() {
    }

    public void init(ActivityTypeViewHolder.Listener listener) {
        this.listener = listener;
    }

    public void updateList(List<ActivityType> types, ActivityType parent, boolean showChildren, boolean anyTypeAvailable) {
        // Copying into the owned list keeps later changes to the caller's list out of the adapter;
        // a null list gives no rows.
        activityTypes.clear();
        if (types != null) {
            activityTypes.addAll(types);
        }
        parentListing = showChildren;
        // Without showChildren there is never a header; for example showChildren true, parent null
        // and anyTypeAvailable true gives a header bound to null, the row that means no type.
        hasHeader = showChildren && (parent != null || anyTypeAvailable);
        headerType = parent;
        notifyDataSetChanged();
    }

    @Override
    public ActivityTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mmfitembutton, parent, false),
                listener, activityTypeManagerHelper);
    }

    @Override
    public void onBindViewHolder(ActivityTypeViewHolder holder, int position) {
        if (hasHeader && position == 0) {
            holder.bind(headerType, true, parentListing);
        } else {
            // For example, with a header and 3 types getItemCount is 4, and position 2 binds list
            // index 1.
            holder.bind(activityTypes.get(hasHeader ? position - 1 : position), false, parentListing);
        }
    }

    @Override
    public int getItemCount() {
        return activityTypes.size() + (hasHeader ? 1 : 0);
    }
}
