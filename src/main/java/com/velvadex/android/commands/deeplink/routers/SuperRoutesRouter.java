/*
 * Shared base for deep-link routers that open the record screen preloaded with a route.
 * loadRecordWithRoute starts an asynchronous fetch by id, and the inner callback either logs and
 * reports the error through the inherited callback, or makes the selected record activity
 * location-aware, saves the route's id and name as the user's route, and opens RecordFragment. The
 * injected managers must be set before loadRecordWithRoute is called.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;

import javax.inject.Inject;

public abstract class SuperRoutesRouter extends DeepLinkRouter {

    @Inject
    protected RouteManager routeManager;
    @Inject
    protected UserRoutePreferenceManager userRouteManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    private static final String TAG = "SuperRoutesRouter";

    /**
     * A null or empty id is ignored, so no fetch starts and neither success nor failure is
     * reported.
     */
    protected void loadRecordWithRoute(String id) {
        if (id != null && !id.equals("")) {
            RouteRef routeRef = RouteRef.getBuilder().setId(id).build();
            routeManager.fetchRoute(routeRef, new MyRouteFetchCallback());
        }
    }

    private class MyRouteFetchCallback implements FetchCallback<Route> {
        @Override
        public void onFetched(Route route, UaException e) {
            if (e != null) {
                MmfLogger.error("SuperRoutesRouter Error fetching route", e);
                callback.onFailure(e);
                return;
            }

            activityTypeManagerHelper.ensureSelectedRecordActivityIsLocationAware();

            // The saved id is a Long parsed from the route ref's string id, so that id must be a
            // decimal number; "12345" becomes 12345L.
            userRouteManager.setUserRouteIdAndName(Long.valueOf(route.getRef().getId()), route.getName());
            singleIntent(RecordFragment.class, RecordFragment.createArgs());
        }
    }
}
