package com.velvadex.android.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.login.LoginIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Signing out from the settings, from the start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignOutTest {

    @Test
    public void signingOutShowsTheLoginIntroAndForgetsTheTokens() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // where the identity SDK keeps the signed-in account and its tokens on the phone
        SharedPreferences identity = app.app.getSharedPreferences("com.fennora.identity", Context.MODE_PRIVATE);
        assertNotNull(identity.getString("account", null));

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.logoutButton);
        if (app.dialog() != null) {
            app.press(DialogInterface.BUTTON_POSITIVE);
        }
        app.waitForFragment(LoginIntroFragment.class);
        app.shot("signed-out");
        assertFalse(app.userManager().hasCurrentUser());
        assertNull(identity.getString("account", null));
    }
}
