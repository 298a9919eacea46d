/*
 * Shows a workout track or a route on a map screen, with a menu for switching the map style.
 * Callers pass a workout ref, a route ref and a source flag through createArgs. onCreateViewSafe
 * attaches the map view to the injected MapController and hands that controller and the arguments
 * to MapDetailsController. The lifecycle callbacks forward to the map controller, and start and
 * stop register and unregister both controllers, so the route is loaded only while the fragment is
 * started.
 */
package com.velvadex.android.workout;

import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class MapDetailsFragment extends BaseFragment {
    private static final String EXTRA_WORKOUT_REF = "workoutRef";
    private static final String EXTRA_ROUTE_REF = "routeRef";
    private static final String EXTRA_LOCATION_FROM_TIMESERIES_REF = "locationFromTimeSeries";

    private static final String KEY_MAP_STATE = "mapStateKey";

    @Inject
    MapDetailsController mapDetailsController;
    @Inject
    MapController mapController;

    public MapDetailsFragment() {
        // An empty arguments bundle is set up front, so getArguments in onCreateViewSafe is never
        // null even when createArgs was not used. In that case the refs come back null and the
        // flag false.
        setArguments(new Bundle());
    }

    /**
     * Builds the arguments bundle that onCreateViewSafe reads back under the same keys;
     * hasLocationFromTimeSeries decides which of the two refs the controller uses.
     */
    public static Bundle createArgs(WorkoutRef workoutRef, RouteRef routeRef, boolean hasLocationFromTimeSeries) {
        Bundle args = new Bundle();

        args.putParcelable(EXTRA_WORKOUT_REF, workoutRef);
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        args.putBoolean(EXTRA_LOCATION_FROM_TIMESERIES_REF, hasLocationFromTimeSeries);

        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.mapDetails);
        getHostActivity().getToolbar().setOverflowIcon(
                AppCompatResources.getDrawable(
                        appContext, R.drawable.ic_settings_black));
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_route_detail, container, false);

        // Restores the map from the nested bundle saved under KEY_MAP_STATE, or passes null on
        // first creation.
        mapController.setMapViewForRoute((MapView) v.findViewById(R.id.map_view)).onCreate(savedInstanceState != null ? savedInstanceState.getBundle(KEY_MAP_STATE) : null);

        // The controller must be configured here, before onStartSafe registers it, because the
        // fetch it starts on map ready reads these values.
        mapDetailsController.
                setMapController(mapController).
                setWorkoutRef((WorkoutRef) getArguments().getParcelable(EXTRA_WORKOUT_REF)).
                setRouteRef((RouteRef) getArguments().getParcelable(EXTRA_ROUTE_REF)).
                setHasLocationDataFromTimeSeries(getArguments().getBoolean(EXTRA_LOCATION_FROM_TIMESERIES_REF));


        return v;

    }

    @Override
    public void onStartSafe() {
        mapController.register();
        mapDetailsController.register();
    }

    @Override
    public void onStopSafe() {
        mapController.unregister();
        mapDetailsController.unregister();
    }

    @Override
    public void onResumeSafe() {
        mapController.onResume();
    }

    @Override
    public void onDestroySafe() {
        mapController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    @Override
    public void onPauseSafe() {
        mapController.onPause();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Map state goes into its own bundle so that onCreateViewSafe can hand it back to the map
        // by itself.
        Bundle mapState = new Bundle();
        mapController.onSaveInstanceState(mapState);
        outState.putParcelable(KEY_MAP_STATE, mapState);
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.route_detail_menu, menu);
    }

    /**
     * Each menu item maps to one MapType; any other id returns false so the host can handle it.
     */
    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem menuItem) {
        boolean handled;
        switch (menuItem.getItemId()) {
            case R.id.menu_normal:
                mapController.setMapType(MapType.MAP_TYPE_NORMAL);
                handled = true;
                break;
            case R.id.menu_satellite:
                mapController.setMapType(MapType.MAP_TYPE_SATELLITE);
                handled = true;
                break;
            case R.id.menu_night:
                mapController.setMapType(MapType.MAP_TYPE_NIGHT);
                handled = true;
                break;
            case R.id.menu_navi:
                mapController.setMapType(MapType.MAP_TYPE_NAVI);
                handled = true;
                break;
            default:
                handled = false;
        }
        return handled;
    }
}
