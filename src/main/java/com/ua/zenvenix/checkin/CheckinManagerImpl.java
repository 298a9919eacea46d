/*
 * Handles checkins by passing fetch, list and delete calls to AbstractManager, which uses the
 * given caches, service and executor. Creating a checkin builds a CheckinImpl linked to the given
 * user and place and sends it through the manager's create. The callback variant runs that same
 * synchronous create on the executor, gives the result or the UaException to a CreateRequest, and
 * returns that request with the task's Future attached.
 */
package com.ua.zenvenix.checkin;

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
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class CheckinManagerImpl extends AbstractManager<Checkin> implements CheckinManager {

    public CheckinManagerImpl(
            CacheSettings defaultCacheSettings,
            Cache memCache,
            DiskCache<Checkin> diskCache,
            EntityService<Checkin> entityService,
            ExecutorService executor) {

        super(defaultCacheSettings, memCache, diskCache, entityService, executor);
    }

    @Override
    public Checkin fetchCheckin(EntityRef<Checkin> ref) throws UaException {
        // Delegates to the manager's fetch, which uses the caches and service passed in at
        // construction.
        return super.fetch(ref);
    }

    @Override
    public Request fetchCheckin(EntityRef<Checkin> ref, FetchCallback<Checkin> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<Checkin> fetchCheckinList(EntityListRef<Checkin> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchCheckinList(EntityListRef<Checkin> ref, FetchCallback<EntityList<Checkin>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public Checkin createCheckin(EntityRef<User> user,EntityRef<Place> place) throws UaException {
        // Both references are checked before anything is built, so a null one fails before a
        // request is sent.
        Precondition.isNotNull(user,"user");
        Precondition.isNotNull(place,"place");

        CheckinImpl checkin = new CheckinImpl();

        // Each setter also records a link, which is how the user and place reach the JSON that is
        // written.
        checkin.setUserRef(user);
        checkin.setPlaceRef(place);

        // Returns what the manager's create returns for the new checkin.
        return super.create(checkin);
    }

    @Override
    public Request createCheckin(final EntityRef<User> user,final EntityRef<Place> place, final CreateCallback<Checkin> callback) {

        final CreateRequest<Checkin> request = new CreateRequest<Checkin>(callback);

        // Runs on the executor held by the manager, so the caller's thread is not blocked by the
        // network call.
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Checkin resource = createCheckin(user,place);
                    // Exactly one done call runs: the created checkin with a null error on
                    // success, or a null checkin with the UaException on failure.
                    request.done(resource, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        // Attached after submission, so the returned request is tied to the task that was started.
        request.setFuture(future);

        return request;
    }

    @Override
    public EntityRef<Checkin> deleteCheckin(EntityRef<Checkin> ref) throws UaException {
        return super.delete(ref);
    }

    @Override
    public Request deleteCheckin(EntityRef<Checkin> ref, DeleteCallback<EntityRef<Checkin>> callback) {
        return super.delete(ref, callback);
    }

}
