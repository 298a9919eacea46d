/*
 * Keeps a device scan running during troubleshooting and reports its outcome. resume clears the
 * paused flag and starts discovery, and pause sets the flag and stops discovery. The discovery
 * callback logs scan failures for analytics and passes found devices to the flow manager. It also
 * starts a new scan whenever a scan stops while the flow is not paused, so discovery repeats until
 * pause is called. start, stop and onInteractionOccurred do nothing.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasOobeFlow;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeDiscoveryCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeFlowManager;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryResult;

public class AtlasTroubleShootingFlow implements AtlasOobeFlow {

    private AtlasOobeFlowManager atlasOobeFlowManager;
    private DeviceManager deviceManager;
    /**
     * This flag is set by pause, cleared by resume and read in onScanStopped to decide whether to
     * scan again.
     */
    private boolean ifPaused = false;

    private AtlasOobeDiscoveryCallback newAtlasOobeDiscoveryCallback = new AtlasOobeDiscoveryCallback() {
        @Override
        public void onErrorFound(int errorType, int rssi) {
            // Each failure is logged as a scan_failed event in the atlas_oobe category, with a
            // label picked by the error type. rssi appears only in the type 2 label, so an rssi of
            // -80 gives out_of_range_threshold_-80, and other types log nothing.
            final String cat = "atlas_oobe";
            final String event = "scan_failed";
            switch (errorType) {
                case 3:
                    AtlasAnalyticsUtil.trackActionAnalytics(this, event, cat, "no_shoes_found");
                    break;
                case 1:
                    AtlasAnalyticsUtil.trackActionAnalytics(this, event, cat, "multiple_shoes_found");
                    break;
                case 2:
                    AtlasAnalyticsUtil.trackActionAnalytics(this, event, cat, "out_of_range_threshold_" + String.valueOf(rssi));
                    break;
                default:
                    break;
            }
            // These inherited calls run for every error type, after any analytics call.
            resetState();
            unPause();
        }

        @Override
        public void onDeviceFound(DiscoveryResult discoveryResult) {
            // Found devices are not handled here, and the flow manager decides what to do with
            // each one.
            atlasOobeFlowManager.onDeviceFound(discoveryResult);

        }

        @Override
        public void onScanStopped() {
            super.onScanStopped();
            // A stop caused by pause leaves the flag set, so the scan is not restarted, while any
            // other stop resets state and restarts it at once.
            if (!ifPaused) {
                resetState();
                unPause();
                startScanning();
            }

        }
    };

    public AtlasTroubleShootingFlow(DeviceManager deviceManager, AtlasOobeFlowManager atlasOobeFlowManager){
        this.deviceManager = deviceManager;
        this.atlasOobeFlowManager = atlasOobeFlowManager;
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {
        ifPaused = false;
        startScanning();
    }

    @Override
    public void pause() {
        // The flag is set before discovery stops, so a scan-stopped callback coming from this stop
        // sees the pause and does not restart scanning.
        ifPaused = true;
        if (null != deviceManager){
            deviceManager.stopDiscovery();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void onInteractionOccurred(int viewId) {

    }

    private void startScanning(){
        // Without a device manager nothing is logged or scanned. Otherwise each call logs
        // scan_start and then starts discovery with the flow manager's filter and the shared
        // callback.
        if (null != deviceManager){
            AtlasAnalyticsUtil.trackActionAnalytics(this, "scan_start", "atlas_oobe", null);
            deviceManager.discoverDevice(atlasOobeFlowManager.getScanFilter(), newAtlasOobeDiscoveryCallback);
        }
    }
}
