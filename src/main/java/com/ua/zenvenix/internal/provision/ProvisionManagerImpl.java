/*
 * Creates device provisions. The synchronous method wraps a non-null device id in a ProvisionImpl
 * and sends it through the inherited create. The callback method runs that same method on the
 * shared executor and reports its outcome through a CreateRequest.
 */
package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ProvisionManagerImpl extends AbstractManager<Provision> implements ProvisionManager {

    public ProvisionManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Provision> diskCache, EntityService<Provision> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Provision createProvision(String devUuid) throws UaException {
        // The id is checked first because it is the only value placed on the outgoing object.
        Precondition.isNotNull(devUuid);
        Provision provision = new ProvisionImpl(devUuid);
        return create(provision);
    }

    @Override
    public Request createProvision(final String devUuid, CreateCallback<Provision> callback) {
        final CreateRequest<Provision> request = new CreateRequest<>(callback);
        // On success the request gets the provision and a null error; a UaException gives a null
        // provision and the exception. The devUuid check therefore runs on the executor thread.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Provision provision = createProvision(devUuid);
                    request.done(provision, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // The future is attached only after submission, so the returned request holds the queued
        // task's handle.
        request.setFuture(future);
        return request;
    }
}
