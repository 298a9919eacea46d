/*
 * Maps notification category strings to constants and resolves incoming strings through parse,
 * which never throws and falls back to UNKNOWN.
 */
package com.ua.zenvenix.internal.notifications;

public enum NotificationCategory {
    FRIEND_REQUEST_RECEIVED("friend_request_received"),
    FRIEND_REQUEST_ACCEPTED("friend_request_accepted"),
    FRIEND_LIVE("friend_is_live_tracking"),
    FRIEND_WORKOUT("friend_did_workout"),
    FRIEND_STATUS_PUBLISHED("friend_status_published"),
    FRIEND_REPOST_PUBLISHED("friend_repost_published"),
    FRIEND_MEDIA_STATUS_PUBLISHED("friend_media_status_published"),
    ACTIVITY_STORY_PUBLISHED("activity_story_published"),
    ACTIVITY_STORY_THREAD_REPLIED("activity_story_thread_replied"),
    ACTIVITY_STORY_COMMENTED_ON("activity_story_commented_on"),
    ACTIVITY_STORY_LIKED("activity_story_liked"),
    FACEBOOK_FRIEND_JOINED("facebook_friend_joined"),
    FOLLOWED_PAGE_PUBLISHED("followed_page_posted_content"),
    FRIEND_CHALLENGE_INVITE("friend_challenge_invite"),
    FRIEND_CHALLENGE_NEW_MEMBER("friend_challenge_new_member"),
    FRIEND_CHALLENGE_START("friend_challenge_start"),
    FRIEND_CHALLENGE_UPDATE("friend_challenge_update"),
    FRIEND_CHALLENGE_END("friend_challenge_end"),
    FRIEND_CHALLENGE_RESTARTING("friend_challenge_restarting"),
    UNKNOWN("unknown");


    /**
     * Package-private wire string compared by parse; no getter is declared here.
     */
    String value;

    NotificationCategory(String value) {
        this.value = value;
    }

    /**
     * If no match is found it will return UNKNOWN
     */
    public static NotificationCategory parse(String params) {
        // Matching is whole-string and case-insensitive, so "FRIEND_DID_WORKOUT" yields
        // FRIEND_WORKOUT; a null params matches nothing, since equalsIgnoreCase(null) is false,
        // and ends at UNKNOWN.
        for (NotificationCategory category : NotificationCategory.values()) {
            if (category.value.equalsIgnoreCase(params))
                return category;
        }
        return UNKNOWN;
    }
}
