/*
 * Implements the invite operations by handing fetch, create and delete straight to
 * AbstractManager, which holds the caches, the service and the executor passed to the constructor.
 * Creates check for a null entity first. The list patch has no single call behind it: it creates
 * each invite in turn and gathers the results, and its callback form runs that same loop on the
 * shared executor.
 */
package com.ua.zenvenix.group.invite;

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
 * Runs the GroupInvite service through the caches of {@link AbstractManager}.
 */
public class GroupInviteManagerImpl extends AbstractManager<GroupInvite> implements GroupInviteManager {

    public GroupInviteManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<GroupInvite> diskCache,
            EntityService<GroupInvite> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public EntityList<GroupInvite> fetchGroupInviteList(EntityListRef<GroupInvite> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchGroupInviteList(EntityListRef<GroupInvite> ref, FetchCallback<EntityList<GroupInvite>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public GroupInvite createGroupInvite(GroupInvite entity) throws UaException {
        Precondition.isNotNull(entity, "entity");
        return super.create(entity);
    }

    @Override
    public Request createGroupInvite(GroupInvite entity, CreateCallback<GroupInvite> callback) {
        Precondition.isNotNull(entity, "entity");
        return super.create(entity, callback);
    }

    @Override
    public EntityRef<GroupInvite> deleteGroupInvite(EntityRef<GroupInvite> ref) throws UaException {
        return super.delete(ref);
    }

    @Override
    public Request deleteGroupInvite(EntityRef<GroupInvite> ref, DeleteCallback<EntityRef<GroupInvite>> callback) {
        return super.delete(ref, callback);
    }

    @Override
    public EntityList<GroupInvite> patchGroupInvite(EntityList<GroupInvite> invites) throws UaException {
        // Rejects a null list before reading it. Invites are created one at a time in the list's
        // order; if one fails, the UaException escapes, invites created before it stay created,
        // and the partly filled list is dropped.
        Precondition.isNotNull(invites, "invites");
        // Results go into a new list, so the caller's list is left as it was, and an empty input
        // gives an empty list.
        GroupInviteList created = new GroupInviteList();
        for (GroupInvite invite : invites.getAll()) {
            created.add(super.create(invite));
        }
        return created;
    }

    @Override
    public Request patchGroupInvite(final EntityList<GroupInvite> invites, CreateCallback<EntityList<GroupInvite>> callback) {
        // The request carries the callback and is returned at once; the submitted task completes
        // it later.
        final com.ua.zenvenix.concurrent.CreateRequest<EntityList<GroupInvite>> request = new com.ua.zenvenix.concurrent.CreateRequest<>(callback);
        java.util.concurrent.Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the blocking patch on the executor thread and hands the result to the
                    // request, or the UaException in the catch below; one of the two arguments is
                    // always null.
                    request.done(patchGroupInvite(invites), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // Links the request to the submitted task's future before handing it back to the caller.
        request.setFuture(future);
        return request;
    }
}
