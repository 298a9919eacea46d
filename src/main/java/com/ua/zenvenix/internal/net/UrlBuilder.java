/*
 * Declares one factory method per REST endpoint, each returning the java.net.URL a request should
 * go to. In UrlBuilderImpl, methods without a Reference always give a fixed collection address.
 * Methods taking a Reference use the reference's href when it has one, and otherwise a path that
 * is left bare or filled with the reference's id. Every address is joined onto getBaseUrl, so one
 * implementation fixes the host for all calls.
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.Reference;

import java.net.URL;

/**
 * Builds the URLs of the SDK's REST endpoints. A reference's href, where it has one, names the
 * resource; the base URL comes from {@link #getBaseUrl()}.
 */
public interface UrlBuilder {

    /**
     * UrlBuilderImpl reads the base through this method for every address rather than through its
     * field, so overriding it moves every endpoint at once.
     */
    String getBaseUrl();

    /**
     * Create builders take no reference, so UrlBuilderImpl always returns the bare collection path
     * joined onto the base.
     */
    URL buildCreateCheckinUrl();

    /**
     * In UrlBuilderImpl the id-based builders call ref.getId() before building anything, so a null
     * reference throws NullPointerException instead of falling back to the path.
     */
    URL buildDeleteCheckinUrl(Reference ref);

    URL buildGetCheckinListUrl(Reference ref);

    URL buildGetCheckinUrl(Reference ref);

    /**
     * Takes a Reference even though it creates something; UrlBuilderImpl reads only the
     * reference's id and never forwards its href.
     */
    URL buildCreateCompositionUrl(Reference ref);

    URL buildCreateDataSourcePriorityUrl();

    URL buildFetchDataSourcePriorityListUrl(Reference ref);

    URL buildFetchDataSourcePriorityUrl(Reference ref);

    URL buildCreateDeviceUrl();

    URL buildGetDeviceListUrl(Reference ref);

    URL buildGetDeviceUrl(Reference ref);

    URL buildUpdateDeviceUrl(Reference ref);

    URL buildGetGearBrandUrl(Reference ref);

    URL buildGetGearByIdUrl(Reference ref);

    URL buildGetGearUrl(Reference ref);

    URL buildCreateGroupUrl();

    URL buildFetchGroupListUrl(Reference ref);

    URL buildFetchGroupUrl(Reference ref);

    URL buildSaveGroupUrl(Reference ref);

    URL buildPatchGroupUrl(Reference ref);

    URL buildDeleteGroupUrl(Reference ref);

    URL buildCreateGroupInviteUrl();

    URL buildGetGroupInviteUrl(Reference ref);

    URL buildPatchGroupInviteUrl(Reference ref);

    URL buildDeleteGroupInviteUrl(Reference ref);

    URL buildCreateGroupUserUrl();

    URL buildGetGroupUserUrl(Reference ref);

    URL buildDeleteGroupUserUrl(Reference ref);

    URL buildCreateNotificationRegistrationUrl();

    URL buildGetNotificationRegistrationUrl(Reference ref);

    /**
     * Page builders take the reference of a page; when that reference has an href, the href
     * replaces the collection path entirely.
     */
    URL buildGetNotificationRegistrationPageUrl(Reference ref);

    URL buildPatchNotificationRegistrationUrl(Reference ref);

    URL buildDeleteNotificationRegistrationUrl(Reference ref);

    URL buildGetNotificationSubscriptionUrl(Reference ref);

    URL buildGetNotificationSubscriptionPageUrl(Reference ref);

    URL buildPatchNotificationSubscriptionUrl(Reference ref);

    URL buildGetRemoteConnectionTypeListUrl(Reference ref);

    URL buildGetRemoteConnectionListUrl(Reference ref);

    URL buildDeleteRemoteConnectionUrl(Reference ref);

    /**
     * Takes no reference, so it always yields one fixed address on the base.
     */
    URL buildGetActigraphySettingsUrl();

    URL buildCreateUserGearUrl();

    URL buildGetUserGearUrl(Reference ref);

    URL buildPatchUserGearUrl(Reference ref);

    URL buildDeleteUserGearUrl(Reference ref);

    URL buildGetRoleUrl(Reference ref);

    URL buildGetRolesUrl(Reference ref);

    URL buildCreateUserRoleUrl();

    URL buildGetUserRoleUrl(Reference ref);

    /**
     * UrlBuilderImpl still implements this with a fixed path; the annotation makes the compiler
     * warn every caller.
     */
    @Deprecated
    URL buildCreateAllDayActivityTimeSeriesUrl();

    URL buildCreateActivityStoryUrl();

    URL buildDeleteActivityStoryUrl(Reference ref);

    URL buildGetActivityStoryListUrl(Reference ref);

    URL buildGetActivityStoryUrl(Reference ref);

    URL buildPatchActivityStoryUrl(Reference ref);

    URL buildGetActivityTypeListUrl(Reference ref);

    URL buildGetActivityTypeUrl(Reference ref);

    URL buildCreateFriendshipUrl();

    URL buildDeleteFriendshipUrl(Reference ref);

    URL buildGetFriendshipListUrl(Reference ref);

    URL buildPatchFriendshipUrl(Reference ref);

    URL buildGetGroupLeaderboardListUrl(Reference ref);

    URL buildCreateHeartRateZonesUrl();

    URL buildGetHeartRateZonesListUrl(Reference ref);

    URL buildGetHeartRateZonesUrl(Reference ref);

    URL buildCreateModerationActionUrl();

    URL buildGetPageListUrl(Reference ref);

    URL buildGetPageUrl(Reference ref);

    URL buildCreateRouteBookmarkUrl();

    URL buildDeleteRouteBookmarkUrl(Reference ref);

    URL buildGetRouteBookmarkListUrl(Reference ref);

    URL buildCreateRouteUrl();

    URL buildGetRouteListUrl(Reference ref);

    URL buildGetRouteUrl(Reference ref);

    URL buildGetSuggestedFriendsListUrl(Reference ref);

    URL buildCreateUserUrl();

    URL buildGetUserListUrl(Reference ref);

    URL buildGetUserUrl(Reference ref);

    URL buildSaveUserUrl(Reference ref);

    URL buildGetUserProfilePhotoUrl(Reference ref);

    URL buildGetUserStatsUrl(Reference ref);

    URL buildCreateWorkoutUrl();

    URL buildDeleteWorkoutUrl(Reference ref);

    URL buildGetWorkoutListUrl(Reference ref);

    URL buildGetWorkoutUrl(Reference ref);

    URL buildUpdateWorkoutUrl(Reference ref);

    URL buildResetPasswordUrl();

    URL buildCreateDataSourceUrl();

    URL buildGetDataSourceUrl(Reference ref);

    URL buildUpdateDataSourceUrl(Reference ref);

    URL buildGetDataSourceListUrl(Reference ref);
}
