/*
 * Implements the manager mostly by delegating fetch, page, create, patch and delete to
 * AbstractManager, which works with the caches, service and executor passed in. Replies are
 * assembled locally by newReply from the current user's id, a verb, an optional object and a STORY
 * target, then posted through create. Removing a like has no story ref of its own to delete, so it
 * runs as a task on the executor against a like ref built from the story's id and reports through
 * a DeleteRequest.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.actor.ActivityStoryUserActorImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryCommentObjectImpl;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.DeleteRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the activity story service on the SDK's executor. Likes and comments are stories of their
 * own, posted by the current user with the liked or commented story as their target.
 */
public class ActivityStoryManagerImpl extends AbstractManager<ActivityStory> implements ActivityStoryManager {

    /**
     * Supplies the current user's ref that newReply puts into the actor of likes and comments.
     */
    protected final UserManager mUserManager;
    protected final UserProfilePhotoManager mUserProfilePhotoManager;

    public ActivityStoryManagerImpl(UserManager userManager,
                                    UserProfilePhotoManager userProfilePhotoManager,
                                    CacheSettings settings,
                                    Cache memCache,
                                    DiskCache<ActivityStory> diskCache,
                                    EntityService<ActivityStory> service,
                                    ExecutorService executor) {
        super(settings, memCache, diskCache, service, executor);
        this.mUserManager = userManager;
        this.mUserProfilePhotoManager = userProfilePhotoManager;
    }

    @Override
    public ActivityStory fetchActivityStory(EntityRef<ActivityStory> ref) throws UaException {
        // Fetch, page, delete and patch pass straight to AbstractManager, so caching and threading
        // for them are decided there.
        return super.fetch(ref);
    }

    @Override
    public Request fetchActivityStory(EntityRef<ActivityStory> ref, FetchCallback<ActivityStory> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<ActivityStory> fetchActivityStoryList(EntityListRef<ActivityStory> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchActivityStoryList(EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException {
        // A null builder fails before build() runs; the built story is then posted with the
        // blocking create.
        Precondition.isNotNull(builder, "builder");
        return create(builder.build());
    }

    @Override
    public Request createLike(EntityRef<ActivityStory> storyRef, CreateCallback<ActivityStory> callback) {
        Precondition.isNotNull(storyRef, "storyRef");
        // A like carries no object, only the LIKE verb and the target story.
        return create(newReply(storyRef, ActivityStoryVerb.LIKE, null), callback);
    }

    /**
     * The like of the current user is addressed through the story's likes.
     */
    @Override
    public Request deleteLike(final EntityRef<ActivityStory> storyRef, DeleteCallback<EntityRef<ActivityStory>> callback) {
        Precondition.isNotNull(storyRef, "storyRef");
        // The request wraps the callback and is returned at once; done is called from inside the
        // executor task when the delete finishes.
        final DeleteRequest<EntityRef<ActivityStory>> request = new DeleteRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The like ref is built from the story's id, and build requires that id, so
                    // storyRef must carry one. The blocking delete then runs on the executor
                    // thread.
                    delete(ActivityStoryRef.getLikeBuilder().setId(storyRef.getId()).build());
                    // Both success and failure report the original story ref, with null or the
                    // exception as the second argument.
                    request.done(storyRef, null);
                } catch (UaException e) {
                    request.done(storyRef, e);
                }
            }
        });
        // The future is attached after submit so the returned request is tied to the running task.
        request.setFuture(future);
        return request;
    }

    @Override
    public Request createComment(EntityRef<ActivityStory> storyRef, String text, CreateCallback<ActivityStory> callback) {
        Precondition.isNotNull(storyRef, "storyRef");
        // The comment text travels as a comment object on a reply story with the COMMENT verb.
        return create(newReply(storyRef, ActivityStoryVerb.COMMENT, new ActivityStoryCommentObjectImpl(text)), callback);
    }

    @Override
    public Request deleteStory(EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback) {
        return super.delete(ref, callback);
    }

    @Override
    public ActivityStory patchActivityStory(ActivityStory story, EntityRef<ActivityStory> ref) throws UaException {
        return super.patch(story, ref);
    }

    @Override
    public Request patchActivityStory(ActivityStory story, EntityRef<ActivityStory> ref, CreateCallback<ActivityStory> callback) {
        return super.patch(story, ref, callback);
    }

    /**
     * A like or comment of the current user on the story.
     */
    private ActivityStoryImpl newReply(EntityRef<ActivityStory> storyRef, ActivityStoryVerb verb, ActivityStoryObject object) {
        // When the user manager has no current user ref, the actor gets a null id instead of the
        // call failing.
        EntityRef<User> userRef = mUserManager.getCurrentUserRef();
        ActivityStoryImpl story = new ActivityStoryImpl();
        story.mActor = new ActivityStoryUserActorImpl(userRef == null ? null : userRef.getId());
        story.mVerb = verb;
        story.mObject = object;
        // The target is always a STORY target with the referenced id, so getTargetRef on the
        // result rebuilds a ref to the same story.
        story.mTarget = new ActivityStoryTarget(ActivityStoryTarget.Type.STORY, storyRef.getId());
        return story;
    }
}
