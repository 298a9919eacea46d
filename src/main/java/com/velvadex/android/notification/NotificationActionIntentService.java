/*
 * Carries out the buttons on actionable notifications: it cancels the tapped notification, then,
 * by intent action, likes or comments on an activity story, accepts or declines a friend request,
 * or toggles the workout timer. The story and friendship calls report back through the inner
 * callback classes, which show a success or error toast. Toasts and timer changes are posted to a
 * Handler, not run on the onHandleIntent worker thread. Every intent finishes by completing the
 * wakeful start made by NotificationActionBroadcastReceiver.
 */
package com.velvadex.android.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.RemoteInput;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.social.FriendshipHelper;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseIntentService;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipRef;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class NotificationActionIntentService extends BaseIntentService {

    public static final String PAUSE_RESUME_WORKOUT_INTENT = "pause_resume_workout";
    public static final String LIKE_ACTIVITY_STORY_INTENT = "like_activity_story";
    public static final String COMMENT_ACTIVITY_STORY_INTENT = "comment_activity_story";
    public static final String ACCEPT_FRIEND_REQUEST_INTENT = "accept_friend_request";
    public static final String DECLINE_FRIEND_REQUEST_INTENT = "decline_friend_request";
    /**
     * getMessageText reads the typed reply under this key, so the RemoteInput on the comment
     * action must be built with the same key or no comment is ever posted.
     */
    public static final String KEY_TEXT_REPLY = "key_text_reply";

    /**
     * Created when the service object is constructed, so it is bound to the Looper of that thread
     * and not to the worker thread that runs onHandleIntent.
     */
    private final Handler handler = new Handler();

    @Inject
    UserManager userManager;
    @Inject RecordTimer recordTimer;
    @Inject LikeCommentHelper likeCommentHelper;
    @Inject FriendshipHelper friendshipHelper;
    @Inject AnalyticsManager analyticsManager;

    public NotificationActionIntentService() {
        super("NotificationActionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Defaults to -1 when the extra is absent, and cancel below is then called with -1.
        int notificationId = intent.getIntExtra("notification_id", -1);
        MmfLogger.debug("NotificationActionIntentService onHandleIntent: notification id: " +
                notificationId + " action: " + intent.getAction());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelled before the action runs, so the notification is dismissed whether or not the
        // action later succeeds.
        notificationManager.cancel(notificationId);

        try {
            // A switch on a String throws NullPointerException for a null action, though the
            // finally block still runs; an unmatched action does nothing.
            switch (intent.getAction()) {
                case LIKE_ACTIVITY_STORY_INTENT:
                    String activityStoryId = intent.getStringExtra("activity_story_ref_id");
                    // The reference holds only the story id and a null link.
                    EntityRef<ActivityStory> activityStoryEntityRef = new LinkEntityRef<ActivityStory>(activityStoryId, null);
                    likeCommentHelper.createLike(activityStoryEntityRef,
                            new MyCreateLikeCommentCallback(R.string.story_like_success, R.string.story_like_error));
                    // Tracked right after the like is requested, before the callback reports
                    // success or failure.
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACTIONABLE_NOTIFICATION, "Like", null);
                    break;
                case COMMENT_ACTIVITY_STORY_INTENT:
                    CharSequence messageToPost = getMessageText(intent);
                    // A null result, meaning no RemoteInput bundle or no text under
                    // KEY_TEXT_REPLY, skips both the comment and its analytics event.
                    if (messageToPost != null) {
                        String storyId = intent.getStringExtra("activity_story_ref_id");
                        EntityRef<ActivityStory> storyEntityRef = new LinkEntityRef<ActivityStory>(storyId, null);
                        likeCommentHelper.createComment(messageToPost.toString(), storyEntityRef,
                                new MyCreateLikeCommentCallback(R.string.story_comment_success, R.string.story_comment_error));
                        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACTIONABLE_NOTIFICATION, "Comment", null);
                    }
                    break;
                case ACCEPT_FRIEND_REQUEST_INTENT:
                    String fromUser = intent.getStringExtra("friend_request_friend_ref_id");
                    // The current user is the recipient and the id from the extra is the sender;
                    // the decline case builds its reference the same way.
                    FriendshipRef friendshipRef = FriendshipRef.getBuilder()
                            .setToUser(userManager.getCurrentUserRef())
                            .setFromUser(fromUser)
                            .build();
                    friendshipHelper.acceptFriendRequest(friendshipRef,
                            new MyAcceptFriendRequestCallback());
                    break;
                case DECLINE_FRIEND_REQUEST_INTENT:
                    String user = intent.getStringExtra("friend_request_friend_ref_id");
                    FriendshipRef friendsRef = FriendshipRef.getBuilder()
                            .setToUser(userManager.getCurrentUserRef())
                            .setFromUser(user)
                            .build();
                    friendshipHelper.deleteOrDenyFriendRequest(friendsRef,
                            new MyDenyFriendRequestCallback());
                    break;
                case PAUSE_RESUME_WORKOUT_INTENT:
                    updatePauseResume();
                    break;
            }
        } finally {
            // Runs on every path, exceptions included, so the wakeful start of this intent is
            // always completed.
            NotificationActionBroadcastReceiver.completeWakefulIntent(intent);
        }

    }

    // Obtain the text that the user types with RemoteInput.
    private CharSequence getMessageText(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence(KEY_TEXT_REPLY);
        }
        return null;
    }

    /**
     * The application context is captured because callbacks may arrive after onHandleIntent has
     * returned, and the Toast is built later on the Handler's thread.
     */
    private void showToast(int messageResId) {
        handler.post(new MyShowToastRunnable(getApplicationContext(), messageResId));
    }

    /**
     * Shared by likes and comments; the caller passes the string resources, so one class reports
     * both actions.
     */
    private class MyCreateLikeCommentCallback implements CreateCallback<ActivityStory> {

        int success;
        int error;

        public MyCreateLikeCommentCallback(int successResId, int errorResId) {
            this.success = successResId;
            this.error = errorResId;
        }

        /**
         * An exception means failure and shows the error string; otherwise the success string is
         * shown.
         */
        @Override
        public void onCreated(ActivityStory entity, UaException exception) {
            // Error
            if (exception != null) {
                showToast(error);
                MmfLogger.warn("NotificationActionIntentService activity createLike", exception);
                return;
            }

            // Success
            showToast(success);
        }

    }

    private void updatePauseResume() {
        handler.post(new MyPauseResumeTaskRunnable(recordTimer));
    }

    private static class MyPauseResumeTaskRunnable implements Runnable {
        RecordTimer recordTimer;

        public MyPauseResumeTaskRunnable(RecordTimer recordTimer) {
            this.recordTimer = recordTimer;
        }

        @Override
        public void run() {
            // A three-way toggle: a user pause is resumed, an auto-pause is overridden, and a
            // timer in neither paused state is paused by the user. For example, tapping the button
            // twice on a running timer pauses it and then resumes it.
            if (recordTimer.isPausedByUser()) {
                recordTimer.resumeByUser();
            }else if (recordTimer.isPausedByAutoPaused()) {
                recordTimer.autoPauseOverride();
            } else {
                recordTimer.pauseByUser();
            }
        }
    }

    private static class MyShowToastRunnable implements Runnable {
        /**
         * A string resource id, resolved through the context only when run executes.
         */
        private int messageResId;
        private Context context;

        public MyShowToastRunnable(Context context ,int resId) {
            messageResId = resId;
            this.context = context;
        }

        @Override
        public void run() {
            Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the accept result, showing the approve error toast and logging on an exception,
     * otherwise the approve success toast.
     */
    private class MyAcceptFriendRequestCallback implements SaveCallback<Friendship> {

        @Override
        public void onSaved(Friendship entity, UaException exception) {
            // Error
            if (exception != null) {
                showToast(R.string.friendship_approve_error);
                MmfLogger.warn("NotificationActionIntentService friendShip SaveCallback", exception);
                return;
            }

            showToast(R.string.friendship_approve_success);
        }
    }

    /**
     * Handles the decline result the same way, with the decline strings.
     */
    private class MyDenyFriendRequestCallback implements DeleteCallback<Reference> {

        @Override
        public void onDeleted(Reference reference, UaException e) {
            if (e != null) {
                showToast(R.string.friendship_decline_error);
                MmfLogger.warn("NotificationActionIntentService friendShip DeleteCallback", e);
                return;
            }

            showToast(R.string.friendship_decline_success);
        }

    }
}
