/*
 * Renders one row of an activity-type list and reports taps to a Listener. bind sets the label
 * from the helper's localized name, or the "any" string for header rows and null types. It shows
 * the more icon only for types with children inside a parent listing, and it installs a click
 * listener that captures the bind arguments.
 */
package com.velvadex.android.activity.activitytype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitytype.ActivityType;

public class ActivityTypeViewHolder extends RecyclerView.ViewHolder {

    private TextView text;
    private ImageView more;

    private Listener listener;
    private ActivityTypeManagerHelper activityTypeManagerHelper;

    protected ActivityTypeViewHolder(View itemView, Listener listener, ActivityTypeManagerHelper activityTypeManagerHelper) {
        super(itemView);
        this.text = (TextView) itemView.findViewById(R.id.tvMmfItem);
        this.more = (ImageView) itemView.findViewById(R.id.ivMmfItemButton);
        this.listener = listener;
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * A null type and a header row are handled the same way. The click listener is replaced on
     * every bind, so a recycled view always reports the item it was last bound to.
     */
    public void bind(ActivityType activityType, boolean isHeader, boolean isParentListing) {
        if (activityType != null && !isHeader) {
            text.setText(activityTypeManagerHelper.getNameLocale(activityType));
            setHasChildren(activityType.hasChildren(), isParentListing);
        } else {
            text.setText(R.string.any);
            setHasChildren(false, isParentListing);
        }

        itemView.setOnClickListener(new MyItemOnClickListener(activityType, isHeader, isParentListing));
    }

    /**
     * GONE rather than INVISIBLE, so a row without children does not reserve space for the icon.
     */
    private void setHasChildren(boolean hasChildren, boolean isParentListing) {
        if (hasChildren && isParentListing) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
    }

    private class MyItemOnClickListener implements View.OnClickListener {

        private ActivityType activityType;
        private boolean isHeader;
        private boolean isParentListing;

        private MyItemOnClickListener(ActivityType activityType, boolean isHeader, boolean isParentListing) {
            this.activityType = activityType;
            this.isHeader = isHeader;
            this.isParentListing = isParentListing;
        }

        @Override
        public void onClick(View v) {
            // The flag is false only for a non-header row in a parent listing
            // (isParentListing=true, isHeader=false gives false); every other combination gives
            // true.
            listener.onActivitySelected(activityType, !isParentListing || isHeader);
        }
    }

    /**
     * The receiver gets the tapped type (null for the header or "any" row) and the override flag
     * computed in onClick.
     */
    public interface Listener {
        public void onActivitySelected(ActivityType activityType, boolean overrideSelect);
    }

}
