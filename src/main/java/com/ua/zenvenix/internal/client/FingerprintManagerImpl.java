/*
 * Fingerprint manager built on AbstractManager. Fetch and page calls go straight to the inherited
 * fetch and fetchPage. Creation assembles a FingerprintImpl from a campaign, user agent, language
 * and resolution and hands it to the inherited create. Each operation has a blocking form that
 * throws UaException and a callback form that returns a Request; the callback form of
 * createFingerprint runs the blocking form on the shared executor.
 */
package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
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

public class FingerprintManagerImpl extends AbstractManager<Fingerprint> implements FingerprintManager {

    /**
     * Constructor.
     *  @param cacheSettings Settings for cache.
     * @param cache         JVM cache for storing and retrieving resources.
     * @param diskCache     Disk cache for storing and retrieving resources.
     * @param entityService Service for CRUD operations on entities
     * @param executor      Executor for queuing asynchronous requests
     */
    public FingerprintManagerImpl(CacheSettings cacheSettings, Cache cache, DiskCache diskCache, EntityService entityService, ExecutorService executor) {
        super(cacheSettings, cache, diskCache, entityService, executor);
    }

    @Override
    public Fingerprint fetchFingerprint(EntityRef<Fingerprint> fingerprintRef) throws UaException {
        return fetch(fingerprintRef);
    }

    @Override
    public Request fetchFingerprint(EntityRef<Fingerprint> fingerprintRef, FetchCallback<Fingerprint> callback) {
        return fetch(fingerprintRef, callback);
    }

    @Override
    public EntityList<Fingerprint> fetchFingerprintList(EntityListRef<Fingerprint> fingerprintRef) throws UaException {
        return fetchPage(fingerprintRef);
    }

    @Override
    public Request fetchFingerprintList(EntityListRef<Fingerprint> fingerprintRef, FetchCallback<EntityList<Fingerprint>> callback) {
        return fetchPage(fingerprintRef, callback);
    }

    @Override
    public Fingerprint createFingerprint(Campaign campaign, String userAgent, String language, String resolution) throws UaException {
        // All four arguments are checked before anything is built, so a null argument stops the
        // call before any create request is made.
        Precondition.isNotNull(campaign,"campaign");
        Precondition.isNotNull(userAgent,"userAgent");
        Precondition.isNotNull(language, "language");
        Precondition.isNotNull(resolution, "resolution");
        // Only these four fields are set; OS, browser and their versions stay null in the object
        // passed to create.
        FingerprintImpl fingerprint = new FingerprintImpl();
        fingerprint.setCampaign(campaign);
        fingerprint.setUserAgent(userAgent);
        fingerprint.setLanguage(language);
        fingerprint.setResolution(resolution);
        return create(fingerprint);
    }

    @Override
    public Request createFingerprint(final Campaign campaign, final String userAgent, final String language, final String resolution, CreateCallback<Fingerprint> callback) {
        final CreateRequest<Fingerprint> request = new CreateRequest<Fingerprint>(callback);

        // The task calls the blocking createFingerprint on an executor thread, so its precondition
        // checks also run there rather than in the caller.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // done receives either the created fingerprint with a null error or, on
                    // UaException, a null result with the exception.
                    request.done(createFingerprint(campaign, userAgent, language, resolution), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        // The Future is attached after submission so the returned Request is linked to the queued
        // task.
        request.setFuture(future);

        return request;
    }
}
