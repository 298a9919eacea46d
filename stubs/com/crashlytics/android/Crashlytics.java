// Stand-in for Crashlytics (not served). Crash reporting can't be had here: the user and the
// custom keys are accepted, and no report is ever sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setUserName(String name) {
        // accepted; there is no crash report to attach it to
    }

    public static void setUserIdentifier(String identifier) {
        // accepted; there is no crash report to attach it to
    }

    public static void setBool(String key, boolean value) {
        // accepted; there is no crash report to attach it to
    }

    public static void setString(String key, String value) {
        // accepted; there is no crash report to attach it to
    }
}
