/*
 * Creates ConnectRouter instances for Dagger, with the superclass DeepLinkRouter binding doing all
 * field injection. attach must be called before get or injectMembers, because it is the only place
 * supertype is assigned; getDependencies exposes that one binding to the graph.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of ConnectRouter
 */
public final class ConnectRouter$$InjectAdapter extends Binding<ConnectRouter> {
    private Binding<DeepLinkRouter> supertype;

    public ConnectRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.ConnectRouter", "members/com.velvadex.android.commands.deeplink.routers.ConnectRouter", false, ConnectRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ConnectRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public ConnectRouter get() {
        ConnectRouter result = new ConnectRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConnectRouter object) {
        // ConnectRouter declares no injected fields itself, so only the DeepLinkRouter members are
        // filled here.
        supertype.injectMembers(object);
    }
}
