/*
 * Tells the Dagger object graph how to build and fill an ApplicationLifecycle. The graph first
 * calls attach, which looks up one Binding per injected dependency by its string key.
 * getDependencies then reports those same bindings so the graph can resolve them. Finally get or
 * injectMembers pulls a value from each binding and writes it into the field of the same name on
 * the target. The field list, the keys in attach, the set in getDependencies and the assignments
 * in injectMembers follow one order and must stay in step: a dependency left out of any of them is
 * either never resolved or never written.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.checker.ActivityTypeChecker;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.AssetPreCacheChecker;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.PushRegisterTask;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.storage.TransferManager;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.velvadex.android.voice.BaiduTextToSpeechManager;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an ApplicationLifecycle constructor and associated
 * members injector.
 */
public final class ApplicationLifecycle$$InjectAdapter extends Binding<ApplicationLifecycle> {

  /**
   * Each field holds the Binding that attach found for the ApplicationLifecycle field of the same
   * name. They stay null until attach runs, so calling get or injectMembers before linking throws
   * a NullPointerException on the first one.
   */
  private Binding<Context> applicationContext;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<AnalyticsManager> analytics;
  private Binding<RecordNotificationManager> notificationManager;
  private Binding<VersionChecker> versionChecker;
  private Binding<TosUpdateChecker> tosUpdateChecker;
  private Binding<UserManager> userManager;
  private Binding<RecordManager> recordManager;
  private Binding<AppConfig> appConfig;
  private Binding<PremiumManager> premiumManager;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<RatingCampaignChecker> ratingCampaignChecker;
  /**
   * For Provider-typed fields the binding yields a javax.inject.Provider rather than the object
   * itself. ApplicationLifecycle then decides when to call get on it, for example inside the load
   * sequence or a task, instead of receiving one instance at injection time.
   */
  private Binding<Provider<UpdateUserAnalyticsProcess>> updateUserAnalyticsProcessProvider;
  private Binding<Provider<PushRegisterTask>> pushRegisterTaskProvider;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<UserChecker> userChecker;
  private Binding<PremiumChecker> premiumChecker;
  private Binding<MmfSyncScheduler> syncScheduler;
  private Binding<AntSensorChecker> antSensorChecker;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<Provider<ForegroundSyncEngineCallback>> syncEngineCallbackProvider;
  private Binding<BluetoothBroadcastReceiver> bluetoothBroadcastReceiver;
  private Binding<UserLocationChecker> userLocationChecker;
  private Binding<ActivityTypeChecker> activityTypeChecker;
  private Binding<AssetPreCacheChecker> assetPreCacheChecker;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<EventBus> eventBus;
  private Binding<AtlasJumpTestController> jumpTestController;
  private Binding<AtlasShoeHomeListener> atlasShoeHomeListener;
  private Binding<AtlasShoeHomeLoaderImpl> atlasShoeHomeLoader;
  private Binding<Provider<PopulateShoeHomeTask>> populateShoeHomeTaskProvider;
  private Binding<RolloutManager> rolloutManager;
  private Binding<TransferManager> transferManager;
  private Binding<BaiduTextToSpeechManager> textToSpeechManager;
  private Binding<CommunityMetricsChecker> communityMetricsChecker;

