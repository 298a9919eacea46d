/*
 * Binding that creates PermissionsManager and fills its context field once attach has resolved the
 * application Context. The true super argument marks the binding as a singleton, matching the
 * Singleton annotation on the class, so the graph keeps one instance.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link PermissionsManager}.
 */
public final class PermissionsManager$$InjectAdapter extends Binding<PermissionsManager> {

    private Binding<Context> context;

    /**
     * Constructs a new binding for {@link PermissionsManager}.
     */
    public PermissionsManager$$InjectAdapter() {
        super("com.velvadex.android.common.PermissionsManager", "members/com.velvadex.android.common.PermissionsManager", true, PermissionsManager.class);
    }

    @Override
    public void attach(Linker linker) {
        // Asks for the Context bound under the ForApplication qualifier; attach must run before
        // get or injectMembers, since context is null until then.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PermissionsManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
    }

    @Override
    public PermissionsManager get() {
        PermissionsManager result = new PermissionsManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PermissionsManager object) {
        // Assigns the package-visible field directly, so the field must stay non-private.
        object.context = context.get();
    }

}
