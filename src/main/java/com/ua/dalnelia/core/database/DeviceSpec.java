/*
 * Holds a device's name, address, numeric type and serial number, all fixed at construction, plus
 * a list of its services that can be replaced.
 */
package com.ua.dalnelia.core.database;

import com.ua.dalnelia.DeviceService;

import java.util.Collections;
import java.util.List;

public class DeviceSpec {

    private final String mName;
    private final String mAddress;
    private final int mType;
    private final String mSerialNumber;

    /**
     * Starts as the shared immutable empty list, so adding to it before setDeviceServices is
     * called throws.
     */
    private List<DeviceService> mDeviceServices = Collections.emptyList();

    public DeviceSpec(String name, String address, int type, String serialNumber) {
        this.mName = name;
        this.mAddress = address;
        this.mType = type;
        this.mSerialNumber = serialNumber;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getType() {
        return mType;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public List<DeviceService> getDeviceServices() {
        return mDeviceServices;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through
     * getDeviceServices.
     */
    public void setDeviceServices(List<DeviceService> deviceServices) {
        this.mDeviceServices = deviceServices;
    }

}
