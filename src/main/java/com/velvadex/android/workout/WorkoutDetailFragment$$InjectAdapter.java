/*
 * Lets Dagger's Linker build and fill in WorkoutDetailFragment. attach looks up one Binding for
 * each injected field, plus a members binding for BaseFragment. getDependencies reports those
 * bindings so the graph can check that they resolve. get and injectMembers then copy each
 * binding's instance into the fragment. attach must run before the other three methods, because
 * until then every Binding field is null.
 */
package com.velvadex.android.workout;

import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailFragment$$InjectAdapter extends Binding<WorkoutDetailFragment> {
	
	private Binding<WorkoutDetailController> workoutDetailController;
    private Binding<WorkoutManager> workoutManager;
    private Binding<UserManager> userManager;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<ModerationHelper> moderationHelper;
    private Binding<ModerationManager> moderationManager;
    /**
     * Members-only binding for the superclass, used to inject BaseFragment's own fields into the
     * same object.
     */
    private Binding<BaseFragment> supertype;

    public WorkoutDetailFragment$$InjectAdapter() {
        // The first key lets the fragment be provided as a new instance, and the second lets its
        // fields be injected into an existing one; false marks it as not a singleton, so each
        // get() builds a new fragment.
        super("com.velvadex.android.workout.WorkoutDetailFragment", "members/com.velvadex.android.workout.WorkoutDetailFragment", false,  WorkoutDetailFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        workoutDetailController = (Binding<WorkoutDetailController>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailController", WorkoutDetailFragment.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailFragment.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", WorkoutDetailFragment.class, getClass().getClassLoader());
        moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", WorkoutDetailFragment.class, getClass().getClassLoader());
        moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", WorkoutDetailFragment.class, getClass().getClassLoader());
        // The members/ prefix asks only for BaseFragment's field injection, not for a way to
        // create a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutDetailFragment.class, getClass().getClassLoader(), false, true);     
                                                                                          
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into getBindings, because get() uses
        // the no-arg constructor and has no constructor dependencies.
        injectMembersBindings.add(workoutDetailController);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(moderationHelper);
        injectMembersBindings.add(moderationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutDetailFragment get() {
        // The no-arg constructor already gives the fragment an empty arguments Bundle, so reads of
        // missing keys fall back to defaults.
        WorkoutDetailFragment result = new WorkoutDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutDetailFragment object) {
        object.workoutDetailController = workoutDetailController.get();
        object.workoutManager = workoutManager.get();
        object.userManager = userManager.get();
        object.activityStoryManager = activityStoryManager.get();
        object.moderationHelper = moderationHelper.get();
        object.moderationManager = moderationManager.get();
        // Superclass fields are filled last, after all six subclass fields are set.
        supertype.injectMembers(object);
    }
}
