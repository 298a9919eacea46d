/*
 * Onboarding screen that offers to pair an Atlas shoe or skip. Connect first checks Bluetooth: if
 * it is on, the pairing activity starts at once; otherwise the system enable request is launched
 * and onActivityResultSafe starts pairing when it comes back OK. Before launching pairing, the
 * injected device manager and callbacks are handed to AtlasUiManager. Results from the pairing
 * activity end this screen with that code, while skip and back both log an event and move to the
 * welcome fragment.
 */
package com.velvadex.android.activity.device.atlas;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.login.NewCommunityWelcomeFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.ui.widget.Button;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;

import javax.inject.Inject;

public class ManualAtlasPairingFragment extends BaseFragment {

    /**
     * Filled by the inject adapter, which is why these fields are package-private rather than
     * private.
     */
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasOobeGearCallback atlasOobeGearCallback;

    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    @Inject
    AnalyticsManager analyticsManager;

    private Button connectButton;
    private Button skipButton;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);
        View rootView = inflater.inflate(R.layout.fragment_manual_atlas_pairing, container, false);
        // The vector background is applied only from Lollipop on; older versions keep the layout's
        // own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.setBackgroundResource(R.drawable.splash_vector_bg);
        }

        connectButton = (Button) rootView.findViewById(R.id.connect_button);
        skipButton = (Button) rootView.findViewById(R.id.skip_button);
        connectButton.setOnClickListener(new MyConnectListener());
        skipButton.setOnClickListener(new MySkipListener());
        return rootView;
    }

    /**
     * Returning true consumes back, making it act the same as the skip button.
     */
    @Override
    public boolean onBackPressed() {
        skipShoeSetup();
        return true;
    }

    private class MyConnectListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // When Bluetooth is off, the enable request has already been launched and pairing
            // waits for its result.
            if (checkAndEnableBluetooth()) {
                startOobeActivity();
            }
        }
    }

    private class MySkipListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            skipShoeSetup();
        }
    }

    private void skipShoeSetup() {
        analyticsManager.trackGenericEvent("skip_shoes_reg", null);
        getHostActivity().show(NewCommunityWelcomeFragment.class, null, true);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);

        // Runs on every result, including the Bluetooth enable result, before any branch is
        // chosen.
        AtlasOobePairingCache.clearAll();

        // A refused enable request comes back canceled with the Bluetooth request code, matches
        // none of the conditions below, and leaves the screen open.
        if (requestCode == BluetoothConnectivityUtil.REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            startOobeActivity();
            return;
        }

        // These result codes end this screen and pass the code to the caller. 3030 with RESULT_OK
        // returns above, so this screen stays open while setup runs.
        if ((requestCode == 1020 && resultCode == Activity.RESULT_CANCELED)
                || resultCode == 100
                || resultCode == Activity.RESULT_OK
                || resultCode == 1348) {
            setResult(resultCode);
            finish();
            // Zero animation ids turn off the closing transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    private void startOobeActivity() {
        analyticsManager.trackGenericEvent("connect_shoes_reg", null);

        // These static setters must run before launch, because the Intent below carries no extras
        // and the pairing activity reads them from AtlasUiManager.
        AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
        AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
        AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);

        Intent atlasOobeActivity = new Intent(getContext(), AtlasOobeActivity.class);
        // Request code 1020 is the one onActivityResultSafe checks when pairing is canceled.
        startActivityForResult(atlasOobeActivity, 1020);
    }

    private boolean checkAndEnableBluetooth() {
        boolean btReady = false;
        // getDefaultAdapter returns null on hardware without Bluetooth; that case also falls
        // through to the enable request.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            btReady = true;
        } else {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, BluetoothConnectivityUtil.REQUEST_ENABLE_BT);
        }
        return btReady;
    }
}
