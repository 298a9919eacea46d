/*
 * Implements GroupManager on AbstractManager, which supplies the caches, the service and the
 * executor used here. Most methods pass straight through to the base fetch, fetchPage, create or
 * update. Ending a challenge first sets the objective's end date to now and then saves the whole
 * group, and its async form runs the blocking form on the executor.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.SaveRequest;
import com.ua.zenvenix.group.objective.GroupObjectiveImpl;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class GroupManagerImpl extends AbstractManager<Group> implements GroupManager {

    public GroupManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Group> diskCache,
                            EntityService<Group> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Group fetchGroup(EntityRef<Group> ref) throws UaException {
        // No local argument check; the ref goes to the base fetch as given.
        return super.fetch(ref);
    }

    @Override
    public Request fetchGroup(EntityRef<Group> ref, FetchCallback<Group> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<Group> fetchGroupList(EntityListRef<Group> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchGroupList(EntityListRef<Group> ref, FetchCallback<EntityList<Group>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public Group createGroup(Group group) throws UaException {
        Precondition.isNotNull(group, "group");
        return super.create(group);
    }

    @Override
    public Request createGroup(Group group, CreateCallback<Group> callback) {
        Precondition.isNotNull(group, "group");
        return super.create(group, callback);
    }

    @Override
    public Group updateGroup(Group group) throws UaException {
        Precondition.isNotNull(group, "group");
        return super.update(group);
    }

    @Override
    public Request updateGroup(Group group, SaveCallback<Group> callback) {
        Precondition.isNotNull(group, "group");
        return super.update(group, callback);
    }

    @Override
    public Group endGroupChallenge(Group group) throws UaException {
        Precondition.isNotNull(group, "group");
        // The group's objective must be a GroupObjectiveImpl or the cast throws
        // ClassCastException; a null objective passes the cast and reaches the next check.
        GroupObjectiveImpl objective = (GroupObjectiveImpl) group.getGroupObjective();
        Precondition.isNotNull(objective, "groupObjective");
        // Changes the returned objective in place before saving, so the caller's group carries the
        // new end date even if the update throws.
        objective.setEndDate(new Date());
        return super.update(group);
    }

    @Override
    public Request endGroupChallenge(final Group group, SaveCallback<Group> callback) {
        // These checks run on the caller's thread before the task is queued; the cast is only done
        // later, inside the task.
        Precondition.isNotNull(group, "group");
        Precondition.isNotNull(group.getGroupObjective(), "groupObjective");
        final SaveRequest<Group> request = new SaveRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reuses the blocking method, so the end date is set on the executor thread; a
                    // UaException becomes the callback's error with a null result.
                    request.done(endGroupChallenge(group), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }
}
