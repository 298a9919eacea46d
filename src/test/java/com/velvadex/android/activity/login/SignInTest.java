/*
 * Runs one whole session cycle against app.server. It signs up, checks the stored user and the
 * identity preferences, signs out from the settings, fails a login with a wrong password, and then
 * logs in for real. The "account" key in the identity SharedPreferences is the trace of a session
 * on the phone: set after sign-up, cleared after sign-out.
 */
package com.velvadex.android.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign-up, sign-out (from the settings, where the code offers it) and log-in from the start,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    @Test
    public void signUpSignOutAndLogInAgain() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        assertNotNull("the stand-in holds the new account", app.server.store.findOne("user",
                user -> email.equals(user.get("email").getAsString())));

        // where the identity SDK keeps the signed-in account and its tokens on the phone
        SharedPreferences identity = app.app.getSharedPreferences("com.fennora.identity", Context.MODE_PRIVATE);
        // Sign-up leaves the account stored on the phone.
        assertNotNull(identity.getString("account", null));

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.logoutButton);
        // A logout confirmation is pressed only when one shows, so the test holds whether or not
        // the settings ask.
        if (app.dialog() != null) {
            app.press(DialogInterface.BUTTON_POSITIVE);
        }
        app.waitForFragment(LoginIntroFragment.class);
        assertFalse(app.userManager().hasCurrentUser());
        assertNull("signing out forgets the account and its tokens", identity.getString("account", null));

        app.logIn(email, "wrong-password");
        // A wrong password gives the loginFailure toast, keeps LoginFragment and signs no one in.
        app.waitUntil("the refusal", () -> app.app.getString(R.string.loginFailure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.fragment() instanceof LoginFragment);
        assertFalse(app.userManager().hasCurrentUser());

        app.host().onBackPressed();
        app.logIn(email, StartedApp.PASSWORD);
        // A correct login lands on RecordFragment, signed in with the same email.
        app.waitForFragment(RecordFragment.class);
        assertEquals(email, app.userManager().getCurrentUser().getEmail());
    }
}
