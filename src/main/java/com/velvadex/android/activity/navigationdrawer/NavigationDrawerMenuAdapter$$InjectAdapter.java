/*
 * Supplies dependency-injected NavigationDrawerMenuAdapter instances through Dagger's Binding API.
 * The linker first calls attach, which looks up a binding for each of the adapter's five injected
 * fields by class-name key. getDependencies then reports those bindings so the graph can validate
 * and link them. After that, get builds an adapter and injectMembers copies one value from each
 * binding into the matching field.
 */
package com.velvadex.android.activity.navigationdrawer;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger generated injection adapter. Do not modify; instead, modify
 * members of the com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter
 * class directly.
 */
public final class NavigationDrawerMenuAdapter$$InjectAdapter extends Binding<NavigationDrawerMenuAdapter> {
  /**
   * Each field holds the binding found in attach for one injected field of the adapter; it stays
   * null until attach runs, so get or injectMembers before linking would throw a
   * NullPointerException.
   */
  private Binding<UserManager> userManager;
  private Binding<UserProfilePhotoHack> userProfilePhotoHack;
  private Binding<FeatureChecker> featureChecker;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<EventBus> eventBus;

  public NavigationDrawerMenuAdapter$$InjectAdapter() {
    // The first key serves requests for the adapter itself and the second serves members
    // injection; false marks the binding as not a singleton, so every get() builds a new adapter.
    super("com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter", "members/com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter", false, NavigationDrawerMenuAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are plain fully qualified class names with no qualifier, and the adapter class is
    // recorded as the type that requires each binding.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    userProfilePhotoHack = (Binding<UserProfilePhotoHack>) linker.requestBinding("com.velvadex.android.user.UserProfilePhotoHack", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings and none into getBindings, because the adapter is
    // built with a no-argument constructor and only its fields need these values.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userProfilePhotoHack);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(eventBus);
  }

  @Override
  public NavigationDrawerMenuAdapter get() {
    NavigationDrawerMenuAdapter result = new NavigationDrawerMenuAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigationDrawerMenuAdapter object) {
    // Each call asks the linked binding for a value, so whether adapters share instances depends
    // on how those bindings are scoped.
    object.userManager = userManager.get();
    object.userProfilePhotoHack = userProfilePhotoHack.get();
    object.featureChecker = featureChecker.get();
    object.analyticsManager = analyticsManager.get();
    object.eventBus = eventBus.get();
  }
}
