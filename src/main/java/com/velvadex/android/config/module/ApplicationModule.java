/*
 * Builds the app's Dagger object graph from the application instance, supplying long-lived
 * singletons and objects that are rebuilt on each request. Many manager bindings come from one
 * CustomUaProviderImpl, which is built on the shared OkHttpClient and exposes one getter per
 * manager. The settings and job DAOs come from their databases. A UacfSdkConfig singleton, also
 * built on that client, produces the identity, auth, notification, client-event, variant and
 * dataseries objects. Its auth provider in turn feeds the per-user sync settings and the sync
 * engine, scheduler-delegate and scheduler chain. Bindings marked @Singleton are created once per
 * graph; the rest run their provider body on every injection.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings;
import com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.activity.feed.CreatePostIntentService;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsHttpInterceptor;
import com.velvadex.android.analytics.AppInstalledReceiver;
import com.velvadex.android.analytics.AppUpgradedReceiver;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.api.RequestHeadersHttpInterceptor;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.log.MmfLoggerHttpInterceptor;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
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
import com.velvadex.android.device.atlas.AtlasOobeGearCreationCallback;
import com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.NotificationActionIntentService;
import com.velvadex.android.push.PushServiceImpl;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.push.baidu.BaiduPushMessageReceiver;
import com.velvadex.android.scheduler.FirebaseJobService;
import com.velvadex.android.push.xiaomi.XiaoMiMessageReceiver;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.remote.RemoteControllerService;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.social.weibo.WeiboManager;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.sync.engine.DataseriesOp;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncEngineDelegate;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.engine.SHealthOp;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.user.UserSettingsHelper;
import com.jalrino.android.sdk.JalriNo;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.control.jumptest.communication.AsyncCommunicationProviderImpl;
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
import com.ua.zenvenix.internal.Precondition;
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
import com.fennora.core.preferences.KeyedSharedPreferences;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.sync.engine.UacfSchedulerEngine;
import com.fennora.sync.engine.UacfSchedulerEngineBase;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import dagger.Provides;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.apache.commons.io.IOUtils;

/**
 * In this Dagger 1 module, addsTo ties it to AndroidModule's graph. complete = false allows it to
 * depend on types it never provides, such as EventBus, ClientId, AppConfig, SettingsDatabase,
 * JobDatabase and DeviceManagerWrapper, which must be bound elsewhere in the graph. library = true
 * keeps bindings nobody consumes from failing the graph check. Dagger 1 permits members injection
 * only for classes listed in injects, so a new class that needs field injection must be added to
 * this list.
 */
@dagger.Module(
		addsTo = AndroidModule.class,
		complete = false,
		library = true,
		injects = {
				BaseApplication.class,
				RecordService.class,
				PendingWorkoutIntentService.class,
				RemoteControllerService.class,
				WearRemoteControlHostService.class,
				CreatePostIntentService.class,
				WorkoutPhotoUploadIntentService.class,
				AtlasWorkoutImportIntentService.class,
				NotificationActionIntentService.class,
				WeiboManager.class,
				WechatManager.class,
				SamsungGearMessageService.class,
				BaiduPushMessageReceiver.class,
				XiaoMiMessageReceiver.class,
				UserSettingsHelper.class,
				SystemFeatures.class,
				PackageFeatures.class,
				DeviceManagerAnalyticsWrapper.class,
				UaJblOobeActivity.class,
				UaJblSettingsActivity.class,
				UaJblBluetoothSettings.class,
				UaJblConnectionTipsActivity.class,
				SHealthReadExercisesJob.class,
				SHealthWriteExercisesJob.class,
				ForegroundSyncEngineCallback.class,
				BluetoothBroadcastReceiver.class,
				AtlasShoeHomeListener.class,
				AppUpgradedReceiver.class,
				AppInstalledReceiver.class,
				FirebaseJobService.class
		}
)
public class ApplicationModule {
	// Several providers use this directly as their Context (URL builder, firmware resources, cache
	// directory, social managers, training plan settings) instead of the injected @ForApplication
	// Context.
	private final BaseApplication baseApplication;

