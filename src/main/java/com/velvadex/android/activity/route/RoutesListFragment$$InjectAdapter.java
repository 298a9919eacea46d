/*
 * Dagger binding that creates and field-injects RoutesListFragment. attach() must run first: it
 * asks the Linker for one binding per injected field, plus a members-only binding for
 * BaseFragment, and stores them in the fields below, which stay null until then. getDependencies()
 * reports all of these bindings as members-injection dependencies, because the fragment is built
 * with its no-argument constructor and needs nothing to construct. get() creates a new fragment
 * and passes it to injectMembers(). injectMembers() copies each resolved value into the fragment's
 * package-visible fields and then lets the BaseFragment binding fill the inherited fields.
 */
package com.velvadex.android.activity.route;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} Implementation for {@link RoutesListFragment}
 */
public final class RoutesListFragment$$InjectAdapter extends Binding<RoutesListFragment> {
    /**
     * Each field holds the linked binding for one injected fragment field; all are null until
     * attach() runs, so get() or injectMembers() before linking would fail.
     */
    private Binding<AppConfig> config;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<ElevationFormat> elevationFormat;
    private Binding<ImageCache> imageCache;
    private Binding<LocationManager> locationManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<PremiumManager> premiumManager;
    /**
     * The binding is for the Provider itself, so the fragment receives a factory and can obtain a
     * dialog on each call instead of one dialog fixed at injection time.
     */
    private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
    private Binding<RouteManager> routeManager;
    private Binding<BaseFragment> supertype;
    private Binding<UserManager> userManager;

    public RoutesListFragment$$InjectAdapter() {
        // The first key is used when the fragment is requested as a value, and the second,
        // prefixed with members/, when only its fields are injected; false marks the binding as
        // not a singleton, so each get() builds a new fragment.
        super("com.velvadex.android.activity.route.RoutesListFragment", "members/com.velvadex.android.activity.route.RoutesListFragment", false, RoutesListFragment.class);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * @param linker Linker
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RoutesListFragment.class, getClass().getClassLoader());
        elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", RoutesListFragment.class, getClass().getClassLoader());
        locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RoutesListFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", RoutesListFragment.class, getClass().getClassLoader());
        routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RoutesListFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RoutesListFragment.class, getClass().getClassLoader());
        // The key carries the @ForActivity qualifier prefix, matching the qualified imageCache
        // field, so the activity-qualified ImageCache binding is resolved rather than an
        // unqualified one.
        imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", RoutesListFragment.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", RoutesListFragment.class, getClass().getClassLoader());
        config = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RoutesListFragment.class, getClass().getClassLoader());
        premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", RoutesListFragment.class, getClass().getClassLoader());
        // The members/ key asks for a binding that injects BaseFragment's fields into an existing
        // object rather than one that constructs a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RoutesListFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     *
     * @param getBindings Set of required dependencies to construct the object for which we are injecting.
     * @param injectMembersBindings Set of required dependencies to inject members on the injected object.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and getBindings is left empty, because
        // construction uses the no-argument constructor and only field injection needs these
        // dependencies.
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(elevationFormat);
        injectMembersBindings.add(locationManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(config);
        injectMembersBindings.add(premiumUpgradeDialogProvider);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     *
     * @return  Fully injected {@link RoutesListFragment}.
     */
    @Override public RoutesListFragment get() {
        // Construction and injection are split so that callers holding an existing fragment can
        // call injectMembers() alone.
        RoutesListFragment result = new RoutesListFragment();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param object {@link RoutesListFragment} in which to inject the members.
     */
    @Override public void injectMembers(RoutesListFragment object) {
        object.distanceFormat = distanceFormat.get();
        object.elevationFormat = elevationFormat.get();
        object.locationManager = locationManager.get();
        object.permissionsManager = permissionsManager.get();
        object.routeManager = routeManager.get();
        object.userManager = userManager.get();
        object.imageCache = imageCache.get();
        object.premiumManager = premiumManager.get();
        object.config = config.get();
        object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
        // The superclass fields are injected after this class's own fields, on the same instance.
        supertype.injectMembers(object);
    }

}
