/*
 * Background service that turns a CreatePostData extra into a status activity story and then
 * uploads any attached photos to it. onHandleIntent builds the story with sharing, privacy and
 * actor, and creates it through ActivityStoryManager. Text-only posts get CreateStatusPostEvent at
 * once; otherwise each photo goes to the inherited attachImage with a rising position, and the
 * uploadImage override sends the media. Failures go to showRetryNotification, which offers a retry
 * intent only when a photo URI is known.
 */
package com.velvadex.android.activity.feed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreatePostIntentService extends PhotoUploadIntentService {

    @Inject
    @ForApplication
    Context appContext;
    @Inject
    MmfSystemTime mmfSystemTime;
    @Inject
    AppConfig appConfig;
    @Inject
    UserManager userManager;
    @Inject
    ActivityStoryManager activityStoryManager;

    public static final String POST_DATA = "createPostData";

    /**
     * Holds the post of the intent currently being handled and is overwritten on every
     * onHandleIntent call.
     */
    private CreatePostData model;

    public CreatePostIntentService() {
        super("CreatePostIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        model = intent.getParcelableExtra(POST_DATA);
        // Retry intents built by showRetryNotification carry only uri and entityRef extras, so
        // they reach this branch and go to the parent's handling.
        if (model == null) {
            super.onHandleIntent(intent);
            return;
        }
        try {
            SocialSettings socialSettings = SocialSettings.getBuilder()
                    .setFacebookShare(model.feedSettings.getHasFacebookShare())
                    .setTwitterShare(model.feedSettings.getHasWeiboShare())
                    .build();

            ActivityStoryBuilder activityStoryBuilder = new ActivityStoryBuilder()
                    .setStatus(model.post, getPrivacyLevel(model.feedSettings.getPrivacy().longValue()), socialSettings)
                    .setActor(userManager.getCurrentUserRef());

            // add any photos to the activity story
            ArrayList<Uri> uris = new ArrayList<>();
            // The uris list collects the same URIs attached to the builder, so the upload loop
            // below runs over exactly those photos.
            if (model.photoUris != null && !model.photoUris.isEmpty()) {
                for (Uri uri : model.photoUris) {
                    activityStoryBuilder.addImageAttachment(uri);
                    uris.add(uri);
                }
            }

            ActivityStory activityStory;
            activityStory = activityStoryManager.createStatus(activityStoryBuilder);

            // Photos were requested but the builder reports no images, so the story exists without
            // them. The retry notification gets the first URI and the new story's ref.
            if (model.photoUris != null && model.photoUris.size() > 0 &&
                    activityStoryBuilder.getImages().isEmpty()) {
                showRetryNotification(model.photoUris.get(0), activityStory.getRef());
                return;
            } else if (uris.isEmpty()) {
                // publish that we have created a post
                eventBus.postAsync(new CreateStatusPostEvent());
                return;
            }

            int positionIndex = 0;
            // Positions follow list order, so three photos are attached at positions 0, 1 and 2.
            for (Uri uri : uris)
                attachImage(uri, activityStory.getRef(), positionIndex++);
        } catch (UaException e) {
            // Both arguments are null, so the notification has no retry action.
            showRetryNotification(null, null);
            MmfLogger.error("Error saving post", e);
        }
    }

    @Override
    protected void uploadImage(Uri uri, EntityRef activityStoryRef, int position) throws Exception {
        ActivityStoryBuilder activityStoryBuilder = new ActivityStoryBuilder()
                .addImageAttachment(uri);

        // Builds a builder holding just this one image and sends it with the story ref and
        // position. The event is posted only after the upload returns, so an exception from the
        // upload skips it.
        mediaUploadManager.uploadActivityStoryMedia(activityStoryBuilder, activityStoryRef, position);

        // publish that we have created a post
        eventBus.postAsync(new CreateStatusPostEvent());
    }

    @Override
    protected void showRetryNotification(Uri uri, EntityRef activityStoryRef) {
        Intent retry = new Intent(this, CreatePostIntentService.class);
        retry.putExtra("uri", uri);
        retry.putExtra("entityRef", activityStoryRef);

        // The current time truncated to int gives each retry its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier pending retry.
        int requestID = (int) mmfSystemTime.currentTimeMillis();
        PendingIntent retryIntent = PendingIntent.getService(this, requestID, retry,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "miscellaneous_notification_channel")
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(getString(R.string.notification_post_fail))
                .setAutoCancel(true)
                .setContentText(getString(R.string.create_post_failed))
                .setGroup("miscellaneous_notification_channel");

        // only set the retry for a failure on photo upload, not text post
        if (uri != null) {
            // Tapping then restarts this service with the retry intent, and the text is replaced
            // with the retry prompt.
            mBuilder.setContentIntent(retryIntent)
                    .setContentText(getString(R.string.upload_retry));
        }

        notificationChannelHelper.setNotificationChannel(mBuilder, "miscellaneous_notification_channel");
        // The fixed tag and id 4 mean a new failure notification replaces the previous one instead
        // of stacking.
        notificationManager.notify("miscellaneous_notification_channel", 4, mBuilder.build());
    }

    /**
     * Maps the privacy setting in the POJO to an MMF/UAS privacy level for the
     * activity story.
     *
     * @param privacy The privacy setting.
     * @return The MMF/UAS privacy level.
     */
    private Privacy.Level getPrivacyLevel(long privacy) {
        Privacy.Level ret;
        // The long is cast to int before switching, and only 0, 1 and 3 map directly; anything
        // else falls to PRIVATE, so 3 gives PUBLIC while 2 gives PRIVATE.
        int privacySelection = (int) privacy;
        switch (privacySelection) {
            case 0:
                ret = Privacy.Level.PRIVATE;
                break;
            case 1:
                ret = Privacy.Level.FRIENDS;
                break;
            case 3:
                ret = Privacy.Level.PUBLIC;
                break;
            default:
                ret = Privacy.Level.PRIVATE;
                break;
        }
        return ret;
    }
}