  public ApplicationLifecycle$$InjectAdapter() {
    super("com.velvadex.android.config.ApplicationLifecycle", "members/com.velvadex.android.config.ApplicationLifecycle", true, ApplicationLifecycle.class);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependencies. This method is called only
   * when the graph is linked, and is passed the necessary
   * {@link Linker} on which to request a framework object. Do
   * not invoke this method without both user code and an
   * accompanying calling context from the injector implementation.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key string prefixes the type with the @ForApplication qualifier. It therefore resolves
    // only to the Context bound under that qualifier, matching the annotation on the field; a
    // plain android.content.Context binding would not satisfy it.
    applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationLifecycle.class, getClass().getClassLoader());
    // Every request names ApplicationLifecycle.class as the requester and uses this adapter's
    // class loader to load the requested type.
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", ApplicationLifecycle.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ApplicationLifecycle.class, getClass().getClassLoader());
    notificationManager = (Binding<RecordNotificationManager>) linker.requestBinding("com.velvadex.android.record.RecordNotificationManager", ApplicationLifecycle.class, getClass().getClassLoader());
    versionChecker = (Binding<VersionChecker>) linker.requestBinding("com.velvadex.android.version.VersionChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    tosUpdateChecker = (Binding<TosUpdateChecker>) linker.requestBinding("com.velvadex.android.tos.TosUpdateChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    // Keys are fully qualified type names, and this one lives under a different package root than
    // most. If any of these types is moved or renamed, its key string must be updated to match,
    // because the string, not the cast, decides what is looked up.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ApplicationLifecycle.class, getClass().getClassLoader());
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", ApplicationLifecycle.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", ApplicationLifecycle.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", ApplicationLifecycle.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    ratingCampaignChecker = (Binding<RatingCampaignChecker>) linker.requestBinding("com.velvadex.android.checker.RatingCampaignChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    // A key of the form javax.inject.Provider<type> asks the linker for a Provider of that type,
    // matching the Provider field rather than the type itself.
    updateUserAnalyticsProcessProvider = (Binding<Provider<UpdateUserAnalyticsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserAnalyticsProcess>", ApplicationLifecycle.class, getClass().getClassLoader());
    pushRegisterTaskProvider = (Binding<Provider<PushRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.push.PushRegisterTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", ApplicationLifecycle.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", ApplicationLifecycle.class, getClass().getClassLoader());
    userChecker = (Binding<UserChecker>) linker.requestBinding("com.velvadex.android.checker.UserChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumChecker = (Binding<PremiumChecker>) linker.requestBinding("com.velvadex.android.checker.PremiumChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    syncScheduler = (Binding<MmfSyncScheduler>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncScheduler", ApplicationLifecycle.class, getClass().getClassLoader());
    antSensorChecker = (Binding<AntSensorChecker>) linker.requestBinding("com.velvadex.android.checker.AntSensorChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", ApplicationLifecycle.class, getClass().getClassLoader());
    syncEngineCallbackProvider = (Binding<Provider<ForegroundSyncEngineCallback>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.ForegroundSyncEngineCallback>", ApplicationLifecycle.class, getClass().getClassLoader());
    bluetoothBroadcastReceiver = (Binding<BluetoothBroadcastReceiver>) linker.requestBinding("com.velvadex.android.device.BluetoothBroadcastReceiver", ApplicationLifecycle.class, getClass().getClassLoader());
    userLocationChecker = (Binding<UserLocationChecker>) linker.requestBinding("com.velvadex.android.checker.UserLocationChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    activityTypeChecker = (Binding<ActivityTypeChecker>) linker.requestBinding("com.velvadex.android.checker.ActivityTypeChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    assetPreCacheChecker = (Binding<AssetPreCacheChecker>) linker.requestBinding("com.velvadex.android.checker.AssetPreCacheChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationLifecycle.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", ApplicationLifecycle.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationLifecycle.class, getClass().getClassLoader());
    jumpTestController = (Binding<AtlasJumpTestController>) linker.requestBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", ApplicationLifecycle.class, getClass().getClassLoader());
    atlasShoeHomeListener = (Binding<AtlasShoeHomeListener>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", ApplicationLifecycle.class, getClass().getClassLoader());
    atlasShoeHomeLoader = (Binding<AtlasShoeHomeLoaderImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", ApplicationLifecycle.class, getClass().getClassLoader());
    populateShoeHomeTaskProvider = (Binding<Provider<PopulateShoeHomeTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ApplicationLifecycle.class, getClass().getClassLoader());
    transferManager = (Binding<TransferManager>) linker.requestBinding("com.velvadex.android.storage.TransferManager", ApplicationLifecycle.class, getClass().getClassLoader());
    // The cast on each line is unchecked, which is why attach carries @SuppressWarnings. A key
    // that resolved to a different type would only show up as a ClassCastException when the value
    // is assigned in injectMembers.
    textToSpeechManager = (Binding<BaiduTextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.BaiduTextToSpeechManager", ApplicationLifecycle.class, getClass().getClassLoader());
    communityMetricsChecker = (Binding<CommunityMetricsChecker>) linker.requestBinding("com.velvadex.android.checker.CommunityMetricsChecker", ApplicationLifecycle.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the transitive dependencies of this
   * binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings.
    // ApplicationLifecycle is built with its no-argument constructor and receives each dependency
    // through field injection, so there are no constructor arguments to report.
    injectMembersBindings.add(applicationContext);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(versionChecker);
    injectMembersBindings.add(tosUpdateChecker);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(recordManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(ratingCampaignChecker);
    // Provider bindings are listed alongside the direct ones. Only the Provider object is taken at
    // injection, and calling get on it is left to ApplicationLifecycle.
    injectMembersBindings.add(updateUserAnalyticsProcessProvider);
    injectMembersBindings.add(pushRegisterTaskProvider);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(userChecker);
    injectMembersBindings.add(premiumChecker);
    injectMembersBindings.add(syncScheduler);
    injectMembersBindings.add(antSensorChecker);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(syncEngineCallbackProvider);
    injectMembersBindings.add(bluetoothBroadcastReceiver);
    injectMembersBindings.add(userLocationChecker);
    injectMembersBindings.add(activityTypeChecker);
    injectMembersBindings.add(assetPreCacheChecker);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(jumpTestController);
    injectMembersBindings.add(atlasShoeHomeListener);
    injectMembersBindings.add(atlasShoeHomeLoader);
    injectMembersBindings.add(populateShoeHomeTaskProvider);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(transferManager);
    injectMembersBindings.add(textToSpeechManager);
    // This last entry mirrors the last request in attach and the last assignment in injectMembers.
    // Keeping the same order in all four places makes the lists easy to compare when a dependency
    // is added or removed.
    injectMembersBindings.add(communityMetricsChecker);
  }

  /**
   * Builds a fresh ApplicationLifecycle and fills it. The singleton flag given to the superclass,
   * not this method, is what the graph relies on to keep one instance; each call here makes a new
   * one.
   */
  @Override
  public ApplicationLifecycle get() {
    // The constructor runs ApplicationLifecycle's field initializers, including new Handler().
    // This call must therefore happen on a thread that has a Looper, and that handler will later
    // post to the same thread.
    ApplicationLifecycle result = new ApplicationLifecycle();
    // Fields are filled only after construction, so nothing in the constructor or in field
    // initializers may use an injected field; they are still null at that point.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationLifecycle object) {
    // Receives the Context bound under @ForApplication. ApplicationLifecycle uses it for
    // resources, preferences, starting a service and registering the Bluetooth receiver.
    object.applicationContext = applicationContext.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.analytics = analytics.get();
    object.notificationManager = notificationManager.get();
    object.versionChecker = versionChecker.get();
    object.tosUpdateChecker = tosUpdateChecker.get();
    object.userManager = userManager.get();
    object.recordManager = recordManager.get();
    object.appConfig = appConfig.get();
    object.premiumManager = premiumManager.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.featureChecker = featureChecker.get();
    object.ratingCampaignChecker = ratingCampaignChecker.get();
    // Stores the Provider, not an UpdateUserAnalyticsProcess; the process object is taken from it
    // later inside UpdateAnalyticsTask.
    object.updateUserAnalyticsProcessProvider = updateUserAnalyticsProcessProvider.get();
    object.pushRegisterTaskProvider = pushRegisterTaskProvider.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.userSettingsHelper = userSettingsHelper.get();
    object.userChecker = userChecker.get();
    object.premiumChecker = premiumChecker.get();
    object.syncScheduler = syncScheduler.get();
    object.antSensorChecker = antSensorChecker.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.syncEngineCallbackProvider = syncEngineCallbackProvider.get();
    object.bluetoothBroadcastReceiver = bluetoothBroadcastReceiver.get();
    object.userLocationChecker = userLocationChecker.get();
    object.activityTypeChecker = activityTypeChecker.get();
    object.assetPreCacheChecker = assetPreCacheChecker.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.systemFeatures = systemFeatures.get();
    object.eventBus = eventBus.get();
    object.jumpTestController = jumpTestController.get();
    object.atlasShoeHomeListener = atlasShoeHomeListener.get();
    object.atlasShoeHomeLoader = atlasShoeHomeLoader.get();
    object.populateShoeHomeTaskProvider = populateShoeHomeTaskProvider.get();
    object.rolloutManager = rolloutManager.get();
    object.transferManager = transferManager.get();
    object.textToSpeechManager = textToSpeechManager.get();
    // After this last assignment every field is set, which is the state onApplicationCreated
    // assumes when it starts using them.
    object.communityMetricsChecker = communityMetricsChecker.get();
  }
}
