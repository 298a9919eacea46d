/*
 * Drives the heart-rate zone settings end to end for a premium account. After each change it
 * checks what the server's store holds through zones, which answers the last heart_rate_zones
 * entry linked to the user. The order matters: premium is set in the store before logIn, "use my
 * age" is turned on so age-based zones are stored first, and only then are the zones made editable
 * and changed. Every store check polls with waitUntil because saves are asynchronous.
 */
package com.velvadex.android.activity.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Heart-rate zones from the start, with premium (set on the stand-in by the test itself; the
 * unpaid user's upgrade offer is PremiumOfferTest's): the zones are computed from the age, edited
 * and stored on the stand-in, and the first zone's start can't be changed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HrZonesTest {

    @Test
    public void zonesAreComputedEditedAndStored() throws Exception {
        // premium is only what the stand-in holds; the test's own call gives it before the sign-in reads it
        String email = StartedApp.newEmail();
        StartedApp app = StartedApp.boot();
        String userId = app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        // Set before logIn, since the sign-in reads premium from the stored user.
        app.server.store.get("user", userId).addProperty("premium", true);
        app.logIn(email, StartedApp.PASSWORD);
        app.waitForFragment(RecordFragment.class);
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.hrZonesSettingItem);
        app.waitForFragment(HrZonesSettingFragment.class);

        // Turning "use my age" on computes the zones from the age and saves them.
        app.clickOn(app.view(R.id.useAgeSwitch).findViewById(R.id.switchSetting));
        app.waitUntil("the zones by age stored", () -> zones(app, userId) != null);
        // zones as the age gives them show with "use my age" on; turned off, they can be edited
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.hrZonesSettingItem);
        app.waitForFragment(HrZonesSettingFragment.class);
        // Reopening the screen checks that the switch comes back on.
        app.waitUntil("use my age on", () -> ((CompoundButton) app.view(R.id.useAgeSwitch).findViewById(R.id.switchSetting)).isChecked());
        app.clickOn(app.view(R.id.useAgeSwitch).findViewById(R.id.switchSetting));
        LinearLayout shown = app.view(R.id.hrZones);
        // Edit mode is recognised by the fifth zone row having a click listener.
        app.waitUntil("five zones to edit", () -> shown.getChildCount() == 5 && shown.getChildAt(4).hasOnClickListeners());
        // Kept so the test can tell when the edit below has reached the store.
        int oldStart = zones(app, userId).get(2).getAsJsonObject().get("start").getAsInt();

        app.clickOn(shown.getChildAt(0));
        ListView firstValues = app.dialog().findViewById(R.id.zoneValueList);
        // The first zone's dialog hides its value list.
        assertEquals("the first zone's start can't be changed", View.GONE, firstValues.getVisibility());
        app.dialog().dismiss();

        app.clickOn(shown.getChildAt(2));
        ListView values = app.dialog().findViewById(R.id.zoneValueList);
        app.shot("hr_zone_edit");
        // Picks the value at position 3, with no view passed.
        values.performItemClick(null, 3, 3);
        app.idle();
        app.waitUntil("the edited zones stored", () -> zones(app, userId).get(2).getAsJsonObject().get("start").getAsInt() != oldStart);
        JsonArray stored = zones(app, userId);
        // Zones stay adjacent: moving zone 2's start moves zone 1's end to one below it.
        assertEquals(stored.get(2).getAsJsonObject().get("start").getAsInt() - 1,
                stored.get(1).getAsJsonObject().get("end").getAsInt());
        app.shot("hr_zones");

        // "use my age" on again: the max heart rate is the age's, not one to pick
        app.clickOn(app.view(R.id.useAgeSwitch).findViewById(R.id.switchSetting));
        // With the age used again, the rows lose their click listeners.
        app.waitUntil("the zones by age shown", () -> !shown.getChildAt(4).hasOnClickListeners());
        app.view(R.id.maxHrText).performClick();
        app.idle();
        // app.dialog() answers null here, so tapping the max heart rate opened nothing.
        assertNull("no max heart rate to pick while the age is used", app.dialog());
    }

    /** The user's newest zones on the stand-in, or null. */
    private static JsonArray zones(StartedApp app, String userId) {
        List<JsonObject> saved = app.server.store.find("heart_rate_zones", zones -> userId.equals(
                com.velvadex.standin.Hal.linkId(zones, "user")));
        // The last entry found is taken as the newest; null when the user has none yet.
        return saved.isEmpty() ? null : saved.get(saved.size() - 1).getAsJsonArray("zones");
    }
}
