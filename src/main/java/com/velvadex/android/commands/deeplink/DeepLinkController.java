/*
 * Turns the deep link carried by an incoming Intent into a result delivered through a
 * DeepLinkCallback. process reads the link string from the intent, parses it and handles any push
 * notification id. It then either hands the link to a router from DeepLinkRoutesProvider, reports
 * failure, or offers the Uri to another app through an ACTION_VIEW intent. Routing depends on
 * whether the router allows the given ProcessType. Analytics about the link's UTM parameters and
 * source are sent after the callback whenever the link parsed.
 */
package com.velvadex.android.commands.deeplink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.ua.zenvenix.UaException;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * This class handles processing Deeplinks and returning a result back to the caller.
 */
public class DeepLinkController {

    private static final String TAG = "DeepLinkController";

    @Inject
    DeepLinkRoutesProvider deepLinkRoutesProvider;

    @ForApplication
    @Inject
    protected Context context;

    @Inject
    protected WorkoutManager workoutManager;

    @Inject
    protected BaseActivity baseActivity;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * onFailure receives null in every failure path except an mmapps: link with no matching
     * router, which gets a UaException.
     */
    public interface DeepLinkCallback {

        //Intents for the host activity to start.
        void onHostActivityIntents(Intent... intents);

        //The deep link could not be processed.
        void onFailure(UaException exception);

        //if a command is to be handled by another app, return it to the calling Activity.
        void onExternalIntent(Intent intent);
    }

    public DeepLinkController() {

    }

    public void process(Intent intent, final DeepLinkCallback callback, ProcessType processType) {
        // Callers that do not name a source get "other".
        process(intent, callback, processType, "other");
    }

    public void process(Intent intent, final DeepLinkCallback callback,
               ProcessType processType, String deeplinkSource) {

        // Grab the deep link we were given, if there is one.
        String stringUri = intent.getStringExtra("deeplink");
        Uri deepLinkUri = stringUri == null ? null : Uri.parse(stringUri);
        DeepLink deepLink = deepLinkUri == null ? null : DeepLinkParser.parseUri(deepLinkUri);
        // isScheme comes from the raw string prefix, so only mmapps: links fail outright when no
        // router matches; other schemes fall through to external handling.
        boolean isScheme = stringUri != null && stringUri.startsWith("mmapps:");

        int notificationID = intent.getIntExtra("notification_id", 0);
        // A positive notification id marks a tap on a push notification. The source is overwritten
        // to push_notification even if the caller passed one, the notification is cancelled, and a
        // viewed event is tracked. The default of 0 skips all of this.
        if (notificationID > 0){
            deeplinkSource = "push_notification";
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(notificationID);
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.MARKETING,
                    "Push Notification Viewed", Integer.toString(notificationID));
        }

        // A missing extra leaves both values null; a parser result of null for a real Uri also
        // ends here.
        if (deepLink == null || deepLinkUri == null) {
            MmfLogger.warn("DeepLinkController unable to process deep link, null or null location");
            callback.onFailure(null);
        } else {
            DeepLinkRouter deepLinkRouter = deepLinkRoutesProvider.getDeepLinkRouter(deepLink);
            if (deepLinkRouter != null) {
                routeDeeplink(deepLinkRouter, intent, deepLink, processType,
                          callback);
            } else {
                if (isScheme){
                    callback.onFailure(new UaException("DeepLinkController unable to process deeplink, unknown location in mmapps:// scheme"));
                } else {
                    // Unknown links outside the mmapps: scheme are offered to other apps instead
                    // of failing.
                    routeDeeplinkExternally(deepLinkUri, callback);
                }
            }
        }

        // Analytics run after the callback and whether or not routing succeeded, as long as the
        // link parsed.
        if (deepLink != null) {
            trackDeeplinkAnalytics(deepLink, deeplinkSource);
        }
    }

    private void  trackDeeplinkAnalytics(DeepLink deepLink, String deeplinkSource) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        String utmMedium = deepLink.getQueryParam(DeepLinkParam.UTM_MEDIUM);
        String utmSource = deepLink.getQueryParam(DeepLinkParam.UTM_SOURCE);
        String utmContent = deepLink.getQueryParam(DeepLinkParam.UTM_CONTENT);

        // Missing UTM parameters, or ones that fail to decode, are sent as empty strings, so every
        // key is present.
        eventProperties.put("utm_medium", utmMedium == null ? "" : utmMedium);
        eventProperties.put("utm_source", utmSource == null ? "" : utmSource);
        eventProperties.put("utm_content", utmContent == null ? "" : utmContent);
        eventProperties.put("deeplink_source", deeplinkSource);
        eventProperties.put("deeplink_value", deepLink.getDeepLinkUri().toString());

        analyticsManager.trackUserProperties(eventProperties);
    }

    private void routeDeeplink(DeepLinkRouter deepLinkRouter,
                               Intent intent,
                               DeepLink deepLink,
                               ProcessType processType,
                               DeepLinkCallback callback) {

        // The router must allow the requested kind of processing; otherwise failure is reported
        // and the router is never called.
        switch (processType) {
            case INSIDE_APP:
                if (!deepLinkRouter.isEnabledInsideApp()) {
                    callback.onFailure(null);
                    MmfLogger.warn("DeepLinkController Deeplink is not enabled internally");
                    return;
                }

                break;
            case OUTSIDE_APP:
                if (!deepLinkRouter.isEnabledOutsideApp()) {
                    callback.onFailure(null);
                    MmfLogger.warn("DeepLinkController Deeplink is not enabled externally");
                    return;
                }

                break;
        }

        // The final flag tells the router whether the link came from outside the app.
        deepLinkRouter.route(intent, deepLink, callback, baseActivity,
                                processType == ProcessType.OUTSIDE_APP);
    }

    private void routeDeeplinkExternally(Uri deepLinkUri, DeepLinkCallback callback) {
        // TODO figure out any restrictions around this
        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, deepLinkUri);

        // resolveActivity returns null when no installed activity handles the Uri, and that is
        // reported as failure. Otherwise the intent is returned through the callback for the
        // caller to start, since this controller never starts it.
        ComponentName componentName = deepLinkIntent.resolveActivity(
                context.getPackageManager());

        if (componentName == null) {
            callback.onFailure(null);
            MmfLogger.warn("DeepLinkController unable to ask others to handle deeplink.");
        } else {
            callback.onExternalIntent(deepLinkIntent);
        }
    }

    public enum ProcessType {
        /**
         * A deep link processed from inside the app.
         */
        INSIDE_APP,
        /**
         * A deep link arriving from outside the app.
         */
        OUTSIDE_APP
    }
}
