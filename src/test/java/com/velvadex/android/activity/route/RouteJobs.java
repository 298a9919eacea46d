/*
 * Test helpers shared by the route tests: standHere puts a GPS fix at LATITUDE/LONGITUDE into
 * Robolectric's location manager, bootSignedUp starts the app with a fresh account, and texts
 * walks a view tree for its visible strings. standHere reaches the location manager through the
 * booted app, so it runs after booting.
 */
package com.velvadex.android.activity.route;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.StartedApp;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * What the route, course and live-tracking tests share: the phone's place (a GPS fix through
 * Robolectric's location manager, beside the stand-in's seeded routes) and the texts of one view.
 */
public final class RouteJobs {

    /** Near the seeded "Waterfront Loop" and "Forest Park Climb", far from "Seaside Promenade". */
    public static final double LATITUDE = 45.5231;
    public static final double LONGITUDE = -122.6765;

    private RouteJobs() {
    }

    /** The phone gets a fresh GPS fix at the place. */
    public static void standHere(StartedApp app) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setAccuracy(10);
        // The current time keeps the fix from looking old to any code that checks its age.
        here.setTime(System.currentTimeMillis());
        // Hands the fix to the location manager as its latest, so both last-known reads and
        // registered listeners see it.
        Shadows.shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Boots the app and signs a new account up through its screens; answers the account's REST id. */
    public static String bootSignedUp(StartedApp[] app) throws java.io.IOException {
        // The one-element array carries the booted app back to the caller, while the return value
        // carries the id.
        app[0] = StartedApp.boot();
        String email = StartedApp.newEmail();
        app[0].signUp(email);
        // Looks the account up in the server's store by the email just signed up with and answers
        // its id field.
        return app[0].server.store.findOne("user", user -> email.equals(user.get("email").getAsString()))
                .get("id").getAsString();
    }

    /** The texts shown under the view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so texts on pages not shown are left
        // out.
        if (view == null || !view.isShown()) {
            return;
        }
        // Empty texts are skipped; buttons count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, depth first, which gives the top-to-bottom
            // order the list promises.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
