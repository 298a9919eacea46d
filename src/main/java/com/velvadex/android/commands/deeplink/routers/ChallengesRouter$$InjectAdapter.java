/*
 * Gives Dagger a way to build ChallengesRouter and inject its inherited fields. attach obtains the
 * members binding for DeepLinkRouter, getDependencies registers it, and get creates a router then
 * passes it to injectMembers. Nothing works until attach has run, since supertype starts out null.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of ChallengesRouter
 */
public final class ChallengesRouter$$InjectAdapter extends Binding<ChallengesRouter> {
    private Binding<DeepLinkRouter> supertype;

    public ChallengesRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.ChallengesRouter", "members/com.velvadex.android.commands.deeplink.routers.ChallengesRouter", false, ChallengesRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ChallengesRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings, because constructing the router needs no injected
        // arguments.
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChallengesRouter get() {
        ChallengesRouter result = new ChallengesRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChallengesRouter object) {
        supertype.injectMembers(object);
    }
}
