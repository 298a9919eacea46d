/*
 * Binds the social part of a workout detail list (like button and count text, comment list,
 * comment entry row, share and options buttons) from a WorkoutDetailSocialModel, and turns each
 * tap into an event posted on the module helper's event bus. The constructor inflates the layout
 * and looks up every view once. onBind then sets visibility, icons and fresh listeners for each
 * model it gets. The comment entry row and the social button strip are swapped as a pair: each
 * switch hides one and shows the other, and the soft keyboard is shown or hidden with the row. The
 * model's showCommentRow flag records which of the two is open, so a later bind can restore it.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.event.CommentItemOnClickEvent;
import com.velvadex.android.workout.event.CommentItemOnLongClickEvent;
import com.velvadex.android.workout.event.LikeOnClickEvent;
import com.velvadex.android.workout.event.LikeTextOnClickEvent;
import com.velvadex.android.workout.event.PostCommentOnClickEvent;
import com.velvadex.android.workout.event.PrivacyErrorEvent;
import com.velvadex.android.workout.event.ShareButtonOnClickEvent;
import com.velvadex.android.workout.event.SocialCommentRowVisibilityEvent;
import com.velvadex.android.workout.event.SocialOptionOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailSocialModel;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.privacy.Privacy;

public class WorkoutDetailSocialViewHolder extends WorkoutDetailViewHolder
{
    private View likeTextSeparator;
    private TextView emptySocialText;
    private ImageButton shareButton;
    private Button postCommentButton;
    /**
     * Shown in place of postCommentRow: every switch in this class sets one VISIBLE and the other
     * GONE.
     */
    private View socialButtons;
    private ImageView optionsButton;
    private TextView likeText;
    private View socialContent;
    private ImageButton likeButton;
    private EditText commentField;
    private CommentsView commentsView;
    private View postCommentRow;
    private ImageButton commentButton;
    private View socialBar;

    /**
     * Inflates with attachToRoot false, so the parent only lends layout params and the list adds
     * the view itself; every view is then looked up once here so binds never search the tree.
     */
    protected WorkoutDetailSocialViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_social, parent, false), moduleHelper);
        this.socialContent = itemView.findViewById(R.id.social_content);
        this.socialBar = itemView.findViewById(R.id.social_bar);
        this.likeButton = (ImageButton) itemView.findViewById(R.id.like_button);
        this.emptySocialText = (TextView) itemView.findViewById(R.id.empty_social_text);
        this.likeText = (TextView) itemView.findViewById(R.id.likes_text);
        this.likeTextSeparator = itemView.findViewById(R.id.likes_text_separator);
        this.commentsView = (CommentsView) itemView.findViewById(R.id.comments_view);
        this.shareButton = (ImageButton) itemView.findViewById(R.id.share_button);
        this.commentButton = (ImageButton) itemView.findViewById(R.id.comment_button);
        this.postCommentRow = itemView.findViewById(R.id.postCommentRow);
        this.socialButtons = itemView.findViewById(R.id.social_buttons);
        this.commentField = (EditText) itemView.findViewById(R.id.socialCommentField);
        this.postCommentButton = (Button) itemView.findViewById(R.id.socialPostCommentButton);
        this.optionsButton = (ImageView) itemView.findViewById(R.id.optionsButton);
        // Must run after commentsView is assigned above and after super has set up the module
        // helper, since it reads both.
        initCommentsView();
    }

    @Override
    protected void onBind(Object model)
    {
        // Any other model type, or null, hides the whole row instead of binding it.
        if (model != null && model instanceof WorkoutDetailSocialModel)
        {
            WorkoutDetailSocialModel socialModel = (WorkoutDetailSocialModel) model;
            // Listeners are built again on every bind because like and comment listeners keep this
            // model's privacy level and liked state, so a recycled holder never acts on an older
            // model.
            postCommentButton.setOnClickListener(new MyOnPostCommentClickListener());
            likeButton.setOnClickListener(new MyOnLikeClickListener(socialModel.getUserPrivacyLevel(), socialModel.isLikedByUser()));
            commentButton.setOnClickListener(new MyOnCommentClickListener(socialModel.getUserPrivacyLevel(), socialModel));
            shareButton.setOnClickListener(new MyShareButtonClickListener());
            optionsButton.setOnClickListener(new MyOnOptionsClickListener());
            likeText.setOnClickListener(new MyOnLikeTextClickListener());
            Context context = itemView.getContext();
            // When social display is off, only the bar is hidden; socialContent keeps whatever
            // visibility it had before.
            if (socialModel.shouldDisplaySocial())
            {
                showView(itemView);
                socialContent.setVisibility(View.VISIBLE);
                socialBar.setVisibility(View.VISIBLE);
                if (socialModel.isLikedByUser())
                {
                    likeButton.setImageResource(R.drawable.like_icon_active);
                    likeButton.setContentDescription(context.getString(R.string.likeButtonPressedContentDescription));
                }
                else
                {
                    likeButton.setImageResource(R.drawable.like_icon);
                    likeButton.setContentDescription(context.getString(R.string.likeButtonContentDescription));
                }


                // With no likes and no comments, a single empty-state text replaces the content
                // block.
                if (socialModel.getLikesCount() == 0 && socialModel.getCommentsCount() == 0)
                {
                    emptySocialText.setVisibility(View.VISIBLE);
                    socialContent.setVisibility(View.GONE);
                }
                else
                {
                    emptySocialText.setVisibility(View.GONE);
                    socialContent.setVisibility(View.VISIBLE);
                    if (socialModel.getLikesCount() > 0)
                    {
                        likeText.setText(socialModel.getLikeString());
                        likeText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // The separator is also hidden here, and the combined check below sets it
                        // again anyway.
                        likeText.setVisibility(View.GONE);
                        likeTextSeparator.setVisibility(View.GONE);
                    }

                    if (socialModel.getCommentsCount() > 0)
                    {
                        commentsView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        commentsView.setVisibility(View.GONE);
                    }

                    // The separator only sits between the like text and the comments, so it needs
                    // both; for example 3 likes and 0 comments leaves it GONE.
                    if (socialModel.getLikesCount() > 0 && socialModel.getCommentsCount() > 0)
                    {
                        likeTextSeparator.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        likeTextSeparator.setVisibility(View.GONE);
                    }
                }

                // Sharing is offered only on the user's own workout.
                shareButton.setVisibility(socialModel.isUserWorkout() ? View.VISIBLE : View.GONE);
                // Comments are drawn only once the model has them loaded; until then, and when the
                // count is 0, the view shows its loading state.
                if (socialModel.getCommentsCount() > 0 && socialModel.hasCommentsLoaded())
                {
                    commentsView.showLoading(false);
                    commentsView.populateComments(socialModel.getComments());
                }
                else
                {
                    commentsView.showLoading(true);
                }

                // Closes the entry row only if it is open now but the model says it should not be,
                // so the keyboard is hidden and the closed event is posted once rather than on
                // every bind.
                if (!socialModel.showCommentRow() && postCommentRow.getVisibility() == View.VISIBLE)
                {
                    InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);
                    postCommentRow.setVisibility(View.GONE);
                    socialButtons.setVisibility(View.VISIBLE);
                    getModuleHelper().getEventBus().post(new SocialCommentRowVisibilityEvent(false));
                }
                else if (socialModel.showCommentRow())
                {
                    // Reopens the row after a rebind, for example when the list recycles this
                    // holder while the user is typing.
                    postCommentRow.setVisibility(View.VISIBLE);
                    socialButtons.setVisibility(View.GONE);
                    commentField.requestFocus();
                }

            }
            else
            {
                socialBar.setVisibility(View.GONE);
            }

            // This check runs even when social display is off, so a pending focus request is still
            // honoured.
            if (socialModel.isFocusOnComment())
            {
                showCommentField(socialModel.getUserPrivacyLevel());
                // Clearing the one-shot focus flag stops the keyboard from being forced open again
                // on the next bind, while setting showCommentRow keeps the row open across later
                // binds.
                socialModel.setFocusOnComment(false);
                socialModel.setShowCommentRow(true);
            }
        }
        else
        {
            // Hidden rather than left showing stale data from the holder's last model.
            hideView(itemView);
        }
    }

    private void initCommentsView()
    {
        commentsView.setCommentOnLongClickListener(new MyCommentItemOnLongClickListener());
        commentsView.setCommentOnClickListener(new MyCommentItemOnClickListener());
        // Comment avatars and images load through the shared image cache from the module helper.
        commentsView.setImageCache(getModuleHelper().getImageCache());
    }

    /**
     * For a PRIVATE user, only a privacy error event is posted and the row stays as it is; any
     * other level focuses the field, forces the keyboard open and swaps the buttons for the entry
     * row.
     */
    private void showCommentField(Privacy.Level privacyLevel)
    {
        if (privacyLevel == Privacy.Level.PRIVATE)
        {
            getModuleHelper().getEventBus().post(new PrivacyErrorEvent());
        }
        else
        {
            commentField.requestFocus();
            getModuleHelper().getInputMethodManager().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            socialButtons.setVisibility(View.GONE);
            postCommentRow.setVisibility(View.VISIBLE);
        }
    }

    private class MyOnLikeTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
         getModuleHelper().getEventBus().post(new LikeTextOnClickEvent());
        }
    }

    private class MyOnOptionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getModuleHelper().getEventBus().post(new SocialOptionOnClickEvent());
        }
    }

    /**
     * Updates the icon at once, before any reply to the posted event, using the liked state
     * captured at bind time; the next bind sets the icon from the model again.
     */
    private class MyOnLikeClickListener implements View.OnClickListener
    {
        private Privacy.Level privacyLevel;
        private boolean isLikedByUser;

        MyOnLikeClickListener(Privacy.Level privacyLevel, boolean isLikedByUser)
        {
            this.privacyLevel = privacyLevel;
            this.isLikedByUser = isLikedByUser;
        }

        @Override
        public void onClick(View view)
        {
            // A PRIVATE user's icon is left unchanged, but the like event is still posted below
            // for handlers to deal with.
            if (privacyLevel != Privacy.Level.PRIVATE)
            {
                if (isLikedByUser)
                {
                    likeButton.setImageResource(R.drawable.like_icon);
                }
                else
                {
                    likeButton.setImageResource(R.drawable.like_icon_active);
                }
            }
            getModuleHelper().getEventBus().post(new LikeOnClickEvent());
        }
    }

    /**
     * Holds the model so the open row can be written back to it and survive a rebind.
     */
    private class MyOnCommentClickListener implements View.OnClickListener
    {
        private Privacy.Level privacyLevel;
        private WorkoutDetailSocialModel socialModel;

        MyOnCommentClickListener(Privacy.Level privacyLevel, WorkoutDetailSocialModel socialModel)
        {
            this.privacyLevel = privacyLevel;
            this.socialModel = socialModel;
        }

        @Override
        public void onClick(View view)
        {
            showCommentField(privacyLevel);
            // Announces that the entry row is open and marks it on the model, so onBind keeps it
            // shown.
            getModuleHelper().getEventBus().post(new SocialCommentRowVisibilityEvent(true));
            socialModel.setShowCommentRow(true);
        }
    }

    /**
     * Closes the row and keyboard on every tap, even when the field is blank; only a non-blank
     * comment is sent.
     */
    private class MyOnPostCommentClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);

            postCommentRow.setVisibility(View.GONE);
            socialButtons.setVisibility(View.VISIBLE);
            getModuleHelper().getEventBus().post(new SocialCommentRowVisibilityEvent(false));

            // The text is read before the field is cleared; the untrimmed text is posted, and trim
            // is used only to skip blank input such as "   ".
            String commentText = commentField.getText().toString();
            // The comment list shows loading until a later bind supplies loaded comments.
            commentsView.showLoading(true);
            if (!commentText.trim().isEmpty())
            {
                commentField.setText("");
                getModuleHelper().getEventBus().post(new PostCommentOnClickEvent(commentText));
            }
        }
    }

    /**
     * Each comment row's tag is expected to be its ActivityStory, and any other tag fails the
     * cast; the row view goes with the event so a handler can place a menu by it.
     */
    private class MyCommentItemOnLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            ActivityStory commentStory = (ActivityStory) v.getTag();
            getModuleHelper().getEventBus().post(new CommentItemOnLongClickEvent(commentStory, v));
            // Returning false reports the long press as not consumed, so the framework treats it
            // as unhandled.
            return false;
        }
    }

    /**
     * Reads the story from the tapped row's tag in the same way as the long-press listener.
     */
    private class MyCommentItemOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ActivityStory commentStory = (ActivityStory) v.getTag();
            getModuleHelper().getEventBus().post(new CommentItemOnClickEvent(commentStory));
        }
    }

    private class MyShareButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            getModuleHelper().getEventBus().post(new ShareButtonOnClickEvent());
        }
    }
}
