package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.Reference;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboard;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.page.Page;
import com.ua.zenvenix.route.RouteBookmark;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.suggestedfriends.SuggestedFriends;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import java.net.URL;

/**
 * Builds the URLs of the SDK's REST endpoints. A reference's href, where it has one, names the
 * resource; the base URL comes from {@link #getBaseUrl()}.
 */
public interface UrlBuilder {

    String getBaseUrl();

    URL buildCreateCheckinUrl();

    URL buildDeleteCheckinUrl(Reference ref);

    URL buildGetCheckinListUrl(Reference ref);

    URL buildGetCheckinUrl(Reference ref);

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

    URL buildGetNotificationRegistrationPageUrl(Reference ref);

    URL buildPatchNotificationRegistrationUrl(Reference ref);

    URL buildDeleteNotificationRegistrationUrl(Reference ref);

    URL buildGetNotificationSubscriptionUrl(Reference ref);

    URL buildGetNotificationSubscriptionPageUrl(Reference ref);

    URL buildPatchNotificationSubscriptionUrl(Reference ref);

    URL buildGetRemoteConnectionTypeListUrl(Reference ref);

    URL buildGetRemoteConnectionListUrl(Reference ref);

    URL buildDeleteRemoteConnectionUrl(Reference ref);

    URL buildGetActigraphySettingsUrl();

    URL buildCreateUserGearUrl();

    URL buildGetUserGearUrl(Reference ref);

    URL buildPatchUserGearUrl(Reference ref);

    URL buildDeleteUserGearUrl(Reference ref);

    URL buildGetRoleUrl(Reference ref);

    URL buildGetRolesUrl(Reference ref);

    URL buildCreateUserRoleUrl();

    URL buildGetUserRoleUrl(Reference ref);

    @Deprecated
    URL buildCreateAllDayActivityTimeSeriesUrl();

    URL buildCreateActivityStoryUrl();

    URL buildDeleteActivityStoryUrl(Reference ref);

    URL buildGetActivityStoryListUrl(EntityListRef<ActivityStory> ref);

    URL buildGetActivityStoryUrl(Reference ref);

    URL buildPatchActivityStoryUrl(Reference ref);

    URL buildGetActivityTypeListUrl(EntityListRef<ActivityType> ref);

    URL buildGetActivityTypeUrl(Reference ref);

    URL buildCreateFriendshipUrl();

    URL buildDeleteFriendshipUrl(Reference ref);

    URL buildGetFriendshipListUrl(EntityListRef<Friendship> ref);

    URL buildPatchFriendshipUrl(Reference ref);

    URL buildGetGroupLeaderboardListUrl(EntityListRef<GroupLeaderboard> ref);

    URL buildCreateHeartRateZonesUrl();

    URL buildGetHeartRateZonesListUrl(EntityListRef<HeartRateZones> ref);

    URL buildGetHeartRateZonesUrl(Reference ref);

    URL buildCreateModerationActionUrl();

    URL buildGetPageListUrl(EntityListRef<Page> ref);

    URL buildGetPageUrl(Reference ref);

    URL buildCreateRouteBookmarkUrl();

    URL buildDeleteRouteBookmarkUrl(Reference ref);

    URL buildGetRouteBookmarkListUrl(EntityListRef<RouteBookmark> ref);

    URL buildCreateRouteUrl();

    URL buildGetRouteListUrl(EntityListRef<Route> ref);

    URL buildGetRouteUrl(Reference ref);

    URL buildGetSuggestedFriendsListUrl(EntityListRef<SuggestedFriends> ref);

    URL buildCreateUserUrl();

    URL buildGetUserListUrl(EntityListRef<User> ref);

    URL buildGetUserUrl(Reference ref);

    URL buildSaveUserUrl(EntityRef<User> ref);

    URL buildGetUserProfilePhotoUrl(Reference ref);

    URL buildGetUserStatsUrl(Reference ref);

    URL buildCreateWorkoutUrl();

    URL buildDeleteWorkoutUrl(Reference ref);

    URL buildGetWorkoutListUrl(EntityListRef<Workout> ref);

    URL buildGetWorkoutUrl(Reference ref);

    URL buildUpdateWorkoutUrl(EntityRef<Workout> ref);

    URL buildResetPasswordUrl();

    URL buildCreateDataSourceUrl();

    URL buildGetDataSourceUrl(Reference ref);

    URL buildUpdateDataSourceUrl(EntityRef<DataSource> ref);

    URL buildGetDataSourceListUrl(EntityListRef<DataSource> ref);
}
