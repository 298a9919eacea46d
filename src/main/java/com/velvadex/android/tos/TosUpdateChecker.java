/*
 * Compares the version of the latest terms of service with the one stored for the current user in
 * private preferences, on a background task, and shows a dialog linking to the terms when they
 * differ. checkUpdate starts the task only when none is running and a user is signed in; the
 * task's finally step clears it so a later call can check again. The fetched version is stored
 * whether or not it changed, so each change is announced once per user.
 */
package com.velvadex.android.tos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsKeys;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.premium.tos.TosEntityListRef;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the signed-in user when the terms of service changed. At app start it fetches the latest
 * terms; when their version differs from the one this user last saw, a dialog says so and offers
 * to read them. The first version seen for a user is only remembered (it was agreed to at sign-up).
 */
@Singleton
public class TosUpdateChecker {
    private static final String PREF_NAME = "tosUpdateChecker";
    /**
     * Prefix of the preference key; the user id is appended, so each user on the device keeps a
     * separate last version.
     */
    private static final String PREF_LAST_TOS_VERSION = "lastTosVersion_";

    private final Context context;
    private final TosManager tosManager;
    private final UserManager userManager;
    private final AnalyticsManager analyticsManager;

    private CheckTask checkTask;

    @Inject
    public TosUpdateChecker(@ForApplication Context context, TosManager tosManager, UserManager userManager,
                            AnalyticsManager analyticsManager) {
        this.context = context;
        this.tosManager = tosManager;
        this.userManager = userManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Runs in the background; only one check runs at a time.
     */
    public void checkUpdate(HostActivity hostActivity) {
        // A second call while a check runs is ignored, not queued.
        if (checkTask == null && userManager.hasCurrentUser()) {
            checkTask = new CheckTask(hostActivity);
            checkTask.execute();
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private class CheckTask extends ExecutorTask<Void, Void, Boolean> {
        private final HostActivity hostActivity;

        private CheckTask(HostActivity hostActivity) {
            this.hostActivity = hostActivity;
        }

        /**
         * @return true when the terms changed since this user last saw them.
         */
        @Override
        protected Boolean onExecute(Void... params) {
            User user = userManager.getCurrentUser();
            // The user may have signed out between checkUpdate and this background step.
            if (user == null) {
                return false;
            }
            try {
                EntityList<Tos> latest = tosManager.getTosCollection(TosEntityListRef.getBuilder().setLatest(true).build());
                // No terms, an empty list or a missing version all count as no change, and nothing
                // is stored.
                if (latest == null || latest.getSize() == 0 || latest.get(0).getVersion() == null) {
                    return false;
                }
                String version = latest.get(0).getVersion();
                String key = PREF_LAST_TOS_VERSION + user.getId();
                String lastVersion = getPreferences().getString(key, null);
                // Stored before comparing: with a stored 1.0 and a latest 1.1, this returns true
                // once, and the next check reads 1.1 and returns false. A first check with no
                // stored value returns false.
                getPreferences().edit().putString(key, version).apply();
                return lastVersion != null && !lastVersion.equals(version);
            } catch (Exception e) {
                // Fetch failures count as no change and leave the stored version as it was.
                MmfLogger.warn("TosUpdateChecker could not fetch the latest terms.", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean updated) {
            // A finishing activity can no longer show a dialog, so the result is dropped; the
            // stored version is already updated, so this change will not be shown again.
            if (updated != null && updated && !hostActivity.isFinishing()) {
                analyticsManager.trackGenericEvent(AnalyticsKeys.TOS_UPDATE);
                new AlertDialog.Builder(hostActivity)
                        .setTitle(R.string.termsOfUse)
                        .setMessage(R.string.update_available)
                        .setPositiveButton(R.string.learnMore, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                WebViewFragment.showLearnMoreIntent(hostActivity, false);
                            }
                        })
                        .setNegativeButton(android.R.string.ok, null)
                        .show();
            }
        }

        @Override
        protected void onFinally() {
            // Clears the running task so that the next checkUpdate can start a new one.
            checkTask = null;
        }
    }
}
