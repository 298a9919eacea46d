/*
 * Inflates the bar's layout into itself and wires the like, comment, share and post buttons to
 * inner listeners. The like state and count are copied from the story and then changed locally on
 * each tap, before the listener is told, so the bar shows the new state at once. Opening a comment
 * shows a hidden input; posting or pressing back closes and empties it. Setters return the bar so
 * calls can be chained, with init last.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.premium.user.UserManager;

/**
 * Like / comment / share bar under a story shown full screen. The bar only reports the user's
 * actions to its listener; the listener talks to the server.
 */
public class ActivityStorySocialBar extends LinearLayout {

    /**
     * Each callback is made after the bar has already updated its own views for that action.
     */
    public interface SocialBarActionListener {
        void onStoryLiked();

        void onStoryUnliked();

        /**
         * The comment field was opened.
         */
        void onCommentClicked();

        void onStoryCommented(String comment);

        void onStoryShared();

        /**
         * Back was pressed while the comment field was open; the field is closed.
         */
        void onBackPressed();

        void onPrivacyError();
    }

    private ImageButton likeButton;
    private android.widget.TextView likeCount;
    private View commentButton;
    private View shareButton;
    private View commentContainer;
    private android.widget.EditText commentField;
    private View postCommentButton;

    private ActivityStory activityStory;
    private SocialBarActionListener actionListener;
    /**
     * Share is shown unless turned off; init applies this again.
     */
    private boolean showShareButton = true;
    /**
     * Local copies of the story's like state and count, changed optimistically by taps.
     */
    private boolean liked;
    private int likes;
    private UserManager userManager;

    public ActivityStorySocialBar(Context context) {
        super(context);
        setupViews(context);
    }

    public ActivityStorySocialBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ActivityStorySocialBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setOrientation(VERTICAL);
        // Attached to this bar as root, so the ids below are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.activity_story_social_bar, this, true);
        likeButton = (ImageButton) findViewById(R.id.social_bar_like_button);
        likeCount = (android.widget.TextView) findViewById(R.id.social_bar_like_count);
        commentButton = findViewById(R.id.social_bar_comment_button);
        shareButton = findViewById(R.id.social_bar_share_button);
        commentContainer = findViewById(R.id.social_bar_comment_container);
        commentField = (android.widget.EditText) findViewById(R.id.social_bar_comment_field);
        postCommentButton = findViewById(R.id.social_bar_post_comment_button);

        likeButton.setOnClickListener(new LikeClickListener());
        commentButton.setOnClickListener(new CommentClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        postCommentButton.setOnClickListener(new PostCommentClickListener());
        // The comment input starts hidden until the comment button is tapped.
        commentContainer.setVisibility(GONE);
    }

    /**
     * Call last, after the story, listener and share option are set.
     */
    public ActivityStorySocialBar init(UserManager userManager) {
        this.userManager = userManager;
        shareButton.setVisibility(showShareButton ? VISIBLE : GONE);
        updateViews();
        return this;
    }

    public ActivityStorySocialBar setActivityStory(ActivityStory activityStory) {
        this.activityStory = activityStory;
        // A null story keeps the previous like state and count, and taps on like are then ignored.
        if (activityStory != null) {
            liked = activityStory.isLikedByCurrentUser();
            likes = activityStory.getLikeCount();
        }
        updateViews();
        return this;
    }

    public ActivityStorySocialBar setActionListener(SocialBarActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public ActivityStorySocialBar setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
        // Applied at once here as well as in init, so the order of this setter does not matter for
        // visibility.
        shareButton.setVisibility(showShareButton ? VISIBLE : GONE);
        return this;
    }

    public void hideShareButton() {
        setShowShareButton(false);
    }

    /**
     * Closes the comment field if it is open.
     *
     * @return true when the press was used to close the comment field
     */
    public boolean onBackPressed() {
        // Only an open comment field consumes back; otherwise the caller handles the press.
        if (commentContainer.getVisibility() == VISIBLE) {
            closeComment();
            if (actionListener != null) {
                actionListener.onBackPressed();
            }
            return true;
        }
        return false;
    }

    private void closeComment() {
        // Emptied so an unposted comment does not reappear the next time the field opens.
        commentField.setText("");
        commentContainer.setVisibility(GONE);
    }

    private void updateViews() {
        likeButton.setSelected(liked);
        // Zero likes shows no number rather than 0.
        likeCount.setText(likes > 0 ? String.valueOf(likes) : "");
    }

    private class LikeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a story or a listener the tap changes nothing, neither the state nor the
            // count.
            if (activityStory == null || actionListener == null) {
                return;
            }
            liked = !liked;
            // Clamped at zero: a story marked liked with a count of 0 stays at 0 when unliked,
            // since 0 - 1 becomes 0.
            likes = Math.max(0, likes + (liked ? 1 : -1));
            updateViews();
            if (liked) {
                actionListener.onStoryLiked();
            } else {
                actionListener.onStoryUnliked();
            }
        }
    }

    private class CommentClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Opening works without a listener; only the notice is skipped.
            commentContainer.setVisibility(VISIBLE);
            commentField.requestFocus();
            if (actionListener != null) {
                actionListener.onCommentClicked();
            }
        }
    }

    private class PostCommentClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Spaces alone count as empty: the tap is ignored and the field stays open.
            String comment = commentField.getText().toString().trim();
            if (comment.isEmpty()) {
                return;
            }
            // The text was read above, so clearing the field first does not change what the
            // listener gets.
            closeComment();
            if (actionListener != null) {
                actionListener.onStoryCommented(comment);
            }
        }
    }

    private class ShareClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Share only reports the tap; the bar keeps no share state.
            if (actionListener != null) {
                actionListener.onStoryShared();
            }
        }
    }
}
