/*
 * Exposes reads of one activity type and of the full type list by passing them to
 * AbstractManager's fetch and fetchPage. Each read comes in a blocking form that throws
 * UaException and an asynchronous form that reports to a callback and returns a Request. Every
 * list read uses the same list reference. Because of that, a list put in place by
 * preCacheDefaultActivityTypeList is stored under the disk cache key that later list fetches look
 * up.
 */
package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Reads activity types through the caches. The full list can be put in the caches ahead from a
 * list shipped with the app.
 */
public class ActivityTypeManagerImpl extends AbstractManager<ActivityType> implements ActivityTypeManager {

    /**
     * Built without parameters; this one instance is the key for both list fetch forms and for
     * pre-caching.
     */
    private final ActivityTypeListRef allRef = ActivityTypeListRef.getBuilder().build();

    public ActivityTypeManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<ActivityType> diskCache,
                                   EntityService<ActivityType> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public ActivityType fetchActivityType(ActivityTypeRef ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchActivityType(ActivityTypeRef ref, FetchCallback<ActivityType> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<ActivityType> fetchActivityTypeList() throws UaException {
        return super.fetchPage(allRef);
    }

    @Override
    public Request fetchActivityTypeList(FetchCallback<EntityList<ActivityType>> callback) {
        return super.fetchPage(allRef, callback);
    }

    /**
     * Reads the list from the provider's stream and puts the list and each of its types in the
     * caches.
     */
    @Override
    public void preCacheDefaultActivityTypeList(ActivityTypeInputStreamProvider provider) throws UaException {
        // Checked before any stream is opened.
        Precondition.isNotNull(provider, "provider");
        ActivityTypeList list;
        InputStream in = null;
        try {
            in = provider.getInputStream();
            list = new ActivityTypeListJsonParser().parse(in);
        } catch (IOException e) {
            // Only an IOException from opening or parsing the stream is wrapped in UaException.
            throw new UaException("Unable to read the default activity types.", e);
        } finally {
            // The stream is closed whether or not parsing succeeded; a failure to close is
            // dropped, so it neither replaces a parse error nor stops the caching below.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // When the parser yields no list, nothing is cached and the method returns without error.
        if (list == null) {
            return;
        }
        // Each type is stored on its own so that a single-type fetch can find it by its ref; the
        // memory cache receives types only.
        for (ActivityType activityType : list.getAll()) {
            if (memCache != null) {
                memCache.put(activityType);
            }
            if (diskCache != null) {
                diskCache.put(activityType);
            }
        }
        // Only the disk cache stores the whole page, under allRef. By DiskCache's contract putPage
        // stores the page's entities as well.
        if (diskCache != null) {
            diskCache.putPage(list, allRef);
        }
    }
}
