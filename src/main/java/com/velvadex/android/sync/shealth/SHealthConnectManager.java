/*
 * A singleton that lazily creates one HealthDataStore with an inner listener. The listener's
 * callbacks are the only place connected changes, and each outcome is also posted on the event
 * bus. Permission state is not asked of S Health here. It is kept as two flags in private
 * preferences, set together by startPermissionRequest and read by the permission and sync-enabled
 * checks.
 */
package com.velvadex.android.sync.shealth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.event.SHealthWriteExercisesStateChangeEvent;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the app's one connection to S Health and whether the user let the app read exercises from
 * it and write workouts to it. The data store is only handed out while connected, so the sync
 * processes bail out when S Health is not reachable.
 */
@Singleton
public class SHealthConnectManager {

    private static final String PREF_NAME = "sHealth";
    private static final String PREF_READ_EXERCISES = "readExercises";
    private static final String PREF_WRITE_EXERCISES = "writeExercises";

    @Inject
    @ForApplication
    Context context;

    @Inject
    EventBus eventBus;

    /**
     * Created once by init() and kept for the singleton's lifetime, so repeated connect() calls
     * reuse the same store and listener.
     */
    private HealthDataStore dataStore;
    /**
     * Starts false and changes only in the connection listener, so it stays behind
     * connectService() until a callback arrives.
     */
    private boolean connected;

    @Inject
    public SHealthConnectManager() {
    }

    public void init() {
        if (dataStore == null) {
            dataStore = new HealthDataStore(context, new MyConnectionListener());
        }
    }

    public void connect() {
        init();
        // Connecting is asynchronous; the outcome arrives through MyConnectionListener, not
        // through this call.
        dataStore.connectService();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Null while not connected.
     */
    public HealthDataStore getDataStore() {
        return connected ? dataStore : null;
    }

    public boolean hasAtLeastOneReadPermission() {
        // False until startPermissionRequest has run while connected; nothing shown here clears
        // it.
        return getPrefs().getBoolean(PREF_READ_EXERCISES, false);
    }

    public boolean hasAtLeastOneWritePermission() {
        return getPrefs().getBoolean(PREF_WRITE_EXERCISES, false);
    }

    /**
     * Syncing is on as soon as reading or writing is allowed, even before the next connection.
     */
    public boolean isSyncEnabled() {
        return hasAtLeastOneReadPermission() || hasAtLeastOneWritePermission();
    }

    /**
     * Asks for reading exercises and writing workouts. Without a connection it connects first;
     * the connection event brings the screen back here. Listeners hear of both changes, which start
     * the read and write syncs.
     */
    public void startPermissionRequest(Activity activity) {
        if (!connected) {
            connect();
            // Returns before touching preferences, so the first call while disconnected grants
            // nothing; a second call after SHealthConnectionEvent grants both.
            return;
        }
        getPrefs().edit()
                .putBoolean(PREF_READ_EXERCISES, true)
                .putBoolean(PREF_WRITE_EXERCISES, true)
                .apply();
        // Posted after apply(), so listeners that read the preferences already see true.
        eventBus.post(new SHealthReadExercisesStateChangeEvent(true));
        eventBus.post(new SHealthWriteExercisesStateChangeEvent(true));
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private class MyConnectionListener implements HealthDataStore.ConnectionListener {

        @Override
        public void onConnected() {
            MmfLogger.debug("SHealthConnectManager connected");
            connected = true;
            eventBus.post(new SHealthConnectionEvent());
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            MmfLogger.debug("SHealthConnectManager connection failed, code=" + error.getErrorCode());
            connected = false;
            // The error result travels with the event, so subscribers can inspect it.
            eventBus.post(new SHealthConnectionErrorEvent(error));
        }

        @Override
        public void onDisconnected() {
            MmfLogger.debug("SHealthConnectManager disconnected");
            // Unlike the other callbacks, this posts no event, so the loss shows only through
            // getDataStore() returning null.
            connected = false;
        }
    }
}
