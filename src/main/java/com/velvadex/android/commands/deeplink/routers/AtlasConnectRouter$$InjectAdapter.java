/*
 * Lets Dagger create AtlasConnectRouter instances and fill the fields it inherits. attach resolves
 * the DeepLinkRouter members binding into supertype, and getDependencies lists that binding for
 * graph checks. get and injectMembers both depend on attach having run first, because they
 * dereference supertype.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtlasConnectRouter$$InjectAdapter extends Binding<AtlasConnectRouter> {
    private Binding<DeepLinkRouter> supertype;

    public AtlasConnectRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter", "members/com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter", false, AtlasConnectRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", AtlasConnectRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public AtlasConnectRouter get() {
        AtlasConnectRouter result = new AtlasConnectRouter();
        // Injection follows construction directly, so a router handed out by get already has its
        // DeepLinkRouter fields set.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AtlasConnectRouter object) {
        supertype.injectMembers(object);
    }
}
