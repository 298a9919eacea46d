/*
 * Supplies ActivityFeedFragment instances to a Dagger 1 object graph and fills their injected
 * fields. The Linker first gives the adapter one Binding per injected field in attach.
 * getDependencies then reports those bindings so the graph can resolve them, and get or
 * injectMembers read a value from each one. attach must run before get or injectMembers, because
 * until then every Binding field is null and the first get call on it throws. Values are assigned
 * straight into the fragment's fields, which works because those fields are package-private and
 * this class sits in the same package.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A artifact of Dagger1.
 */
public final class ActivityFeedFragment$$InjectAdapter extends Binding<ActivityFeedFragment> {
  /**
   * Each of these holds the Binding for the fragment field of the same name. supertype instead
   * covers the fields declared by BaseFragment.
   */
  private Binding<Context> context;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<ModerationManager> moderationManager;
  private Binding<ModerationHelper> moderationHelper;
  private Binding<FeatureChecker> featureChecker;
  private Binding<UserManager> userManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<RolloutManager> rolloutManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<RouteManager> routeManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;
  private Binding<BaseFragment> supertype;

  public ActivityFeedFragment$$InjectAdapter() {
    // The provide key is the bare class name and the members key has the members/ prefix. false
    // marks the binding as not a singleton, so each get builds a new fragment. The fragment class
    // is recorded as the requirer.
    super("com.velvadex.android.activity.feed.ActivityFeedFragment", "members/com.velvadex.android.activity.feed.ActivityFeedFragment", false, ActivityFeedFragment.class);
  }

  @Override public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only a Context registered under that qualified
    // key can satisfy it, not a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ActivityFeedFragment.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityFeedFragment.class, getClass().getClassLoader());
    moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", ActivityFeedFragment.class, getClass().getClassLoader());
    moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", ActivityFeedFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ActivityFeedFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityFeedFragment.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityFeedFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ActivityFeedFragment.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", ActivityFeedFragment.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", ActivityFeedFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityFeedFragment.class, getClass().getClassLoader());
    activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", ActivityFeedFragment.class, getClass().getClassLoader());
    // The base class is requested by its members key, so the returned Binding injects
    // BaseFragment's fields into an existing object instead of constructing one; the two extra
    // flags go to the Linker with that request.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, because get builds
   * the fragment with its no-argument constructor and only field injection needs other bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(moderationManager);
    injectMembersBindings.add(moderationHelper);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityFeedAnalyticsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public ActivityFeedFragment get() {
    // Construction and injection happen together, so a fragment from get is fully populated before
    // it is returned.
    ActivityFeedFragment result = new ActivityFeedFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ActivityFeedFragment object) {
    // Each field receives whatever its binding yields; whether that value is shared or new depends
    // on how that binding was declared elsewhere in the graph.
    object.context = context.get();
    object.activityStoryManager = activityStoryManager.get();
    object.moderationManager = moderationManager.get();
    object.moderationHelper = moderationHelper.get();
    object.featureChecker = featureChecker.get();
    object.userManager = userManager.get();
    object.workoutConverter = workoutConverter.get();
    object.rolloutManager = rolloutManager.get();
    object.workoutManager = workoutManager.get();
    object.routeManager = routeManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
    // BaseFragment's fields are filled last, through the supertype binding, after this class's own
    // fields.
    supertype.injectMembers(object);
  }
}
