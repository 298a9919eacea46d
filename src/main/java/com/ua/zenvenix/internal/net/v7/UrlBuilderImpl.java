/*
 * Turns the endpoint path constants into java.net.URL values for the version 7 REST API, all
 * through the single helper getUrl. Each build method passes the caller's Reference, getBaseUrl()
 * and one path constant, plus ref.getId() when the path has a %s place. getUrl then takes the
 * reference's href if there is one, or else formats the path, and prefixes the base unless the
 * location is already absolute. The only state is the base URL fixed at construction, and every
 * method reads it through getBaseUrl(), so a subclass can redirect all calls at once.
 */
package com.ua.zenvenix.internal.net.v7;

import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Builds the URLs of the version 7 REST API. A reference with an href is fetched at that href
 * (which already holds its id and query); otherwise the path, filled with the arguments, is
 * used. Both are joined onto the base URL.
 */
public class UrlBuilderImpl implements UrlBuilder {

    /**
     * Host used when none is given; the app names its own by overriding {@link #getBaseUrl()}.
     */
    public static final String DEFAULT_BASE_URL = "https://api.zenvenix.com";

    /**
     * Every path starts and ends with '/'. getUrl relies on the leading slash to join a path onto
     * a base that has no trailing one, and '%s' marks where ref.getId() is formatted in.
     */
    public static final String CHECKIN_URL = "/v7.2/checkin/";
    /**
     * Formatting this with an id of 42 gives /v7.2/checkin/42/, which is then appended to the
     * base.
     */
    public static final String CHECKIN_WITH_ID_URL = "/v7.2/checkin/%s/";
    public static final String ATTACHMENT_COMPOSITION_URL = "/v7.2/attachment_composition/%s/";
    public static final String DATA_SOURCE_PRIORITY_URL = "/v7.2/data_source_priority/";
    public static final String DATA_SOURCE_PRIORITY_WITH_ID_URL = "/v7.2/data_source_priority/%s/";
    public static final String DEVICE_URL = "/v7.2/device/";
    public static final String REMOTE_CONNECTION_TYPE_URL = "/v7.2/remoteconnectiontype/";
    public static final String REMOTE_CONNECTION_URL = "/v7.2/remoteconnection/";
    public static final String REMOTE_CONNECTION_WITH_ID_URL = "/v7.2/remoteconnection/%s/";
    public static final String ACTIGRAPHY_SETTINGS_URL = "/v7.2/actigraphy_settings/";
    public static final String DEVICE_WITH_ID_URL = "/v7.2/device/%s/";
    public static final String GEAR_URL = "/v7.2/gear/";
    public static final String GEAR_WITH_ID_URL = "/v7.2/gear/%s/";
    public static final String GEAR_BRAND_URL = "/v7.2/gearbrand/";
    public static final String GROUP_URL = "/v7.2/group/";
    public static final String GROUP_WITH_ID_URL = "/v7.2/group/%s/";
    public static final String GROUP_INVITE_URL = "/v7.2/group_invite/";
    public static final String GROUP_INVITE_WITH_ID_URL = "/v7.2/group_invite/%s/";
    public static final String GROUP_USER_URL = "/v7.2/group_user/";
    public static final String GROUP_USER_WITH_ID_URL = "/v7.2/group_user/%s/";
    /**
     * The notification paths sit under /api/0.1/ rather than /v7.2/, so they do not share the
     * version prefix of the other endpoints.
     */
    public static final String NOTIFICATION_REGISTRATION_URL = "/api/0.1/notification_registration/";
    public static final String NOTIFICATION_REGISTRATION_WITH_ID_URL = "/api/0.1/notification_registration/%s/";
    public static final String NOTIFICATION_SUBSCRIPTION_URL = "/api/0.1/notification_subscription/";
    public static final String NOTIFICATION_SUBSCRIPTION_WITH_ID_URL = "/api/0.1/notification_subscription/%s/";
    public static final String USER_GEAR_URL = "/v7.2/usergear/";
    public static final String USER_GEAR_WITH_ID_URL = "/v7.2/usergear/%s/";
    public static final String ROLE_URL = "/v7.2/role/";
    public static final String ROLE_WITH_ID_URL = "/v7.2/role/%s/";
    public static final String USER_ROLE_URL = "/v7.2/user_role/";
    public static final String USER_ROLE_WITH_ID_URL = "/v7.2/user_role/%s/";
    public static final String ACTIVITY_STORY_URL = "/v7.2/activity_story/";
    public static final String ACTIVITY_STORY_WITH_ID_URL = "/v7.2/activity_story/%s/";
    public static final String ACTIVITY_TYPE_URL = "/v7.2/activity_type/";
    public static final String ACTIVITY_TYPE_WITH_ID_URL = "/v7.2/activity_type/%s/";
    public static final String FRIENDSHIP_URL = "/v7.2/friendship/";
    public static final String FRIENDSHIP_WITH_ID_URL = "/v7.2/friendship/%s/";
    public static final String GROUP_LEADERBOARD_URL = "/v7.2/group_leaderboard/";
    public static final String GROUP_LEADERBOARD_WITH_ID_URL = "/v7.2/group_leaderboard/%s/";
    public static final String HEART_RATE_ZONES_URL = "/v7.2/heart_rate_zones/";
    public static final String HEART_RATE_ZONES_WITH_ID_URL = "/v7.2/heart_rate_zones/%s/";
    public static final String MODERATION_ACTION_URL = "/v7.2/moderation_action/";
    public static final String MODERATION_ACTION_WITH_ID_URL = "/v7.2/moderation_action/%s/";
    public static final String PAGE_URL = "/v7.2/page/";
    public static final String PAGE_WITH_ID_URL = "/v7.2/page/%s/";
    public static final String ROUTE_BOOKMARK_URL = "/v7.2/route_bookmark/";
    public static final String ROUTE_BOOKMARK_WITH_ID_URL = "/v7.2/route_bookmark/%s/";
    public static final String ROUTE_URL = "/v7.2/route/";
    public static final String ROUTE_WITH_ID_URL = "/v7.2/route/%s/";
    public static final String SUGGESTED_FRIENDS_URL = "/v7.2/suggested_friends/";
    public static final String SUGGESTED_FRIENDS_WITH_ID_URL = "/v7.2/suggested_friends/%s/";
    public static final String USER_URL = "/v7.2/user/";
    public static final String USER_WITH_ID_URL = "/v7.2/user/%s/";
    public static final String USER_PROFILE_PHOTO_URL = "/v7.2/user_profile_photo/";
    public static final String USER_PROFILE_PHOTO_WITH_ID_URL = "/v7.2/user_profile_photo/%s/";
    public static final String USER_STATS_URL = "/v7.2/user_stats/";
    public static final String USER_STATS_WITH_ID_URL = "/v7.2/user_stats/%s/";
    public static final String WORKOUT_URL = "/v7.2/workout/";
    public static final String WORKOUT_WITH_ID_URL = "/v7.2/workout/%s/";
    public static final String DATA_SOURCE_URL = "/v7.2/data_source/";
    public static final String DATA_SOURCE_WITH_ID_URL = "/v7.2/data_source/%s/";
    /**
     * Sits beneath the user collection path but takes no id, so it is used as is and never
     * formatted.
     */
    public static final String RESET_PASSWORD_URL = "/v7.2/user/reset_password/";
    @Deprecated
    public static final String ALL_DAY_ACTIVITY_TIME_SERIES_URL = "/v7.2/allday_activity_timeseries/";

