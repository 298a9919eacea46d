package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.RecordManager;

import javax.inject.Inject;

public class CheckRecoveryProcess {

    @Inject RecordManager recordManager;

    /**
     * Checks whether a recording needs to be recovered, reporting any failure.
     */
    public void process() {
        // Any exception is logged and swallowed so login can continue.
        try {
            recordManager.checkRecovery();
        } catch (Exception e) {
            MmfLogger.reportError("unable to check for recovery state!", e);
        }
    }

}
