/*
 * Builds client events requests on UacfApiBase. The base URL is looked up from the environment
 * provider on every request, onPrepareRequest adds the authorization header, and send posts one
 * Batch as a JSON body and ignores any response body.
 */
package io.uacf.clientevents.internal;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fennora.core.util.Strings;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.auth.UacfAuthProvider;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The client events service: POST client-events with a batch. Signed with the user's token when
 * someone is signed in, else with the app's client token.
 */
public class ClientEventsApi extends UacfApiBase<ClientEventsApi> {

    /**
     * This path is relative and is resolved against the environment's base URL. If there is no
     * base URL, buildRequest must parse the path alone, which fails, so the call throws an
     * invalid-url UacfApiException.
     */
    public static final String PATH = "client-events";

    private final UacfApiEnvironmentProvider environmentProvider;
    private final UacfAuthProvider authProvider;

    public ClientEventsApi(OkHttpClient client, UacfApiEnvironmentProvider environmentProvider, UacfAuthProvider authProvider) {
        super(client);
        this.environmentProvider = environmentProvider;
        this.authProvider = authProvider;
    }

    @Override
    protected String getDefaultBaseUrl() {
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) throws UacfApiException {
        String token = null;
        if (authProvider != null) {
            token = authProvider.isValidLoginSession() ? authProvider.getAccessToken() : authProvider.getClientToken();
        }
        // Fails before anything is sent, with status 401. Because this runs inside execute, the
        // request state is still reset, and the exception reaches sendEventsToBackend before any
        // rows are removed.
        if (Strings.isEmpty(token)) {
            throw new UacfApiException("No token to send client events with", 401);
        }
        builder.header("Authorization", "Bearer " + token);
    }

    public void send(Batch batch) throws UacfApiException {
        // True marks the body as JSON, so the Batch is written with the api's Gson. The null
        // response type makes execute return null without parsing.
        withBody(batch, true).post(PATH, null);
    }

    /**
     * Top-level JSON body of one post. Fields are stored as given and can be null when there is no
     * app id, no device id or no signed-in user.
     */
    public static class Batch {
        @Expose private final String application;
        @Expose @SerializedName("app_version") private final String appVersion;
        @Expose @SerializedName("device_id") private final String deviceId;
        @Expose @SerializedName("user_id") private final String userId;
        @Expose private final List<Event> events;

        public Batch(String application, String appVersion, String deviceId, String userId, List<Event> events) {
            this.application = application;
            this.appVersion = appVersion;
            this.deviceId = deviceId;
            this.userId = userId;
            this.events = events;
        }
    }

    /**
     * One event on the wire. The payload is a JSON tree, so it is embedded as structured JSON
     * rather than as an escaped string.
     */
    public static class Event {
        @Expose private final String name;
        @Expose private final String timestamp;
        @Expose private final JsonElement payload;

        public Event(String name, String timestamp, JsonElement payload) {
            this.name = name;
            this.timestamp = timestamp;
            this.payload = payload;
        }
    }
}
