/*
 * configure stores static settings that every factory instance shares, and each instance adds only
 * an optional OkHttp client. Both products build a fresh EventsTable on the one shared open
 * helper, so the recorder and the sender use the same database file. Calling either before
 * configure throws IllegalStateException.
 */
package io.uacf.clientevents.sdk;

import android.content.Context;

import com.fennora.core.util.Ln;

import io.uacf.clientevents.internal.ClientEventsAnalyticsService;
import io.uacf.clientevents.internal.ClientEventsApi;
import io.uacf.clientevents.internal.ClientEventsDbOpenHelper;
import io.uacf.clientevents.internal.EventsTable;
import io.uacf.clientevents.internal.UacfClientEventsSdkImpl;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.core.util.ContextUtil;

import okhttp3.OkHttpClient;

/**
 * Makes client events SDK instances and the service that sends the events; {@link #configure}
 * must run first, once per app start.
 */
public final class UacfClientEventsSdkFactory {

    private static Context context;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfDeviceIdProvider deviceIdProvider;
    private static UacfAuthProvider authProvider;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static ClientEventsDbOpenHelper dbOpenHelper;
    /**
     * The last non-null client given to any factory, used by instances that never set their own.
     * If it is null, UacfApiBase creates a plain OkHttpClient.
     */
    private static OkHttpClient defaultOkHttpClient;

    private OkHttpClient okHttpClient;

    public static synchronized void configure(Context context, UacfAppId appId, String appVersion,
                                              UacfDeviceIdProvider deviceIdProvider,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider environmentProvider) {
        // Checked before any field is written, so a rejected call leaves an earlier configuration
        // intact.
        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        UacfClientEventsSdkFactory.context = ContextUtil.getApplicationContextSafe(context);
        // Deprecated ids are stored as their current ones, so batches always carry the current
        // text id.
        UacfClientEventsSdkFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfClientEventsSdkFactory.appVersion = appVersion;
        UacfClientEventsSdkFactory.deviceIdProvider = deviceIdProvider;
        UacfClientEventsSdkFactory.authProvider = authProvider;
        UacfClientEventsSdkFactory.environmentProvider = environmentProvider;
        // Created only on the first configure. Later calls replace the providers but keep the
        // helper, along with the Context it was built with.
        if (dbOpenHelper == null) {
            dbOpenHelper = new ClientEventsDbOpenHelper(UacfClientEventsSdkFactory.context);
        }
        Ln.d("CONTENT: UacfClientEventsSdkFactory#configure with app ID %s", appId);
    }

    /**
     * The client is kept for the send service too, which the sync op makes without one.
     */
    public UacfClientEventsSdkFactory setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        if (okHttpClient != null) {
            defaultOkHttpClient = okHttpClient;
        }
        return this;
    }

    public UacfClientEventsSdk newSdkInstance() {
        return new UacfClientEventsSdkImpl(newTable());
    }

    public ClientEventsAnalyticsService newAnalyticsServiceInstance() {
        // Providers are read from the static fields at this moment, so a later configure does not
        // reach a service that was already built.
        final OkHttpClient client = okHttpClient != null ? okHttpClient : defaultOkHttpClient;
        return new ClientEventsAnalyticsService(newTable(), new ClientEventsApi(client, environmentProvider, authProvider),
                appId, appVersion, deviceIdProvider, authProvider);
    }

    /**
     * Static synchronized, sharing configure's lock, so it never sees a partly assigned
     * configuration. Each call asks the shared helper for a writable database.
     */
    private static synchronized EventsTable newTable() {
        if (dbOpenHelper == null) {
            throw new IllegalStateException("Application must call UacfClientEventsSdkFactory#configure() before calling any methods");
        }
        return new EventsTable(dbOpenHelper.getWritableDatabaseWrapper());
    }
}
