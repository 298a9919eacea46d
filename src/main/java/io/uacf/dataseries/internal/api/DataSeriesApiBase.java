/*
 * Common setup for the data series calls. The constructor copies the given OkHttp client, or
 * starts a new one, and adds the shared request interceptor. Each request then takes its base URL
 * from the current environment and its headers from the providers. The environment and token are
 * read again for every request, so a changed environment or sign-in takes effect on the next call.
 */
package io.uacf.dataseries.internal.api;

import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Strings;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.module.Statics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Calls to the data series service, signed with the user's token. Requests pass the shared mock
 * interceptor, which lets them through unless answers were registered on it.
 */
abstract class DataSeriesApiBase<T extends DataSeriesApiBase> extends UacfApiBase<T> {

    private final UacfUserAgentProvider userAgentProvider;
    private final UacfApiEnvironmentProvider environmentProvider;
    private final UacfAuthProvider authProvider;

    DataSeriesApiBase(UacfUserAgentProvider userAgentProvider, UacfApiEnvironmentProvider environmentProvider,
                      UacfAuthProvider authProvider, OkHttpClient okHttpClient) {
        // newBuilder leaves the caller's client as it was, so the interceptor is added only to
        // this copy.
        super((okHttpClient != null ? okHttpClient.newBuilder() : new OkHttpClient.Builder())
                .addInterceptor(Statics.GlobalRequestInterceptor).build(), UacfGsonFactory.newInstance());
        this.userAgentProvider = userAgentProvider;
        this.environmentProvider = environmentProvider;
        this.authProvider = authProvider;
    }

    @Override
    protected String getDefaultBaseUrl() {
        // With no provider, or no environment, the default base URL is null.
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) throws UacfApiException {
        // The User-Agent header is optional and is skipped when either the provider or its value
        // is null.
        if (userAgentProvider != null && userAgentProvider.getUserAgent() != null) {
            builder.header("User-Agent", userAgentProvider.getUserAgent());
        }
        final String token = authProvider != null ? authProvider.getAccessToken() : null;
        // Without a token, the request fails with status 401 before any Authorization header is
        // set.
        if (Strings.isEmpty(token)) {
            throw new UacfApiException("No user signed in", 401);
        }
        builder.header("Authorization", "Bearer " + token);
    }
}
