package com.velvadex.android.activity.feed;

/**
 * Posted by CreatePostIntentService when it has finished sending a status post, whether it
 * succeeded or not, so the feed can refresh.
 */
public class CreateStatusPostEvent {
}
