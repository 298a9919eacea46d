/*
 * Sends the variants request to the rollouts service through the shared API base. The base URL and
 * client id are read from the environment provider each time these methods run, so an environment
 * change applies to the next request. onPrepareRequest adds the Api-Key and User-Agent headers to
 * the request builder.
 */
package io.uacf.rollouts.internal.service;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The rollouts service: POST v1/variants with a {@link VariantsRequest} answers a
 * {@link VariantsResponse}. The app's client id goes along as Api-Key.
 */
public class VariantsApi extends UacfApiBase<VariantsApi> {

    public static final String PATH_VARIANTS = "v1/variants";

    private final UacfApiEnvironmentProvider environmentProvider;
    private final String userAgent;

    public VariantsApi(OkHttpClient client, UacfApiEnvironmentProvider environmentProvider, String userAgent) {
        super(client);
        this.environmentProvider = environmentProvider;
        this.userAgent = userAgent;
    }

    @Override
    protected String getDefaultBaseUrl() {
        // With no provider, or no current environment, the base URL is null.
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) {
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        // The Api-Key header is left out when no client id is set.
        if (environment != null && environment.getClientId() != null) {
            builder.header("Api-Key", environment.getClientId());
        }
        // The header is skipped when no user agent was given at construction.
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
    }

    public VariantsResponse fetch(VariantsRequest request) throws UacfApiException {
        // Posts the request as the body and maps the answer to VariantsResponse; failures reach
        // the caller as UacfApiException.
        return withBody(request, true).post(PATH_VARIANTS, VariantsResponse.class);
    }
}
