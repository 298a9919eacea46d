package io.uacf.dataseries.sdk;

import android.content.Context;
import android.util.Log;

import com.fennora.core.logging.BaseLogConfig;
import com.fennora.core.logging.LogConfig;
import com.fennora.core.util.ApplicationUtils;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfUserAgentProvider;
import io.uacf.core.api.UacfUserAgentProviderImpl;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.util.ContextUtil;
import io.uacf.dataseries.R;
import io.uacf.rollouts.internal.RuntimeConfigurationImpl;
import io.uacf.dataseries.internal.database.DatabaseConfig;
import io.uacf.dataseries.internal.module.Statics;
import io.uacf.dataseries.internal.service.DataSeriesService;
import io.uacf.dataseries.internal.service.DataSeriesServiceImpl;
import io.uacf.dataseries.internal.userday.DataSeriesTimezoneChangeProvider;
import io.uacf.userday.sdk.TimeZoneChangesProvider;

import okhttp3.OkHttpClient;

/**
 * Factory for getting an instance of UacfDataseriesStore.
 * Before getting an instance, the
 * {@link #configure(Context, UacfAppId, String, UacfAuthProvider, UacfApiEnvironmentProvider)} method
 * must be called with parameters to correctly setup the platform.
 */
public final class UacfDataseriesStoreFactory {

    private static boolean configured = false;
    private static Context context;
    private static UacfAuthProvider authProvider;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static UacfUserAgentProvider userAgentProvider;
    private static UacfAppId appId;
    private static String appVersion;
    private static DatabaseConfig dbConfig;

    private OkHttpClient okHttpClient;


    /**
     * Configures the device with a provided {@link Context}, {@link UacfAuthProvider}, and {@link UacfAppId}.
     * This step only needs to be done once per application. It should be run before the UacfDataSeriesStore is
     * retrieved by using {@link #newInstance()})
     */
    public static void configure(Context context, UacfAppId appId, String appVersion, UacfAuthProvider authProvider, UacfApiEnvironmentProvider environmentProvider) {
        // setup logging
        Ln.setLoggingLevel(new RuntimeConfigurationImpl().isInternalBuild() ? Log.VERBOSE : Log.ERROR);
        // Logging is set up before argument checks, so it is configured even when configure() then
        // throws.
        LogConfig logConfig = new BaseLogConfig(ApplicationUtils.isDebuggable(context), Strings.toString(context.getPackageName()).toUpperCase());
        Ln.setConfig(logConfig);

        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }

        if (Strings.isEmpty(appVersion)) {
            throw new IllegalArgumentException("appVersion must not be null or empty");
        }

        // Keeps the application context instead of the caller's context, because a static field
        // outlives any activity.
        UacfDataseriesStoreFactory.context = ContextUtil.getApplicationContextSafe(context);
        UacfDataseriesStoreFactory.authProvider = authProvider;
        // The app id is normalized here. Note that the user agent and the log line below use the
        // unconverted appId argument.
        UacfDataseriesStoreFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfDataseriesStoreFactory.appVersion = appVersion;
        UacfDataseriesStoreFactory.dbConfig = DatabaseConfig.DEFAULT_BASE;

        Ln.d("CONTENT: UacfDataseriesStoreFactory#configure with app ID %s", appId);

        UacfDataseriesStoreFactory.userAgentProvider = new UacfUserAgentProviderImpl(
                "ROLLOUT",
                appId,
                appVersion,
                context.getString(R.string.sdk_version_name),
                context.getString(R.string.sdk_version_code));

        UacfDataseriesStoreFactory.environmentProvider = environmentProvider;

        // The configured flag is set last. If Statics.init throws, newInstance() keeps refusing to
        // create stores.
        Statics.init(context, environmentProvider, dbConfig);
        // configure() is not synchronized. A later call replaces every static value for stores
        // created after it.
        configured = true;
    }

    public UacfDataseriesStoreFactory setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    /**
     * Get a new store instance.  This must happen after
     * {@link #configure(Context, UacfAppId, String, UacfAuthProvider, UacfApiEnvironmentProvider)} has been called.
     * If it hasn't been called, an exception will be thrown.
     */
    public UacfDataseriesStore newInstance() {
        verifyConfigured();
        // Each call creates a new service and store; none of them are cached.
        return new UacfDataseriesStoreImpl(newDataSeriesServiceInstance());
    }

    /**
     * Get a new TimeZoneChanges provider
     */
    public TimeZoneChangesProvider newTimezoneChangesProvider() {
        // Unlike newInstance(), this does not call verifyConfigured(), so it runs with whatever
        // static values exist at that point, possibly null.
        return new DataSeriesTimezoneChangeProvider(newDataSeriesServiceInstance(), authProvider);
    }

    private DataSeriesService newDataSeriesServiceInstance() {
        // okHttpClient may be null when setOkHttpClient was not called; the service receives it as
        // is.
        return new DataSeriesServiceImpl(context, userAgentProvider, environmentProvider, authProvider, okHttpClient);
    }

    /**
     * Verifies that
     * {@link #configure(Context, UacfAppId, String, UacfAuthProvider, UacfApiEnvironmentProvider)} has been called yet.
     */
    private void verifyConfigured() {
        if (!configured) {
            throw new IllegalStateException("Application must call UacfDataseriesStoreFactory#configure() before calling any methods");
        }
    }
}
