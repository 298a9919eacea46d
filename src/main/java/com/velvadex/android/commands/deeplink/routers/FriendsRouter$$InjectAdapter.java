/*
 * Dagger binding for FriendsRouter, which has no injectable fields of its own. attach must run
 * before get or injectMembers because the supertype field stays null until then. get builds the
 * router with its plain constructor and forwards it to the DeepLinkRouter members binding.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link FriendsRouter} used by Dagger to construct {@link FriendsRouter}
 * instances, and inject them as needed.
 */
public final class FriendsRouter$$InjectAdapter extends Binding<FriendsRouter> {

    private Binding<DeepLinkRouter> supertype;

    public FriendsRouter$$InjectAdapter() {
        // Not a singleton, so each get produces a separate router.
        super("com.velvadex.android.commands.deeplink.routers.FriendsRouter",
                "members/com.velvadex.android.commands.deeplink.routers.FriendsRouter", false,
                FriendsRouter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // false and true let DeepLinkRouter link even if it has no injections, and mark it as a
        // library binding.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
                "members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendsRouter.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into the get set because construction needs no arguments.
        injectMembersBindings.add(supertype);
    }

    @Override
    public FriendsRouter get() {
        // Building and then injecting members leaves a router from get in the same state as one
        // passed to injectMembers.
        FriendsRouter result = new FriendsRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FriendsRouter object) {
        supertype.injectMembers(object);
    }

}
