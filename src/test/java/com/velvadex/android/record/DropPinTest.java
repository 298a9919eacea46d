/*
 * Drives a recording to a pause and checks point-of-interest pins end to end. A pin dropped from
 * the drop-pin screen must reach the server store and the record map, another runner's pin must be
 * flaggable from the map, and a recording with no locations must hide the pin panel. The first two
 * tests reach the open pin panel through openThePinButtonsOfAPausedRecording. They read what the
 * map shows through pinsOn and poiLayer, which reach private fields by reflection, so renaming
 * GaodeMapPoiPlugin's "map" or "markers" or MapView's "plugins" breaks them.
 */
package com.velvadex.android.record;

import android.content.DialogInterface;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.components.poi.PoiSelectorView;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin;
import com.velvadex.android.map.view.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Dropping a pin while a recording is paused: the drop-pin screen's types, a description, the
 * point kept by the server where the runner stands and shown on the recording's map; another
 * runner's pin flagged from the map; without a GPS fix no pin is offered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DropPinTest {

    @Test
    public void aPinDroppedWhileRecordingIsStoredAndShownOnTheMap() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        openThePinButtonsOfAPausedRecording(app);
        app.waitUntil("the drop pin button", () -> app.view(R.id.poi_drop_pin).isShown());
        app.click(R.id.poi_drop_pin);
        app.waitForFragment(DropPinFragment.class);
        PoiSelectorView selector = app.view(R.id.selector);
        // The selector's types arrive after the screen opens, so typing waits for a non-empty
        // adapter; no type is tapped, so the stored "water" below is the selector's starting
        // choice.
        app.waitUntil("the pin types", () -> selector.getAdapter() != null && !selector.getAdapter().isEmpty());
        app.type(R.id.description, "Fountain by the gate");
        app.shot("drop_pin");
        app.click(R.id.drop_pin_button);

        app.waitForFragment(RecordFragment.class);
        // The search is filtered by the current user's id, so only this runner's pins count, and
        // exactly one is expected.
        List<JsonObject> pois = app.server.store.find("poi", poi -> userId.equals(poi.get("user_id").getAsString()));
        assertEquals(1, pois.size());
        assertEquals("Fountain by the gate", pois.get(0).get("name").getAsString());
        assertEquals("water", pois.get(0).get("type").getAsString());
        // The tolerance is 0.01 degrees of latitude, about a kilometre, so the three locations run
        // after the start still match.
        assertEquals("where the runner stands", Recording.START_LATITUDE, pois.get(0).get("latitude").getAsDouble(), 0.01);
        MapView map = app.view(R.id.map_view);
        // handed back by the drop-pin screen, and again in the points the record screen fetches
        app.waitUntil("the pin on the recording's map",
                () -> pinsOn(map).stream().anyMatch(pin -> "Fountain by the gate".equals(pin.getName())));
        app.shot("drop_pin_on_record");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherRunnersPinIsFlaggedFromTheMap() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // The second runner posts its pin with its own token at the recording's start point, where
        // this runner's map is centred.
        String other = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Other", "Runner");
        app.server.request("POST", "/api/0.1/mobile/poi/", app.server.tokenFor(other),
                "type=water&name=Tap+by+the+bridge&latitude=" + Recording.START_LATITUDE + "&longitude=" + Recording.START_LONGITUDE);
        openThePinButtonsOfAPausedRecording(app);
        MapView map = app.view(R.id.map_view);
        app.waitUntil("the other runner's pin on the map",
                () -> pinsOn(map).stream().anyMatch(pin -> "Tap by the bridge".equals(pin.getName())));

        // its info window tapped, as the map engine reports it: the flag dialog, then "Flag"
        GaodeMapPoiPlugin layer = poiLayer(map);
        // The plugin's "map" is keyed by marker id, which is how each marker in "markers" is
        // matched to the Poi it shows.
        Map<String, Poi> shown = ReflectionHelpers.getField(layer, "map");
        for (Marker marker : (List<Marker>) ReflectionHelpers.getField(layer, "markers")) {
            if ("Tap by the bridge".equals(shown.get(marker.getId()).getName())) {
                layer.onInfoWindowClicked(marker);
            }
        }
        // Idling lets the flag dialog appear before its positive button is pressed.
        app.idle();
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("the pin flagged on the stand-in", () -> app.server.store.find("poi",
                poi -> other.equals(poi.get("user_id").getAsString()) && poi.get("flagged").getAsBoolean()).size() == 1);
    }

    @Test
    public void withoutAFixNoPinIsOffered() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // Recording.start without Recording.run feeds no locations, unlike
        // openThePinButtonsOfAPausedRecording, so the paused screen has nowhere to drop a pin.
        Recording.start(app);
        app.click(R.id.recordActionButton);
        app.waitUntil("the recording paused", () -> app.shows(app.app.getString(R.string.resumeWorkout)));
        assertFalse(app.view(R.id.poi_settings_content).isShown());
    }

    /** A recording with a few fixes, paused, its pin buttons open. */
    private static void openThePinButtonsOfAPausedRecording(StartedApp app) {
        Recording.start(app);
        Recording.run(app, 3);
        app.click(R.id.recordActionButton);
        app.waitUntil("the pin buttons", () -> app.view(R.id.poi_settings_content).isShown());
        // The options may already be open when the panel shows; poi_settings is clicked only while
        // they are hidden, so both tests reach the same open state.
        if (!app.view(R.id.poi_options).isShown()) {
            app.click(R.id.poi_settings);
        }
    }

    /** The points that the map's point-of-interest layer shows. */
    @SuppressWarnings("unchecked")
    private static Collection<Poi> pinsOn(MapView map) {
        // Read afresh on every call, so a waitUntil polling it sees pins added after it started.
        return ((Map<String, Poi>) ReflectionHelpers.getField(poiLayer(map), "map")).values();
    }

    private static GaodeMapPoiPlugin poiLayer(MapView map) {
        // Returns the first GaodeMapPoiPlugin in the map's plugin list; a map without one fails
        // the test with an AssertionError rather than a null.
        for (Object plugin : (List<?>) ReflectionHelpers.getField(map, "plugins")) {
            if (plugin instanceof GaodeMapPoiPlugin) {
                return (GaodeMapPoiPlugin) plugin;
            }
        }
        throw new AssertionError("no point-of-interest layer on the map");
    }
}
