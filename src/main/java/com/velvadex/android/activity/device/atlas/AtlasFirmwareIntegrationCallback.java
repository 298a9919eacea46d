/*
 * Decides whether a connected shoe needs a firmware update and builds the firmware to send, using
 * the level and data given at construction. A V2 device is compared only when its current version
 * equals one of three constants. An update is wanted when compareVersions ranks the current
 * version below the latest level. Retrieval wraps V1 data in a TiFirmware, or wraps a patch or
 * full EMP container list in an AtlasV2Firmware. The callback overloads pass these synchronous
 * results straight to the retrieval callback.
 */
package com.velvadex.android.activity.device.atlas;

import com.velvadex.android.device.atlas.AtlasFirmwareData;
import com.velvadex.android.device.atlas.AtlasFirmwareLevel;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.fota.AtlasFirmwareUtil;
import com.ua.qualevel.ui.oobe.firmware.AtlasOobeFirmwareIntegrationCallback;
import com.ua.qualevel.ui.oobe.firmware.AtlasOobeFirmwareRetrievalCallback;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.fota.AtlasV2Firmware;
import com.ua.belrefen.fota.ContainerParser;
import com.ua.belrefen.fota.Emp;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.ti.TiFirmware;

import java.util.ArrayList;
import java.util.List;

public class AtlasFirmwareIntegrationCallback implements AtlasOobeFirmwareIntegrationCallback {

    private static final String TAG = AtlasFirmwareIntegrationCallback.class.getSimpleName();

    /**
     * These three versions are the only V2 versions allowed into the comparison. The two Nordic
     * ones select the patch container, and the TI one selects the full container.
     */
    private static final String TI_MANDATORY_UPDATE_VERSION = "0.2.26 (Jul  5 2017)";
    private static final String NORDIC_PATCH_REQUIRED_VERSION = "1.0.10";
    private static final String NORDIC_RELEASED_VERSION = "1.0.9";

    private AtlasFirmwareData latestFirmwareData;
    private AtlasFirmwareLevel latestFirmwareLevel;

    public AtlasFirmwareIntegrationCallback(AtlasFirmwareLevel atlasFirmwareLevel, AtlasFirmwareData atlasFirmwareData) {
        this.latestFirmwareData = atlasFirmwareData;
        this.latestFirmwareLevel = atlasFirmwareLevel;
    }

    @Override
    public void onCheckIfDeviceShouldBeUpdated(Device device, String currentFirmwareVersion, AtlasOobeFirmwareRetrievalCallback atlasOobeFirmwareRetrievalCallback) {
        atlasOobeFirmwareRetrievalCallback.onShouldDeviceBeUpdated(onCheckIfDeviceShouldBeUpdated(device, currentFirmwareVersion));
    }

    @Override
    public boolean onCheckIfDeviceShouldBeUpdated(Device device, String currentFirmwareVersion) {
        boolean shouldBeUpdated = false;
        if (device == null || currentFirmwareVersion == null) {
            return shouldBeUpdated;
        }

        // AtlasV2Device is tested before AtlasDevice, so a device matching both takes the V2
        // branch.
        if (device instanceof AtlasV2Device) {
            DeviceLog.info(TAG + "- Checking versions for v2: actual-" + currentFirmwareVersion + " latest-" + latestFirmwareLevel.getLevelV2());
            try {
                // hasNonUpdatableVersion is true for any version other than the three constants,
                // so such versions return false here without comparing.
                if (hasNonUpdatableVersion(currentFirmwareVersion)) {
                    return shouldBeUpdated;
                }

                // A negative compareVersions result means an update is wanted; zero or positive
                // gives false.
                if (AtlasFirmwareUtil.compareVersions(currentFirmwareVersion, latestFirmwareLevel.getLevelV2()) < 0) {
                    shouldBeUpdated = true;
                } else {
                    shouldBeUpdated = false;
                }

            } catch (IllegalArgumentException e) {
                // A malformed version makes compareVersions throw; the error is logged and the
                // result stays false.
                DeviceLog.error(TAG + " Illegal Argument when comparing V2 versions", e);
            }

        } else if (device instanceof AtlasDevice) {
            DeviceLog.info(TAG + "- Checking versions for v1: actual-" + currentFirmwareVersion + " latest-" + latestFirmwareLevel.getLevelV1());
            try {
                if (AtlasFirmwareUtil.compareVersions(currentFirmwareVersion, latestFirmwareLevel.getLevelV1()) < 0) {
                    shouldBeUpdated = true;
                } else {
                    shouldBeUpdated = false;
                }
            } catch (IllegalArgumentException e) {
                DeviceLog.error(TAG + " Illegal Argument when comparing V1 versions", e);
            }
        }

        // Devices of neither type, and failed comparisons, reach here with false.
        DeviceLog.info(TAG + "- Should update result:" + shouldBeUpdated);
        return shouldBeUpdated;
    }

