/*
 * A feed entry whose only behavior is reporting the fixed view type 11.
 */
package com.velvadex.android.activity.feed;

public class CommunityHeaderItem extends FeedItem
{
    @Override
    public int getViewType()
    {
        return 11;
    }

}
