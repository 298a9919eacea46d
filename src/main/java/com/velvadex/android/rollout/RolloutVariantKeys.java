/*
 * Holds rollout names and variant names as shared string constants, so callers compare against the
 * same literals. ACCOUNT_DELETE_ENABLED is an alias of ENABLED_V1, and COMMUNITY_FEED_ENABLED
 * matches the variant that RolloutManager checks for the community feed.
 */
package com.velvadex.android.rollout;

/**
 * Top level constants for rollouts and variants.
 */
public class RolloutVariantKeys {

    public static final String ENABLED_V1 = "enabled-v1";

    public static final String ACCOUNT_DELETE_ENABLED = ENABLED_V1;

    public static final String ATLAS_ROLLOUT_NAME = "mmf-android-atlas-pairing-17-5";
    public static final String ATLAS_ROLLOUT_VARIANT = "devices_flow";

    public static final String COMMUNITY_FEED_DISABLED = "control";
    public static final String COMMUNITY_FEED_ENABLED = "chronological_feed";

    public static final String COMMUNITY_FEED_COMMUNITY = "community";
    public static final String COMMUNITY_FEED_EXPLORE = "explore";
    public static final String COMMUNITY_FEED_EVERYONE = "everyone";

    public static final String DEV_MENU_ROLLOUT_NAME = "mmf_dev_menu_access_by_user_id";
    public static final String DEV_MENU_VARIANT = "granted";
}