    /**
     * Set once by the constructor and never changed afterwards. It may be null, in which case
     * getUrl treats it as an empty prefix.
     */
    private final String baseUrl;

    /**
     * DEFAULT_BASE_URL has no trailing slash, so the paths, which all start with '/', are appended
     * to it directly.
     */
    public UrlBuilderImpl() {
        this(DEFAULT_BASE_URL);
    }

    /**
     * @param baseUrl scheme and host (no trailing slash) every URL starts with.
     */
    public UrlBuilderImpl(String baseUrl) {
        // Stored without checks, so a null or scheme-less base only fails later: getUrl joins a
        // relative path onto it, and the URL constructor rejects the result.
        this.baseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        // The build methods call this getter rather than reading the field, so an override changes
        // every endpoint.
        return baseUrl;
    }

    /**
     * Joins the reference's href, or when there is none the path filled with the arguments, onto
     * the base URL. An href that is already absolute is used as it is.
     *
     * @param ref the reference, or null to use the path.
     * @param baseUrl scheme and host.
     * @param path the path, with "%s" places for the arguments.
     * @param args the values of the path's places.
     * @throws IllegalArgumentException when the result is no URL.
     */
    protected URL getUrl(Reference ref, String baseUrl, String path, Object... args) {
        String location;
        // An href takes priority over the path and args, including the id the caller formatted. A
        // reference carrying a next-page href is therefore fetched exactly as that href reads,
        // query included.
        if (ref != null && ref.getHref() != null) {
            location = ref.getHref();
        } else if (path == null) {
            // With no href and a null path the location is empty, so the result is the base URL
            // alone.
            location = "";
        } else if (args != null && args.length > 0) {
            // Locale.US keeps the formatted text independent of the device's default locale.
            // String.format ignores any args beyond the places in the path.
            location = String.format(Locale.US, path, args);
        } else {
            // With no args the path is used unformatted; only the collection paths, which contain
            // no '%s', are passed this way by the build methods.
            location = path;
        }

        String spec;
        if (location.startsWith("http://") || location.startsWith("https://")) {
            spec = location;
        } else {
            // A null base becomes empty, which leaves a scheme-less spec such as /v7.2/user/ that
            // the URL constructor rejects.
            String base = baseUrl == null ? "" : baseUrl;
            // Exactly one slash is dropped when both sides have one, so a base ending in '/'
            // joined with '/v7.2/user/' keeps a single slash between them. No slash is ever added,
            // so a location must start with '/' when the base does not end with one.
            if (base.endsWith("/") && location.startsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            spec = base + location;
        }

        // MalformedURLException is checked; rethrowing it as IllegalArgumentException, with the
        // spec in the message, keeps every build method free of throws clauses.
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Unable to build URL from " + spec, e);
        }
    }

