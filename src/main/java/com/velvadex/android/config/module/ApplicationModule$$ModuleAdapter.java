/*
 * Registers the provider methods of ApplicationModule with Dagger's object graph. getBindings maps
 * each binding key string to a nested adapter, and each adapter calls exactly one module method.
 * The Linker drives every adapter in three steps: attach looks up the bindings for the method's
 * parameters, getDependencies reports them for validation, and get resolves each parameter and
 * invokes the module method. Two bindings act as roots. CustomUaProviderImpl feeds fifty of the
 * manager bindings, and UacfSdkConfig feeds the seven SDK bindings, so the first request for any
 * consumer creates the root first. The constructor flags declare the module incomplete and a
 * library, and each adapter states whether its instance is cached.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.dal.job.JobDatabase;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareData;
import com.velvadex.android.device.atlas.AtlasFirmwareLevel;
import com.velvadex.android.device.atlas.AtlasGearCreationTask;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.push.PushServiceImpl;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.social.weibo.WeiboManager;
import com.velvadex.android.sync.engine.DataseriesOp;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.engine.SHealthOp;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.jalrino.android.sdk.JalriNo;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.workout.WorkoutManager;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.sync.engine.UacfSchedulerEngine;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A manifest of {@code com.velvadex.android.config.module.ApplicationModule.class}.
 *
 * Contains:
 *
 * complete = false
 * library = true
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys this module declares as its entry points. The "members/" prefix marks a
   * key for injecting the fields and methods of an instance that already exists, which is a
   * different key from the plain type key a provides binding registers. Thirty classes are listed.
   * Four of them also have provides bindings below: BluetoothBroadcastReceiver,
   * AtlasShoeHomeListener and two other manager types. The two key forms never collide, and a
   * provides binding's get returns the module method's result without members-injecting it.
   */
  private static final String[] INJECTS = { "members/com.velvadex.android.config.BaseApplication", "members/com.velvadex.android.record.RecordService", "members/com.velvadex.android.sync.PendingWorkoutIntentService", "members/com.velvadex.android.remote.RemoteControllerService", "members/com.velvadex.android.remote.WearRemoteControlHostService", "members/com.velvadex.android.activity.feed.CreatePostIntentService", "members/com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService", "members/com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService", "members/com.velvadex.android.notification.NotificationActionIntentService", "members/com.velvadex.android.social.weibo.WeiboManager", "members/com.velvadex.android.social.wechat.WechatManager", "members/com.velvadex.android.remote.SamsungGearMessageService", "members/com.velvadex.android.push.baidu.BaiduPushMessageReceiver", "members/com.velvadex.android.push.xiaomi.XiaoMiMessageReceiver", "members/com.velvadex.android.user.UserSettingsHelper", "members/com.velvadex.android.common.SystemFeatures", "members/com.velvadex.android.common.PackageFeatures", "members/com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", "members/com.velvadex.android.activity.device.jbl.UaJblOobeActivity", "members/com.velvadex.android.activity.device.jbl.UaJblSettingsActivity", "members/com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings", "members/com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity", "members/com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob", "members/com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob", "members/com.velvadex.android.sync.engine.ForegroundSyncEngineCallback", "members/com.velvadex.android.device.BluetoothBroadcastReceiver", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", "members/com.velvadex.android.analytics.AppUpgradedReceiver", "members/com.velvadex.android.analytics.AppInstalledReceiver", "members/com.velvadex.android.scheduler.FirebaseJobService", };
  /**
   * Empty, so the module asks for no static field injection and injectStatics has nothing to do
   * for it.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so the module pulls in no other modules. Every key it requests but does not bind must
   * be supplied by another module added to the same graph: the application Context, ClientId,
   * AppConfig, EventBus, AuthenticationManager, DeviceManagerWrapper, FeatureChecker, both
   * databases and some op types.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * Has no parameters, so Dagger can create the adapter reflectively once per module class. The
   * ApplicationModule instance itself arrives later, as the argument to getBindings.
   */
  public ApplicationModule$$ModuleAdapter() {
    // Positional flags for the base adapter, in order: the module class, the entry points, the
    // static injections, overrides = false (a key that another module also binds is rejected
    // rather than replaced), the includes, complete = false (keys requested here but bound
    // elsewhere are allowed) and library = true (bindings that no entry point reaches are not
    // reported as unused).
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Contributes one binding per provider method, 92 in all, each under its exact key string. The
   * Linker later matches keys only by string equality, so each key here must equal, character for
   * character, the key every requester passes to requestBinding. All adapters share the one module
   * instance passed in. None is linked yet, because attach runs only when the Linker resolves the
   * graph.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Registration order carries no meaning. CustomUaProviderImpl on the next line needs
    // OkHttpClient, which is registered much further down. This still works because keys are
    // resolved during attach, not at registration.
    map.contributeProvidesBinding("com.velvadex.android.api.CustomUrlBuilder", new ProvideUrlBuilderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.CustomUaProviderImpl", new ProvideUaProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.user.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.InternalTokenCredentialManager", new ProvideInternalTokenCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.stats.UserStatsManager", new ProvideUserStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.ActigraphyManager", new ProvideActigraphyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.friendship.FriendshipManager", new ProvideFriendshipManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.PageManager", new ProvidePageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", new ProvideRemoteConnectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", new ProvideRemoteConnectionTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.association.PageAssociationManager", new ProvidePageAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", new ProvideActivityStoryManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", new ProvideUserProfilePictureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.workout.WorkoutManager", new ProvidesWorkoutManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", new ProvidesAttachmentCompositionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.gear.GearManager", new ProvideGearManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", new ProvideDataSourceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", new ProvideDeviceFirmwareManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.feature.FeatureManager", new ProvidesFeatureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", new ProvidesNotificationRegistrationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", new ProvidesNotificationSubscriptionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.tos.TosManager", new ProvidesTosManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", new ProvidesUserTosAcceptanceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.route.RouteManager", new ProvidesRouteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.push.UaPushManager", new ProvideUaPushManagerProvidesAdapter(module));
    // The key, not the adapter's name, decides what a binding satisfies. RatingCampaignManager is
    // served by the adapter for provideWorkoutSponsorManager, and the next line pairs
    // RatingBadgeManager with provideSponsorBadgeManager.
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", new ProvideWorkoutSponsorManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", new ProvideSponsorBadgeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", new ProvideWorkoutRatingMangerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", new ProvideEmailMarketingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", new ProvidesActivityTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.GroupManager", new ProvidesGroupManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.user.GroupUserManager", new ProvidesGroupUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.invite.GroupInviteManager", new ProvidesGroupInviteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", new ProvideBrandChallengeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", new ProvideGroupLeaderBoardManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", new ProvideLiveTrackingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", new ProvideUserGoalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", new ProvideUserGoalProgressManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", new ProvideTrainingPlanRecurringManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", new ProvideTrainingPlanDynamicManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", new ProvideTrainingPlanSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", new ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", new ProvideSponsorCampaignManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", new ProvideTrainingPlanProgramManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", new ProvideWeatherAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.WeatherManager", new ProvideWeatherManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", new ProvidePromotionalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", new ProvideHearRateZoneManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.FilemobileCredentialManager", new ProvideFilemobileCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.moderation.ModerationManager", new ProvideModerationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.gear.user.UserGearManager", new ProvideUserGearManagerProvidesAdapter(module));
    // The seven settings DAO keys from here down to PoiSettingsDao all take SettingsDatabase as
    // their only input. The PendingJobsDao key after them is the one DAO built from JobDatabase
    // instead.
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", new ProvideVoiceSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", new ProvideFitSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", new ProvideGearSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", new ProvideSensorSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", new ProvideRecordSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.feed.FeedSettingsDao", new ProvideFeedSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", new ProvidePoiSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", new ProvideJobDaoProvidesAdapter(module));
    // OkHttpClient is bound here as a cached singleton. The SDK configuration and
    // CustomUaProviderImpl both request it, so they end up with the same client instance.
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvidesOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalrino.android.sdk.JalriNo", new ProvideJalriNoProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", new ProvideRemoteConnectionInternalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.api.MfpApiManager", new ProvideMfpApiManagerProvidesAdapter(module));
    // Generic keys carry their type argument inside the string. A request for the raw
    // UacfSchedulerEngine, or for one parameterised with another group type, does not match this
    // binding.
    map.contributeProvidesBinding("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", new ProvidesSyncEngineProvidesAdapter(module));
    // Qualified key made of the annotation text, a slash, then the type. Only requests carrying
    // the same @Named(value=sync-settings) qualifier resolve here; a plain SharedPreferences
    // request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", new ProvidesSyncSettingsPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", new ProvidesSyncV2OpDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.provider.internal.model.SyncOpBase", new ProvidesSyncV2OpProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", new ProvidesSyncEngineDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", new ProvidesSyncSchedulerDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncScheduler", new ProvidesSyncSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.UacfSdkConfig", new ProvidesUasdkConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.identity.sdk.UacfIdentitySdk", new ProvideUacfIdentitySdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.auth.UacfAuthProvider", new ProvidesAuthProviderProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.inbox.sdk.UacfNotificationSdk", new ProvidesNotificationSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", new ProvideClientEventsSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.rollouts.sdk.UacfVariantSdk", new ProvidesVariantSdkProvidesAdapter(module));
    // ProvidesDataseriesManagerProvidesAdapter answers requests for AtlasJumpTestManager.
    // Injection points must ask for AtlasJumpTestManager, whatever the adapter and module method
    // are called.
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", new ProvidesDataseriesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", new ProvidesUacfDataseriesStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", new ProvidesJumpTestControllerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.api.UacfApiEnvironmentProvider", new ProvidesUacfApiEnvironmentProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.trainingplan.TrainingPlanSettings", new ProvidesTrainingPlanSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.BluetoothBroadcastReceiver", new ProvidesBluetoothBroadcastReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", new ProvidesAtlasShoeHomeListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.AtlasFirmwareLevel", new ProvideLatestFirmwareLevelProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.AtlasFirmwareData", new ProvideLatestFirmwareDataProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", new ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.activity.feed.ModerationHelper", new ProvideModerationHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", new ProvideAtlasOobeGearCallbackProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.social.wechat.WechatManager", new ProvideWechatManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.social.weibo.WeiboManager", new ProvideWeiboManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.push.PushServiceImpl", new ProvidePushServiceImplProvidesAdapter(module));
    // This key and the sync-settings preferences key are the only two qualified keys registered
    // here. An unqualified ImageCache request will not reach this binding.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForApplication()/com.velvadex.android.common.ImageCache", new ProvidesImageCacheProvidesAdapter(module));
  }

  /**
   * Calls {@link ApplicationModule#providesImageCache(android.content.Context)}
   */
  public static final class ProvidesImageCacheProvidesAdapter extends ProvidesBinding<ImageCache> {
    /**
     * The module instance that get delegates to. getBindings passes the same object to every
     * adapter, so any state the module keeps is shared by all 92 bindings.
     */
    private final ApplicationModule module;
    /**
     * Null until attach runs. The Linker calls attach before getDependencies or get, and calling
     * either of those first would fail on this field.
     */
    private Binding<Context> context;

    public ProvidesImageCacheProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the Linker caches the first ImageCache and
      // providesImageCache runs once per graph, however many classes inject it. The method name
      // string is descriptive; the key string is what lookups use.
      super("@com.velvadex.android.config.qualifier.ForApplication()/com.velvadex.android.common.ImageCache", true, "com.velvadex.android.config.module.ApplicationModule", "providesImageCache");
      this.module = module;
      // Marks the binding as library, so an ImageCache that nothing injects is not reported as
      // unused during validation.
      setLibrary(true);
    }

    /**
     * Asks for the application-qualified Context rather than a plain Context.
     * ApplicationModule.class is passed as the requester so that an unresolved key is reported
     * against this module. The binding returned may still be unlinked; the Linker completes it
     * before any get runs.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the Context binding so that validation can check completeness and detect cycles.
     * injectMembersBindings stays empty because a provides method has no members to inject.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Resolves the Context and forwards it. Because the binding is cached, the Linker reaches this
     * method once, on the first request.
     */
    @Override public ImageCache get() {
      return module.providesImageCache(context.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providePushServiceImpl(com.velvadex.android.push.UaPushManager, com.ua.zenvenix.activitystory.ActivityStoryManager)}
   */
  public static final class ProvidePushServiceImplProvidesAdapter extends ProvidesBinding<PushServiceImpl> {
    private final ApplicationModule module;
    /**
     * Both dependencies are registered as singletons in this module, so every PushServiceImpl
     * receives the same UaPushManager and the same ActivityStoryManager.
     */
    private Binding<UaPushManager> uaPushManager;
    private Binding<ActivityStoryManager> activityStoryManager;

    public ProvidePushServiceImplProvidesAdapter(ApplicationModule module) {
      // Not a singleton. Every injection point that receives PushServiceImpl triggers a new
      // providePushServiceImpl call; two services injecting it get two distinct objects built from
      // one shared pair of managers.
      super("com.velvadex.android.push.PushServiceImpl", false, "com.velvadex.android.config.module.ApplicationModule", "providePushServiceImpl");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The cast is unchecked, because requestBinding returns a wildcard binding. The key string
      // and the field's type argument must name the same type; otherwise the mismatch surfaces
      // only as a ClassCastException where the value is finally used.
      uaPushManager = (Binding<UaPushManager>) linker.requestBinding("com.velvadex.android.push.UaPushManager", ApplicationModule.class, getClass().getClassLoader());
      activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Lists both managers, so validation checks their own chains too: the application Context for
     * UaPushManager, and CustomUaProviderImpl with its five inputs for ActivityStoryManager.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaPushManager);
      getBindings.add(activityStoryManager);
    }

    @Override public PushServiceImpl get() {
      // Java evaluates arguments left to right. On the first call in a graph, UaPushManager is
      // created from the Context before ActivityStoryManager triggers provideUaProvider and its
      // chain.
      return module.providePushServiceImpl(uaPushManager.get(), activityStoryManager.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWeiboManager()}
   */
  public static final class ProvideWeiboManagerProvidesAdapter extends ProvidesBinding<WeiboManager> {
    private final ApplicationModule module;

    public ProvideWeiboManagerProvidesAdapter(ApplicationModule module) {
      // Unscoped and without dependencies, so the adapter needs no attach or getDependencies
      // override, and each request calls provideWeiboManager again. The same type is also a
      // members-injection entry point, which is a separate key.
      super("com.velvadex.android.social.weibo.WeiboManager", false, "com.velvadex.android.config.module.ApplicationModule", "provideWeiboManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the module method's result unchanged; this binding performs no members injection on
     * it.
     */
    @Override public WeiboManager get() {
      return module.provideWeiboManager();
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWechatManager()}
   */
  public static final class ProvideWechatManagerProvidesAdapter extends ProvidesBinding<WechatManager> {
    private final ApplicationModule module;

    public ProvideWechatManagerProvidesAdapter(ApplicationModule module) {
      // Same shape as the adapter above: no dependencies and no caching, so each injection point
      // gets a new provideWechatManager result.
      super("com.velvadex.android.social.wechat.WechatManager", false, "com.velvadex.android.config.module.ApplicationModule", "provideWechatManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * With no Binding fields to fill, this get has nothing to wait for and calls straight into the
     * module.
     */
    @Override public WechatManager get() {
      return module.provideWechatManager();
    }
  }

  /**
   * Calls {@link ApplicationModule#provideAtlasOobeGearCallback(com.velvadex.android.device.DeviceManagerWrapper, javax.inject.Provider, com.velvadex.android.event.EventBus, com.ua.zenvenix.gear.GearManager)}
   */
  public static final class ProvideAtlasOobeGearCallbackProvidesAdapter extends ProvidesBinding<AtlasOobeGearCallback> {
    private final ApplicationModule module;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    /**
     * Holds the binding for Provider<AtlasGearCreationTask>, not for the task itself. Dagger
     * builds that provider from the task's own binding, so the callback receives a factory and no
     * task exists until the callback calls get on it.
     */
    private Binding<Provider<AtlasGearCreationTask>> atlasGearCreationTaskProvider;
    private Binding<EventBus> eventBus;
    /**
     * GearManager is registered in this module as a singleton, so every callback created here
     * shares one instance.
     */
    private Binding<GearManager> gearManager;

    public ProvideAtlasOobeGearCallbackProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each injection builds a new callback. Its GearManager argument is
      // cached, while the wrapper and event bus are whatever their own modules supply.
      super("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", false, "com.velvadex.android.config.module.ApplicationModule", "provideAtlasOobeGearCallback");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationModule.class, getClass().getClassLoader());
      // The key must be the full Provider type string. Requesting the bare task key would instead
      // hand the module method a single task created while this callback is being built.
      atlasGearCreationTaskProvider = (Binding<Provider<AtlasGearCreationTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.AtlasGearCreationTask>", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * The Provider binding is reported like any other dependency. Validation therefore still
     * checks that AtlasGearCreationTask can be built, even though it is created lazily.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceManagerWrapper);
      getBindings.add(atlasGearCreationTaskProvider);
      getBindings.add(eventBus);
      getBindings.add(gearManager);
    }

    @Override public AtlasOobeGearCallback get() {
      // The four get calls run in argument order. Only the Provider defers work, so the wrapper,
      // bus and GearManager all exist, freshly made or cached, before provideAtlasOobeGearCallback
      // runs.
      return module.provideAtlasOobeGearCallback(deviceManagerWrapper.get(), atlasGearCreationTaskProvider.get(), eventBus.get(), gearManager.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideModerationHelper()}
   */
  public static final class ProvideModerationHelperProvidesAdapter extends ProvidesBinding<ModerationHelper> {
    private final ApplicationModule module;

    public ProvideModerationHelperProvidesAdapter(ApplicationModule module) {
      // Singleton with no dependencies. The first injection calls provideModerationHelper, and
      // every later injection receives that same object.
      super("com.velvadex.android.activity.feed.ModerationHelper", true, "com.velvadex.android.config.module.ApplicationModule", "provideModerationHelper");
      this.module = module;
      setLibrary(true);
    }

    /**
     * No attach step exists, so the module method takes no arguments from the graph.
     */
    @Override public ModerationHelper get() {
      return module.provideModerationHelper();
    }
  }

  /**
   * Calls {@link ApplicationModule#provideAtlasFirmwareIntegrationCallback(com.velvadex.android.device.atlas.AtlasFirmwareLevel, com.velvadex.android.device.atlas.AtlasFirmwareData)}
   */
  public static final class ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter extends ProvidesBinding<AtlasFirmwareIntegrationCallback> {
    private final ApplicationModule module;
    /**
     * Both firmware bindings are unscoped, so each run of get below calls
     * provideLatestFirmwareLevel and provideLatestFirmwareData again.
     */
    private Binding<AtlasFirmwareLevel> atlasFirmwareLevel;
    private Binding<AtlasFirmwareData> atlasFirmwareData;

    public ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter(ApplicationModule module) {
      // Also unscoped, so each injection builds a new callback that carries level and data objects
      // produced at that moment, not cached ones.
      super("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", false, "com.velvadex.android.config.module.ApplicationModule", "provideAtlasFirmwareIntegrationCallback");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Both keys are bound in this module by the two adapters that follow, so this callback needs
      // nothing from other modules.
      atlasFirmwareLevel = (Binding<AtlasFirmwareLevel>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareLevel", ApplicationModule.class, getClass().getClassLoader());
      atlasFirmwareData = (Binding<AtlasFirmwareData>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareData", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(atlasFirmwareLevel);
      getBindings.add(atlasFirmwareData);
    }

    @Override public AtlasFirmwareIntegrationCallback get() {
      // Worked case: injecting the callback into two places runs provideLatestFirmwareLevel twice,
      // provideLatestFirmwareData twice and provideAtlasFirmwareIntegrationCallback twice. The
      // level is always produced before the data.
      return module.provideAtlasFirmwareIntegrationCallback(atlasFirmwareLevel.get(), atlasFirmwareData.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideLatestFirmwareData()}
   */
  public static final class ProvideLatestFirmwareDataProvidesAdapter extends ProvidesBinding<AtlasFirmwareData> {
    private final ApplicationModule module;

    public ProvideLatestFirmwareDataProvidesAdapter(ApplicationModule module) {
      // Not cached. Each request, including each creation of the firmware integration callback,
      // calls provideLatestFirmwareData again.
      super("com.velvadex.android.device.atlas.AtlasFirmwareData", false, "com.velvadex.android.config.module.ApplicationModule", "provideLatestFirmwareData");
      this.module = module;
      setLibrary(true);
    }

    @Override public AtlasFirmwareData get() {
      return module.provideLatestFirmwareData();
    }
  }

  /**
   * Calls {@link ApplicationModule#provideLatestFirmwareLevel()}
   */
  public static final class ProvideLatestFirmwareLevelProvidesAdapter extends ProvidesBinding<AtlasFirmwareLevel> {
    private final ApplicationModule module;

    public ProvideLatestFirmwareLevelProvidesAdapter(ApplicationModule module) {
      // Not cached and without dependencies. Its only consumer in this module is the firmware
      // integration callback adapter.
      super("com.velvadex.android.device.atlas.AtlasFirmwareLevel", false, "com.velvadex.android.config.module.ApplicationModule", "provideLatestFirmwareLevel");
      this.module = module;
      setLibrary(true);
    }

    @Override public AtlasFirmwareLevel get() {
      return module.provideLatestFirmwareLevel();
    }
  }

  /**
   * Calls {@link ApplicationModule#providesAtlasShoeHomeListener(android.content.Context)}
   */
  public static final class ProvidesAtlasShoeHomeListenerProvidesAdapter extends ProvidesBinding<AtlasShoeHomeListener> {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvidesAtlasShoeHomeListenerProvidesAdapter(ApplicationModule module) {
      // Cached, unlike BluetoothBroadcastReceiver below, so all injection points share one
      // listener. The type is also listed as a members-injection entry point under its separate
      // "members/" key.
      super("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", true, "com.velvadex.android.config.module.ApplicationModule", "providesAtlasShoeHomeListener");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the same qualified Context key as ImageCache, so both receive whatever that one
      // binding supplies.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Reached once per graph because of the singleton flag. Later requests return the cached
     * listener without touching the Context binding.
     */
    @Override public AtlasShoeHomeListener get() {
      return module.providesAtlasShoeHomeListener(context.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesBluetoothBroadcastReceiver(android.content.Context)}
   */
  public static final class ProvidesBluetoothBroadcastReceiverProvidesAdapter extends ProvidesBinding<BluetoothBroadcastReceiver> {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvidesBluetoothBroadcastReceiverProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each request yields a new receiver from
      // providesBluetoothBroadcastReceiver. Code that registers one injected instance and
      // unregisters a separately injected one is handling two different objects.
      super("com.velvadex.android.device.BluetoothBroadcastReceiver", false, "com.velvadex.android.config.module.ApplicationModule", "providesBluetoothBroadcastReceiver");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Uses the application-qualified Context like the other Context consumers here; an
      // unqualified Context key would not match.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public BluetoothBroadcastReceiver get() {
      // Resolves the Context on every call, because the receiver itself is never cached by this
      // binding.
      return module.providesBluetoothBroadcastReceiver(context.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesTrainingPlanSettings()}
   */
  public static final class ProvidesTrainingPlanSettingsProvidesAdapter extends ProvidesBinding<TrainingPlanSettings> {
    private final ApplicationModule module;

    public ProvidesTrainingPlanSettingsProvidesAdapter(ApplicationModule module) {
      // Unscoped and without dependencies. Every injection calls providesTrainingPlanSettings
      // again, so two holders get separate objects unless that method itself returns a shared one.
      super("com.velvadex.android.trainingplan.TrainingPlanSettings", false, "com.velvadex.android.config.module.ApplicationModule", "providesTrainingPlanSettings");
      this.module = module;
      setLibrary(true);
    }

    @Override public TrainingPlanSettings get() {
      return module.providesTrainingPlanSettings();
    }
  }

  /**
   * Calls {@link ApplicationModule#providesUacfApiEnvironmentProvider(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvidesUacfApiEnvironmentProviderProvidesAdapter extends ProvidesBinding<UacfApiEnvironmentProvider> {
    private final ApplicationModule module;
    /**
     * UacfSdkConfig is a singleton. This binding and six others below request the same key, so all
     * seven SDK-facing bindings read one shared configuration object.
     */
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesUacfApiEnvironmentProviderProvidesAdapter(ApplicationModule module) {
      // Not cached, so each request reruns providesUacfApiEnvironmentProvider. Only the first SDK
      // request in the graph triggers providesUasdkConfig.
      super("io.uacf.core.api.UacfApiEnvironmentProvider", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfApiEnvironmentProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfApiEnvironmentProvider get() {
      // Worked case: three injections of this provider call providesUacfApiEnvironmentProvider
      // three times and providesUasdkConfig at most once.
      return module.providesUacfApiEnvironmentProvider(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesJumpTestController(com.velvadex.android.device.DeviceManagerWrapper)}
   */
  public static final class ProvidesJumpTestControllerProvidesAdapter extends ProvidesBinding<AtlasJumpTestController> {
    private final ApplicationModule module;
    /**
     * DeviceManagerWrapper is not bound in this module. The module is declared incomplete, so that
     * binding is expected from another module in the graph.
     */
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;

    public ProvidesJumpTestControllerProvidesAdapter(ApplicationModule module) {
      // Unscoped, so each injection gets a new controller. Whether those controllers share a
      // wrapper depends on how the wrapper's binding is scoped where it is defined.
      super("com.ua.qualevel.control.jumptest.AtlasJumpTestController", false, "com.velvadex.android.config.module.ApplicationModule", "providesJumpTestController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceManagerWrapper);
    }

    @Override public AtlasJumpTestController get() {
      // Passes the wrapper straight through. The controller is the only product here; nothing in
      // this module requests it.
      return module.providesJumpTestController(deviceManagerWrapper.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesUacfDataseriesStore(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvidesUacfDataseriesStoreProvidesAdapter extends ProvidesBinding<UacfDataseriesStore> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesUacfDataseriesStoreProvidesAdapter(ApplicationModule module) {
      // Not a singleton. Two bindings here consume it, AtlasJumpTestManager and the sync op
      // delegate. Each time either is created, providesUacfDataseriesStore runs again, so they
      // hold separate store objects unless that method returns a shared one.
      super("io.uacf.dataseries.sdk.UacfDataseriesStore", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfDataseriesStore");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfDataseriesStore get() {
      // Each call gets the cached UacfSdkConfig. Worked case: creating three op delegates and one
      // AtlasJumpTestManager runs this method four times, but providesUasdkConfig only once.
      return module.providesUacfDataseriesStore(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesDataseriesManager(io.uacf.dataseries.sdk.UacfDataseriesStore)}
   */
  public static final class ProvidesDataseriesManagerProvidesAdapter extends ProvidesBinding<AtlasJumpTestManager> {
    private final ApplicationModule module;
    /**
     * Holds the data-series store binding. Despite the adapter and method names, the type this
     * adapter produces is AtlasJumpTestManager.
     */
    private Binding<UacfDataseriesStore> store;

    public ProvidesDataseriesManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the store handed over at first creation is the only one this manager ever
      // receives, even though the store binding itself is not cached.
      super("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesDataseriesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      store = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override public AtlasJumpTestManager get() {
      // Reached once per graph. The store is resolved, and so created anew, only for this first
      // call.
      return module.providesDataseriesManager(store.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesVariantSdk(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvidesVariantSdkProvidesAdapter extends ProvidesBinding<UacfVariantSdk> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesVariantSdkProvidesAdapter(ApplicationModule module) {
      // Not cached, so every injection calls providesVariantSdk, and each call receives the one
      // cached UacfSdkConfig.
      super("io.uacf.rollouts.sdk.UacfVariantSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesVariantSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfVariantSdk get() {
      // Rebuilt for each requester. Nothing in this module consumes the variant SDK, so only
      // outside injection points cause these calls.
      return module.providesVariantSdk(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideClientEventsSdk(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvideClientEventsSdkProvidesAdapter extends ProvidesBinding<UacfClientEventsSdk> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvideClientEventsSdkProvidesAdapter(ApplicationModule module) {
      // Unscoped like the variant SDK, so repeat requests call provideClientEventsSdk again with
      // the same shared configuration.
      super("io.uacf.clientevents.sdk.UacfClientEventsSdk", false, "com.velvadex.android.config.module.ApplicationModule", "provideClientEventsSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfClientEventsSdk get() {
      return module.provideClientEventsSdk(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesNotificationSdk(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvidesNotificationSdkProvidesAdapter extends ProvidesBinding<UacfNotificationSdk> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesNotificationSdkProvidesAdapter(ApplicationModule module) {
      // Also unscoped. Of the seven UacfSdkConfig consumers, only the auth provider and the
      // identity SDK are cached.
      super("io.uacf.inbox.sdk.UacfNotificationSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfNotificationSdk get() {
      // Unrelated to the two notification manager bindings further down, which are built from
      // CustomUaProviderImpl, not from the SDK configuration.
      return module.providesNotificationSdk(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesAuthProvider(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvidesAuthProviderProvidesAdapter extends ProvidesBinding<UacfAuthProvider> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesAuthProviderProvidesAdapter(ApplicationModule module) {
      // Singleton. Both the sync scheduler delegate and the sync-settings preferences request this
      // key, and both receive the one instance providesAuthProvider creates.
      super("io.uacf.core.auth.UacfAuthProvider", true, "com.velvadex.android.config.module.ApplicationModule", "providesAuthProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfAuthProvider get() {
      // Reached through two paths during sync setup, the preferences and the scheduler delegate.
      // Whichever asks first triggers the only call to providesAuthProvider.
      return module.providesAuthProvider(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUacfIdentitySdk(com.velvadex.android.config.UacfSdkConfig)}
   */
  public static final class ProvideUacfIdentitySdkProvidesAdapter extends ProvidesBinding<UacfIdentitySdk> {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvideUacfIdentitySdkProvidesAdapter(ApplicationModule module) {
      // Cached like the auth provider. No binding in this module requests it, and the library flag
      // keeps it from being reported as unused.
      super("com.fennora.identity.sdk.UacfIdentitySdk", true, "com.velvadex.android.config.module.ApplicationModule", "provideUacfIdentitySdk");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override public UacfIdentitySdk get() {
      return module.provideUacfIdentitySdk(uacfSdkConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesUasdkConfig(android.content.Context, com.velvadex.android.auth.ClientId, okhttp3.OkHttpClient)}
   */
  public static final class ProvidesUasdkConfigProvidesAdapter extends ProvidesBinding<UacfSdkConfig> {
    private final ApplicationModule module;
    /**
     * The application Context, ClientId and the shared OkHttpClient are the three inputs from
     * which every SDK binding above derives its configuration.
     */
    private Binding<Context> context;
    private Binding<ClientId> clientId;
    private Binding<OkHttpClient> okHttpClient;

    public ProvidesUasdkConfigProvidesAdapter(ApplicationModule module) {
      // Singleton and the root of the SDK chain. The first request for any of the seven SDK
      // bindings runs providesUasdkConfig once, and every later request reuses that result.
      super("com.velvadex.android.config.UacfSdkConfig", true, "com.velvadex.android.config.module.ApplicationModule", "providesUasdkConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      // Requests the same OkHttpClient key as provideUaProvider. That binding is cached, so the
      // SDK configuration and CustomUaProviderImpl share one client.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(clientId);
      getBindings.add(okHttpClient);
    }

    @Override public UacfSdkConfig get() {
      // Order on the first call: the Context, then ClientId, then providesOkHttpClient (which asks
      // for the Context, ClientId and AppConfig itself), then this method.
      return module.providesUasdkConfig(context.get(), clientId.get(), okHttpClient.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncScheduler(com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate, com.velvadex.android.event.EventBus)}
   */
  public static final class ProvidesSyncSchedulerProvidesAdapter extends ProvidesBinding<MmfSyncScheduler> {
    private final ApplicationModule module;
    /**
     * The top of the sync chain: scheduler, scheduler delegate, scheduler engine, engine delegate,
     * op delegate.
     */
    private Binding<MmfSyncSchedulerDelegate> delegate;
    private Binding<EventBus> eventBus;

    public ProvidesSyncSchedulerProvidesAdapter(ApplicationModule module) {
      // Singleton. Below it in the chain, everything is cached too except the op delegate, the
      // sync-settings preferences, the data-series store and each op.
      super("com.velvadex.android.sync.engine.MmfSyncScheduler", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncScheduler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      delegate = (Binding<MmfSyncSchedulerDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", ApplicationModule.class, getClass().getClassLoader());
      // EventBus comes from another module. The engine delegate, the OOBE gear callback and
      // CustomUaProviderImpl request the same key.
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
      getBindings.add(eventBus);
    }

    @Override public MmfSyncScheduler get() {
      // First request, traced: providesSyncSchedulerDelegate needs the engine, so
      // providesSyncEngine runs. The engine needs its delegate, so providesSyncEngineDelegate runs
      // once the op delegate has been built from FeatureChecker, the preferences (auth provider,
      // SDK config, OkHttpClient) and the data-series store. The chain then unwinds, the EventBus
      // is resolved last, and this method runs.
      return module.providesSyncScheduler(delegate.get(), eventBus.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncSchedulerDelegate(com.fennora.sync.engine.UacfSchedulerEngine, io.uacf.core.auth.UacfAuthProvider)}
   */
  public static final class ProvidesSyncSchedulerDelegateProvidesAdapter extends ProvidesBinding<MmfSyncSchedulerDelegate> {
    private final ApplicationModule module;
    /**
     * Named for a sync service, but the binding it holds is the scheduler engine for MmfSyncGroup
     * produced by providesSyncEngine.
     */
    private Binding<UacfSchedulerEngine<MmfSyncGroup>> mmfSyncService;
    private Binding<UacfAuthProvider> authProvider;

    public ProvidesSyncSchedulerDelegateProvidesAdapter(ApplicationModule module) {
      // Singleton, so the scheduler and anything else injecting this delegate share one engine
      // reference.
      super("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSchedulerDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      mmfSyncService = (Binding<UacfSchedulerEngine<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
      // Requests the same auth provider key as the sync-settings preferences, so both end up with
      // one instance.
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mmfSyncService);
      getBindings.add(authProvider);
    }

    @Override public MmfSyncSchedulerDelegate get() {
      // The engine is resolved first, and building it creates the auth provider through the
      // preferences. By the time authProvider.get runs, it returns the instance already cached.
      return module.providesSyncSchedulerDelegate(mmfSyncService.get(), authProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncEngineDelegate(javax.inject.Provider, com.velvadex.android.event.EventBus, com.velvadex.android.sync.engine.MmfSyncOpDelegate, javax.inject.Provider, javax.inject.Provider)}
   */
  public static final class ProvidesSyncEngineDelegateProvidesAdapter extends ProvidesBinding<UacfSchedulerEngineDelegate<MmfSyncGroup>> {
    private final ApplicationModule module;
    /**
     * Three of the five dependencies are Provider bindings, for SyncOpBase, DataseriesOp and
     * SHealthOp. The delegate can therefore obtain an op of each kind when it needs one, instead
     * of holding one op built at injection time.
     */
    private Binding<Provider<SyncOpBase>> syncOpProvider;
    private Binding<EventBus> eventBus;
    /**
     * Resolved once and kept for good, because this whole binding is a singleton; the ops it later
     * creates each get their own op delegate.
     */
    private Binding<MmfSyncOpDelegate> mmfSyncOpDelegate;
    private Binding<Provider<DataseriesOp>> dataseriesOpProvider;
    private Binding<Provider<SHealthOp>> sHealthOpProvider;

    public ProvidesSyncEngineDelegateProvidesAdapter(ApplicationModule module) {
      // Singleton, so providesSyncEngineDelegate runs once. SyncOpBase is not cached, so each get
      // on the op provider runs providesSyncV2Op again, which builds a new MmfSyncOpDelegate.
      super("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngineDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // SyncOpBase is bound below in this module. DataseriesOp and SHealthOp are not, so their
      // Provider keys rely on bindings elsewhere in the graph.
      syncOpProvider = (Binding<Provider<SyncOpBase>>) linker.requestBinding("javax.inject.Provider<com.fennora.sync.provider.internal.model.SyncOpBase>", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      mmfSyncOpDelegate = (Binding<MmfSyncOpDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", ApplicationModule.class, getClass().getClassLoader());
      dataseriesOpProvider = (Binding<Provider<DataseriesOp>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.DataseriesOp>", ApplicationModule.class, getClass().getClassLoader());
      sHealthOpProvider = (Binding<Provider<SHealthOp>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.SHealthOp>", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Validation follows the Provider bindings into the op bindings. A gap in SyncOpBase's own
     * dependencies is therefore reported here even though no op is built yet.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(syncOpProvider);
      getBindings.add(eventBus);
      getBindings.add(mmfSyncOpDelegate);
      getBindings.add(dataseriesOpProvider);
      getBindings.add(sHealthOpProvider);
    }

    @Override public UacfSchedulerEngineDelegate<MmfSyncGroup> get() {
      // Worked case: when the delegate later asks its SyncOpBase provider three times,
      // providesSyncV2Op and providesSyncV2OpDelegate each run three times, and the preferences
      // and data-series store are each produced three more times.
      return module.providesSyncEngineDelegate(syncOpProvider.get(), eventBus.get(), mmfSyncOpDelegate.get(), dataseriesOpProvider.get(), sHealthOpProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncV2Op(com.velvadex.android.sync.engine.MmfSyncOpDelegate)}
   */
  public static final class ProvidesSyncV2OpProvidesAdapter extends ProvidesBinding<SyncOpBase> {
    private final ApplicationModule module;
    /**
     * The op delegate each op is created with. A new one is produced for each op because that
     * binding is unscoped.
     */
    private Binding<MmfSyncOpDelegate> delegate;

    public ProvidesSyncV2OpProvidesAdapter(ApplicationModule module) {
      // Not cached. This binding is meant to be called repeatedly through Provider<SyncOpBase>,
      // each call returning a new op from providesSyncV2Op.
      super("com.fennora.sync.provider.internal.model.SyncOpBase", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2Op");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      delegate = (Binding<MmfSyncOpDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
    }

    @Override public SyncOpBase get() {
      // Resolves a fresh op delegate before each op, so two ops never share one through this
      // binding.
      return module.providesSyncV2Op(delegate.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncV2OpDelegate(com.velvadex.android.checker.FeatureChecker, android.content.SharedPreferences, io.uacf.dataseries.sdk.UacfDataseriesStore)}
   */
  public static final class ProvidesSyncV2OpDelegateProvidesAdapter extends ProvidesBinding<MmfSyncOpDelegate> {
    private final ApplicationModule module;
    private Binding<FeatureChecker> featureChecker;
    /**
     * Bound to the sync-settings qualified preferences, not to a plain SharedPreferences key.
     */
    private Binding<SharedPreferences> prefs;
    private Binding<UacfDataseriesStore> uacfDataseriesStore;

    public ProvidesSyncV2OpDelegateProvidesAdapter(ApplicationModule module) {
      // Unscoped. The engine delegate keeps one, and every SyncOpBase creation makes another, so
      // ops do not share a delegate instance with the engine delegate.
      super("com.velvadex.android.sync.engine.MmfSyncOpDelegate", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2OpDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationModule.class, getClass().getClassLoader());
      // The qualifier text must match exactly, including value=sync-settings. A request with
      // another name, or with no name, would not resolve to the preferences bound below.
      prefs = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
      uacfDataseriesStore = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(featureChecker);
      getBindings.add(prefs);
      getBindings.add(uacfDataseriesStore);
    }

    @Override public MmfSyncOpDelegate get() {
      // Arguments resolve in order: FeatureChecker from another module, then the preferences, then
      // the data-series store. The last two rerun their provider methods on every call because
      // neither is cached.
      return module.providesSyncV2OpDelegate(featureChecker.get(), prefs.get(), uacfDataseriesStore.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncSettingsPrefs(android.content.Context, io.uacf.core.auth.UacfAuthProvider)}
   */
  public static final class ProvidesSyncSettingsPrefsProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final ApplicationModule module;
    private Binding<Context> context;
    /**
     * Passed to providesSyncSettingsPrefs together with the Context. Requesting the preferences
     * therefore forces the auth provider, and through it the SDK configuration and OkHttpClient,
     * to exist first.
     */
    private Binding<UacfAuthProvider> authProvider;

    public ProvidesSyncSettingsPrefsProvidesAdapter(ApplicationModule module) {
      // Not a singleton. Each op delegate creation asks for the preferences again and gets
      // whatever providesSyncSettingsPrefs returns at that moment; nothing here caches the result.
      super("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSettingsPrefs");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(authProvider);
    }

    @Override public SharedPreferences get() {
      // The Context resolves before the auth provider; after the first call, the auth provider
      // comes from its cache.
      return module.providesSyncSettingsPrefs(context.get(), authProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesSyncEngine(android.content.Context, com.fennora.sync.engine.UacfSchedulerEngineDelegate)}
   */
  public static final class ProvidesSyncEngineProvidesAdapter extends ProvidesBinding<UacfSchedulerEngine<MmfSyncGroup>> {
    private final ApplicationModule module;
    private Binding<Context> context;
    /**
     * The engine delegate for MmfSyncGroup. It is a singleton, so the engine and anything else
     * asking for that key share it.
     */
    private Binding<UacfSchedulerEngineDelegate<MmfSyncGroup>> delegate;

    public ProvidesSyncEngineProvidesAdapter(ApplicationModule module) {
      // Singleton, and the one engine binding for that group type, which the scheduler delegate
      // reaches through the generic key.
      super("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      delegate = (Binding<UacfSchedulerEngineDelegate<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(delegate);
    }

    @Override public UacfSchedulerEngine<MmfSyncGroup> get() {
      // The Context is resolved before the delegate, so it exists before the delegate chain (op
      // delegate, preferences, auth provider, SDK config) is built.
      return module.providesSyncEngine(context.get(), delegate.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideMfpApiManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideMfpApiManagerProvidesAdapter extends ProvidesBinding<MfpApiManager> {
    private final ApplicationModule module;
    /**
     * CustomUaProviderImpl is the shared singleton that fifty of this module's bindings, including
     * this one, take as input.
     */
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideMfpApiManagerProvidesAdapter(ApplicationModule module) {
      // Singleton. If nothing has created CustomUaProviderImpl yet, the first creation of this
      // manager also builds that provider and its five inputs.
      super("com.velvadex.android.api.MfpApiManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideMfpApiManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public MfpApiManager get() {
      return module.provideMfpApiManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideRemoteConnectionInternalManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideRemoteConnectionInternalManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionInternalManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionInternalManagerProvidesAdapter(ApplicationModule module) {
      // Cached, and one of the managers built from CustomUaProviderImpl. No binding in this module
      // requests it.
      super("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionInternalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionInternalManager get() {
      // Returns the manager built from the shared provider; a repeat request gets the cached
      // instance without reaching this method.
      return module.provideRemoteConnectionInternalManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideJalriNo()}
   */
  public static final class ProvideJalriNoProvidesAdapter extends ProvidesBinding<JalriNo> {
    private final ApplicationModule module;

    public ProvideJalriNoProvidesAdapter(ApplicationModule module) {
      // Singleton with no dependencies; provideJalriNo runs at most once.
      super("com.jalrino.android.sdk.JalriNo", true, "com.velvadex.android.config.module.ApplicationModule", "provideJalriNo");
      this.module = module;
      setLibrary(true);
    }

    @Override public JalriNo get() {
      return module.provideJalriNo();
    }
  }

  /**
   * Calls {@link ApplicationModule#providesOkHttpClient(android.content.Context, com.velvadex.android.auth.ClientId, com.velvadex.android.config.AppConfig)}
   */
  public static final class ProvidesOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<ClientId> clientId;
    /**
     * AppConfig is requested only by this binding in the module; none of the other adapters here
     * depend on it directly.
     */
    private Binding<AppConfig> appConfig;

    public ProvidesOkHttpClientProvidesAdapter(ApplicationModule module) {
      // Singleton, so the SDK configuration and CustomUaProviderImpl receive the same client.
      // Unscoped, each would receive a separate client from its own providesOkHttpClient call.
      super("okhttp3.OkHttpClient", true, "com.velvadex.android.config.module.ApplicationModule", "providesOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(clientId);
      getBindings.add(appConfig);
    }

    @Override public OkHttpClient get() {
      // The Context, ClientId and AppConfig all come from outside this module. The Context and
      // ClientId keys are the same ones UacfSdkConfig and CustomUaProviderImpl request.
      return module.providesOkHttpClient(context.get(), clientId.get(), appConfig.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideJobDao(com.velvadex.android.dal.job.JobDatabase)}
   */
  public static final class ProvideJobDaoProvidesAdapter extends ProvidesBinding<PendingJobsDao> {
    private final ApplicationModule module;
    /**
     * JobDatabase is bound outside this module, and this is the only binding here that uses it.
     */
    private Binding<JobDatabase> jobDatabase;

    public ProvideJobDaoProvidesAdapter(ApplicationModule module) {
      // Cached, so every user shares the one PendingJobsDao obtained from the database at the
      // first request.
      super("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideJobDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      jobDatabase = (Binding<JobDatabase>) linker.requestBinding("com.velvadex.android.dal.job.JobDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(jobDatabase);
    }

    @Override public PendingJobsDao get() {
      return module.provideJobDao(jobDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providePoiSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvidePoiSettingsDaoProvidesAdapter extends ProvidesBinding<PoiSettingsDao> {
    private final ApplicationModule module;
    /**
     * Shares the SettingsDatabase key with the six other settings DAO adapters that follow.
     */
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvidePoiSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached. providePoiSettingsDao runs once, on the first request, taking the database from
      // its binding at that time.
      super("com.velvadex.android.dal.settings.poi.PoiSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "providePoiSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public PoiSettingsDao get() {
      return module.providePoiSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideFeedSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideFeedSettingsDaoProvidesAdapter extends ProvidesBinding<FeedSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideFeedSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Same pattern as the PoiSettingsDao adapter: one cached FeedSettingsDao, taken from
      // SettingsDatabase on first use.
      super("com.velvadex.android.dal.settings.feed.FeedSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFeedSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public FeedSettingsDao get() {
      // Each DAO adapter resolves SettingsDatabase separately at its own first request; the DAO
      // adapters never pass a database to one another.
      return module.provideFeedSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideRecordSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideRecordSettingsDaoProvidesAdapter extends ProvidesBinding<RecordSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideRecordSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached RecordSettingsDao. Whether the seven DAOs share one database object depends on how
      // the SettingsDatabase binding is scoped where it is defined.
      super("com.velvadex.android.dal.settings.record.RecordSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideRecordSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public RecordSettingsDao get() {
      return module.provideRecordSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideSensorSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideSensorSettingsDaoProvidesAdapter extends ProvidesBinding<SensorSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideSensorSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached SensorSettingsDao. Every DAO adapter reports SettingsDatabase through
      // getDependencies, so if that key is not bound, validation flags all seven.
      super("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideSensorSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public SensorSettingsDao get() {
      return module.provideSensorSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideGearSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideGearSettingsDaoProvidesAdapter extends ProvidesBinding<GearSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideGearSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached GearSettingsDao. It is a separate key from the GearManager binding, which comes
      // from CustomUaProviderImpl instead.
      super("com.velvadex.android.dal.settings.gear.GearSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public GearSettingsDao get() {
      return module.provideGearSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideFitSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideFitSettingsDaoProvidesAdapter extends ProvidesBinding<FitSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideFitSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached FitSettingsDao, taken from SettingsDatabase on first request like its siblings.
      super("com.velvadex.android.dal.settings.fit.FitSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFitSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public FitSettingsDao get() {
      return module.provideFitSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideVoiceSettingsDao(com.velvadex.android.dal.settings.SettingsDatabase)}
   */
  public static final class ProvideVoiceSettingsDaoProvidesAdapter extends ProvidesBinding<VoiceSettingsDao> {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideVoiceSettingsDaoProvidesAdapter(ApplicationModule module) {
      // Cached VoiceSettingsDao. It is the first DAO registered in getBindings, though the last
      // one defined here; the order has no effect on resolution.
      super("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideVoiceSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override public VoiceSettingsDao get() {
      return module.provideVoiceSettingsDao(settingsDatabase.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserGearManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserGearManagerProvidesAdapter extends ProvidesBinding<UserGearManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGearManagerProvidesAdapter(ApplicationModule module) {
      // Cached. One of the many managers that differ only in key and module method, and all take
      // the shared CustomUaProviderImpl.
      super("com.ua.zenvenix.gear.user.UserGearManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGearManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserGearManager get() {
      // On the first request in a graph, uaProvider.get may build CustomUaProviderImpl; afterwards
      // it returns the cached provider.
      return module.provideUserGearManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideModerationManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideModerationManagerProvidesAdapter extends ProvidesBinding<ModerationManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideModerationManagerProvidesAdapter(ApplicationModule module) {
      // Cached. In this module it is not connected to ModerationHelper, which has no dependencies
      // and does not receive this manager.
      super("com.ua.zenvenix.moderation.ModerationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideModerationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ModerationManager get() {
      return module.provideModerationManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideFilemobileCredentialManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideFilemobileCredentialManagerProvidesAdapter extends ProvidesBinding<FilemobileCredentialManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideFilemobileCredentialManagerProvidesAdapter(ApplicationModule module) {
      // Cached manager built from CustomUaProviderImpl, like InternalTokenCredentialManager
      // further down.
      super("com.ua.zenvenix.authentication.FilemobileCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFilemobileCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FilemobileCredentialManager get() {
      return module.provideFilemobileCredentialManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideHearRateZoneManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideHearRateZoneManagerProvidesAdapter extends ProvidesBinding<HeartRateZonesManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideHearRateZoneManagerProvidesAdapter(ApplicationModule module) {
      // The key names HeartRateZonesManager while the module method is provideHearRateZoneManager.
      // Requesters must use the key's spelling; the method name only matters to this adapter's get
      // call.
      super("com.ua.zenvenix.heartrate.HeartRateZonesManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideHearRateZoneManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public HeartRateZonesManager get() {
      return module.provideHearRateZoneManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providePromotionalManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidePromotionalManagerProvidesAdapter extends ProvidesBinding<PromotionalManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePromotionalManagerProvidesAdapter(ApplicationModule module) {
      // Cached. Like most managers here, no other binding in this module requests it.
      super("com.ua.zenvenix.internal.promotional.PromotionalManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePromotionalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PromotionalManager get() {
      return module.providePromotionalManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWeatherManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideWeatherManagerProvidesAdapter extends ProvidesBinding<WeatherManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWeatherManagerProvidesAdapter(ApplicationModule module) {
      // Cached WeatherManager. WeatherAssociationManager, defined next, is a separate singleton
      // created from the same CustomUaProviderImpl.
      super("com.ua.zenvenix.internal.weather.WeatherManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WeatherManager get() {
      return module.provideWeatherManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWeatherAssociationManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideWeatherAssociationManagerProvidesAdapter extends ProvidesBinding<WeatherAssociationManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWeatherAssociationManagerProvidesAdapter(ApplicationModule module) {
      // Cached. The association manager and the weather manager resolve the provider independently
      // but receive the same cached instance.
      super("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WeatherAssociationManager get() {
      return module.provideWeatherAssociationManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideTrainingPlanProgramManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideTrainingPlanProgramManagerProvidesAdapter extends ProvidesBinding<TrainingPlanProgramManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanProgramManagerProvidesAdapter(ApplicationModule module) {
      // Cached. The five training plan manager bindings each call their own module method with the
      // same provider, and none depends on another.
      super("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanProgramManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanProgramManager get() {
      return module.provideTrainingPlanProgramManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideSponsorCampaignManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideSponsorCampaignManagerProvidesAdapter extends ProvidesBinding<SponsorCampaignManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideSponsorCampaignManagerProvidesAdapter(ApplicationModule module) {
      // Cached SponsorCampaignManager. The RatingCampaignManager binding below is a different key
      // with a different module method.
      super("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorCampaignManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public SponsorCampaignManager get() {
      return module.provideSponsorCampaignManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideTrainingPlanWorkoutStatsManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter extends ProvidesBinding<TrainingPlanWorkoutStatsManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(ApplicationModule module) {
      // Cached; on its first request it shares, rather than builds, the provider whenever another
      // manager has already created it.
      super("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanWorkoutStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanWorkoutStatsManager get() {
      return module.provideTrainingPlanWorkoutStatsManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideTrainingPlanSessionManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideTrainingPlanSessionManagerProvidesAdapter extends ProvidesBinding<TrainingPlanSessionManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanSessionManagerProvidesAdapter(ApplicationModule module) {
      // Cached session manager, independent of the other training plan managers and of
      // TrainingPlanSettings, which is unscoped and takes no input.
      super("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanSessionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanSessionManager get() {
      return module.provideTrainingPlanSessionManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideTrainingPlanDynamicManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideTrainingPlanDynamicManagerProvidesAdapter extends ProvidesBinding<TrainingPlanDynamicManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanDynamicManagerProvidesAdapter(ApplicationModule module) {
      // Cached dynamic training plan manager. Its key's package path sits beside the workout stats
      // and program keys, but the bindings are unrelated.
      super("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanDynamicManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanDynamicManager get() {
      return module.provideTrainingPlanDynamicManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideTrainingPlanRecurringManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideTrainingPlanRecurringManagerProvidesAdapter extends ProvidesBinding<TrainingPlanRecurringManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanRecurringManagerProvidesAdapter(ApplicationModule module) {
      // Cached recurring training plan manager, built once from the shared provider.
      super("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanRecurringManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TrainingPlanRecurringManager get() {
      return module.provideTrainingPlanRecurringManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserGoalProgressManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserGoalProgressManagerProvidesAdapter extends ProvidesBinding<UserGoalProgressManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGoalProgressManagerProvidesAdapter(ApplicationModule module) {
      // Cached. Goal progress and goal managers are independent singletons; neither is passed to
      // the other here.
      super("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalProgressManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserGoalProgressManager get() {
      return module.provideUserGoalProgressManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserGoalManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserGoalManagerProvidesAdapter extends ProvidesBinding<UserGoalManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGoalManagerProvidesAdapter(ApplicationModule module) {
      // Cached UserGoalManager, created on first request from the shared provider.
      super("com.ua.zenvenix.internal.usergoal.UserGoalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserGoalManager get() {
      return module.provideUserGoalManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideLiveTrackingManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideLiveTrackingManagerProvidesAdapter extends ProvidesBinding<LiveTrackingManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideLiveTrackingManagerProvidesAdapter(ApplicationModule module) {
      // Cached LiveTrackingManager; no binding in this module consumes it.
      super("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideLiveTrackingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public LiveTrackingManager get() {
      return module.provideLiveTrackingManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideGroupLeaderBoardManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideGroupLeaderBoardManagerProvidesAdapter extends ProvidesBinding<GroupLeaderboardManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideGroupLeaderBoardManagerProvidesAdapter(ApplicationModule module) {
      // The key spells GroupLeaderboardManager with a lowercase b, while the method is
      // provideGroupLeaderBoardManager. Injection points must use the type's own spelling.
      super("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGroupLeaderBoardManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupLeaderboardManager get() {
      return module.provideGroupLeaderBoardManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideBrandChallengeManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideBrandChallengeManagerProvidesAdapter extends ProvidesBinding<BrandChallengeManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideBrandChallengeManagerProvidesAdapter(ApplicationModule module) {
      // Cached BrandChallengeManager built from the shared provider.
      super("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideBrandChallengeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public BrandChallengeManager get() {
      return module.provideBrandChallengeManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesGroupInviteManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesGroupInviteManagerProvidesAdapter extends ProvidesBinding<GroupInviteManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupInviteManagerProvidesAdapter(ApplicationModule module) {
      // Cached. The three group managers (group, group user, group invite) and the leaderboard
      // manager are separate singletons with no links between them here.
      super("com.ua.zenvenix.group.invite.GroupInviteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupInviteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupInviteManager get() {
      return module.providesGroupInviteManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesGroupUserManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesGroupUserManagerProvidesAdapter extends ProvidesBinding<GroupUserManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupUserManagerProvidesAdapter(ApplicationModule module) {
      // Cached GroupUserManager, resolved from the provider on first request.
      super("com.ua.zenvenix.group.user.GroupUserManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupUserManager get() {
      return module.providesGroupUserManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesGroupManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesGroupManagerProvidesAdapter extends ProvidesBinding<GroupManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupManagerProvidesAdapter(ApplicationModule module) {
      // Cached GroupManager; the user and invite managers above do not receive it.
      super("com.ua.zenvenix.group.GroupManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GroupManager get() {
      return module.providesGroupManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesActivityTypeManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesActivityTypeManagerProvidesAdapter extends ProvidesBinding<ActivityTypeManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesActivityTypeManagerProvidesAdapter(ApplicationModule module) {
      // Cached ActivityTypeManager built from the shared provider.
      super("com.ua.zenvenix.activitytype.ActivityTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesActivityTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActivityTypeManager get() {
      return module.providesActivityTypeManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideEmailMarketingManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideEmailMarketingManagerProvidesAdapter extends ProvidesBinding<EmailMarketingManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideEmailMarketingManagerProvidesAdapter(ApplicationModule module) {
      // Cached EmailMarketingManager; nothing in this module requests it.
      super("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideEmailMarketingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public EmailMarketingManager get() {
      return module.provideEmailMarketingManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWorkoutRatingManger(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideWorkoutRatingMangerProvidesAdapter extends ProvidesBinding<WorkoutRatingManger> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWorkoutRatingMangerProvidesAdapter(ApplicationModule module) {
      // The key uses the type's own spelling, WorkoutRatingManger; a request written as
      // WorkoutRatingManager would not resolve.
      super("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutRatingManger");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WorkoutRatingManger get() {
      return module.provideWorkoutRatingManger(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideSponsorBadgeManager(android.content.Context, com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideSponsorBadgeManagerProvidesAdapter extends ProvidesBinding<RatingBadgeManager> {
    private final ApplicationModule module;
    /**
     * One of only two CustomUaProviderImpl consumers here that also take the application Context.
     */
    private Binding<Context> context;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideSponsorBadgeManagerProvidesAdapter(ApplicationModule module) {
      // Cached, so the Context and provider are resolved once, when the badge manager is first
      // requested.
      super("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorBadgeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    @Override public RatingBadgeManager get() {
      // The Context resolves before the provider, matching the parameter order of
      // provideSponsorBadgeManager.
      return module.provideSponsorBadgeManager(context.get(), uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideWorkoutSponsorManager(android.content.Context, com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideWorkoutSponsorManagerProvidesAdapter extends ProvidesBinding<RatingCampaignManager> {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWorkoutSponsorManagerProvidesAdapter(ApplicationModule module) {
      // Bound to RatingCampaignManager despite the adapter's name. It and RatingBadgeManager are
      // the only provider consumers that also need the Context.
      super("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutSponsorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    @Override public RatingCampaignManager get() {
      // First use builds the Context, then the shared provider if nothing has built it yet, then
      // the campaign manager, which is cached afterwards.
      return module.provideWorkoutSponsorManager(context.get(), uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUaPushManager(android.content.Context)}
   */
  public static final class ProvideUaPushManagerProvidesAdapter extends ProvidesBinding<UaPushManager> {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvideUaPushManagerProvidesAdapter(ApplicationModule module) {
      // Cached, and needed by the unscoped PushServiceImpl, so every PushServiceImpl shares this
      // one manager. It needs only the application Context.
      super("com.velvadex.android.push.UaPushManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUaPushManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public UaPushManager get() {
      // Reached once per graph because of the singleton flag.
      return module.provideUaPushManager(context.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesRouteManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesRouteManagerProvidesAdapter extends ProvidesBinding<RouteManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesRouteManagerProvidesAdapter(ApplicationModule module) {
      // Cached RouteManager built from the shared provider.
      super("com.ua.zenvenix.route.RouteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesRouteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RouteManager get() {
      return module.providesRouteManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesUserTosAcceptanceManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesUserTosAcceptanceManagerProvidesAdapter extends ProvidesBinding<UserTosAcceptanceManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesUserTosAcceptanceManagerProvidesAdapter(ApplicationModule module) {
      // Cached. The terms acceptance manager and the TosManager below are independent singletons;
      // neither is passed to the other.
      super("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesUserTosAcceptanceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserTosAcceptanceManager get() {
      return module.providesUserTosAcceptanceManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesTosManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesTosManagerProvidesAdapter extends ProvidesBinding<TosManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesTosManagerProvidesAdapter(ApplicationModule module) {
      // Cached TosManager, created on first request from the shared provider.
      super("com.ua.zenvenix.premium.tos.TosManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesTosManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public TosManager get() {
      return module.providesTosManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesNotificationSubscriptionManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesNotificationSubscriptionManagerProvidesAdapter extends ProvidesBinding<NotificationSubscriptionManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesNotificationSubscriptionManagerProvidesAdapter(ApplicationModule module) {
      // Cached. It is separate from UacfNotificationSdk, which comes from the SDK configuration
      // rather than from CustomUaProviderImpl.
      super("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSubscriptionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public NotificationSubscriptionManager get() {
      return module.providesNotificationSubscriptionManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesNotificationRegistrationManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesNotificationRegistrationManagerProvidesAdapter extends ProvidesBinding<NotificationRegistrationManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesNotificationRegistrationManagerProvidesAdapter(ApplicationModule module) {
      // Cached registration manager; it and the subscription manager each resolve the same
      // provider instance.
      super("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationRegistrationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public NotificationRegistrationManager get() {
      return module.providesNotificationRegistrationManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesFeatureManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesFeatureManagerProvidesAdapter extends ProvidesBinding<FeatureManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesFeatureManagerProvidesAdapter(ApplicationModule module) {
      // Cached. It is distinct from FeatureChecker, which the sync op delegate requests and which
      // this module does not bind.
      super("com.ua.zenvenix.internal.feature.FeatureManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesFeatureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FeatureManager get() {
      return module.providesFeatureManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideDeviceFirmwareManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideDeviceFirmwareManagerProvidesAdapter extends ProvidesBinding<DeviceFirmwareManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideDeviceFirmwareManagerProvidesAdapter(ApplicationModule module) {
      // Cached. It is unrelated here to the firmware level and data bindings, which take no
      // dependencies and are unscoped.
      super("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDeviceFirmwareManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public DeviceFirmwareManager get() {
      return module.provideDeviceFirmwareManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideDataSourceManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideDataSourceManagerProvidesAdapter extends ProvidesBinding<DataSourceManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideDataSourceManagerProvidesAdapter(ApplicationModule module) {
      // Cached DataSourceManager; ActigraphyManager is a separate singleton built from the same
      // provider.
      super("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDataSourceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public DataSourceManager get() {
      return module.provideDataSourceManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideGearManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideGearManagerProvidesAdapter extends ProvidesBinding<GearManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideGearManagerProvidesAdapter(ApplicationModule module) {
      // Cached, and also consumed by the OOBE gear callback adapter, so every callback receives
      // this same instance.
      super("com.ua.zenvenix.gear.GearManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public GearManager get() {
      // The first request for either GearManager or the OOBE gear callback reaches this method;
      // later requests reuse the result.
      return module.provideGearManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesAttachmentCompositionManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesAttachmentCompositionManagerProvidesAdapter extends ProvidesBinding<AttachmentCompositionManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesAttachmentCompositionManagerProvidesAdapter(ApplicationModule module) {
      // Cached AttachmentCompositionManager built from the shared provider.
      super("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesAttachmentCompositionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public AttachmentCompositionManager get() {
      return module.providesAttachmentCompositionManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providesWorkoutManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidesWorkoutManagerProvidesAdapter extends ProvidesBinding<WorkoutManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesWorkoutManagerProvidesAdapter(ApplicationModule module) {
      // Cached WorkoutManager; nothing else in this module requests it.
      super("com.ua.zenvenix.workout.WorkoutManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesWorkoutManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public WorkoutManager get() {
      return module.providesWorkoutManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserProfilePictureManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserProfilePictureManagerProvidesAdapter extends ProvidesBinding<UserProfilePhotoManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserProfilePictureManagerProvidesAdapter(ApplicationModule module) {
      // The adapter and method say ProfilePicture, while the key and type say
      // UserProfilePhotoManager. The key is what injection points must match.
      super("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserProfilePictureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserProfilePhotoManager get() {
      return module.provideUserProfilePictureManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideActivityStoryManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideActivityStoryManagerProvidesAdapter extends ProvidesBinding<ActivityStoryManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideActivityStoryManagerProvidesAdapter(ApplicationModule module) {
      // Cached and also consumed by PushServiceImpl. It is created at most once, even though each
      // PushServiceImpl request makes a new service.
      super("com.ua.zenvenix.activitystory.ActivityStoryManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActivityStoryManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActivityStoryManager get() {
      return module.provideActivityStoryManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providePageAssociationManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidePageAssociationManagerProvidesAdapter extends ProvidesBinding<PageAssociationManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePageAssociationManagerProvidesAdapter(ApplicationModule module) {
      // Cached PageAssociationManager; PageManager further down is a separate singleton.
      super("com.ua.zenvenix.page.association.PageAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PageAssociationManager get() {
      return module.providePageAssociationManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideRemoteConnectionTypeManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideRemoteConnectionTypeManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionTypeManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionTypeManagerProvidesAdapter(ApplicationModule module) {
      // Cached. The connection type manager, the connection manager and
      // RemoteConnectionInternalManager are three independent keys.
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionTypeManager get() {
      return module.provideRemoteConnectionTypeManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideRemoteConnectionManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideRemoteConnectionManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionManagerProvidesAdapter(ApplicationModule module) {
      // Cached RemoteConnectionManager built from the shared provider.
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public RemoteConnectionManager get() {
      return module.provideRemoteConnectionManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#providePageManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvidePageManagerProvidesAdapter extends ProvidesBinding<PageManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePageManagerProvidesAdapter(ApplicationModule module) {
      // Cached PageManager, created on first request.
      super("com.ua.zenvenix.page.PageManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public PageManager get() {
      return module.providePageManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideFriendshipManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideFriendshipManagerProvidesAdapter extends ProvidesBinding<FriendshipManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideFriendshipManagerProvidesAdapter(ApplicationModule module) {
      // Cached FriendshipManager built from the shared provider.
      super("com.ua.zenvenix.friendship.FriendshipManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFriendshipManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public FriendshipManager get() {
      return module.provideFriendshipManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideActigraphyManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideActigraphyManagerProvidesAdapter extends ProvidesBinding<ActigraphyManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideActigraphyManagerProvidesAdapter(ApplicationModule module) {
      // Cached ActigraphyManager; DataSourceManager is created independently from the same
      // provider.
      super("com.ua.zenvenix.actigraphy.ActigraphyManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActigraphyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public ActigraphyManager get() {
      return module.provideActigraphyManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserStatsManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserStatsManagerProvidesAdapter extends ProvidesBinding<UserStatsManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserStatsManagerProvidesAdapter(ApplicationModule module) {
      // Cached UserStatsManager built from the shared provider.
      super("com.ua.zenvenix.user.stats.UserStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserStatsManager get() {
      return module.provideUserStatsManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideInternalTokenCredentialManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideInternalTokenCredentialManagerProvidesAdapter extends ProvidesBinding<InternalTokenCredentialManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideInternalTokenCredentialManagerProvidesAdapter(ApplicationModule module) {
      // Cached credential manager, separate from the FilemobileCredentialManager binding above.
      super("com.ua.zenvenix.authentication.InternalTokenCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideInternalTokenCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public InternalTokenCredentialManager get() {
      return module.provideInternalTokenCredentialManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUserManager(com.velvadex.android.config.CustomUaProviderImpl)}
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserManagerProvidesAdapter(ApplicationModule module) {
      // Cached UserManager, the first manager registered in getBindings; registration order does
      // not affect when it is created.
      super("com.ua.zenvenix.premium.user.UserManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override public UserManager get() {
      return module.provideUserManager(uaProvider.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUaProvider(com.velvadex.android.event.EventBus, com.velvadex.android.api.CustomUrlBuilder, com.velvadex.android.auth.ClientId, okhttp3.OkHttpClient, com.velvadex.android.auth.AuthenticationManager)}
   */
  public static final class ProvideUaProviderProvidesAdapter extends ProvidesBinding<CustomUaProviderImpl> {
    private final ApplicationModule module;
    /**
     * These five inputs are combined once into the provider object that fifty of the 92 bindings
     * here take as input.
     */
    private Binding<EventBus> eventBus;
    private Binding<CustomUrlBuilder> customUrlBuilder;
    private Binding<ClientId> clientId;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<AuthenticationManager> authenticationManager;

    public ProvideUaProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so those fifty bindings share one instance. It is first created when the first
      // of them is requested, or when something injects it directly.
      super("com.velvadex.android.config.CustomUaProviderImpl", true, "com.velvadex.android.config.module.ApplicationModule", "provideUaProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      // CustomUrlBuilder and OkHttpClient are bound in this module; EventBus, ClientId and
      // AuthenticationManager must come from another module.
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
      authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * If any of the five keys is unresolved, validation reports it here and every manager built on
     * this provider fails with it.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(eventBus);
      getBindings.add(customUrlBuilder);
      getBindings.add(clientId);
      getBindings.add(okHttpClient);
      getBindings.add(authenticationManager);
    }

    @Override public CustomUaProviderImpl get() {
      // Argument order sets creation order on first use: the EventBus, provideUrlBuilder,
      // ClientId, providesOkHttpClient and finally AuthenticationManager. Only then does
      // provideUaProvider run, once.
      return module.provideUaProvider(eventBus.get(), customUrlBuilder.get(), clientId.get(), okHttpClient.get(), authenticationManager.get());
    }
  }

  /**
   * Calls {@link ApplicationModule#provideUrlBuilder()}
   */
  public static final class ProvideUrlBuilderProvidesAdapter extends ProvidesBinding<CustomUrlBuilder> {
    private final ApplicationModule module;

    public ProvideUrlBuilderProvidesAdapter(ApplicationModule module) {
      // Cached and without dependencies. Its only consumer here is provideUaProvider, so unless
      // injected directly it is created during that provider's first construction.
      super("com.velvadex.android.api.CustomUrlBuilder", true, "com.velvadex.android.config.module.ApplicationModule", "provideUrlBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override public CustomUrlBuilder get() {
      return module.provideUrlBuilder();
    }
  }
}
