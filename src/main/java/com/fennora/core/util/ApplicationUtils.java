package com.fennora.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * True when the app was built debuggable (the manifest's debuggable flag).
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        final ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
