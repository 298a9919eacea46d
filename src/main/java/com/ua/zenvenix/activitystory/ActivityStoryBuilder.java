package com.ua.zenvenix.activitystory;

import android.net.Uri;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.actor.ActivityStoryUserActorImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryRepostObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the fields for a new status or repost story; build() needs an actor plus one of the
 * setStatus calls.
 */
public class ActivityStoryBuilder {

    //
    // Required Fields.
    //
    private ActivityStoryActor actor;

    //
    // Optional attachments
    //
    private List<Uri> images;
    private List<Uri> videos;
    private List<Mention> mentions;

    //
    // Required Entity
    //
    protected ActivityStoryObject object;
    private ActivityStoryVerb verb;
    protected SocialSettings socialSettings;
    private ActivityStoryTarget storyTarget;

    /**
     * Sets the actor of the {@link ActivityStory} to the user referenced.
     * @param user a reference to the user that this {@link ActivityStory} will be associated with
     * @return A reference to itself
     */
    public ActivityStoryBuilder setActor(EntityRef<User> user) {
        // Only the user's id is kept; the reference itself is not retained.
        this.actor = new ActivityStoryUserActorImpl(user.getId());
        return this;
    }

    public ActivityStoryBuilder setActor(ActivityStoryActor actor) {
        this.actor = actor;
        return this;
    }

    /**
     * Used to create a Status Activity Story
     * @param text of the status
     * @param privacy of the status
     * @param socialSettings social sharing settings
     * @return A reference to itself
     */
    public ActivityStoryBuilder setStatus(String text, Privacy.Level privacy, SocialSettings socialSettings) {
        this.object = new ActivityStoryStatusObjectImpl(text, PrivacyHelper.getPrivacy(privacy));
        this.verb = ActivityStoryVerb.POST;
        this.socialSettings = socialSettings;
    	 return this;
    }

    /**
     * Used to create a repost Activity Story
     * @param activityStory to repost
     * @param text of the comment on post.
     * @param privacy of the post.
     * @param socialSettings social sharing settings
     * @return A reference to itself
     */
	 public ActivityStoryBuilder setStatus(ActivityStory activityStory, String text, Privacy.Level privacy,
	    		SocialSettings socialSettings) {

	    	ActivityStoryBuilder builder;
	    	
	    	// Without a story to repost this falls back to a plain status post.
	    	if (activityStory == null)
	    	{
	    		builder = setStatus(text, privacy, socialSettings);
	    	}
	    	else
	    	{
	    		// A repost keeps only the original story's id.
	    		this.object = new ActivityStoryRepostObjectImpl(activityStory.getId(), text, PrivacyHelper.getPrivacy(privacy));
	    		this.verb = ActivityStoryVerb.REPOST;
	    		this.socialSettings = socialSettings;
	    		builder = this;
	    	}
	    	
	    	return builder;
	    }

    /**
     * Used to create a status activity story with a target
     * @param activityStoryTarget the target of the status
     * @param text of the status
     * @param privacy of the status
     * @param socialSettings social sharing settings
     * @return A reference to itself
     */
    public ActivityStoryBuilder setStatus(ActivityStoryTarget activityStoryTarget, String text, Privacy.Level privacy,
                                          SocialSettings socialSettings) {
        this.object = new ActivityStoryStatusObjectImpl(text, PrivacyHelper.getPrivacy(privacy));
        this.verb = ActivityStoryVerb.POST;
        this.socialSettings = socialSettings;
        // Differs from the plain status only by carrying a target.
        this.storyTarget = activityStoryTarget;
        return this;
    }

    //
    // Attachment setters
    //

    /**
     * Add an {@link Attachment.Type#PHOTO PHOTO} to the {@link ActivityStory}
     *
     * @param image
     * @return A reference to itself
     */
    public ActivityStoryBuilder addImageAttachment(Uri image) {
        // Null URIs are refused so the attachment count matches real images.
        Precondition.isNotNull(image, "Image URI");
        if(images == null) {
            // Lists are created lazily; null means nothing was added.
            images = new ArrayList<>(1);
        }
        images.add(image);
        return this;
    }

    /**
     * Add an {@link Attachment.Type#VIDEO VIDEO} to the {@link ActivityStory}
     *
     * @param video
     * @return A reference to itself
     */
    public ActivityStoryBuilder addVideoAttachment(Uri video) {
        Precondition.isNotNull(video, "Video URI");
        if(videos == null) {
            videos = new ArrayList<>(1);
        }
        videos.add(video);
        return this;
    }
    
    //
    // Mention setters
    //

    public ActivityStoryBuilder addMention(Mention mention) {
        Precondition.isNotNull(mention, "Mention");
        if(mentions == null) {
            mentions = new ArrayList<>(1);
        }
        mentions.add(mention);
        return this;
    }

    public ActivityStoryBuilder addAllMentions(List<Mention> mentions) {
        // A null list is ignored; the given list is copied into this builder.
        if(mentions != null) {
            if (this.mentions == null)
            {
                this.mentions = new ArrayList<>(mentions.size());
            }
            this.mentions.addAll(mentions);
        }

        return this;
    }

    //
    // Helper Methods
    //

    public boolean hasImages() {
        return images != null && !images.isEmpty();
    }

    public boolean hasVideos() {
        return videos != null && !videos.isEmpty();
    }

    //
    // Getters
    //

    public List<Uri> getImages() {
        // Callers get a read-only view or an empty list, never null.
        return images == null ? Collections.<Uri>emptyList() : Collections.unmodifiableList(images);
    }

    public List<Uri> getVideos() {
        return videos == null ? Collections.<Uri>emptyList() : Collections.unmodifiableList(videos);
    }

    /**
     * Creates a new {@link ActivityStoryImpl} with the values passed to the builder.
     *
     * @return a new instance of {@link ActivityStoryImpl}
     */
    public ActivityStoryImpl build() {

        Precondition.isNotNull(actor, "actor");

        //Just check that they are set..
        if(verb == null || object == null) {
            // Both verb and object come only from a setStatus call.
            throw new IllegalArgumentException("Status (text, privacy, " +
                    "social settings) or (text, privacy, social settings, entity ref) must be set to build ActivityStoryStatus!");
        }

        //Setup a activity story status resource.
        final ActivityStoryImpl story = new ActivityStoryImpl();
        story.mActor = actor;
        story.mObject = object;
        ((ActivityStoryStatusObjectImpl)story.mObject).setMentions(mentions);
        story.mVerb = verb;
        story.mSharingSettngs = socialSettings;
        story.mTarget = storyTarget;

        // Attach potential attachments
        if(images != null) {
            if(story.mAttachments == null) {
                story.mAttachments = new Attachments();
            }
            final int size = images.size();
            for(int i = 0; i < size; i++) {
                // Only a PHOTO slot per image is recorded here; the URIs themselves stay in the
                // builder.
                story.mAttachments.addAttachment(Attachment.Type.PHOTO);
            }
        }
        
        if(videos != null) {
            if(story.mAttachments == null) {
                story.mAttachments = new Attachments();
            }
            final int size = videos.size();
            for(int i = 0; i < size; i++) {
                // Videos are appended after photos, so attachment order is all images then all
                // videos.
                story.mAttachments.addAttachment(Attachment.Type.VIDEO);
            }
        }

        return story;
    }
}
