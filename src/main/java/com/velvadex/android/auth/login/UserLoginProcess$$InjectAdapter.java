/*
 * Wires `UserLoginProcess` into the dependency graph through field injection. `attach` resolves
 * one `Binding` per injected field. `getDependencies` reports all of them as members-injection
 * dependencies. `get` builds the object with its no-argument constructor and passes it to
 * `injectMembers`, which copies each binding's value into the matching field. `attach` must run
 * before `get` or `injectMembers`; until then every binding field is null.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.fennora.identity.sdk.UacfIdentitySdk;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} of {@code UserLoginProcess}.
 */
public final class UserLoginProcess$$InjectAdapter extends Binding<UserLoginProcess>  {
  /**
   * Each binding field pairs with a field of the same name in `UserLoginProcess`. Adding or
   * removing an injected field there means updating this field, `attach`, `getDependencies` and
   * `injectMembers` together.
   */
  private Binding<Context> context;
  private Binding<AuthenticationManager> authManager;
  private Binding<AppConfig> appConfig;
  private Binding<UacfIdentitySdk> uacfIdentitySdk;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<EventBus> eventBus;
  private Binding<Provider<UpdateUserCacheProcess>> updateUserCacheProcessProvider;
  private Binding<Provider<CheckRecoveryProcess>> checkRecoveryProcessProvider;
  private Binding<Provider<ClearUserSettingsProcess>> clearUserSettingsProcessProvider;
  private Binding<Provider<UpdateUserAnalyticsProcess>> updateUserAnalyticsProcessProvider;
  private Binding<Provider<CheckPremiumStatusProcess>> checkPremiumStatusProcessProvider;
  private Binding<Provider<ForegroundSyncEngineCallback>> syncEngineCallbackProvider;

  /**
   * Registers both the provide key and the members key under the class name. The `false` marks the
   * binding as not singleton, so each `get` call builds a new `UserLoginProcess`.
   */
  public UserLoginProcess$$InjectAdapter() {
    super("com.velvadex.android.auth.login.UserLoginProcess", "members/com.velvadex.android.auth.login.UserLoginProcess", false, UserLoginProcess.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the `@ForApplication` qualifier prefix, so it resolves the application
    // context rather than an unqualified `Context` binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UserLoginProcess.class, getClass().getClassLoader());
    authManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", UserLoginProcess.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", UserLoginProcess.class, getClass().getClassLoader());
    uacfIdentitySdk = (Binding<UacfIdentitySdk>) linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk", UserLoginProcess.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", UserLoginProcess.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", UserLoginProcess.class, getClass().getClassLoader());
    // These keys ask for `Provider` wrappers rather than the processes themselves. The login code
    // can then obtain a process instance at the step that uses it, not when the login object is
    // created.
    updateUserCacheProcessProvider = (Binding<Provider<UpdateUserCacheProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserCacheProcess>", UserLoginProcess.class, getClass().getClassLoader());
    checkRecoveryProcessProvider = (Binding<Provider<CheckRecoveryProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.CheckRecoveryProcess>", UserLoginProcess.class, getClass().getClassLoader());
    clearUserSettingsProcessProvider = (Binding<Provider<ClearUserSettingsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.ClearUserSettingsProcess>", UserLoginProcess.class, getClass().getClassLoader());
    updateUserAnalyticsProcessProvider = (Binding<Provider<UpdateUserAnalyticsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserAnalyticsProcess>", UserLoginProcess.class, getClass().getClassLoader());
    checkPremiumStatusProcessProvider = (Binding<Provider<CheckPremiumStatusProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess>", UserLoginProcess.class, getClass().getClassLoader());
    syncEngineCallbackProvider = (Binding<Provider<ForegroundSyncEngineCallback>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.ForegroundSyncEngineCallback>", UserLoginProcess.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into `injectMembersBindings` and nothing into `getBindings`. `get` uses a
    // plain no-argument constructor, so no constructor parameters need resolving first.
    injectMembersBindings.add(context);
    injectMembersBindings.add(authManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(uacfIdentitySdk);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(updateUserCacheProcessProvider);
    injectMembersBindings.add(checkRecoveryProcessProvider);
    injectMembersBindings.add(clearUserSettingsProcessProvider);
    injectMembersBindings.add(updateUserAnalyticsProcessProvider);
    injectMembersBindings.add(checkPremiumStatusProcessProvider);
    injectMembersBindings.add(syncEngineCallbackProvider);
  }

  /**
   * Returns a new, fully injected instance of {@code UserLoginProcess}.
   */
  @Override
  public UserLoginProcess get() {
    // The instance is created empty and then filled in, so every field is set before it is
    // returned.
    UserLoginProcess result = new UserLoginProcess();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(UserLoginProcess object) {
    // Assigns the target's package-private fields directly. This only compiles because this
    // adapter sits in the same package and those fields are not private.
    object.context = context.get();
    object.authManager = authManager.get();
    object.appConfig = appConfig.get();
    object.uacfIdentitySdk = uacfIdentitySdk.get();
    object.analyticsManager = analyticsManager.get();
    object.eventBus = eventBus.get();
    object.updateUserCacheProcessProvider = updateUserCacheProcessProvider.get();
    object.checkRecoveryProcessProvider = checkRecoveryProcessProvider.get();
    object.clearUserSettingsProcessProvider = clearUserSettingsProcessProvider.get();
    object.updateUserAnalyticsProcessProvider = updateUserAnalyticsProcessProvider.get();
    object.checkPremiumStatusProcessProvider = checkPremiumStatusProcessProvider.get();
    object.syncEngineCallbackProvider = syncEngineCallbackProvider.get();
  }

}
