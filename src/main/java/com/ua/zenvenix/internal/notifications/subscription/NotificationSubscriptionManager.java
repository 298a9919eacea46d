package com.ua.zenvenix.internal.notifications.subscription;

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
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * A manager for {@link NotificationSubscription}s.
 */
public class NotificationSubscriptionManager extends AbstractManager<NotificationSubscription> {


    /**
     * Caching and network execution come from AbstractManager. This class only narrows the generic
     * operations to subscription-typed entry points.
     */
    public NotificationSubscriptionManager(final CacheSettings settings,
                                           final Cache memCache,
                                           final DiskCache<NotificationSubscription> diskCache,
                                           final EntityService<NotificationSubscription> service,
                                           final ExecutorService networkExecutor) {
        super(settings, memCache, diskCache, service, networkExecutor);
    }

    /**
     * Fetches an instance of {@link NotificationSubscription} given the reference.
     *
     * @param ref the reference to fetch.
     * @return fetched {@link NotificationSubscription} instance.
     * @throws UaException if there was a problem fetching the resource.
     */
    public NotificationSubscription fetchSubscription(final EntityRef<NotificationSubscription> ref) throws UaException {
        // Blocks the calling thread until the fetch completes. Use the callback overload from the
        // main thread.
        return fetch(ref);
    }

    /**
     * Asynchronously fetches an instance of {@link NotificationSubscription} given the reference.
     *
     * @param ref the reference to fetch.
     * @param callback the callback to invoke after the fetch was completed.
     * @return request of the async operations.
     */
    public Request fetchSubscription(final EntityRef<NotificationSubscription> ref,
                                     final FetchCallback<NotificationSubscription> callback) {
        return fetch(ref, callback);
    }

    /**
     * Fetches an {@link com.ua.zenvenix.EntityList} of {@link NotificationSubscription}s
     * @param ref reference to a list of subscriptions
     * @return list of subscriptions
     * @throws UaException if there was a problem fetching the resource.
     */
    public EntityList<NotificationSubscription> fetchSubscriptionList(EntityListRef<NotificationSubscription> ref) throws UaException {
        // Fetches a single page. Further pages are reached through the list's next-page reference.
        return fetchPage(ref);
    }

    /**
     * Asynchronously fetches an {@link com.ua.zenvenix.EntityList} of {@link NotificationSubscription}s
     * @param ref reference to a list of subscriptions
     * @param callback to call after fetch complete
     * @return request of the async operation.
     */
    public Request fetchSubscriptionList(EntityListRef<NotificationSubscription> ref, FetchCallback<EntityList<NotificationSubscription>> callback) {
        return fetchPage(ref, callback);
    }

    /**
     * Updates a {@link NotificationSubscription}
     * @param sub the subscription
     * @param updatedSub updated subscription
     * @return the updated subscription
     * @throws UaException if there was a problem updating the resource.
     */
    public NotificationSubscription updateNotificationSubscription(EntityRef<NotificationSubscription> sub, NotificationSubscription updatedSub) throws UaException {
        // The argument order is reversed for patch: the updated entity comes first and the target
        // reference second. Only a patch is offered, because the service rejects create, save and
        // delete.
        return patch(updatedSub, sub);
    }

    /**
     * Asynchronously updates a {@link NotificationSubscription}
     * @param sub the subscription
     * @param updatedSub updated subscription
     * @param callback the callback to invoke after the update was completed.
     * @return request of the async operation.
     */
    public Request updateNotificationSubscription(EntityRef<NotificationSubscription> sub, NotificationSubscription updatedSub, CreateCallback<NotificationSubscription> callback) {
        // The callback is a CreateCallback even though this is an update, because it mirrors the
        // signature of patch.
        return patch(updatedSub, sub, callback);
    }
}
