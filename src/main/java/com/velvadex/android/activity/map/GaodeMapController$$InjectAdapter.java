/*
 * Dagger binding that builds GaodeMapController. attach looks up the bindings for its qualified
 * Context and its LocationManager, and getDependencies reports them. get calls the constructor
 * with the Context, then fills the locationManager field through injectMembers.
 */
package com.velvadex.android.activity.map;

import android.content.Context;

import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GaodeMapController>} that constructs {@link GaodeMapController}
 * and also injects its members.
 */
public final class GaodeMapController$$InjectAdapter extends Binding<GaodeMapController> {

    private Binding<Context> contextBinding;
    private Binding<LocationManager> locationManagerBinding;

    public GaodeMapController$$InjectAdapter() {
        super("com.velvadex.android.activity.map.GaodeMapController", "members/com.velvadex.android.activity.map.GaodeMapController", false, GaodeMapController.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the ForActivity qualifier, so only a Context bound with that qualifier
        // satisfies it, not a plain Context.
        contextBinding = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", GaodeMapController.class, getClass().getClassLoader());
        locationManagerBinding = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", GaodeMapController.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> deps, Set<Binding<?>> injectMembers) {
        // Context is a constructor argument while LocationManager is a field, which is why they go
        // into different sets.
        deps.add(contextBinding);
        injectMembers.add(locationManagerBinding);
    }

    @Override
    public GaodeMapController get() {
        // Fields are injected only after construction, so locationManager is still null inside the
        // GaodeMapController constructor.
        GaodeMapController result = new GaodeMapController(contextBinding.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GaodeMapController object) {
        object.locationManager = locationManagerBinding.get();
    }
}
