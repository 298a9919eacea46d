/*
 * Wraps the story manager's like, unlike, comment and delete calls for activity stories. Each
 * action has a form that takes the caller's callback and a form that supplies its own callback.
 * That own callback logs any error and posts a success or failure event on the event bus, for
 * callers that listen on the bus instead of holding a callback. getLikeString turns a story's like
 * count into display text using application string resources.
 */
package com.velvadex.android.activity.social;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Likes, unlikes and comments on activity stories. The forms without a callback post a
 * CreateLikeEvent, DeleteLikeEvent or CreateCommentEvent when the server has answered.
 */
@Singleton
public class LikeCommentHelper {

    @Inject
    ActivityStoryManager activityStoryManager;

    @Inject
    EventBus eventBus;

    @Inject
    @ForApplication
    Context context;

    @Inject
    public LikeCommentHelper() {
    }

    public void createLike(ActivityStory story, CreateCallback callback) {
        // Goes through the ref overload, so liking by story and liking by ref reach the manager
        // the same way.
        createLike(story.getRef(), callback);
    }

    public void createLike(EntityRef<ActivityStory> storyRef, CreateCallback callback) {
        activityStoryManager.createLike(storyRef, callback);
    }

    public void createLike(ActivityStory story) {
        createLike(story.getRef(), new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory entity, UaException ex) {
                if (ex != null) {
                    MmfLogger.error("Failed to like story.", ex);
                }
                // Posted on success and on failure alike, with success meaning no exception. The
                // liked story is not passed on.
                eventBus.post(new CreateLikeEvent(ex == null));
            }
        });
    }

    public void deleteLike(ActivityStory story, DeleteCallback callback) {
        activityStoryManager.deleteLike(story.getRef(), callback);
    }

    public void deleteLike(ActivityStory story) {
        // Goes through the callback overload, so both unlike forms reach the manager the same way.
        deleteLike(story, new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> ref, UaException ex) {
                if (ex != null) {
                    MmfLogger.error("Failed to unlike story.", ex);
                }
                eventBus.post(new DeleteLikeEvent(ex == null));
            }
        });
    }

    public void createComment(String text, ActivityStory story, CreateCallback<ActivityStory> callback) {
        createComment(text, story.getRef(), callback);
    }

    public void createComment(String text, EntityRef<ActivityStory> storyRef, CreateCallback<ActivityStory> callback) {
        // The manager takes the ref before the text, the reverse of this method's parameter order.
        activityStoryManager.createComment(storyRef, text, callback);
    }

    public void createComment(String text, ActivityStory story) {
        createComment(text, story.getRef(), new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory entity, UaException ex) {
                if (ex != null) {
                    MmfLogger.error("Failed to comment on story.", ex);
                }
                // As with likes, the event is posted whether or not the comment was created.
                eventBus.post(new CreateCommentEvent(ex == null));
            }
        });
    }

    /**
     * A comment is a story of its own, so deleting it deletes that story.
     */
    public void deleteComment(ActivityStory comment, DeleteCallback<EntityRef<ActivityStory>> callback) {
        activityStoryManager.deleteStory(comment.getRef(), callback);
    }

    /**
     * The like count line under a story, or null when nobody likes it.
     */
    public Spanned getLikeString(ActivityStory story) {
        int likes = story.getLikeCount();
        if (likes <= 0) {
            return null;
        }
        // Example: 1 like uses like_count_one, and 5 likes formats like_count_many with 5. The
        // result is plain text wrapped as a Spanned.
        String text = likes == 1 ? context.getString(R.string.like_count_one)
                : context.getString(R.string.like_count_many, likes);
        return new SpannableString(text);
    }
}
