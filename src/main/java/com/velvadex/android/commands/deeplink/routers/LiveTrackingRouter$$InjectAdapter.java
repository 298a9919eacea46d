/*
 * Dagger binding for LiveTrackingRouter, which has no fields of its own to inject. attach must run
 * first to resolve the DeepLinkRouter members binding, and getDependencies reports it. get builds
 * a new router with the plain constructor and forwards it to that binding.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link LiveTrackingRouter} used by Dagger to construct {@link LiveTrackingRouter}
 * instances, and inject them as needed.
 */
public final class LiveTrackingRouter$$InjectAdapter extends Binding<LiveTrackingRouter> {

    private Binding<DeepLinkRouter> supertype;

    public LiveTrackingRouter$$InjectAdapter() {
        // false marks the binding as not a singleton, so each get creates a new router.
        super("com.velvadex.android.commands.deeplink.routers.LiveTrackingRouter",
                "members/com.velvadex.android.commands.deeplink.routers.LiveTrackingRouter", false,
                LiveTrackingRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // false and true let DeepLinkRouter link without injectable members and mark it as a
        // library binding.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
                "members/com.velvadex.android.commands.deeplink.DeepLinkRouter", LiveTrackingRouter.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the superclass binding is needed, since construction takes no arguments.
        injectMembersBindings.add(supertype);
    }


    @Override
    public LiveTrackingRouter get() {
        // Build then inject, so a router from get ends in the same state as one passed to
        // injectMembers.
        LiveTrackingRouter result = new LiveTrackingRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LiveTrackingRouter object) {
        supertype.injectMembers(object);
    }

}
