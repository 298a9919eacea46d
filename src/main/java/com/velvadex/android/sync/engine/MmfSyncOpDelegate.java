/*
 * Tells the shared sync op base which resources to sync, which handler serves each, and in what
 * order to import them. The notification resource and its import mode appear only while the
 * feature checker reports the notification inbox feature. The synced_write resource and the
 * data-series import always appear, and always last. getHandlerForResource resolves a name to a
 * handler, creating the notification handler once and reusing it.
 */
package com.velvadex.android.sync.engine;

import android.content.SharedPreferences;

import com.velvadex.android.checker.FeatureChecker;
import com.fennora.core.util.Strings;
import com.fennora.sync.provider.internal.model.SyncOpDelegateBase;
import com.fennora.sync.provider.sdk.model.SyncItemHandler;
import com.fennora.sync.provider.sdk.model.SyncMode;

import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MmfSyncOpDelegate extends SyncOpDelegateBase {

    private final FeatureChecker featureChecker;
    private final SharedPreferences prefs;
    /**
     * Public and mutable, but read only on the first synced_write lookup; a later reassignment is
     * not seen, because dataSeriesSdk keeps the first value.
     */
    public UacfDataseriesStore uacfDataseriesStore;

    //lazily instantiated through getHandlerForResource below
    private SyncItemHandler notificationSdk;
    private SyncItemHandler dataSeriesSdk;


    public MmfSyncOpDelegate(FeatureChecker featureChecker,
                             SharedPreferences prefs,
                             UacfDataseriesStore uacfDataseriesStore){
        this.uacfDataseriesStore = uacfDataseriesStore;
        this.featureChecker = featureChecker;
        this.prefs = prefs;

    }

    @Override
    public Collection<String> getSupportedResourceNames() {
        final List<String> resourceNames = new ArrayList<>();

        // Checked on each call, so the list follows the current feature state.
        if (featureChecker.hasNotificationInboxFeature()) {
            resourceNames.add("notification");
        }

        resourceNames.add("synced_write");
        return resourceNames;
    }

    @Override
    public SyncItemHandler getHandlerForResource(String resource) {
        SyncItemHandler handler = null;
        // Null or empty names, and any name other than the two cases, yield null, since the switch
        // has no default.
        if (Strings.notEmpty(resource)){
            switch (resource){
                case "notification":
                    if(notificationSdk == null){
                        notificationSdk = new UacfNotificationSdkFactory().newSdkInstance();
                    }
                    handler = notificationSdk;
                    break;

                case "synced_write":
                    if (dataSeriesSdk == null) {
                        dataSeriesSdk = uacfDataseriesStore;
                    }
                    handler = dataSeriesSdk;
                    break;
            }
        }
        return handler;
    }

    @Override
    public Collection<SyncMode> getOrderedListOfImportModes() {
        final List<SyncMode> list = new ArrayList<>();

        // Notification import is placed before the data-series import.
        if (featureChecker.hasNotificationInboxFeature()) {
            list.add(MmfSyncModes.ImportNotification);
        }

        // now dataseries
        list.add(MmfSyncModes.ImportDataSeries);

        return list;

    }

    @Override
    public SharedPreferences getPrefs() {
        return prefs;
    }
}
