/*
 * Feed entry for a status post that binds the story's text, first attachment, age, author and
 * privacy into a view holder and handles option and privacy taps. initViewHolder is the main path.
 * After the base binding, it picks either the media form (first attachment, with the text as a
 * note) or the text-only form. It then shows the privacy button only on the current user's own
 * stories and hides it again for temporary stories. The nested ViewHolder inflates the full or the
 * list layout, and for each attachment type and status decides where the image comes from and what
 * tapping the media does.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitystory.VideoAttachment;
import com.ua.zenvenix.privacy.Privacy;

import javax.inject.Inject;

public class StatusPostItem extends FeedItem {

    /**
     * The injection binding sets this field before it runs the supertype's member injection; the
     * activity qualifier selects the activity-scoped cache.
     */
    @Inject @ForActivity ImageCache imageCache;

    @Inject
	public StatusPostItem() {

	}

	@Override
	@ViewType
	public int getViewType() {
		// Every status post reports view type 6 whether or not it has attachments, so the one
		// ViewHolder class has to handle both media and text-only posts.
		return 6;
	}

	@Override
	public int getContentTitle() {
		return R.string.post;
	}

    @Override
    public void initViewHolder(FeedItemViewHolder vh) {
        super.initViewHolder(vh);
        // This assumes the story's object is a status object; any other object type throws
        // ClassCastException here.
        ActivityStoryStatusObject object = (ActivityStoryStatusObject)story.getObject();

        DateTime postDate;
        if (story.getPublished() != null) {
            postDate =new DateTime(story.getPublished());
        } else {
                postDate = new DateTime(); // no published date: default to now
        }
        vh.populateFeedDetail(postDate.howLongAgo(vh.getItemView().getContext()));
        // The holder must be a StatusPostItem.ViewHolder; a holder of any other type throws
        // ClassCastException.
        ViewHolder viewHolder = (ViewHolder) vh;
        viewHolder.populateFeedText(getActorTitle(story.getActor()), story.getActor());
        if (story.getAttachmentCount() > 0) {
            // The badge is made visible first so the calls below can hide it again. A video first
            // attachment hides it whatever the count, and a count of 1 hides it too. Example:
            // three photos show attachment 0 with the three-photo badge.
            viewHolder.photoCountIcon.setVisibility(View.VISIBLE);
            viewHolder.populateAttachment(story.getAttachment(0));
            viewHolder.populateTextStatusFeedNote(object.getText());
            viewHolder.populatePhotoCountIcon(story.getAttachmentCount());
        } else {
            // For a text-only post, the text goes into the large status view and the media views
            // are hidden.
            viewHolder.populateTextStatusCell(object.getText());
            viewHolder.photoCountIcon.setVisibility(View.GONE);
        }
        viewHolder.optionsButton.setVisibility(View.VISIBLE);

        viewHolder.updateProfilePhoto(getProfilePhotoUri());
        // Page actors get no story detail; every other actor type does.
        setStoryDetailEnabled(story.getActor().getType() != ActivityStoryActor.Type.PAGE);

        // The privacy button is shown and clickable only when the actor's id equals the current
        // user's id.
        if (story.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
            viewHolder.privacyButton.setVisibility(View.VISIBLE);
            // This calls the holder's populatePrivacy, which takes the whole Privacy, not the
            // item-level method that takes a Level.
            viewHolder.populatePrivacy(((ActivityStoryStatusObject)story.getObject()).getPrivacy());
            viewHolder.privacyButton.setOnClickListener(new PrivacyButtonClickListener());
        } else {
            viewHolder.privacyButton.setVisibility(View.GONE);
        }

        // This check runs last so it overrides the ownership branch: a temporary story never shows
        // privacy, even when the user owns it.
        if (story instanceof TemporaryActivityStory) {
            viewHolder.privacyButton.setVisibility(View.GONE);
            viewHolder.setStoryDetailEnabled(false); //No option for details on temp.
        }

    }


    @Override
    public void optionsClicked() {
        // The tap is logged with a null label before the base handler runs.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Select Post Options", null);
        super.optionsClicked();
    }

    @Override
    public int getOptionsListId() {
        // Owners get the full option list and everyone else gets the third-party list, using the
        // same id comparison as the privacy check in initViewHolder.
        if (story.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
            return R.array.story_options;
        } else {
            return R.array.story_options_third_party;
        }
    }

    /**
     * Uses the same icon mapping as ViewHolder.populatePrivacy, but works on this item's current
     * holder, which must be a StatusPostItem.ViewHolder. Any level other than the three listed
     * leaves the icon unchanged.
     */
    void populatePrivacy(Privacy.Level privacyLevel) {
        ViewHolder viewHolder = (ViewHolder) this.viewHolder;
        switch(privacyLevel) {
            case FRIENDS:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
                break;
            case PUBLIC:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
                break;
            case PRIVATE:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
                break;
            default:
                break;
        }
    }

    /**
     * One holder class serves both layouts; fullLayout records which one was inflated, and that
     * decides where a tap on the media goes.
     */
    public static class ViewHolder extends FeedItemViewHolder {

        private ImageView image;
        private TextView statusText;
        private View mediaCell;
        private ImageView photoCountIcon;
        private ImageView videoIcon;
        private ImageView privacyButton;
        private boolean fullLayout = false;
        public ViewHolder(ViewGroup parent){
            this(parent, false);
        }
        /**
         * fullyExpanded picks the full-story layout; the one-argument constructor always uses the
         * list layout.
         */
        public ViewHolder(ViewGroup parent, boolean fullyExpanded) {
            this(parent, fullyExpanded ? R.layout.full_status_story : R.layout.list_status_story);
        }

        private ViewHolder(ViewGroup parent, int layoutId){
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false));
            // The flag is derived from the chosen layout id, so both public constructors end in a
            // consistent state.
            fullLayout = (layoutId == R.layout.full_status_story);
            image = (ImageView) itemView.findViewById(R.id.image);
            statusText = (TextView) itemView.findViewById(R.id.statusText);
            mediaCell = itemView.findViewById(R.id.media_cell);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
            photoCountIcon = (ImageView) itemView.findViewById(R.id.photos_count_icon);
            privacyButton = (ImageView) itemView.findViewById(R.id.privacy_button);
            // The button starts visible; initViewHolder hides it for posts the user doesn't own
            // and for temporary stories.
            privacyButton.setVisibility(View.VISIBLE);
        }

        public void populateAttachment(Attachment attachment) {
            // A square image as wide as the screen is requested: on a display 1080 pixels wide,
            // this asks getCustom(1080, 1080).
            int desiredSize = context.getResources().getDisplayMetrics().widthPixels;
            // Attachment types other than PHOTO and VIDEO leave every view as it was.
            if (attachment.getType() == Attachment.Type.PHOTO) {
                videoIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setOnClickListener(new ImageOnClickListener());
                // In the full layout, tapping the media cell opens the image; in the list layout,
                // the tap goes to storyClickListener.
                if (fullLayout) {
                    // The image source is chosen in this order: the server URL when READY, then a
                    // local URI if one exists, then only the placeholder. With no source, the full
                    // layout also clears the cell's tap handler.
                    if (attachment.getStatus() == Attachment.Status.READY) {
                        // This assumes every PHOTO attachment is a PhotoAttachment.
                        imageLoader.loadImage(image,((PhotoAttachment) attachment).getImageUrl().getCustom(desiredSize,desiredSize),R.drawable.loading_photo);
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else if (attachment.getUri() != null) {
                        imageLoader.loadImage(image, attachment.getUri(), R.drawable.loading_photo);
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else {
                        image.setImageResource(R.drawable.loading_photo);
                        mediaCell.setOnClickListener(null);
                    }
                } else {
                    // The listener is set before loading, so in the list layout the cell opens the
                    // story whatever the image's status.
                    mediaCell.setOnClickListener(storyClickListener);
                    if (attachment.getStatus() == Attachment.Status.READY) {
                        imageLoader.loadImage(image,((PhotoAttachment) attachment).getImageUrl().getCustom(desiredSize,desiredSize),R.drawable.loading_photo);
                    } else if (attachment.getUri() != null) {
                        imageLoader.loadImage(image, attachment.getUri(), R.drawable.loading_photo);
                    } else {
                        image.setImageResource(R.drawable.loading_photo);
                    }
                }
            } else if (attachment.getType() == Attachment.Type.VIDEO) {
                videoIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                photoCountIcon.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // Unlike a photo, a video that is not READY never falls back to a local URI; it
                // shows only the video placeholder.
                if (attachment.getStatus() == Attachment.Status.READY) {
                    imageLoader.loadImage(image,((VideoAttachment) attachment).getThumbnailUrl().getCustom(desiredSize,desiredSize),R.drawable.loading_video);
                    if (fullLayout) {
                        mediaCell.setOnClickListener(new ImageOnClickListener());
                    } else {
                        mediaCell.setOnClickListener(storyClickListener);
                    }
                } else {
                    image.setImageResource(R.drawable.loading_video);
                }
            }
        }

        public void populateTextStatusFeedNote(String statusString) {
            // Null or empty text hides the note instead of leaving a blank line.
            if (statusString != null && !statusString.isEmpty()) {
                feedNote.setVisibility(View.VISIBLE);
                feedNote.setText(statusString);
            } else {
                feedNote.setVisibility(View.GONE);
            }
        }

        /**
         * This does not touch photoCountIcon; initViewHolder hides it separately for text-only
         * posts.
         */
        public void populateTextStatusCell(String statusString) {
            videoIcon.setVisibility(View.GONE);
            feedNote.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            statusText.setText(statusString);
        }

        /**
         * This never makes the badge visible itself. Counts 2 to 4 get matching drawables and 1
         * hides the badge. Every other value, including 0 and anything above 4, uses the icon_5
         * drawable. Example: 7 attachments show multiple_photo_icon_5.
         */
        void populatePhotoCountIcon(int count) {
            switch(count) {
                case 1:
                    photoCountIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_2);
                    break;
                case 3:
                    photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_3);
                    break;
                case 4:
                    photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_4);
                    break;
                default:
                    photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_5);
                    break;
            }
        }

        /* Sets the privacy button icon for the given privacy level. */
        void populatePrivacy(Privacy privacy) {

            // Only the three listed levels change the icon; any other level leaves the previous
            // drawable in place.
            switch(privacy.getLevel()) {
                case FRIENDS:
                    privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
                    break;
                case PUBLIC:
                    privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
                    break;
                case PRIVATE:
                    privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
                    break;
                default:
                    break;
            }
        }
    }

    private class PrivacyButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener receives this item rather than the clicked view, so it can act on the
            // story behind it.
            feedItemListener.onPrivacyClicked(StatusPostItem.this);
        }
    }
}
