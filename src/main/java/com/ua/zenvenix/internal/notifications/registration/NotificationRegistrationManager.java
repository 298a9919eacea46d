package com.ua.zenvenix.internal.notifications.registration;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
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
 * Exposes blocking and callback versions of each operation; the blocking ones must run off the
 * main thread.
 */
public class NotificationRegistrationManager extends AbstractManager<NotificationRegistration> {

    public NotificationRegistrationManager(CacheSettings cacheSettings,
                                           Cache memCache,
                                           DiskCache<NotificationRegistration> diskCache,
                                           EntityService<NotificationRegistration> service,
                                           ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    /**
     * Fetches a NotificationRegistration.
     * <p/>
     * Must be called from a background thread.
     *
     * @param ref the reference of the resource to be fetched
     */
    public NotificationRegistration fetchRegistration(EntityRef<NotificationRegistration> ref)
            throws UaException {
        return fetch(ref);
    }

    /**
     * Fetches a NotificationRegistration asynchronously.
     *
     * @param ref      the reference of the resource to be fetched
     * @param callback execute when the asynchronous call completes
     */
    public Request fetchRegistration(
            EntityRef<NotificationRegistration> ref,
            FetchCallback<NotificationRegistration> callback) {
        return fetch(ref, callback);
    }

    /**
     * Fetches a NotificationRegistrationList.
     * <p/>
     * Must be called from a background thread.
     *
     * @param ref the reference to fetch the page
     */
    public EntityList<NotificationRegistration>
    fetchRegistrationList(EntityListRef<NotificationRegistration> ref) throws UaException {
        return fetchPage(ref);
    }

    /**
     * Fetches a NotificationRegistrationList asynchronously.
     *
     * @param ref      the reference to fetch the page
     * @param callback execute when the asynchronous call completes
     */
    public Request fetchRegistrationList(EntityListRef<NotificationRegistration> ref,
                                         FetchCallback<EntityList<NotificationRegistration>> callback) {
        return fetchPage(ref, callback);
    }

    public NotificationRegistration createRegistration(NotificationRegistration entity)
            throws UaException {
        // A registration is rejected before any request is made when neither a user href nor a
        // "user" link is present.
        Precondition.isNotNull(entity.getUserHref(), "User's Href");
        return create(entity);
    }

    public Request createRegistration(NotificationRegistration entity,
                                      CreateCallback<NotificationRegistration> callback) {
        // Same check as the blocking create, run on the caller's thread before the async request
        // is queued.
        Precondition.isNotNull(entity.getUserHref(), "User's Href");
        return create(entity, callback);
    }


    /**
     * Updates a NotificationRegistration.
     * <p/>
     * Must be called from a background thread.
     *
     * @param ref    of the NotificationRegistration.
     * @param entity to update.
     */
    public NotificationRegistration updateNotificationRegistration(EntityRef<NotificationRegistration> ref,
                                                                   NotificationRegistration entity)
            throws UaException {
        // Sends a partial update; a full save is unsupported by the service.
        return patch(entity, ref);
    }

    /**
     * Updates a NotificationRegistration asynchronously.
     *
     * @param entity   to update.
     * @param ref      of the NotificationRegistration.
     * @param callback execute when the asynchronous call completes
     */
    public Request updateNotificationRegistration(EntityRef<NotificationRegistration> ref,
                                                  NotificationRegistration entity,
                                                  CreateCallback<NotificationRegistration> callback) {
        // The result is delivered through a CreateCallback, the same callback type used for
        // create.
        return patch(entity, ref, callback);
    }


    /**
     * Delete a NotificationRegistration.
     * <p/>
     * Must be called from a background thread.
     *
     * @param ref of the NotificationRegistration to delete.
     */
    public void deleteNotificationRegistration(EntityRef<NotificationRegistration>
                                                       ref) throws UaException {
        delete(ref);
    }

    /**
     * Delete a NotificationRegistration asynchronously.
     *
     * @param ref      of the NotificationRegistration.
     * @param callback execute when the asynchronous call completes
     */
    public Request deleteNotificationRegistration(EntityRef<NotificationRegistration>
                                                          ref, DeleteCallback callback) {
        // Returns the Request so the caller can track or cancel the delete.
        return delete(ref, callback);
    }

}
