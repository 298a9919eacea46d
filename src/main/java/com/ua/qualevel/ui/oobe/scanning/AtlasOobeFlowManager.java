/*
 * Runs the pairing flow from a found shoe to a connected screen. onDeviceFound opens a connection
 * with this object as its callback; status 2 starts feature discovery, and onFeaturesDiscovered
 * then chains reads through three callback fields: life stats, then serial number, then firmware
 * revision, each caching its value in AtlasOobePairingCache. A shoe in updater mode on the
 * first-generation connection skips straight to the firmware read. A missing feature disconnects
 * and restarts scanning through pause, cleanUp and resume on currentFlow, the flow object that
 * pause, resume and interaction events are forwarded to.
 */
package com.ua.qualevel.ui.oobe.scanning;

import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.common.AtlasDeviceFilter;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.ui.AtlasOobeFlow;
import com.ua.qualevel.ui.AtlasOobeFlowListener;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.troubleshooting.AtlasTroubleShootingFlow;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DeviceOrFilter;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

public class AtlasOobeFlowManager implements DeviceCallback, AtlasFlowManager {

    private static final String TAG = AtlasOobeFlowManager.class.getSimpleName();

    private DeviceManager deviceManager;
    private AtlasPairingFlow atlasPairingFlow;
    private AtlasOobeFlow currentFlow;
    private AtlasOobeFlowListener atlasOobeFlowListener;
    /**
     * Set by onDeviceFound and handed to the listener with the firmware version once the read
     * chain ends.
     */
    private DiscoveryResult foundDevice;
    private String foundDeviceFirmwareVersion;
    /**
     * Kept so cleanUp can disconnect and close it, and so the firmware callback can detach this
     * manager from it.
     */
    private DeviceConnection deviceConnection;

    private BleDeviceInfo bleDeviceInfo;

    public AtlasOobeFlowManager(AtlasOobeFlowListener atlasOobeFlowListener, DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        this.atlasOobeFlowListener = atlasOobeFlowListener;
        // getScanningFlow also stores the new flow in atlasPairingFlow, so the firmware callback
        // has a flow to ask about isNotInHappyPath.
        currentFlow = getScanningFlow();
    }

    public AtlasOobeFlow getStartingFlow() {
        // Builds a fresh pairing flow and makes it both currentFlow and the one the firmware
        // callback checks.
        atlasPairingFlow = new AtlasPairingFlow(deviceManager, atlasOobeFlowListener, this);
        currentFlow = atlasPairingFlow;
        return atlasPairingFlow;
    }

    @Override
    public AtlasOobeFlow getTroubleShootingFlow() {
        return new AtlasTroubleShootingFlow(deviceManager, this);
    }

    public void onDeviceFound(DiscoveryResult discoveryResult) {
        foundDevice = discoveryResult;
        AtlasAnalyticsUtil.trackActionAnalytics(this, "scan_success", "atlas_oobe", null);
        AtlasAnalyticsUtil.trackActionAnalytics(this, "connecting", "atlas_oobe", null);
        // Passing this as callback routes status changes and feature discovery back into this
        // manager.
        deviceConnection = deviceManager.connect(discoveryResult.getDevice(), this);
    }

    @Override
    public DiscoveryResult getFoundDevice() {
        return foundDevice;
    }

