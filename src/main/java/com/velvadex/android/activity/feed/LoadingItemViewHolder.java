/*
 * Supplies the feed's loading footer row, built only from the parent view group. It turns off the
 * profile photo, liking and commenting that other feed rows can offer.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;

/**
 * Basic ViewHolder that shows the loading footer. It takes no
 * {@link com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper}.
 */
public class LoadingItemViewHolder extends FeedItemViewHolder {

    public LoadingItemViewHolder(ViewGroup parent) {
        // Inflated with `attachToRoot` false so the list adds the footer row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_footer, parent, false));
    }

    @Override
    public boolean hasProfilePhoto() {
        return false;
    }

    @Override
    public boolean isLikingEnabled() {
        return false;
    }

    @Override
    public boolean isCommentingEnabled() {
        return false;
    }

}
