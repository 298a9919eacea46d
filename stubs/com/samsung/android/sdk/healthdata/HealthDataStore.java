// Stand-in for the Samsung Health SDK's HealthDataStore (not served): the app's connection to
// Samsung Health. Samsung Health can't be had here, so connectService always ends in
// onConnectionFailed with PLATFORM_NOT_INSTALLED (posted to the main thread), and a store is
// never connected.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final ConnectionListener listener;

    /**
     * The context is ignored; the SDK's store binds to the Samsung Health service through it.
     */
    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectionFailed(
                            new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
                }
            }
        });
    }
}
