/*
 * Feed entry that shows the current user's suggested friends in a horizontal scroll row. When its
 * holder is initialised, it fetches the suggestion list for the current user. On success it hides
 * the spinner, shows the row and fills it with one SuggestedFriendView per suggestion; on an error
 * or an empty list it removes itself from the feed. ViewHolder owns the row's views and turns off
 * photo, likes and comments for this entry.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.suggestedfriends.SuggestedFriends;
import com.ua.zenvenix.suggestedfriends.SuggestedFriendsListRef;

import javax.inject.Inject;
import javax.inject.Provider;

public class SuggestedFriendsItem extends FeedItem{
	
    @Inject FriendshipManager friendshipManager;
    @Inject UserManager userManager;
    @Inject Provider<SuggestedFriendView> suggestedFriendViewProvider;
    
	@Override
	@ViewType
	public int getViewType() {
		return 3;
	}
	
	@Override
	public void initViewHolder(FeedItemViewHolder viewHolder) {
		super.initViewHolder(viewHolder);
		
		final SuggestedFriendsListRef ref = SuggestedFriendsListRef.getBuilder()
				.setUser(userManager.getCurrentUserRef())
				.build();
		
		// Captured so the anonymous callback can pass this item to each view, which calls
		// userClicked on it when a friend is tapped.
		final SuggestedFriendsItem item = this;
		
		// Fetch list of users suggested friends
        friendshipManager.fetchSuggestedFriendList(ref, new FetchCallback<EntityList<SuggestedFriends>>() {
            @Override
            public void onFetched(EntityList<SuggestedFriends> entity, UaException exception) {
                //Populate view
                if(exception == null && entity.getSize() > 0) {
                	// The holder is read from the field at callback time and cast, so it must be
                	// this class's ViewHolder or the cast fails.
                	ViewHolder suggestedFriendsViewHolder = ((ViewHolder)SuggestedFriendsItem.this.viewHolder);
                	suggestedFriendsViewHolder.setLoadingSpinnerVisibility(false);
                	suggestedFriendsViewHolder.setFriendsViewVisibility(true);
                	
                	// Clearing first keeps a repeated fetch from appending a second set of cards.
                	suggestedFriendsViewHolder.clearItems();
                	
                	for (SuggestedFriends friend : entity.getAll()) {
     				   	// Each get from the provider yields a separate view, since the view
     				   	// binding is not singleton.
     				   	SuggestedFriendView suggestedFriendView = suggestedFriendViewProvider.get();
     				   	suggestedFriendView.populate(friend, item);
     				   	suggestedFriendsViewHolder.addViewToScrollContent(suggestedFriendView);
     				}
                }
                else{
                	// Nothing here, just shouldn't show in the feed if no suggested friends are available.
                	removeItem();
                }
            }
        });
		
		
	}
	
	public static class ViewHolder extends FeedItemViewHolder {
		
		private HorizontalScrollView suggestedFriendsView;
		private ProgressBar loadingSpinner;
		private LinearLayout scrollContent;

		public ViewHolder(ViewGroup parent) {
			// attachToRoot false leaves adding the inflated row to the parent to the caller.
			super(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_suggested_friends_story, parent, false));
			
			suggestedFriendsView = (HorizontalScrollView) itemView.findViewById(R.id.suggestedFriendsScroll);
			loadingSpinner = (ProgressBar) itemView.findViewById(R.id.loadingSpinner);
			scrollContent = (LinearLayout) itemView.findViewById(R.id.scrollContent);
		}
		
		public void setLoadingSpinnerVisibility(boolean visible){
			loadingSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setFriendsViewVisibility(boolean visible){
			suggestedFriendsView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		
		public void addViewToScrollContent(View view){
			scrollContent.addView(view);
		}

		/**
		 * This entry and the two below return false, so the feed shows no profile photo, liking or
		 * commenting on this story.
		 */
		@Override
		public boolean hasProfilePhoto() {
			return false;
		}

		@Override
		public boolean isLikingEnabled() {
			return false;
		}

		@Override
		public boolean isCommentingEnabled() {
			return false;
		}

		public void clearItems() {
			scrollContent.removeAllViews();
		}
	}
}
