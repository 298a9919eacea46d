/*
 * Manages per-user state around logout, login and app startup. onLogout tears down the sensor and
 * push connections, resets recording, route, activity-type and training-plan settings, and clears
 * tokens, local workouts, gear settings and several caches. onLogin and onStartup both store the
 * current user id in a private SharedPreferences file and pass the auth provider's domain user id
 * to the jump-test manager. onLogin first compares that id with the stored one so remembered
 * devices are dropped when a different user signs in. Both onLogin and onStartup assert they run
 * off the main thread.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UserLogoutPreferencesManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.premium.user.UserManager;

import io.uacf.core.auth.UacfAuthProvider;

import javax.inject.Inject;

public class UserSettingsHelper {
    /**
     * Serves both as the preferences file name and as the key inside it.
     */
    private static final String CURRENT_USER_ID = "currentUserId";

    @ForApplication
    @Inject
    Context context;

    @Inject AuthenticationManager authManager;
    @Inject UserManager userManager;
    @Inject WorkoutManager workoutManager;
    @Inject SocialManager socialManager;
    @Inject GearSettingsDao gearSettingsDao;
    @Inject FeatureChecker featureChecker;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject SystemFeatures systemFeatures;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject HwSensorManager hwSensorManager;
    @Inject UaPushManager uaPushManager;
    @Inject MfpApiManager mfpApiManager;
    @Inject NotificationsPendingCountCache notificationsPendingCountCache;
    @Inject UserLogoutPreferencesManager userLogoutPreferencesManager;
    @Inject AtlasJumpTestManager atlasJumpTestManager;
    @Inject
    UacfAuthProvider authProvider;
    @Inject
    RecordSettingsStorage recordSettingsStorage;

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(CURRENT_USER_ID, Context.MODE_PRIVATE);
    }

    public void onLogout() {

        // Disconnect is only attempted when a sensor is actually connected.
        if (hwSensorManager.isSensorConnected()) {
            hwSensorManager.disconnectSensor();
        }

        // A push-server failure is logged and swallowed so the rest of the logout cleanup still
        // runs.
        try {
            uaPushManager.disconnectFromPushServer();
        }catch (Exception e){
            MmfLogger.error("Could not unregister app/device for xiaomi  Notifications", e);
        }

        authManager.onLogout();
        recordSettingsStorage.setSkipProfilePrompt(false);
        recordSettingsStorage.setUseAutoPause(true);
        // The route is cleared by writing id 0 and an empty name rather than removing the entries.
        UserInfo.setUserInfoDataInt("routeId", 0);
        UserInfo.setUserInfoDataString("routeName", "");
        activityTypeManagerHelper.setSelectedRecordActivityType(0);
        TrainingPlanSettings.getInstance(context).setHasActiveDynamicPlan(false);
        socialManager.removeAllTokens(null);
        workoutManager.deleteAllLocalWorkoutInfo();
        featureChecker.clear();
        gearSettingsDao.resetAll();
        mfpApiManager.disconnect();

        // Only cached life stats are cleared here; remembered Atlas devices stay remembered, and
        // forgetting them is left to onLogin.
        clearCaches();

        notificationsPendingCountCache.clearCache();
        activityTypeManagerHelper.clearActivityTypeCache();
        userLogoutPreferencesManager.getCountingCaloriesPreferences().clear();
    }


    private void clearCaches() {

        // Walks every remembered Atlas device, clearing each one's device cache.
        for (AtlasDeviceWrapper deviceWrapper : deviceManagerWrapper.getRememberedAtlasDevices().values()) {
            deviceWrapper.getDeviceWrapperCache().clearCachedLifeStats();
        }
    }

    public void onLogin() {
        Utils.assertBackgroundThread();

        // Returns null when no id was stored yet. A null, like any different value, fails the
        // equals check below, so devices are forgotten on first login as well as when switching
        // users.
        String previousUserId = getPreferences().getString(CURRENT_USER_ID, null);
        String currentUserId = userManager.getCurrentUserRef().getId();

        // user ID has changed. make sure we "forget" devices.
        if (!currentUserId.equals(previousUserId) && systemFeatures.hasBleSupport()) {

            // Skipped on devices without BLE support, even when the user changed.
            deviceManagerWrapper.forgetRememberedDevices();

        }

        updateUserIdForJumpTest();

        // Written only after the comparison, so the next login compares against this user; saving
        // earlier would make the ids always match.
        getPreferences().edit().putString(CURRENT_USER_ID, currentUserId).apply();
    }


    public void onStartup() {
        Utils.assertBackgroundThread();

        // Overwrites the stored id without comparing, so startup never forgets devices.
        getPreferences().edit().putString(CURRENT_USER_ID, userManager.getCurrentUserRef().getId()).apply();

        updateUserIdForJumpTest();
    }

    private void updateUserIdForJumpTest(){
        // The jump-test id comes from the auth provider, not from the user manager reference used
        // for the preferences.
        String userId = authProvider.getDomainUserId();
        atlasJumpTestManager.setUserId(userId);
    }

}
