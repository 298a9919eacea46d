/*
 * Holds endpoint settings for a group of platform SDKs and configures each SDK factory with them.
 * An environment key read from private shared preferences, with prod as the default, selects one
 * set of endpoints for identity, sync, client events, notifications, variants and data series.
 * setupUacfIdentitySdk or setSavedApiEnvironmentKey performs that load, and the other setup
 * methods read the loaded fields, so one of those two must run first. Setup methods return this so
 * calls can be chained, and the create methods hand out new SDK instances. Auth providers and
 * event callbacks are built on demand and fetch their own SDK lazily, while one device id provider
 * is cached and shared.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.UacfAppId;
import com.velvadex.android.config.qualifier.ForApplication;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;
import com.fennora.sync.provider.sdk.UacfSyncFactory;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.clientevents.sdk.UacfClientEventsSdkFactory;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.SecureDeviceIdProviderImpl;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
public class UacfSdkConfig {
    /**
     * Preference file and key under which the chosen environment key is stored; reads and writes
     * both use them.
     */
    private static final String PREF_NAME = "sharedApi";
    private static final String PREF_ENV_KEY = "environment_key";

    private Context context;
    private ClientId clientId;
    private OkHttpClient okHttpClient;

    /**
     * All six are replaced together by loadApiEnvironment and stay null until an environment key
     * has been loaded.
     */
    private ApiEnvironment identityApiEnvironment;
    private ApiEnvironment syncApiEnvironment;
    private ApiEnvironment clientEventsApiEnvironment;
    private ApiEnvironment notificationApiEnvironment;
    private ApiEnvironment variantsApiEnvironment;
    private ApiEnvironment dataSeriesEnvironment;
    /**
     * Created on first use by getDeviceIdProvider and reused after that.
     */
    private UacfDeviceIdProvider deviceIdProvider = null;

    @Inject
    public UacfSdkConfig(@ForApplication Context context, ClientId clientId, OkHttpClient okHttpClient) {
        this.context = context;
        this.clientId = clientId;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Returns null if no environment has been loaded yet.
     */
    public UacfApiEnvironmentProvider getIdentityApiEnvironment() {
        return identityApiEnvironment;
    }

    /**
     * Reloads the stored key on every call, so a key saved since the last call takes effect here.
     * An unknown stored key makes loadApiEnvironment throw before the factory is configured.
     */
    public UacfSdkConfig setupUacfIdentitySdk() {
        loadSavedApiEnvironment(context);

        UacfIdentitySdkFactory.configure(context,
                UacfAppId.getUacfAppId(),
                "2.1.1",
                identityApiEnvironment,
                generateClientEventsCallback());

        return this;
    }

    private void loadSavedApiEnvironment(Context context) {
        String savedApiEnvironmentKey = getSavedApiEnvironmentKey(context);
        loadApiEnvironment(savedApiEnvironmentKey);
    }

    /**
     * Falls back to prod when nothing has been saved. For example, on a fresh install the switch
     * in loadApiEnvironment takes the prod branch.
     */
    public String getSavedApiEnvironmentKey(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(PREF_ENV_KEY, "prod");
    }

    /**
     * Only prod, integ and dev are accepted. Any other value, including a case variant such as
     * Prod, throws IllegalArgumentException, and a null key throws NullPointerException from the
     * string switch.
     */
    private void loadApiEnvironment(String api_key) {
        switch (api_key) {
            case "prod":
                // Only the identity environment uses the three-argument form, which carries a
                // callback built from the client id.
                identityApiEnvironment = new ApiEnvironment("idm-prod","https://identity.api.fitness-app.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-prod","https://mobilesync.api.fitness-app.example/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-prod","https://identity.api.fitness-app.example/");
                notificationApiEnvironment = new ApiEnvironment("sync-prod","https://inbox.api.fitness-app.example/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-prod", "https://rollouts.api.fitness-app.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-prod", "https://dataseries.api.fitness-app.example/");
                break;
            case "integ":
                identityApiEnvironment = new ApiEnvironment("idm-integ","https://integ-identity.api.fitness-app.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-integ","https://integ-mobilesync.api.fitness-app.example/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-integ", "https://integ-identity.api.fitness-app.example/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev","https://dev-inbox.api.fitness-app.example/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ","https://integ-rollouts-api.fitness-platform.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.fitness-app.example/");
                break;
            case "dev":
                identityApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.fitness-app.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-dev","https://integ-mobilesync.api.fitness-app.example/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.fitness-app.example/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev","https://dev-inbox.api.fitness-app.example/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ","https://integ-rollouts-api.api.fitness-app.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.fitness-app.example/");
                break;

            default:
                throw new IllegalArgumentException("Unknown Api Environment Key");
        }
    }

    /**
     * Each call returns a separate callback with its own client events SDK reference. That SDK is
     * created on the first reported event, not when the callback is built.
     */
    @NonNull
    private UacfClientEventsCallback generateClientEventsCallback() {
        return new UacfClientEventsCallback() {
            public UacfClientEventsSdk sdk;

            @Override
            public void reportEvent(String eventName, Object payload) {
                // Delegates to the three-argument overload with a null timestamp.
                reportEvent(eventName, payload, null);
            }

            @Override
            public void reportEvent(String eventName, Object payload, Date eventTimestamp) {
                getSdk().reportEvent(eventName, payload, eventTimestamp);
            }

            private UacfClientEventsSdk getSdk() {
                if (sdk == null) {
                    sdk = new UacfClientEventsSdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };
    }

    /**
     * This is an inner class rather than a static one because both constructors read the enclosing
     * instance's clientId for the client id and secret. The two-argument form wraps a plain
     * UacfApiEnvironment, and the three-argument form builds the identity subtype that also holds
     * a callback.
     */
    public class ApiEnvironment implements  UacfApiEnvironmentProvider {
        UacfApiEnvironment env;

        public ApiEnvironment(String environment_name, String base_api_url) {
            env = new UacfApiEnvironment(environment_name, base_api_url, clientId.getClientId(),clientId.getClientSecret());
        }

        public ApiEnvironment(String environment_name, String base_api_url, String oath_callback ) {
            env = new UacfIdentityApiEnvironment(environment_name, base_api_url, clientId.getClientId(),clientId.getClientSecret(), oath_callback );
        }

        @Override
        public UacfApiEnvironment get() {
            return env;
        }
    }

    public UacfSdkConfig setupUacfNotificationSdk() {
        // One auth provider is shared by the notification and sync factories, so both use its
        // single lazily created identity SDK. notificationApiEnvironment and syncApiEnvironment
        // must already be loaded.
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfNotificationSdkFactory.configure(context,
                UacfAppId.getUacfAppId().getBaseAppId(),
                "2.1.1",
                authProvider,
                notificationApiEnvironment,
                generateClientEventsCallback(),
                okHttpClient,
                2);
        UacfSyncFactory.configure(context,
                UacfAppId.getUacfAppId().getBaseAppId(),
                "2.1.1",
                authProvider,
                syncApiEnvironment);

        return this;
    }

    public UacfSdkConfig setupUacfClientEvents() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        // Passes the cached device id provider, the same object the variant SDK receives.
        UacfClientEventsSdkFactory.configure(context,
                UacfAppId.getUacfAppId().getBaseAppId(),
                "2.1.1",
                getDeviceIdProvider(),
                authProvider,
                clientEventsApiEnvironment);

        return this;
    }

    public UacfSdkConfig setupUacfVariantSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        // Configures variants for the MMF account domain, which is also the domain getDomainUserId
        // looks for.
        UacfVariantSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "2.1.1",
                getDeviceIdProvider(),
                authProvider,
                UacfUserAccountDomain.MMF,
                variantsApiEnvironment, generateClientEventsCallback(), null);

        return this;
    }

    public UacfSdkConfig setupUacfDataseriesSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfDataseriesStoreFactory.configure(context,
                UacfAppId.getUacfAppId().getBaseAppId(),
                "2.1.1",
                authProvider,
                dataSeriesEnvironment);

        return this;
    }

    /**
     * Each create method builds a new instance per call. Only the identity, client events and data
     * series factories are given the shared OkHttpClient.
     */
    public UacfIdentitySdk createIdentitySdk() {
        return new UacfIdentitySdkFactory()
                .setOkHttpClient(okHttpClient)
                .newSdkInstance();
    }

    public UacfNotificationSdk createNotificationSdk() {
        return new UacfNotificationSdkFactory().newSdkInstance();
    }

    public UacfClientEventsSdk createClientEventsSdk() {
        return new UacfClientEventsSdkFactory()
                .setOkHttpClient(okHttpClient)
                .newSdkInstance();
    }

    public UacfVariantSdk createVariantSdk() {
        return new UacfVariantSdkFactory().newSdkInstance();
    }

    public UacfDataseriesStore createDataseriesStore() {
        return new UacfDataseriesStoreFactory().setOkHttpClient(okHttpClient).newInstance();
    }

    public UacfDeviceIdProvider getDeviceIdProvider() {
        // The first call creates the provider from the stored context, and later calls return that
        // same object.
        if (deviceIdProvider == null) {
            deviceIdProvider = new SecureDeviceIdProviderImpl(context);
        }
        return deviceIdProvider;
    }

    public UacfAuthProvider generateUacfAuthProvider() {
        // Returns a new provider on each call. Each provider reads the current session from its
        // own identity SDK, which is created the first time a method needs it.
        return new UacfAuthProvider() {
            private UacfIdentitySdk sdk;
            @Override
            public boolean isValidLoginSession() {
                // Both values must be non-empty. Because getAccessToken returns an empty string
                // when the SDK throws, a failed token lookup counts as no valid session.
                return Strings.notEmpty(getUacfUserId()) && Strings.notEmpty(getAccessToken());
            }

            @Override
            public String getClientToken() {
                // Starts empty so that a UacfApiException yields an empty token instead of
                // propagating to the caller.
                String clientToken = "";
                try {
                    clientToken = getSdk().getCurrentClientToken();
                } catch (UacfApiException ignored) { }
                return clientToken;
            }

            @Override
            public String getUacfUserId() {
                return getSdk().getCurrentUserId();
            }

            @Override
            public String getAccessToken() {
                String accessToken = "";
                try {
                    accessToken = getSdk().getCurrentUserToken();
                } catch (UacfApiException ignored) { }
                return accessToken;
            }

            @Override
            public String getRefreshToken() {
                UacfVerticalAccountInfo verticalAccountInfo = getSdk().getCurrentUserAccount();
                // A null account yields a null refresh token instead of a NullPointerException;
                // getDomain and getUserLocale follow the same pattern.
                return verticalAccountInfo != null ? verticalAccountInfo.getRefreshToken() : null;
            }

            @Override
            public String getDomainUserId() {
                UacfVerticalAccountInfo verticalAccountInfo = getSdk().getCurrentUserAccount();
                if (verticalAccountInfo != null) {
                    // Returns the id from the first link in the MMF domain. With no account, or no
                    // link in that domain, the loop finishes and the result is null.
                    for (UacfAccountLink link : verticalAccountInfo.getAccountLinks()) {
                        if (link.getDomain() == UacfUserAccountDomain.MMF) {
                            return link.getDomainUserId();
                        }
                    }
                }
                return null;
            }

            @Override
            public UacfUserAccountDomain getDomain() {
                UacfVerticalAccountInfo verticalAccountInfo = getSdk().getCurrentUserAccount();
                return verticalAccountInfo != null ? verticalAccountInfo.getDomain() : null;
            }

            @Override
            public String getUserLocale() {
                UacfVerticalAccountInfo verticalAccountInfo = getSdk().getCurrentUserAccount();
                return verticalAccountInfo != null ? verticalAccountInfo.getUserLocale() : null;
            }

            private UacfIdentitySdk getSdk() {
                if (sdk == null) {
                    sdk = new UacfIdentitySdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };
    }

    public void setSavedApiEnvironmentKey(Context context, String key) {
        // Loads the environments before saving, so an unknown key throws and is never persisted,
        // while a valid key changes the in-memory environments at once. Factories configured
        // earlier are not reconfigured, because no setup method is rerun here.
        loadApiEnvironment(key);
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_ENV_KEY, key);
        // apply writes the preference asynchronously. The environments are already loaded in
        // memory, so they do not wait on the write.
        editor.apply();
    }

    private SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the preference file to this app.
        return context.getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE);
    }


}
