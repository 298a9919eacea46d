/*
 * Configures the UacfApiBase request builder for the identity server. It supplies a snake_case
 * Gson mapper, a base URL read from the environment provider on every call, and a User-Agent
 * header. It also adds helpers for bearer auth and client-credential forms.
 */
package com.fennora.identity.internal.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Strings;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Calls to the identity server, against the environment's base URL. JSON names are lower case
 * with underscores.
 */
public class IdentityApi extends UacfApiBase<IdentityApi> {

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field such as uacfUserId to the JSON name uacf_user_id.
     */
    public static Gson newGson() {
        return UacfGsonFactory.newBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    private final UacfApiEnvironmentProvider environmentProvider;
    private final String userAgent;

    public IdentityApi(OkHttpClient client, UacfApiEnvironmentProvider environmentProvider, String userAgent) {
        super(client, newGson());
        this.environmentProvider = environmentProvider;
        this.userAgent = userAgent;
    }

    public UacfApiEnvironment getEnvironment() {
        return environmentProvider.get();
    }

    @Override
    protected String getDefaultBaseUrl() {
        // Read per call, so an environment change applies to the next request. No environment
        // gives a null base URL.
        final UacfApiEnvironment environment = environmentProvider.get();
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) {
        // A null or empty user agent adds no header.
        if (Strings.notEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
    }

    /**
     * Adds "Authorization: Bearer token" to the next call.
     */
    public IdentityApi withBearer(String token) {
        final Map<String, List<String>> headers = new java.util.HashMap<String, List<String>>();
        headers.put("Authorization", new ArrayList<String>(Collections.singletonList("Bearer " + token)));
        return withHeaders(headers);
    }

    /**
     * Sends the form fields with the environment's client id and secret added.
     */
    public IdentityApi withClientForm(Map<String, String> fields) {
        // The caller's map is changed in place. With no environment, the form goes out without
        // client credentials.
        final UacfApiEnvironment environment = environmentProvider.get();
        if (environment != null) {
            fields.put("client_id", environment.getClientId());
            fields.put("client_secret", environment.getClientSecret());
        }
        return withBody(fields, false);
    }

    /**
     * 400 and 401 count as rejected credentials; 403 or 500 do not.
     */
    public static boolean isAuthFailure(UacfApiException e) {
        return e.getStatusCode() == 400 || e.getStatusCode() == 401;
    }
}
