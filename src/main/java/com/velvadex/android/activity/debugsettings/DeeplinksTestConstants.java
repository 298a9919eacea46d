/*
 * Holds a fixed catalogue of deeplink URL templates, each wrapped in a DeeplinkForTest, plus the
 * sample IDs used to fill them in. Most templates are DeepLinkLocation.DeeplinkPrefix plus a path,
 * and some carry one {name} placeholder. DEEP_LINKS_LIST gathers the template objects into one
 * array. getDeeplinkUrl turns a template string into a concrete URL by swapping its placeholder
 * for the matching ID field. It reads those static ID fields at call time, so values assigned to
 * them beforehand show up in later results.
 */
package com.velvadex.android.activity.debugsettings;

import com.velvadex.android.commands.deeplink.DeepLinkLocation;

/**
 * Everything here is static, so no instance is needed to read the templates or call
 * getDeeplinkUrl.
 */
public class DeeplinksTestConstants {
    /**
     * The ID fields are plain, non-final strings, so they can be reassigned at run time and
     * getDeeplinkUrl uses whatever they hold when it is called.
     */
    public static String workoutId = "1243636695";
    public static String userId = "87359613";
    public static String courseId = "1233474";
    public static String routeId = "283274635";
    public static String challengeId = "899";
    public static String friendChallengeInviteId = "1895683";
    public static String friendChallengeLeaderboardId = "1905355";
    /**
     * The trailing slash is copied as-is into the URL, so trainingSessionDeeplink resolves to
     * "training/session?id=74410513/" after the prefix.
     */
    public static String trainingPlanId = "74410513/";
    /**
     * This ID goes into the path rather than a query parameter, so feedStoryItemDeeplink resolves
     * to the prefix plus "stories/1-95523697-9-1472730317".
     */
    public static String storyId = "1-95523697-9-1472730317";
    /**
     * It holds the same value as userId but is a separate field, so changing one leaves the other
     * untouched.
     */
    public static String livetrackingUserId = "87359613";

