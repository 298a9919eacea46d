/*
 * Implements UserGearManager on AbstractManager, which holds the caches, service and executor.
 * Both update methods check their arguments and then send a patch.
 */
package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Reference;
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
 * Patches user gear through the user gear service.
 */
public class UserGearManagerImpl extends AbstractManager<UserGear> implements UserGearManager {

    public UserGearManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<UserGear> diskCache,
                               EntityService<UserGear> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public UserGear updateUserGear(Reference ref, UserGear userGear) throws UaException {
        // Both checks run on the caller's thread before the patch, in the blocking and the async
        // form alike.
        Precondition.isNotNull(ref, "ref");
        Precondition.isNotNull(userGear, "userGear");
        // The base patch takes the entity first and the ref second, which is the reverse of this
        // method's parameter order.
        return super.patch(userGear, ref);
    }

    @Override
    public Request updateUserGear(Reference ref, UserGear userGear, CreateCallback<UserGear> callback) {
        Precondition.isNotNull(ref, "ref");
        Precondition.isNotNull(userGear, "userGear");
        return super.patch(userGear, ref, callback);
    }
}
