/*
 * Sorts an Android SDK level into three ranges: below 18, 18 to 20, and 21 or above. The level
 * comes from the running device or from the constructor argument. For any level exactly one of the
 * three checks returns true.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanUtil {

    private final int SDK_VERSION;

    public BleScanUtil() {
        SDK_VERSION = Build.VERSION.SDK_INT;
    }

    public BleScanUtil(int sdkVersion) {
        SDK_VERSION = sdkVersion;
    }

    public boolean isLollipopOrGreater() {
        return SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isLessThanLollipopButEqualToOrGreaterThanJellyBean() {
        return SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2
            && SDK_VERSION < Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isLessThanJellyBean() {
        return SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public BluetoothManager getBtService(Context appContext) {
        BluetoothManager btManager =  ((BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE));
        return btManager;
    }
}