    // {placeholder} parts are filled in by getDeeplinkUrl
    public static DeeplinkForTest noRoutesDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "deeplink-that-dont-exist", false);
    /**
     * Unlike the other templates, this string has no DeeplinkPrefix in front, so it is the bare
     * path text.
     */
    public static DeeplinkForTest noRoutesDeeplink2 = new DeeplinkForTest("deeplink-that-dont-exist", false);
    public static DeeplinkForTest recordRoutesDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "record/routes?id={routeId}", false);
    @Deprecated
    public static final DeeplinkForTest recordRoutesDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "route?id={routeId}", true);
    public static final DeeplinkForTest recordDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "record", false);
    @Deprecated
    public static final DeeplinkForTest recordDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "route", true);

    /**
     * Example: getDeeplinkUrl on this template's URL finds "{workoutId}" first and gives the
     * prefix plus "workouts/details?id=1243636695".
     */
    public static final DeeplinkForTest workoutDetailsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workouts/details?id={workoutId}", false);
    @Deprecated
    public static final DeeplinkForTest workoutDetailsDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workout?id={workoutId}", true);
    public static final DeeplinkForTest workoutDetailsCommentDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workouts/details/comment?id={workoutId}", false);
    @Deprecated
    public static final DeeplinkForTest workoutDetailsCommentDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workout/comment?id={workoutId}", true);
    public static final DeeplinkForTest workoutsLogDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workouts/log", false);
    @Deprecated
    public static final DeeplinkForTest workoutsLogDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workout/log", true);
    public static final DeeplinkForTest workoutsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workouts", false);
    @Deprecated
    public static final DeeplinkForTest workoutsDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "workout", true);

    public static final DeeplinkForTest routesNearbyDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "routes/nearby", false);
    public static final DeeplinkForTest routesBookmarkedDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "routes/bookmarked", false);
    public static final DeeplinkForTest routesMineDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "routes/mine", false);
    public static final DeeplinkForTest routeDetailsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "routes/details?id={routeId}", false);
    public static final DeeplinkForTest routesDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "routes", false);
    public static final DeeplinkForTest courseDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "course?id={courseId}", false);

    public static final DeeplinkForTest profileDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "profile?id={userId}", false);
    public static final DeeplinkForTest friendsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "friends", false);
    public static final DeeplinkForTest activityFeedDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "activity_feed", false);
    public static final DeeplinkForTest storiesDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "stories/", false);
    /**
     * The placeholder sits after a slash, not after "id=", and getDeeplinkUrl handles it the same
     * way, since it only looks for the literal "{storyId}" text.
     */
    public static final DeeplinkForTest feedStoryItemDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "stories/{storyId}", false);
    public static final DeeplinkForTest liveTrackingDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "live_tracking", false);
    @Deprecated
    public static final DeeplinkForTest liveTrackingDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "live", true);
    public static final DeeplinkForTest liveTrackingUserDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "live_tracking?id={livetrackingUserId}", false);
    @Deprecated
    public static final DeeplinkForTest liveTrackingUserDeeplinkDeprecated = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "live?id={livetrackingUserId}", true);
    public static final DeeplinkForTest nutritionDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "nutrition", false);
    public static final DeeplinkForTest nutritionLogDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "nutrition/log", false);
    public static final DeeplinkForTest gearDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "gear", false);
    public static final DeeplinkForTest musicSelectDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "music_select", false);
    public static final DeeplinkForTest gomvpDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "gomvp", false);
    public static final DeeplinkForTest storeDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "store", false);
    /**
     * This ID is written in literally, with no placeholder, so getDeeplinkUrl returns the string
     * unchanged.
     */
    public static final DeeplinkForTest purchaseDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "purchase?id=1month", false);
    public static final DeeplinkForTest settingsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "settings", false);
    public static final DeeplinkForTest linkDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "link", false);
    public static final DeeplinkForTest linkInternalDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "link_internal", false);
    public static final DeeplinkForTest mfpDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "jalrino", false);
    public static final DeeplinkForTest connectDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "connect", false);
    /**
     * The "10" is a literal path segment and is not swapped by getDeeplinkUrl. The same holds for
     * "gear/atlas?id=10" below.
     */
    public static final DeeplinkForTest connectTypeDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "connect/10", false);
    public static final DeeplinkForTest atlasConnectDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "connect/atlas", false);
    public static final DeeplinkForTest gearAtlasDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "gear/atlas?id=10", false);

    public static final DeeplinkForTest challengesDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "challenges", false);
    public static final DeeplinkForTest challengesMineDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "challenges/mine", false);
    public static final DeeplinkForTest challengeDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "challenges?id={challengeId}", false);
    /**
     * Only the {challengeId} part is swapped and the extra query parameter is kept, giving the
     * prefix plus "challenges?id=899&awards=1".
     */
    public static final DeeplinkForTest challengeWithAwardDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "challenges?id={challengeId}&awards=1", false);

    public static final DeeplinkForTest friendChallengeJoinDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "friend_challenge/join?id={friendChallengeInviteId}", false);
    public static final DeeplinkForTest friendChallengeDetailsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "friend_challenge/details?id={friendChallengeLeaderboardId}", false);
    public static final DeeplinkForTest friendChallengeCreateDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "friend_challenge/create", false);

    public static final DeeplinkForTest personalGoalsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "personal_goals/", false);
    /**
     * A literal ID like this is left as-is, because getDeeplinkUrl only replaces the braced names
     * it checks for.
     */
    public static final DeeplinkForTest personalGoalsDetailsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "personal_goals/details?id=2", false);
    public static final DeeplinkForTest personalGoalsCreateDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "personal_goals/create", false);

    public static final DeeplinkForTest trainingSessionsDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "training/sessions", false);
    /**
     * The {trainingPlanId} check is reached only after the seven earlier checks fail, which is
     * always the case here because this template holds no other placeholder.
     */
    public static final DeeplinkForTest trainingSessionDeeplink = new DeeplinkForTest(DeepLinkLocation.DeeplinkPrefix + "training/session?id={trainingPlanId}", false);

    /**
     * Lists every DeeplinkForTest field declared above, in declaration order. Static fields are
     * initialised top to bottom, so a new template must be declared above this array to be added
     * to it. Naming a later field here by simple name does not compile. The array stores the
     * objects the fields hold when the class is initialised. Reassigning a non-final field such as
     * noRoutesDeeplink later does not change the array entry.
     */
    public static final DeeplinkForTest[] DEEP_LINKS_LIST = new DeeplinkForTest[]{
            noRoutesDeeplink,
            noRoutesDeeplink2,
            recordRoutesDeeplink,
            recordRoutesDeeplinkDeprecated,
            recordDeeplink,
            recordDeeplinkDeprecated,
            workoutDetailsDeeplink,
            workoutDetailsDeeplinkDeprecated,
            workoutDetailsCommentDeeplink,
            workoutDetailsCommentDeeplinkDeprecated,
            workoutsLogDeeplink,
            workoutsLogDeeplinkDeprecated,
            workoutsDeeplink,
            workoutsDeeplinkDeprecated,
            routesNearbyDeeplink,
            routesBookmarkedDeeplink,
            routesMineDeeplink,
            routeDetailsDeeplink,
            routesDeeplink,
            courseDeeplink,
            profileDeeplink,
            friendsDeeplink,
            activityFeedDeeplink,
            storiesDeeplink,
            feedStoryItemDeeplink,
            liveTrackingDeeplink,
            liveTrackingDeeplinkDeprecated,
            liveTrackingUserDeeplink,
            liveTrackingUserDeeplinkDeprecated,
            nutritionDeeplink,
            nutritionLogDeeplink,
            gearDeeplink,
            musicSelectDeeplink,
            gomvpDeeplink,
            storeDeeplink,
            purchaseDeeplink,
            settingsDeeplink,
            linkDeeplink,
            linkInternalDeeplink,
            mfpDeeplink,
            connectDeeplink,
            connectTypeDeeplink,
            atlasConnectDeeplink,
            gearAtlasDeeplink,
            challengesDeeplink,
            challengesMineDeeplink,
            challengeDeeplink,
            challengeWithAwardDeeplink,
            friendChallengeJoinDeeplink,
            friendChallengeDetailsDeeplink,
            friendChallengeCreateDeeplink,
            personalGoalsDeeplink,
            personalGoalsDetailsDeeplink,
            personalGoalsCreateDeeplink,
            trainingSessionsDeeplink,
            trainingSessionDeeplink,
    };

    /**
     * Checks the placeholder names in a fixed order and replaces only the first one found, then
     * returns at once. A template holding two different placeholders would come back with the
     * second still in braces. A null argument fails on the first contains call with a
     * NullPointerException.
     */
    public static String getDeeplinkUrl(String deeplinkUrl) {
        // The order of checks only matters when a string holds more than one placeholder name.
        // Each template in this file holds at most one, so it has no effect on them.
        if (deeplinkUrl.contains("{workoutId}")) {
            // String.replace swaps every occurrence of the placeholder, not just the first, so a
            // template that repeats "{workoutId}" gets the ID in each spot.
            return deeplinkUrl.replace("{workoutId}", workoutId);
        } else if (deeplinkUrl.contains("{userId}")) {
            return deeplinkUrl.replace("{userId}", userId);
        } else if (deeplinkUrl.contains("{courseId}")) {
            return deeplinkUrl.replace("{courseId}", courseId);
        } else if (deeplinkUrl.contains("{routeId}")) {
            // recordRoutesDeeplink, its deprecated form and routeDetailsDeeplink all resolve here,
            // e.g. "routes/details?id=283274635".
            return deeplinkUrl.replace("{routeId}", routeId);
        } else if (deeplinkUrl.contains("{challengeId}")) {
            return deeplinkUrl.replace("{challengeId}", challengeId);
        } else if (deeplinkUrl.contains("{friendChallengeInviteId}")) {
            return deeplinkUrl.replace("{friendChallengeInviteId}", friendChallengeInviteId);
        } else if (deeplinkUrl.contains("{friendChallengeLeaderboardId}")) {
            return deeplinkUrl.replace("{friendChallengeLeaderboardId}", friendChallengeLeaderboardId);
        } else if (deeplinkUrl.contains("{trainingPlanId}")) {
            return deeplinkUrl.replace("{trainingPlanId}", trainingPlanId);
        } else if (deeplinkUrl.contains("{storyId}")) {
            return deeplinkUrl.replace("{storyId}", storyId);
        } else if (deeplinkUrl.contains("{livetrackingUserId}")) {
            // Both "live_tracking?id=" and the deprecated "live?id=" templates resolve here, e.g.
            // to "live_tracking?id=87359613".
            return deeplinkUrl.replace("{livetrackingUserId}", livetrackingUserId);
        }

        // Strings with no known placeholder are returned unchanged. This covers the plain paths,
        // the literal-ID templates such as "purchase?id=1month", and the unmatched test strings at
        // the top.
        return deeplinkUrl;
    }
}
