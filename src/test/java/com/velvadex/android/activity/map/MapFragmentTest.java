/*
 * Places the device with RouteJobs.standHere, opens route 902's details by deep link and waits for
 * its name. It then finds the MapFragment among the details' child fragments. The map must be
 * enabled, with a GaodeMapController whose map is added, and an amap MapView must sit somewhere
 * under mapViewLayout. holds searches the view tree recursively for that view.
 */
package com.velvadex.android.activity.map;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.route.RouteDetailsFragment;
import com.velvadex.android.activity.route.RouteJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The map screen as its callers open it: a route's details (here from the route details deep link)
 * hold a MapFragment, which makes its Gaode controller and puts the map provider's view in place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest {

    @Test
    public void mapOpensWithItsControllerOnARoutesDetails() throws Exception {
        StartedApp[] started = new StartedApp[1];
        RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        RouteJobs.standHere(app);

        app.openDeepLink("mmapps://routes/details?id=902");
        RouteDetailsFragment details = app.waitForFragment(RouteDetailsFragment.class);
        app.waitUntil("the route", () -> app.shows("Forest Park Climb"));
        // The loop keeps the last MapFragment child. If there is none, map stays null and the
        // first use below throws.
        MapFragment map = null;
        for (Fragment child : details.getChildFragmentManager().getFragments()) {
            if (child instanceof MapFragment) {
                map = (MapFragment) child;
            }
        }
        app.shot("map-route-details");
        assertTrue(map.getMapController() instanceof GaodeMapController);
        assertTrue(map.getMapController().isMapAdded());
        assertTrue(map.isEnabled());
        assertTrue("the map provider's view", holds((ViewGroup) map.getView().findViewById(R.id.mapViewLayout),
                com.amap.api.maps.MapView.class));
    }

    /**
     * Searches depth first and returns on the first view of the type. A group with no children
     * gives false.
     */
    private static boolean holds(ViewGroup group, Class<? extends View> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // && binds tighter than ||, so a child matches by its own type, or through its
            // descendants when it is a ViewGroup.
            if (type.isInstance(child) || child instanceof ViewGroup && holds((ViewGroup) child, type)) {
                return true;
            }
        }
        return false;
    }
}
