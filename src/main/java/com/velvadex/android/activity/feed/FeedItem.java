/*
 * Base class for one entry in an activity feed, wrapping an ActivityStory whose fields are
 * injected by the matching adapter. Callers inject it, call init with the story and a listener,
 * then attach a view holder with initViewHolder; the click handlers use that holder, listener and
 * story afterwards. Most clicks are forwarded to the FeedItemListener, while like and unlike go
 * through LikeCommentHelper, and several paths send analytics events tagged with the feed tracking
 * and variant ids. The like and unlike callbacks update the locally kept liked flag and then
 * refreshStory fetches the story again. On success it replaces the story, rebinds the view holder
 * and notifies the listener with this item's position.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.social.UserInfoHelper;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryPageActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;

import javax.inject.Inject;

public abstract class FeedItem {
    /**
     * These are filled only by the adapter's injectMembers and stay null before injection.
     */
    @Inject    Resources res;
    @Inject    AnalyticsManager analytics;
    @Inject    UserManager userManager;
    @Inject    ActivityStoryManager activityStoryManager;
    @Inject    LikeCommentHelper likeCommentHelper;
    @Inject    ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;
    /**
     * Set by initViewHolder. Methods that touch it, such as likeButtonClicked or
     * setStoryDetailEnabled, throw a NullPointerException if called earlier.
     */
    protected  FeedItemViewHolder viewHolder;
    protected  FeedItemListener feedItemListener;
    protected  ActivityStory story;
    /**
     * Chooses whether initViewHolder fetches comments from the server (true) or shows those
     * already on the story (false).
     */
    protected  boolean fullLayout;
    /**
     * When false, storyClicked neither calls the listener nor sends the detail-tapped event.
     */
    private  boolean storyDetailEnabled = true;

    @ForApplication
    @Inject
    Context context;

    @ViewType
    public abstract int getViewType();

    protected int position;
    protected String feedType;
    private String feedTrackingId;
    private String feedVariantId;
    /**
     * Local liked state that decides whether a click likes or unlikes. It is seeded from the story
     * in init and setActivityStory. After that, only a successful like or unlike callback changes
     * it, so refreshStory does not reset it.
     */
    private boolean likedByUser;

    private int contentTitle;

    /**
     * Numeric view types a subclass can report from getViewType; the numbering skips 4.
     */
    static final int VIEW_TYPE_HIDDEN = 0;
    static final int VIEW_TYPE_WORKOUT_STORY = 1;
    static final int VIEW_TYPE_FRIENDSHIP_STORY = 2;
    static final int VIEW_TYPE_SUGGESTED_FRIENDS = 3;
    static final int VIEW_TYPE_LOADING = 5;
    static final int VIEW_TYPE_STATUS = 6;
    static final int VIEW_TYPE_GROUP = 7;
    static final int VIEW_TYPE_GROUP_LEADERBOARD = 8;
    static final int VIEW_TYPE_SUGGESTED_CHALLENGE = 9;
    static final int VIEW_TYPE_PRODUCT_CAROUSEL = 10;
    static final int VIEW_TYPE_HEADER_COMMUNITY = 11;

    /**
     * Source id compared in shouldShowSource, which hides sources with this id, and in
     * sourceClicked, which launches an app only for this id.
     */
    private static final String RECORD_SOURCE_ID = "32";

    public void init(@Nullable ActivityStory story, boolean fullLayout, @NonNull FeedItemListener feedItemListener,
                     String feedTrackingId, String feedVariantId) {
        this.story = story;
        this.fullLayout = fullLayout;
        this.feedItemListener = feedItemListener;
        this.feedTrackingId = feedTrackingId;
        this.feedVariantId = feedVariantId;

        // With a null story, likedByUser keeps its previous value, which is false on a new item.
        if (story != null) {
            likedByUser = story.isLikedByCurrentUser();
        }
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public ActivityStory getStory() {
        return story;
    }

    /**
     * Only swaps the story and reseeds likedByUser; the view holder is not rebound here.
     */
    public void setActivityStory(ActivityStory activityStory) {
        this.story = activityStory;
        if (story != null) {
            likedByUser = story.isLikedByCurrentUser();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getContentTitle() {
        return contentTitle;
    }

    public void initViewHolder(FeedItemViewHolder feedItemViewHolder) {
        // The holder is stored first because populateLikesString and the fetchComments callback
        // both read this.viewHolder.
        this.viewHolder = feedItemViewHolder;

        if (feedItemViewHolder.hasProfilePhoto()) {
            viewHolder.updateProfilePhoto(getProfilePhotoUri());
        }

        if (feedItemViewHolder.isLikingEnabled()) {
            populateLikesString();
            feedItemViewHolder.updateLikeViews();
        }

        if (feedItemViewHolder.isCommentingEnabled()) {
            if (fullLayout) {
                // The fetch is asynchronous, so comments appear only when the callback runs.
                fetchComments();
            } else {
                viewHolder.populateComments(story, false);
            }
        }
    }

    public void likeButtonClicked() {
        // A user whose own profile is private cannot like; the listener is told instead and no
        // request is sent.
        if (userManager.getCurrentUser().getProfilePrivacy().getLevel() == Privacy.Level.PRIVATE) {
            feedItemListener.onPrivacyError();
        } else {
            if (likedByUser) {
                viewHolder.updateLikeViews();
                // The analytics builder reads story.getId(), so the story must be non-null here.
                likeCommentHelper.deleteLike(story, new DeleteLikeCallback());
                activityFeedAnalyticsHelper.getBuilder()
                        .setTrackingId(feedTrackingId)
                        .setFeedVariantId(feedVariantId)
                        .setActivityStory(story)
                        .setFeedProperties(feedType, position)
                        .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                                "feed_story_unliked",
                                story.getId(),
                                ActivityFeedFragment.class.getName()
                        )
                        .build()
                        .send();
            } else {
                viewHolder.updateLikeViews();
                likeCommentHelper.createLike(story, new CreateLikeCallback());
                activityFeedAnalyticsHelper.getBuilder()
                        .setTrackingId(feedTrackingId)
                        .setFeedVariantId(feedVariantId)
                        .setActivityStory(story)
                        .setFeedProperties(feedType, position)
                        .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                                "feed_story_liked",
                                story.getId(),
                                ActivityFeedFragment.class.getName()
                        )
                        .build()
                        .send();
            }
            // This method has not changed likedByUser, so the button shows the opposite of the
            // state the click started from. For example, a click starting from false sets the
            // button to liked, and the callback later updates likedByUser to match.
            viewHolder.setLikeButton(!likedByUser);
        }
    }

    public void shareButtonClicked(View fromView) {
        feedItemListener.onShareClicked(this, fromView);
    }

    public void storyClicked(View view) {
        if (userManager.getCurrentUser().getProfilePrivacy().getLevel() == Privacy.Level.PRIVATE) {
            feedItemListener.onPrivacyError();
        } else if (storyDetailEnabled && !feedItemListener.onStoryClicked(this, view == null ? viewHolder.getItemView() : view)) {
            activityFeedAnalyticsHelper.getBuilder()
                    .setTrackingId(feedTrackingId)
                    .setFeedVariantId(feedVariantId)
                    .setActivityStory(story)
                    .setFeedProperties(feedType, position)
                    .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "feed_story_detail_tapped",
                            story.getId(),
                            ActivityFeedFragment.class.getName()
                    )
                    .build()
                    .send();
        }
    }

    public void setStoryDetailEnabled(boolean enabled) {
        this.storyDetailEnabled = enabled;
        // Requires initViewHolder to have run, since it forwards the flag to the holder.
        viewHolder.setStoryDetailEnabled(enabled);
    }

    public void storyClicked() {
        storyClicked(null);
    }

    public void detailClicked() {
        // Analytics needs the story id, so it is skipped when story is null, but the listener is
        // notified in either case.
        if (story != null) {
            activityFeedAnalyticsHelper.getBuilder()
                    .setTrackingId(feedTrackingId)
                    .setFeedVariantId(feedVariantId)
                    .setActivityStory(story)
                    .setFeedProperties(feedType, position)
                    .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "feed_story_detail_tapped",
                            story.getId(),
                            ActivityFeedFragment.class.getName()
                    )
                    .build()
                    .send();
        }
        feedItemListener.onDetailClick(this);
    }

    public void optionsClicked() {
        feedItemListener.onOptionClicked(this);
    }

    public void commentsClicked(ActivityStory story) {
        feedItemListener.onCommentClicked(this, story);
    }

    public void userClicked(EntityRef user) {
        if (user == null) {
            // A null user means the click refers to the current user.
            user = userManager.getCurrentUserRef();
        }
        feedItemListener.onUserClicked(user);
    }

    /**
     * Callbacks through which a feed item hands user actions and state changes to its host.
     * onImageClick and onShareClicked each have two overloads.
     */
    public interface FeedItemListener {
        public void onStoryRefresh(int position, ActivityStory activityStory);

        public void onDetailClick(FeedItem feedItem);

        public boolean onStoryClicked(FeedItem feedItem, View view);

        public void onOptionClicked(FeedItem feedItem);

        public void onCommentClicked(FeedItem feedItem, ActivityStory story);

        public void onCommentsLoaded();

        public void onImageClick(FeedItem feedItem);

        void onImageClick();

        public void onPrivacyError();

        public void onUserClicked(EntityRef user);

        public void onLikesClicked(ActivityStory story);

        public void onFeedEmpty();

        public void onPrivacyClicked(FeedItem feedItem);

        public void onRemoveItem(FeedItem feedItem);

        public void onShareClicked(FeedItem feedItem, View fromView);

        public void onShareClicked(FeedItem feedItem);
    }

    public void refreshStory() {
        // Requires a non-null story. On error nothing changes; on success the fetched story
        // replaces the current one before rebinding, so the holder reads fresh data.
        activityStoryManager.fetchActivityStory(story.getRef(), new FetchCallback<ActivityStory>() {
            @Override
            public void onFetched(ActivityStory entity, UaException error) {
                if (error == null) {
                    story = entity;
                    viewHolder.setFeedItem(FeedItem.this);
                    feedItemListener.onStoryRefresh(position, entity);
                }
            }
        });
    }

    public void refreshFeedItem() {
        viewHolder.setFeedItem(this);
    }

    public void removeItem() {
        feedItemListener.onRemoveItem(this);
    }

    private class CreateLikeCallback implements CreateCallback {
        @Override
        public void onCreated(Resource resource, UaException error) {
            if (error != null) {
                MmfLogger.error("Failed to like story.", error);
            } else {
                likedByUser = true;
            }

            // The story is refreshed even after a failure, so the views are redrawn from server
            // data.
            refreshStory();
        }
    }

    private class DeleteLikeCallback implements DeleteCallback {
        @Override
        public void onDeleted(Reference resourceRef, UaException error) {
            if (error != null) {
                MmfLogger.error("Failed to unlike story.", error);
            } else {
                likedByUser = false;
            }
            // As with liking, the refresh runs whether or not the delete succeeded.
            refreshStory();
        }
    }

    protected void populateLikesString() {
        // A null story or a null like string both lead to an empty text with the false flag.
        Spanned likeString = null;

        if (story != null) {
            likeString = likeCommentHelper.getLikeString(story);
        }

        if (likeString != null) {
            viewHolder.populateLikesString(likeString, true);
        } else {
            viewHolder.populateLikesString(new SpannableStringBuilder(""), false);
        }
    }

    private void fetchComments() {
        // Requires a non-null story, because the comments reference is read from it.
        activityStoryManager.fetchActivityStoryList(story.getCommmentsRef(), new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> entity, UaException error) {
                // On error the comments are left as they were and nothing is populated.
                if (error != null) {
                    MmfLogger.error("Failed to fetch comments.", error);
                    return;
                }
                viewHolder.populateComments(entity.getAll());
                feedItemListener.onCommentsLoaded();
            }
        });
    }

    protected String getProfilePhotoUri() {
        ActivityStoryActor actor = story.getActor();
        String imageUri;
        // A 60 dp square, converted to pixels for this screen, is requested from the image URL.
        int profileImageSize = Utils.calculateDpiPixels(60);

        // A null actor, a USER or PAGE actor without a photo, or any other actor type all end at
        // the null return.
        if (actor != null) {
            switch (actor.getType()) {
                case USER:
                    ActivityStoryUserActor actorUser = ((ActivityStoryUserActor) actor);
                    ImageUrl imageUrl = actorUser.getProfilePhoto();
                    if (imageUrl != null) {
                        imageUri = imageUrl.getCustom(profileImageSize, profileImageSize);
                        return imageUri;
                    }
                    break;
                case PAGE:
                    ActivityStoryPageActor actorPage = (ActivityStoryPageActor) actor;
                    ImageUrl pageImageUrl = actorPage.getProfilePhoto();
                    if (pageImageUrl != null) {
                        imageUri = pageImageUrl.getCustom(profileImageSize, profileImageSize);
                        return imageUri;
                    }
                    break;
                default:
                //TODO Handle the group and activity types
            }
        }

        return null;
    }


    protected String getActorTitle(ActivityStoryActor actor) {
        String title = null;
        // Returns null for any actor type other than USER, PAGE or GROUP. The actor must be
        // non-null, since its type is read first.
        switch (actor.getType()) {
            case USER:
                ActivityStoryUserActor actorUser = (ActivityStoryUserActor) actor;
                title = UserInfoHelper.getUserName(actorUser, context);
                break;
            case PAGE:
                ActivityStoryPageActor actorPage = (ActivityStoryPageActor) actor;
                title = actorPage.getTitle();
                break;
            case GROUP:
                ActivityStoryGroupActor actorGroup = (ActivityStoryGroupActor) actor;
                title = actorGroup.getName();
                break;
        }
        return title;
    }

    public boolean shouldShowSource() {
        // For example, a source whose id is "32" is hidden even when its site name passes the
        // check. A missing source is hidden as well.
        return story.getSource() != null &&
                !story.getSource().getSiteName().startsWith("MapMy") &&
                !story.getSource().getId().equals(RECORD_SOURCE_ID);
    }

    public void sourceClicked(Context context) {
        // Sources with any other id do nothing when clicked.
        if (story.getSource().getId().equals(RECORD_SOURCE_ID)) {
            goToSource(context, "com.ua.record"); //todo stories - add constant
        }
    }

    public void likesClicked() {
        feedItemListener.onLikesClicked(story);
    }

    public void goToSource(Context context, String packageName) {
        // A null launch intent means the package is not installed, so its store page is opened
        // instead.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-Activity
            // context. The data URI carries the story id so the launched app can open that story.
            launchIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("uarkrd://stories/" + story.getId()));
            context.startActivity(launchIntent);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);

        }
    }

    public int getOptionsListId() {
        // Subclasses can override this to supply a different options array.
        return com.velvadex.android.R.array.story_options_third_party;
    }

    public void profilePhotoClicked() {
        // A story without an id opens the current user. A USER actor opens that user. Any other
        // actor falls back to storyClicked on the item view.
        if (story.getId() == null) {
            userClicked(userManager.getCurrentUserRef());
        } else if (story.getActor().getType() == ActivityStoryActor.Type.USER) {
            userClicked(((ActivityStoryUserActor) story.getActor()).getUserRef());
        } else {
            storyClicked();
        }
    }

    public @interface ViewType {
    }

    public void imageClicked() {
        // Both image handlers call the same listener overload, passing this item.
        feedItemListener.onImageClick(this);
    }

    public void feedImageClicked() {
        feedItemListener.onImageClick(this);
    }
}
