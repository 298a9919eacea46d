package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of CourseRouter
 */
public final class CourseRouter$$InjectAdapter extends Binding<CourseRouter> {
    private Binding<DeepLinkRouter> supertype;

    public CourseRouter$$InjectAdapter() {
        // The false argument makes this binding non-singleton, so get() builds a new CourseRouter
        // on each call.
        super("com.velvadex.android.commands.deeplink.routers.CourseRouter", "members/com.velvadex.android.commands.deeplink.routers.CourseRouter", false, CourseRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", CourseRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The base class members binding is the only dependency, and it goes into the members set,
        // not the get set.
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
        supertype.injectMembers(object);
    }
}
