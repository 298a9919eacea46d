/*
 * Supplies ActivityFeedRouter instances to the Dagger graph. attach looks up the binding for
 * DeepLinkRouter's injected members, and getDependencies reports it. get builds a router and runs
 * injectMembers, which only delegates to that superclass binding because the router declares no
 * injected fields. attach must run before get or injectMembers, since supertype stays null until
 * then.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of ActivityFeedRouter
 */
public final class ActivityFeedRouter$$InjectAdapter extends Binding<ActivityFeedRouter> {
    private Binding<DeepLinkRouter> supertype;

    public ActivityFeedRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.ActivityFeedRouter", "members/com.velvadex.android.commands.deeplink.routers.ActivityFeedRouter", false, ActivityFeedRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // The members/ key selects field injection for the superclass; false, true ask for it
        // without requiring injectable members and as a library binding.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ActivityFeedRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public ActivityFeedRouter get() {
        ActivityFeedRouter result = new ActivityFeedRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ActivityFeedRouter object) {
        supertype.injectMembers(object);
    }
}
