/*
 * Builds ConnectTypeRouter objects for Dagger. attach resolves the DeepLinkRouter members binding,
 * getDependencies reports it, and get creates a router and injects its inherited fields by
 * delegating to that binding. attach has to run before the others, because supertype is null until
 * then.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of ConnectTypeRouter
 */
public final class ConnectTypeRouter$$InjectAdapter extends Binding<ConnectTypeRouter> {
    private Binding<DeepLinkRouter> supertype;

    public ConnectTypeRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.ConnectTypeRouter", "members/com.velvadex.android.commands.deeplink.routers.ConnectTypeRouter", false, ConnectTypeRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ConnectTypeRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public ConnectTypeRouter get() {
        ConnectTypeRouter result = new ConnectTypeRouter();
        // Injecting before returning means callers of get never receive a router whose
        // DeepLinkRouter fields are still unset.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConnectTypeRouter object) {
        supertype.injectMembers(object);
    }
}
