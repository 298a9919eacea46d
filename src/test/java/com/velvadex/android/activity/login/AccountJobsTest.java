/*
 * Each test boots a fresh app with StartedApp.boot, walks the login screens through view ids,
 * pickers and dialog buttons, and then checks both the screen and what app.server's store holds.
 * The shared helpers fill the sign-up form, set the date and weight pickers and look records up by
 * email. This lets the tests compare stored values after the app's conversions: zero-based picker
 * months become calendar dates, and inches and pounds become metres and kilograms.
 */
package com.velvadex.android.activity.login;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.ui.widget.NumberPicker;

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
 * The account jobs of a new or signed-out user, from the start against the server stand-in:
 * joining, completing an account of another app of the family, onboarding, a forgotten password
 * and signing in with WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Test
    public void joiningShowsWhatIsMissingThenCreatesTheAccount() throws Exception {
        StartedApp app = StartedApp.boot();
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_join);
        app.waitForFragment(SignUpFragment.class);
        // The user count from before submitting lets the check after the failed submit prove that
        // nothing reached the server.
        int users = app.server.store.collection("user").size();

        app.click(R.id.signup);
        assertTrue(app.shows(app.app.getString(R.string.emailRequired)));
        // An empty form reports the missing email and the missing policy consent in the same
        // dialog.
        assertTrue(app.shows(app.app.getString(R.string.privacyPolicyAndTermRequired)));
        app.shot("join-missing");
        app.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("nothing was sent", users, app.server.store.collection("user").size());

        String email = StartedApp.newEmail();
        join(app, email);
        app.waitForFragment(PersonalizationUserFragment.class);
        app.shot("join-personalization");
        JsonObject user = userWithEmail(app, email);
        assertEquals("Runner", user.get("first_name").getAsString());
        assertEquals("Tester", user.get("last_name").getAsString());
        assertEquals("F", user.get("gender").getAsString());
        // join picks 1990, 4, 17, and the stored date is 1990-05-17: the DatePickerDialog months
        // start at 0.
        assertEquals("1990-05-17", user.get("birthdate").getAsString());
        // After joining, the app is already signed in as the new account.
        assertEquals(email, app.userManager().getCurrentUser().getEmail());
    }

    @Test
    public void joiningWithAnEmailInUseOffersTheLogin() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        // The account exists before the form is sent, so the join collides with it.
        app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_join);
        app.waitForFragment(SignUpFragment.class);

        join(app, email);
        app.waitUntil("the email in use", () -> app.shows(app.app.getString(R.string.emailAlreadyExists)));
        // Confirming the email-in-use dialog leads to LoginFragment.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitForFragment(LoginFragment.class);
        // The failed join must not have added a second account under the same email.
        assertEquals("no second account", 1, app.server.store.find("account",
                account -> email.equals(account.get("email").getAsString())).size());
        assertFalse(app.userManager().hasCurrentUser());
    }

    @Test
    public void loggingInWithAnAccountOfAnotherAppCompletesIt() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        // an account made through another app of the family: the identity server has it, the API no user
        JsonObject account = new JsonObject();
        // A random identity id per run, checked below against the user the app creates.
        account.addProperty("uacf_user_id", java.util.UUID.randomUUID().toString());
        account.addProperty("email", email);
        account.addProperty("username", email);
        account.addProperty("password", StartedApp.PASSWORD);
        account.addProperty("first_name", "Other");
        account.addProperty("last_name", "Member");
        // The store gets the account only and no user, which is what sends the login to
        // CompleteAccountFragment.
        app.server.store.add("account", account);

        app.logIn(email, StartedApp.PASSWORD);
        app.waitForFragment(CompleteAccountFragment.class);
        // The first name comes prefilled from the account.
        assertTrue(app.shows("Other"));
        app.click(R.id.birthdate);
        // Month 1 is February, stored as 1985-02-03.
        pickDate(app, 1985, 1, 3);
        app.click(R.id.male);
        app.shot("complete-account");
        app.click(R.id.next);

        app.waitForFragment(PersonalizationUserFragment.class);
        JsonObject user = userWithEmail(app, email);
        // The new user carries the account's identity id.
        assertEquals(account.get("uacf_user_id").getAsString(), user.get("uacf_id").getAsString());
        assertEquals("1985-02-03", user.get("birthdate").getAsString());
        assertEquals("M", user.get("gender").getAsString());
        // The account now points back at the new user.
        assertEquals(user.get("id").getAsString(), account.get("user_id").getAsString());
        assertEquals("Other", app.userManager().getCurrentUser().getFirstName());
    }

    @Test
    public void onboardingStoresHeightAndWeightAndSkipsTheShoeOffer() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_join);
        app.waitForFragment(SignUpFragment.class);
        join(app, email);
        app.waitForFragment(PersonalizationUserFragment.class);

        app.click(R.id.height);
        // 5' 10" (the picker lists heights from 3' 4" in inches)
        ((NumberPicker) app.view(R.id.npHeight)).setValue(70 - 40);
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.click(R.id.weight);
        app.shot("onboarding-weight");
        // The weight picker is set by its shown text rather than by index; see pickWeight.
        pickWeight(app, 165);
        app.press(DialogInterface.BUTTON_POSITIVE);
        // The height is shown in feet and inches, and the weight in pounds.
        assertTrue(app.shows("5' 10\""));
        assertTrue(app.shows("165"));
        app.shot("onboarding-personalization");
        app.click(R.id.done);

        app.waitForFragment(LocationPermissionFragment.class);
        app.shot("onboarding-location");
        app.click(R.id.next_button);
        // Grants the location permission that the next button requested, so onboarding can move
        // on.
        app.grantRequestedPermissions();
        app.waitForFragment(AtlasPairingEntryFragment.class);
        app.shot("onboarding-shoe-offer");
        // the offer's way out: back (no shoe is near)
        app.host().onBackPressed();
        app.waitForFragment(NewCommunityWelcomeFragment.class);
        app.shot("onboarding-welcome");
        app.click(R.id.get_started_button);
        // home opens with its what's-new carousel the first time
        app.waitForFragment(com.velvadex.android.record.intro.RecordIntroCarouselFragment.class);
        app.click(R.id.getStarted);
        app.waitForFragment(RecordFragment.class);

        JsonObject user = userWithEmail(app, email);
        // Stored in metres: 70 inches × 0.0254 = 1.778 m.
        assertEquals(70 * 0.0254, user.get("height").getAsDouble(), 0.001);
        // Stored in kilograms: 165 lb × 0.45359237 ≈ 74.84 kg.
        assertEquals(165 * 0.45359237, user.get("weight").getAsDouble(), 0.01);
    }

    @Test
    public void forgotPasswordSendsTheResetAndConfirms() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_login);
        app.waitForFragment(LoginFragment.class);
        app.click(R.id.forgot_password);
        app.waitForFragment(ForgotPasswordFragment.class);

        // Submitting with an empty email must fail before any reset is requested.
        app.click(R.id.submit);
        assertTrue(app.shows(app.app.getString(R.string.emailRequired)));
        app.press(DialogInterface.BUTTON_POSITIVE);
        assertNull(resetOf(app, email));

        app.type(R.id.email, email);
        app.click(R.id.submit);
        // The confirmation text is built with the email, so it shows the address the reset was
        // sent to.
        String confirmation = app.app.getString(R.string.confirmResetPassword, email);
        app.waitUntil("the confirmation", () -> app.shows(confirmation));
        app.shot("forgot-password");
        // A password_reset record for the email now exists.
        assertNotNull(resetOf(app, email));
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitForFragment(LoginFragment.class);
    }

    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() throws Exception {
        StartedApp app = StartedApp.boot();
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_login);
        app.waitForFragment(LoginFragment.class);
        String notInstalled = app.app.getString(R.string.noWechatInstalled);

        // Both the login and the sign-up WeChat buttons must give the not-installed toast and
        // leave the user signed out.
        app.click(R.id.login_with_wechat);
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
        app.shot("wechat-login");
        // Clearing the toasts matters because both toasts share one text, and without it the
        // second check could pass on the first toast.
        ShadowToast.reset();
        app.host().onBackPressed();
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_join);
        app.waitForFragment(SignUpFragment.class);
        app.click(R.id.btnSocialSettingsWeChatLogin);
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
        assertFalse(app.userManager().hasCurrentUser());
    }

    @Test
    public void namesTakeLettersHyphensApostrophesDotsAndSpacesOnly() {
        // One name covering every allowed kind of character: letters, hyphen, apostrophe, space
        // and dot. Digits, other symbols and the empty string are rejected.
        assertTrue("Anne-Marie O'Neil Jr.".matches(SignUpFragment.NAME_REGEX_PATTERN));
        assertFalse("Runner2".matches(SignUpFragment.NAME_REGEX_PATTERN));
        assertFalse("R@y".matches(SignUpFragment.NAME_REGEX_PATTERN));
        assertFalse("".matches(SignUpFragment.NAME_REGEX_PATTERN));
    }

    // == helpers ==================================================================================

    /** Fills the sign-up form as a new member does and joins. */
    static void join(StartedApp app, String email) {
        app.type(R.id.email, email);
        app.type(R.id.fName, "Runner");
        app.type(R.id.lName, "Tester");
        app.type(R.id.password, StartedApp.PASSWORD);
        app.click(R.id.birthdate);
        // Month 4 is May, stored as 1990-05-17.
        pickDate(app, 1990, 4, 17);
        app.click(R.id.female);
        app.view(R.id.isjoinAgreement).performClick();
        app.click(R.id.signup);
    }

    private static void pickDate(StartedApp app, int year, int month, int day) {
        // Assumes the open dialog is the DatePickerDialog that the birthdate click opened. The
        // month is zero-based.
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so the chosen date reaches the form before the next step.
        app.idle();
    }

    /** Turns the weight picker to the pounds. */
    private static void pickWeight(StartedApp app, int pounds) {
        NumberPicker picker = app.view(R.id.npWeight);
        // Scans every value from min to max. When the picker has displayed values, the shown text
        // is found at index value minus min; otherwise the number itself is the text. The first
        // text starting with the pounds wins, so for 165 an entry such as "165 lb" matches. If
        // nothing matches, the test fails with an AssertionError naming the weight.
        for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
            String shown = picker.getDisplayedValues() == null ? String.valueOf(value) : picker.getDisplayedValues()[value - picker.getMinValue()];
            if (shown.startsWith(String.valueOf(pounds))) {
                picker.setValue(value);
                return;
            }
        }
        throw new AssertionError("no " + pounds + " on the weight picker");
    }

    private static JsonObject userWithEmail(StartedApp app, String email) {
        // findOne returns null when no record matches, so the assertion turns a missing user into
        // a clear failure.
        JsonObject user = app.server.store.findOne("user", u -> email.equals(u.get("email").getAsString()));
        assertNotNull("the stand-in holds the user", user);
        return user;
    }

    private static JsonObject resetOf(StartedApp app, String email) {
        // Returns null when no reset exists, which the forgot-password test relies on before the
        // email is entered.
        return app.server.store.findOne("password_reset", reset -> email.equals(reset.get("email").getAsString()));
    }
}
