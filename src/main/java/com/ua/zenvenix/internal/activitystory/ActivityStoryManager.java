/*
 * Extends the public activity story manager with the ways to post a status: from a builder, as
 * plain text, with an image or a video, as a repost of another story, or as an edit of an existing
 * story. Each operation comes in two forms. One blocks and returns the story or throws
 * UaException. The other takes a callback and returns a Request at once.
 */
package com.ua.zenvenix.internal.activitystory;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryTarget;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.privacy.Privacy;
import java.util.List;

/**
 * Fetches, creates, saves and deletes activity stories.
 */
public interface ActivityStoryManager extends com.ua.zenvenix.activitystory.ActivityStoryManager {

    ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException;

    Request createStatus(ActivityStoryBuilder builder, CreateCallback<ActivityStory> callback);

    /**
     * The plain, image and video forms share these same seven arguments, so a change to one
     * argument list usually belongs in all six such methods.
     */
    ActivityStory createStatus(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef) throws UaException;

    ActivityStory createStatusWithImage(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef) throws UaException;

    ActivityStory createStatusWithVideo(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef) throws UaException;

    Request createStatus(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef, CreateCallback<ActivityStory> callback);

    /**
     * A repost takes the story to share in place of a target; the blocking form names it
     * targetStory and the callback form names it activityStory.
     */
    ActivityStory repostStatus(ActivityStory targetStory, String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, List<Mention> mentions, EntityRef<Place> placeRef) throws UaException;

    Request repostStatus(ActivityStory activityStory, String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, List<Mention> mentions, EntityRef<Place> placeRef, CreateCallback<ActivityStory> callback);

    Request createStatusWithImage(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef, CreateCallback<ActivityStory> callback);

    Request createStatusWithVideo(String statusText, Privacy.Level privacy, SocialSettings social, ActivityStoryActor actor, ActivityStoryTarget target, List<Mention> mentions, EntityRef<Place> placeRef, CreateCallback<ActivityStory> callback);

    /**
     * Takes only text, mentions and place, so privacy, social settings and actor cannot be changed
     * through this method. The callback form reports through a SaveCallback rather than a
     * CreateCallback.
     */
    ActivityStory updateStoryStatus(ActivityStory targetStory, String statusText, List<Mention> mentions, EntityRef<Place> placeRef) throws UaException;

    Request updateStoryStatus(ActivityStory targetStory, String statusText, List<Mention> mentions, EntityRef<Place> placeRef, SaveCallback<ActivityStory> callback);
}
