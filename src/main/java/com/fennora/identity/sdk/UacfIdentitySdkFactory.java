/*
 * Keeps the values passed to configure in static fields shared by every factory, and builds each
 * SDK instance from them plus an OkHttpClient. newSdkInstance checks only that a context was
 * stored, so configure must have succeeded at least once. A later configure replaces the values
 * for instances made afterwards. Each instance gets this factory's own client if set, else the
 * last non-null client set on any factory, else a new OkHttpClient.
 */
package com.fennora.identity.sdk;

import android.content.Context;

import com.fennora.core.util.Ln;
import com.fennora.identity.internal.UacfIdentitySdkImpl;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.util.ContextUtil;

import okhttp3.OkHttpClient;

/**
 * Makes identity SDK instances. {@link #configure} must run first, once per app start. All
 * instances share the stored account and tokens.
 */
public final class UacfIdentitySdkFactory {

    private static Context context;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static UacfClientEventsCallback clientEventsCallback;
    private static OkHttpClient defaultOkHttpClient;

    private OkHttpClient okHttpClient;

    public static void configure(Context context, UacfAppId appId, String appVersion,
                                 UacfApiEnvironmentProvider environmentProvider,
                                 UacfClientEventsCallback clientEventsCallback) {
        // Both checks run before any field is written, so a rejected call leaves the previous
        // configuration in place.
        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        if (environmentProvider == null) {
            throw new IllegalArgumentException("environmentProvider must not be null");
        }
        UacfIdentitySdkFactory.context = ContextUtil.getApplicationContextSafe(context);
        UacfIdentitySdkFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfIdentitySdkFactory.appVersion = appVersion;
        UacfIdentitySdkFactory.environmentProvider = environmentProvider;
        UacfIdentitySdkFactory.clientEventsCallback = clientEventsCallback;
        // Logs appId as passed in, before the conversion above.
        Ln.d("CONTENT: UacfIdentitySdkFactory#configure with app ID %s", appId);
    }

    /**
     * The client is kept for later instances too, including those made without one.
     */
    public UacfIdentitySdkFactory setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        // A null client clears only this factory's choice; the shared default keeps the last
        // non-null client.
        if (okHttpClient != null) {
            defaultOkHttpClient = okHttpClient;
        }
        return this;
    }

    public UacfIdentitySdk newSdkInstance() {
        // A non-null context is the only sign that configure has run.
        if (context == null) {
            throw new IllegalStateException("Application must call UacfIdentitySdkFactory#configure() before calling any methods");
        }
        final OkHttpClient client = okHttpClient != null ? okHttpClient
                : defaultOkHttpClient != null ? defaultOkHttpClient : new OkHttpClient();
        return new UacfIdentitySdkImpl(context, appId, appVersion, environmentProvider, clientEventsCallback, client);
    }
}
