/*
 * Opens the route details screen for deep links with location code 11, taking the route from the
 * link's ID query parameter. The router is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RouteDetailsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.route.RouteRef;

import javax.inject.Inject;

public class RouteDetailsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;
    @Inject
    public RouteDetailsRouter() {
        super();
    }

    public void handleRoute(DeepLink deepLink) {
        loadRouteDetails(deepLink.getQueryParam(DeepLinkParam.ID));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 11;
    }

    private void loadRouteDetails(String routeId) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setRouteId(Utils.strToLong(routeId));
        // The fragment receives a RouteRef holding the ID exactly as it appeared in the link, not
        // a parsed number.
        RouteRef routeRef = RouteRef.getBuilder()
                .setId(routeId)
                .build();
        // singleIntent comes from DeepLinkRouter and takes the fragment class plus the arguments
        // built by createArgs.
        singleIntent(RouteDetailsFragment.class, RouteDetailsFragment.createArgs(routeRef, false));
    }

    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
