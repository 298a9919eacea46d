/*
 * Login-flow screen that explains why the app wants location access and then moves on to device
 * pairing. Its text names the app from AppConfig. The button either goes straight to the pairing
 * entry when permission is already granted or asks for it through PermissionsManager. The
 * permission result logs an allow or deny event and sets permissionRequested. The next
 * onResumeSafe reads that flag and opens the pairing entry if permission is granted, or manual
 * pairing if it is not.
 */
package com.velvadex.android.activity.login;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

public class LocationPermissionFragment extends BaseFragment {

    @Inject PermissionsManager permissionsManager;
    @Inject AppConfig appConfig;
    @Inject Resources res;
    @Inject AnalyticsManager analyticsManager;

    TextView descriptionText;
    Button nextButton;

    /**
     * Set only by the permission result and never cleared here, so once true every later resume
     * navigates again.
     */
    boolean permissionRequested = false;

    @Override
    public String getAnalyticsKey() {
        // Null analytics key, so this screen reports no key of its own.
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);

        View view = inflater.inflate(R.layout.fragment_location_permission, container, false);

        // The vector background is applied only on API 21 and above; older versions keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.splash_vector_bg);
        }

        descriptionText = (TextView) view.findViewById(R.id.description_text);
        // The description string takes the app name as its format argument.
        descriptionText.setText(res.getString(R.string.location_permission_description_text, appConfig.getAppName()));

        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new MyLocationPermissionClickListener());

        return view;
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();

        // Resume after the permission dialog sees the flag set by the result callback, so
        // navigation waits until the dialog has closed.
        if (permissionRequested) {
            if (permissionsManager.areLocationPermissionsGranted()) {
                getHostActivity().show(AtlasPairingEntryFragment.class, null, true);
            } else {
                getHostActivity().show(ManualAtlasPairingFragment.class, null, true);
            }
        }
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The event is chosen from the current permission state, not from grantResults or
        // requestCode.
        if (permissionsManager.areLocationPermissionsGranted()) {
            analyticsManager.trackGenericEvent("location_allowed", null);
        } else {
            analyticsManager.trackGenericEvent("location_denied", null);
        }
        permissionRequested = true;
    }

    /**
     * Inner, not static, so it reads the fragment's injected permissionsManager and its host
     * activity.
     */
    private class MyLocationPermissionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When permission is already granted no result callback arrives, so the click
            // moves straight on to the pairing entry.
            if (!permissionsManager.areLocationPermissionsGranted()) {
                // request location permissions
                permissionsManager.requestLocationPermissions(getHostActivity());
            } else {
                getHostActivity().show(AtlasPairingEntryFragment.class, null, true);
            }
        }
    }
}
