/*
 * Parcelable view of the repost count, so it can travel inside Android intents and bundles.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

/**
 * The reposts of a story: their count and whether the current user reposted it.
 */
public interface ActivityStoryRepostSummary extends Parcelable {

    int getTotalCount();

    boolean isReposted();
}
