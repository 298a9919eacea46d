/*
 * Dagger binding that creates a WorkoutFeedItem and fills its injected fields. attach must run
 * first: it asks the Linker for one binding per injected field, keyed by type name, with the
 * context and image cache keys carrying the ForActivity qualifier, plus a members-only binding for
 * the FeedItem superclass. getDependencies reports those same bindings so the graph can be
 * checked. get builds the item with its no-argument constructor and passes it to injectMembers,
 * which copies each binding's value into the matching package-private field and then lets the
 * superclass binding fill the inherited fields.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.StoryComposerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from key to WorkoutFeedItem, to allow WorkoutFeedItem
 * to inject members.
 */
public final class WorkoutFeedItem$$InjectAdapter extends Binding<WorkoutFeedItem> {
    /**
     * Each field holds the Linker-resolved binding for one injected field of WorkoutFeedItem; all
     * stay null until attach runs, so get and injectMembers need attach to have been called first.
     */
    private Binding<Context> context;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<PaceSpeedFormat> paceSpeedFormat;
    private Binding<DurationFormat> durationFormat;
    private Binding<CaloriesFormat> caloriesFormat;
    private Binding<CadenceFormat> cadenceFormat;
    private Binding<WorkoutManager> workoutManager;
    private Binding<ImageCache> imageCache;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<HeartRateZonesManager> heartRateZonesManager;
    private Binding<StoryComposerHelper> storyComposerHelper;
    /**
     * Members-injection binding for FeedItem, used only to fill the fields declared on the
     * superclass after this class's own fields are set.
     */
    private Binding<FeedItem> supertype;


    public WorkoutFeedItem$$InjectAdapter() {
        // The first key is the provide key for the class and the second its members-injection key;
        // the false argument marks the binding as not a singleton, so each get call builds a new
        // item.
        super("com.velvadex.android.activity.feed.WorkoutFeedItem", "members/com.velvadex.android.activity.feed.WorkoutFeedItem", false, WorkoutFeedItem.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The qualifier prefix in this key, and in the image cache key below, makes the Linker
        // resolve the activity-qualified bindings rather than unqualified ones;
        // WorkoutFeedItem.class is named as the requester of every binding.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutFeedItem.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", WorkoutFeedItem.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutFeedItem.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", WorkoutFeedItem.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutFeedItem.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutFeedItem.class, getClass().getClassLoader());
        heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", WorkoutFeedItem.class, getClass().getClassLoader());
        storyComposerHelper = (Binding<StoryComposerHelper>) linker.requestBinding("com.velvadex.android.social.StoryComposerHelper", WorkoutFeedItem.class, getClass().getClassLoader());
        // Uses the members key rather than a provide key, because only field injection into the
        // inherited part of the object is wanted. The false flag lets linking succeed even if
        // FeedItem has no injectable members of its own, and true marks it as a library binding.
        supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", WorkoutFeedItem.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into getBindings, because the
        // adapter only injects fields and the constructor takes no parameters.
        injectMembersBindings.add(context);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(caloriesFormat);
        injectMembersBindings.add(cadenceFormat);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(heartRateZonesManager);
        injectMembersBindings.add(storyComposerHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     *
     * @return a fully injected instance.
     */
    @Override
    public WorkoutFeedItem get() {
        // The constructor is empty, so the object has no dependencies until injectMembers fills
        // them.
        WorkoutFeedItem result = new WorkoutFeedItem();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code Inject} annotated fields in the given instance.
     *
     * @param object an object instance.
     */
    @Override
    public void injectMembers(WorkoutFeedItem object) {
        // Each get on a binding may build a new object or return a shared one, depending on how
        // that binding is scoped elsewhere. These assignments fail if attach has not run, since
        // the bindings would still be null.
        object.context = context.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.distanceFormat = distanceFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.durationFormat = durationFormat.get();
        object.caloriesFormat = caloriesFormat.get();
        object.cadenceFormat = cadenceFormat.get();
        object.workoutManager = workoutManager.get();
        object.imageCache = imageCache.get();
        object.activityTypeManager = activityTypeManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.heartRateZonesManager = heartRateZonesManager.get();
        object.storyComposerHelper = storyComposerHelper.get();
        // Inherited fields are filled last, after this class's fields, so nothing in the
        // superclass can be relied on until this call returns.
        supertype.injectMembers(object);
    }
}
