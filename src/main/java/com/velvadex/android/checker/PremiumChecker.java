/*
 * Plugs the premium-status check into the Checker cycle: it runs only for an authenticated user,
 * at most every 2 hours (7,200,000 ms), with its timestamp in the premiumChecker preferences file.
 */
package com.velvadex.android.checker;

import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;

import javax.inject.Inject;

/**
 * Periodically fetches a user to determine if they are a premium account.
 */
public class PremiumChecker extends Checker {
    private static final String PREF_NAME = "premiumChecker";
    private static final long RECHECK_DURATION_MS = 7200000L;  // 2 hours in milli-seconds

    @Inject CheckPremiumStatusProcess checkPremiumStatusProcess;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis(){
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        // Any result handling lives in the process; this class adds no postExecuteTask step.
        checkPremiumStatusProcess.process();
    }
}
