/*
 * Shows a feed story in which one user added another as a friend, and lets the viewer send their
 * own friend request to the added user. initViewHolder fills the bound ViewHolder: clickable bold
 * names, the time since publishing, a location or "request sent" line, a silhouette that is
 * replaced when the async photo fetch answers, and the add-friend button state. Tapping the button
 * calls addFriendClicked, which shows the pending state at once, sends the request through
 * friendshipManager, and on failure shows a toast and restores the add state. The story,
 * viewHolder, context and res fields are inherited from FeedItem, and userObject is set in
 * initViewHolder, so addFriendClicked depends on initViewHolder having run.
 */
package com.velvadex.android.activity.feed;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.Button;
import com.ua.qualevel.ui.CustomTypefaceSpan;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import javax.inject.Inject;

public class FriendshipItem extends FeedItem
{
    /**
     * Set in initViewHolder from the story's object and read later by addFriendClicked.
     */
    private ActivityStoryUserObject userObject;
    @Inject FriendshipManager friendshipManager;
    @Inject UserProfilePhotoManager userProfilePictureManager;

    @Override
    @ViewType
    public int getViewType()
    {
        // Constant view type for this item kind; GroupItem returns 7.
        return 2;
    }

    @Override
    public int getContentTitle()
    {
        return R.string.post;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder)
    {

        super.initViewHolder(viewHolder);
        // Assumes the story's object is a user object; any other object type throws
        // ClassCastException here.
        userObject = (ActivityStoryUserObject) story.getObject();

        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));

        //write the user info to the view
        ViewHolder friendshipViewHolder = (ViewHolder) viewHolder;
        friendshipViewHolder.populateFriendName(userObject);
        // The actor is cast the same way, so the story's actor must be a user actor.
        friendshipViewHolder.populateFeedText(story.getTemplate().toString(), (ActivityStoryUserActor) story.getActor(), userObject);

        FriendshipStatus status = userObject.getFriendshipStatus();
        // While a request is pending, the line under the name reads "request sent" instead of a
        // location.
        if (status == FriendshipStatus.PENDING) {
            friendshipViewHolder.populateFriendLocation(R.string.request_sent);
        } else {
            friendshipViewHolder.populateFriendLocation(getLocationString(userObject));
        }
        // The silhouette shows until the photo's fetch answers.
        friendshipViewHolder.updateFriendPhoto(null);
        // The fetch answers later on its callback, and only then is the silhouette replaced.
        fetchFriendProfilePhoto(userObject);

        // A null status would make the switch in updateFriendButton throw NullPointerException.
        friendshipViewHolder.updateFriendButton(status);
    }
    
