/*
 * Feed view holder for items with nothing to show: it wraps a fresh blank View from the parent's
 * context and reports liking, commenting and a profile photo as unavailable.
 */
package com.velvadex.android.activity.feed;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view holder backed by a blank view.
 */
public class EmptyItemViewHolder extends FeedItemViewHolder {

    public EmptyItemViewHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
    }

    @Override
    public boolean isLikingEnabled() {
        return false;
    }

    @Override
    public boolean isCommentingEnabled() {
        return false;
    }

    @Override
    public boolean hasProfilePhoto() {
        return false;
    }
}
