/*
 * Subscribes the current user to an email marketing campaign, either by blocking on the calling
 * thread or in the background. The blocking method hands the campaign id straight to the service.
 * The callback method runs that same blocking method on the shared executor and reports the
 * outcome through a CreateRequest, which also holds the task's Future.
 */
package com.ua.zenvenix.internal.emailmarketing;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class EmailMarketingManagerImpl extends AbstractManager<Resource> implements EmailMarketingManager {
    public EmailMarketingManagerImpl(CacheSettings cacheSettings, EmailMarketingService service, ExecutorService executor) {
        // The memory and disk cache arguments are null, so this manager keeps no cached state; it
        // works only through the service and the executor.
        super(cacheSettings, null, null, service, executor);
    }

    @Override
    public void subscribeUser(String campaignId) throws UaException {
        ((EmailMarketingService)service).subscribeUser(campaignId);
    }

    @Override
    public Request subscribeUser(final String campaignId, CreateCallback<Resource> callback) {
        final CreateRequest<Resource> request = new CreateRequest<>(callback);
        Future<?> future = executor.submit((new Runnable() {
            @Override
            public void run() {
                try {
                    subscribeUser(campaignId);
                    // A subscription produces no resource, so success is reported with null for
                    // both the result and the error.
                    request.done(null, null);
                } catch (UaException e) {
                    // Only UaException is reported through the callback; the blocking call's
                    // failures all arrive as that type.
                    request.done(null, e);
                }
            }
        }));
        // The future is attached only after submit returns, so by this point the task may already
        // be running or finished.
        request.setFuture(future);
        return request;
    }
}
