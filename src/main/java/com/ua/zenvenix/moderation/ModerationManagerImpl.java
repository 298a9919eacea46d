/*
 * Flags resources by building a ModerationActionImpl with the action "flag" and a "resource" link
 * to the target, then posting it through the inherited create. The callback variant runs the
 * blocking variant on the executor and reports the outcome through a CreateRequest, so both paths
 * build the action the same way.
 */
package com.ua.zenvenix.moderation;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Posts moderation actions through the moderation service.
 */
public class ModerationManagerImpl extends AbstractManager<ModerationAction> implements ModerationManager {

    /**
     * The action name the server receives for a flag.
     */
    static final String ACTION_FLAG = "flag";

    public ModerationManagerImpl(CacheSettings cacheSettings, EntityService<ModerationAction> service, ExecutorService executor) {
        super(cacheSettings, null, null, service, executor);
    }

    @Override
    public ModerationAction flagEntity(EntityRef<?> ref) throws UaException {
        // Checked before anything is built, so a null ref never reaches the link construction
        // below.
        Precondition.isNotNull(ref, "ref");
        ModerationActionImpl action = new ModerationActionImpl();
        action.setAction(ACTION_FLAG);
        // The link copies the ref's href and id. For example, flagging a story ref with id "42"
        // posts an action whose "resource" link has that id and the story's href.
        action.setLink("resource", new Link(ref.getHref(), ref.getId()));
        // Posts the action and returns the server's response, which should carry the "self" link
        // that getRef needs.
        return super.create(action);
    }

    @Override
    public Request flagEntity(final EntityRef<?> ref, CreateCallback<ModerationAction> callback) {
        // The request is created before the task is submitted, so the task can complete it even if
        // it finishes at once.
        final CreateRequest<ModerationAction> request = new CreateRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the blocking flagEntity on an executor thread; a UaException becomes
                    // the second argument of done, with a null result.
                    request.done(flagEntity(ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // Attached after submit, so the returned Request refers to the running task.
        request.setFuture(future);
        return request;
    }
}
