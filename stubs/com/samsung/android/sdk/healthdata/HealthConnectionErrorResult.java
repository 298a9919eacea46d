// Stand-in for the Samsung Health SDK's HealthConnectionErrorResult (not served): why the
// connection to Samsung Health failed. The codes the app tells apart: 2 the Samsung Health app is
// not installed, 4 it must be upgraded, 6 it is disabled, 9 its policy is not accepted.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

public class HealthConnectionErrorResult {

    public static final int PLATFORM_NOT_INSTALLED = 2;

    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Would take the user to install or enable Samsung Health; there is no Samsung Health to go
     * to here, so the user stays where they are.
     */
    public void resolve(Activity activity) {
    }
}
