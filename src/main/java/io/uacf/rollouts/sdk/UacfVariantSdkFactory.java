/*
 * Keeps the SDK's setup in static fields that configure writes and that every factory shares, then
 * builds instances from that setup, a shared database and an optional per-factory HTTP client.
 * newSdkInstance throws until configure has run. The database helper is made only on the first
 * configure, while each later configure replaces every other setting.
 */
package io.uacf.rollouts.sdk;

import android.content.Context;

import com.fennora.core.util.Ln;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.core.util.ContextUtil;
import io.uacf.rollouts.internal.database.MainDbOpenHelper;
import io.uacf.rollouts.internal.service.UacfVariantSdkImpl;

import okhttp3.OkHttpClient;

/**
 * Makes rollout SDK instances; {@link #configure} must run first, once per app start.
 */
public final class UacfVariantSdkFactory {

    /**
     * Static, so every factory and every later newSdkInstance sees what the latest configure
     * stored.
     */
    private static Context context;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfDeviceIdProvider deviceIdProvider;
    private static UacfAuthProvider authProvider;
    private static UacfUserAccountDomain domain;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static UacfClientEventsCallback clientEventsCallback;
    private static String customId;
    /**
     * Made once and reused; being non-null is also the sign that configure has run.
     */
    private static MainDbOpenHelper dbOpenHelper;

    /**
     * Belongs to this factory, unlike the setup above; it stays null when setOkHttpClient was
     * never called and is passed on as it is.
     */
    private OkHttpClient okHttpClient;

    /**
     * customId is an id of the app's own the rollouts may be keyed on; it may be null.
     */
    public static synchronized void configure(Context context, UacfAppId appId, String appVersion,
                                              UacfDeviceIdProvider deviceIdProvider,
                                              UacfAuthProvider authProvider,
                                              UacfUserAccountDomain domain,
                                              UacfApiEnvironmentProvider environmentProvider,
                                              UacfClientEventsCallback clientEventsCallback,
                                              String customId) {
        // Only appId is checked; every other argument, customId included, is stored without a
        // check.
        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        UacfVariantSdkFactory.context = ContextUtil.getApplicationContextSafe(context);
        // The stored id is the converted one, while the log line below prints the argument as it
        // was passed.
        UacfVariantSdkFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfVariantSdkFactory.appVersion = appVersion;
        UacfVariantSdkFactory.deviceIdProvider = deviceIdProvider;
        UacfVariantSdkFactory.authProvider = authProvider;
        UacfVariantSdkFactory.domain = domain;
        UacfVariantSdkFactory.environmentProvider = environmentProvider;
        UacfVariantSdkFactory.clientEventsCallback = clientEventsCallback;
        UacfVariantSdkFactory.customId = customId;
        // A later configure keeps the first helper, which was built on the first configure's
        // context.
        if (dbOpenHelper == null) {
            dbOpenHelper = new MainDbOpenHelper(UacfVariantSdkFactory.context);
        }
        Ln.d("CONTENT: UacfVariantSdkFactory#configure with app ID %s", appId);
    }

    /**
     * Returns this so the call can be chained before newSdkInstance.
     */
    public UacfVariantSdkFactory setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public UacfVariantSdk newSdkInstance() {
        final MainDbOpenHelper helper;
        // The helper is read under the class lock that configure holds while writing it, so a
        // configure made on another thread is seen here.
        synchronized (UacfVariantSdkFactory.class) {
            helper = dbOpenHelper;
        }
        if (helper == null) {
            throw new IllegalStateException("Application must call UacfVariantSdkFactory#configure() before calling any methods");
        }
        // Each call builds a new instance, and all of them share the one helper's writable
        // database.
        return new UacfVariantSdkImpl(context, helper.getWritableDatabaseWrapper(), appId, appVersion, deviceIdProvider,
                authProvider, domain, environmentProvider, clientEventsCallback, customId, okHttpClient);
    }
}
