/*
 * Runs one Bluetooth auto-detect scan, then routes the user by its outcome. A found device starts
 * a gear lookup, which reports back through onSuccess or onFailure; no device, or a failed lookup,
 * leads to manual pairing. Two flags, scanStarted and scanCompleted, are saved across recreation.
 * Navigation happens only while resumed, so onResumeSafe re-reads the flags to act on outcomes
 * that arrived while paused. Any result from the screens it opens closes this one.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasGearLookupTask;
import com.velvadex.android.device.atlas.AtlasLookupCallback;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.AtlasV2ShoeFoundActivity;
import com.ua.belrefen.autodetect.AtlasAutoDetectCallback;
import com.ua.belrefen.autodetect.AtlasAutoDetectManager;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleDevice;

import javax.inject.Inject;

/**
 * Connects footwear from inside the app, once AtlasConnectIntroFragment has checked location and
 * Bluetooth. It scans for shoes nearby, then sends the user to the shoe-found screen or, when no
 * shoes are found, to manual pairing, the same way the sign-up pairing step does.
 */
public class AtlasConnectFragment extends BaseFragment implements AtlasLookupCallback {
    private static final String SCAN_STARTED_STATE = "scanStateStarted";
    private static final String SCAN_COMPLETED_STATE = "scanStateCompleted";
    /**
     * onActivityResultSafe does not compare request codes; every result is handled the same way.
     */
    private static final int REQUEST_SHOE_FOUND = 7777;
    private static final int REQUEST_MANUAL_PAIRING = 1020;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    private AtlasAutoDetectManager autoDetectManager;
    private AtlasAutoDetectCallback autoDetectCallback;
    private BleDevice bleDevice;
    private TextView statusText;
    private boolean scanStarted;
    private boolean scanCompleted;

    /**
     * The screen takes no arguments.
     */
    public static Bundle createArgs() {
        return null;
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_connect";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);

        // Both objects are rebuilt on every creation and share the base device manager.
        autoDetectManager = new AtlasAutoDetectManager(deviceManagerWrapper.getBaseDeviceManager());
        autoDetectCallback = new MyAtlasAutoDetectCallback(deviceManagerWrapper.getBaseDeviceManager());

        if (savedInstanceState != null) {
            scanCompleted = savedInstanceState.getBoolean(SCAN_COMPLETED_STATE, false);
            // A started flag survives only together with a completed flag. A scan cut off by
            // recreation (started true, completed false) restores as not started, so the next
            // resume scans again. bleDevice is not saved, so a recreated screen with a completed
            // scan takes the manual pairing branch.
            scanStarted = scanCompleted && savedInstanceState.getBoolean(SCAN_STARTED_STATE, false);
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putBoolean(SCAN_STARTED_STATE, scanStarted);
        outState.putBoolean(SCAN_COMPLETED_STATE, scanCompleted);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.connected_footwear);
        View view = inflater.inflate(R.layout.fragment_atlas_connect, container, false);
        statusText = (TextView) view.findViewById(R.id.status_text);
        return view;
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();

        if (!scanStarted) {
            // Set before the scan starts, so later resumes never start a second scan.
            scanStarted = true;
            autoDetectManager.startOnboardingAutoDetect(new AtlasV2DeviceFilter(), autoDetectCallback);
        } else if (bleDevice != null && scanCompleted) {
            // The device was found and the lookup finished while the screen was paused, so the
            // navigation skipped then happens now.
            startShoeFoundActivity();
        } else if (scanCompleted) {
            startManualPairing();
        } else if (bleDevice != null) {
            // The lookup is still running; this restores the status text on a view that may have
            // been recreated.
            statusText.setText(R.string.shoes_detected_text);
        }
    }

    @Override
    public void onSuccess() {
        // Marked completed before navigating, so a resume that follows a skipped navigation
        // repeats it.
        scanCompleted = true;
        startShoeFoundActivity();
    }

    @Override
    public void onFailure(Exception exception) {
        scanCompleted = true;
        // The found device and the pairing cache are reset before manual pairing, so that flow
        // starts clean.
        resetAndDisconnect();
        startManualPairing();
    }

    /**
     * Result 100 asks for the contact form; every result closes this screen.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // Result code 100 opens the contact form; 86 resets the device and cache. Any other code
        // only closes the screen.
        if (resultCode == 100) {
            getHostActivity().show(ZendeskCreateTicketFragment.class,
                    ZendeskCreateTicketFragment.createArgs("android_atlas"));
        } else if (resultCode == 86) {
            resetAndDisconnect();
        }
        finish();
    }

    private void startShoeFoundActivity() {
        // Skipped when paused; onResumeSafe starts it later because scanCompleted and bleDevice
        // are already set.
        if (isResumed()) {
            Intent shoeFoundIntent = new Intent(getActivity(), AtlasV2ShoeFoundActivity.class);
            shoeFoundIntent.putExtra("fromAutoDetect", 1);
            startActivityForResult(shoeFoundIntent, REQUEST_SHOE_FOUND);
        }
    }

    private void startManualPairing() {
        if (isResumed()) {
            getHostActivity().show(ManualAtlasPairingFragment.class, null, this, REQUEST_MANUAL_PAIRING);
        }
    }

    private void resetAndDisconnect() {
        // The cache is cleared even when no device was found.
        if (bleDevice != null) {
            autoDetectManager.resetAndDisconnectDevice(bleDevice);
        }
        AtlasOobePairingCache.clearAll();
    }

    private class MyAtlasAutoDetectCallback extends AtlasAutoDetectCallback {

        MyAtlasAutoDetectCallback(DeviceManager deviceManager) {
            super(deviceManager);
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_success",
                    "entry_point", "connect", true);
            // Kept so onResumeSafe and resetAndDisconnect can refer to the device later.
            bleDevice = device;
            // The lookup reports back to this fragment's onSuccess or onFailure.
            new AtlasGearLookupTask(deviceManagerWrapper.getBaseDeviceManager(),
                    AtlasConnectFragment.this).execute(bleDevice);
            // When paused the text is left alone; onResumeSafe sets it on return.
            if (isResumed()) {
                statusText.setText(R.string.shoes_detected_text);
            }
        }

        @Override
        public void onDeviceNotFound() {
            // No device means the scan is done with nothing to look up, so manual pairing follows
            // directly.
            scanCompleted = true;
            startManualPairing();
        }
    }
}
