/*
 * Wires the eighteen injected fields of UpdateUserAnalyticsProcess for Dagger's runtime linker.
 * The linker first calls attach, which looks up one Binding per field by its string key.
 * getDependencies then reports those same bindings for graph checks. get builds a fresh instance
 * with the no-argument constructor and hands it to injectMembers, which copies each binding's
 * value into the matching field. The four lists of fields must stay in step with the @Inject
 * fields of the target class: a field added there but not here is left null.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.remote.RemoteManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.user.UserLocationStore;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.user.stats.UserStatsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A JIT binding to inject members of UpdateUserAnalyticsProcess.
 */
public final class UpdateUserAnalyticsProcess$$InjectAdapter extends Binding<UpdateUserAnalyticsProcess> {
          /**
           * Holds the linked binding for each injected field, one per target field and in the same
           * order as the other methods; each stays null until attach runs, so calling get or
           * injectMembers before linking would throw NullPointerException.
           */
          private Binding<AppConfig> appConfig;
        private Binding<Context> context;
        private Binding<AppStoreHelper> appStoreHelper;
        private Binding<UserManager> userManager;
        private Binding<UserStatsManager> userStatsManager;
        private Binding<AnalyticsManager> analyticsManager;
        private Binding<LocationManager> locationManager;
        private Binding<PremiumManager> premiumManager;
        private Binding<PendingWorkoutManager> pendingWorkoutManager;
        private Binding<PermissionsManager> permissionsManager;
        private Binding<SocialManager> socialManager;
        private Binding<DeviceManagerWrapper> deviceManagerWrapper;
        private Binding<UserLocationStore> userLocationStore;
        private Binding<UaPushManager> uaPushManager;
        private Binding<SHealthConnectManager> sHealthConnectManager;
        private Binding<RemoteManager> remoteManager;
        private Binding<RemoteConnectionManager> remoteConnectionManager;
        private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;

  public UpdateUserAnalyticsProcess$$InjectAdapter() {
    // The first key is used when the class itself is requested; the second, with the members/
    // prefix, is used when only field injection is requested. The false flag marks the binding as
    // not a singleton, so every get call builds a new instance.
    super("com.velvadex.android.auth.login.UpdateUserAnalyticsProcess", "members/com.velvadex.android.auth.login.UpdateUserAnalyticsProcess", false, UpdateUserAnalyticsProcess.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
                    // Each key is the fully qualified type name and must match the key under which
                    // a module or another adapter provides that type. The requiredBy argument
                    // names the target class for linker messages, and this adapter's own class
                    // loader is passed for loading the requested type's binding.
                    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        // Context is requested under a qualified key, the annotation's string form, then a slash,
        // then the type. This mirrors the @ForApplication annotation on the target field, so a
        // plain unqualified Context binding would not satisfy it.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        userStatsManager = (Binding<UserStatsManager>) linker.requestBinding("com.ua.zenvenix.user.stats.UserStatsManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        userLocationStore = (Binding<UserLocationStore>) linker.requestBinding("com.velvadex.android.user.UserLocationStore", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        uaPushManager = (Binding<UaPushManager>) linker.requestBinding("com.velvadex.android.push.UaPushManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        remoteManager = (Binding<RemoteManager>) linker.requestBinding("com.velvadex.android.remote.RemoteManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        remoteConnectionManager = (Binding<RemoteConnectionManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
        remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
      }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
            // Every dependency goes into injectMembersBindings and none into getBindings, because
            // the target is built through its no-argument constructor and all of its dependencies
            // arrive through fields.
            injectMembersBindings.add(appConfig);
          injectMembersBindings.add(context);
          injectMembersBindings.add(appStoreHelper);
          injectMembersBindings.add(userManager);
          injectMembersBindings.add(userStatsManager);
          injectMembersBindings.add(analyticsManager);
          injectMembersBindings.add(locationManager);
          injectMembersBindings.add(premiumManager);
          injectMembersBindings.add(pendingWorkoutManager);
          injectMembersBindings.add(permissionsManager);
          injectMembersBindings.add(socialManager);
          injectMembersBindings.add(deviceManagerWrapper);
          injectMembersBindings.add(userLocationStore);
          injectMembersBindings.add(uaPushManager);
          injectMembersBindings.add(sHealthConnectManager);
          injectMembersBindings.add(remoteManager);
          injectMembersBindings.add(remoteConnectionManager);
          injectMembersBindings.add(remoteConnectionTypeManager);
      }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public UpdateUserAnalyticsProcess get() {
    // The instance is created first and filled in afterwards, so the constructor of
    // UpdateUserAnalyticsProcess cannot rely on any injected field.
    UpdateUserAnalyticsProcess result = new UpdateUserAnalyticsProcess();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(UpdateUserAnalyticsProcess object) {
                    // Assignments go straight to the target's fields, which works only because
                    // those fields are package-private and this adapter shares their package. Each
                    // get call asks the dependency's binding for its current value.
                    object.appConfig = appConfig.get();
          object.context = context.get();
          object.appStoreHelper = appStoreHelper.get();
          object.userManager = userManager.get();
          object.userStatsManager = userStatsManager.get();
          object.analyticsManager = analyticsManager.get();
          object.locationManager = locationManager.get();
          object.premiumManager = premiumManager.get();
          object.pendingWorkoutManager = pendingWorkoutManager.get();
          object.permissionsManager = permissionsManager.get();
          object.socialManager = socialManager.get();
          object.deviceManagerWrapper = deviceManagerWrapper.get();
          object.userLocationStore = userLocationStore.get();
          object.uaPushManager = uaPushManager.get();
          object.sHealthConnectManager = sHealthConnectManager.get();
          object.remoteManager = remoteManager.get();
          object.remoteConnectionManager = remoteConnectionManager.get();
          object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
      }

}
