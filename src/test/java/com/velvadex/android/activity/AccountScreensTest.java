/*
 * Robolectric tests that boot a signed-up app against the test server in app.server and drive the
 * account screens through the UI. A workout posted straight to the server shows in the profile
 * stats. The profile edit saves a name, a hometown and a picked photo. A deep link opens the
 * account deletion page, whose logout link signs the user out. A failed app load leads to the
 * fatal error screen. Each test starts its own app through StartedApp and checks both the screen
 * and the server store. Private helpers read fields reflectively, save screenshots and sample an
 * image view's center pixel.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ApplicationLoadedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account screens from the start against the server stand-in: the signed-in user's profile
 * and its edit, deleting the account, and the screen shown when the app can't load.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {

    @Test
    public void profileShowsTheUserAndItsStatsAndTakesItsEdit() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // The current user's id both signs the server request below and finds the user's records
        // in the store afterwards.
        String userId = app.userManager().getCurrentUserRef().getId();
        // a run of 5 km recorded on another phone
        JsonObject workout = new JsonObject();
        workout.addProperty("name", "Morning run");
        // The date is today in UTC at 07:00, so the workout is a current one whatever zone the
        // test runs in.
        workout.addProperty("start_datetime", java.time.LocalDate.now(java.time.ZoneOffset.UTC) + "T07:00:00Z");
        JsonObject aggregates = new JsonObject();
        // 5000 m divided by 1609.344 m per mile is 3.107, which the profile must show as "3.1 mi"
        // in the wait below.
        aggregates.addProperty("distance_total", 5000.0);
        aggregates.addProperty("active_time_total", 1800.0);
        aggregates.addProperty("metabolic_energy_total", 1.6736e6);
        workout.add("aggregates", aggregates);
        // Posted with the user's token but not through the app, so the app only learns of the
        // workout by loading it from the server.
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(userId), workout.toString());

        ((DrawerLayout) app.view(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        app.idle();
        app.click(R.id.profileButton);
        ProfileFragment profile = app.waitForFragment(ProfileFragment.class);
        // the host closes the drawer as it shows the profile, with an animation Robolectric draws no frames of
        ((DrawerLayout) app.view(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Both texts are polled together, so a profile showing the name before its stats have
        // loaded does not pass.
        app.waitUntil("the user's stats", () -> app.shows("Runner Tester") && app.shows("3.1 mi"));
        app.shot("profile");

        // the action bar's edit item
        assertTrue(app.host().getToolbar().getMenu().performIdentifierAction(R.id.menu_profile_edit, 0));
        app.idle();
        app.waitForFragment(ProfileEditFragment.class);
        // The edit screen is kept because the picker's result is delivered to it, and after saving
        // the test waits for it to finish.
        Activity editing = app.activity();
        app.type(R.id.profile_edit_first_name, "Rena");
        app.type(R.id.profile_edit_location, "Boston");
        app.click(R.id.profile_edit_photo);
        // The last intent the app started outside itself is taken as the photo picker, which the
        // next line checks.
        Intent pick = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker as if the user chose the red square file, delivering its URI as the
        // result data.
        Shadows.shadowOf(editing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(app)));
        app.idle();
        app.shot("profile-edit");
        app.click(R.id.profile_edit_save);
        // the edit closes; the profile gets its result and shows again
        app.waitUntil("the edit saved", editing::isFinishing);
        app.waitUntil("the new name and hometown", () -> app.shows("Rena Tester") && app.shows("Boston"));
        JsonObject user = app.server.store.get("user", userId);
        assertEquals("Rena", user.get("first_name").getAsString());
        assertEquals("Boston", user.getAsJsonObject("location").get("locality").getAsString());
        // Exactly one profile-photo media record for this user: a repeated upload would make the
        // count 2.
        assertEquals(1, app.server.store.find("media", media -> userId.equals(media.get("entity_id").getAsString())
                && "user_profile_photo".equals(media.get("entity_type").getAsString())).size());
        ImageView photo = profile.getView().findViewById(R.id.profile_image);
        // The profile's image must turn red at its center, which proves the picked file, not the
        // old photo, is shown.
        app.waitUntil("the new photo", () -> centerColor(photo) == Color.RED);
        app.shot("profile-edited");
    }

    @Test
    public void deleteAccountLinkOpensTheDeletionPageWhichSignsOut() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.openDeepLink("mmapps://delete_user/");
        app.waitForFragment(DeleteAccountWebViewFragment.class);
        WebView page = app.view(R.id.wvWebView);
        ShadowWebView shadow = Shadows.shadowOf(page);
        assertEquals("https://www.account-site.example/mobile/account/delete", shadow.getLastLoadedUrl());
        app.shot("delete-account");

        // the page's own link once the account is deleted: sign out
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "command://logout"));
        app.waitForFragment(LoginIntroFragment.class);
        assertFalse(app.userManager().hasCurrentUser());
    }

    @Test
    public void failedLoadShowsFatalError() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // the app is started again while its load runs: the host waits on the load's outcome
        ApplicationLifecycle lifecycle = (ApplicationLifecycle) field(BaseApplication.class, app.app, "applicationLifecycle");
        Field loaded = ApplicationLifecycle.class.getDeclaredField("applicationLoaded");
        loaded.setAccessible(true);
        loaded.setBoolean(lifecycle, false);
        Intent launch = app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
        // setup drives the new host through create, start and resume, where it decides to wait.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, launch).setup().get();
        assertTrue((Boolean) field(HostActivity.class, host, "waitingForApplicationLoaded"));

        // what the load posts when it fails (ApplicationLoadTask.onException)
        ((EventBus) field(HostActivity.class, host, "eventBus")).post(new ApplicationLoadedEvent(false));
        assertTrue(host.isFinishing());
        // The finishing host must have started FatalError as its next activity.
        Intent next = Shadows.shadowOf(app.app).getNextStartedActivity();
        assertEquals(FatalError.class.getName(), next.getComponent().getClassName());
        FatalError fatalError = Robolectric.buildActivity(FatalError.class, next).setup().get();
        assertTrue(Shadows.shadowOf(fatalError).getContentView().isShown());
        shot(fatalError, "fatal-error");
        // The close button alone must finish the error screen.
        fatalError.findViewById(R.id.fatal_error_close).performClick();
        assertTrue(fatalError.isFinishing());
    }

    @Test
    public void aRoundPictureLoads() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        ImageView round = new ImageView(app.activity());
        round.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 100));
        // The image is loaded from the file path, and only the appearance of a drawable is
        // checked.
        new com.velvadex.android.common.ImageCache(app.activity()).loadRoundImage(round, photo(app).getPath());
        app.waitUntil("the round picture", () -> round.getDrawable() != null);
    }

    /**
     * getDeclaredField sees only fields declared by the given type itself, so the declaring class
     * must be passed; an inherited or absent name throws NoSuchFieldException.
     */
    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Draws the activity (one StartedApp doesn't follow) to target/shots/NAME.png. */
    private static void shot(Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws IllegalArgumentException if
        // either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target/shots does not exist.
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int centerColor(ImageView view) {
        // Math.max(1, ...) keeps a view not yet laid out from making createBitmap throw; its 1x1
        // transparent pixel is not red, so the wait keeps polling.
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        // For a 100x100 view this reads pixel (50, 50).
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** A picture in the phone's images: a red square. */
    private static Uri photo(StartedApp app) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The same file name is used each call, so a second call overwrites the first picture.
        File file = new File(app.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