    public String getFoundDeviceFirmwareVersion() {
        return foundDeviceFirmwareVersion;
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int status, DeviceCallbackException exception) {
        // Only status 2 moves the flow forward; the other listed codes just record a disconnect
        // reason, and unlisted codes are ignored.
        switch (status) {
            case 2:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "connected", "atlas_oobe", null);
                deviceConnection.discoverFeatures();
                break;
            case 0:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "user_initiated");
                break;
            case 1:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "out_of_range_threshold_");
                break;
            case 4:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "timeout");
                break;
            case -3:
                AtlasAnalyticsUtil.trackActionAnalytics(this, "disconnect", "atlas_oobe", "bluetooth_off");
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        // Shared by the life stats and serial number callbacks, which read it later to continue
        // the chain.
        bleDeviceInfo = deviceConnection.getFeature(BleDeviceInfo.class);
        if (deviceConnection instanceof AtlasConnection) {
            AtlasConnection v1Connection = (AtlasConnection) deviceConnection;
            // In updater mode only the firmware revision is read; life stats and serial number are
            // not read or cached.
            if (v1Connection.isInUpdaterMode()) {
                if (bleDeviceInfo != null) {
                    bleDeviceInfo.getFirmwareRevision(deviceInfoFirmwareRevisionCallback);
                } else {
                    restartScanning("BleDeviceInfo was null");
                }
            } else {
                AtlasDeviceInfoFeature infoFeature = deviceConnection.getFeature(AtlasDeviceInfoFeature.class);
                if (infoFeature != null) {
                    infoFeature.readShoeLifeStats(atlasDeviceInfoReadLifeStatsCallback);
                } else {
                    restartScanning("AtlasDeviceInfoFeature was null");
                }
            }
        } else if (deviceConnection instanceof AtlasV2Connection) {
            AtlasV2Connection v2DeviceConnection = (AtlasV2Connection) deviceConnection;
            AtlasV2DeviceInfoFeature infoFeature = v2DeviceConnection.getFeature(AtlasV2DeviceInfoFeature.class);
            if (infoFeature != null) {
                infoFeature.readShoeLifeStats(atlasDeviceInfoReadLifeStatsCallback);
            } else {
                restartScanning("AtlasV2DeviceInfoFeature was null");
            }
        }
    }

    /**
     * Order matters: the flow is paused before the connection is torn down, then resumed to scan
     * again.
     */
    private void restartScanning(String reasonForReset) {
        DeviceLog.error(TAG, " " + reasonForReset);
        pause();
        cleanUp();
        resume();
    }

    @Override
    public void cleanUp() {
        // The field is not cleared, so a later call acts on the same connection object again.
        if (deviceConnection != null) {
            deviceConnection.disconnect();
            deviceConnection.close();
        }
    }


    @Override
    public AtlasPairingFlow getScanningFlow() {
        atlasPairingFlow = new AtlasPairingFlow(deviceManager, atlasOobeFlowListener, this);
        return atlasPairingFlow;
    }

    @Override
    public void resume() {
        if(currentFlow != null) {
            currentFlow.resume();
        }
    }

    @Override
    public void pause() {
        if(currentFlow != null) {
            currentFlow.pause();
        }
    }

    /**
     * The constructor always sets currentFlow, so for this class the check only guards against a
     * flow never being created.
     */
    public void startTroubleShootingFlow() {
        if(currentFlow != null) {
            currentFlow = getTroubleShootingFlow();
        }
    }

    public void onInteractionOccurred(int navigationType) {
        if(currentFlow != null) {
            currentFlow.onInteractionOccurred(navigationType);
        }
    }

    @Override
    public DeviceFilter getScanFilter() {
        // Matches a device if either the first- or second-generation filter accepts it.
        return new DeviceOrFilter(new AtlasDeviceFilter(), new AtlasV2DeviceFilter());
    }

    private DeviceInfoFirmwareRevisionCallback deviceInfoFirmwareRevisionCallback = new DeviceInfoFirmwareRevisionCallback() {
        @Override
        public void onFirmwareRevisionRead(String firmwareRevision) {
            foundDeviceFirmwareVersion = firmwareRevision;
            AtlasOobePairingCache.setVersion(foundDeviceFirmwareVersion);
            // The connected screen is shown only when the pairing flow says it is off the happy
            // path; removing this callback afterwards stops later status changes from reaching the
            // manager.
            if (atlasPairingFlow.isNotInHappyPath()) {
                atlasOobeFlowListener.onShowConnectedScreen(foundDevice, foundDeviceFirmwareVersion);
                deviceConnection.removeCallback(AtlasOobeFlowManager.this);
            }
        }
    };

    private DeviceInfoSerialNumberCallback deviceInfoSerialNumberCallback = new DeviceInfoSerialNumberCallback() {
        @Override
        public void onSerialNumberRead(String serialNumber) {
            AtlasOobePairingCache.setSerialNumber(serialNumber);
            if (bleDeviceInfo != null) {
                bleDeviceInfo.getFirmwareRevision(deviceInfoFirmwareRevisionCallback);
            }
        }
    };

    private AtlasDeviceInfoReadLifeStatsCallback atlasDeviceInfoReadLifeStatsCallback = new AtlasDeviceInfoReadLifeStatsCallback() {
        @Override
        public void onReadLifeStats(AtlasLifeStats atlasLifeStats) {
            // Null stats skip caching but still continue the chain to the serial number read.
            if (atlasLifeStats != null) {
                AtlasOobePairingCache.setLifeTimeSteps(atlasLifeStats.getLifetimeSteps());
            }
            // If BleDeviceInfo is missing the chain stops here without restarting the scan, and no
            // connected screen is shown.
            if (bleDeviceInfo != null) {
                bleDeviceInfo.getSerialNumber(deviceInfoSerialNumberCallback);
            }
        }
    };

}
