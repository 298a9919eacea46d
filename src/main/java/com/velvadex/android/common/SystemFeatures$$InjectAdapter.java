package com.velvadex.android.common;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependencies and a {@code Provider} of instances for the
 * {@link com.velvadex.android.common.SystemFeatures} type.
 */
public final class SystemFeatures$$InjectAdapter extends Binding<SystemFeatures>
{
    private Binding<Context> context;
    private Binding<SensorManager> androidSensorManager;

    public SystemFeatures$$InjectAdapter()
    {
        // The false flag makes this binding non-singleton, so each injection site gets its own
        // instance; state is shared only through the preferences file.
        super("com.velvadex.android.common.SystemFeatures", "members/com.velvadex.android.common.SystemFeatures", false, SystemFeatures.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker)
    {
        // The key includes the ForApplication qualifier, so the application Context is used rather
        // than an Activity context that could be held past its lifetime.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SystemFeatures.class, getClass().getClassLoader());
        androidSensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", SystemFeatures.class, getClass().getClassLoader());
    }

    /**
     * Used internally gather the complete set of dependencies of this injection type
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(context);
        injectMembersBindings.add(androidSensorManager);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public SystemFeatures get()
    {
        // There is no constructor injection; the fields stay null until injectMembers runs.
        SystemFeatures result = new SystemFeatures();
        injectMembers(result);
        return result;
    }

    /**
     * Injects {@code object}'s dependencies. The {@code object}'s dependencies are only available after
     * {@link #attach} is invoked with a linker from which new bindings can be requested.
     */
    @Override
    public void injectMembers(SystemFeatures object)
    {
        object.context = context.get();
        object.androidSensorManager = androidSensorManager.get();
    }
}
