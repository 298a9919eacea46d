/*
 * Reports device state flags for the app: Bluetooth on, do-not-disturb active, power saving and
 * location available. The power manager, notification manager and context fields are filled by the
 * injection adapter after construction. An instance built with plain new has them null, so the
 * methods that use them throw NullPointerException.
 */
package com.velvadex.android.common;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.dalnelia.ui.common.util.SystemLocationUtils;

import javax.inject.Inject;

public class SystemSettings {
    @Inject PowerManager powerManager;
    @Inject @ForApplication Context context;
    @Inject NotificationManager androidNotificationManager;


    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth, and that case counts as
        // disabled.
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDoNotDisturbMode() {
        boolean dnd = false;

        // getCurrentInterruptionFilter exists only from API 23, so older devices always report
        // false here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int interruptionFilter = androidNotificationManager.getCurrentInterruptionFilter();
            // The three listed filters count as do-not-disturb, and any other value, such as ALL
            // or UNKNOWN, leaves dnd false.
            switch (interruptionFilter) {
                case NotificationManager.INTERRUPTION_FILTER_ALARMS: // allow alarms only
                case NotificationManager.INTERRUPTION_FILTER_NONE: // total silence
                case NotificationManager.INTERRUPTION_FILTER_PRIORITY: // allow user priority notifications
                    dnd = true;
                    break;
            }
        }

        return dnd;
    }

    public boolean isPowerSaveMode() {
        return powerManager.isPowerSaveMode();
    }

    public boolean areLocationServicesEnabled() {
        // Both checks must pass, and the second one is not evaluated when location is not allowed.
        return SystemLocationUtils.isLocationAllowed(context) && SystemLocationUtils.isLocationEnabled(context);
    }
}
