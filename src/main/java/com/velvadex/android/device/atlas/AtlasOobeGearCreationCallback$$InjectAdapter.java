/*
 * A Dagger binding that only injects the userManager field of AtlasOobeGearCreationCallback.
 * attach resolves the UserManager binding through the linker, getDependencies reports it as a
 * members-injection dependency, and injectMembers assigns it. attach must run before
 * injectMembers, or the binding field is still null.
 */
package com.velvadex.android.device.atlas;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtlasOobeGearCreationCallback$$InjectAdapter extends Binding<AtlasOobeGearCreationCallback> {
    private Binding<UserManager> userManager;

    public AtlasOobeGearCreationCallback$$InjectAdapter() {
        // The null provide key means this binding cannot construct instances; it only injects
        // members into existing ones.
        super(null, "members/com.velvadex.android.device.atlas.AtlasOobeGearCreationCallback", false,
                AtlasOobeGearCreationCallback.class);
    }

    @Override
    public void attach(Linker linker) {
        this.userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager",
                AtlasOobeGearCreationCallback.class,
                getClass()
                        .getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.userManager);
    }

    @Override
    public void injectMembers(AtlasOobeGearCreationCallback object) {
        object.userManager = userManager.get();
    }
}
