/*
 * Maps the membership operations onto AbstractManager's generic page fetch, create and delete,
 * passing each call straight through, with its callback when there is one. Only the create methods
 * check their argument themselves; fetch and delete hand the reference to the base class without a
 * check. The caches, service and executor given to the constructor all go to the base class.
 */
package com.ua.zenvenix.group.user;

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
 * Runs the GroupUser service through the caches of {@link AbstractManager}.
 */
public class GroupUserManagerImpl extends AbstractManager<GroupUser> implements GroupUserManager {

    public GroupUserManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<GroupUser> diskCache,
            EntityService<GroupUser> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public EntityList<GroupUser> fetchGroupUserList(EntityListRef<GroupUser> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchGroupUserList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public GroupUser createGroupUser(GroupUser entity) throws UaException {
        // Rejects a null membership before the base class sees it. The callback variant below does
        // the same, so a null fails at the call in both forms.
        Precondition.isNotNull(entity, "entity");
        return super.create(entity);
    }

    @Override
    public Request createGroupUser(GroupUser entity, CreateCallback<GroupUser> callback) {
        Precondition.isNotNull(entity, "entity");
        return super.create(entity, callback);
    }

    @Override
    public EntityRef<GroupUser> deleteGroupUser(EntityRef<GroupUser> ref) throws UaException {
        // There is no null check here; the reference goes straight to the base delete, as in the
        // callback variant.
        return super.delete(ref);
    }

    @Override
    public Request deleteGroupUser(EntityRef<GroupUser> ref, DeleteCallback<EntityRef<GroupUser>> callback) {
        return super.delete(ref, callback);
    }
}
