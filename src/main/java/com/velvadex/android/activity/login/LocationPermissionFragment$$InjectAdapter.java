/*
 * Builds and field-injects LocationPermissionFragment for Dagger 1. attach must run first: it
 * resolves a binding for each injected field plus one for BaseFragment's own members, and until
 * then those fields are null. getDependencies reports those bindings to the graph. get creates a
 * fragment and passes it to injectMembers, which fills the four fields and then hands the object
 * to the BaseFragment binding.
 */
package com.velvadex.android.activity.login;

import android.content.res.Resources;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Adapter for {@link LocationPermissionFragment}.
 */
public final class LocationPermissionFragment$$InjectAdapter extends Binding<LocationPermissionFragment> {
    private Binding<PermissionsManager> permissionsManager;
    private Binding<AppConfig> appConfig;
    private Binding<Resources> res;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<BaseFragment> supertype;

    public LocationPermissionFragment$$InjectAdapter() {
        // The first key is what get answers, the "members/" key is what injectMembers answers, and
        // false leaves the binding unscoped, matching get, which builds a new fragment on each
        // call.
        super("com.velvadex.android.activity.login.LocationPermissionFragment", "members/com.velvadex.android.activity.login.LocationPermissionFragment", false, LocationPermissionFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", LocationPermissionFragment.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", LocationPermissionFragment.class, getClass().getClassLoader());
        res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", LocationPermissionFragment.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", LocationPermissionFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks only for the injector of BaseFragment's own fields, not for a
        // way to construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LocationPermissionFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members set and none into getBindings, because they are used only
        // by injectMembers, which get also goes through.
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(res);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LocationPermissionFragment get() {
        LocationPermissionFragment result = new LocationPermissionFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LocationPermissionFragment object) {
        object.permissionsManager = permissionsManager.get();
        object.appConfig = appConfig.get();
        object.res = res.get();
        object.analyticsManager = analyticsManager.get();
        // The supertype runs last, so BaseFragment's fields are set after this class's four.
        supertype.injectMembers(object);
    }

}
