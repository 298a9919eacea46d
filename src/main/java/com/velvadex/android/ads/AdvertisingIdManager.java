/*
 * Looks up the device advertising ID through Google Play services and caches it in advertisingId.
 * init() starts a background task only while nothing is cached and no task is pending. The task
 * calls getAdvertisingIdBlocking() and clears its own reference when done, so a later init() can
 * retry. getAdvertisingId() returns the cache without waiting and stays null until a lookup
 * succeeds.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;

import java.io.InterruptedIOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdvertisingIdManager {

    @ForApplication @Inject Context appContext;
    /**
     * Null until a lookup returns a non-empty ID, and reset to null when the answer is missing or
     * ad tracking is limited.
     */
    private String advertisingId;

    private MyInitAdvertisingIdTask initAdvertisingIdTask;

    public void init() {
        if (advertisingId == null && initAdvertisingIdTask == null) {
            initAdvertisingIdTask = new MyInitAdvertisingIdTask();
            initAdvertisingIdTask.executeSerial();
        }
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAdvertisingIdBlocking() {
        // getAdvertisingIdInfo blocks while it queries Play services, so callers must be off the
        // main thread.
        Utils.assertBackgroundThread();
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            // An ID is stored only when ad tracking is allowed and the ID is non-empty. Limited ad
            // tracking (or no answer) clears the cached value; an empty ID leaves it unchanged.
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                String id = adInfo.getId();
                if (!TextUtils.isEmpty(id)) {
                    advertisingId = id;
                } else {
                    MmfLogger.warn("AdvertisingIdManager advertising id is empty. no advertising id will "
                            + "be used.");
                }
            } else {
                advertisingId = null;
                MmfLogger.warn("AdvertisingIdManager advertising id is null or limited."
                        + " no advertising id will be used.");
            }
        } catch (InterruptedIOException e) {
            MmfLogger.debug("AdvertisingIdManager addAdvertisingId InterruptedIOException.");
        } catch (Exception ex) {
            MmfLogger.warn("AdvertisingIdManager failed to add advertising ID to AdRequest.", ex);
        }
        return advertisingId;
    }

    protected class MyInitAdvertisingIdTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            getAdvertisingIdBlocking();
            return null;
        }

        @Override
        protected void onFinally() {
            initAdvertisingIdTask = null;
        }
    }
}
