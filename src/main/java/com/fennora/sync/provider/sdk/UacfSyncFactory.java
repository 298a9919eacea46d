/*
 * Static holder for process-wide setup. configure stores the application context, the converted
 * app id, the version and both providers. The OkHttp client is set only through setOkHttpClient.
 * Readers such as SyncOpBase.newApi get whatever was last stored, including null before setup.
 */
package com.fennora.sync.provider.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.util.ContextUtil;

import okhttp3.OkHttpClient;

/**
 * Holds the sync provider's setup. {@link #configure} runs once per app start, before any sync op
 * runs; the ops read the setup from here.
 */
public final class UacfSyncFactory {

    private static Context context;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfAuthProvider authProvider;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static OkHttpClient okHttpClient;

    public static void configure(Context context, UacfAppId appId, String appVersion,
                                 UacfAuthProvider authProvider, UacfApiEnvironmentProvider environmentProvider) {
        // Only appId is checked; the providers and version may be null.
        if (appId == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        UacfSyncFactory.context = ContextUtil.getApplicationContextSafe(context);
        // Deprecated app id values are converted before storing, so getAppId returns the converted
        // value.
        UacfSyncFactory.appId = UacfAppId.convertFromDeprecatedValue(appId);
        UacfSyncFactory.appVersion = appVersion;
        UacfSyncFactory.authProvider = authProvider;
        UacfSyncFactory.environmentProvider = environmentProvider;
    }

    /**
     * Checks only the environment provider, so configure with a null one still reports false.
     */
    public static boolean isConfigured() {
        return environmentProvider != null;
    }

    /**
     * Independent of configure; the API is built with whatever is stored here, null included.
     */
    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public static Context getContext() {
        return context;
    }

    public static UacfAppId getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static UacfAuthProvider getAuthProvider() {
        return authProvider;
    }

    public static UacfApiEnvironmentProvider getEnvironmentProvider() {
        return environmentProvider;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
