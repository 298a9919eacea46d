/*
 * Supplies Dagger with the members-injection binding for BaseApplication. attach resolves the
 * ApplicationLifecycle binding through the linker, and getDependencies reports it so the graph can
 * link and check it. injectMembers copies an instance from that binding into the application's
 * field, and get builds a new application and injects it the same way. attach must run before get
 * or injectMembers, because the stored binding stays null until then.
 */
package com.velvadex.android.config;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection-adapter used for post injection.
 */
public final class BaseApplication$$InjectAdapter extends Binding<BaseApplication> {

    private Binding<ApplicationLifecycle> applicationLifecycle;

    public BaseApplication$$InjectAdapter() {
        // The false argument marks the binding as not a singleton. The second key is the one
        // members injection is looked up under.
        super("com.velvadex.android.config.BaseApplication", "members/com.velvadex.android.config.BaseApplication", false, BaseApplication.class);
    }

    @Override
    public void attach(Linker linker) {
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("com.velvadex.android.config.ApplicationLifecycle", BaseApplication.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(applicationLifecycle);
    }

    @Override
    public BaseApplication get() {
        BaseApplication result = new BaseApplication();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseApplication object) {
        object.applicationLifecycle = applicationLifecycle.get();
    }

}
