/*
 * View holder for the community header row; it inflates its own layout and turns off profile
 * photo, liking and commenting for that row.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;

public class CommunityHeaderViewHolder extends FeedItemViewHolder
{
    CommunityHeaderViewHolder(ViewGroup parent)
    {
        // Passing false attaches nothing; parent only supplies layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_header_item_view, parent, false));
    }

    @Override
    public boolean hasProfilePhoto()
    {
        return false;
    }

    @Override
    public boolean isLikingEnabled()
    {
        return false;
    }

    @Override
    public boolean isCommentingEnabled()
    {
        return false;
    }
}
