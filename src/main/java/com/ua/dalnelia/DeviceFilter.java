package com.ua.dalnelia;

import android.os.Parcelable;

import java.util.List;

/**
 * Decides which devices a scan reports.
 */
public interface DeviceFilter extends Parcelable {

    /**
     * @param device found device
     * @return true if the device should be reported
     */
    boolean isMatch(Device device);

    /**
     * @return true once every device the filter looks for has been found, so the scan can stop
     */
    boolean isAllMatchesFound();

    /**
     * @return true if only BLE devices should be scanned for
     */
    boolean scanBleOnly();

    /**
     * @return module types that create devices for matches; each must be added to the DeviceManager
     */
    List<Class<? extends DeviceModule>> getRequiredModules();
}