/* Private Methods */

    private String getLocationString(ActivityStoryUserObject userObject) {
        // Falls back to the empty string when there is no location or its address is empty, so the
        // line is blank rather than null.
        String locationString = "";
        Location location = userObject.getLocation();
        if (location != null && !TextUtils.isEmpty(UserInfoHelper.getAddress(location, context))) {
            locationString = UserInfoHelper.getAddress(location, context);
        }

        return locationString;
    }

    /**
     * Fetches the photo off the UI thread and hands its URL to the bound view holder. On an error
     * the holder keeps the silhouette drawable.
     */
    private void fetchFriendProfilePhoto(ActivityStoryUserObject userObject) {
        // The photo ref uses the user object's id.
        UserProfilePhotoRef ref = UserProfilePhotoRef.getBuilder()
                .setId(userObject.getId())
                .build();

        userProfilePictureManager.fetchCurrentProfilePhoto(ref, new FetchCallback<UserProfilePhoto>() {
            @Override
            public void onFetched(UserProfilePhoto entity, UaException error) {
                // The callback reads the item's viewHolder field when the answer arrives, not when
                // the fetch started.
                if (error == null) {
                    ((ViewHolder) viewHolder).updateFriendPhoto(entity.getLargeImageURL());
                } else {
                    // On error the failure is only logged, and the silhouette set before the fetch
                    // stays.
                    MmfLogger.error("Error constructing friend image url in FriendshipItem");
                }
            }
        });
    }

    /**
     * Used for both the list row and the full-screen story; the layout and the cell click
     * behaviour depend on isFullScreen.
     */
    public static class ViewHolder extends FeedItemViewHolder {
        private ImageView friendPhoto;
        private TextView friendName;
        private TextView friendLocation;
        private View friendshipCell;
        private Button addFriendButton;
        private EntityRef<User> userObjectRef;

        public ViewHolder(ViewGroup parent) {
            this(parent, false);
        }

        public ViewHolder(ViewGroup parent, boolean isFullScreen)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(isFullScreen ? R.layout.full_friendship_story : R.layout.list_friendship_story, parent, false));
            friendPhoto = (ImageView) itemView.findViewById(R.id.friendProfilePhoto);
            friendName = (TextView) itemView.findViewById(R.id.friendName);
            friendLocation = (TextView) itemView.findViewById(R.id.friendLocation);
            addFriendButton = (Button) itemView.findViewById(R.id.addFriendButton);
            addFriendButton.setOnClickListener(new MyAddFriendClickListener());
            friendshipCell = itemView.findViewById(R.id.friendshipCell);
            // In full screen a tap on the cell opens the friend's profile; in the list it uses the
            // inherited story click listener.
            friendshipCell.setOnClickListener(isFullScreen ? new FriendshipCellClickListener() : storyClickListener);
        }

        public void populateFriendName(ActivityStoryUserObject userObject) {
            String nameString = UserInfoHelper.getUserName(userObject, context);
            SpannableString boldSpannableName = new SpannableString(nameString);
            // Both spans cover the whole name, so the entire name is bold and opens that user when
            // tapped.
            boldSpannableName.setSpan(new FeedItemViewHolder.FeedClickableSpan(userObject.getUserRef()), 0, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldSpannableName.setSpan(new StyleSpan(Typeface.BOLD), 0, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            friendName.setText(boldSpannableName);

            // LinkMovementMethod is needed for the clickable span to receive taps.
            friendName.setMovementMethod(LinkMovementMethod.getInstance());
            // Stored for FriendshipCellClickListener; it stays null until this method has run.
            userObjectRef = userObject.getUserRef();
        }

        public void populateFriendLocation(int locationStringId)
        {
            // Overload for a string resource id, used for the "request sent" text.
            friendLocation.setText(locationStringId);
        }

        public void populateFriendLocation(String locationString) {
            friendLocation.setText(locationString);
        }

        public void updateFriendPhoto(String friendImageUrl) {
            // A null URL shows the silhouette; otherwise the filtered URL goes to the image
            // loader, with the avatar drawable passed as its third argument.
            if (friendImageUrl == null) {
                friendPhoto.setImageResource(R.drawable.silhouette);
            } else {
                imageLoader.loadImage(friendPhoto, new ImageUrlImpl().imageUrlFilter(friendImageUrl), R.drawable.avatar_run_male_80);
            }
        }

        public void updateFriendButton(FriendshipStatus status) {
            // NONE shows a clickable ADD button, PENDING shows a non-clickable green ADDED button,
            // and ACTIVE hides it; statuses not listed leave the button as it was.
            switch (status) {
                case NONE:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(true);
                    addFriendButton.setText(context.getString(R.string.add).toUpperCase());
                    break;
                case PENDING:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(false);
                    addFriendButton.setText(context.getString(R.string.added).toUpperCase());
                    addFriendButton.setTextColor(ContextCompat.getColor(context, R.color.greenButton));
                    addFriendButton.setBackgroundResource(R.drawable.btn_transparent_green_bg);
                    break;
                case ACTIVE:
                    addFriendButton.setVisibility(View.GONE);
                    break;
            }
        }

        public void populateFeedText(String text, ActivityStoryUserActor userActor, ActivityStoryUserObject userObject) {
            String one = context.getResources().getString(R.string.addedFriend);
            String userActorName = UserInfoHelper.getUserName(userActor, context);
            String userObjectName = UserInfoHelper.getUserName(userObject, context);

            // Example: if the connector text were " added ", actor "Ann" and object "Bo" give "Ann
            // added Bo", with the actor spans on 0..3 and the object spans on 10..12.
            String nameString = userActorName + one + userObjectName;

            SpannableString boldSpannableName = new SpannableString(nameString);

            // The bold typeface is looked up by the font name held in the font_bold string.
            Typeface boldTypefaceByName = TypefaceCache.getTypefaceByName(context, context.getString(R.string.font_bold));

            // Actor
            boldSpannableName.setSpan(new FeedItemViewHolder.FeedClickableSpan(userActor.getUserRef()), 0, userActorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldSpannableName.setSpan(new CustomTypefaceSpan(boldTypefaceByName), 0, userActorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // User object
            int index = boldSpannableName.toString().indexOf(userObjectName);
            // index is where the object's name is first found in the combined text, and both
            // object spans start there.
            boldSpannableName.setSpan(new FeedItemViewHolder.FeedClickableSpan(userObject.getUserRef()), index, index + userObjectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldSpannableName.setSpan(new CustomTypefaceSpan(boldTypefaceByName), index, index + userObjectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The SPANNABLE buffer type keeps the spans attached to the text.
            feedText.setText(boldSpannableName, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private class MyAddFriendClickListener implements View.OnClickListener {
            /**
             * The holder's feedItem must be a FriendshipItem, or this cast throws.
             */
            public void onClick(View v) {
                ((FriendshipItem) feedItem).addFriendClicked();
            }
        }

        private class FriendshipCellClickListener implements View.OnClickListener {
            public void onClick(View v) {
                // The holder's context must be a HostActivity for this cast to succeed.
                HostActivity hostActivity = (HostActivity) context;
                hostActivity.show(ProfileFragment.class, ProfileFragment.createArgs(userObjectRef), false);
            }
        }
    }

    /* App Logic */

    public void addFriendClicked() {
        ((ViewHolder)viewHolder).updateFriendButton(FriendshipStatus.PENDING);

        // The button was already made non-clickable by the pending state above, which blocks a
        // second tap while the request is in flight.
        EntityRef<User> userRef = userObject.getUserRef();
        String requestText = res.getString(R.string.friend_request);
        // The request carries a localized message taken from the friend_request string.
        friendshipManager.createNewFriendRequest(userRef, requestText, new CreateCallback<Friendship>() {
            @Override
            public void onCreated(Friendship entity, UaException error) {
                if (error == null) {
                    // On success the button stays in the pending state and the story is refreshed.
                    refreshStory();
                } else {
                    // On failure the toast explains the problem and the NONE state makes the
                    // button clickable again, so the user can retry.
                    Toast.makeText(viewHolder.getItemView().getContext(), R.string.fail_to_send_request, Toast.LENGTH_SHORT).show();
                    ((ViewHolder)viewHolder).updateFriendButton(FriendshipStatus.NONE);
                }
            }
        });
    }
}
