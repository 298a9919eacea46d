package com.velvadex.android.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.dalnelia.ui.connection.LocationUtil;

import javax.inject.Inject;

/**
 * Shows the location permission and location setting prompts. The injected context must be a
 * HostActivity, or the casts in show() and initLocationUtil() fail.
 */
public class LocationPermissionsDialogWrapper {
    @Inject @ForActivity
	Context context;

    public LocationPermissionsDialogWrapper() {

    }

    public void show() {
        LocationUtil locationUtil = initLocationUtil();

        // checks whether the location permission has been granted, if not, ask the user for it
        if(!locationUtil.isLocationAllowed()) {
            // If there is no rationale to show, the denied dialog is shown and the setting check
            // is skipped. After a rationale is shown, the setting check still runs, so one call
            // can request both prompts.
            if(!locationUtil.shouldShowPermissionRationale((HostActivity) context)) {
                locationUtil.showPermissionDeniedDialog();
                return;
            } else {
                locationUtil.showPermissionRationale();
            }
        }

        // checks whether the location setting has been enabled, if not, take the user to the
        // settings page to enable it
        if(!locationUtil.isLocationEnabled()) {
            locationUtil.showSettingsDialog();
        }
    }

    private LocationUtil initLocationUtil() {
        return new LocationUtil.Builder((HostActivity) context)
                .setButtonColor(DialogInterface.BUTTON_POSITIVE, R.color.red)
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, android.R.color.black)
                .build();
    }
}