	public ApplicationModule(BaseApplication baseApplication) {
		// The null check happens at construction, so a missing application surfaces when the
		// module is created rather than later inside whichever provider first dereferences the
		// field.
		this.baseApplication = Precondition.isNotNull(baseApplication, "baseApplication");
	}

	// Singleton-scoped, so the URL builder passed into provideUaProvider is the same one any other
	// consumer receives.
	@Provides
	@Singleton
	public CustomUrlBuilder provideUrlBuilder() {
		return new CustomUrlBuilder(baseApplication);
	}

	// Building this provider needs the OkHttpClient, so it also depends on ClientId and AppConfig
	// through providesOkHttpClient. Because it is a singleton, every manager binding below that
	// reads from it draws on this one instance.
	@Provides
	@Singleton
	public CustomUaProviderImpl provideUaProvider(EventBus eventBus, CustomUrlBuilder uaUrlBuilder, ClientId clientId, OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
		CustomUaProviderImpl customUaProvider = new CustomUaProviderImpl(baseApplication, eventBus, uaUrlBuilder, clientId, okHttpClient, authenticationManager);
		// The authentication manager is handed the provider's user manager before the provider is
		// returned. Any code that receives this provider, or any manager taken from it, therefore
		// finds authentication already linked to that user manager.
		authenticationManager.initUserManager(customUaProvider.getUserManager());

		return customUaProvider;
	}

