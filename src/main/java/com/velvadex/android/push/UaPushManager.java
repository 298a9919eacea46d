/*
 * Reads and writes everything through getPreferences, which opens the same private preferences
 * file on each call, so the instance itself holds only the context. buildNotificationRegistration
 * and disableNotifications call the server first and update the stored values only afterwards.
 * setClientId and disconnectFromPushServer clear the registration id whenever the client id it was
 * made with is gone. Writes use apply, so they are saved to disk later but are visible to the next
 * read at once.
 */
package com.velvadex.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistration;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationRef;
import com.ua.zenvenix.user.UserRef;

/**
 * The device's push notification state, one per process (getInstance): whether the user has push
 * notifications on (on by default), the client id the push service gave this device and the id
 * of the server's notification registration made with it. All three are kept in private shared
 * preferences. The server calls (build/disable) block and must run off the main thread.
 */
public class UaPushManager {

    /**
     * Keys of the single preferences file; renaming one leaves the value stored under the old name
     * unread.
     */
    private static final String PREF_NAME = "uaPush";
    private static final String KEY_ENABLED = "pushEnabled";
    private static final String KEY_CLIENT_ID = "pushClientId";
    private static final String KEY_REGISTRATION_ID = "pushRegistrationId";
    private static final String KEY_CONNECTED = "pushConnected";

    /**
     * Held in a static field, so it lives for the whole process unless getInstance replaces it.
     */
    private static UaPushManager instance;

    private final Context context;

    private UaPushManager(Context application) {
        this.context = application;
    }

    public static synchronized UaPushManager getInstance(Context context) {
        // one per application (a test host may start a new one in the same JVM)
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity: the same application context keeps the one instance, and a
        // different context replaces it.
        if (instance == null || instance.context != application) {
            instance = new UaPushManager(application);
        }
        return instance;
    }

    /**
     * True unless the user turned push notifications off.
     */
    public boolean isPushModuleEnable() {
        // The default is true, so before any value is stored, push counts as on.
        return getPreferences().getBoolean(KEY_ENABLED, true);
    }

    /**
     * Id of the server's registration of this device, or null when the device is not registered.
     */
    public String getRegistrationId() {
        return getPreferences().getString(KEY_REGISTRATION_ID, null);
    }

    /**
     * The device's id at the push service, or null until the push service has handed one out.
     */
    public String getClientId() {
        return getPreferences().getString(KEY_CLIENT_ID, null);
    }

    /**
     * Stores the id the push service gave this device; a changed id drops the registration made
     * with the old one.
     */
    public void setClientId(String clientId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Example: with "A" stored, a new "A" keeps the registration, while "B" or null removes
        // it, since it was made for "A". putString with null removes the key, so getClientId
        // returns null afterwards.
        if (clientId == null || !clientId.equals(getClientId())) {
            editor.remove(KEY_REGISTRATION_ID);
        }
        editor.putString(KEY_CLIENT_ID, clientId).apply();
    }

    public boolean isConnected() {
        return getPreferences().getBoolean(KEY_CONNECTED, false);
    }

    /**
     * Connects the device to the push service when push is on; the service then reports the
     * device's client id (see setClientId).
     */
    public void initNotifications() {
        if (isPushModuleEnable()) {
            // Only sets a stored flag; with push off, the flag is left as it was.
            getPreferences().edit().putBoolean(KEY_CONNECTED, true).apply();
        }
    }

    /**
     * Disconnects from the push service on sign-out: the client id and registration are dropped.
     * The user's on/off choice is kept.
     */
    public void disconnectFromPushServer() {
        // One editor applies all three changes together; KEY_ENABLED is not touched.
        getPreferences().edit()
                .putBoolean(KEY_CONNECTED, false)
                .remove(KEY_CLIENT_ID)
                .remove(KEY_REGISTRATION_ID)
                .apply();
    }

    /**
     * Registers this device for the user's notifications of the app on the server and turns push
     * on. Throws when the push service has given no client id yet, or when the server refuses.
     */
    public void buildNotificationRegistration(NotificationApp app, String userId, NotificationRegistrationManager notificationRegistrationManager) throws UaException {
        String clientId = getClientId();
        if (clientId == null) {
            // Checked first, so no request is made without a client id.
            throw new UaException("No push client id for this device yet.");
        }

        NotificationRegistration registration = new NotificationRegistration.Builder(clientId)
                .setApp(app)
                .setUserRef(UserRef.getBuilder().setId(userId).build())
                .setEnabled(true)
                .build();
        // The server call comes before any write, so a throw here leaves the stored state
        // unchanged.
        NotificationRegistration created = notificationRegistrationManager.createRegistration(registration);

        getPreferences().edit()
                .putBoolean(KEY_ENABLED, true)
                .putString(KEY_REGISTRATION_ID, created != null ? created.getRegistrationId() : null)
                .apply();
    }

    /**
     * Deletes this device's registration on the server, if any, and turns push off. On failure
     * nothing is changed and the exception is passed on.
     */
    public void disableNotifications(NotificationRegistrationManager notificationRegistrationManager) throws UaException {
        String registrationId = getRegistrationId();
        // A missing or empty id skips the server call, but push is still turned off locally.
        if (registrationId != null && registrationId.length() > 0) {
            // A throw here leaves before the log and the write below, so the stored id remains for
            // a later try.
            notificationRegistrationManager.deleteNotificationRegistration(
                    NotificationRegistrationRef.getBuilder().setRegistrationId(registrationId).build());
        }
        MmfLogger.info("UaPushManager push notifications turned off.");
        getPreferences().edit()
                .putBoolean(KEY_ENABLED, false)
                .remove(KEY_REGISTRATION_ID)
                .apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