    @Override
    public URL buildCreateCheckinUrl() {
        // Passing a null reference means the href branch can never apply, so this always yields
        // /v7.2/checkin/ on the base.
        return getUrl(null, getBaseUrl(), CHECKIN_URL);
    }

    @Override
    public URL buildGetCheckinListUrl(Reference ref) {
        // List builders pass the reference without an id. A null reference or one without an href
        // gives the bare collection path; otherwise the href is used.
        return getUrl(ref, getBaseUrl(), CHECKIN_URL);
    }

    @Override
    public URL buildGetCheckinUrl(Reference ref) {
        // ref must not be null: ref.getId() is evaluated before getUrl runs, so the null check
        // inside getUrl never gets the chance to help.
        return getUrl(ref, getBaseUrl(), CHECKIN_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildDeleteCheckinUrl(Reference ref) {
        // Produces the same URL as buildGetCheckinUrl; only the method name tells the two apart.
        return getUrl(ref, getBaseUrl(), CHECKIN_WITH_ID_URL, ref.getId());
    }

    /**
     * ref must not be null here, because its id is read before getUrl is called.
     */
    @Override
    public URL buildCreateCompositionUrl(Reference ref) {
        // The composition's href is not an API path, so only its id is used.
        return getUrl(null, getBaseUrl(), ATTACHMENT_COMPOSITION_URL, ref.getId());
    }

    @Override
    public URL buildCreateDataSourcePriorityUrl() {
        return getUrl(null, getBaseUrl(), DATA_SOURCE_PRIORITY_URL);
    }

    @Override
    public URL buildFetchDataSourcePriorityListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DATA_SOURCE_PRIORITY_URL);
    }

