/*
 * Dagger binding that creates PhotoViewerFragment instances and fills their injected fields. The
 * linker first calls attach, which looks up one binding per dependency by its key string;
 * getDependencies then reports those bindings so the graph can validate and link them. get builds
 * a fragment with the no-argument constructor and hands it to injectMembers, which copies each
 * binding's value into the matching package-visible field and then lets the BaseFragment members
 * binding inject the inherited fields. attach must have run before get or injectMembers, since
 * every binding field is null until then.
 */
package com.velvadex.android.workout.photos;

import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.KeyboardLayoutAdjustment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dagger adapter class for the PhotoViewerFragment
 */
public final class PhotoViewerFragment$$InjectAdapter extends Binding<PhotoViewerFragment> {
    /**
     * One binding per injected field of the fragment, plus supertype for BaseFragment; all are set
     * in attach and read in injectMembers.
     */
    private Binding<ImageCache> imageCache;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<LikeCommentHelper> likeCommentHelper;
    private Binding<WorkoutManager> workoutManager;
    private Binding<DateTimeFormat> dateTimeFormat;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<KeyboardLayoutAdjustment> keyboardLayoutAdjustment;
    private Binding<UserManager> userManager;
    private Binding<Provider<SocialWorkoutShareProcess>> socialShareHelperProvider;
    private Binding<BaseFragment> supertype;

    /**
     * Registers both a provide key and a members key for the fragment class; the false flag makes
     * the binding unscoped, so each get call returns a new fragment.
     */
    public PhotoViewerFragment$$InjectAdapter() {
        super("com.velvadex.android.workout.photos.PhotoViewerFragment", "members/com.velvadex.android.workout.photos.PhotoViewerFragment",
                false, PhotoViewerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForActivity qualifier prefix, so it resolves only to an ImageCache
        // bound with that qualifier, matching the annotated field; a plain ImageCache binding
        // would not satisfy it.
        imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", PhotoViewerFragment.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", PhotoViewerFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PhotoViewerFragment.class, getClass().getClassLoader());
        likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", PhotoViewerFragment.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", PhotoViewerFragment.class, getClass().getClassLoader());
        dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", PhotoViewerFragment.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", PhotoViewerFragment.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", PhotoViewerFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", PhotoViewerFragment.class, getClass().getClassLoader());
        keyboardLayoutAdjustment = (Binding<KeyboardLayoutAdjustment>) linker.requestBinding("com.velvadex.android.common.KeyboardLayoutAdjustment", PhotoViewerFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PhotoViewerFragment.class, getClass().getClassLoader());
        // Requests the Provider key rather than the type itself, so the fragment receives a
        // provider and can obtain SocialWorkoutShareProcess instances when it needs them instead
        // of one fixed at injection time.
        socialShareHelperProvider = (Binding<Provider<SocialWorkoutShareProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.social.SocialWorkoutShareProcess>", PhotoViewerFragment.class, getClass().getClassLoader());
        // Uses the members key of BaseFragment, which injects fields of an existing object instead
        // of constructing one; passing false for mustHaveInjections lets it resolve even if
        // BaseFragment declares no injected fields.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PhotoViewerFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every dependency goes into the members-injection set and none into the get set, because
     * construction takes no arguments and all values arrive through field injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(likeCommentHelper);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(dateTimeFormat);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(keyboardLayoutAdjustment);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(socialShareHelperProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PhotoViewerFragment get() {
        // Construction uses the no-argument constructor, so all dependencies come from the
        // following injectMembers call.
        PhotoViewerFragment result = new PhotoViewerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PhotoViewerFragment object) {
        // Each value comes from the bound provider's get, so whether it is shared or new is
        // decided by that binding, not here.
        object.imageCache = imageCache.get();
        object.activityStoryManager = activityStoryManager.get();
        object.analyticsManager = analyticsManager.get();
        object.likeCommentHelper = likeCommentHelper.get();
        object.workoutManager = workoutManager.get();
        object.dateTimeFormat = dateTimeFormat.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.activityTypeManager = activityTypeManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.keyboardLayoutAdjustment = keyboardLayoutAdjustment.get();
        object.userManager = userManager.get();
        object.socialShareHelperProvider = socialShareHelperProvider.get();

        // Also fills the fields declared on BaseFragment; without this call those inherited fields
        // stay null.
        supertype.injectMembers(object);
    }
}
