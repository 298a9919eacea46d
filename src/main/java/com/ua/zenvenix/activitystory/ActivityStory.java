/*
 * Describes one feed story: who acted, the verb, the object and an optional target, and when it
 * was published. It also gives the story's source, place and social settings. Likes, comments and
 * reposts appear three ways: as summaries, as counts with flags for the current user, and as list
 * references for fetching the full replies.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.place.Place;

import java.util.Date;

/**
 * A story of the activity feed: an actor did something (the verb) with an object, maybe to a
 * target. Others can like, comment on and repost it.
 */
public interface ActivityStory extends Entity<EntityRef<ActivityStory>> {

    String getId();

    ActivityStoryActor getActor();

    ActivityStoryObject getObject();

    ActivityStoryVerb getVerb();

    ActivityStoryTemplate getTemplate();

    Date getPublished();

    EntityRef<ActivityStory> getTargetRef();

    ActivityStoryReplySummary getCommentsSummary();

    ActivityStoryReplySummary getLikesSummary();

    ActivityStoryRepostSummary getRepostSummary();

    ActivityStoryListRef getCommmentsRef();

    ActivityStoryListRef getLikesRef();

    ActivityStoryListRef getRepostsRef();

    boolean isLikedByCurrentUser();

    boolean isCommentedByCurrentUser();

    boolean isRepostedByCurrentUser();

    int getLikeCount();

    int getCommentCount();

    int getRepostCount();

    int getAttachmentCount();

    /**
     * Indexes outside 0 to getAttachmentCount() - 1 are declared to throw
     * IndexOutOfBoundsException.
     */
    Attachment getAttachment(int index) throws IndexOutOfBoundsException;

    SocialSettings getSocialSettings();

    Source getSource();

    Place getPlace();
}
