/*
 * Builds and field-injects the app's single AnalyticsManager for Dagger's runtime graph. attach
 * must run first: it resolves a binding for each of the seven injected fields by key.
 * getDependencies then reports those bindings so the linker can check the graph. get creates a
 * bare AnalyticsManager and hands it to injectMembers, which copies each binding's current value
 * into the matching field.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<AnalyticsManager>} implementation which creates
 * {@link AnalyticsManager} instances and injects their members.
 * @see AnalyticsManager
 */
public final class AnalyticsManager$$InjectAdapter extends Binding<AnalyticsManager> {
  /**
   * Each field holds the linked binding for the AnalyticsManager field of the same name, and all
   * of them stay null until attach runs.
   */
  private Binding<Context> context;
  private Binding<AppConfig> appConfig;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<UserManager> userManager;
  private Binding<UacfClientEventsSdk> uacfClientEventsSdk;
  private Binding<EcommManager> ecommManager;
  private Binding<AnalyticsCache> analyticsCache;

  public AnalyticsManager$$InjectAdapter() {
    // The two keys name the provided type and its members-injection form, and true marks the
    // binding as a singleton, matching the @Singleton on AnalyticsManager.
    super("com.velvadex.android.analytics.AnalyticsManager", "members/com.velvadex.android.analytics.AnalyticsManager", true, AnalyticsManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the binding registered under that qualifier
    // is used rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AnalyticsManager.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", AnalyticsManager.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", AnalyticsManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AnalyticsManager.class, getClass().getClassLoader());
    uacfClientEventsSdk = (Binding<UacfClientEventsSdk>) linker.requestBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", AnalyticsManager.class, getClass().getClassLoader());
    ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", AnalyticsManager.class, getClass().getClassLoader());
    analyticsCache = (Binding<AnalyticsCache>) linker.requestBinding("com.velvadex.android.common.AnalyticsCache", AnalyticsManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members-injection set because AnalyticsManager receives them
    // through fields, not constructor parameters.
    injectMembersBindings.add(context);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(authenticationManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(uacfClientEventsSdk);
    injectMembersBindings.add(ecommManager);
    injectMembersBindings.add(analyticsCache);
  }

  @Override
  public AnalyticsManager get() {
    // The no-argument constructor leaves every injected field null, and injectMembers fills them
    // before the instance is returned.
    AnalyticsManager result = new AnalyticsManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsManager object) {
    // Each field is assigned straight from its binding's get, so calling this before attach throws
    // a NullPointerException.
    object.context = context.get();
    object.appConfig = appConfig.get();
    object.authenticationManager = authenticationManager.get();
    object.userManager = userManager.get();
    object.uacfClientEventsSdk = uacfClientEventsSdk.get();
    object.ecommManager = ecommManager.get();
    object.analyticsCache = analyticsCache.get();
  }

}
