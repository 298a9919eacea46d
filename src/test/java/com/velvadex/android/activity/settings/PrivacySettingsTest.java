/*
 * Drives the privacy settings end to end and checks both the server's stored user and the friends
 * feed. Before any screen opens, the setup makes the user and a friend friends and posts a status
 * with privacy 3, so the feed has a before and an after. privacy reads one level from the stored
 * user, and friendsFeed fetches the feed body as a given reader sees it.
 */
package com.velvadex.android.activity.settings;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.components.SettingItem.SettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Privacy from the start: a level chosen for workouts is saved at once, "only me" for the profile
 * after its alert is accepted; the stand-in's user holds both, and a friend's feed then leaves the
 * user's posts out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacySettingsTest {

    @Test
    public void privacyIsSavedAndTheFeedFollowsIt() throws Exception {
        String email = StartedApp.newEmail();
        StartedApp app = StartedApp.bootLoggedIn(email);
        String userId = app.userManager().getCurrentUser().getId();
        String friend = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Fran", "Friend");
        // The friend's request to the user; the user's PATCH below sets it active, so the friend's
        // feed includes the user's posts.
        app.server.request("POST", "/v7.2/friendship/", app.server.tokenFor(friend),
                "{\"_links\":{\"to_user\":[{\"id\":\"" + userId + "\"}]}}");
        app.server.request("PATCH", "/v7.2/friendship/?from_user=" + friend + "&to_user=" + userId,
                app.server.tokenFor(userId), "{\"status\":\"active\"}");
        app.server.request("POST", "/v7.2/activity_story/", app.server.tokenFor(userId),
                "{\"verb\":\"post\",\"object\":{\"type\":\"status\",\"text\":\"Morning run done\",\"privacy\":3}}");
        assertTrue(friendsFeed(app, friend).contains("Morning run done"));

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.privacy);
        app.waitForFragment(PrivacySettingsFragment.class);
        app.click(R.id.workout);
        app.clickText(app.app.getString(R.string.privacyPublic));
        // The workout level is saved without a confirmation; public is stored as 3.
        app.waitUntil("public workouts on the stand-in", () -> privacy(app, userId, "workout") == 3);

        app.click(R.id.profile);
        app.clickText(app.app.getString(R.string.just_me));
        // Choosing "only me" for the profile opens an alert naming the profile setting, which is
        // checked before the alert is accepted.
        assertTrue(app.texts().toString(), app.shows(app.app.getString(R.string.profile)));
        app.shot("privacy_alert");
        app.press(DialogInterface.BUTTON_POSITIVE);
        // Accepting the alert saves profile level 0.
        app.waitUntil("a private profile on the stand-in", () -> privacy(app, userId, "profile") == 0);
        String onlyMe = app.app.getString(R.string.privacyPrivate);
        app.waitUntil("the saved profile shown", () -> onlyMe.equals(((SettingItem) app.view(R.id.profile)).getSettingText()));
        // After a private profile, the workout item also shows "only me" and is disabled.
        assertEquals(onlyMe, ((SettingItem) app.view(R.id.workout)).getSettingText());
        assertFalse(((SettingItem) app.view(R.id.workout)).isEnabled());
        app.shot("privacy");

        // The friend's feed now leaves the post out, while the user's own feed still has it.
        assertFalse(friendsFeed(app, friend).contains("Morning run done"));
        assertTrue(friendsFeed(app, userId).contains("Morning run done"));
    }

    @Test
    public void theProfileAlertStillNamesItsSettingWhenTheScreenTurns() throws Exception {
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.privacy);
        app.waitForFragment(PrivacySettingsFragment.class);
        app.click(R.id.profile);
        app.clickText(app.app.getString(R.string.just_me));

        // the phone turned: the activity and its alert are made again
        app.rotate();
        String alert = app.app.getString(R.string.privacy_change_alert_text, app.app.getString(R.string.profile));
        app.waitUntil("the alert again", () -> app.shows(alert));
        // Declining leaves the privacy screen open.
        app.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app.fragment() instanceof PrivacySettingsFragment);
    }

    private static int privacy(StartedApp app, String userId, String kind) {
        JsonObject user = app.server.store.get("user", userId);
        // Levels sit under the user's privacy object, keyed by kind.
        return user.getAsJsonObject("privacy").get(kind).getAsInt();
    }

    private static String friendsFeed(StartedApp app, String reader) throws java.io.IOException {
        // Answers the raw response body, so contains finds the text anywhere in it.
        return app.server.request("GET", "/v7.2/activity_story/?feed_type=friends&id=" + reader,
                app.server.tokenFor(reader), null);
    }
}
