/*
 * Checks that CustomUrlBuilder stores and applies its API host override, adding https when the
 * host has no scheme. It also checks that LegacyApiHelper builds its mobile URLs, secure URLs and
 * form bodies on that host. setUp builds a fresh builder from the Robolectric application context
 * for each test.
 */
package com.velvadex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.velvadex.android.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the app's API calls go: CustomUrlBuilder's stored apiHostOverride, and the legacy URLs and
 * form bodies built on top of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiUrlTest {

    private Context context;
    private CustomUrlBuilder urlBuilder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        urlBuilder = new CustomUrlBuilder(context);
    }

    @Test
    public void apiHostOverrideReplacesBothApiHostsAndGetsAProtocol() {
        // A bare host and port with no scheme, so getBaseUrl is expected to put https in front of
        // it.
        urlBuilder.setApiUrl("localhost:8080");

        assertTrue(urlBuilder.hasBaseUrlOverride());
        assertEquals("https://localhost:8080", urlBuilder.getBaseUrl());
        assertEquals("https://localhost:8080", urlBuilder.getCommunityMetricsBaseUrl());
        // a new builder reads the stored setting
        assertEquals("https://localhost:8080", new CustomUrlBuilder(context).getBaseUrl());

        // A host that already names http keeps it, and no https is added.
        urlBuilder.setApiUrl("http://127.0.0.1:9000");
        assertEquals("http://127.0.0.1:9000", urlBuilder.getBaseUrl());
    }

    @Test
    public void legacyUrlsFollowTheApiHost() {
        urlBuilder.setApiUrl("http://127.0.0.1:9000");
        LegacyApiHelper helper = new LegacyApiHelper(urlBuilder, new AppConfig(context));

        // composeUrlMobile puts /api/0.1/mobile/ before the path, and a null query adds no query
        // string.
        assertEquals("http://127.0.0.1:9000/api/0.1/mobile/store/in_app/receipt",
                helper.composeUrlMobile("store/in_app/receipt", null));
        // composeSecureUrl01 joins the prefix, the id 12 and the suffix under /api/0.1/, without
        // the mobile segment.
        assertEquals("http://127.0.0.1:9000/api/0.1/workout/12/shares",
                helper.composeSecureUrl01("workout/", 12L, "shares", null));

        // A LinkedHashMap keeps insertion order, so the query string's parameter order is fixed.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("id", "7");
        assertEquals("http://127.0.0.1:9000/api/0.1/mobile/route?id=7", helper.composeUrlMobile("route", query));
    }

    @Test
    public void formBodyEncodesKeysAndValuesInOrder() {
        MMFAPIParameters params = new MMFAPIParameters();
        params.put("name", "a b&c");
        params.put("sandbox", true);
        // A null value is left out of the body altogether, as the expected string shows.
        params.put("skipped", null);

        // The space becomes + and the & becomes %26, following form encoding, and the boolean is
        // written as true.
        assertEquals("name=a+b%26c&sandbox=true", LegacyApiHelper.composeFormEncodedParams(params.getParameters()));
    }
}
