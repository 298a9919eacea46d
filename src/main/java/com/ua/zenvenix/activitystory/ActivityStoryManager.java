/*
 * Contract for reading the feed and changing stories. Fetch, create-status and patch have a
 * blocking form that throws UaException; the asynchronous forms report to a callback and return a
 * Request.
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

/**
 * Reads the activity feed and posts, likes, comments on and deletes stories as the current user.
 */
public interface ActivityStoryManager {

    ActivityStory fetchActivityStory(EntityRef<ActivityStory> ref) throws UaException;

    Request fetchActivityStory(EntityRef<ActivityStory> ref, FetchCallback<ActivityStory> callback);

    EntityList<ActivityStory> fetchActivityStoryList(EntityListRef<ActivityStory> ref) throws UaException;

    Request fetchActivityStoryList(EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback);

    /**
     * Posts the story the builder describes.
     */
    ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException;

    /**
     * Posts a like of the referenced story by the current user; the callback receives the created
     * story.
     */
    Request createLike(EntityRef<ActivityStory> storyRef, CreateCallback<ActivityStory> callback);

    /**
     * Removes the current user's like of the story.
     */
    Request deleteLike(EntityRef<ActivityStory> storyRef, DeleteCallback<EntityRef<ActivityStory>> callback);

    /**
     * Posts the text as a comment on the referenced story; the callback receives the created
     * story.
     */
    Request createComment(EntityRef<ActivityStory> storyRef, String text, CreateCallback<ActivityStory> callback);

    Request deleteStory(EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback);

    /**
     * Sends the changed parts of the story to the story the ref names.
     */
    ActivityStory patchActivityStory(ActivityStory story, EntityRef<ActivityStory> ref) throws UaException;

    /**
     * Asynchronous form of the patch above, reporting the patched story to the callback.
     */
    Request patchActivityStory(ActivityStory story, EntityRef<ActivityStory> ref, CreateCallback<ActivityStory> callback);
}
