/*
 * Connects a RouteGeniusFragment to the Dagger object graph. attach asks the Linker for one
 * binding per injected fragment field, plus the members binding of BaseFragment. getDependencies
 * reports those same bindings. injectMembers copies each binding's value into the matching
 * fragment field and then hands off to the superclass binding. get builds a new fragment with the
 * no-argument constructor and runs injectMembers on it, so attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.velvadex.android.activity.route.routegenius;

import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.map.plugin.CurrentLocationPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RouteGeniusFragment$$InjectAdapter extends Binding<RouteGeniusFragment> {
    /**
     * Each field holds the binding for the fragment field of the same name.
     */
    private Binding<Context> context;
    private Binding<LocationManager> locationManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<RouteManager> routeManager;
    private Binding<AppConfig> appConfig;
    private Binding<CurrentLocationPlugin> currentLocationPlugin;
    private Binding<RoutePlugin> routePlugin;
    private Binding<RouteGeniusDataFactory> routeGeniusDataFactory;
    private Binding<DistanceFormat> distanceFormat;
    /**
     * Binding that injects the members declared on BaseFragment, so superclass fields are filled
     * through their own binding rather than here.
     */
    private Binding<BaseFragment> supertype;

    public RouteGeniusFragment$$InjectAdapter() {
        // The first key is the one this class is provided under and the second is its
        // members-injection key. false marks it as not a singleton, so each get call yields a new
        // fragment.
        super("com.velvadex.android.activity.route.routegenius.RouteGeniusFragment", "members/com.velvadex.android.activity.route.routegenius.RouteGeniusFragment", false, RouteGeniusFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the ForActivity qualifier, so this resolves to the qualified Context
        // binding rather than an unqualified Context.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RouteGeniusFragment.class, getClass().getClassLoader());
        locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RouteGeniusFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", RouteGeniusFragment.class, getClass().getClassLoader());
        routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RouteGeniusFragment.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RouteGeniusFragment.class, getClass().getClassLoader());
        currentLocationPlugin = (Binding<CurrentLocationPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.CurrentLocationPlugin", RouteGeniusFragment.class, getClass().getClassLoader());
        routePlugin = (Binding<RoutePlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", RouteGeniusFragment.class, getClass().getClassLoader());
        routeGeniusDataFactory = (Binding<RouteGeniusDataFactory>) linker.requestBinding("com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory", RouteGeniusFragment.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RouteGeniusFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key with two extra flags, unlike the plain
        // provide-key requests above.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RouteGeniusFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs, and to perform the actual injection of the field and method
     * values.
     */
     @Override
     public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members-injection dependencies are listed, because the fragment is built with a
        // no-argument constructor; getBindings is left untouched.
        injectMembersBindings.add(context);
        injectMembersBindings.add(locationManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(currentLocationPlugin);
        injectMembersBindings.add(routePlugin);
        injectMembersBindings.add(routeGeniusDataFactory);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RouteGeniusFragment get() {
        // Construction and injection are separate steps, so get and a direct injectMembers call on
        // an existing fragment set the same fields.
        RouteGeniusFragment result = new RouteGeniusFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RouteGeniusFragment object) {
        // Each get call resolves the dependency through its linked binding.
        object.context = context.get();
        object.locationManager = locationManager.get();
        object.permissionsManager = permissionsManager.get();
        object.routeManager = routeManager.get();
        object.appConfig = appConfig.get();
        object.currentLocationPlugin = currentLocationPlugin.get();
        object.routePlugin = routePlugin.get();
        object.routeGeniusDataFactory = routeGeniusDataFactory.get();
        object.distanceFormat = distanceFormat.get();
        // Superclass injection runs last, after this class's own fields are set.
        supertype.injectMembers(object);
    }

}
