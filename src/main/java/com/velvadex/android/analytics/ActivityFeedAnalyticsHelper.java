/*
 * The story event for a report is assembled by a Builder that gathers dimensions in a map.
 * Tracking id, variant id, feed type and screen are added only when not null. The feed position
 * and the story's age, likes and comments are added as values, and the report flag is merged last.
 * build copies that map into an immutable-by-use FeedEvent, whose send hands category, action,
 * label and dimensions to AnalyticsManager in one call. getScreenName maps a feed type to the
 * screen key sent with the event.
 */
package com.velvadex.android.analytics;

import com.ua.zenvenix.activitystory.ActivityStory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Screen names and events of the activity feed. A story event carries the feed's tracking and
 * variant ids, the feed type and the story's place in it, and the story's age, likes and
 * comments, beside the usual category, action and label.
 */
public class ActivityFeedAnalyticsHelper {

    /**
     * Dimension keys; package-private so other classes of this package can build the same names.
     */
    static final String KEY_TRACKING_ID = "tracking_id";
    static final String KEY_FEED_VARIANT_ID = "feed_variant_id";
    static final String KEY_FEED_TYPE = "feed_type";
    static final String KEY_FEED_POSITION = "feed_position";
    static final String KEY_SCREEN = "screen";
    static final String KEY_IS_COMMENT = "is_comment";

    /**
     * The feed types of ActivityFeedListFragment.
     */
    static final String FEED_TYPE_COMMUNITY = "community";
    static final String FEED_TYPE_ME = "me";

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public ActivityFeedAnalyticsHelper() {
    }

    /**
     * The screen name tracked for a feed tab: community_feed, me_feed, or friend_feed for the
     * friends feed and any other type.
     */
    public String getScreenName(String feedType) {
        if (FEED_TYPE_COMMUNITY.equals(feedType)) {
            return AnalyticsKeys.COMMUNITY_FEED;
        } else if (FEED_TYPE_ME.equals(feedType)) {
            return AnalyticsKeys.ME_FEED;
        }
        // Also the result for a null or unknown feed type.
        return AnalyticsKeys.FRIEND_FEED;
    }

    /**
     * Tracks that the user reported a story (or a comment of it).
     */
    public void trackReportStory(ActivityStory story, boolean isComment, String trackingId, String feedVariantId, int position, String feedType) {
        Map<String, Object> extra = new HashMap<>();
        // Merged last through setDimensions, so it would replace an earlier value under the same
        // key.
        extra.put(KEY_IS_COMMENT, isComment);
        getBuilder()
                .setTrackingId(trackingId)
                .setFeedVariantId(feedVariantId)
                .setActivityStory(story)
                .setFeedProperties(feedType, position)
                .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        AnalyticsKeys.ACTIVITY_FEED_REPORT_STORY,
                        story != null ? story.getId() : null,
                        getScreenName(feedType))
                .setDimensions(extra)
                .build()
                .send();
    }

    public Builder getBuilder() {
        return new Builder(analyticsManager);
    }

    /**
     * One feed event, ready to send.
     */
    public static class FeedEvent {
        private final AnalyticsManager analyticsManager;
        private final AnalyticsManager.EventCategory category;
        private final String action;
        private final String label;
        private final Map<String, Object> dimensions;

        FeedEvent(AnalyticsManager analyticsManager, AnalyticsManager.EventCategory category, String action,
                  String label, Map<String, Object> dimensions) {
            this.analyticsManager = analyticsManager;
            this.category = category;
            this.action = action;
            this.label = label;
            this.dimensions = dimensions;
        }

        public void send() {
            analyticsManager.trackGenericEvent(category, action, label, dimensions);
        }
    }

    /**
     * Collects a feed event's values; properties left unset are not sent.
     */
    public static class Builder {
        private final AnalyticsManager analyticsManager;
        /**
         * Filled by the setters in call order; a later put with the same key replaces the earlier
         * value.
         */
        private final Map<String, Object> dimensions = new HashMap<>();
        private AnalyticsManager.EventCategory category;
        private String action;
        private String label;

        Builder(AnalyticsManager analyticsManager) {
            this.analyticsManager = analyticsManager;
        }

        public Builder setTrackingId(String trackingId) {
            putIfSet(KEY_TRACKING_ID, trackingId);
            return this;
        }

        public Builder setFeedVariantId(String feedVariantId) {
            putIfSet(KEY_FEED_VARIANT_ID, feedVariantId);
            return this;
        }

        /**
         * The story's age in whole days at the time of the event, and its like and comment
         * counts.
         */
        public Builder setActivityStory(ActivityStory story) {
            if (story != null) {
                if (story.getPublished() != null) {
                    // Whole days, truncated: a story published 36 hours before the event has an
                    // age of 1.
                    long ageMillis = System.currentTimeMillis() - story.getPublished().getTime();
                    dimensions.put(AnalyticsKeys.STORY_AGE, TimeUnit.MILLISECONDS.toDays(ageMillis));
                }
                dimensions.put(AnalyticsKeys.STORY_LIKES, story.getLikeCount());
                dimensions.put(AnalyticsKeys.STORY_COMMENTS, story.getCommentCount());
            }
            return this;
        }

        /**
         * The feed the story is shown in and its position there (0 is the top).
         */
        public Builder setFeedProperties(String feedType, int position) {
            putIfSet(KEY_FEED_TYPE, feedType);
            // Added even when the feed type is null, unlike the other feed values.
            dimensions.put(KEY_FEED_POSITION, position);
            return this;
        }

        public Builder setEventProperties(AnalyticsManager.EventCategory category, String action, String label, String screen) {
            this.category = category;
            this.action = action;
            this.label = label;
            // category, action and label are kept even when null; only the screen is left out when
            // null.
            putIfSet(KEY_SCREEN, screen);
            return this;
        }

        Builder setDimensions(Map<String, Object> extra) {
            dimensions.putAll(extra);
            return this;
        }

        public FeedEvent build() {
            // The event gets its own copy, so using the builder again does not change an event
            // already built.
            return new FeedEvent(analyticsManager, category, action, label, new HashMap<>(dimensions));
        }

        private void putIfSet(String key, Object value) {
            if (value != null) {
                dimensions.put(key, value);
            }
        }
    }
}
