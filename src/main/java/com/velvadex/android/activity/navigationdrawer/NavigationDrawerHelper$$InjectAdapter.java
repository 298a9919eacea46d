/*
 * Dagger 1 binding that builds NavigationDrawerHelper and fills its injected fields. The linker
 * first calls attach, which looks up one binding per dependency by its string key. getDependencies
 * then reports all of them as members-injection dependencies, because the helper is made with its
 * no-arg constructor rather than by constructor injection. get() and injectMembers() depend on
 * attach having run first, since they read every stored binding.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.LegacyWebviewHelper;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NavigationDrawerHelper$$InjectAdapter extends Binding<NavigationDrawerHelper> {
  /**
   * Each binding field stays null until attach runs. Its declared type has to match the field it
   * fills in NavigationDrawerHelper.
   */
  private Binding<AppConfig> appConfig;

  private Binding<PremiumManager> premiumManager;
  private Binding<UserManager> userManager;

  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<SponsorshipManager> sponsorshipManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<Provider<NavigationDrawerMenuAdapter>> navAdapterProvider;
  private Binding<FeatureChecker> featureChecker;
  private Binding<EcommManager> ecommManager;
  private Binding<ShopNavigationHelper> shopNavigationHelper;
  private Binding<PackageFeatures> packageFeatures;
  private Binding<LegacyWebviewHelper> legacyWebviewHelper;

  public NavigationDrawerHelper$$InjectAdapter() {
    // The first key is used to provide instances and the second, prefixed with "members/", to
    // inject into existing ones. The false flag means no singleton scope, so each get() builds a
    // new helper.
    super("com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", "members/com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", false, NavigationDrawerHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every lookup names NavigationDrawerHelper as the requester and uses this adapter's class
    // loader. Resolution failures can then be reported against the helper.
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", NavigationDrawerHelper.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", NavigationDrawerHelper.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", NavigationDrawerHelper.class, getClass().getClassLoader());

    // The key starts with the ForActivity qualifier, so it matches only a Context bound with that
    // qualifier. A plain Context binding would not satisfy it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", NavigationDrawerHelper.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", NavigationDrawerHelper.class, getClass().getClassLoader());
    sponsorshipManager = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager", NavigationDrawerHelper.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", NavigationDrawerHelper.class, getClass().getClassLoader());
    // The binding asks for the Provider itself, not for an adapter instance. The helper can then
    // fetch an adapter when it needs one.
    navAdapterProvider = (Binding<Provider<NavigationDrawerMenuAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter>", NavigationDrawerHelper.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", NavigationDrawerHelper.class, getClass().getClassLoader());


    // These four bindings are requested the same way as the ones above. Each also needs a matching
    // entry in getDependencies and a matching assignment in injectMembers.
    ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", NavigationDrawerHelper.class, getClass().getClassLoader());
    shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", NavigationDrawerHelper.class, getClass().getClassLoader());
    packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", NavigationDrawerHelper.class, getClass().getClassLoader());
    legacyWebviewHelper = (Binding<LegacyWebviewHelper>) linker.requestBinding("com.velvadex.android.api.LegacyWebviewHelper", NavigationDrawerHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because construction needs no arguments. Every field binding
    // goes into injectMembersBindings so the linker links it before injection.
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(sponsorshipManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(navAdapterProvider);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(ecommManager);
    injectMembersBindings.add(shopNavigationHelper);
    injectMembersBindings.add(packageFeatures);
    injectMembersBindings.add(legacyWebviewHelper);
  }

  @Override
  public NavigationDrawerHelper get() {
    // get() builds through the public no-arg constructor and then injects. Callers therefore
    // receive a helper with every field already set.
    NavigationDrawerHelper result = new NavigationDrawerHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigationDrawerHelper object) {
    // Fields are written directly, which works because the helper declares them package-private
    // and the adapter is in the same package. The helper's private or renamed fields would break
    // these assignments.
    object.appConfig = appConfig.get();
    object.premiumManager = premiumManager.get();
    object.userManager = userManager.get();
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.sponsorshipManager = sponsorshipManager.get();
    object.analyticsManager = analyticsManager.get();
    object.navAdapterProvider = navAdapterProvider.get();
    object.featureChecker = featureChecker.get();
    object.ecommManager = ecommManager.get();
    object.shopNavigationHelper = shopNavigationHelper.get();
    object.packageFeatures = packageFeatures.get();
    object.legacyWebviewHelper = legacyWebviewHelper.get();
  }
}
