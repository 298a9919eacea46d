/*
 * Keeps an ongoing notification for a recording workout that shows elapsed time, total distance
 * and a pause/resume button. It never shows the notification itself: updateNotification builds it
 * and posts a RequestNotificationUpdateEvent on the event bus, and onStopWorkout posts the same
 * channel and id with a null notification. While a workout runs the manager stays registered on
 * the bus, so every duration, pause or resume event rebuilds the whole notification. If building
 * fails, a plain text notification is posted instead.
 */
package com.velvadex.android.record;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.commands.deeplink.DeepLinkLocation;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.gcm.NotificationChannelHelper;
import com.velvadex.android.notification.NotificationActionBroadcastReceiver;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecordNotificationManager {

    private static final String TAG = "RecordNotificationManager";
    /**
     * Used as the notification channel id and also, together with the id below, as the tag passed
     * with every update and to cancel.
     */
    private static final String RECORD_ONGOING_NOTIFICATION_CHANNEL = "record_ongoing_notification_channel";
    private static final int RECORD_ONGOING_NOTIFICATION_ID = 3;
    private static final String DEEPLINK_RECORD_URL = DeepLinkLocation.DeeplinkPrefix + "record";
    /**
     * Parsed once and set as the data of the tap intent, so the host activity receives the record
     * deep link.
     */
    private static final Uri URI_RECORD = Uri.parse(DEEPLINK_RECORD_URL);

    @ForApplication
    @Inject
    Context context;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    NotificationManager nativeNotificationManager;
    @Inject
    RecordTimer recordTimer;
    @Inject
    EventBus eventBus;
    @Inject
    DurationFormat durationFormat;
    @Inject
    RecordStatsStorage recordStatsStorage;
    @Inject
    RecordTimerStorage recordTimerStorage;
    @Inject
    NotificationChannelHelper notificationChannelHelper;

    /**
     * True only between a register and its matching unregister; install and uninstall check it so
     * neither call runs twice in a row.
     */
    boolean isEventBusRegistered;

    //*************************************************************************************************
    // Public Methods
    //*************************************************************************************************

    public void onStartWorkout() {
        // Registering and then building at once makes the notification appear without waiting for
        // the first duration event.
        install();
        updateNotification();
    }

    public void reconnect() {
        install();
        updateNotification();
    }

    /**
     * Unregistering before posting the null update keeps a late duration event from rebuilding the
     * notification after the stop update.
     */
    public void onStopWorkout() {
        uninstall();
        eventBus.post(new RequestNotificationUpdateEvent(RECORD_ONGOING_NOTIFICATION_CHANNEL, RECORD_ONGOING_NOTIFICATION_ID, null));
    }

    public void clearOrphanedNotification() {
        // Cancels directly through the platform NotificationManager, using the same tag and id
        // that the posted updates carry, without going through the bus.
        nativeNotificationManager.cancel(RECORD_ONGOING_NOTIFICATION_CHANNEL, RECORD_ONGOING_NOTIFICATION_ID);
    }

    //*************************************************************************************************
    // Private Methods
    //*************************************************************************************************

    private void install() {
        // Unregisters first so each install ends with exactly one registration. If it was already
        // registered, the flag goes true, false, then true again.
        uninstall();
        if(!isEventBusRegistered) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    private void uninstall() {
        if(isEventBusRegistered) {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    // Builds the ongoing workout notification and asks for it to be shown; falls back to a plain one on failure.
    private void updateNotification() {

        try {

            // build the intent that opens the main activity if the user taps the
            // notification.
            Intent notificationIntent = new Intent(context, HostActivity.class);
            notificationIntent.setData(URI_RECORD);
            // FLAG_UPDATE_CURRENT lets each rebuild reuse the PendingIntent for request code 0 and
            // refresh its data instead of making another.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // build the intent that toggles pause/resume if the user taps on the
            // pause/resume icon of the notification.
            Intent pauseResumeIntent = new Intent(context, NotificationActionBroadcastReceiver.class);
            pauseResumeIntent.setAction("pause_resume_workout");
            PendingIntent pauseResumePendingIntent = PendingIntent.getBroadcast(context, 0, pauseResumeIntent, 0);

            // build the ticker text
            CharSequence tickerText = context.getText(R.string.app_name);
            // Concatenation turns the ticker into a String: the app name, a space, then the
            // started text.
            tickerText = tickerText + " " + context.getText(R.string.workoutStarted);
            RemoteViews rV = new RemoteViews(context.getPackageName(), R.layout.notification_normal);

            rV.setImageViewResource(R.id.image, R.drawable.workout_icon);
            // Milliseconds become whole seconds by integer division, so 125900 ms shows as 125
            // seconds and partial seconds are dropped.
            rV.setTextViewText(R.id.durationText, durationFormat.formatShort((int)(recordTimer.getTotalMsec() / 1000)));
            rV.setTextViewText(R.id.distanceText, distanceFormat.formatLong(recordStatsStorage.getTotalDistanceMeters(), false));
            //add a CTA for pause
            rV.setOnClickPendingIntent(R.id.pauseResumeImage, pauseResumePendingIntent);

            // The button shows the action a tap will take: play while paused, pause while
            // recording.
            if (recordTimer.isPaused()) {
                rV.setImageViewResource(R.id.pauseResumeImage, android.R.drawable.ic_media_play);
            } else {
                rV.setImageViewResource(R.id.pauseResumeImage, android.R.drawable.ic_media_pause);
            }

            // No default sound or vibration, and alert only once, so the frequent rebuilds from
            // duration events update quietly. Ongoing keeps the user from swiping it away.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat
                    .Builder(context, RECORD_ONGOING_NOTIFICATION_CHANNEL)
                    .setDefaults(0)
                    .setSmallIcon(R.drawable.common_ic_notification)
                    .setContent(rV) // also set as bigContentView below
                    .setTicker(tickerText)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(contentIntent);

            // assign the notification channel
            notificationChannelHelper.setNotificationChannel(notificationBuilder, RECORD_ONGOING_NOTIFICATION_CHANNEL);

            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());

            Notification notif = notificationBuilder.build();

            // set the big content view
            notif.bigContentView = rV;

            // Showing the notification is left to whoever handles this event on the bus; this
            // class only builds it.
            eventBus.post(new RequestNotificationUpdateEvent(RECORD_ONGOING_NOTIFICATION_CHANNEL, RECORD_ONGOING_NOTIFICATION_ID, notif));

        } catch (Exception e) {
            // Any exception while building is logged, and the simpler text notification is tried
            // instead.
            MmfLogger.error(TAG + " unable to update notification", e);
            fallbackNotification();
        }
    }

    /**
     * Builds a plain notification with no custom layout, button or tap intent. The title is the
     * ticker text and the body is a labelled time and a labelled distance, and it is posted with
     * the same tag and id as the normal one.
     */
    private void fallbackNotification() {
        try {
            CharSequence tickerText = context.getText(R.string.app_name);
            tickerText = tickerText + " " + context.getText(R.string.workoutStarted);

            String timeText = String.format("%s %s", context.getString(R.string.notificationTime), durationFormat.formatShort((int)(recordTimer.getTotalMsec() / 1000)));
            String distanceText = String.format("%s %s", context.getString(R.string.notificationDistance), distanceFormat.formatLong(recordStatsStorage.getTotalDistanceMeters(), false));
            // Joined with a newline, so the time line comes first and the distance line second.
            String timeDistanceText = String.format("%s\n%s", timeText, distanceText);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat
                    .Builder(context)
                    .setSmallIcon(R.drawable.common_ic_notification)
                    .setContentTitle(tickerText)
                    .setContentText(timeDistanceText);

            eventBus.post(new RequestNotificationUpdateEvent(RECORD_ONGOING_NOTIFICATION_CHANNEL, RECORD_ONGOING_NOTIFICATION_ID, notificationBuilder.build()));
        } catch (Exception e) {
            // A second failure is only logged, and nothing is posted for this update.
            MmfLogger.error(TAG + " unable to update notification during fallbackNotification", e);
        }
    }

    /**
     * Each handler rebuilds the full notification. They fire only between install and uninstall,
     * so these events are not received outside a workout.
     */
    @Subscribe
    public void onDurationEvent(DurationEvent recordDurationEvent) {
        updateNotification();
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent recordPausedEvent) {
        updateNotification();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent recordPausedEvent) {
        updateNotification();
    }
}