	// This binding and the similar ones that follow expose a getter of the shared provider.
	// @Singleton caches the first returned value per graph, so consumers share one object even if
	// a getter were to build a new one on each call.
	@Provides
	@Singleton
	public UserManager provideUserManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserManager();
	}

	@Provides
	@Singleton
	public InternalTokenCredentialManager provideInternalTokenCredentialManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getInternalTokenCredentialManager();
	}

	@Provides
	@Singleton
	public UserStatsManager provideUserStatsManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserStatsManager();
	}

	@Provides
	@Singleton
	public ActigraphyManager provideActigraphyManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getActigraphyManager();
	}

	@Provides
	@Singleton
	public FriendshipManager provideFriendshipManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getFriendshipManager();
	}

	@Provides
	@Singleton
	public PageManager providePageManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getPageSuperManager();
	}

	@Provides
	@Singleton
	public RemoteConnectionManager provideRemoteConnectionManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getRemoteConnectionManager();
	}

	@Provides
	@Singleton
	public RemoteConnectionTypeManager provideRemoteConnectionTypeManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getRemoteConnectionTypeManager();
	}

	@Provides
	@Singleton
	public PageAssociationManager providePageAssociationManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getPageAssociationManager();
	}

	@Provides
	@Singleton
	public ActivityStoryManager provideActivityStoryManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getActivityStoryManager();
	}

	@Provides
	@Singleton
	public UserProfilePhotoManager provideUserProfilePictureManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserProfilePhotoManager();
	}

	@Provides
	@Singleton
	public WorkoutManager providesWorkoutManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getWorkoutManager();
	}

	@Provides
	@Singleton
	public AttachmentCompositionManager providesAttachmentCompositionManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getAttachmentCompositionManger();
	}

	@Provides
	@Singleton
	public GearManager provideGearManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getGearManager();
	}

	@Provides
	@Singleton
	public DataSourceManager provideDataSourceManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getDataSourceManager();
	}

	@Provides
	@Singleton
	public DeviceFirmwareManager provideDeviceFirmwareManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getDeviceFirmwareManager();
	}

	@Provides
	@Singleton
	public FeatureManager providesFeatureManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getFeatureManager();
	}

	@Provides
	@Singleton
	public NotificationRegistrationManager providesNotificationRegistrationManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getNotificationRegistrationManager();
	}

	@Provides
	@Singleton
	public NotificationSubscriptionManager providesNotificationSubscriptionManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getNotificationSubscriptionManager();
	}

	@Provides
	@Singleton
	public TosManager providesTosManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTosManager();
	}

	@Provides
	@Singleton
	public UserTosAcceptanceManager providesUserTosAcceptanceManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserTosAcceptanceManager();
	}

	@Provides
	@Singleton
	public RouteManager providesRouteManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getRouteManager();
	}

	// Unlike its neighbours, this binding comes from the class's own static getInstance accessor
	// with the application context, not from the shared provider.
	@Provides
	@Singleton
	public UaPushManager provideUaPushManager(@ForApplication Context context) {
		return UaPushManager.getInstance(context);
	}

	// This binding and the next are the only provider getters here that take the application
	// context. The bound types are RatingCampaignManager and RatingBadgeManager, whatever the
	// getter names say.
	@Provides
	@Singleton
	public RatingCampaignManager provideWorkoutSponsorManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
		return uaProvider.getWorkoutSponsorManager(context);
	}

	@Provides
	@Singleton
	public RatingBadgeManager provideSponsorBadgeManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
		return uaProvider.getSponsorBadgeManager(context);
	}

	@Provides
	@Singleton
	public WorkoutRatingManger provideWorkoutRatingManger(CustomUaProviderImpl uaProvider) {
		return uaProvider.getWorkoutRatingManager();
	}

	@Provides
	@Singleton
	public EmailMarketingManager provideEmailMarketingManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getEmailMarketingManager();
	}

	@Provides
	@Singleton
	public ActivityTypeManager providesActivityTypeManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getActivityTypeManager();
	}

	@Provides
	@Singleton
	public GroupManager providesGroupManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getGroupManager();
	}

	@Provides
	@Singleton
	public GroupUserManager providesGroupUserManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getGroupUserManager();
	}

	@Provides
	@Singleton
	public GroupInviteManager providesGroupInviteManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getGroupInviteManager();
	}

	@Provides
	@Singleton
	public BrandChallengeManager provideBrandChallengeManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getBrandChallengeManager();
	}

	@Provides
	@Singleton
	public GroupLeaderboardManager provideGroupLeaderBoardManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getGroupLeaderboardManager();
	}

	@Provides
	@Singleton
	public LiveTrackingManager provideLiveTrackingManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getLiveTrackingManager();
	}

	@Provides
	@Singleton
	public UserGoalManager provideUserGoalManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserGoalManager();
	}

	@Provides
	@Singleton
	public UserGoalProgressManager provideUserGoalProgressManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserGoalProgressManager();
	}

	@Provides
	@Singleton
	public TrainingPlanRecurringManager provideTrainingPlanRecurringManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTrainingPlanRecurringManager();
	}

	@Provides
	@Singleton
	public TrainingPlanDynamicManager provideTrainingPlanDynamicManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTrainingPlanDynamicManager();
	}

	@Provides
	@Singleton
	public TrainingPlanSessionManager provideTrainingPlanSessionManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTrainingPlanSessionManager();
	}

	@Provides
	@Singleton
	public TrainingPlanWorkoutStatsManager provideTrainingPlanWorkoutStatsManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTrainingPlanTrainingPlanWorkoutStatsManager();
	}

	@Provides
	@Singleton
	public SponsorCampaignManager provideSponsorCampaignManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getSponsorCampaignManager();
	}

	@Provides
	@Singleton
	public TrainingPlanProgramManager provideTrainingPlanProgramManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getTrainingPlanTrainingPlanProgramManager();
	}

	@Provides
	@Singleton
	public WeatherAssociationManager provideWeatherAssociationManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getWeatherAssociationManager();
	}

	@Provides
	@Singleton
	public WeatherManager provideWeatherManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getWeatherManager();
	}

	@Provides
	@Singleton
	public PromotionalManager providePromotionalManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getPromotionalManager();
	}

	@Provides
	@Singleton
	public HeartRateZonesManager provideHearRateZoneManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getHeartRateZonesManager();
	}

	@Provides
	@Singleton
	public FilemobileCredentialManager provideFilemobileCredentialManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getFilemobileCredentialManager();
	}

	@Provides
	@Singleton
	public ModerationManager provideModerationManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getModerationManager();
	}

	@Provides
	@Singleton
	public UserGearManager provideUserGearManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getUserGearManager();
	}

	// Each DAO comes from the injected SettingsDatabase and is cached as a singleton, so all
	// consumers of a given settings DAO share one instance for the graph's lifetime.
	@Provides
	@Singleton
	public VoiceSettingsDao provideVoiceSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getVoiceSettingsDao();
	}

	@Provides
	@Singleton
	public FitSettingsDao provideFitSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getFitSettingsDao();
	}

	@Provides
	@Singleton
	public GearSettingsDao provideGearSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getGearSettingsDao();
	}

	@Provides
	@Singleton
	public SensorSettingsDao provideSensorSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getSensorSettingsDao();
	}

	@Provides
	@Singleton
	public RecordSettingsDao provideRecordSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getRecordSettingsDao();
	}

	@Provides
	@Singleton
	public FeedSettingsDao provideFeedSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getFeedSettingsDao();
	}

	@Provides
	@Singleton
	public PoiSettingsDao providePoiSettingsDao(SettingsDatabase settingsDatabase) {
		return settingsDatabase.getPoiSettingsDao();
	}

	// Same pattern as the settings DAOs, but drawn from the separate JobDatabase.
	@Provides
	@Singleton
	public PendingJobsDao provideJobDao(JobDatabase jobDatabase) {
		return jobDatabase.getPendingJobsDao();
	}

	// This single client backs both CustomUaProviderImpl and UacfSdkConfig. Its headers, logging,
	// analytics, timeouts and cache therefore apply to traffic from both.
	@Provides
	@Singleton
	public OkHttpClient providesOkHttpClient(@ForApplication Context context, ClientId clientId, AppConfig appConfig) {
		// The header interceptor receives the raw client id string, taken once when the client is
		// built, together with the app config.
		RequestHeadersHttpInterceptor requestHeadersHttpInterceptor = new RequestHeadersHttpInterceptor(context, clientId.getClientId(), appConfig);
		MmfLoggerHttpInterceptor loggerHttpInterceptor = new MmfLoggerHttpInterceptor();
		AnalyticsHttpInterceptor analyticsHttpInterceptor = new AnalyticsHttpInterceptor();

		// OkHttp runs application interceptors in the order they are added, so logging sees the
		// headers already set by the header interceptor. The analytics interceptor is a network
		// interceptor. It runs only for calls that reach the network, not for responses served
		// from the cache below, and it sees the final request as sent. Connect and write time out
		// after 20 seconds and reads after 40.
		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
				.addInterceptor(requestHeadersHttpInterceptor)
				.addInterceptor(loggerHttpInterceptor)
				.addNetworkInterceptor(analyticsHttpInterceptor)
				.connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(40, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS);
		// If the platform returns no cache directory, the builder is left without a cache and
		// every request goes to the network.
		File baseDir = baseApplication.getCacheDir();
		if (baseDir != null) {
			File cacheDir = new File(baseDir, "http_cache");
			// The limit is 10 * 1024 * 1024 = 10,485,760 bytes, kept under an http_cache subfolder
			// of the app cache directory.
			okHttpClientBuilder.cache(new Cache(cacheDir, 10*1024*1024)); // 10MB

		}

		return okHttpClientBuilder.build();
	}

	@Provides
	@Singleton
	public JalriNo provideJalriNo() {
		// The string passed here is the name this app uses toward the JalriNo SDK.
		return new JalriNo("velvadex");
	}

	@Provides
	@Singleton
	public RemoteConnectionInternalManager provideRemoteConnectionInternalManager(CustomUaProviderImpl uaProvider) {
		return uaProvider.getRemoteConnectionInternalManager();
	}

	@Provides
	@Singleton
	public MfpApiManager provideMfpApiManager(CustomUaProviderImpl uaProvider) {
		// These sibling provider methods are called as plain Java methods, so Dagger's scoping
		// does not apply. provideJalriNo() constructs a new JalriNo here, separate from the
		// singleton the graph hands to other consumers. The other two calls return whatever the
		// shared provider's getters return.
		return new MfpApiManager(baseApplication,
				provideRemoteConnectionInternalManager(uaProvider),
				provideJalriNo(),
				provideUserManager(uaProvider)
		);
	}

	// The engine is a singleton that owns the delegate from providesSyncEngineDelegate;
	// MmfSyncSchedulerDelegate receives this same engine.
	@Provides
	@Singleton
	public UacfSchedulerEngine<MmfSyncGroup> providesSyncEngine(@ForApplication Context context, UacfSchedulerEngineDelegate<MmfSyncGroup> delegate) {
		return new UacfSchedulerEngineBase<>(context, delegate);
	}

	// No scope annotation, so each injection wraps the private "sync-settings" preferences file in
	// a new KeyedSharedPreferences. Android returns the same underlying SharedPreferences object
	// per file name within a process, so the wrappers share one file.
	@Provides @Named("sync-settings")
	SharedPreferences providesSyncSettingsPrefs(@ForApplication Context context, final UacfAuthProvider authProvider) {
		return new KeyedSharedPreferences(
				context.getSharedPreferences("sync-settings", Context.MODE_PRIVATE),
				new KeyedSharedPreferences.KeyProvider() {
					@Override
					public String getKey() {
						// The user id is read from the auth provider every time getKey is called,
						// not captured when the wrapper is built. The key therefore follows
						// whichever user is signed in at that moment.
						return Strings.toString(authProvider.getUacfUserId());
					}
				});
	}

	// Unscoped, so each injection builds a new delegate with a newly built sync-settings wrapper
	// and a dataseries store from createDataseriesStore.
	@Provides
	public MmfSyncOpDelegate providesSyncV2OpDelegate(FeatureChecker featureChecker, @Named("sync-settings") SharedPreferences prefs, UacfDataseriesStore uacfDataseriesStore) {
		return new MmfSyncOpDelegate(featureChecker, prefs, uacfDataseriesStore);
	}

	// Each SyncOpBase gets its own new MmfSyncOpDelegate, because that binding is unscoped too.
	@Provides
	public SyncOpBase providesSyncV2Op(MmfSyncOpDelegate delegate){
		return new SyncOpBase(delegate);
	}

	// The delegate is a singleton, but it receives Providers for the three op types. It can obtain
	// a new SyncOpBase, DataseriesOp or SHealthOp on each get() instead of reusing one. Its own
	// MmfSyncOpDelegate argument is a separate instance from the ones inside those ops.
	@Provides
	@Singleton
	public UacfSchedulerEngineDelegate<MmfSyncGroup> providesSyncEngineDelegate(Provider<SyncOpBase> syncOpProvider, EventBus eventBus, MmfSyncOpDelegate mmfSyncOpDelegate, Provider<DataseriesOp> dataseriesOpProvider, Provider<SHealthOp> sHealthOpProvider) {
		return new MmfSyncEngineDelegate(syncOpProvider, eventBus, mmfSyncOpDelegate, dataseriesOpProvider, sHealthOpProvider);
	}

	// The chain runs engine, then scheduler delegate, then scheduler. Each link is a singleton
	// built on the one before, so all scheduler users drive the same engine.
	@Provides @Singleton
	public MmfSyncSchedulerDelegate providesSyncSchedulerDelegate(UacfSchedulerEngine<MmfSyncGroup> mmfSyncService, UacfAuthProvider authProvider) {
		return new MmfSyncSchedulerDelegate(mmfSyncService, authProvider);
	}

	@Provides @Singleton
	public MmfSyncScheduler providesSyncScheduler(MmfSyncSchedulerDelegate delegate, EventBus eventBus) {
		return new MmfSyncScheduler(delegate, eventBus);
	}

	// The setup calls run in a fixed order on the new config, and each returns the config so the
	// next can chain. The factory bindings below are then served from this one configured
	// instance. It depends on the shared OkHttpClient, so SDK traffic uses the same interceptors
	// and cache.
	@Provides
	@Singleton
	public UacfSdkConfig providesUasdkConfig(@ForApplication Context context, ClientId clientId, OkHttpClient httpClient) {
		return new UacfSdkConfig(context, clientId, httpClient)
			.setupUacfIdentitySdk()
			.setupUacfNotificationSdk()
			.setupUacfClientEvents()
			.setupUacfVariantSdk()
			.setupUacfDataseriesSdk()
			;
	}

	// The identity SDK and the auth provider are singletons, so every consumer, including the sync
	// settings key and the scheduler delegate, shares one auth provider.
	@Provides
	@Singleton
	public UacfIdentitySdk provideUacfIdentitySdk(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.createIdentitySdk();
	}

	@Provides
	@Singleton
	public UacfAuthProvider providesAuthProvider(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.generateUacfAuthProvider();
	}

	// These three SDK bindings are unscoped, so their create method on the config runs on every
	// injection. Whether that yields shared objects depends on UacfSdkConfig.
	@Provides
	public UacfNotificationSdk providesNotificationSdk(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.createNotificationSdk();
	}

	@Provides
	public UacfClientEventsSdk provideClientEventsSdk(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.createClientEventsSdk();
	}

	@Provides
	public UacfVariantSdk providesVariantSdk(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.createVariantSdk();
	}

	// Configures the process-wide AtlasJumpTestManager instance before returning it. Its store and
	// communication provider are set here when the graph first resolves this binding, and not
	// again for that graph because of @Singleton.
	@Provides
	@Singleton
	public AtlasJumpTestManager providesDataseriesManager(UacfDataseriesStore store) {
		// The store passed in comes from the unscoped dataseries binding, so it is whatever
		// createDataseriesStore returned for this particular resolution.
		AtlasJumpTestManager.getInstance().setStore(store);
		AtlasJumpTestManager.getInstance().setCommunicationProvider(new AsyncCommunicationProviderImpl());

		return AtlasJumpTestManager.getInstance();
	}

	// Unscoped: each consumer triggers a separate createDataseriesStore call on the shared config.
	@Provides
	public UacfDataseriesStore providesUacfDataseriesStore(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.createDataseriesStore();
	}

	@Provides
	public AtlasJumpTestController providesJumpTestController(final DeviceManagerWrapper deviceManagerWrapper) {
		// A new controller is built per injection around the wrapper's base device manager and a
		// new main-thread executor.
		return new AtlasJumpTestControllerImpl(deviceManagerWrapper.getBaseDeviceManager(), new com.ua.dalnelia.Provider.MainThreadExecutor());
	}

	// The API environment comes from the identity side of the SDK config, so it follows whatever
	// environment that config was set up with.
	@Provides
	public UacfApiEnvironmentProvider providesUacfApiEnvironmentProvider(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.getIdentityApiEnvironment();
	}

	// Unscoped, but the instance comes from TrainingPlanSettings.getInstance with the application,
	// so it is not built here.
	@Provides
	public TrainingPlanSettings providesTrainingPlanSettings() {
		return TrainingPlanSettings.getInstance(baseApplication);
	}

	// A new receiver per injection, bound to the application context.
	@Provides
	public BluetoothBroadcastReceiver providesBluetoothBroadcastReceiver(@ForApplication Context context) {
		return new BluetoothBroadcastReceiver(context);
	}

	// One listener per graph. The class also appears in the module's injects list, so it can have
	// its fields filled through the graph as well.
	@Provides
	@Singleton
	public AtlasShoeHomeListener providesAtlasShoeHomeListener(@ForApplication Context context) {
		return new AtlasShoeHomeListener(context);
	}

	//region Firmware upgrade
	@Provides
	public AtlasFirmwareLevel provideLatestFirmwareLevel() {
		// The two version strings mirror the numbers in the raw resource names that
		// provideLatestFirmwareData loads.
		return new AtlasFirmwareLevel("1.3.10", "1.1.10");
	}

	@Provides
	public AtlasFirmwareData provideLatestFirmwareData() {
		// The method stays null when reading fails, so this provider can return null and its
		// consumers must allow for it.
		AtlasFirmwareData value = null;

		// Three raw resources are opened on every injection, since the binding is unscoped. Only
		// the first is read fully into a byte array here; the other two are passed on as open
		// streams for AtlasFirmwareData to consume.
		InputStream v1FullUpdate = baseApplication.getResources().openRawResource(R.raw.ua_footpod1310);
		InputStream v2FullUpdate = baseApplication.getResources().openRawResource(R.raw.uapod_1_1_10_otp_signed);
		InputStream v2PatchUpdate = baseApplication.getResources().openRawResource(R.raw.uapod_1_1_10_p_otp_signed);

		try {
			value = new AtlasFirmwareData(IOUtils.toByteArray(v1FullUpdate), v2FullUpdate, v2PatchUpdate);
		} catch (IOException e) {
			// An IOException from reading the first stream is logged, and the method returns null
			// rather than throwing.
			MmfLogger.error("Could not read firmware from resource");
		}

		return value;
	}

	// Built per injection from a new firmware level and new firmware data, so the firmware
	// resources are reread each time; firmwareData may be null.
	@Provides
	public AtlasFirmwareIntegrationCallback provideAtlasFirmwareIntegrationCallback(AtlasFirmwareLevel firmwareLevel, AtlasFirmwareData firmwareData) {
		return new AtlasFirmwareIntegrationCallback(firmwareLevel, firmwareData);
	}
	// endregion

	@Provides
	@Singleton
	public ModerationHelper provideModerationHelper() {
		// Returns the class's own static instance, wrapped in singleton scope.
		return ModerationHelper.getInstance();
	}

	@Provides
	public AtlasOobeGearCallback provideAtlasOobeGearCallback(DeviceManagerWrapper deviceManagerWrapper, Provider<AtlasGearCreationTask> gearCreationTaskProvider, EventBus eventBus, GearManager gearManager) {
		// The interface is bound to AtlasOobeGearCreationCallback. A Provider of
		// AtlasGearCreationTask lets the callback create a new task each time instead of holding
		// one.
		return new AtlasOobeGearCreationCallback(deviceManagerWrapper, gearCreationTaskProvider, eventBus, gearManager);
	}

	@Provides
	public WechatManager provideWechatManager() {
		// This binding and the next build a new instance on every injection, while both classes
		// are also listed in injects for field injection.
		return new WechatManager(baseApplication);
	}

	@Provides
	public WeiboManager provideWeiboManager() {
		return new WeiboManager(baseApplication);
	}

	@Provides
	public PushServiceImpl providePushServiceImpl(UaPushManager uaPushManager, ActivityStoryManager activityStoryManager) {
		// A new push service per injection, built from the singleton push manager and the shared
		// activity story manager.
		return new PushServiceImpl(uaPushManager, activityStoryManager);
	}

	// The @ForApplication qualifier is on the binding itself, so consumers must request
	// @ForApplication ImageCache; an unqualified ImageCache request does not match it.
	@Provides
	@Singleton
	@ForApplication
	public ImageCache providesImageCache(@ForApplication Context context) {
		return new ImageCache(context);
	}
}
