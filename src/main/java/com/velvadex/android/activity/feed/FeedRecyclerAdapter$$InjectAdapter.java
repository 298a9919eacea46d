/*
 * Builds and fills a FeedRecyclerAdapter for the Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per injected field by its key string, plus a members-only
 * binding for BaseRecyclerAdapter. getDependencies then reports those bindings so the graph can
 * check and link them. After linking, get creates the adapter with its no-argument constructor and
 * passes it to injectMembers. injectMembers copies each binding's value into the matching
 * package-private field and then lets the superclass binding fill the inherited fields.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.velvadex.android.activity.feed.FeedRecyclerAdapter. It creates the adapter
 * through its no-argument constructor and injects the fields annotated with @Inject, including
 * those of the superclass.
 */
public final class FeedRecyclerAdapter$$InjectAdapter extends Binding<FeedRecyclerAdapter> {
  /**
   * Each field holds the binding for the adapter field of the same name. All are null until attach
   * runs, so get and injectMembers may only be called after linking.
   */
  private Binding<Context> context;
  /**
   * The Provider bindings give the adapter a factory rather than a single item, so it can request
   * an item each time it converts a story, long after injection.
   */
  private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
  private Binding<Provider<FriendshipItem>> friendshipItemProvider;
  private Binding<Provider<SuggestedFriendsItem>> suggestedFriendsItemProvider;
  private Binding<Provider<StatusPostItem>> statusPostItemProvider;
  private Binding<Provider<GroupItem>> groupItemProvider;
  private Binding<Provider<GroupLeaderboardItem>> groupLeaderboardItemProvider;
  private Binding<Provider<ProductCarouselItem>> productCarouselItemProvider;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<ImageCache> imageCache;
  private Binding<AppConfig> appConfig;
  private Binding<ModerationHelper> moderationHelper;
  private Binding<RolloutManager> rolloutManager;
  /**
   * Binding for the superclass's own injected fields, looked up by its members key so that it
   * fills the fields of an existing object instead of constructing one.
   */
  private Binding<BaseRecyclerAdapter> supertype;

  public FeedRecyclerAdapter$$InjectAdapter() {
    // The first key is used when something asks for the adapter itself and the second for
    // injecting an existing instance; false marks it as not a singleton, so each get builds a new
    // adapter.
    super("com.velvadex.android.activity.feed.FeedRecyclerAdapter", "members/com.velvadex.android.activity.feed.FeedRecyclerAdapter", false, FeedRecyclerAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Qualified keys carry the annotation prefix, so this lookup only matches a Context bound with
    // ForApplication; the key text must stay in step with the qualifier on the field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FeedRecyclerAdapter.class, getClass().getClassLoader());
    workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    friendshipItemProvider = (Binding<Provider<FriendshipItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.FriendshipItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    suggestedFriendsItemProvider = (Binding<Provider<SuggestedFriendsItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedFriendsItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    statusPostItemProvider = (Binding<Provider<StatusPostItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.StatusPostItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    groupItemProvider = (Binding<Provider<GroupItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    groupLeaderboardItemProvider = (Binding<Provider<GroupLeaderboardItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupLeaderboardItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    productCarouselItemProvider = (Binding<Provider<ProductCarouselItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.ProductCarouselItem>", FeedRecyclerAdapter.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", FeedRecyclerAdapter.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", FeedRecyclerAdapter.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", FeedRecyclerAdapter.class, getClass().getClassLoader());
    // Looked up under the ForActivity qualifier, so it is a different key from an unqualified
    // ImageCache.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", FeedRecyclerAdapter.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", FeedRecyclerAdapter.class, getClass().getClassLoader());
    moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", FeedRecyclerAdapter.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", FeedRecyclerAdapter.class, getClass().getClassLoader());
    // Passes false for mustHaveInjections and true for library, so the superclass is accepted even
    // if it declares no injected fields of its own.
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", FeedRecyclerAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into the members-injection set and none into the get set, because the
   * constructor takes no arguments and all dependencies arrive through fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(workoutItemProvider);
    injectMembersBindings.add(friendshipItemProvider);
    injectMembersBindings.add(suggestedFriendsItemProvider);
    injectMembersBindings.add(statusPostItemProvider);
    injectMembersBindings.add(groupItemProvider);
    injectMembersBindings.add(groupLeaderboardItemProvider);
    injectMembersBindings.add(productCarouselItemProvider);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(moderationHelper);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedRecyclerAdapter get() {
    // Construction is separate from injection, so the injected fields are still null inside the
    // constructor and must not be used there.
    FeedRecyclerAdapter result = new FeedRecyclerAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedRecyclerAdapter object) {
    // Calling get on each binding resolves the value at injection time; for the Provider fields
    // this yields the provider itself, not a feed item.
    object.context = context.get();
    object.workoutItemProvider = workoutItemProvider.get();
    object.friendshipItemProvider = friendshipItemProvider.get();
    object.suggestedFriendsItemProvider = suggestedFriendsItemProvider.get();
    object.statusPostItemProvider = statusPostItemProvider.get();
    object.groupItemProvider = groupItemProvider.get();
    object.groupLeaderboardItemProvider = groupLeaderboardItemProvider.get();
    object.productCarouselItemProvider = productCarouselItemProvider.get();
    object.activityStoryManager = activityStoryManager.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.imageCache = imageCache.get();
    object.appConfig = appConfig.get();
    object.moderationHelper = moderationHelper.get();
    object.rolloutManager = rolloutManager.get();
    // Superclass fields are filled last, so while this method runs the subclass fields are set
    // before the inherited ones.
    supertype.injectMembers(object);
  }

}
