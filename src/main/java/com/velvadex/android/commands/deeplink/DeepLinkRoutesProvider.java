/*
 * Holds one injected instance of each deep link router and picks the router that will handle a
 * given link. The injection adapter fills every field before the provider is used.
 * getDeepLinkRouters then gathers the fields into a fresh array in a fixed order.
 * getDeepLinkRouter walks that array and returns the first router whose shouldHandleDeeplink
 * accepts the link, or null when none does.
 */
package com.velvadex.android.commands.deeplink;

import com.velvadex.android.commands.deeplink.routers.ActivityFeedRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasPromotionRouter;
import com.velvadex.android.commands.deeplink.routers.ChallengesRouter;
import com.velvadex.android.commands.deeplink.routers.ConnectRouter;
import com.velvadex.android.commands.deeplink.routers.ConnectTypeRouter;
import com.velvadex.android.commands.deeplink.routers.MfpRouter;
import com.velvadex.android.commands.deeplink.routers.CourseRouter;
import com.velvadex.android.commands.deeplink.routers.DeleteAccountRouter;
import com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeViewRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengesMineRouter;
import com.velvadex.android.commands.deeplink.routers.FriendsRouter;
import com.velvadex.android.commands.deeplink.routers.GearRouter;
import com.velvadex.android.commands.deeplink.routers.InternalLinkRouter;
import com.velvadex.android.commands.deeplink.routers.LinkRouter;
import com.velvadex.android.commands.deeplink.routers.LiveTrackingRouter;
import com.velvadex.android.commands.deeplink.routers.MvpRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter;
import com.velvadex.android.commands.deeplink.routers.ProfileRouter;
import com.velvadex.android.commands.deeplink.routers.PurchaseRouter;
import com.velvadex.android.commands.deeplink.routers.RecordRouter;
import com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesMineRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesRouter;
import com.velvadex.android.commands.deeplink.routers.SettingsRouter;
import com.velvadex.android.commands.deeplink.routers.StoreRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutsRouter;

import javax.inject.Inject;

/**
 * Provides a list of registered deep link routers. 
 *      This list is used to route Url's (deep links) to the appropriate router.
 */
public class DeepLinkRoutesProvider {
    
    /**
     * The fields are package-private with no setters, so the generated adapter in this package
     * assigns them after construction. Each must be non-null before getDeepLinkRouter runs, since
     * every entry is asked shouldHandleDeeplink in turn.
     */
    @Inject
    ActivityFeedRouter activityFeedRouter;
    @Inject
    AtlasConnectRouter atlasConnectRouter;
    @Inject
    ChallengesRouter challengesRouter;
    @Inject
    ConnectRouter connectRouter;
    @Inject
    ConnectTypeRouter connectTypeRouter;
    @Inject
    MfpRouter mfpRouter;

    @Inject
    FriendChallengeCreateRouter friendChallengeCreateRouter;
    @Inject
    FriendChallengeJoinRouter friendChallengeJoinRouter;
    @Inject
    FriendChallengeViewRouter friendChallengeViewRouter;
    @Inject
    FriendChallengesMineRouter friendChallengesMineRouter;
    @Inject
    FriendsRouter friendsRouter;

    @Inject
    GearRouter gearRouter;
    @Inject
    LinkRouter linkRouter;
    @Inject
    LiveTrackingRouter liveTrackingRouter;
    @Inject
    MvpRouter mvpRouter;
    @Inject
    PersonalGoalsCreateRouter personalGoalsCreateRouter;
    @Inject
    AtlasDetailRouter atlasDetailRouter;
    @Inject
    RecordRouter recordRouter;
    @Inject
    StoreRouter storeRouter;
    
    @Inject
    InternalLinkRouter internalLinkRouter;
    @Inject
    FeedStoryItemRouter feedStoryItemRouter;
    @Inject
    TrainingSessionRouter trainingSessionRouter;

    @Inject
    PersonalGoalsDetailsRouter personalGoalsDetailsRouter;
    @Inject
    PersonalGoalsRouter personalGoalsRouter;
    @Inject
    ProfileRouter profileRouter;
    @Inject
    RouteDetailsRouter routeDetailsRouter;
    @Inject
    RoutesBookmarkedRouter routesBookmarkedRouter;
    @Inject
    RoutesMineRouter routesMineRouter;
    @Inject
    RoutesNearbyRouter routesNearbyRouter;
    @Inject
    RoutesRouter routesRouter;
    @Inject
    SettingsRouter settingsRouter;
    @Inject
    TrainingSessionsRouter trainingSessionsRouter;
    @Inject
    WorkoutCommentsRouter workoutCommentsRouter;
    @Inject
    WorkoutLogRouter workoutLogRouter;
    @Inject
    WorkoutsRouter workoutsRouter;
    @Inject
    CourseRouter courseRouter;
    @Inject
    PurchaseRouter purchaseRouter;
    @Inject
    DeleteAccountRouter deleteAccountRouter;

    @Inject
    AtlasPromotionRouter atlasPromotionRouter;

    /**
     * The adapter's get calls this constructor. It sets nothing, so all router fields stay null
     * until injectMembers runs.
     */
    public DeepLinkRoutesProvider() {
    }

    /**
     * Builds a new thirty-nine-entry array on every call, including each call from
     * getDeepLinkRouter, so a caller may reorder or change the array without affecting the
     * provider. The array order is the matching priority. For example, routesNearbyRouter at index
     * 25 is asked before routesRouter at index 26, and internalLinkRouter at index 14 before
     * linkRouter at index 15.
     */
    public DeepLinkRouter[] getDeepLinkRouters() {
        return new DeepLinkRouter[] {
                activityFeedRouter,
                atlasConnectRouter,
                atlasDetailRouter,
                challengesRouter,
                connectRouter,
                connectTypeRouter,
                mfpRouter,
                feedStoryItemRouter,
                friendChallengeCreateRouter,
                friendChallengeJoinRouter,
                friendChallengeViewRouter,
                friendChallengesMineRouter,
                friendsRouter,
                gearRouter,
                internalLinkRouter,
                linkRouter,
                liveTrackingRouter,
                personalGoalsCreateRouter,
                personalGoalsDetailsRouter,
                personalGoalsRouter,
                profileRouter,
                recordRouter,
                routeDetailsRouter,
                routesBookmarkedRouter,
                routesMineRouter,
                routesNearbyRouter,
                routesRouter,
                settingsRouter,
                storeRouter,
                trainingSessionRouter,
                trainingSessionsRouter,
                workoutCommentsRouter,
                workoutLogRouter,
                workoutsRouter,
                mvpRouter,
                courseRouter,
                purchaseRouter,
                deleteAccountRouter,
                atlasPromotionRouter
        };
    }

    public DeepLinkRouter getDeepLinkRouter(DeepLink deepLink) {
        // Linear scan in array order, so when several routers accept the same link, the earliest
        // one wins. A link accepted only by routesRouter is rejected by twenty-six routers before
        // matching at the twenty-seventh position.
        for(DeepLinkRouter router : getDeepLinkRouters()) {
            // Each router decides for itself whether to take the link; the same deepLink object,
            // null included, is passed unchanged to every router in turn.
            if(router.shouldHandleDeeplink(deepLink)){
                // Returns right away, so routers later in the array are never asked about a link
                // an earlier router claimed.
                return router;
            }
        }
        // Null means no router accepted the link, so callers must check for null before
        // dispatching.
        return null;
    }
}
