// Stand-in for comScore's analytics entry point (not served). The measurement service can't be
// had here: the settings are accepted and nothing is sent.
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

    private comScore() {
    }

    public static void setAppContext(Context context) {
        // accepted; there is no measurement service to report to
    }

    public static void setCustomerC2(String customerC2) {
        // accepted; there is no measurement service to report to
    }

    public static void setPublisherSecret(String publisherSecret) {
        // accepted; there is no measurement service to report to
    }
}
