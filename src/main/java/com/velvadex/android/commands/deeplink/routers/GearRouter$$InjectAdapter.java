/*
 * Dagger binding for GearRouter, whose only injection work is forwarding to the DeepLinkRouter
 * members binding. attach resolves that binding, getDependencies reports it, and get builds a
 * fresh router and injects it.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link GearRouter} used by Dagger to construct {@link GearRouter}
 * instances, and inject them as needed.
 */
public final class GearRouter$$InjectAdapter extends Binding<GearRouter> {
    private Binding<DeepLinkRouter> supertype;

    public GearRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.GearRouter", "members/com.velvadex.android.commands.deeplink.routers.GearRouter", false, GearRouter.class);
    }

    /**
     * Must run before get or injectMembers, since supertype is null until it is assigned here.
     */
    @Override public void attach(Linker linker) {
        // false and true let DeepLinkRouter link without injectable members and mark it as a
        // library binding.
        supertype = (Binding<DeepLinkRouter>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", GearRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override public GearRouter get() {
        // Plain construction followed by member injection, so get and injectMembers agree.
        GearRouter result = new GearRouter();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(GearRouter object) {
        supertype.injectMembers(object);
    }

}
