// Stand-in for TalkingData's TCAgent (not served). The analytics service can't be had here:
// init and events are accepted; with LOG_ON set, each event is written to the log, and nothing
// is sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        if (LOG_ON) {
            Log.d(TAG, "init channel=" + channelId);
        }
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        // accepted; there is no service to report crashes to
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> parameters) {
        if (LOG_ON) {
            Log.d(TAG, "event " + eventId + " label=" + label + " " + parameters);
        }
    }
}
