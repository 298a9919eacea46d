/*
 * Decides when an analytics session has started and reports it, using a timestamp kept in private
 * SharedPreferences. trackSessionStart sends session_started only when more than five minutes have
 * passed since the stored time and no workout is recording, then stores the current time either
 * way; updateSessionTime only refreshes that time. setSessionTimeout switches the AnalyticsManager
 * timeout between five minutes and one day.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.user.UserLocationStore;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionStartedManager
{
    private static final String SHARED_PREF_KEY = "analyticsSession";
    /**
     * 5 * 60 * 1000 = 300,000 ms; the one-day value below is 86,400,000 ms, which still fits in
     * int arithmetic before widening to long.
     */
    private static final long NORMAL_SESSION_TIMEOUT = 5 * 60 * 1000;
    private static final long RECORD_SESSION_TIMEOUT = 24 * 60 * 60 * 1000;
    private static final String LAST_TIMESTAMP = "lastTimestamp";
    private static final String ANALYTICS_SESSION_STARTED = "Session Started Event";

    private SharedPreferences sharedPreferences;

    @ForApplication
    @Inject
    Context context;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    RecordTimer recordTimer;

    @Inject
    AppConfig appConfig;

    @Inject
    UserLocationStore userLocationStore;

    /**
     * Send Session Started Event if the last session timestamp is older than the
     * normal session timeout and no workout is being recorded.
     *
     */
    public void trackSessionStart()
    {
        long currentTime = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPref();
        // A missing timestamp reads as 0, so the first call sees a difference equal to the current
        // epoch time and sends the event unless a workout is recording.
        long lastTime = prefs.getLong(LAST_TIMESTAMP, 0);

        long diff = currentTime - lastTime;
        // For example, last 1,000,000 and now 1,400,000 give 400,000 > 300,000, so the event is
        // sent; a gap of exactly 300,000 is not enough.
        if (diff > NORMAL_SESSION_TIMEOUT && !recordTimer.isRecordingWorkout())
        {
            sendSessionStartedEvent();
        }
        // Stored whether or not the event went out, so steady activity keeps pushing the next
        // session start further away.
        getSharedPref().edit().putLong(LAST_TIMESTAMP, currentTime).apply();
    }

    private SharedPreferences getSharedPref()
    {
        // Created lazily because context is injected after construction.
        if (sharedPreferences == null)
        {
            sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    /**
     * Stores the current time as the last session timestamp.
     *
     */
    public void updateSessionTime()
    {
        getSharedPref().edit().putLong(LAST_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /**
     * When we aren't in record we have a shorter session timeout for our analytics manager.
     *
     * @param isRecording true if in recording
     */
    public void setSessionTimeout(boolean isRecording)
    {
        if(!isRecording)
        {
            analyticsManager.setSessionTimeout(NORMAL_SESSION_TIMEOUT);
        }
        else
        {
            analyticsManager.setSessionTimeout(RECORD_SESSION_TIMEOUT);
        }
    }

    private void sendSessionStartedEvent()
    {
        try
        {
            Map<String, Object>
                    sessionStartedProperties = AnalyticsManager.mapOf("version", appConfig.getVersionName(),
                                                                      "os_version", Build.VERSION.RELEASE,
                                                                      "os_name", "android",
                                                                      "app_name", "uarun");

            analyticsManager.trackGenericEvent("session_started", sessionStartedProperties);

            // Runs only if trackGenericEvent did not throw; any exception is logged and swallowed,
            // so trackSessionStart still updates the timestamp.
            Answers.getInstance().logCustom(new CustomEvent(ANALYTICS_SESSION_STARTED));
        }
        catch (Exception e)
        {
            MmfLogger.reportError("SessionStartedManager failed to send session_started.", e);
        }
    }
}
