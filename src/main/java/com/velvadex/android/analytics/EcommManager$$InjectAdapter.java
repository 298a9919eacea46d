/*
 * Supplies EcommManager instances to Dagger's runtime graph. attach resolves five bindings by key,
 * getDependencies reports all of them as field dependencies, and get calls the no-arg constructor
 * before injectMembers assigns each field from its binding. injectMembers writes the target's
 * package-private fields directly, so this adapter has to stay in EcommManager's package.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumProductHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.util.Set;

public final class EcommManager$$InjectAdapter extends Binding<EcommManager> {
  private Binding<Context> context;
  private Binding<PremiumProductHelper> premiumProductHelper;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsCache> analyticsCache;
  private Binding<UacfClientEventsSdk> clientEventsSdk;

  public EcommManager$$InjectAdapter() {
    super("com.velvadex.android.analytics.EcommManager", "members/com.velvadex.android.analytics.EcommManager", true, EcommManager.class);
  }
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier as a prefix, so it resolves only to a Context
    // provided under that same qualified key, not to an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", EcommManager.class, getClass().getClassLoader());
    premiumProductHelper = (Binding<PremiumProductHelper>) linker.requestBinding("com.velvadex.android.premium.PremiumProductHelper", EcommManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", EcommManager.class, getClass().getClassLoader());
    analyticsCache = (Binding<AnalyticsCache>) linker.requestBinding("com.velvadex.android.common.AnalyticsCache", EcommManager.class, getClass().getClassLoader());
    clientEventsSdk = (Binding<UacfClientEventsSdk>) linker.requestBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", EcommManager.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency and none as a get dependency,
    // because the constructor takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(premiumProductHelper);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analyticsCache);
    injectMembersBindings.add(clientEventsSdk);
  }
  @Override
  public EcommManager get() {
    EcommManager result = new EcommManager();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(EcommManager object) {
    // Fields are assigned only here, so a new injected field in EcommManager needs its own binding
    // field, attach lookup, dependency entry and assignment in this adapter.
    object.context = context.get();
    object.premiumProductHelper = premiumProductHelper.get();
    object.eventBus = eventBus.get();
    object.analyticsCache = analyticsCache.get();
    object.clientEventsSdk = clientEventsSdk.get();
  }
}
