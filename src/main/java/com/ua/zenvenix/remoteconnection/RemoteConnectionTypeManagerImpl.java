/*
 * Implements the manager on top of the base caching manager and a RemoteConnectionTypeService.
 * Listing goes through the base fetchPage with one fixed list reference, while the priority calls
 * use the service directly rather than the base class's fetch paths. A priority update runs on the
 * executor in four steps: it fetches the type list to map the given reference to a recorder type
 * key, reads the current settings, moves that key to the front of the sleep or activity list, and
 * patches both lists back. The result or the UaException reaches the caller through a
 * CreateRequest.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphysettings.ActigraphySettings;
import com.ua.zenvenix.actigraphysettings.ActigraphySettingsImpl;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.v7.UrlBuilderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class RemoteConnectionTypeManagerImpl extends AbstractManager<RemoteConnectionType> implements RemoteConnectionTypeManager {

    /**
     * Every list fetch uses this one reference to the remote connection type URL, so both forms of
     * fetchRemoteConnectionTypeList read the same page.
     */
    private static final EntityListRef<RemoteConnectionType> LIST_REF =
            new LinkListRef<RemoteConnectionType>(UrlBuilderImpl.REMOTE_CONNECTION_TYPE_URL);

    /**
     * Same object as the service handed to the base class, kept with its concrete type so the
     * actigraphy settings methods can be called.
     */
    private final RemoteConnectionTypeService typeService;

    public RemoteConnectionTypeManagerImpl(CacheSettings cacheSettings,
                                           Cache memCache,
                                           DiskCache<RemoteConnectionType> diskCache,
                                           RemoteConnectionTypeService service,
                                           ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.typeService = service;
    }

    @Override
    public EntityList<RemoteConnectionType> fetchRemoteConnectionTypeList() throws UaException {
        return fetchPage(LIST_REF);
    }

    @Override
    public Request fetchRemoteConnectionTypeList(FetchCallback<EntityList<RemoteConnectionType>> callback) {
        return fetchPage(LIST_REF, callback);
    }

    @Override
    public ActigraphySettings fetchRemoteConnectionPriorities() throws UaException {
        return typeService.fetchActigraphySettings();
    }

    @Override
    public Request updateActivityConnectionPriorities(EntityRef<RemoteConnectionType> ref, CreateCallback<ActigraphySettings> callback) {
        // false makes updatePriorities edit the activity list.
        return updatePriorities(ref, false, callback);
    }

    @Override
    public Request updateSleepConnectionPriorities(EntityRef<RemoteConnectionType> ref, CreateCallback<ActigraphySettings> callback) {
        // true makes updatePriorities edit the sleep list.
        return updatePriorities(ref, true, callback);
    }

    private Request updatePriorities(final EntityRef<RemoteConnectionType> ref, final boolean sleep,
                                     CreateCallback<ActigraphySettings> callback) {
        // The request exists before the task is submitted, so the worker thread can complete it
        // through done, which reaches the callback.
        final CreateRequest<ActigraphySettings> request = new CreateRequest<>(callback);
        // The blocking update runs on the shared executor, so the list fetch and both settings
        // calls happen off the caller's thread.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success and failure both end in done; exactly one of the result and the
                    // error is non-null.
                    request.done(updatePriorities(ref, sleep), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // The future is attached after submit so the returned Request holds the running task's
        // Future; the task may already have finished by then.
        request.setFuture(future);
        return request;
    }

    /**
     * Moves the type's recorder key to the front of the activity or sleep priorities and saves
     * them; the other list is sent as it was.
     */
    private ActigraphySettings updatePriorities(EntityRef<RemoteConnectionType> ref, boolean sleep) throws UaException {
        // Stays null unless a listed type's ref id equals the requested ref's id.
        String recorderKey = null;
        // Only the page returned by fetchRemoteConnectionTypeList is searched, and this call
        // blocks the worker thread.
        for (RemoteConnectionType type : fetchRemoteConnectionTypeList().getAll()) {
            EntityRef<RemoteConnectionType> typeRef = type.getRef();
            // Matches on id alone, ignoring href. A null ref, a type without a ref, or a ref with
            // a null id never matches. Example: requested id 7 matches the first type whose ref id
            // is 7, and the loop stops there.
            if (typeRef != null && ref != null && typeRef.getId() != null && typeRef.getId().equals(ref.getId())) {
                recorderKey = type.getRecorderTypeKey();
                break;
            }
        }
        // No match, or a match whose recorder type key is null, ends as NOT_FOUND before any
        // settings are read or written.
        if (recorderKey == null) {
            throw new UaException(UaException.Code.NOT_FOUND, "Unknown remote connection type.", null);
        }

        // Settings are fetched anew on every update, so the patch starts from the current stored
        // order.
        ActigraphySettings current = typeService.fetchActigraphySettings();
        // Both lists are copied into new ArrayLists so they can be edited without changing the
        // fetched object. A null settings object or a null list becomes an empty list.
        List<String> sleepPriorities = current == null || current.getSleepRecorderPriorities() == null
                ? new ArrayList<String>() : new ArrayList<>(current.getSleepRecorderPriorities());
        List<String> activityPriorities = current == null || current.getActivityRecorderPriorities() == null
                ? new ArrayList<String>() : new ArrayList<>(current.getActivityRecorderPriorities());

        // Only the chosen list is edited; the other is sent back as it was read, so the patch
        // keeps it.
        List<String> changed = sleep ? sleepPriorities : activityPriorities;
        // Removing first prevents a duplicate: remove drops the first occurrence, then the key
        // goes in at index 0. Example: activity [a, b, c] with key c becomes [c, a, b]; with a new
        // key d it becomes [d, a, b, c].
        changed.remove(recorderKey);
        changed.add(0, recorderKey);

        // Both lists are sent. The result is what the service returns, which falls back to the
        // sent settings when the response parses to null.
        return typeService.patchActigraphySettings(new ActigraphySettingsImpl(sleepPriorities, activityPriorities));
    }
}
