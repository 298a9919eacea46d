/*
 * A thin wrapper over two sync preference endpoints. Each method sends its request model as the
 * body and parses the answer into the matching response class. Authorisation, the user agent and
 * the base URL come from DataSeriesApiBase.
 */
package io.uacf.dataseries.internal.api;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.model.metadata.ListSyncPrefsRequest;
import io.uacf.dataseries.internal.model.metadata.ListSyncPrefsResponse;
import io.uacf.dataseries.internal.model.metadata.SetSyncPrefsRequest;
import io.uacf.dataseries.internal.model.metadata.SetSyncPrefsResponse;

import okhttp3.OkHttpClient;

/**
 * The backup preferences: POST v1/metadata/sync_prefs sets them, POST v1/metadata/sync_prefs/list
 * reads a page of them.
 */
public class MetadataApi extends DataSeriesApiBase<MetadataApi> {

    public static final String PATH_SET = "v1/metadata/sync_prefs";
    public static final String PATH_LIST = "v1/metadata/sync_prefs/list";

    public MetadataApi(Context context, UacfUserAgentProvider userAgentProvider, UacfApiEnvironmentProvider environmentProvider,
                       UacfAuthProvider authProvider, OkHttpClient okHttpClient) {
        super(userAgentProvider, environmentProvider, authProvider, okHttpClient);
    }

    /**
     * Sets the enabled flag for each listed data type in one call; errors arrive as a
     * UacfApiException.
     */
    public SetSyncPrefsResponse syncPrefs(SetSyncPrefsRequest request) throws UacfApiException {
        return withBody(request, true).post(PATH_SET, SetSyncPrefsResponse.class);
    }

    /**
     * One call returns a single page; reading further pages needs the cursor from each response.
     */
    public ListSyncPrefsResponse list(ListSyncPrefsRequest request) throws UacfApiException {
        return withBody(request, true).post(PATH_LIST, ListSyncPrefsResponse.class);
    }
}
