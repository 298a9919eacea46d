/*
 * Runs UserSettingsHelper.onLogin as one login step, catching and reporting any exception so a
 * failure here does not reach the caller.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.user.UserSettingsHelper;

import javax.inject.Inject;

public class ClearUserSettingsProcess {

    @Inject UserSettingsHelper userSettingsHelper;

    /**
     * Resets user settings on login, reporting any failure.
     */
    public void process() {
        try {
            userSettingsHelper.onLogin();
        } catch (Exception e) {
            MmfLogger.reportError("unable to clear user settings!", e);
        }
    }

}
