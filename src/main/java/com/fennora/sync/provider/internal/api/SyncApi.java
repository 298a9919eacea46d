/*
 * Builds and sends one page request to the sync service. The base URL and the Api-Key value are
 * read from the environment provider each time they are needed. onPrepareRequest adds the bearer
 * token and throws a 401 UacfApiException when no token is available. fetch assembles the query in
 * a fixed order and hands it to the base class's GET, mapping the body to SyncResponse.
 */
package com.fennora.sync.provider.internal.api;

import com.fennora.core.util.Strings;
import com.fennora.core.util.Tuple2;

import io.uacf.core.api.UacfApiBase;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.auth.UacfAuthProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The sync service: GET v2/sync?mode=..&resources=a,b&cursor=..&limit=.. answers a
 * {@link SyncResponse}. Calls are signed with the user's token.
 */
public class SyncApi extends UacfApiBase<SyncApi> {

    public static final String PATH_SYNC = "v2/sync";
    /**
     * Sent as limit on every fetch, so one page holds at most 100 items.
     */
    public static final int PAGE_SIZE = 100;

    private final UacfApiEnvironmentProvider environmentProvider;
    private final UacfAuthProvider authProvider;

    public SyncApi(OkHttpClient client, UacfApiEnvironmentProvider environmentProvider, UacfAuthProvider authProvider) {
        super(client);
        this.environmentProvider = environmentProvider;
        this.authProvider = authProvider;
    }

    @Override
    protected String getDefaultBaseUrl() {
        // A missing provider or environment yields a null base URL.
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        return environment != null ? environment.getBaseUrl() : null;
    }

    @Override
    protected void onPrepareRequest(Request.Builder builder) throws UacfApiException {
        final UacfApiEnvironment environment = environmentProvider != null ? environmentProvider.get() : null;
        // The Api-Key header is added only when a client id is known; its absence is not an error.
        if (environment != null && environment.getClientId() != null) {
            builder.header("Api-Key", environment.getClientId());
        }
        final String token = authProvider != null ? authProvider.getAccessToken() : null;
        // A null or empty token throws here, so a signed-out user surfaces as a UacfApiException
        // with code 401.
        if (Strings.isEmpty(token)) {
            throw new UacfApiException("No user signed in", 401);
        }
        builder.header("Authorization", "Bearer " + token);
    }

    public SyncResponse fetch(String mode, Collection<String> resources, String cursor) throws UacfApiException {
        final List<Tuple2<String, String>> query = new ArrayList<Tuple2<String, String>>();
        query.add(Tuple2.create("mode", mode));
        query.add(Tuple2.create("resources", join(resources)));
        // Leaving out an absent cursor asks for the first page of the mode.
        if (Strings.notEmpty(cursor)) {
            query.add(Tuple2.create("cursor", cursor));
        }
        query.add(Tuple2.create("limit", String.valueOf(PAGE_SIZE)));
        return withQueryParams(query).get(PATH_SYNC, SyncResponse.class);
    }

    /**
     * Values are joined as they are, with no separator before the first: ["food","water"] gives
     * "food,water", and an empty collection gives "", which is still sent as resources.
     */
    private static String join(Collection<String> values) {
        final StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
