/*
 * Starts push notifications for a signed-in user and logs a registration event to Crashlytics
 * Answers.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.push.UaPushManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class RegisterPushNotificationsProcess {

    private static final String NOTIFICATION_REGISTRATION_EVENT = "Notification Registration";
    private static final String GCM_REGISTRATION_RESULT = "GCM Registration Result";

    private static final String LOCATION_KEY = "During";
    private static final String TAG = "RegisterNotificationsProcess";

    @ForApplication @Inject Context context;
    @Inject UaPushManager uaPushManager;
    @Inject UserManager userManager;

    /**
     * Does nothing when there is no current user. Otherwise initNotifications runs first. A
     * non-null location then logs one "Notification Registration" event carrying the location
     * under "During" and a fixed "SUCCESS" result; a null location skips the event.
     */
    public void process(String location) {
        if (!userManager.hasCurrentUser()) {
            return;
        }

        uaPushManager.initNotifications();

        if (location != null) {
            Answers.getInstance().logCustom(new CustomEvent(NOTIFICATION_REGISTRATION_EVENT)
                    .putCustomAttribute(LOCATION_KEY, location)
                    .putCustomAttribute(GCM_REGISTRATION_RESULT, "SUCCESS"));
        }

    }

}
