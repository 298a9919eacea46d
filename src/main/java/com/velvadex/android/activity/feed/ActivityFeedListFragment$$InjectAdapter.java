/*
 * Dagger binding that creates ActivityFeedListFragment instances and fills their injected fields.
 * The linker first calls attach, which looks up one binding per dependency by its string key.
 * getDependencies then reports those bindings so the graph can be checked and linked. After that,
 * get builds a new fragment, and injectMembers copies a value from every binding into the matching
 * fragment field before handing the same object to BaseFragment's members binding. Every
 * dependency therefore appears in four places (fields, attach, getDependencies and injectMembers),
 * and all four must stay in step with the fragment's injected fields.
 */
package com.velvadex.android.activity.feed;

import android.content.res.Resources;

import com.velvadex.android.activity.challenge.SuggestedChallengeChecker;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsSessionHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.ShareImageHelper;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityFeedListFragment$$InjectAdapter
    extends Binding<ActivityFeedListFragment>
{
  /**
   * Each field holds the binding resolved in attach for the fragment field of the same name. All
   * of them stay null until attach runs, so calling get or injectMembers before linking would
   * throw NullPointerException.
   */
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<UserManager> userManager;
  private Binding<SuggestedChallengeChecker> suggestedChallengeChecker;
  private Binding<SocialRecordManager> socialRecordManager;
  private Binding<FeatureChecker> featureChecker;
  /**
   * This is a binding of a Provider, not of the task itself. The fragment receives the Provider
   * and can call get on it later, when it needs a task, rather than getting one at injection time.
   */
  private Binding<Provider<SuggestedChallengeTask>> suggestedChallengeTaskProvider;
  private Binding<Provider<SuggestedChallengeItem>> suggestedChallengeItemProvider;
  private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<FeedRecyclerAdapter> adapter;
  private Binding<ShareImageHelper> shareImageHelper;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<FeedPreferencesStore> feedPreferencesStore;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<WorkoutManager> workoutManager;
  private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;
  private Binding<ActivityFeedAnalyticsSessionHelper> activityFeedAnalyticsSessionHelper;
  private Binding<RolloutManager> rolloutManager;
  private Binding<ImageCache> imageCache;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<Resources> resources;
  private Binding<ActivityTypeManager> activityTypeManager;
  /**
   * Members-only binding for BaseFragment, used to fill the superclass's injected fields on the
   * same object.
   */
  private Binding<BaseFragment> supertype;

  /**
   * Registers under the plain class-name key for provisioning and the "members/" key for field
   * injection. The false flag marks the binding as not a singleton, so get builds a new fragment
   * on each call. The fragment class is recorded as the thing that requires it.
   */
  public ActivityFeedListFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.ActivityFeedListFragment", "members/com.velvadex.android.activity.feed.ActivityFeedListFragment", false, ActivityFeedListFragment.class);
  }

  @SuppressWarnings("unchecked")
@Override
  public void attach(Linker linker) {
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    suggestedChallengeChecker = (Binding<SuggestedChallengeChecker>) linker.requestBinding("com.velvadex.android.activity.challenge.SuggestedChallengeChecker", ActivityFeedListFragment.class, getClass().getClassLoader());
    socialRecordManager = (Binding<SocialRecordManager>) linker.requestBinding("com.velvadex.android.social.SocialRecordManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ActivityFeedListFragment.class, getClass().getClassLoader());
    // Provider keys wrap the element type in javax.inject.Provider<...>, so the linker supplies a
    // Provider rather than a single instance. The two item providers below use the same form.
    suggestedChallengeTaskProvider = (Binding<Provider<SuggestedChallengeTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedChallengeTask>", ActivityFeedListFragment.class, getClass().getClassLoader());
    suggestedChallengeItemProvider = (Binding<Provider<SuggestedChallengeItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedChallengeItem>", ActivityFeedListFragment.class, getClass().getClassLoader());
    workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", ActivityFeedListFragment.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityFeedListFragment.class, getClass().getClassLoader());
    adapter = (Binding<FeedRecyclerAdapter>) linker.requestBinding("com.velvadex.android.activity.feed.FeedRecyclerAdapter", ActivityFeedListFragment.class, getClass().getClassLoader());
    shareImageHelper = (Binding<ShareImageHelper>) linker.requestBinding("com.velvadex.android.social.ShareImageHelper", ActivityFeedListFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ActivityFeedListFragment.class, getClass().getClassLoader());
    feedPreferencesStore = (Binding<FeedPreferencesStore>) linker.requestBinding("com.velvadex.android.activity.feed.FeedPreferencesStore", ActivityFeedListFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityFeedListFragment.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", ActivityFeedListFragment.class, getClass().getClassLoader());
    activityFeedAnalyticsSessionHelper = (Binding<ActivityFeedAnalyticsSessionHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsSessionHelper", ActivityFeedListFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    // The @ForActivity() prefix makes this a qualified key, so it binds only to an ImageCache
    // provided with that qualifier, not to an unqualified one.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ActivityFeedListFragment.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", ActivityFeedListFragment.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ActivityFeedListFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityFeedListFragment.class, getClass().getClassLoader());
    // Requested by the "members/" key with mustHaveInjections set to false, so BaseFragment is
    // linked for field injection only, and linking does not fail if it has no injected fields of
    // its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityFeedListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(suggestedChallengeChecker);
    injectMembersBindings.add(socialRecordManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(suggestedChallengeTaskProvider);
    injectMembersBindings.add(suggestedChallengeItemProvider);
    injectMembersBindings.add(workoutItemProvider);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(shareImageHelper);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(feedPreferencesStore);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(activityFeedAnalyticsHelper);
    injectMembersBindings.add(activityFeedAnalyticsSessionHelper);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivityFeedListFragment get() {
    ActivityFeedListFragment result = new ActivityFeedListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityFeedListFragment object) {
    object.activityStoryManager = activityStoryManager.get();
    object.userManager = userManager.get();
    object.suggestedChallengeChecker = suggestedChallengeChecker.get();
    object.socialRecordManager = socialRecordManager.get();
    object.featureChecker = featureChecker.get();
    // Stores the Provider itself; no SuggestedChallengeTask is created during injection.
    object.suggestedChallengeTaskProvider = suggestedChallengeTaskProvider.get();
    object.suggestedChallengeItemProvider = suggestedChallengeItemProvider.get();
    object.workoutItemProvider = workoutItemProvider.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.workoutConverter = workoutConverter.get();
    object.adapter = adapter.get();
    object.shareImageHelper = shareImageHelper.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.feedPreferencesStore = feedPreferencesStore.get();
    object.exceptionHandler = exceptionHandler.get();
    object.workoutManager = workoutManager.get();
    object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
    object.activityFeedAnalyticsSessionHelper = activityFeedAnalyticsSessionHelper.get();
    object.rolloutManager = rolloutManager.get();
    object.imageCache = imageCache.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.resources = resources.get();
    object.activityTypeManager = activityTypeManager.get();
    supertype.injectMembers(object);
  }

}
