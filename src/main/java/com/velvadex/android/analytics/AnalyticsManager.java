/*
 * Collects app analytics calls and sends each one to the client-events SDK, to a local analytics
 * cache and, once set up, to TalkingData; some calls go to Crashlytics Answers as well or instead.
 * init starts a task that configures Comscore and TalkingData, passes this object to the
 * authentication manager and pushes the current user to Crashlytics. Screen views flow through
 * sendUacfClientScreen and sendTalkingDataScreen, and events through sendUacfClientEvent and
 * sendTalkingDataEvent. viewClassMap holds screen start times between startTrackView and
 * stopTrackView. Most event methods build their property maps with mapOf, and the categorized
 * trackGenericEvent adds category, event, action and label dimensions and names the event
 * "Category/action".
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.HashUtils;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumProductItem;
import com.tendcloud.tenddata.TCAgent;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    /**
     * Public key constants for callers; inside this class only SCREEN_NAME is read, as the map key
     * that every screen report checks for.
     */
    public static final String DEBUG_KEY = "debugKey";
    public static final String OVERLAY_KEY = "overlayKey";
    public static final String SNACKBAR_KEY = "snackbarKey";
    public static final String AMPLITUDE_DEBUG_KEY = "amplitudeKey";
    public static final String CLIENT_EVENTS_DEBUG_KEY = "clientEventsKey";
    public static final String SCREEN_NAME = "screen_name";

    /* Event Properties */
    private static final String ACTION_EVENT = "action-event";
    private static final String USER_TYPE = "user_type";

    /**
     * Event names for Answers custom events, each passed unchanged to a CustomEvent constructor by
     * the matching track method.
     */
    private static final String AUTHENTICATION_RESULT = "Authentication Result";
    private static final String LOCATION_MANAGER_HEALTH_CHECK = "Location Manager Health Check";
    private static final String LOCATION_MANAGER_GPS_RESET = "Location Manager Gps Reset";
    private static final String ATLAS_SCAN_RESULT = "Atlas Scan Result";
    private static final String ATLAS_BATTERY_STAT = "Atlas Battery Stat";
    private static final String PENDING_WORKOUT_PROCESSOR_RESULT = "Pending Workout Processor Result";
    private static final String AD_LOAD_RESULT = "Ad Load Result";

    /**
     * These fields are set by AnalyticsManager$$InjectAdapter after construction, so any method
     * that reads them needs injection to have happened first.
     */
    @Inject
    @ForApplication
    Context context;

    @Inject
    AppConfig appConfig;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    UserManager userManager;
    @Inject
    UacfClientEventsSdk uacfClientEventsSdk;
    @Inject
    EcommManager ecommManager;
    @Inject
    AnalyticsCache analyticsCache;

    private boolean amplitudeInitialized = false;
    /**
     * Set to true only after TCAgent setup succeeds; until then both TalkingData senders log an
     * error instead of sending.
     */
    private boolean talkingdataInitialized = false;

    /**
     * Maps a screen class name to the elapsedRealtime reading taken by startTrackView, and
     * stopTrackView removes the entry. A second start for the same name before a stop overwrites
     * the earlier time.
     */
    private Map<String, Long> viewClassMap = new ArrayMap<>();

    /**
     * TalkingData events sent before installTalkingData has set talkingdataInitialized are only
     * logged as errors; the client-events SDK still receives them.
     */
    public void init() {
        // Configure analytics
        new MyInitThirdPartyAnalytics().execute();

        authenticationManager.initAnalytics(this);

        // Update tracking info for a user who may already be logged in.
        updateTrackingInfo();
    }

    /**
     * The task is an inner class so it can reach the injected context and appConfig; its result is
     * always null and init does not wait for it.
     */
    private class MyInitThirdPartyAnalytics extends ExecutorTask<Void,Void,Void> {

        @Override
        protected Void onExecute(Void... voids) {
            // Comscore is set up before TalkingData, and each install catches its own exceptions,
            // so a Comscore failure does not stop TalkingData setup.
            installComscore();
            installTalkingData();
            return null;
        }
    }

    /**
     * A null name is ignored. The stored time comes from elapsedRealtime, which is not affected by
     * wall-clock changes.
     */
    public void startTrackView(@Nullable String className) {
        if (className != null)
            viewClassMap.put(className, SystemClock.elapsedRealtime());
    }

    public void stopTrackView(@Nullable String className) {

        if (className != null) {

            Long startTime = viewClassMap.get(className);

            Map<String, Object> customDimensions = new ArrayMap<>();

            // time_on_screen is added only when a matching start was recorded; for example, a
            // start at 10,000 ms and a stop at 12,500 ms gives 2,500. The entry is removed, so a
            // repeated stop reports the screen without a duration.
            if (startTime != null) {
                customDimensions.put("time_on_screen", SystemClock.elapsedRealtime() - startTime);
                viewClassMap.remove(className);
                MmfLogger.debug(TAG + " trackView " + className + " time_on_screen: " + (SystemClock.elapsedRealtime() - startTime));
            }

            // This is set whether or not a start was found, so the map always carries screen_name,
            // which both screen senders check for.
            customDimensions.put("screen_name", className);

            // Both screen senders receive the same map instance.
            sendUacfClientScreen(customDimensions);
            sendTalkingDataScreen(customDimensions);
        }
    }

    public void trackView(@Nullable String className) {
        if (className != null) {
            // Follows the same reporting path as stopTrackView but with no timing, so only
            // screen_name is sent.
            Map<String, Object> customDimensions = mapOf(SCREEN_NAME,className);
            sendUacfClientScreen(customDimensions);
            sendTalkingDataScreen(customDimensions);
        }
    }

    public void trackViewWithDimensions(@Nullable String className, Map<String, Object> customDimensions) {

        if (className != null) {

            // This writes into the caller's map, so that map must be mutable and is changed by the
            // call; a null map with a non-null name throws NullPointerException.
            customDimensions.put("screen_name", className);

            sendUacfClientScreen(customDimensions);
            sendTalkingDataScreen(customDimensions);
        }
    }

    /**
     * MVP
     */
    public void trackMvpUpsellEvent(String event, String entryPoint) {

        Map<String, Object> properties = mapOf("entry_point",entryPoint);

        trackGenericEvent(event,properties);
    }

    public void trackMvpPurchaseEvent(String event, String entryPoint, String subscriptionType, boolean freeTrialStatus, int freeTrialDuration) {

        // mapOf keeps boxed values, so free_trial_status and free_trial_duration go out as Boolean
        // and Integer rather than as strings.
        Map<String, Object> properties = mapOf(
                "entry_point",entryPoint,
                "subscription_type",subscriptionType,
                "free_trial_status",freeTrialStatus,
                "free_trial_duration",freeTrialDuration);

        trackGenericEvent(event,properties);
    }

    /**
     * Tracks the start of an A/B testing experiment.
     */
    public void trackExperimentStartEvent(String experimentName, String variantName, int variantsIndex) {
        Map<String, Object> properties = mapOf(
                "experiment_name",experimentName,
                "variant_name",variantName,
                "variant_index",variantsIndex);
        // Every experiment reports under the one event name experiment_start, and the experiment
        // is identified only by the properties.
        trackGenericEvent("experiment_start",properties);
    }

    /**
     * Auth onboarding events
     */
    public void trackBenefitCarouselSwiped(String screenName) {

        Map<String, Object> properties = mapOf(USER_TYPE, "new", SCREEN_NAME, screenName);

        trackGenericEvent("benefit_carousel_swiped",properties);
    }

    public void trackLoginTapped(String userType, String screenName) {

        Map<String, Object> properties = mapOf(USER_TYPE, userType, SCREEN_NAME, screenName);

        trackGenericEvent("login_tapped",properties);
    }

    public void trackLoginAttempted(String loginResult, String screenName) {
        // Wraps the single result in a one-element list so that both overloads send attempt_result
        // as a list.
        List<String> params = new ArrayList<>();
        params.add(loginResult);
        trackLoginAttempted(params, screenName);
    }

    public void trackLoginAttempted(List<String> listOfLoginResult, String screenName) {
        // attempt_result holds the list object itself, and USER_TYPE is fixed to existing.
        Map<String, Object> properties = mapOf("attempt_result", listOfLoginResult, USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("login_attempted",properties);
    }

    public void trackFacebookPermissionRequested(Boolean permissionGranted, String userType, String screenName) {
        // The login permission is sent as the string true or false rather than a Boolean, and the
        // friends-list permission is always sent as a null value. A null permissionGranted throws
        // NullPointerException when unboxed.
        Map<String, Object> properties = mapOf(
                "facebook_login_permission",(permissionGranted)?"true":"false",
                "facebook_friends_list_permission",null,
                USER_TYPE, userType,
                SCREEN_NAME, screenName);
        trackGenericEvent("facebook_permission_requested",properties);
    }

    public void trackForgotPasswordTapped(String screenName) {
        Map<String, Object> properties = mapOf(USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("forgot_pw_tapped", properties);
    }

    public void trackContactSupportTapped(String screenName) {
        Map<String, Object> properties = mapOf(USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("contact_support_tapped", properties);
    }

    public void trackStoryShare(String what) {
        // Unlike the other helpers this builds a HashMap, and the story description is sent under
        // screen_name.
        Map<String,Object> storyAttributes = new HashMap<>();
        storyAttributes.put(SCREEN_NAME,what);
        trackGenericEvent("story_shared", storyAttributes);
    }

    public void trackResetPasswordAttempted(String attemptResult, String screenName) {
        Map<String, Object> properties = mapOf("attempt_result", attemptResult, USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("reset_pw_attempted",properties);
    }

    public void trackSignupAttemptedSuccess(String screenName) {
        // Success and failure share the signup_attempted event: success sends the string Success,
        // and the list overload sends the list of reasons.
        Map<String, Object> properties = mapOf("attempt_result", "Success", USER_TYPE, "new", SCREEN_NAME, screenName);
        trackGenericEvent("signup_attempted",properties);
    }

    public void trackSignupAttempted(List<String> listOfReasonStr, String screenName) {
        Map<String, Object> properties = mapOf("attempt_result", listOfReasonStr, USER_TYPE, "new", SCREEN_NAME, screenName);
        trackGenericEvent("signup_attempted", properties);
    }

    /**
     * Device Connected - tracks the manufacturer and model of a connected sensor.
     */
    public void trackDeviceConnected(String connectedSensorManufacture, String connectedSensorModel) {
        Map<String, Object> properties = mapOf(
                "connected_sensor_manufacture", connectedSensorManufacture,
                "connected_sensor_model", connectedSensorModel);
        trackGenericEvent("device_connected",properties);
    }

    public void trackStatSwapped(String statSelected) {
        Map<String, Object> customDimensions = mapOf("stat_selected", statSelected);

        trackGenericEvent("stat_swapped", customDimensions);
    }

    /**
     * Tracks a categorized event without custom dimensions.
     */
    public void trackGenericEvent(EventCategory category, String action, String label) {
        // Passes null so that only the four base dimensions are sent.
        trackGenericEvent(category, action, label, null);
    }

    @Deprecated
    public void trackGenericEvent(EventCategory category, String action, String label, Map<String, Object> customDimensions) {
        // The base dimensions are built first so custom dimensions can overwrite them; a custom
        // event value replaces action-event, as the initialization and workout trackers rely on.
        Map<String, Object> dimensions = createDimensions(category.toString(), action, label);

        if(customDimensions != null)
            dimensions.putAll(customDimensions);

        // Uses the category's display name; for example, EventCategory.USER with action
        // Initialization gives User/Initialization.
        String eventName = category + "/" + action;

        sendUacfClientEvent(eventName, dimensions);
        sendTalkingDataEvent(eventName, dimensions);
    }

    public void trackGenericEvent(String eventName) {
        trackGenericEvent(eventName, null);
    }

    /**
     * The map is sent as given, and a null map is passed through to both senders unchanged.
     */
    public void trackGenericEvent(@NonNull String eventName, @Nullable Map<String, Object> customDimensions) {
        sendUacfClientEvent(eventName, customDimensions);
        sendTalkingDataEvent(eventName, customDimensions); // Forward to Talkingdata
    }

    private Map<String, Object> createDimensions(String category, String action, String label) {
        // mapOf stores the label as it is, so an empty label is sent as an empty string and a null
        // label as a null value.
        return mapOf(
                    "category", category,
                    "event", ACTION_EVENT,
                    "action", action,
                    "label", label);
    }

    /**
     * setSessionTimeout - currently a no-op placeholder
     */
    public void setSessionTimeout(long timeout) {
    }

    /**
     * trackInitializationEvent - track the initialization of the overall data model
     * @param customDimensions
     */
    public void trackInitializationEvent(Map<String, Object> customDimensions) {
        // Changes the caller's map; once merged, this event value replaces the default
        // action-event.
        customDimensions.put("event", "init-cd-event");
        this.trackGenericEvent(EventCategory.USER, "Initialization", "", customDimensions);
    }

    public void trackInitializationEventMetrics(Map<String, Object> customDimensions) {
        // Differs from trackInitializationEvent only in the event value, init-cm-event.
        customDimensions.put("event", "init-cm-event");
        this.trackGenericEvent(EventCategory.USER, "Initialization", "", customDimensions);
    }

    /**
     * trackLogWorkout - track a saved workout.
     * @param customDimensions
     */
    public void trackLogWorkout(Map<String, Object> customDimensions) {

        customDimensions.put("event", "log_workout");

        // The label comes from workout-activity-sub-type, so the map must hold a non-null value
        // for that key, or toString throws NullPointerException before anything is sent.
        this.trackGenericEvent(EventCategory.LOG_WORKOUT, "Save Workout", customDimensions.get("workout-activity-sub-type").toString(), customDimensions);

        // The Answers event is logged only after the generic event has been sent.
        Answers.getInstance().logCustom(new CustomEvent("Log Workout"));
    }

    /**
     * trackActivityTrackerData - track when we pull data from our various activity trackers.
     * @param customDimensions
     */
    public void trackActivityTrackerData(Map<String, Object> customDimensions) {

        customDimensions.put("event", "activity-tracker-data-loaded-cd");

        this.trackGenericEvent(EventCategory.ACTIVITY_TRACKER, "Data Loaded", "", customDimensions);
    }

    /**
     * trackChallangeSignUp - track when the user signs up for a challenge.
     * @param customDimensions
     */
    public void trackChallangeSignUp(Map<String, Object> customDimensions) {

        customDimensions.put("event", "challenge-signup");

        this.trackGenericEvent(EventCategory.CHALLENGES, "Joined", "", customDimensions);
    }

    /**
     * trackSensorConnected - track when a sensor is connected.
     * @param customDimensions
     */
    public void trackSensorConnected(Map<String, Object> customDimensions) {

        customDimensions.put("event", "sensor-connected");

        // The empty action gives the event name Sensor/ with nothing after the slash.
        this.trackGenericEvent(EventCategory.SENSOR, "", "", customDimensions);
    }

    /**
     * trackRouteCreated - track when a route is created.
     * @param customDimensions
     */
    public void trackRouteCreated(Map<String, Object> customDimensions) {

        customDimensions.put("event", "route-created");

        this.trackGenericEvent(EventCategory.ROUTE, "Create", "", customDimensions);
    }

    /**
     * trackNutritionLogged - track when food is logged.
     * @param customDimensions
     */
    public void trackNutritionLogged(Map<String, Object> customDimensions) {

        customDimensions.put("event", "nutrition-logged");

        this.trackGenericEvent(EventCategory.NUTRITION, "Food Logged", "", customDimensions);
    }

    /**
     * trackSocialAddFriend - user adds a friend to their network
     * @param customDimensions
     */
    public void trackSocialAddFriend(Map<String, Object> customDimensions) {

        customDimensions.put("event", "social-add-friends");

        this.trackGenericEvent(EventCategory.SOCIAL, "Invite Friend", "", customDimensions);
    }

    /**
     * trackSocialFriendRequest - an MMF user is added as a friend.
     * @param customDimensions
     */
    public void trackSocialFriendRequest(Map<String, Object> customDimensions) {

        customDimensions.put("event", "friend-request");

        this.trackGenericEvent(EventCategory.SOCIAL, "MMF User Added As Friend", "", customDimensions);
    }

    /**
     * trackRegistrationSuccess - track a successful registration.
     * @param customDimensions
     */
    public void trackRegistrationSuccess(Map<String, Object> customDimensions) {

        customDimensions.put("event", "registration-success");

        // Sent as Account/Registration with label Success, and followed by an Answers sign-up
        // event marked successful.
        this.trackGenericEvent(EventCategory.ACCOUNT, "Registration", "Success", customDimensions);

        Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(true));
    }

    /**
     * trackRegistrationFailed - track a failed registration.
     * @param customDimensions
     */
    public void trackRegistrationFailed(Map<String, Object> customDimensions) {

        customDimensions.put("event", "registration-success");

        this.trackGenericEvent(EventCategory.ACCOUNT, "Registration", "Failed", customDimensions);

        Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(false));
    }

    /**
     * Used to track when a user downloads a photo
     */
    public void trackImageSaved() {
        Map<String,Object> properties = mapOf(SCREEN_NAME,"edit_photo");
        trackGenericEvent("image_downloaded", properties);
    }

    public void trackAuthenticationFailure(String type, Exception e) {

        // Key and value are each capped at 100 characters. getMessage may return null, and
        // truncateStringForAnswers passes null through unchanged.
        String key = truncateStringForAnswers(type);
        String value = truncateStringForAnswers(e.getMessage());

        Answers.getInstance().logCustom(
                new CustomEvent(AUTHENTICATION_RESULT)
                        .putCustomAttribute(key, value));
    }

    public void trackAuthenticationSuccess(String type) {

        String key = truncateStringForAnswers(type);

        Answers.getInstance().logCustom(
                new CustomEvent(AUTHENTICATION_RESULT)
                        .putCustomAttribute(key, "SUCCESS"));
    }

    public void trackLocationManagerGpsHealthCheck() {

        Answers.getInstance().logCustom(
                new CustomEvent(LOCATION_MANAGER_HEALTH_CHECK));
    }

    public void trackLocationManagerGpsReset() {

        Answers.getInstance().logCustom(
                new CustomEvent(LOCATION_MANAGER_GPS_RESET));
    }

    public void trackAtlasScanResult(String result) {

        Answers.getInstance().logCustom(
                new CustomEvent(ATLAS_SCAN_RESULT)
                        .putCustomAttribute("Result", result));
    }

    public void trackAtlasBatteryStat(int batteryLevel) {

        Answers.getInstance().logCustom(
                new CustomEvent(ATLAS_BATTERY_STAT)
                        .putCustomAttribute("Battery Level", batteryLevel));
    }

    public void trackPendingWorkoutProcessor(String successFailure) {

        Answers.getInstance().logCustom(
                new CustomEvent(PENDING_WORKOUT_PROCESSOR_RESULT)
                        .putCustomAttribute("Result", successFailure));
    }

    public void trackAdLoadResult(String screenName, AdPosition position, String result) {

        // The key joins the truncated screen name, a dot and the position's getPosition value;
        // only the screen-name part is truncated.
        String key = truncateStringForAnswers(screenName) + "." + position.getPosition();

        String value = truncateStringForAnswers(result);

        Answers.getInstance().logCustom(
                new CustomEvent(AD_LOAD_RESULT)
                        .putCustomAttribute(key, value));
    }

    /**
     * A null input returns null. A string over 100 characters keeps only its first 100, so a
     * 150-character message loses its last 50. Shorter strings are returned as they are.
     */
    private String truncateStringForAnswers(String in) {

        String out = in;

        if((in != null) && (in.length() > 100)) {
            out = in.substring(0, 100);
        }

        return out;
    }


    /**
     * trackTransactionSuccessful - When a user purchase premium
     * @param transactionName
     * @param orderId
     * @param sku
     * @param quantity
     * @param price
     * @param coupon
     * @param currency
     */
    public void trackTransactionSuccessful(PremiumProductItem item, String transactionName, String orderId, String sku, Integer quantity, Double price, String coupon, String currency) {

        // Currency.getInstance throws for an unknown or null code; the catch then leaves c null,
        // and that null is what the purchase event receives.
        Currency c = null;

        try {
            c = Currency.getInstance(currency);
        } catch (Exception ex) {
            // undefined currency, just no-op
        }

        // The ecommerce purchase is recorded before the generic event and the Answers event.
        this.ecommManager.purchase(orderId, item);

        this.trackGenericEvent(EventCategory.ACCOUNT, "MVP Purchased", "Success");

        // price and quantity must be non-null, because price is unboxed and quantity's toString
        // becomes the item type.
        Answers.getInstance().logPurchase( new PurchaseEvent()
                .putItemPrice(BigDecimal.valueOf(price.doubleValue()))
                .putCurrency(c)
                .putItemName(transactionName)
                .putItemType(quantity.toString())
                .putItemId(sku)
                .putSuccess(true));
    }

    /**
     * trackTransactionFailed - When a user purchase premium and the transaction Failed
     * @param reason
     */
    public void trackTransactionFailed(String reason) {

        // The reason is sent as an extra dimension on the same Account/MVP Purchased event, with
        // the label Failed.
        Map<String, Object> dimensions = mapOf("reason", reason);
        this.trackGenericEvent(EventCategory.ACCOUNT, "MVP Purchased", "Failed", dimensions);

        Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(false));
    }

    /**
     * trackNotificationInboxClick - When a user taps a notification inbox item
     * @param customDimensions
     */
    public void trackNotificationInboxClick(Map<String, Object> customDimensions, String notificationType) {
        // notificationType becomes the label, and the event value set here replaces action-event
        // in the merged dimensions.
        customDimensions.put("event", "notification-action-event");
        this.trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "Tapped", notificationType, customDimensions);
    }

    /**
     * trackNotificationInboxDeleted - When a user deletes a notification inbox item
     * @param customDimensions
     */
    public void trackNotificationInboxDeleted(Map<String, Object> customDimensions, String notificationType) {
        customDimensions.put("event", "notification-action-event");
        this.trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "Deleted", notificationType, customDimensions);
    }

    /**
     * trackViewNotificationInbox - When a user views the notification inbox
     * @param customDimensions
     */
    public void trackViewNotificationInbox(Map<String, Object> customDimensions) {
        // Reported as a screen view named notification_inbox rather than as an event, and the
        // caller's map is changed.
        customDimensions.put("event", "notification-screen");
        this.trackViewWithDimensions("notification_inbox", customDimensions);
    }

    public void trackUserProperties(Map<String, Object> customDimensions) {
    }

    public void clearUserProperties() {
    }

    /**
     * updateTrackingInfo - sends the current user's name and id to crashlytics so we can identify users who had a crash
     */
    public void updateTrackingInfo() {
        // Does nothing when getCurrentUser returns null, so any identity already given to
        // Crashlytics stays in place.
        User user = userManager.getCurrentUser();
        if (user != null) {
            Crashlytics.setUserName(user.getUsername());
            Crashlytics.setUserIdentifier(user.getId());
        }
    }

    /***************************************************************
     *
     * Enum'ed Event Categories to ensure that we are tracking a
     * standard set of Events
     *
     *
     */
    public enum EventCategory {
        /**
         * Each constant carries the display string that toString returns. That string, not the
         * constant name, appears in event names and in the category dimension.
         */
        ACCOUNT("Account"),
        ACTIVITY_FEED("Activity Feed"),
        CHALLENGES("Challenges"),
        FRIEND_CHALLENGES("Friend Challenges"),
        HELP("Help"),
        REPORT_PROBLEM("Settings_Report_Problem"),
        MARKETING("Marketing"),
        MEDIA("Media"),
        ROUTE("Route"),
        SENSOR("Sensor"),
        SOCIAL("Social"),
        RECORD_WORKOUT("Record Workout"),
        LOG_WORKOUT("Log Workout"),
        WORKOUT("Workout"),
        ACTIVITY_TRACKER("Activity Tracker"),
        NUTRITION("Nutrition"),
        USER("User"),
        RATE_MY_WORKOUT("RateMyWorkout"),
        WEAR("Android Wear"),
        GOAL("Goals"),
        ATLAS_CONNECT("Atlas Connect"),
        ATLAS_SETTINGS("Atlas Settings"),
        TRAINING_PLANS("Training Plans"),
        NOTIFICATION_INBOX("Notification_Inbox"),
        PRODUCT_CAROUSEL("Product_Carousel"),
        PRODUCT_CAROUSEL_DETAILS("Product_Carousel_Details"),
        ACTIONABLE_NOTIFICATION("Actionable_Notification"),
        NAVIGATION_MENU("navigation_menu"),
        RECOVERY_UPDATE_FIRMWARE("Recovery_Update_Firmware"),
        TRAINING_DASHBOARD("Training_Dashboard"),
        RECOVERY_SHOE_PAIRED("Recovery_Shoe_Paired"),
        RECOVERY_UPSELL_LEARN_MORE("Recovery Upsell Learn More"),
        RECOVERY_UPSELL("Recovery Upsell"),
        INTENSITY("Intensity"),
        CONNECTED_GEAR("Connected Gear Module"),
        TRAINING_MY_PLAN("My Training My Plan"),
        ATLAS_JUMP_DETAILS("Jump Details"),
        ATLAS_JUMP_TEST_IN_PROGRESS("Jump Test In Progress"),
        ATLAS_JUMP_TEST_COUNTDOWN("Jump Test Countdown"),
        ATLAS_JUMP_TEST_NO_JUMPS_DETECTED("No Jumps Detected"),
        ATLAS_JUMP_TEST_SELF_REPORTED_MEASURES("Self-Reported Measures"),
        ATLAS_JUMP_TEST_START("Jump Test Start"),
        ATLAS_JUMP_TEST_PAUSED("Jump Test Paused"),
        ATLAS_JUMP_TEST_CALCULATING("Jump Test Calculating"),
        ATLAS_CANCEL_JUMP_TEST("Cancel Jump Test"),
        ATLAS_JUMP_TEST_CAROUSEL("Jump Test Carousel"),
        ATLAS_REDO_JUMPS("Redo Jumps"),
        ATLAS_FATIGUE_INSIGHT("Fatigue Insight"),
        ATLAS_JUMP_TEST_RESULTS("Jump Test Results"),
        WEEKLY_SUMMARY("Weekly Summary"),
        ATLAS_FIRMWARE_FAILED("Firmware Update Failed"),
        SELECT_SHOE_MODEL("Select Shoe Model"),

        ATLAS_INTENSITY_NO_MVP("Intensity - No MVP"),
        ATLAS_LOST_SHOE_CONNECTION("Lost Shoe Connection"),
        ATLAS_MOVE_YOUR_SHOES("Move Your Shoes"),
        ATLAS_JUMP_LOG("Jump Log"),
        ATLAS_FATIGUE_REPORT("Fatigue Report"),
        ATLAS_JUMP_TEST_REMINDER("Jump Test Reminder"),
        SETTINGS_PRIVACY("Settings: Privacy"),
        ATLAS_DEVICE("device_atlas"),
        JBL_CONNECTED_SUCCESS("JBL headphone connected"),

        SHARE_SOCIAL("Share Workout"),
        CREATE_POST("Create_Post"),
        FOOTWEAR_INTERSTITIAL("footwear_interstitial"),

        ATLAS_OOBE("atlas_oobe"),
        ATLAS_SYNC("Atlas Sync"),

        ATLAS_SHOE_HOME_VIEW("shoeHomeView"),
        ATLAS_SHOE_HOME_ACTION("shoeHomeAction");

        private String name;

        EventCategory(String name) {
            this.name = name;
        }

        @Override
        public String toString(){
            return name;
        }
    }

    private void installComscore() {

        // Any exception during setup is reported and swallowed, so the setup task goes on to
        // TalkingData.
        try {
            comScore.setAppContext(context);
            comScore.setCustomerC2(appConfig.getComscoreCustomerId());
            comScore.setPublisherSecret(appConfig.getComscorePublisherSecret());

        } catch (Exception ex) {
            MmfLogger.reportError("Comscore failed to setup.", ex);
        }
    }

    private void sendUacfClientEvent(String eventName, Map<String, Object> customDimensions) {

        // UACF Client Events
        uacfClientEventsSdk.reportEvent(eventName, customDimensions);

        // The event is cached under the kind event with its event name; the SDK and the cache
        // receive the same map instance.
        analyticsCache.addClientEvent("event", eventName, customDimensions);
    }

    private void sendUacfClientScreen(Map<String, Object> customDimensions) {

        // A missing screen_name only logs a warning. The screen is still reported to the SDK, and
        // the cache records it with an empty name.
        if (customDimensions == null || !customDimensions.containsKey(SCREEN_NAME)) {
            MmfLogger.warn(TAG + " ClientEvent event=screen_viewed without screen_name");
        }

        uacfClientEventsSdk.reportEvent("screen_viewed", customDimensions);

        // The cast assumes screen_name holds a String, and the name falls back to an empty string
        // when the map is null or has no such key.
        String name = customDimensions != null && customDimensions.containsKey(SCREEN_NAME) ? (String) customDimensions.get(SCREEN_NAME) : "";

        analyticsCache.addClientEvent("view", name, customDimensions);
    }

    private void installTalkingData() {

        try {
            // The flag is set only after init and exception reporting are configured, so any
            // exception here leaves TalkingData marked uninitialized.
            String tdApiKey = appConfig.getTalkingdataApiKey();

            // Setup Talkingdata
            TCAgent.LOG_ON = true;

            // TalkingData Init
            TCAgent.init(context, tdApiKey, "UnderArmour");
            TCAgent.setReportUncaughtExceptions(true);

            talkingdataInitialized = true;

        } catch (Exception ex) {
            MmfLogger.reportError("Talkingdata failed to setup.", ex);
        }
    }

    private void sendTalkingDataScreen(Map<String, Object> customDimensions) {

        // Until setup has succeeded, the screen is logged as an error and not sent.
        if(!talkingdataInitialized) {
            MmfLogger.error(TAG + " talkingdata not initialized. event=screen_viewed");
        }
        else {

            if (customDimensions == null || !customDimensions.containsKey(SCREEN_NAME)) {
                MmfLogger.warn(TAG + " Talkingdata event=screen_viewed without screen_name");
            }

            // Uses the same String cast and empty-string fallback as sendUacfClientScreen, and the
            // name is sent as the label of a view event.
            String name = customDimensions != null && customDimensions.containsKey(SCREEN_NAME) ? (String) customDimensions.get(SCREEN_NAME) : "";

            // Talk Data
            TCAgent.onEvent(context, "view", name, customDimensions);
        }
    }

    /**
     * The event name is passed as both the event id and the label.
     */
    private void sendTalkingDataEvent(String eventName, Map<String, Object> customDimensions) {

        if(!talkingdataInitialized) {
            MmfLogger.error(TAG + " talkingdata not initialized. event=" + eventName);
        }
        else {
            // Talk Data
            TCAgent.onEvent(context, eventName, eventName, customDimensions);
        }
    }

    // Amplitude hooks, currently no-ops
    private void sendAmplitudeEvent(@NonNull String eventName)
    {
    }

    private void sendAmplitudeEvent(@NonNull String eventName, Map<String, Object> customDimensions) {
    }

    private void sendAmplitudeScreen(@NonNull Map<String, Object> customDimensions) {
    }

    public void setAmplitudeUserProperties(@NonNull Map<String, Object> customDimensions) {
    }

    /**
     * Accepts at most 26 cohorts, one per letter; more throws IllegalArgumentException, and zero
     * or a negative count makes BigInteger.mod throw ArithmeticException. The MD5 hex string is
     * read as a non-negative base-16 number, reduced modulo the count and mapped to a letter, so
     * the same id always gets the same cohort. For example, with 3 cohorts a hash whose remainder
     * is 2 yields C.
     */
    public static String calculateFeatureTestCohort(String developerGUID, int experimentTotalCohorts) {
        // Picks a cohort letter from the MD5 of the id modulo the number of cohorts

        if (experimentTotalCohorts > "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) {
            throw new IllegalArgumentException("Too many total cohorts");
        }

        String md5str = HashUtils.md5(developerGUID);
        BigInteger md5Number = new BigInteger(md5str, 16);
        BigInteger totalCountNumber = BigInteger.valueOf(experimentTotalCohorts);
        BigInteger moduloNumber = md5Number.mod(totalCountNumber);
        int pickOne = moduloNumber.intValue();
        String cohort = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(pickOne, pickOne + 1);
        return cohort;
    }

    /**
     * Builds a map from alternating key and value arguments. An odd count throws, and each key is
     * cast to String, so a non-String key throws ClassCastException. Null values are kept, a
     * repeated key keeps its last value, and no arguments give an empty map. For example,
     * mapOf("a", 1, "b", 2) gives two entries.
     */
    public static Map<String, Object> mapOf(Object... pairs) {
        if (pairs.length % 2 != 0) {
            throw new IllegalArgumentException("Arguments must be passed in pairs.");
        }
        int pairCount = pairs.length / 2;
        Map<String, Object> answer = new ArrayMap<>(pairCount);
        for (int i = 0; i < pairs.length; i += 2) {
            answer.put((String) pairs[i], pairs[i + 1]);
        }
        return answer;
    }

}
