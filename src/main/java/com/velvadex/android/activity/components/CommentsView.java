/*
 * Shows the comments of an activity story as rows inflated from listitem_workout_comment, leaving
 * out each comment whose id ModerationHelper reports. The story overload lists every comment on
 * the activity screen and elsewhere shows at most two plus a "read all" link with a count; the
 * list overload shows a given list and hides the loading spinner. Each row gets the commenter's
 * name, a relative date, the text and a profile photo through the image cache or the image loader.
 * Listeners are attached while rows are built, so they must be set before populating.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.Utils;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryPageActor;
import com.ua.zenvenix.activitystory.ActivityStoryReplySummary;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.List;

public class CommentsView extends LinearLayout {

	private Context mContext;
	private TextView readAllTextView;
	private LinearLayout commentsList;
	private ProgressBar commentLoading;
    private LayoutInflater inflater;
    private ImageCache imageCache;
    private BaseViewHolder.ImageLoader imageLoader;
    private OnLongClickListener commentOnLongClickListener;
    private OnClickListener commentOnClickListener;
    ModerationHelper moderationHelper;
    
    public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.comments_view, this, true);
		
		readAllTextView = (TextView)findViewById(R.id.viewAllComments);
	    commentsList = (LinearLayout)findViewById(R.id.commentsList);
	    commentLoading = (ProgressBar) findViewById(R.id.commentLoading);
	    moderationHelper = ModerationHelper.getInstance();
	}
	
    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public void setImageLoader(BaseViewHolder.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

	public void populateComments(ActivityStory feedActivityStory, boolean isActivityScreen){
        ActivityStoryReplySummary commentSummary = feedActivityStory.getCommentsSummary();
		commentsList.removeAllViews();
		
        // A missing summary or an empty item list hides the link and the whole view.
        if(commentSummary != null && !commentSummary.getItems().isEmpty()) {
            List<ActivityStory> comments = commentSummary.getItems();
            setVisibility(View.VISIBLE);
			// The activity screen shows every unmoderated comment in list order, without the link.
			if(isActivityScreen){
			    readAllTextView.setVisibility(View.GONE);
			    
			    for (ActivityStory comment : comments) {
                    if (!moderationHelper.containsComment(comment.getId())){
                        commentsList.addView(createCommentView(comment));
                    }
                }
			}
			else{
				// Walks from the end of the list and places the last two unmoderated items in
				// their list order. With five items and item 4 moderated: i=1 meets item 4 and
				// lowers the count, i=2 keeps item 3 aside, i=3 adds item 2 then item 3.
				if(comments.size() > 2){
				    // Starts from the summary's total and drops by one for each moderated item met
				    // during the walk; moderated items the walk never reaches stay counted.
				    int commentCount = commentSummary.getTotalCount();
				    
                    readAllTextView.setVisibility(View.VISIBLE);

                    View firstComment = null;
                    int total = comments.size();
                    for (int i = 1; i <= total; i++) {
                        if (!moderationHelper.containsComment(comments.get(total - i).getId())) {
                            if (firstComment == null) {
                                firstComment = createCommentView(comments.get(total - i));
                                continue;
                            } else {
                                commentsList.addView(createCommentView(comments.get(total - i)));
                                commentsList.addView(firstComment);
                            }
                            // With total at 1 the next check i <= total fails, so the loop stops
                            // once two rows are placed.
                            total = 1;      // to exit from loop
                            firstComment = null;
                        } else {
                            commentCount--;
                        }
                    }
                    
                    // Only one unmoderated item was found, so it is added alone.
                    if(firstComment != null){
                        commentsList.addView(firstComment);
                    }
                    
					// A total of 3 with the last item moderated drops to 2, which hides the link.
					if (commentCount>2) {
					readAllTextView.setText(String.format(getResources().getString(R.string.readAllComments), commentCount));
					} else {
						readAllTextView.setText("");
						readAllTextView.setVisibility(View.GONE);
					}
				}else{
				    // Two or fewer items: all unmoderated ones are shown in order and the link
				    // stays hidden.
				    readAllTextView.setText("");
				    readAllTextView.setVisibility(View.GONE);
				
				    for(int i=0;i<comments.size();i++) {
				        if (!moderationHelper.containsComment(comments.get(i).getId())){
				            commentsList.addView(createCommentView(comments.get(i)));
				        }
                    }
				}
			}
		} else {
			readAllTextView.setText("");
			readAllTextView.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Unlike the story overload, this keeps the view visible even for an empty list.
	 */
	public void populateComments(List<ActivityStory> comments) {
        readAllTextView.setVisibility(View.GONE);
        commentsList.removeAllViews();
        setVisibility(View.VISIBLE);
        commentLoading.setVisibility(View.GONE);
        
        for(int i = 0; i < comments.size(); i++) {
            if (!moderationHelper.containsComment(comments.get(i).getId())){
                commentsList.addView(createCommentView(comments.get(i)));
            }
        }
	}
    	
	public void showLoading(boolean show){
	    commentLoading.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	
	/**
	 * The story is stored as the row's tag so listeners can get it back from the clicked view.
	 * Actors other than user or page leave the name empty, and the story's object is cast to
	 * ActivityStoryCommentObject, so it must be a comment.
	 */
	private View createCommentView(ActivityStory commentStory){
	    // Commenter's details
        View commentView = inflater.inflate(R.layout.listitem_workout_comment, null);
    	ImageView commenterPic = (ImageView) commentView.findViewById(R.id.commenter_pic);
        TextView commenterName = (TextView) commentView.findViewById(R.id.workoutCommentName);
        TextView commentDate = (TextView) commentView.findViewById(R.id.workoutCommentDate);
        TextView commentText = (TextView) commentView.findViewById(R.id.workoutCommentText);
        
        ActivityStoryActor actor = commentStory.getActor();
        switch (actor.getType()) {
            case USER: {
                ActivityStoryUserActor user = (ActivityStoryUserActor) commentStory.getActor();
                commenterName.setText(UserInfoHelper.getUserName(user, mContext));
                break;
            }
            case PAGE: {
                ActivityStoryPageActor page = (ActivityStoryPageActor) commentStory.getActor();
                commenterName.setText(page.getTitle());
                break;
            }
            default: {
                break;
            }
        }

        updateProfilePhoto(commenterPic, getProfilePhotoUri(actor));
        DateTime dt = new DateTime(commentStory.getPublished());
        commentDate.setText(dt.howLongAgo(mContext));
        ActivityStoryCommentObject comment = (ActivityStoryCommentObject) commentStory.getObject();
        commentText.setText(comment.getText());
        commentView.setTag(commentStory);
        
        if(commentOnLongClickListener != null){
            commentView.setOnLongClickListener(commentOnLongClickListener);
        }
                
        if(commentOnClickListener != null){
            commentView.setOnClickListener(commentOnClickListener);
            // The link gets the click listener only when at least one row has been built.
            readAllTextView.setOnClickListener(commentOnClickListener);
        }
        return commentView;
	}
	
	/**
	 * Sets a long click listener on every comment view
	 * 
	 * @param commentOnLongClickListener Interface definition for a callback to be invoked when a view has been clicked and held.
	 */
    public void setCommentOnLongClickListener(OnLongClickListener commentOnLongClickListener) {
        this.commentOnLongClickListener = commentOnLongClickListener;
    }

	/**
	 * Sets a click listener on every comment view
	 * 
	 * @param commentOnClickListener Interface definition for a callback to be invoked when every comment viewis clicked.
	 */
    public void setCommentOnClickListener(OnClickListener commentOnClickListener) {
        this.commentOnClickListener = commentOnClickListener;
    }

    /**
     * Removes a view from list
     * 
     * @param commentView View to be removed.
     */
	public void removeComment(View commentView){
	        commentsList.removeView(commentView);
    }

	/**
	 * Pressed state changes are ignored by this view.
	 */
    @Override
    public void setPressed(boolean pressed) {
    }

    /**
     * A null URL clears the image; otherwise imageCache wins over imageLoader, and with neither
     * set the view is left unchanged. Both use avatar_run_male_80 as the placeholder.
     */
    public void updateProfilePhoto(ImageView poster, String imageUrl) {
        if (imageUrl == null) {
            poster.setImageDrawable(null);
        } else {
            if (imageCache != null) {
                imageCache.loadImage(poster, imageUrl, R.drawable.avatar_run_male_80);
            } else if (imageLoader != null) {
                imageLoader.loadImage(poster, imageUrl, R.drawable.avatar_run_male_80);
            }
        }
    }
    
    protected String getProfilePhotoUri(ActivityStoryActor actor) {
        // Both sides of the requested image use the pixel size Utils.calculateDpiPixels returns
        // for 60.
        int dpiPixels = Utils.calculateDpiPixels(60);
        if (actor != null) {
            switch (actor.getType()) {
                case USER: {
                    ActivityStoryUserActor user = (ActivityStoryUserActor) actor;
                    ImageUrl imageUrl = user.getProfilePhoto();
                    if (imageUrl != null) {
                        return imageUrl.getCustom(dpiPixels, dpiPixels);
                    }
                    break;
                }
                case PAGE: {
                    ActivityStoryPageActor page = (ActivityStoryPageActor) actor;
                    ImageUrl imageUrl = page.getProfilePhoto();
                    if (imageUrl != null) {
                        return imageUrl.getCustom(dpiPixels, dpiPixels);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Null actors, other actor types and actors without a profile photo all give null, which
        // updateProfilePhoto turns into an empty image.
        return null;
    }

}
