/*
 * Injects the dependencies of ActivityStoryFragment by using Dagger's Binding and Linker classes.
 * The linker first calls attach, which looks up one binding for each injected field of the
 * fragment and one more for the members of its BaseFragment superclass. getDependencies then
 * reports all of these bindings to the linker. After that, get or injectMembers can copy an
 * instance from each binding into the matching fragment field. attach must run before get or
 * injectMembers, because every binding field stays null until attach sets it.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing dependency injection information for
 * {@link com.velvadex.android.activity.feed.ActivityStoryFragment}
 *
 **/
public final class ActivityStoryFragment$$InjectAdapter extends Binding<ActivityStoryFragment> {
    /**
     * Each Binding field holds one fragment field's dependency. The four Provider bindings give
     * the fragment factories instead of items, so the fragment can make a feed item only for the
     * story type it actually shows.
     */
    private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
    private Binding<Provider<FriendshipItem>> friendshipItemProvider;
    private Binding<Provider<StatusPostItem>> statusPostItemProvider;
    private Binding<Provider<GroupLeaderboardItem>> leaderboardItemProvider;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<UserManager> userManager;
    private Binding<LikeCommentHelper> likeCommentHelper;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<ModerationManager> moderationManager;
    private Binding<ModerationHelper> moderationHelper;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<WorkoutManager> workoutManager;
    private Binding<RouteManager> routeManager;
    private Binding<ActivityTypeManager> activityTypeManager;
    /**
     * This field and uaExceptionHandler are looked up with the same key in attach, so both resolve
     * to the same UaExceptionHandler binding.
     */
    private Binding<UaExceptionHandler> exceptionHandler;
    private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;
    private Binding<ImageCache> imageCache;
    /**
     * Covers the injectable members declared in BaseFragment. It is injected last, after this
     * class's own fields.
     */
    private Binding<BaseFragment> supertype;

    public ActivityStoryFragment$$InjectAdapter() {
        // The first key lets the class be provided as an instance and the members key lets an
        // existing instance be injected. false marks the binding as not a singleton, so each get()
        // builds a new fragment.
        super("com.velvadex.android.activity.feed.ActivityStoryFragment", "members/com.velvadex.android.activity.feed.ActivityStoryFragment", false, ActivityStoryFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Because the key wraps the type in javax.inject.Provider, the linker returns a binding
        // that yields a Provider for WorkoutFeedItem rather than a WorkoutFeedItem itself.
        workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        friendshipItemProvider = (Binding<Provider<FriendshipItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.FriendshipItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        statusPostItemProvider = (Binding<Provider<StatusPostItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.StatusPostItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        leaderboardItemProvider = (Binding<Provider<GroupLeaderboardItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupLeaderboardItem>", ActivityStoryFragment.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityStoryFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityStoryFragment.class, getClass().getClassLoader());
        likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityStoryFragment.class, getClass().getClassLoader());
        moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", ActivityStoryFragment.class, getClass().getClassLoader());
        moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityStoryFragment.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", ActivityStoryFragment.class, getClass().getClassLoader());
        routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", ActivityStoryFragment.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityStoryFragment.class, getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityStoryFragment.class, getClass().getClassLoader());
        activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", ActivityStoryFragment.class, getClass().getClassLoader());
        // The key carries the ForActivity qualifier, so it matches only an ImageCache binding
        // declared with that qualifier, just as the field is annotated in the fragment.
        imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ActivityStoryFragment.class, getClass().getClassLoader());
        // Looks up the members binding of the superclass. In Dagger's requestBinding, the trailing
        // false and true flags mean the superclass need not have injectable members of its own,
        // and the binding is not reported as unused if nothing else requests it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityStoryFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to get dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is a field, so all of them go into injectMembersBindings. getBindings
        // stays empty because the constructor takes no parameters.
        injectMembersBindings.add(workoutItemProvider);
        injectMembersBindings.add(friendshipItemProvider);
        injectMembersBindings.add(statusPostItemProvider);
        injectMembersBindings.add(leaderboardItemProvider);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(likeCommentHelper);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(moderationManager);
        injectMembersBindings.add(moderationHelper);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(activityFeedAnalyticsHelper);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance.
     */
    @Override
    public ActivityStoryFragment get() {
        // Builds the fragment with its no-argument constructor and then fills its fields. This
        // means get() returns the same result as constructing the fragment and calling
        // injectMembers yourself.
        ActivityStoryFragment result = new ActivityStoryFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the members of an instance.
     */
    @Override
    public void injectMembers(ActivityStoryFragment object) {
        // Each field is assigned from its binding in declaration order, and the call to get()
        // resolves the dependency at this moment. For the Provider fields, the value assigned is
        // the provider itself, so no feed item is created here.
        object.workoutItemProvider = workoutItemProvider.get();
        object.friendshipItemProvider = friendshipItemProvider.get();
        object.statusPostItemProvider = statusPostItemProvider.get();
        object.leaderboardItemProvider = leaderboardItemProvider.get();
        object.activityStoryManager = activityStoryManager.get();
        object.userManager = userManager.get();
        object.likeCommentHelper = likeCommentHelper.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        object.moderationManager = moderationManager.get();
        object.moderationHelper = moderationHelper.get();
        object.workoutConverter = workoutConverter.get();
        object.workoutManager = workoutManager.get();
        object.routeManager = routeManager.get();
        object.activityTypeManager = activityTypeManager.get();
        object.exceptionHandler = exceptionHandler.get();
        object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
        object.imageCache = imageCache.get();
        // The superclass members are injected after this class's fields, so BaseFragment's
        // injected state is set last.
        supertype.injectMembers(object);
    }
}
