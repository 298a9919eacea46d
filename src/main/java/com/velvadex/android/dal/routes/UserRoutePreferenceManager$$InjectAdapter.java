/*
 * Dagger binding for UserRoutePreferenceManager: the constructor registers its provide and members
 * keys, and get builds a new manager with the no-argument constructor, which has no dependencies
 * to link.
 */
package com.velvadex.android.dal.routes;

import dagger.internal.Binding;

public final class UserRoutePreferenceManager$$InjectAdapter extends Binding<UserRoutePreferenceManager> {
    public UserRoutePreferenceManager$$InjectAdapter() {
        super("com.velvadex.android.dal.routes.UserRoutePreferenceManager", "members/com.velvadex.android.dal.routes.UserRoutePreferenceManager",
            false, UserRoutePreferenceManager.class);
    }

    @Override
    public UserRoutePreferenceManager get() {
        UserRoutePreferenceManager result = new UserRoutePreferenceManager();
        return result;
    }
}
