/*
 * Process-wide static store for the state of one device setup flow, shared by the setup screens.
 * Each screen writes values with the setters and reads them later, for example the device and
 * version used for the firmware check and the image URLs shown on the final screen. Values stay
 * until clearAll runs or the process ends, and clearAll resets every field to null, or 0 for
 * lifeTimeSteps.
 */
package com.ua.qualevel.ui.oobe;

import com.ua.qualevel.ui.oobe.modelselect.AtlasModel;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.feature.fota.Firmware;

import java.util.List;

/**
 * Helper class for storing OOBE device info
 */
public class AtlasOobePairingCache
{
    /**
     * Read by the naming screen for the firmware update check and by the final screen to pick a
     * placeholder image.
     */
    private static Device device;
    private static String version;
    private static AtlasModel model;
    private static int lifeTimeSteps;
    private static String serialNumber;
    /**
     * Holds the trimmed name set by the naming screen, or its default name when the field was left
     * blank.
     */
    private static String modelName;
    private static String modelColor;
    /**
     * The setter stores the given list itself, not a copy, so later changes the caller makes to
     * that list show up here.
     */
    private static List<String> modelImageUrls;
    private static Firmware firmware;
    private static String gearId;
    private static AtlasAdData atlasAdData;


    public static Device getDevice()
    {
        return device;
    }

    public static void setDevice(Device device)
    {
        AtlasOobePairingCache.device = device;
    }

    public static String getVersion()
    {
        return version;
    }

    public static void setVersion(String version)
    {
        AtlasOobePairingCache.version = version;
    }

    public static AtlasModel getModel()
    {
        return model;
    }

    public static void setModel(AtlasModel model)
    {
        AtlasOobePairingCache.model = model;
    }

    public static void setModelColor(String color)
    {
        modelColor = color;
    }

    public static String getModelColor()
    {
        return modelColor;
    }

    /**
     * Called on every child result in AtlasUpsellActivity, so each new pairing attempt starts from
     * empty state.
     */
    public static void clearAll()
    {
        device = null;
        version = null;
        model = null;
        lifeTimeSteps = 0;
        serialNumber = null;
        modelName = null;
        modelColor = null;
        modelImageUrls = null;
        firmware = null;
        gearId = null;
        atlasAdData = null;
    }

    public static void setLifeTimeSteps(int lifeTimeSteps)
    {
        AtlasOobePairingCache.lifeTimeSteps = lifeTimeSteps;
    }

    public static void setSerialNumber(String serialNumber)
    {
        AtlasOobePairingCache.serialNumber = serialNumber;
    }

    public static String getSerialNumber()
    {
        return serialNumber;
    }

    public static int getLifeTimeSteps()
    {
        return lifeTimeSteps;
    }

    public static String getModelName()
    {
        return modelName;
    }

    public static void setModelName(String modelName)
    {
        AtlasOobePairingCache.modelName = modelName;
    }

    public static void setModelImageUrls(List<String> modelImageUrls)
    {
        AtlasOobePairingCache.modelImageUrls = modelImageUrls;
    }

    public static List<String> getModelImageUrls()
    {
        return modelImageUrls;
    }

    public static void setGearId(String gearId)
    {
        AtlasOobePairingCache.gearId = gearId;
    }

    public static String getGearId()
    {
        return gearId;
    }

    public static void setFirmware(Firmware firmware)
    {
        AtlasOobePairingCache.firmware = firmware;
    }

    public static Firmware getFirmware()
    {
        return firmware;
    }

    public static void setAtlasAdData(AtlasAdData atlasAdData)
    {
        AtlasOobePairingCache.atlasAdData = atlasAdData;
    }

    public static AtlasAdData getAtlasAdData()
    {
        return atlasAdData;
    }
}
