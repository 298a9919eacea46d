/*
 * Implements the profile photo manager by handing both fetch forms to the inherited fetch of
 * AbstractManager. That fetch works with the cache settings, memory cache, disk cache, service and
 * executor passed to the constructor.
 */
package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import java.util.concurrent.ExecutorService;

/**
 * Runs the UserProfilePhoto service through the caches of {@link AbstractManager}.
 */
public class UserProfilePhotoManagerImpl extends AbstractManager<UserProfilePhoto> implements UserProfilePhotoManager {

    public UserProfilePhotoManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<UserProfilePhoto> diskCache,
            EntityService<UserProfilePhoto> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public UserProfilePhoto fetchCurrentProfilePhoto(EntityRef<UserProfilePhoto> ref) throws UaException {
        // This is the blocking form; both the lookup and any failure as UaException come from
        // AbstractManager.fetch.
        return super.fetch(ref);
    }

    @Override
    public Request fetchCurrentProfilePhoto(EntityRef<UserProfilePhoto> ref, FetchCallback<UserProfilePhoto> callback) {
        // This is the callback form; the result goes to the callback, and the returned Request is
        // whatever AbstractManager.fetch gives back.
        return super.fetch(ref, callback);
    }
}
