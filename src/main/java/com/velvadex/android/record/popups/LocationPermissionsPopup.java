/*
 * Starts the system location permission request when permission is missing, at most once per popup
 * instance.
 */
package com.velvadex.android.record.popups;

import android.app.Activity;
import android.content.Context;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

/**
 * Asks for the location permission the record screen needs, once per screen. The permission result
 * (request code 0) is handled by RecordController, which posts PopupFinishedEvent.
 */
public class LocationPermissionsPopup extends RecordFragmentPopup
{
    @Inject
    @ForActivity
    Context context;

    @Inject
    PermissionsManager permissionsManager;

    /**
     * Set before the request goes out and never reset, so after a refusal this instance does not
     * ask again.
     */
    private boolean asked;

    @Inject
    public LocationPermissionsPopup()
    {
    }

    @Override
    public boolean shouldShow()
    {
        return !asked && !permissionsManager.areLocationPermissionsGranted();
    }

    @Override
    public void showPopup()
    {
        asked = true;
        // The injected context must be an Activity for the request, or the cast throws.
        permissionsManager.requestLocationPermissions((Activity) context);
    }
}
