/*
 * A Checker that needs no signed-in user. Its task gives ActivityTypeManager a stream provider
 * over a bundled asset. Its recheck window is so long that the task is not due again.
 */
package com.velvadex.android.checker;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeInputStreamProvider;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Loads the default activity type list shipped with the app into the activity type cache, so the
 * list is there before the first network fetch. It only needs to run once per install, so the
 * recheck window never passes; clear() makes it run again.
 */
public class AssetPreCacheChecker extends Checker {

    private static final String PREF_NAME = "assetPreCacheChecker";

    @Inject
    ActivityTypeManager activityTypeManager;

    /**
     * The default activity type list shipped in the app's assets.
     */
    private static final String DEFAULT_ACTIVITY_TYPES_ASSET = "activity_types.json";

    @Override
    protected boolean isUserAuthenticationRequired() {
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        // Halving Long.MAX_VALUE leaves headroom: adding any epoch-millisecond time to it still
        // fits in a long rather than wrapping to a negative value.
        return Long.MAX_VALUE / 2;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        try {
            // The provider opens the asset only when the manager asks for the stream, and each
            // call opens a new stream; context comes from the Checker base class.
            activityTypeManager.preCacheDefaultActivityTypeList(new ActivityTypeInputStreamProvider() {
                @Override
                public InputStream getInputStream() throws IOException {
                    return context.getAssets().open(DEFAULT_ACTIVITY_TYPES_ASSET);
                }
            });
        } catch (UaException e) {
            // The failure is only logged, so the task still returns normally.
            MmfLogger.warn("AssetPreCacheChecker failed to pre-cache activity types.", e);
        }
    }
}
