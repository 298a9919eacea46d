package com.velvadex.android.gear;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.record.RecordSettingsFragment;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The gear tracker from its deep link: a shoe added from the stand-in's brands and models (each
 * listed again after the phone turns) with a lifespan and a distance already run, a workout in it
 * adding its distance, then renamed, retired and deleted, each on the stand-in's usergear; the
 * shoes of the next workout chosen from the record settings' gear row; and a run recorded from the
 * added shoe's "Record", stored in that shoe.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GearTrackerTest {

    @Test
    public void addTrackRetireAndDeleteAShoe() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        app.openDeepLink("mmapps://gear");
        app.waitForFragment(GearWelcomeFragment.class);
        app.click(R.id.gearWelcomeBtn);
        app.waitForFragment(GearSearchBrandFragment.class);
        // the phone turned on each search screen: each lists its items again
        app.rotate();
        app.waitForFragment(GearSearchBrandFragment.class);
        chooseItem(app, R.id.gearSearchList, "Northpeak");
        app.waitForFragment(GearSearchShoeFragment.class);
        app.rotate();
        app.waitForFragment(GearSearchShoeFragment.class);
        app.shot("gear_shoe_search");
        chooseItem(app, R.id.gearShoeSearchList, "Tempo 3");
        app.waitForFragment(GearEditFragment.class);

        app.clickText(app.app.getString(R.string.setLifespan));
        app.type(R.id.lifespanDistance, "500");
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.clickText(app.app.getString(R.string.addMiles));
        app.type(R.id.addManual, "20");
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.shot("gear_add");
        app.click(R.id.gearEditAdd);
        app.waitForFragment(GearAddedFragment.class);
        JsonObject shoe = app.server.store.findOne("usergear", g -> userId.equals(Hal.linkId(g, "user")));
        assertEquals(804672, shoe.get("target_distance").getAsDouble(), 1);
        assertEquals(32187, shoe.get("initial_distance").getAsDouble(), 1);

        // a run in these shoes, recorded on another phone
        JsonObject workout = new JsonObject();
        workout.addProperty("name", "Morning run");
        workout.addProperty("start_datetime", "2026-12-01T07:00:00Z");
        JsonObject aggregates = new JsonObject();
        // 8046.72 meters is 5 miles, so once this workout counts toward the shoe it has run 20 + 5
        // = 25 miles.
        aggregates.addProperty("distance_total", 8046.72);
        workout.add("aggregates", aggregates);
        Hal.link(workout, "user_gear", "/v7.2/usergear/" + shoe.get("id").getAsString() + "/", shoe.get("id").getAsString());
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(userId), workout.toString());

        app.click(R.id.gearSuccessViewGear);
        app.waitForFragment(GearTrackerFragment.class);
        // 475 is the lifespan left: 500 − 25 miles.
        app.waitUntil("the shoe, 25 miles run", () -> app.shows("Tempo 3") && app.shows("475"));
        app.shot("gear_tracker");

        app.clickText("Tempo 3");
        app.waitForFragment(GearEditFragment.class);
        app.type(R.id.value, "Race day");
        app.click(R.id.gearEditSave);
        app.waitForFragment(GearTrackerFragment.class);
        app.waitUntil("renamed", () -> "Race day".equals(shoe.get("name").getAsString()));

        app.waitUntil("the renamed shoe", () -> app.shows("Race day"));
        app.clickText("\"Race day\"");
        app.waitForFragment(GearEditFragment.class);
        app.click(R.id.gearEditRetireBtn);
        app.waitForFragment(GearTrackerFragment.class);
        app.waitUntil("retired", () -> shoe.get("retired").getAsBoolean() && app.view(R.id.gearTrackerRetired).isShown());
        app.shot("gear_retired");

        // Reactivating opens the edit screen with the shoe active again, and delete is offered
        // from there; with no shoe left, the tracker falls back to the welcome screen.
        app.click(R.id.gearTrackerReactivate);
        app.waitForFragment(GearEditFragment.class);
        assertTrue(!shoe.get("retired").getAsBoolean());
        app.click(R.id.gearEditDeleteBtn);
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("deleted", () -> app.server.store.get("usergear", shoe.get("id").getAsString()) == null);
        app.waitForFragment(GearWelcomeFragment.class);
    }

    @Test
    public void chooseTheShoesOfTheNextWorkout() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // shoes added in the gear tracker on another phone
        JsonObject shoe = new JsonObject();
        shoe.addProperty("name", "Tempo 3");
        // deepCopy gives the posted usergear its own copy of the stored catalog gear, so building
        // the request body doesn't touch the stored object.
        shoe.add("gear", app.server.store.get("gear", "31").deepCopy());
        app.server.request("POST", "/v7.2/usergear/", app.server.tokenFor(app.userManager().getCurrentUserRef().getId()), shoe.toString());

        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        // Before any choice, the gear row shows the other-shoes text.
        app.waitUntil("no shoes chosen", () -> app.shows(app.app.getString(R.string.otherShoes)));
        app.click(R.id.gear_setting_layout);
        app.waitForFragment(UserGearFragment.class);
        app.waitUntil("the user's shoes", () -> app.shows("Tempo 3"));
        app.shot("user_gear");
        app.clickText("Tempo 3");
        app.waitForFragment(RecordSettingsFragment.class);
        // Once a shoe is chosen, the row shows its brand as well as its model.
        app.waitUntil("the shoes chosen", () -> app.shows("Northpeak") && app.shows("Tempo 3"));
        app.shot("record_settings_gear");
    }

    @Test
    public void recordARunFromTheAddedShoesScreen() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.click(R.id.gear_setting_layout);
        // no shoes yet: the welcome screen
        app.waitForFragment(GearWelcomeFragment.class);
        app.click(R.id.gearWelcomeBtn);
        app.waitForFragment(GearSearchBrandFragment.class);
        chooseItem(app, R.id.gearSearchList, "Northpeak");
        app.waitForFragment(GearSearchShoeFragment.class);
        chooseItem(app, R.id.gearShoeSearchList, "Tempo 3");
        app.waitForFragment(GearEditFragment.class);
        app.click(R.id.gearEditAdd);
        app.waitForFragment(GearAddedFragment.class);
        JsonObject shoe = app.server.store.findOne("usergear", g -> userId.equals(Hal.linkId(g, "user")));

        app.click(R.id.gearSuccessRecord);
        Recording.start(app);
        Recording.run(app, 8);
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.shot("gear_record_save");
        Recording.saveAndUpload(app);
        app.waitUntil("the workout stored", () -> app.server.store.findOne("workout", w -> userId.equals(Hal.linkId(w, "user"))) != null);
        JsonObject workout = app.server.store.findOne("workout", w -> userId.equals(Hal.linkId(w, "user")));
        // The run must cover more than 500 of distance and must link the added shoe as its gear.
        assertTrue(workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble() > 500);
        assertEquals(shoe.get("id").getAsString(), Hal.linkId(workout, "user_gear"));
    }

    /** Taps the list's item whose row shows the text. */
    static void chooseItem(StartedApp app, int listId, String text) {
        // Waits until a laid-out row shows the text. performItemClick then needs that row's view,
        // its adapter position and its id, as a real tap would supply.
        app.waitUntil(text + " listed", () -> row(app.view(listId), text) >= 0);
        ListView list = app.view(listId);
        int position = row(list, text);
        // getChildAt takes an index among the laid-out children, so the adapter position is
        // shifted back by the first visible position. With the first visible position at 3 and the
        // row at position 5, the child index is 5 − 3 = 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Idling lets the click's handlers run before the caller waits for the next screen.
        app.idle();
    }

    /**
     * Scans only the children currently laid out and returns the matching adapter position, which
     * is the first visible position plus the child index. It returns −1 when no laid-out row shows
     * the text, and chooseItem keeps waiting on that −1.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (StartedApp.findText(child, text) != null) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }
}
