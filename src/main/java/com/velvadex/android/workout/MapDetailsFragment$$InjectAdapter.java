/*
 * Dagger binding that creates MapDetailsFragment with its no-argument constructor and injects its
 * MapController and MapDetailsController fields. It then fills the fields inherited from
 * BaseFragment through a members binding for that class. attach obtains all three bindings and
 * must run before get or injectMembers; all three are declared as members-injection dependencies.
 */
package com.velvadex.android.workout;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method which will be used to register & inject the annotated fields within an object.
 */
public final class MapDetailsFragment$$InjectAdapter extends Binding<MapDetailsFragment> {
    private Binding<MapController> mapController;
    private Binding<MapDetailsController> mapDetailsController;
    private Binding<BaseFragment> supertype;

    public MapDetailsFragment$$InjectAdapter() {
        super("com.velvadex.android.workout.MapDetailsFragment", "members/com.velvadex.android.workout.MapDetailsFragment", false, MapDetailsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", MapDetailsFragment.class, getClass().getClassLoader());
        mapDetailsController = (Binding<MapDetailsController>) linker.requestBinding("com.velvadex.android.workout.MapDetailsController", MapDetailsFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", MapDetailsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mapController);
        injectMembersBindings.add(mapDetailsController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MapDetailsFragment get() {
        // The binding is not a singleton, so every get yields a new fragment.
        MapDetailsFragment result = new MapDetailsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MapDetailsFragment object) {
        // The fragment's own fields are set first, then the supertype's. The controller's own
        // injected fields are filled by its binding's get, so they are ready before the fragment
        // uses the controller.
        object.mapController = mapController.get();
        object.mapDetailsController = mapDetailsController.get();
        supertype.injectMembers(object);
    }

}
