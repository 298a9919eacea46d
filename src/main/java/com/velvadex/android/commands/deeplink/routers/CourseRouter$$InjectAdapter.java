/*
 * Builds CourseRouter instances for Dagger and fills their fields. attach resolves three provided
 * bindings: a Provider of GetRouteCourseProcess, UserManager and ActivityTypeManagerHelper. It
 * also resolves the DeepLinkRouter members binding, and getDependencies reports all four. get
 * constructs a router with no arguments and then calls injectMembers, which sets the three router
 * fields and hands the rest to the superclass binding. Every binding field stays null until attach
 * runs, so linking must come before get or injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.api.routeCourses.GetRouteCourseProcess;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to inject the dependencies of CourseRouter
 */
public final class CourseRouter$$InjectAdapter extends Binding<CourseRouter> {
    private Binding<Provider<GetRouteCourseProcess>> courseProvider;
    private Binding<UserManager> userManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<DeepLinkRouter> supertype;

    public CourseRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.CourseRouter", "members/com.velvadex.android.commands.deeplink.routers.CourseRouter", false, CourseRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key names the Provider type itself, so the router receives a provider rather than
        // one request object. CourseRouter calls get on it inside each course load.
        courseProvider = (Binding<Provider<GetRouteCourseProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.routeCourses.GetRouteCourseProcess>", CourseRouter.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CourseRouter.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", CourseRouter.class, getClass().getClassLoader());
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", CourseRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All go into the members set, not the get set: injectMembers alone uses them.
        injectMembersBindings.add(courseProvider);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CourseRouter get() {
        CourseRouter result = new CourseRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CourseRouter object) {
        // The router's three package-visible fields are assigned before the superclass binding
        // fills DeepLinkRouter's members; each get here returns the instance stored on this
        // router.
        object.courseProvider = courseProvider.get();
        object.userManager = userManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        supertype.injectMembers(object);
    }
}
