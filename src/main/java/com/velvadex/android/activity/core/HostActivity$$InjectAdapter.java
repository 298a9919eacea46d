/*
 * Fills HostActivity's injected fields from a Dagger object graph. attach asks the Linker for one
 * binding per dependency, keyed by its type name. getDependencies reports every one of those
 * bindings so the graph can link them before use. injectMembers copies each binding's value into
 * the matching HostActivity field, then passes the same object to the BaseActivity members
 * binding. get builds a new HostActivity and runs that same injection. attach must run before the
 * other methods, because every binding field stays null until it does.
 */
package com.velvadex.android.activity.core;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<HostActivity>} implementation which injects members into
 * {@link com.velvadex.android.activity.core.HostActivity HostActivity} and its supertypes.
 */
public final class HostActivity$$InjectAdapter extends Binding<HostActivity> {
  /**
   * One binding per injected HostActivity field, each null until attach assigns it; this set of
   * keys must stay in step with the assignments in injectMembers and the entries in
   * getDependencies.
   */
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<EventBus> eventBus;
  private Binding<AppConfig> appConfig;
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<UserManager> userManager;
  private Binding<ExternalDeepLinkHandler> externalDeepLinkHandler;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<NavigationDrawerHelper> navigationDrawerHelper;
  private Binding<MfpApiManager> mfpApiManager;
  private Binding<NotificationInboxManager> notificationInboxManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<PremiumManager> premiumManager;
  private Binding<EcommManager> ecommManager;
  private Binding<AnalyticsToolController> analyticsToolController;
  private Binding<SessionStartedManager> sessionStartedManager;
  private Binding<ShoeConnectionDrawerController> shoeConnectionDrawerController;
  private Binding<ShoeConnectionStateController> shoeConnectionStateController;
  /**
   * Members-only binding for BaseActivity, so the superclass's own injected fields are filled
   * through this adapter as well.
   */
  private Binding<BaseActivity> supertype;

  public HostActivity$$InjectAdapter() {
    // Registers both the provide key (the plain class name) and the members key (with the members/
    // prefix); NOT_SINGLETON means the graph keeps no shared HostActivity, so each get call
    // returns a new instance.
    super("com.velvadex.android.activity.core.HostActivity", "members/com.velvadex.android.activity.core.HostActivity", NOT_SINGLETON, HostActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name, resolved with this adapter's class
    // loader; the cast is unchecked because requestBinding returns a binding of unknown type.
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("com.velvadex.android.config.ApplicationLifecycle", HostActivity.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", HostActivity.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", HostActivity.class, getClass().getClassLoader());
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", HostActivity.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HostActivity.class, getClass().getClassLoader());
    externalDeepLinkHandler = (Binding<ExternalDeepLinkHandler>) linker.requestBinding("com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler", HostActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", HostActivity.class, getClass().getClassLoader());
    navigationDrawerHelper = (Binding<NavigationDrawerHelper>) linker.requestBinding("com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", HostActivity.class, getClass().getClassLoader());
    mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", HostActivity.class, getClass().getClassLoader());
    notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", HostActivity.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", HostActivity.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", HostActivity.class, getClass().getClassLoader());
    ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", HostActivity.class, getClass().getClassLoader());
    analyticsToolController = (Binding<AnalyticsToolController>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsToolController", HostActivity.class, getClass().getClassLoader());
    sessionStartedManager = (Binding<SessionStartedManager>) linker.requestBinding("com.velvadex.android.analytics.SessionStartedManager", HostActivity.class, getClass().getClassLoader());
    shoeConnectionDrawerController = (Binding<ShoeConnectionDrawerController>) linker.requestBinding("com.velvadex.android.record.ShoeConnectionDrawerController", HostActivity.class, getClass().getClassLoader());
    shoeConnectionStateController = (Binding<ShoeConnectionStateController>) linker.requestBinding("com.velvadex.android.activity.core.ShoeConnectionStateController", HostActivity.class, getClass().getClassLoader());
    // The members/ key asks only for BaseActivity's field injection; the extra arguments are
    // requestBinding's mustHaveInjections (false, so BaseActivity need not declare injected
    // fields) and library flags.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velvadex.android.config.BaseActivity", HostActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency, the supertype included, goes into injectMembersBindings and none into
    // getBindings, because HostActivity is built with its no-argument constructor and needs
    // nothing at construction time.
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(externalDeepLinkHandler);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(navigationDrawerHelper);
    injectMembersBindings.add(mfpApiManager);
    injectMembersBindings.add(notificationInboxManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(ecommManager);
    injectMembersBindings.add(analyticsToolController);
    injectMembersBindings.add(sessionStartedManager);
    injectMembersBindings.add(shoeConnectionDrawerController);
    injectMembersBindings.add(shoeConnectionStateController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HostActivity get() {
    // Construction and injection are separate steps, so an instance from get ends up with the same
    // fields as an activity the framework created and then injected through injectMembers.
    HostActivity result = new HostActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HostActivity object) {
    // These assignments write HostActivity's package-private fields directly, which is why this
    // adapter lives in the same package; each value is read from its binding at the moment of
    // injection.
    object.applicationLifecycle = applicationLifecycle.get();
    object.eventBus = eventBus.get();
    object.appConfig = appConfig.get();
    object.inputMethodManager = inputMethodManager.get();
    object.userManager = userManager.get();
    object.externalDeepLinkHandler = externalDeepLinkHandler.get();
    object.analyticsManager = analyticsManager.get();
    object.navigationDrawerHelper = navigationDrawerHelper.get();
    object.mfpApiManager = mfpApiManager.get();
    object.notificationInboxManager = notificationInboxManager.get();
    object.featureChecker = featureChecker.get();
    object.premiumManager = premiumManager.get();
    object.ecommManager = ecommManager.get();
    object.analyticsToolController = analyticsToolController.get();
    object.sessionStartedManager = sessionStartedManager.get();
    object.shoeConnectionDrawerController = shoeConnectionDrawerController.get();
    object.shoeConnectionStateController = shoeConnectionStateController.get();
    // BaseActivity's fields are injected last, after all of HostActivity's own fields are set;
    // without this call the superclass fields would stay unset.
    supertype.injectMembers(object);
  }

}
