/*
 * Shows one activity story, with its comments, on a screen of its own. The fragment runs in one of
 * two modes, chosen by its arguments. If the arguments carry a story ref, it shows a loading
 * placeholder, fetches the story in onStartSafe, opens either the workout detail or a new instance
 * of this fragment with the full story, and then finishes. If the arguments carry a full story, it
 * builds the feed item and view holder that match the story's type and wires up the comment field,
 * the comments list and the image loading. User actions go through inner listener and callback
 * classes: posting and deleting comments, story and comment option dialogs, reporting, deleting
 * the story or its workout, editing a workout and changing privacy. Results that change the story
 * are sent back to the caller as an Intent holding the story and its list position.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryRef;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.VideoAttachment;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;
import javax.inject.Provider;

public class ActivityStoryFragment extends BaseFragment
{
    /**
     * The presence of this key selects the fetch-by-reference mode in both onCreateViewSafe and
     * onStartSafe. Only the two-argument createArgs writes it.
     */
    private static final String REF = "ref";
    public static final String STORY = "story";
    public static final String TRACKING_ID = "tracking_id";
    public static final String STORY_POSITION = "position";
    public static final String COMMENTING = "commenting";
    public static final String FEED_VARIANT_ID = "feed_variant_id";
    public static final String FEED_TYPE = "feed_type";

    /**
     * Items are taken from these providers only in onCreateViewSafe, and only the provider that
     * matches the story's object type is used.
     */
    @Inject Provider<WorkoutFeedItem> workoutItemProvider;
    @Inject Provider<FriendshipItem> friendshipItemProvider;
    @Inject Provider<StatusPostItem> statusPostItemProvider;
    @Inject Provider<GroupLeaderboardItem> leaderboardItemProvider;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject UserManager userManager;
    @Inject LikeCommentHelper likeCommentHelper;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    /**
     * This handler reports a failed story fetch. The separate exceptionHandler field is used by
     * the workout privacy task.
     */
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject ModerationManager moderationManager;
    @Inject ModerationHelper moderationHelper;
    @Inject WorkoutConverter workoutConverter;
    @Inject WorkoutManager workoutManager;
    @Inject RouteManager routeManager;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;
    /**
     * The comments view and MyImageLoader share this activity-scoped cache, so every image on the
     * screen loads through one cache.
     */
    @ForActivity @Inject ImageCache imageCache;

    private EditText commentField;
    private ScrollView scrollView;
    /**
     * The feed item for the displayed story. It is set only in story mode and stays null while a
     * ref is being fetched.
     */
    private FeedItem item;
    private CommentsView commentsView;
    /**
     * Read from the STORY argument. With ref-only arguments the key is absent and this stays null,
     * but the listeners that read it are only created in story mode.
     */
    private ActivityStory story;
    /**
     * When true, the keyboard opens on the first resume. It is then cleared, so later resumes
     * leave the keyboard alone.
     */
    private boolean commenting;
    /**
     * The story's index in the caller's list. It is echoed back in result intents so the caller
     * knows which row changed or was removed.
     */
    private int position;
    private String trackingId;
    private String feedVariantId;
    private String feedType;

    /**
     * Non-null while an edit load is running. The story options listener starts no second edit
     * while it is set, and onFinally clears it.
     */
    private MyEditWorkoutTask myEditWorkoutTask;
    private MyUpdateWorkoutPrivacyTask myUpdateWorkoutPrivacyTask;

    /**
     * Created only in story mode. With ref-only arguments COMMENTING is absent, so getBoolean
     * returns false and onResumeSafe never reaches this null handler.
     */
    private Handler handler;
    ActivityStoryFragment self;

    /**
     * Set after a comment is posted successfully. Once set it stays true, so every later comments
     * load scrolls to the bottom.
     */
    boolean scollToBottom = false;
    /**
     * Debounces onDetailClick so that repeated taps open the detail screen only once. It is reset
     * in onResumeSafe and after an attachment is opened.
     */
    private boolean storyClicked = false;

    @Inject
    public ActivityStoryFragment() {
    }

    /**
     * Arguments for ref mode. COMMENTING, STORY_POSITION and the tracking strings are absent, so
     * onCreateViewSafe reads false, 0 and null for them.
     */
    public static Bundle createArgs(ActivityStoryRef storyRef, String feedType)
    {
        Bundle args = new Bundle();
        args.putParcelable(REF, storyRef);
        args.putString(FEED_TYPE, feedType);

        return args;
    }

    /**
     * Arguments for story mode, where the full story is available and no fetch is needed.
     */
    public static Bundle createArgs(ActivityStory story, boolean commenting, int position, String trackingId,
                                    String feedVariantId, String feedType)
    {
        Bundle args = new Bundle();
        args.putParcelable(STORY, story);
        args.putBoolean(COMMENTING, commenting);
        args.putInt(STORY_POSITION, position);
        args.putString(TRACKING_ID, trackingId);
        args.putString(FEED_VARIANT_ID, feedVariantId);
        args.putString(FEED_TYPE, feedType);

        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Activity_Story";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        Bundle args = getArguments();
        // Without arguments there is nothing to show, so no view is created.
        if(args == null)
        {
            return null;
        }

        // Sets the default title first. In story mode, the title may be replaced later by the
        // item's own title.
        getHostActivity()
                .setContentTitle(R.string.activityFeed);

        // All keys are read in both modes. Missing keys come back as null, false or 0.
        story = args.getParcelable(STORY);
        commenting = args.getBoolean(COMMENTING);
        position = args.getInt(STORY_POSITION);
        trackingId = args.getString(TRACKING_ID);
        feedVariantId = args.getString(FEED_VARIANT_ID);
        feedType = args.getString(FEED_TYPE);

        if(args.containsKey(REF))
        {
            // Placeholder while the story is fetched
            view = new LoadingItemViewHolder(container).getItemView();
        }
        else
        {
            FeedItemViewHolder viewHolder;

            // The story's object type selects both the item and its view holder. For example, a
            // STATUS story gets a StatusPostItem and its ViewHolder. Any other type returns no
            // view.
            switch(story.getObject().getType())
            {
                case WORKOUT:
                    item = workoutItemProvider.get();
                    viewHolder = new WorkoutFeedItem.ViewHolder(container, true);
                    view = viewHolder.getItemView();
                    break;
                case USER:
                    item = friendshipItemProvider.get();
                    viewHolder = new FriendshipItem.ViewHolder(container, true);
                    view = viewHolder.getItemView();
                    break;
                case STATUS:
                    item = statusPostItemProvider.get();
                    viewHolder = new StatusPostItem.ViewHolder(container, true);
                    view = viewHolder.getItemView();
                    break;
                case GROUP_LEADERBOARD:
                    item = leaderboardItemProvider.get();
                    viewHolder = new GroupLeaderboardItem.ViewHolder(container, true, activityTypeManagerHelper);
                    view = viewHolder.getItemView();
                    break;
                default:
                    return null;
            }

            // Routes every image load made by the holder through this fragment's imageCache.
            viewHolder.setImageLoader(new MyImageLoader());

            // MyFeedItemListener sends the item's clicks and refresh events back to this fragment.
            // Tracking and feed values are passed through for analytics.
            item.init(story, true, new MyFeedItemListener(), trackingId, feedVariantId);
            item.setFeedType(feedType);
            item.setPosition(position);
            viewHolder.setFeedItem(item);

            // A content title of 0 means the item has no title of its own, so the generic feed
            // title is kept.
            getHostActivity().setContentTitle(item.getContentTitle() != 0 ? item.getContentTitle() : R.string.activityFeed);

            // Each layout selected above must contain these ids. findViewById returns null for a
            // missing id, and the calls that follow would then fail.
            scrollView = (ScrollView) view.findViewById(R.id.scrollView);

            Button commentPostButton = (Button) view.findViewById(R.id.postCommentButton);
            commentPostButton.setOnClickListener(new MyCommentPostClickListener());

            commentField = (EditText) view.findViewById(R.id.commentField);

            commentsView = (CommentsView) view.findViewById(R.id.commentView);
            commentsView.setCommentOnLongClickListener(new MyCommentOnLongClickListener());
            commentsView.setImageCache(imageCache);

            // The handler is created here, on the thread that builds the view. onResumeSafe posts
            // the keyboard request through it.
            handler = new Handler();

            self = this;
        }

        return view;
    }

    @Override
    public void onStartSafe()
    {
        Bundle args = getArguments();
        if(args == null || args.isEmpty())
        {
            return;
        }

        // Each start in ref mode triggers a fetch. FetchActivityStoryCallback then replaces this
        // fragment and finishes it.
        if(args.containsKey(REF))
        {
            activityStoryManager.fetchActivityStory((EntityRef) args.getParcelable(REF), new FetchActivityStoryCallback());
        }
    }

    @Override
    public void onResumeSafe()
    {
        storyClicked = false;

        // Runs only for a story opened with commenting set. The keyboard is shown 100 ms later
        // through the handler.
        if(commenting)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
                    commentField.requestFocus();
                }
            }, 100);
            commenting = false;
        }
    }

    @Override
    public void onStopSafe()
    {
        // Cancels any pending privacy update and drops the reference, so the next privacy choice
        // starts a fresh task.
        if (myUpdateWorkoutPrivacyTask != null)
        {
            myUpdateWorkoutPrivacyTask.cancel();
            myUpdateWorkoutPrivacyTask = null;
        }
    }

    protected void handleImage()
    {
        // Only the first attachment is looked at. A photo opens the photo viewer, and a video
        // plays only when its status is READY. Any other attachment opens nothing, but the click
        // guard is still reset. With no attachments, storyClicked is left unchanged.
        if (story.getAttachmentCount() > 0)
        {
            Attachment attachment = story.getAttachment(0);

            if (attachment.getType() == Attachment.Type.PHOTO)
            {
                Bundle args = PhotoViewerFragment.createArgs(story,false,null);
                getHostActivity().show(PhotoViewerFragment.class,args);
            }
            else if (attachment.getType() == Attachment.Type.VIDEO && attachment.getStatus() == Attachment.Status.READY)
            {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                VideoPlayerActivity.start(getActivity(),videoAttachment.getProviderId());
            }

            storyClicked = false;
        }
    }

    private class MyCommentPostClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Hides the keyboard before the text is read and sent.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);

            String commentText = commentField.getText().toString();
            // The field is cleared before the request returns. If the create fails, the typed text
            // is put back.
            commentField.setText("");
            likeCommentHelper.createComment(commentText, story, new CreateCommentCallback(commentText));

            // The commented event is sent as soon as the request is issued, before it is known
            // whether the comment was created.
            activityFeedAnalyticsHelper.getBuilder()
                    .setTrackingId(trackingId)
                    .setFeedVariantId(feedVariantId)
                    .setActivityStory(story)
                    .setFeedProperties(feedType, position)
                    .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_story_commented", story.getId(), ActivityStoryFragment.class.getName())
                    .build().send();
        }
    }

    private class MyFeedItemListener implements FeedItem.FeedItemListener
    {
        @Override
        public void onUserClicked(EntityRef user)
        {
            getHostActivity().show(ProfileFragment.class,
                    ProfileFragment.createArgs(user), false);
        }

        @Override
        public boolean onStoryClicked(FeedItem item, View view)
        {
            // The comment button opens the keyboard. Every click returns true, so the item treats
            // each one as handled.
            if (view.getId() == R.id.comment_button)
            {
                openKeyboard();
                return true;
            }

            return true;
        }

        @Override
        public void onImageClick()
        {
            handleImage();
        }

        @Override
        public void onImageClick(FeedItem item)
        {
            handleImage();
        }

        @Override
        public void onLikesClicked(ActivityStory story)
        {
            getHostActivity()
                    .show(LikeSummaryFragment.class,
                            LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        @Override
        public void onStoryRefresh(int position, ActivityStory story)
        {
            // Stores the refreshed story and its position as an OK result for the caller. The
            // fragment stays open.
            Intent result = new Intent();
            result.putExtra(STORY, story);
            result.putExtra(STORY_POSITION, position);
            setResult(Activity.RESULT_OK, result);
        }

        @Override
        public void onDetailClick(FeedItem item)
        {
            // The first tap sets the guard. For a non-workout story, nothing opens and the guard
            // stays set until the next resume.
            if (!storyClicked)
            {
                storyClicked = true;

                if(story.getObject().getType() == ActivityStoryObject.Type.WORKOUT)
                {
                    ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) story.getObject();
                    HostActivity.show(getHostActivity(), WorkoutDetailFragment.class,
                            WorkoutDetailFragment.createAgs(object.getWorkoutRef()), false);
                }
            }
        }

        /**
         * Share, remove and empty-feed events need no action for a single story, so these handlers
         * are empty.
         */
        @Override
        public void onShareClicked(FeedItem item, View view)
        {

        }

        @Override
        public void onShareClicked(FeedItem item)
        {

        }

        @Override
        public void onOptionClicked(FeedItem item)
        {
            // Uses the options list the item supplies. MyStoryOptionsListener interprets the
            // chosen index.
            StoryOptionsDialog dialog = new StoryOptionsDialog();
            dialog.init(new MyStoryOptionsListener(), item.getStory().getActor(), item.getStory(), item.getOptionsListId());
            dialog.show(getFragmentManager(), "CommentOptionsDialog");
        }

        @Override
        public void onRemoveItem(FeedItem item)
        {
        }

        @Override
        public void onFeedEmpty()
        {

        }

        @Override
        public void onCommentClicked(FeedItem item, ActivityStory comment)
        {
            // Tapping a comment offers options only when someone other than the current user wrote
            // it. Your own comments get options only by long press, through showCommentDialog.
            if (!comment.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
            {
                StoryOptionsDialog dialog = new StoryOptionsDialog();
                dialog.init(new MyStoryOptionsListener(), item.getStory().getActor(), comment, R.array.story_options_third_party);
                dialog.show(getFragmentManager(), "CommentDialog");
            }
        }

        @Override
        public void onPrivacyClicked(FeedItem item)
        {
            PrivacyDialog privacyDialog = PrivacyDialog.newInstance();

            // The listener is chosen by object type. Status privacy is patched on the story, while
            // workout privacy is updated on the workout in a background task. For other types, the
            // dialog is shown with no listener set.
            if (story.getObject().getType() == ActivityStoryObject.Type.STATUS)
            {
                ActivityStoryStatusObjectImpl statusObject = (ActivityStoryStatusObjectImpl) story.getObject();
                privacyDialog.setListener(new StatusPrivacyClickListener(item));
            }
            else if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT)
            {
                ActivityStoryWorkoutObjectImpl workoutObject = (ActivityStoryWorkoutObjectImpl) story.getObject();
                privacyDialog.setListener(new WorkoutPrivacyClickListener(item));
            }

            privacyDialog.show(getFragmentManager(), "PrivacyDialog");
        }

        @Override
        public void onPrivacyError()
        {
            PrivacyErrorDialog privacyErrorDialog = new PrivacyErrorDialog();
            privacyErrorDialog.show(getFragmentManager(), "PrivacyErrorDialog");
        }

        @Override
        public void onCommentsLoaded()
        {
            // post defers the scroll until the comments have been laid out, so fullScroll reaches
            // the real bottom.
            if (scollToBottom)
            {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * Shows the keyboard and focuses the field, then scrolls to the bottom 100 ms later so the
     * field ends up in view.
     */
    private void openKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
        commentField.requestFocus();
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Keeps the posted text so that it can be put back if creating the comment fails.
     */
    private class CreateCommentCallback implements CreateCallback<ActivityStory>
    {
        private final String commentText;

        CreateCommentCallback(String commentText)
        {
            this.commentText = commentText;
        }

        @Override
        public void onCreated(ActivityStory entity, UaException error)
        {
            if(error == null)
            {
                // Sets the flag read by onCommentsLoaded before asking the item to refresh its
                // story.
                scollToBottom = true;
                item.refreshStory();
            }
            else
            {
                MmfLogger.error("Failed to create comment.", error);
                // The text is restored only if the field is still empty. For example, if "nice"
                // fails to post while the field is empty, "nice" returns. If the user has already
                // typed "ok", the field keeps "ok".
                if (commentField.getText().length() == 0)
                {
                    commentField.setText(commentText);
                }
            }
        }
    }

    private class MyCommentOnLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            showCommentDialog(v);

            // Returning false leaves the long press unconsumed, so the view may still deliver its
            // regular click.
            return false;
        }
    }

    private class MyCommentOptionsListener implements CommentOptionsDialog.CommentOptionListener
    {
        /**
         * Click event fired when user selects an option from the dialog.
         *
         * @param option      The index of the selected option
         */
        @Override
        public void onResult(int option, View view)
        {
            // Each view's tag holds its comment story. Indexes 0 and 3 delete the comment and
            // index 2 reports it. Any other index does nothing. The comment is removed from the
            // list before the server answers, and a failed delete is only logged.
            switch (option)
            {
                case 0:
                    // Pass in the selected activity story
                    commentsView.removeComment(view);
                    likeCommentHelper.deleteComment(((ActivityStory) view.getTag()), new DeleteCommentCallback());
                    break;
                case 2:
                    commentsView.removeComment(view);
                    // The comment id is recorded before the confirm dialog opens, so it is
                    // recorded even if the user cancels the report.
                    moderationHelper.addComment(((ActivityStory) view.getTag()).getId());
                    // This reports the selected comment.
                    reportContent((ActivityStory) view.getTag());
                    break;
                case 3:
                    // Pass in the selected activity story
                    commentsView.removeComment(view);
                    likeCommentHelper.deleteComment(((ActivityStory) view.getTag()), new DeleteCommentCallback());
                    break;
            }
        }
    }

    private void deleteStory(ActivityStory story)
    {
        activityStoryManager.deleteStory(story.getRef(), new DeleteActivityStoryCallback());
    }

    /**
     * On success the item refreshes its story, so the comment list is reloaded from the server.
     */
    private class DeleteCommentCallback implements DeleteCallback<EntityRef<ActivityStory>>
    {
        @Override
        public void onDeleted(EntityRef<ActivityStory> ref, UaException e)
        {
            if (e == null)
            {
                MmfLogger.debug("Comment deleted");
                item.refreshStory();
            }
            else
            {
                MmfLogger.error("Failed to delete comment.", e);
            }
        }
    }

    private class FetchActivityStoryCallback implements FetchCallback<ActivityStory>
    {
        @Override
        public void onFetched(ActivityStory entity, UaException e)
        {
            // The fetch may complete after the fragment has been detached. In that case nothing is
            // shown and the fragment does not finish.
            if(isAdded())
            {
                if(e != null)
                {
                    uaExceptionHandler.handleException(e);
                    finish();
                }
                else
                {
                    // A workout story opens its workout detail. Any other story reopens this
                    // fragment in story mode with commenting false and position 0. In both cases
                    // this placeholder then finishes.
                    switch(entity.getObject().getType())
                    {
                        case WORKOUT:
                            getHostActivity().show(WorkoutDetailFragment.class,
                                    WorkoutDetailFragment.createAgs( ((ActivityStoryWorkoutObject)entity.getObject()).getWorkoutRef() ), false);
                            break;
                        default:
                            getHostActivity().show(ActivityStoryFragment.class, createArgs(entity, false, 0, trackingId, feedVariantId, feedType));
                            break;
                    }

                    finish();
                }
            }
        }
    }

    private class DeleteActivityStoryCallback implements DeleteCallback<EntityRef<ActivityStory>>
    {
        @Override
        public void onDeleted(EntityRef<ActivityStory> ref, UaException e)
        {
            // RESULT_FIRST_USER tells the caller that the story at this position was deleted. On
            // failure the error is logged and the fragment stays open.
            if(e == null)
            {
                Intent result = new Intent();
                result.putExtra(STORY, story);
                result.putExtra(STORY_POSITION, position);
                setResult(Activity.RESULT_FIRST_USER, result);
                finish();
            }
            else
            {
                MmfLogger.error("Failed to delete activityStory.", e);
            }
        }
    }

    private void showCommentDialog(View v)
    {
        // The comment author is checked first. Your own comment gets comment_options. A comment by
        // someone else on your story gets story_comment_options. Anything else gets the
        // third-party list.
        int optionsAvailable = R.array.story_comment_options_third_party;
        ActivityStory comment = (ActivityStory) v.getTag();

        if (comment.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            optionsAvailable = R.array.comment_options;
        }
        else if (story.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            optionsAvailable = R.array.story_comment_options;
        }

        CommentOptionsDialog dialog = new CommentOptionsDialog();
        dialog.init(new MyCommentOptionsListener(), v, story.getActor(), comment, optionsAvailable);
        dialog.show(getFragmentManager(), "CommentOptionsDialog");
    }

    private class MyStoryOptionsListener implements StoryOptionsDialog.StoryOptionListener
    {

        /**
         * Click event fired when user selects an option from the dialog.
         *
         * @param option The index of the selected option
         */
        @Override
        public void onResult(int option, ActivityStory story)
        {
            // The meaning of each index depends on the options list the dialog was built with.
            // Indexes 0 and 2 delete the story, 1 edits a workout story, 7 reports the story and 3
            // deletes the workout behind it.
            switch (option)
            {
                case 0:
                case 2:
                    ActivityStoryFragment.this.deleteStory(story);
                    break;
                case 1:
                    if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT)
                    {
                        // Only one edit load runs at a time. A second choice made while one is
                        // running is ignored.
                        if (myEditWorkoutTask == null)
                        {
                            myEditWorkoutTask = new MyEditWorkoutTask();
                            myEditWorkoutTask.execute(story);
                        }
                    }
                    break;
                case 7:
                    moderationHelper.addStory(story.getRef().getId());
                    reportContent(story);
                    break;
                case 3:
                    ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) story.getObject();
                    workoutManager.deleteWorkout(object.getWorkoutRef(), new MyDeleteCallback(story.getId()));
                    break;
            }
        }
    }

    private void reportContent(final ActivityStory story)
    {
        // The report is sent once the user confirms it
        ReportContentDialogFragment dialog = ReportContentDialogFragment.newInstance(false);
        dialog.setListener(new ReportContentDialogFragment.ReportContentDialogFragmentListener()
        {
            @Override
            public void onCancel()
            {
            }

            @Override
            public void onReport()
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_story_flagged", story.getId());
                moderationManager.flagEntity(story.getRef(), new MyModerationCallback(story));
            }
        });
        dialog.show(getFragmentManager(), "ReportContentDialogFragment");
    }

    /**
     * Used only to log a failed report. A success produces no visible change.
     */
    private class MyModerationCallback implements CreateCallback<ModerationAction>
    {
        private ActivityStory story;

        protected MyModerationCallback(ActivityStory story)
        {
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction entity, UaException error)
        {
            if (error != null)
            {
                MmfLogger.error("Failed to report content.", error);
            }
        }
    }

    /**
     * A successful workout delete returns the same RESULT_FIRST_USER result as a story delete. A
     * failure shows an alert, and the fragment stays open.
     */
    private class MyDeleteCallback implements DeleteCallback<WorkoutRef>
    {
        private String storyId = "";

        protected MyDeleteCallback(String storyId)
        {
            this.storyId = storyId;
        }

        @Override
        public void onDeleted(WorkoutRef workoutRef, UaException e)
        {
            if (e == null)
            {
                Intent result = new Intent();
                result.putExtra(STORY, story);
                result.putExtra(STORY_POSITION, position);
                setResult(Activity.RESULT_FIRST_USER, result);
                finish();
            }
            else
            {
                MmfLogger.error("Workout delete failed: ", e);
                AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();
            }
        }
    }

    /**
     * Loads the workout, its route if it has one, and its activity type, then converts them to a
     * WorkoutInfo for the edit screen. type is written in onExecute and read in onPostExecute.
     */
    private class MyEditWorkoutTask extends ExecutorTask<ActivityStory, Void, WorkoutInfo>
    {
        ActivityType type;

        @Override
        protected WorkoutInfo onExecute(ActivityStory... input)
        {
            WorkoutInfo workoutInfo = null;
            // Any UaException thrown by these fetches returns null, which makes onPostExecute skip
            // opening the editor.
            try
            {
                Workout workout = workoutManager.fetchWorkout(((ActivityStoryWorkoutObject) input[0]
                        .getObject()).getWorkoutRef(), true);
                Route route = null;
                if (workout.getRouteRef() != null)
                {
                    route = routeManager.fetchRoute(workout.getRouteRef());
                }
                type = activityTypeManager.fetchActivityType(workout
                        .getActivityTypeRef());
                workoutInfo = workoutConverter.fromUaSdkWorkout(
                        workout, route);

            }
            catch (UaException e)
            {
                MmfLogger.reportError("Could not open workout for editing.", e);
            }

            return workoutInfo;
        }

        @Override
        protected void onPostExecute(WorkoutInfo workoutInfo)
        {
            HostActivity hostActivity = getHostActivity();
            if (workoutInfo != null)
            {
                // Opens the editor with this fragment as its target, using request code 0.
                hostActivity.show(WorkoutEditFragment.class,
                        WorkoutEditFragment.createArgs(workoutInfo, type, false),
                        ActivityStoryFragment.this, 0);
            }
        }

        @Override
        protected void onFinally()
        {
            // Clears the guard so that another edit can be started.
            myEditWorkoutTask = null;
        }
    }

    private class WorkoutPrivacyClickListener implements PrivacyDialog.PrivacyDialogListener
    {

        private final FeedItem feedItem;

        public WorkoutPrivacyClickListener(FeedItem feedItem)
        {
            this.feedItem = feedItem;
        }

        @Override
        public void onResult(Privacy.Level privacy)
        {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Status Post Select Privacy", privacy.name());

            // A pending update is cancelled before a new one starts, so the latest privacy choice
            // is the one that runs.
            if (myUpdateWorkoutPrivacyTask != null)
            {
                myUpdateWorkoutPrivacyTask.cancel();
                myUpdateWorkoutPrivacyTask = null;
            }

            myUpdateWorkoutPrivacyTask = new MyUpdateWorkoutPrivacyTask(privacy, feedItem);
            myUpdateWorkoutPrivacyTask.execute();
        }
    }

    private class MyUpdateWorkoutPrivacyTask extends ExecutorTask<Void, Void, UaException>
    {

        private final Privacy.Level level;
        private final FeedItem feedItem;

        public MyUpdateWorkoutPrivacyTask(Privacy.Level privacy, FeedItem feedItem) {
            this.level = privacy;
            this.feedItem = feedItem;
        }

        /**
         * Fetches the workout, applies the new privacy through an update builder, and saves it. It
         * returns the first error, or null on success.
         */
        @Override
        protected UaException onExecute(Void... input)
        {
            Workout workout;

            try
            {
                workout = workoutManager.fetchWorkout(((ActivityStoryWorkoutObject) feedItem.getStory().getObject()).getWorkoutRef(), true);
            }
            catch (UaException e)
            {
                MmfLogger.error("Encountered exception with fetching workout");
                return e;
            }

            WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(workout, false);
            builder.setPrivacy(level);
            Workout updatedWorkout = builder.build();
            try
            {
                workoutManager.updateWorkout(updatedWorkout);
            }
            catch (UaException e)
            {
                exceptionHandler.handleException("WorkoutDetailFragment Error updating workout privacy", e);
                return e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(UaException e)
        {
            // refresh story
            feedItem.refreshFeedItem();
        }

        @Override
        protected void onFinally()
        {
            myUpdateWorkoutPrivacyTask = null;
        }
    }

    private class StatusPrivacyClickListener implements PrivacyDialog.PrivacyDialogListener
    {

        private final FeedItem feedItem;

        public StatusPrivacyClickListener(FeedItem feedItem) {
            this.feedItem = feedItem;
        }

        @Override
        public void onResult(Privacy.Level privacy)
        {
            // The level is applied to the story's status object first, and the whole story is then
            // patched. Mapping privacy.id through PrivacyHelper produces the Privacy value the
            // object stores.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Status Post Select Privacy", privacy.name());
            ((ActivityStoryStatusObjectImpl) feedItem.getStory().getObject()).setPrivacy(PrivacyHelper.getPrivacyFromId(privacy.id));
            activityStoryManager.patchActivityStory(feedItem.getStory(), feedItem.getStory().getRef(), new MyUpdateActivityStoryCallback(feedItem));
        }
    }

    private class MyUpdateActivityStoryCallback implements CreateCallback<ActivityStory>
    {
        private final FeedItem feedItem;

        public MyUpdateActivityStoryCallback(FeedItem feedItem)
        {
            this.feedItem = feedItem;
        }

        @Override
        public void onCreated(ActivityStory entity, UaException error)
        {
            // On failure the error is logged and the item keeps its current story. The privacy
            // read below uses the fragment's story, not entity.
            if (error != null)
            {
                MmfLogger.error("Failed to update activityStory privacy.", error);
                return;
            }
            // The item takes the story returned by the server before its privacy display and story
            // are refreshed.
            feedItem.setActivityStory(entity);
            if (feedItem instanceof StatusPostItem)
            {
                ((StatusPostItem) feedItem).populatePrivacy(((ActivityStoryStatusObject) story.getObject()).getPrivacy().getLevel());
            }

            feedItem.refreshStory();
        }
    }

    /**
     * Adapts the view holder's ImageLoader interface to this fragment's imageCache. Each overload
     * passes its arguments straight to the matching cache method.
     */
    private class MyImageLoader implements BaseViewHolder.ImageLoader
    {
        @Override
        public void loadImage(ImageView imageView, int resId) {
            imageCache.loadImage(imageView, resId);
        }

        @Override
        public void loadImage(ImageView imageView, String url) {
            imageCache.loadImage(imageView, url);
        }

        @Override
        public void loadImage(ImageView imageView, String url, int placeHolder) {
            imageCache.loadImage(imageView, url, placeHolder);
        }

        @Override
        public ImageCache getCache() {
            return imageCache;
        }
    }
}
