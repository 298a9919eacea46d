/*
 * Drives the first step of pairing a shoe during sign-up. On the first resume it starts a BLE
 * auto-detect scan, and the outcome decides between the shoe-found activity and the manual pairing
 * fragment. The inner callback keeps a found device and starts a gear lookup, whose onSuccess or
 * onFailure ends the scan; a scan that finds nothing also ends it. Both launch helpers do nothing
 * unless the fragment is resumed. The scanStarted and scanCompleted flags, saved across
 * recreation, let onResumeSafe pick the next screen when a result arrived while it was not
 * resumed.
 */
package com.velvadex.android.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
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

public class AtlasPairingEntryFragment extends BaseFragment implements AtlasLookupCallback {
    private static final String SCAN_STARTED_STATE = "scanStateStarted";
    private static final String SCAN_COMPLETED_STATE = "scanStateCompleted";

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    private AtlasAutoDetectManager autoDetectManager;
    private AtlasAutoDetectCallback autoDetectCallback;
    /**
     * Device reported by auto-detect, cleared by resetAndDisconnect; it is not saved in the
     * bundle, so it is null after recreation.
     */
    private BleDevice bleDevice;
    private TextView statusText;
    private boolean scanStarted;
    private boolean scanCompleted;

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);

        autoDetectManager = new AtlasAutoDetectManager(deviceManagerWrapper.getBaseDeviceManager());
        autoDetectCallback = new MyAtlasAutoDetectCallback(deviceManagerWrapper.getBaseDeviceManager());

        if (savedInstanceState != null) {
            scanCompleted = savedInstanceState.getBoolean(SCAN_COMPLETED_STATE, false);
            // scanStarted is restored only when the scan had also completed, so a scan interrupted
            // by recreation counts as not started and onResumeSafe runs it again.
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
        getHostActivity().setShowAppbar(false);
        View view = inflater.inflate(R.layout.fragment_atlas_pairing_entry, container, false);
        // The vector splash background is applied only on API 21 (Lollipop) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.splash_vector_bg);
        }
        statusText = (TextView)view.findViewById(R.id.status_text);
        return view;
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();

        // Branches are checked in order. Started, completed and a device held opens the shoe-found
        // screen; started and completed with no device opens manual pairing; a device found while
        // the lookup is still running only updates the status text.
        if (!scanStarted) {
            startAutoScan();
        }
        else if (bleDevice != null && scanCompleted) {
            startShoeFoundActivity();
        }
        else if (scanCompleted) {
            startManualPairingActivity();
        }
        else if (bleDevice != null) {
            statusText.setText(R.string.shoes_detected_text);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back returns to the welcome screen, then drops any found device and the pairing cache;
        // returning true consumes the event.
        getHostActivity().show(NewCommunityWelcomeFragment.class, null, true);
        resetAndDisconnect();
        return true;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public void onSuccess() {
        // Set before launching: if the fragment is not resumed the launch is skipped, and the next
        // onResumeSafe sees the completed scan and launches then.
        scanCompleted = true;
        startShoeFoundActivity();
    }

    @Override
    public void onFailure(Exception exception) {
        // A failed lookup also completes the scan, but the device is disconnected and the cache
        // cleared before falling back to manual pairing.
        scanCompleted = true;
        resetAndDisconnect();
        startManualPairingActivity();
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // Every result from the launched screen ends with finish(). Code 100 opens a support
        // ticket, and 86 clears the device and cache before showing the welcome screen. Any other
        // code shows the welcome screen directly.
        if (resultCode == 100) {
            getHostActivity().show(ZendeskCreateTicketFragment.class,
                    ZendeskCreateTicketFragment.createArgs("android_atlas"));
        }
        else if (resultCode == 86) {
            resetAndDisconnect();
            getHostActivity().show(NewCommunityWelcomeFragment.class, null);
        }
        else {
            getHostActivity().show(NewCommunityWelcomeFragment.class, null);
        }
        finish();
    }

    private void startAutoScan() {
        // Marked before the scan starts, so a resume while the scan is still running does not
        // start a second one.
        scanStarted = true;
        AtlasV2DeviceFilter filter = new AtlasV2DeviceFilter();
        autoDetectManager.startOnboardingAutoDetect(filter, autoDetectCallback);
    }

    private void startShoeFoundActivity() {
        // Skipped when not resumed; onResumeSafe retries from the flags. The result returns to
        // onActivityResultSafe, which does not check the 7777 request code.
        if (isResumed()) {
            Intent shoeFoundIntent = new Intent(getActivity(), AtlasV2ShoeFoundActivity.class);
            shoeFoundIntent.putExtra("fromAutoDetect", 1);
            startActivityForResult(shoeFoundIntent, 7777);
        }
    }

    private void startManualPairingActivity() {
        if (isResumed()) {
            // This fragment is passed as the target with request code 1020, so the manual pairing
            // screen can report back to it.
            getHostActivity().show(ManualAtlasPairingFragment.class, null, this, 1020);
        }
    }

    private void resetAndDisconnect() {
        if (bleDevice != null) {
            autoDetectManager.resetAndDisconnectDevice(bleDevice);
            bleDevice = null;
        }
        // The pairing cache is cleared even when no device was held.
        AtlasOobePairingCache.clearAll();
    }

    private class MyAtlasAutoDetectCallback extends AtlasAutoDetectCallback {

        MyAtlasAutoDetectCallback(DeviceManager deviceManager) {
            super(deviceManager);
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_success",
                    "entry_point", "registration", true);
            bleDevice = device;
            // The lookup reports back through this fragment's onSuccess or onFailure, which set
            // scanCompleted.
            new AtlasGearLookupTask(deviceManagerWrapper.getBaseDeviceManager(),
                    AtlasPairingEntryFragment.this).execute(bleDevice);
            // When not resumed the text is left alone; onResumeSafe sets it later if the device is
            // still held and the scan unfinished.
            if (isResumed()) {
                statusText.setText(R.string.shoes_detected_text);
            }
        }

        @Override
        public void onDeviceNotFound() {
            // No device means the scan is over. Manual pairing opens now if resumed, otherwise on
            // the next resume.
            scanCompleted = true;
            startManualPairingActivity();
        }
    }
}
