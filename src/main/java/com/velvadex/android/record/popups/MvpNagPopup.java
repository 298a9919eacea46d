/*
 * Keeps the reminder schedule in a private preferences file as a next-reminder time and a stopped
 * flag. shouldShow starts the schedule on its first call and otherwise compares the clock with the
 * stored time. showPopup moves the time one interval ahead and then shows the dialog. The dialog's
 * listener can move the time again, stop the reminders, or report the popup finished.
 */
package com.velvadex.android.record.popups;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PremiumNagDialog;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Reminds a user without premium about it, at most once every NAG_INTERVAL. The user can push the
 * next reminder back (reschedule) or stop the reminders for good.
 */
public class MvpNagPopup extends RecordFragmentPopup
{
    private static final String PREF_NAME = "mvpNag";
    private static final String PREF_NEXT_NAG_TIME = "nextNagTime";
    private static final String PREF_NAG_STOPPED = "nagStopped";
    /**
     * Seven days in milliseconds, added to the current time whenever the schedule moves.
     */
    static final long NAG_INTERVAL = TimeUnit.DAYS.toMillis(7);

    @Inject
    @ForActivity
    Context context;

    @Inject
    PremiumManager premiumManager;

    @Inject
    EventBus eventBus;

    @Inject
    public MvpNagPopup()
    {
    }

    @Override
    public boolean shouldShow()
    {
        SharedPreferences prefs = getPrefs();
        // Premium users, and users who stopped the reminders, are never shown it, and no schedule
        // is written for them.
        if (premiumManager.isPremiumFeatureEnabled() || prefs.getBoolean(PREF_NAG_STOPPED, false))
        {
            return false;
        }
        // 0 is the default for a missing entry, so it marks a schedule that has not started yet.
        long nextNagTime = prefs.getLong(PREF_NEXT_NAG_TIME, 0);
        if (nextNagTime == 0)
        {
            // The first reminder comes one interval after the first visit, not on it.
            prefs.edit().putLong(PREF_NEXT_NAG_TIME, System.currentTimeMillis() + NAG_INTERVAL).apply();
            return false;
        }
        return System.currentTimeMillis() >= nextNagTime;
    }

    @Override
    public void showPopup()
    {
        // Moved ahead before the dialog shows, so even if the dialog is never answered, the next
        // reminder is a full interval away.
        getPrefs().edit().putLong(PREF_NEXT_NAG_TIME, System.currentTimeMillis() + NAG_INTERVAL).apply();
        PremiumNagDialog dialog = new PremiumNagDialog();
        dialog.setPremiumNagDialogListener(new MyNagDialogListener());
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "PremiumNagDialog");
    }

    private SharedPreferences getPrefs()
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private class MyNagDialogListener implements PremiumNagDialog.PremiumNagDialogListener
    {
        @Override
        public void onNagDialogDismissed()
        {
            // Only dismissal tells the coordinator to go on. Rescheduling or stopping on its own
            // posts nothing.
            eventBus.post(new PopupFinishedEvent());
        }

        @Override
        public void onRescheduleNag()
        {
            // Sets the next reminder a full interval from now, replacing the time already set in
            // showPopup.
            getPrefs().edit().putLong(PREF_NEXT_NAG_TIME, System.currentTimeMillis() + NAG_INTERVAL).apply();
        }

        @Override
        public void onStopNag()
        {
            getPrefs().edit().putBoolean(PREF_NAG_STOPPED, true).apply();
        }
    }
}
