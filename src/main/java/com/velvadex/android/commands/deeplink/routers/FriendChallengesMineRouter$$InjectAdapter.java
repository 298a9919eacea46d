/*
 * Dagger binding for FriendChallengesMineRouter, a router with no fields of its own to inject.
 * attach must run first to resolve the DeepLinkRouter members binding. get then builds the router
 * with its no-argument constructor, and injectMembers passes it on to that superclass binding so
 * inherited fields are filled.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link FriendChallengesMineRouter} used by Dagger to construct {@link FriendChallengesMineRouter}
 * instances, and inject them as needed.
 */
public final class FriendChallengesMineRouter$$InjectAdapter extends Binding<FriendChallengesMineRouter> {

    private Binding<DeepLinkRouter> supertype;

    public FriendChallengesMineRouter$$InjectAdapter() {
        // The false argument means the binding is not a singleton, so every get call returns a new
        // router.
        super("com.velvadex.android.commands.deeplink.routers.FriendChallengesMineRouter",
                "members/com.velvadex.android.commands.deeplink.routers.FriendChallengesMineRouter", false,
                FriendChallengesMineRouter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // With mustHaveInjections false and library true, linking succeeds even if DeepLinkRouter
        // declares nothing to inject.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
                "members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengesMineRouter.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the superclass binding is listed. The get set stays empty because the constructor
        // takes no arguments.
        injectMembersBindings.add(supertype);
    }

    @Override
    public FriendChallengesMineRouter get() {
        FriendChallengesMineRouter result = new FriendChallengesMineRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FriendChallengesMineRouter object) {
        // Forwarding to the superclass binding is the whole of injection here.
        supertype.injectMembers(object);
    }

}
