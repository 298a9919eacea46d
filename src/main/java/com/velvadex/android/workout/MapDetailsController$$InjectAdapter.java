/*
 * Dagger binding that creates MapDetailsController and fills its four package-visible injected
 * fields: the event bus, the workout and route managers, and the user route preference manager.
 * attach asks the linker for one binding per field type, plus a members binding for BaseController
 * so that inherited fields are filled too. All of them are reported as members-injection
 * dependencies, because the controller is built with its no-argument constructor.
 */
package com.velvadex.android.workout;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method which will be used to register & inject the annotated fields within an object.
 */
public final class MapDetailsController$$InjectAdapter extends Binding<MapDetailsController> {
    private Binding<EventBus> eventBus;
    private Binding<WorkoutManager> workoutManager;
    private Binding<RouteManager> routeManager;
    private Binding<UserRoutePreferenceManager> userRouteManager;
    private Binding<BaseController> supertype;

    public MapDetailsController$$InjectAdapter() {
        super("com.velvadex.android.workout.MapDetailsController", "members/com.velvadex.android.workout.MapDetailsController", false, MapDetailsController.class);
    }

    @Override
    public void attach(Linker linker) {
        // attach must run before get or injectMembers; until then every binding field is null.
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", MapDetailsController.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", MapDetailsController.class, getClass().getClassLoader());
        routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", MapDetailsController.class, getClass().getClassLoader());
        userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", MapDetailsController.class, getClass().getClassLoader());
        supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", MapDetailsController.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(userRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MapDetailsController get() {
        // The binding is not a singleton, so each get returns a fresh controller.
        MapDetailsController result = new MapDetailsController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MapDetailsController object) {
        // The controller's own fields are set first, then the supertype binding fills
        // BaseController's fields. Each value comes from get on its binding, which may create or
        // reuse an instance depending on how that binding is scoped.
        object.eventBus = eventBus.get();
        object.workoutManager = workoutManager.get();
        object.routeManager = routeManager.get();
        object.userRouteManager = userRouteManager.get();
        supertype.injectMembers(object);
    }

}
