/*
 * Fetches rollout variants for the current user and device from the rollouts service and caches
 * them in the variants table. fetchVariants builds the request from the stored identity providers,
 * replaces the whole table with the answer, and reports a count event. getVariant and getVariants
 * only read the table. They return what the last successful fetch stored, or nothing before the
 * first one.
 */
package io.uacf.rollouts.internal.service;

import android.content.Context;

import com.fennora.core.database.SQLiteDatabaseWrapper;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProviderImpl;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.rollouts.BuildConfig;
import io.uacf.rollouts.internal.database.VariantsTable;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

public class UacfVariantSdkImpl implements UacfVariantSdk {

    private static final String EVENT_FETCHED = "rollouts_variants_fetched";

    private final Context context;
    private final VariantsTable table;
    private final UacfAppId appId;
    private final String appVersion;
    private final UacfDeviceIdProvider deviceIdProvider;
    private final UacfAuthProvider authProvider;
    private final UacfUserAccountDomain domain;
    private final UacfClientEventsCallback clientEventsCallback;
    private final String customId;
    private final VariantsApi api;

    public UacfVariantSdkImpl(Context context, SQLiteDatabaseWrapper database, UacfAppId appId, String appVersion,
                              UacfDeviceIdProvider deviceIdProvider, UacfAuthProvider authProvider,
                              UacfUserAccountDomain domain, UacfApiEnvironmentProvider environmentProvider,
                              UacfClientEventsCallback clientEventsCallback, String customId, OkHttpClient okHttpClient) {
        this.context = context;
        this.table = new VariantsTable(database);
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceIdProvider = deviceIdProvider;
        this.authProvider = authProvider;
        this.domain = domain;
        this.clientEventsCallback = clientEventsCallback;
        this.customId = customId;
        // The user agent is built once from the app id, the app version and this library's build
        // version, and the API adds it to every request.
        this.api = new VariantsApi(okHttpClient, environmentProvider,
                new UacfUserAgentProviderImpl("ROLLOUT", appId, appVersion, BuildConfig.VERSION_NAME,
                        String.valueOf(BuildConfig.VERSION_CODE)).getUserAgent());
    }

    /**
     * The request names the signed-in user's id in the configured domain (none when signed out),
     * the device id, and the app. A failed fetch leaves the stored variants as they were; an
     * answer without a list counts as no variants.
     */
    @Override
    public void fetchVariants() throws UacfApiException {
        // A missing auth provider or a signed-out session gives a null user id. In the UACF domain
        // the UACF user id is used; in any other domain the domain user id is used.
        final String userId = authProvider != null && authProvider.isValidLoginSession()
                ? (domain == UacfUserAccountDomain.UACF ? authProvider.getUacfUserId() : authProvider.getDomainUserId())
                : null;
        // A null device id provider or app id becomes a null field rather than an error. The
        // locale is read from the device default at each fetch, for example "en_US".
        final VariantsRequest request = new VariantsRequest(domain, userId,
                deviceIdProvider != null ? deviceIdProvider.get() : null, customId,
                appId != null ? appId.toString() : null)
                .withAppVersion(appVersion)
                .withLocale(Locale.getDefault().toString());

        // If fetch throws, the method is left before replaceAll, so the stored variants stay as
        // they were.
        final VariantsResponse response = api.fetch(request);
        // A null response or list becomes an empty list. It still replaces the table, which clears
        // every stored variant.
        final List<UacfVariant> variants = response != null && response.getVariants() != null
                ? response.getVariants() : new ArrayList<UacfVariant>();
        table.replaceAll(variants);

        if (clientEventsCallback != null) {
            final Map<String, Object> payload = new HashMap<String, Object>();
            // The count is of variants received, including any entries that replaceAll skips for
            // lacking a rollout name.
            payload.put("count", variants.size());
            clientEventsCallback.reportEvent(EVENT_FETCHED, payload);
        }
    }

    @Override
    public UacfVariant getVariant(String rolloutName) {
        // A null name returns null without querying the table.
        return rolloutName != null ? table.get(rolloutName) : null;
    }

    @Override
    public List<UacfVariant> getVariants() {
        return table.getAll();
    }
}
