/*
 * Shows one suggested friend as a card with a photo, a name, a mutual friend count and an add
 * friend button. The view gets its services by field injection after construction, so the
 * constructor only inflates the layout and finds the child views. populate stores the friend and
 * the owning item and attaches the click listeners that read them. Adding a friend updates the
 * card at once and sends the request in the background. Taps on the photo or name go to the owning
 * SuggestedFriendsItem.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.suggestedfriends.SuggestedFriends;

import javax.inject.Inject;

/**
 * Friend story holder.
 */
public class SuggestedFriendView extends FrameLayout{

	@Inject AnalyticsManager analytics;
    @Inject FriendshipManager friendshipManager;
    @Inject @ForActivity ImageCache imageCache;
    @Inject Resources res;

	ImageView suggestedFriendImage;
	TextView suggestedFriendName;
	TextView mutualFriends;
	ImageButton addFriendButton;
	
	SuggestedFriends friend;
	SuggestedFriendsItem suggestedFriendsItem;
	Context context;
	
	@Inject
	public SuggestedFriendView(@ForActivity Context context){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes this FrameLayout the parent of the layout, so the
		// findViewById calls below can find the children.
		inflater.inflate(R.layout.suggested_friend_item, this, true);
		
		this.context = context;
		
		this.suggestedFriendImage = (ImageView) findViewById(R.id.suggestedFriendImage);
		this.suggestedFriendName = (TextView) findViewById(R.id.suggestedFriendName);
		this.mutualFriends = (TextView) findViewById(R.id.mutualFriends);
		this.addFriendButton = (ImageButton) findViewById(R.id.addFriendButton);
	}
	
	/**
	 * res and imageCache are injected fields, so populate works only after injection has run,
	 * which the adapter does before returning the view.
	 */
	public void populate(SuggestedFriends friend, SuggestedFriendsItem suggestedFriendsItem){
		
		this.friend = friend;
		this.suggestedFriendsItem = suggestedFriendsItem;
		
		this.suggestedFriendName.setText(friend.getSuggestFriendDisplayName());
		this.mutualFriends.setText(res.getString(R.string.mutual_friends, friend.getMutualFriendCount()));
		// The large profile picture is loaded into the image view, with the male avatar drawable
		// passed as the default image.
		imageCache.loadImage(suggestedFriendImage, friend.getSuggestedFriendsProfilePicture().getLarge(), R.drawable.avatar_run_male_80);
		
		// New listeners are created on each call, and setOnClickListener replaces any earlier one,
		// so populating a view again does not stack listeners.
		addFriendButton.setOnClickListener(new AddFriendButtonListener());
		
		OnSuggestionClickListener listener = new OnSuggestionClickListener();
		
		this.suggestedFriendImage.setOnClickListener(listener);
		this.suggestedFriendName.setOnClickListener(listener);
	}
	
	/**
     * Handles a click on the add friend button of a suggested friend
     */
    private class AddFriendButtonListener implements OnClickListener {
        @Override
        public void onClick(View view) {
        	
        	// The card switches to the sent state before the request is made. The callback never
        	// changes it, and the button is made unclickable so the same card cannot send again.
        	mutualFriends.setText(R.string.request_sent);
        	addFriendButton.setVisibility(VISIBLE);
        	addFriendButton.setClickable(false);
        	addFriendButton.setImageResource(R.drawable.add_friend_ok);
        	addFriendButton.setBackgroundResource(R.drawable.btn_transparent_green_bg);
            
        	analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "View Story", friend.getSuggestedFriendRef().getId());
        	
            // Request friendship
            friendshipManager.createNewFriendRequest(friend.getSuggestedFriendRef(), SuggestedFriendView.this.res.getString(R.string.friend_request), new CreateCallback<Friendship>() {
                @Override
                public void onCreated(Friendship entity, UaException exception) {
                    // A null exception means the request was created; in both cases the result is
                    // only logged.
                    if (exception == null) {
                        MmfLogger.debug("Friend request sent");
                    } 
                    else{
                        MmfLogger.error("Failed to send friend request : " + exception.getMessage());
                    }
                }
             });
        }
    }
	
	 /**
	  * Passes a click on the friend's image or name on to the owning feed item.
	  */
	 private class OnSuggestionClickListener implements OnClickListener{
		 @Override
		 public void onClick(View v) 
		 {
			// The friend and item read here are the ones stored by the last populate call, which
			// is also what attached this listener.
			SuggestedFriendView.this.suggestedFriendsItem.userClicked(friend.getSuggestedFriendRef());
		 }
	 }
}