    @Override
    public URL buildFetchDataSourcePriorityUrl(Reference ref) {
        // With an id of 5 and no href this gives /v7.2/data_source_priority/5/ on the base.
        return getUrl(ref, getBaseUrl(), DATA_SOURCE_PRIORITY_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateDeviceUrl() {
        return getUrl(null, getBaseUrl(), DEVICE_URL);
    }

    @Override
    public URL buildGetRemoteConnectionTypeListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), REMOTE_CONNECTION_TYPE_URL);
    }

    @Override
    public URL buildGetRemoteConnectionListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), REMOTE_CONNECTION_URL);
    }

    @Override
    public URL buildDeleteRemoteConnectionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), REMOTE_CONNECTION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetActigraphySettingsUrl() {
        return getUrl(null, getBaseUrl(), ACTIGRAPHY_SETTINGS_URL);
    }

    @Override
    public URL buildGetDeviceListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DEVICE_URL);
    }

    @Override
    public URL buildGetDeviceUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DEVICE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildUpdateDeviceUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DEVICE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetGearBrandUrl(Reference ref) {
        // Uses the collection path with no id, so a reference without an href yields the gearbrand
        // collection itself.
        return getUrl(ref, getBaseUrl(), GEAR_BRAND_URL);
    }

    @Override
    public URL buildGetGearByIdUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GEAR_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetGearUrl(Reference ref) {
        // Unlike buildGetGearByIdUrl, no id is formatted in, so without an href this returns the
        // gear collection path.
        return getUrl(ref, getBaseUrl(), GEAR_URL);
    }

    @Override
    public URL buildCreateGroupUrl() {
        return getUrl(null, getBaseUrl(), GROUP_URL);
    }

    @Override
    public URL buildFetchGroupListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_URL);
    }

    @Override
    public URL buildFetchGroupUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildSaveGroupUrl(Reference ref) {
        // Save, patch and delete of a group all build the same id URL as buildFetchGroupUrl.
        return getUrl(ref, getBaseUrl(), GROUP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildPatchGroupUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildDeleteGroupUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateGroupInviteUrl() {
        return getUrl(null, getBaseUrl(), GROUP_INVITE_URL);
    }

    @Override
    public URL buildGetGroupInviteUrl(Reference ref) {
        // Uses the invite collection path rather than the id path that patch and delete use, so
        // the id reaches the URL only through an href.
        return getUrl(ref, getBaseUrl(), GROUP_INVITE_URL);
    }

    @Override
    public URL buildPatchGroupInviteUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_INVITE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildDeleteGroupInviteUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_INVITE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateGroupUserUrl() {
        return getUrl(null, getBaseUrl(), GROUP_USER_URL);
    }

    @Override
    public URL buildGetGroupUserUrl(Reference ref) {
        // Like the invite lookup, this uses the collection path, while delete uses the id path.
        return getUrl(ref, getBaseUrl(), GROUP_USER_URL);
    }

    @Override
    public URL buildDeleteGroupUserUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GROUP_USER_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateNotificationRegistrationUrl() {
        return getUrl(null, getBaseUrl(), NOTIFICATION_REGISTRATION_URL);
    }

    @Override
    public URL buildGetNotificationRegistrationUrl(Reference ref) {
        // An id of 7 with no href gives /api/0.1/notification_registration/7/ on the base.
        return getUrl(ref, getBaseUrl(), NOTIFICATION_REGISTRATION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetNotificationRegistrationPageUrl(Reference ref) {
        // A page reference with an href replaces the collection path wholesale; without one, the
        // first registration collection address is returned.
        return getUrl(ref, getBaseUrl(), NOTIFICATION_REGISTRATION_URL);
    }

    @Override
    public URL buildPatchNotificationRegistrationUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), NOTIFICATION_REGISTRATION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildDeleteNotificationRegistrationUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), NOTIFICATION_REGISTRATION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetNotificationSubscriptionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), NOTIFICATION_SUBSCRIPTION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetNotificationSubscriptionPageUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), NOTIFICATION_SUBSCRIPTION_URL);
    }

    @Override
    public URL buildPatchNotificationSubscriptionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), NOTIFICATION_SUBSCRIPTION_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateUserGearUrl() {
        return getUrl(null, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildGetUserGearUrl(Reference ref) {
        // Uses the collection path, so without an href the result holds no id, unlike patch and
        // delete below.
        return getUrl(ref, getBaseUrl(), USER_GEAR_URL);
    }

    @Override
    public URL buildPatchUserGearUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_GEAR_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildDeleteUserGearUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_GEAR_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetRoleUrl(Reference ref) {
        // Takes the id path, while buildGetRolesUrl below uses the collection path, so the two
        // differ only when the reference has no href.
        return getUrl(ref, getBaseUrl(), ROLE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetRolesUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ROLE_URL);
    }

    @Override
    public URL buildCreateUserRoleUrl() {
        return getUrl(null, getBaseUrl(), USER_ROLE_URL);
    }

    @Override
    public URL buildGetUserRoleUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_ROLE_WITH_ID_URL, ref.getId());
    }

    @Deprecated
    @Override
    public URL buildCreateAllDayActivityTimeSeriesUrl() {
        // Builds the fixed time-series path on the base; nothing here differs from the other
        // create builders.
        return getUrl(null, getBaseUrl(), ALL_DAY_ACTIVITY_TIME_SERIES_URL);
    }

    @Override
    public URL buildCreateActivityStoryUrl() {
        return getUrl(null, getBaseUrl(), ACTIVITY_STORY_URL);
    }

    @Override
    public URL buildDeleteActivityStoryUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_STORY_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetActivityStoryListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_STORY_URL);
    }

    @Override
    public URL buildGetActivityStoryUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_STORY_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildPatchActivityStoryUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_STORY_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetActivityTypeListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_TYPE_URL);
    }

    @Override
    public URL buildGetActivityTypeUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ACTIVITY_TYPE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateFriendshipUrl() {
        return getUrl(null, getBaseUrl(), FRIENDSHIP_URL);
    }

    @Override
    public URL buildDeleteFriendshipUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), FRIENDSHIP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetFriendshipListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), FRIENDSHIP_URL);
    }

    @Override
    public URL buildPatchFriendshipUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), FRIENDSHIP_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetGroupLeaderboardListUrl(Reference ref) {
        // Only an href can add anything beyond the collection path here, since no id is passed.
        return getUrl(ref, getBaseUrl(), GROUP_LEADERBOARD_URL);
    }

    @Override
    public URL buildCreateHeartRateZonesUrl() {
        return getUrl(null, getBaseUrl(), HEART_RATE_ZONES_URL);
    }

    @Override
    public URL buildGetHeartRateZonesListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), HEART_RATE_ZONES_URL);
    }

    @Override
    public URL buildGetHeartRateZonesUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), HEART_RATE_ZONES_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateModerationActionUrl() {
        // Only a create builder is provided for this resource, so MODERATION_ACTION_WITH_ID_URL is
        // not used by any method in this class.
        return getUrl(null, getBaseUrl(), MODERATION_ACTION_URL);
    }

    @Override
    public URL buildGetPageListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), PAGE_URL);
    }

    @Override
    public URL buildGetPageUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), PAGE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateRouteBookmarkUrl() {
        return getUrl(null, getBaseUrl(), ROUTE_BOOKMARK_URL);
    }

    @Override
    public URL buildDeleteRouteBookmarkUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ROUTE_BOOKMARK_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetRouteBookmarkListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ROUTE_BOOKMARK_URL);
    }

    @Override
    public URL buildCreateRouteUrl() {
        return getUrl(null, getBaseUrl(), ROUTE_URL);
    }

    @Override
    public URL buildGetRouteListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ROUTE_URL);
    }

    @Override
    public URL buildGetRouteUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), ROUTE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetSuggestedFriendsListUrl(Reference ref) {
        // A reference without an href gives the bare suggested_friends collection.
        return getUrl(ref, getBaseUrl(), SUGGESTED_FRIENDS_URL);
    }

    @Override
    public URL buildCreateUserUrl() {
        return getUrl(null, getBaseUrl(), USER_URL);
    }

    @Override
    public URL buildGetUserListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_URL);
    }

    @Override
    public URL buildGetUserUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildSaveUserUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), USER_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetUserProfilePhotoUrl(Reference ref) {
        // Uses the id path, so a user id of 42 with no href gives /v7.2/user_profile_photo/42/ on
        // the base.
        return getUrl(ref, getBaseUrl(), USER_PROFILE_PHOTO_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetUserStatsUrl(Reference ref) {
        // The id path is used here as well, giving /v7.2/user_stats/42/ for an id of 42 when there
        // is no href.
        return getUrl(ref, getBaseUrl(), USER_STATS_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildCreateWorkoutUrl() {
        return getUrl(null, getBaseUrl(), WORKOUT_URL);
    }

    @Override
    public URL buildDeleteWorkoutUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), WORKOUT_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetWorkoutListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), WORKOUT_URL);
    }

    @Override
    public URL buildGetWorkoutUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), WORKOUT_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildUpdateWorkoutUrl(Reference ref) {
        // Update, delete and get of a workout all resolve to the same URL for a given reference.
        return getUrl(ref, getBaseUrl(), WORKOUT_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildResetPasswordUrl() {
        // Fixed path with no reference; it is still relative, so the base is always prefixed.
        return getUrl(null, getBaseUrl(), RESET_PASSWORD_URL);
    }

    @Override
    public URL buildCreateDataSourceUrl() {
        return getUrl(null, getBaseUrl(), DATA_SOURCE_URL);
    }

    @Override
    public URL buildGetDataSourceUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DATA_SOURCE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildUpdateDataSourceUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), DATA_SOURCE_WITH_ID_URL, ref.getId());
    }

    @Override
    public URL buildGetDataSourceListUrl(Reference ref) {
        // Without an href this gives the bare data_source collection; with an href, that href as
        // it stands.
        return getUrl(ref, getBaseUrl(), DATA_SOURCE_URL);
    }
}
