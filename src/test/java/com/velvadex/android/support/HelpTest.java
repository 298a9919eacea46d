/*
 * Walks the help screens from a booted app: the help menu, the FAQ web page, and the report form,
 * ending with the email the form hands to a chooser. Each test first points external storage at
 * one folder, since the sent report attaches a file. The form's checks come in order: category,
 * then description length, then, when signed out, an email. Each failure shows a dialog, closed
 * with its positive button before the next try. Sent reports are read from startedElsewhere, which
 * keeps the intents the app started outside itself.
 */
package com.velvadex.android.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Spinner;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.login.ForgotPasswordFragment;
import com.velvadex.android.activity.login.LoginFragment;
import com.velvadex.android.activity.login.LoginIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Help from the start: the drawer's Help lists its sections; FAQs opens the help site's page; the
 * ticket form refuses a report without a category or with too short a description. This build
 * has no Zendesk key (AppConfig.getZendeskAuth), so no ticket goes to Zendesk: the code sends the
 * report as an email with the app's log, through the mail app the user picks, and the form closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {

    @Test
    public void helpSectionsOpenAndTheTicketGoesOutAsEmail() throws Exception {
        // Storage is set before boot so the file provider's first root is this folder.
        externalStorage();
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openFromDrawer(R.string.help);
        app.waitForFragment(ZendeskMenuFragment.class);
        String report = app.app.getString(R.string.reportIssueTitle);
        app.waitUntil("the sections", () -> app.shows(report));
        app.shot("help");

        app.clickText(app.app.getString(R.string.faqs));
        WebViewFragment faq = app.waitForFragment(WebViewFragment.class);
        WebView web = faq.getView().findViewById(R.id.wvWebView);
        // The page loads after the fragment appears, so the test waits for a url before comparing
        // it.
        app.waitUntil("the FAQ page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://www.shop-cn.example/help/qa#uarun", Shadows.shadowOf(web).getLastLoadedUrl());
        app.host().onBackPressed();
        app.waitForFragment(ZendeskMenuFragment.class);

        app.clickText(report);
        app.waitForFragment(ZendeskCreateTicketFragment.class);
        // A description is given but no category yet, so the first send fails on the category.
        app.type(R.id.issueText, "The map froze after I paused the run");
        app.click(R.id.sendEmail);
        assertTrue(app.texts().toString(), app.shows(app.app.getString(R.string.support_category_none_error)));
        app.press(DialogInterface.BUTTON_POSITIVE);

        ((Spinner) app.view(R.id.categoryDropdown)).setSelection(8);
        // Category 8 is now set, but "Map" has 3 characters, so the send fails on length instead.
        // The email checked later says "Category: gps", which is what item 8 reports.
        app.type(R.id.issueText, "Map");
        app.click(R.id.sendEmail);
        assertTrue(app.texts().toString(), app.shows(app.app.getString(R.string.reportIssueLengthError)));
        app.press(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.issueText, "The map froze after I paused the run");
        app.shot("ticket");
        app.click(R.id.sendEmail);
        // The send asks for permissions; granting them lets it go on and close the form.
        app.grantRequestedPermissions();
        app.waitForFragment(ZendeskMenuFragment.class);
        // The last intent started outside is a chooser, and the email itself is its EXTRA_INTENT.
        Intent chooser = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The body holds the description ended by a newline, plus the category line.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT)
                .contains("The map froze after I paused the run\n") && email.getStringExtra(Intent.EXTRA_TEXT).contains("Category: gps"));
        // EXTRA_STREAM carries the attached file.
        assertTrue(email.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void signedOutReportNeedsAnEmail() throws Exception {
        externalStorage();
        // There is no sign-in, so the form is reached through the login screen's forgot password.
        StartedApp app = StartedApp.boot();
        app.waitForFragment(LoginIntroFragment.class);
        app.click(R.id.login_intro_login);
        app.waitForFragment(LoginFragment.class);
        app.click(R.id.forgot_password);
        app.waitForFragment(ForgotPasswordFragment.class);
        app.click(R.id.contactSupport);
        app.waitForFragment(ZendeskCreateTicketFragment.class);
        ((Spinner) app.view(R.id.categoryDropdown)).setSelection(1);
        app.type(R.id.issueText, "I cannot reset my password");
        app.click(R.id.sendEmail);
        // Even with a category and a description, a signed-out report fails until an email is
        // typed.
        assertTrue(app.texts().toString(), app.shows(app.app.getString(R.string.support_email_missing_error)));
        app.press(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.email, "locked.out@example.com");
        app.click(R.id.sendEmail);
        app.grantRequestedPermissions();
        // After sending, the form closes back to the screen that opened it.
        app.waitForFragment(ForgotPasswordFragment.class);
        Intent email = app.startedElsewhere.get(app.startedElsewhere.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("I cannot reset my password"));
    }

    @Test
    public void aPickedPhotoThatCannotBeReadIsReported() throws Exception {
        externalStorage();
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openFromDrawer(R.string.help);
        app.waitForFragment(ZendeskMenuFragment.class);
        app.clickText(app.app.getString(R.string.reportIssueTitle));
        app.waitForFragment(ZendeskCreateTicketFragment.class);
        app.click(R.id.screenshot_layout);
        // Choosing a photo starts a pick intent outside the app, which is read back just below.
        app.click(R.id.option_choose_photo);
        Intent pick = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        // the picked photo is gone before the form reads it
        Uri gone = Uri.fromFile(new File("target", "no-such-photo.jpg").getAbsoluteFile());
        // The result is delivered to the activity as the picker's answer: RESULT_OK with that uri
        // as data.
        Shadows.shadowOf(app.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gone));
        // A failed read is reported as a toast carrying the error_image text.
        app.waitUntil("the error told", () -> app.app.getString(R.string.error_image).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The phone's external storage with its public folders in it, as on a phone (Robolectric keeps
     * the two apart), in one folder for the run: the file provider keeps the root it found first.
     */
    private static void externalStorage() throws IOException {
        // createDirectories accepts a folder that already exists, so every test gets the same
        // absolute path.
        Path storage = Files.createDirectories(Paths.get("target", "external-storage").toAbsolutePath());
        // Both the storage root and the public folders point to the same path.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }
}
