package com.velvadex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
        HostActivity host = Robolectric.buildActivity(HostActivity.class, launch).setup().get();
        assertTrue((Boolean) field(HostActivity.class, host, "waitingForApplicationLoaded"));

        // what the load posts when it fails (ApplicationLoadTask.onException)
        ((EventBus) field(HostActivity.class, host, "eventBus")).post(new ApplicationLoadedEvent(false));
        assertTrue(host.isFinishing());
        Intent next = Shadows.shadowOf(app.app).getNextStartedActivity();
        assertEquals(FatalError.class.getName(), next.getComponent().getClassName());
        FatalError fatalError = Robolectric.buildActivity(FatalError.class, next).setup().get();
        assertTrue(Shadows.shadowOf(fatalError).getContentView().isShown());
        shot(fatalError, "fatal-error");
        fatalError.findViewById(R.id.fatal_error_close).performClick();
        assertTrue(fatalError.isFinishing());
    }

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Draws the activity (one StartedApp doesn't follow) to target/shots/NAME.png. */
    private static void shot(Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A picture in the phone's images: a red square. */
    private static Uri photo(StartedApp app) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
