/*
 * Uploads workout photos by handing each image to the inherited media upload manager, and builds
 * the retry notification the parent class asks for. The parent drives the flow from
 * onHandleIntent, and this subclass supplies the upload call and the notification. Tapping that
 * notification sends the photo URI and entity reference back to this same service as intent
 * extras, so the upload runs again through the parent's handling. The injected clock and
 * notification channel helper are used only while building that notification.
 */
package com.velvadex.android.activity.workout;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.gcm.NotificationChannelHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.workout.WorkoutManager;

import javax.inject.Inject;

/**
 * Intent Service responsible for handling the upload of photos for workouts
 */
public class WorkoutPhotoUploadIntentService extends PhotoUploadIntentService {

    @Inject MmfSystemTime mmfSystemTime;
    @Inject WorkoutManager workoutManager;
    @Inject NotificationChannelHelper notificationChannelHelper;

    public WorkoutPhotoUploadIntentService() {
        super("WorkoutPhotoUploadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    protected void uploadImage(Uri imageUri, EntityRef entityRef, int notificationId) throws Exception {
        mediaUploadManager.uploadWorkoutMedia(imageUri, entityRef, notificationId);
    }

    @Override
    protected void showRetryNotification(Uri fileUri, EntityRef entityRef) {

        // create retry intent
        Intent retryIntent = new Intent(this, WorkoutPhotoUploadIntentService.class)
                .putExtra("uri", fileUri)
                .putExtra("entityRef", entityRef);
        // Casting the millisecond clock to int keeps only its low 32 bits, so the request code may
        // be negative, but it still differs between calls made in different milliseconds.
        int requestID = (int) mmfSystemTime.currentTimeMillis();
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's URI and
        // entity extras instead of keeping its old ones.
        PendingIntent pendingRetryIntent = PendingIntent.getService(this, requestID, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // create and show notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "miscellaneous_notification_channel")
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(getString(R.string.error_image_upload))
                .setContentIntent(pendingRetryIntent)
                .setAutoCancel(true)
                .setContentText(getString(R.string.upload_retry))
                .setGroup("miscellaneous_notification_channel");
        notificationChannelHelper.setNotificationChannel(notificationBuilder, "miscellaneous_notification_channel");
        // A fixed tag and id 5 mean each later retry notification replaces the earlier one, so
        // only the latest failed photo's notification stays on screen.
        notificationManager.notify("miscellaneous_notification_channel" /*tag*/, 5 /*id*/, notificationBuilder.build());
    }
    
}
