/*
 * Builds SuggestedFriendView instances for Dagger's object graph. attach looks up one binding per
 * dependency by string key, and getDependencies reports them to the graph. get calls the
 * constructor with the activity Context, then hands the new view to injectMembers, which sets four
 * package-visible fields. attach must run before get or injectMembers, because every binding field
 * stays null until it does.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.ua.zenvenix.friendship.FriendshipManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SuggestedFriendView$$InjectAdapter extends Binding<SuggestedFriendView> {
  private Binding<Context> parameter_context;
  private Binding<FriendshipManager> field_friendshipManager;
  private Binding<Resources> field_res;
  private Binding<AnalyticsManager> field_analytics;
  private Binding<ImageCache> field_imageCache;

  public SuggestedFriendView$$InjectAdapter() {
    // The two keys cover construction and member injection. The false flag marks the binding as
    // not singleton, so each get returns a new view.
    super("com.velvadex.android.activity.feed.SuggestedFriendView", "members/com.velvadex.android.activity.feed.SuggestedFriendView", false, com.velvadex.android.activity.feed.SuggestedFriendView.class);
  }

  @Override public void attach(Linker linker) {
    // The qualifier prefix in the key selects the Context bound with ForActivity, matching the
    // annotation on the constructor parameter.
    parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", com.velvadex.android.activity.feed.SuggestedFriendView.class, getClass().getClassLoader());
    field_friendshipManager = (Binding<FriendshipManager>) linker.requestBinding("com.ua.zenvenix.friendship.FriendshipManager", com.velvadex.android.activity.feed.SuggestedFriendView.class, getClass().getClassLoader());
    field_res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", com.velvadex.android.activity.feed.SuggestedFriendView.class, getClass().getClassLoader());
    field_analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.activity.feed.SuggestedFriendView.class, getClass().getClassLoader());
    // The image cache key carries the same ForActivity qualifier, so the activity-level cache is
    // used rather than an unqualified one.
    field_imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", com.velvadex.android.activity.feed.SuggestedFriendView.class, getClass().getClassLoader());
  }

  /**
   * The Context is needed only to call the constructor, so it goes into getBindings, while the
   * four field bindings go into injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_friendshipManager);
    injectMembersBindings.add(field_res);
    injectMembersBindings.add(field_analytics);
    injectMembersBindings.add(field_imageCache);
  }

  @Override public com.velvadex.android.activity.feed.SuggestedFriendView get() {
    // Fields are set only after the constructor returns, so the constructor cannot use them; it
    // touches only the Context and the layout.
    com.velvadex.android.activity.feed.SuggestedFriendView result = new com.velvadex.android.activity.feed.SuggestedFriendView(parameter_context.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.velvadex.android.activity.feed.SuggestedFriendView object) {
    object.friendshipManager = field_friendshipManager.get();
    object.res = field_res.get();
    object.analytics = field_analytics.get();
    object.imageCache = field_imageCache.get();
  }
}
