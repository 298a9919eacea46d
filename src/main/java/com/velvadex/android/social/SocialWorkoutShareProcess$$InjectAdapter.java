/*
 * Dagger 1 binding that builds a SocialWorkoutShareProcess and fills its seven injected fields.
 * The linker first calls attach to resolve one binding per field, then getDependencies reports
 * them all as members-injection dependencies. get and injectMembers then read each resolved
 * binding and copy the value into the matching field of the target object.
 */
package com.velvadex.android.social;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SocialWorkoutShareProcess>} that injects the members of
 * {@link com.velvadex.android.social.SocialWorkoutShareProcess}.
 */
public final class SocialWorkoutShareProcess$$InjectAdapter
        extends Binding<SocialWorkoutShareProcess>
{
    /**
     * One resolved binding per injected field of SocialWorkoutShareProcess; these stay null until
     * attach runs, so get and injectMembers must not be called before it.
     */
    private Binding<Context> context;
    private Binding<ImageCache> imageCache;
    private Binding<StoryComposerHelper> storyComposerHelper;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<WorkoutManager> workoutManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<EventBus> eventBus;

    public SocialWorkoutShareProcess$$InjectAdapter()
    {
        // The provide key and the "members/" key both name SocialWorkoutShareProcess, and the
        // false flag means the binding is not a singleton, so every get call builds a new
        // instance.
        super("com.velvadex.android.social.SocialWorkoutShareProcess",
                "members/com.velvadex.android.social.SocialWorkoutShareProcess",
                false,
                SocialWorkoutShareProcess.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Context and ImageCache are requested under the ForActivity qualifier prefix, so the
        // linker resolves the activity-scoped variants rather than unqualified ones; the other
        // five use plain type keys.
        context =
                (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        imageCache =
                (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        storyComposerHelper =
                (Binding<StoryComposerHelper>) linker.requestBinding("com.velvadex.android.social.StoryComposerHelper",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        activityTypeManager =
                (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        workoutManager =
                (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        permissionsManager =
                (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
        eventBus =
                (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus",
                        SocialWorkoutShareProcess.class,
                        getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings)
    {
        // All seven bindings go into the members-injection set and none into the get set, because
        // the target's only constructor takes no arguments and every dependency arrives through
        // field assignment.
        injectMembersBindings.add(context);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(storyComposerHelper);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(eventBus);
    }

    @Override
    public SocialWorkoutShareProcess get()
    {
        // Construction and field injection are separate steps, so injected fields are still null
        // inside the constructor and only become usable after injectMembers returns.
        SocialWorkoutShareProcess result = new SocialWorkoutShareProcess();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SocialWorkoutShareProcess object)
    {
        // Each field is assigned from its binding's get at injection time, and the fields are
        // filled in the same order they were requested in attach.
        object.context = context.get();
        object.imageCache = imageCache.get();
        object.storyComposerHelper = storyComposerHelper.get();
        object.activityTypeManager = activityTypeManager.get();
        object.workoutManager = workoutManager.get();
        object.permissionsManager = permissionsManager.get();
        object.eventBus = eventBus.get();
    }
}
