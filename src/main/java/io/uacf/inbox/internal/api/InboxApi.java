/*
 * Sends notification state changes to the inbox service. The base URL comes from the current
 * environment on each call, and every request carries the user's bearer token. updateState patches
 * one notification with a JSON body that holds only its new state.
 */
package io.uacf.inbox.internal.api;

import com.google.gson.annotations.Expose;
import com.fennora.core.util.Strings;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.auth.UacfAuthProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The inbox service: PATCH v{n}/notifications/{engagement id} with the new state, signed with the
 * user's token.
 */
public class InboxApi extends UacfApiBase<InboxApi> {

    private final UacfApiEnvironmentProvider environmentProvider;
    private final UacfAuthProvider authProvider;
    private final int apiVersion;

    public InboxApi(OkHttpClient client, UacfApiEnvironmentProvider environmentProvider, UacfAuthProvider authProvider, int apiVersion) {
        super(client);
        this.environmentProvider = environmentProvider;
        this.authProvider = authProvider;
        // A zero or negative version falls back to 1, so the paths start with v1.
        this.apiVersion = apiVersion > 0 ? apiVersion : 1;
    }

    @Override
    protected String getDefaultBaseUrl() {
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) throws UacfApiException {
        final String token = authProvider != null ? authProvider.getAccessToken() : null;
        if (Strings.isEmpty(token)) {
            // Without a token, the call fails with 401 before any Authorization header is set.
            throw new UacfApiException("No user signed in", 401);
        }
        builder.header("Authorization", "Bearer " + token);
    }

    public void updateState(String engagementId, String state) throws UacfApiException {
        // Example: version 2 and id "abc" give the path v2/notifications/abc. Null is passed as
        // the response class, so nothing is returned.
        withBody(new StateUpdate(state), true).patch("v" + apiVersion + "/notifications/" + engagementId, null);
    }

    /**
     * Serialised as {"state": state} through its one exposed field.
     */
    private static final class StateUpdate {
        @Expose
        private final String state;

        StateUpdate(String state) {
            this.state = state;
        }
    }
}
