/*
 * Implements the terms of service acceptance manager as thin delegations to AbstractManager, which
 * receives the caches, the entity service and the executor through the constructor. Fetches pass
 * the reference straight to fetch. Saves first require a non-null acceptance and then go through
 * update, not a create call, which matches the service: it builds a save URL from the entity's own
 * ref and has no create URL.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;

public class UserTosAcceptanceManagerImpl extends AbstractManager<UserTosAcceptance> implements UserTosAcceptanceManager {

    public UserTosAcceptanceManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<UserTosAcceptance> diskCache,
                                        EntityService<UserTosAcceptance> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public UserTosAcceptance fetchUserTosAcceptance(EntityRef<UserTosAcceptance> ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchUserTosAcceptance(EntityRef<UserTosAcceptance> ref, FetchCallback<UserTosAcceptance> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public UserTosAcceptance saveUserTosAcceptance(UserTosAcceptance acceptance) throws UaException {
        // The check comes before update, so a null acceptance never reaches the base manager.
        Precondition.isNotNull(acceptance, "acceptance");
        return super.update(acceptance);
    }

    @Override
    public Request saveUserTosAcceptance(UserTosAcceptance acceptance, SaveCallback<UserTosAcceptance> callback) {
        // Same check as the blocking save, done on the caller's thread before any Request is made.
        Precondition.isNotNull(acceptance, "acceptance");
        return super.update(acceptance, callback);
    }
}
