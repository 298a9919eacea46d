package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>dagger.internal.Binding</code> implementation which uses fully-qualified class name <code>String</code> to instantiate and
 * inject dependencies of a instance of <code>ProfileRouter</code> class.
 */
public final class ProfileRouter$$InjectAdapter extends Binding<ProfileRouter> {

    private Binding<DeepLinkRouter> supertype;

    /**
     * Constructs a binding of <code>ProfileRouter</code> class to its dependencies.
     */
    public ProfileRouter$$InjectAdapter() {
        // The false third argument means no singleton, so each get() returns a new ProfileRouter.
        super("com.velvadex.android.commands.deeplink.routers.ProfileRouter", "members/com.velvadex.android.commands.deeplink.routers.ProfileRouter", false, ProfileRouter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // DeepLinkRouter is bound by its members key so that the fields inherited from it are
        // injected.
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", ProfileRouter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the supertype is listed because the constructor takes no arguments.
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProfileRouter get() {
        ProfileRouter result = new ProfileRouter();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(ProfileRouter object) {
        // All injection is delegated to DeepLinkRouter's members binding.
        supertype.injectMembers(object);
    }
}
