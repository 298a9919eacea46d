/*
 * Dagger binding for MfpRouter. attach looks up DeepLinkRouter's members binding, and get builds a
 * router with the no-argument constructor and then injects it. injectMembers delegates to that
 * base class binding. attach must run before get or injectMembers, since supertype is null until
 * then.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of MfpRouter
 */
public final class MfpRouter$$InjectAdapter extends Binding<MfpRouter> {
    private Binding<DeepLinkRouter> supertype;

    public MfpRouter$$InjectAdapter() {
        // This is a non-singleton binding keyed by the router class. The members key serves
        // injection into an already built instance.
        super("com.velvadex.android.commands.deeplink.routers.MfpRouter", "members/com.velvadex.android.commands.deeplink.routers.MfpRouter", false, MfpRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // Unchecked cast from the untyped binding that the linker returns.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", MfpRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The base class binding is the only dependency, listed for members injection.
        injectMembersBindings.add(supertype);
    }

    @Override
    public MfpRouter get() {
        MfpRouter result = new MfpRouter();
        // The constructor fills nothing, so without this call the DeepLinkRouter fields stay
        // unset.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MfpRouter object) {
        // MfpRouter has no injected fields of its own, so the base class binding does all the
        // work.
        supertype.injectMembers(object);
    }
}
