/*
 * Builds AtlasDetailRouter instances for Dagger and fills their fields. attach resolves provided
 * bindings for GearManager and UserManager plus the members binding of DeepLinkRouter.
 * getDependencies reports all three. injectMembers copies an instance from each manager binding
 * into the router and then hands it to the superclass binding. attach must come first, as every
 * binding field is null until it runs.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtlasDetailRouter$$InjectAdapter extends Binding<AtlasDetailRouter> {
    private Binding<GearManager> gearManager;
    private Binding<UserManager> userManager;
    private Binding<DeepLinkRouter> supertype;

    public AtlasDetailRouter$$InjectAdapter() {
        super("com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter", "members/com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter", false, AtlasDetailRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // Plain type keys, without the members/ prefix, request provided instances of each manager
        // rather than field injection.
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", AtlasDetailRouter.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasDetailRouter.class, getClass().getClassLoader());
        supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", AtlasDetailRouter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AtlasDetailRouter get() {
        AtlasDetailRouter result = new AtlasDetailRouter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AtlasDetailRouter object) {
        // The two manager fields are package-visible in the router, so they are assigned here
        // directly; the superclass binding runs after them to fill DeepLinkRouter's own fields.
        object.gearManager = gearManager.get();
        object.userManager = userManager.get();
        supertype.injectMembers(object);
    }
}
