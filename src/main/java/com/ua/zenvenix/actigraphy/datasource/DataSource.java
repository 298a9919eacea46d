/*
 * Exposes a data source's name, active flag and linked device, as both object and reference. It
 * also gives the advertised name, serial number, Bluetooth address, and firmware and hardware
 * versions.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.device.Device;

/**
 * A source of recorded data: a device or an app of a user.
 */
public interface DataSource extends Entity<EntityRef<DataSource>> {

    String getName();

    Device getDevice();

    EntityRef<Device> getDeviceRef();

    Boolean getActive();

    String getAdvertisedName();

    String getSerialNumber();

    String getBluetoothDeviceAddress();

    String getFirmwareVersion();

    String getHardwareVersion();
}
