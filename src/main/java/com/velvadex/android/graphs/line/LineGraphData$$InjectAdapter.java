/*
 * Fills the two injected fields of any LineGraphData instance, the application Context and the
 * UserManager, from bindings the Dagger linker resolves. attach must run before injectMembers,
 * because injectMembers reads the bindings that attach stores. getDependencies reports both
 * bindings as members-injection dependencies.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for LineGraphData.
 */
public final class LineGraphData$$InjectAdapter extends Binding<LineGraphData> {

    private Binding<Context> context;

    private Binding<UserManager> userManager;

    public LineGraphData$$InjectAdapter() {
        // The provide key is null, so this binding only injects fields and never constructs
        // LineGraphData, which is abstract; the false flag makes it a non-singleton binding.
        super(null, "members/com.velvadex.android.graphs.line.LineGraphData", false, LineGraphData.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LineGraphData.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", LineGraphData.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(userManager);
    }

    @Override
    public void injectMembers(LineGraphData object) {
        object.context = context.get();
        object.userManager = userManager.get();
    }

}
