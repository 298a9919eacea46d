/*
 * Hands Dagger new AtlasPromotionRouter objects whose inherited DeepLinkRouter fields are filled
 * through a superclass members binding. attach resolves that binding, getDependencies declares it,
 * and get constructs a router then calls injectMembers. Because supertype is assigned only in
 * attach, linking must happen before any router is requested.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtlasPromotionRouter$$InjectAdapter extends Binding<AtlasPromotionRouter> {
    private Binding<DeepLinkRouter> supertype;

    public AtlasPromotionRouter$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so each get builds a separate router; the
        // class argument records which class requires it.
        super("com.velvadex.android.commands.deeplink.routers.AtlasPromotionRouter", "members/com.velvadex.android.commands.deeplink.routers.AtlasPromotionRouter", false, AtlasPromotionRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", AtlasPromotionRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public AtlasPromotionRouter get() {
        AtlasPromotionRouter result = new AtlasPromotionRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AtlasPromotionRouter object) {
        supertype.injectMembers(object);
    }
}
