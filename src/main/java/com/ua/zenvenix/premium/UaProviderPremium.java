/*
 * Declares the provider an app gets every SDK manager from: one getter per manager type, covering
 * authentication, users, workouts, devices, friends, gear, groups, pages, routes and terms of
 * service. The interface fixes only the types. In UaProviderPremiumImpl every getter except
 * getAuthenticationManager builds its manager lazily, and several also build the managers they
 * depend on.
 */
package com.ua.zenvenix.premium;

import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.checkin.CheckinManager;
import com.ua.zenvenix.device.DeviceManager;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.premium.workout.WorkoutManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.stats.UserStatsManager;

/**
 * Gives the SDK's managers. Each is made on first use and kept.
 */
public interface UaProviderPremium {

    /**
     * In UaProviderPremiumImpl this is the instance given to its constructor, and every service it
     * builds gets the same instance.
     */
    AuthenticationManager getAuthenticationManager();

    FilemobileCredentialManager getFilemobileCredentialManager();

    InternalTokenCredentialManager getInternalTokenCredentialManager();

    UserManager getUserManager();

    UserProfilePhotoManager getUserProfilePhotoManager();

    UserStatsManager getUserStatsManager();

    /**
     * In UaProviderPremiumImpl the first call also builds the check-in and user managers.
     */
    WorkoutManager getWorkoutManager();

    CheckinManager getCheckinManager();

    ActivityTypeManager getActivityTypeManager();

    /**
     * The method name is spelled getAttachmentCompositionManger, and implementations and callers
     * must use that exact spelling.
     */
    AttachmentCompositionManager getAttachmentCompositionManger();

    ActigraphyManager getActigraphyManager();

    DataSourceManager getDataSourceManager();

    DeviceManager getDeviceManager();

    FriendshipManager getFriendshipManager();

    GearManager getGearManager();

    UserGearManager getUserGearManager();

    GroupManager getGroupManager();

    GroupUserManager getGroupUserManager();

    GroupInviteManager getGroupInviteManager();

    GroupLeaderboardManager getGroupLeaderboardManager();

    HeartRateZonesManager getHeartRateZonesManager();

    LiveTrackingManager getLiveTrackingManager();

    ModerationManager getModerationManager();

    /**
     * The PageManager is returned under the name getPageSuperManager; no getPageManager exists
     * here.
     */
    PageManager getPageSuperManager();

    PageAssociationManager getPageAssociationManager();

    RemoteConnectionManager getRemoteConnectionManager();

    RemoteConnectionTypeManager getRemoteConnectionTypeManager();

    RouteManager getRouteManager();

    TosManager getTosManager();

    UserTosAcceptanceManager getUserTosAcceptanceManager();
}
