/*
 * Drives the MFPImpl activity through Robolectric: signIn builds and sets it up, sets a client id
 * and starts authorization with list-backed callbacks. The tests then check the store redirect, or
 * feed authorizeCallback a response intent and inspect the stored token and which list got the
 * JSON.
 */
package com.jalrino.android.apiv1;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The nutrition app's old sign-in: with no app to answer it the user is sent to the store; its
 * answer comes back as an intent whose query holds the tokens or the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MFPImplTest {

    /**
     * Each callback appends its JSON to one of these lists, so the tests can count which path
     * reported.
     */
    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();

    private MFPImpl signIn() {
        // setup runs the activity's lifecycle before the sign-in begins.
        MFPImpl mfp = Robolectric.buildActivity(MFPImpl.class).setup().get();
        // This client id is also the suffix of the response scheme used below, "mfp-velvadex".
        mfp.setClientId("velvadex");
        mfp.authorizeWithScope("diary", successes::add, failures::add);
        return mfp;
    }

    @Test
    public void withoutTheAppTheStoreOpens() {
        MFPImpl mfp = signIn();
        // The shadow records the intent the activity started, because nothing answers the sign-in
        // request.
        Intent started = Shadows.shadowOf(mfp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrino.android", started.getDataString());
    }

    @Test
    public void theAnswersTokensAreKeptAndReported() throws Exception {
        MFPImpl mfp = signIn();
        // The tokens come from the query of the response URI.
        mfp.authorizeCallback(new Intent().setData(Uri.parse("mfp-velvadex://mfp/authorize/response?access_token=at1&refresh_token=rt1")));
        assertEquals("at1", mfp.getAccessToken());
        assertEquals("rt1", successes.get(0).getString("refresh_token"));
        assertEquals(0, failures.size());
    }

    @Test
    public void anErrorAnswerClearsTheTokens() throws Exception {
        MFPImpl mfp = signIn();
        // A token is set first, so the assertion below shows the error answer cleared it.
        mfp.setAccessToken("old");
        mfp.authorizeCallback(new Intent().setData(Uri.parse("mfp-velvadex://mfp/authorize/response?error=access_denied")));
        assertNull(mfp.getAccessToken());
        assertEquals("access_denied", failures.get(0).getString("error"));
        assertEquals(0, successes.size());
    }
}