    @Override
    public void onRetrieveFirmwareData(Device device, String currentFirmwareVersion, AtlasOobeFirmwareRetrievalCallback atlasOobeFirmwareRetrievalCallback) {

        Firmware firmware = onRetrieveFirmwareData(device, currentFirmwareVersion);
        atlasOobeFirmwareRetrievalCallback.onFirmwareRetrieved(firmware);
    }

    @Override
    public Firmware onRetrieveFirmwareData(Device device, String currentFirmwareVersion) {
        // Stays null for devices of neither type, and that null is what callers receive.
        Firmware firmware = null;
        if (device instanceof AtlasV2Device) {
            // The list may be empty, and AtlasV2Firmware receives it as it is.
            List<Emp> empFirmwareList = buildEmpList(currentFirmwareVersion);
            firmware = new AtlasV2Firmware(empFirmwareList);
        } else if (device instanceof AtlasDevice) {
            firmware = new TiFirmware(latestFirmwareData.getV1Data());
        }

        return firmware;
    }

    private boolean hasNonUpdatableVersion(String currentFirmwareVersion) {
        // False when the version equals any of the three constants and true otherwise. For
        // example, NORDIC_RELEASED_VERSION gives false, so the caller goes on to compare.
        if ((AtlasFirmwareUtil.compareVersions(TI_MANDATORY_UPDATE_VERSION, currentFirmwareVersion) == 0)
                || (AtlasFirmwareUtil.compareVersions(NORDIC_PATCH_REQUIRED_VERSION, currentFirmwareVersion) == 0)
                || (AtlasFirmwareUtil.compareVersions(NORDIC_RELEASED_VERSION, currentFirmwareVersion) == 0)) {
            return false;
        }
        return true;
    }

    /**
     * True only for the two Nordic constants; this selects the patch container over the full one
     * in buildEmpList.
     */
    public boolean hasPatchRequiredVersion(String currentFirmwareVersion) {
        if ((AtlasFirmwareUtil.compareVersions(NORDIC_PATCH_REQUIRED_VERSION, currentFirmwareVersion) == 0)
                || (AtlasFirmwareUtil.compareVersions(NORDIC_RELEASED_VERSION, currentFirmwareVersion) == 0)) {
            return true;
        }
        return false;
    }

    private List<Emp> buildEmpList(String currentFirmwareVersion) {
        List<Emp> empList = new ArrayList<>();
        // This is an exact string match, so a device already reporting the latest V2 level text
        // gets an empty list.
        if (!currentFirmwareVersion.equals(latestFirmwareLevel.getLevelV2())) {
            Emp emp;
            if (hasPatchRequiredVersion(currentFirmwareVersion)) {
                emp = ContainerParser.parseEmpInputStream(latestFirmwareData.getV2PatchUpdate(), latestFirmwareLevel.getLevelV2());
            } else if (currentFirmwareVersion.equals(TI_MANDATORY_UPDATE_VERSION)) {
                emp = ContainerParser.parseEmpInputStream(latestFirmwareData.getV2FullUpdate(), latestFirmwareLevel.getLevelV2());
            } else {
                // Any other version returns an empty list without parsing a container.
                return empList;
            }

            // An invalid container is logged and left out, so the list ends empty rather than
            // holding it.
            if (emp.isValid()) {
                empList.add(emp);
            } else {
                DeviceLog.error(TAG + "- Emp invalid");
            }
        }
        return empList;
    }


}
