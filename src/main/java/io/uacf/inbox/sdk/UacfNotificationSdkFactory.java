/*
 * Keeps the configuration given to configure in static fields and builds inbox SDK objects from
 * it. configure replaces the stored settings each time it is called, but creates the database
 * helper only on the first call, so every instance works on the same database. newSdkInstance
 * hands each new implementation that shared writable database plus the stored values. It throws if
 * configure has never run.
 */
package io.uacf.inbox.sdk;

import android.content.Context;

import com.fennora.core.util.Ln;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.util.ContextUtil;
import io.uacf.inbox.internal.database.MainDbOpenHelper;
import io.uacf.inbox.internal.service.UacfNotificationSdkImpl;

import okhttp3.OkHttpClient;

/**
 * Makes inbox SDK instances; {@link #configure} must run first, once per app start. All instances
 * share one database.
 */
public final class UacfNotificationSdkFactory {

    private static Context context;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfAuthProvider authProvider;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static UacfClientEventsCallback clientEventsCallback;
    private static OkHttpClient okHttpClient;
    private static int apiVersion;
    private static MainDbOpenHelper dbOpenHelper;

    /**
     * apiVersion is the version of the inbox service's paths (v1/..., v2/...).
     */
    public static synchronized void configure(Context context, UacfAppId appId, String appVersion,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider environmentProvider,
                                              UacfClientEventsCallback clientEventsCallback,
                                              OkHttpClient okHttpClient, int apiVersion) {
        // appId is checked before anything is stored, so a rejected call leaves the previous
        // settings in place.
        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        // Kept as the context returned by ContextUtil, because the static field holds it for the
        // life of the process.
        UacfNotificationSdkFactory.context = ContextUtil.getApplicationContextSafe(context);
        // The converted id is the one stored; the log line below prints the id as it was passed
        // in.
        UacfNotificationSdkFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfNotificationSdkFactory.appVersion = appVersion;
        UacfNotificationSdkFactory.authProvider = authProvider;
        UacfNotificationSdkFactory.environmentProvider = environmentProvider;
        UacfNotificationSdkFactory.clientEventsCallback = clientEventsCallback;
        UacfNotificationSdkFactory.okHttpClient = okHttpClient;
        UacfNotificationSdkFactory.apiVersion = apiVersion;
        // Created only once, so a later configure keeps the same helper and database even if it
        // passes another context.
        if (dbOpenHelper == null) {
            dbOpenHelper = new MainDbOpenHelper(UacfNotificationSdkFactory.context);
        }
        Ln.d("CONTENT: UacfNotificationSdkFactory#configure with app ID %s", appId);
    }

    public UacfNotificationSdk newSdkInstance() {
        final MainDbOpenHelper helper;
        // Reading the helper under the class lock pairs with the synchronized configure, so a
        // helper set on another thread is seen here.
        synchronized (UacfNotificationSdkFactory.class) {
            helper = dbOpenHelper;
        }
        // A null helper means configure has never completed.
        if (helper == null) {
            throw new IllegalStateException("Application must call UacfNotificationSdkFactory#configure() before calling any methods");
        }
        // Every instance gets the writable database of the one shared helper, so all instances and
        // their tables see the same rows.
        return new UacfNotificationSdkImpl(helper.getWritableDatabaseWrapper(), appId, authProvider,
                environmentProvider, clientEventsCallback, okHttpClient, apiVersion);
    }
}
