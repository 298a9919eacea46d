/*
 * Intro screen for connecting footwear. The connect button checks location services, Bluetooth and
 * location permission in that order, and only when all pass does it show AtlasConnectFragment and
 * finish. The Bluetooth-off dialog helper is built in onCreateViewSafe. If it is requested while
 * the fragment is not added, it is deferred through showDialog until onResumeSafe. A granted
 * permission result with request code 0 takes the same path to AtlasConnectFragment.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class AtlasConnectIntroFragment extends BaseFragment {

    @Inject
    UserManager userManager;
    @Inject
    LocationPermissionsDialogWrapper locationPermissionsDialogWrapper;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    SystemSettings systemSettings;

    /**
     * Set only by showBluetoothError when the fragment is not added; onResumeSafe consumes it
     * once.
     */
    private boolean showDialog;

    public static final int REQUEST_BLUETOOTH_SETTINGS = 1;

    private BluetoothConnectivityUtil bluetoothConnectivityUtil;

    @Inject
    public AtlasConnectIntroFragment() {
    }

    public static Bundle createArgs() {
        return null;
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_connect";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getHostActivity().setContentTitle(R.string.connected_footwear);

        View view = inflater.inflate(R.layout.fragment_atlas_connect_intro, container, false);

        View connectShoesBtn = view.findViewById(R.id.connect_shoes);
        connectShoesBtn.setOnClickListener(new MyOnConnectListener());

        View learnMoreBtn = view.findViewById(R.id.learn_more);
        learnMoreBtn.setOnClickListener(new MyOnLearnMoreClickListener());

        // Built in onCreateViewSafe, so showBluetoothError and onResumeSafe rely on the view
        // having been created first. The negative button is handled by
        // MyCancelDialogOnClickListener.
        bluetoothConnectivityUtil = new BluetoothConnectivityUtil.Builder(getHostActivity())
                .setNegativeListener(new MyCancelDialogOnClickListener())
                .build();

        return view;
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        if(showDialog){
            // Cleared before showing, so a later resume does not show the dialog a second time.
            showDialog = false;
            bluetoothConnectivityUtil.showIfNotAlreadyShown(getHostActivity());
        }
    }

    private class MyOnConnectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Connect Atlas Device", null);

            // Only the first failing check acts on each tap. For example, with location services
            // and Bluetooth both off, only the location dialog appears, and the user must tap
            // again to reach the Bluetooth check.
            if (!systemSettings.areLocationServicesEnabled()) {
                locationPermissionsDialogWrapper.show();
            } else if (!systemSettings.isBluetoothEnabled()) {
                showBluetoothError();
            } else if (!permissionsManager.areLocationPermissionsGranted()) {
                // The outcome of this request arrives later through onRequestPermissionsEvent, not
                // here.
                permissionsManager.requestLocationPermissions(getActivity());
            } else {
                getHostActivity().show(AtlasConnectFragment.class, AtlasConnectFragment.createArgs());
                finish();
            }
        }
    }

    private void showBluetoothError() {
        if (this.isAdded()) {
            bluetoothConnectivityUtil.showIfNotAlreadyShown(getHostActivity());
        } else {
            showDialog = true;
        }

        // The event is logged whether the dialog is shown now or deferred to the next resume.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Display Bluetooth Off", null);
    }

    private class MyCancelDialogOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the negative button dismisses the dialog and logs; any other button value does
            // nothing here.
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Dismiss Bluetooth Off", null);
                    break;
                default:
                    break;
            }
        }
    }

    private class MyOnLearnMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WebViewFragment.showAppandDevicesShoes(getHostActivity());
        }
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // If the results are not all granted, the event is ignored and the user stays on the
        // intro.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            switch (event.getRequestCode()) {
                // Only request code 0 leads on; any other code is ignored even when granted.
                case 0:
                    getHostActivity().show(AtlasConnectFragment.class, AtlasConnectFragment.createArgs());
                    finish();
                    break;
                default:
                    //do nothing
                    break;
            }
        }
    }
}
