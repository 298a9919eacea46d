/*
 * Builds and fills MapFragment instances for Dagger's object graph. attach looks up four bindings
 * by key through the Linker. getDependencies reports all four for cycle checks, and get or
 * injectMembers copies their values into the fragment's fields before handing off to the
 * BaseFragment members binding. attach must run before the other methods, because every binding
 * field starts out null.
 */
package com.velvadex.android.activity.map;

import android.content.Context;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MapFragment>} implementation which satisfies JIT (just-in-time) binding
 * requirements.
 */
public final class MapFragment$$InjectAdapter extends Binding<MapFragment> {
    private Binding<Context> appContext;
    private Binding<Provider<GaodeMapController>> gaodeMapProvider;
    private Binding<LocationManager> locationManager;
    private Binding<BaseFragment> supertype;

    public MapFragment$$InjectAdapter() {
        // Registers MapFragment under both its provide key and its "members/" key. The false flag
        // means it is not a singleton, so each get call builds a new fragment.
        super("com.velvadex.android.activity.map.MapFragment",
              "members/com.velvadex.android.activity.map.MapFragment", false,
              MapFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to
     * {@link Binding#requestedBindings}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key includes the ForApplication qualifier, so it matches the qualified Context
        // binding and not a plain Context.
        appContext =
            (Binding<Context>) linker
                .requestBinding(
                    "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                    MapFragment.class, getClass().getClassLoader());
        // The fragment receives a Provider rather than a controller, so no GaodeMapController is
        // built until MapFragment.getMapController calls get.
        gaodeMapProvider =
            (Binding<Provider<GaodeMapController>>) linker
                .requestBinding("javax.inject.Provider<com.velvadex.android.activity.map.GaodeMapController>",
                    MapFragment.class, getClass().getClassLoader());
        locationManager =
            (Binding<LocationManager>) linker.requestBinding(
                "com.velvadex.android.sensor.gps.LocationManager", MapFragment.class,
                getClass().getClassLoader());
        // Uses BaseFragment's members-only key, which fills the superclass fields without
        // constructing a BaseFragment.
        supertype =
            (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment", MapFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set and getBindings stays empty. The fragment is
        // built with its no-argument constructor and gets everything through its fields.
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(gaodeMapProvider);
        injectMembersBindings.add(locationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MapFragment get() {
        MapFragment result = new MapFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MapFragment object) {
        object.appContext = appContext.get();
        object.gaodeMapProvider = gaodeMapProvider.get();
        object.locationManager = locationManager.get();
        // The superclass fields are filled after this class's own three fields.
        supertype.injectMembers(object);
    }

}
