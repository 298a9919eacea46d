/*
 * Mutable builder for DataSource values. It starts empty or as a copy of an existing DataSource,
 * is changed through chained setters that each return this, and build hands the builder itself to
 * the DataSourceImpl constructor. That constructor reads the package-private fields directly.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.device.Device;

public class DataSourceBuilder {

    /**
     * Package-private so that DataSourceImpl(DataSourceBuilder) can read these fields without
     * getters.
     */
    String name;
    String advertisedName;
    String serialNumber;
    /**
     * Defaults to true for a fresh builder. The copy constructor replaces it with the source's
     * value, which can be null.
     */
    Boolean active = true;
    String bda;
    String fwVersion;
    String hwVersion;

    Device device;
    EntityRef<Device> deviceRef;
    EntityRef<DataSource> selfRef;

    private DataSource original;

    public DataSourceBuilder() {
    }

    /**
     * A null argument leaves an empty builder with active still true. Otherwise every field,
     * including both refs, is copied from the given DataSource.
     */
    public DataSourceBuilder(DataSource dataSource) {
        if (dataSource != null) {
            this.original = dataSource;
            this.name = dataSource.getName();
            this.advertisedName = dataSource.getAdvertisedName();
            this.serialNumber = dataSource.getSerialNumber();
            this.active = dataSource.getActive();
            this.bda = dataSource.getBluetoothDeviceAddress();
            this.fwVersion = dataSource.getFirmwareVersion();
            this.hwVersion = dataSource.getHardwareVersion();
            this.device = dataSource.getDevice();
            this.deviceRef = dataSource.getDeviceRef();
            this.selfRef = dataSource.getRef();
        }
    }

    public DataSourceBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DataSourceBuilder setAdvertisedName(String advertisedName) {
        this.advertisedName = advertisedName;
        return this;
    }

    public DataSourceBuilder setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DataSourceBuilder setActive(Boolean active) {
        this.active = active;
        return this;
    }

    public DataSourceBuilder setBluetoothDeviceAddress(String bda) {
        this.bda = bda;
        return this;
    }

    public DataSourceBuilder setFirmwareVersion(String fwVersion) {
        this.fwVersion = fwVersion;
        return this;
    }

    public DataSourceBuilder setHardwareVersion(String hwVersion) {
        this.hwVersion = hwVersion;
        return this;
    }

    /**
     * Also takes deviceRef from the device so the two stay consistent. A null device clears device
     * but leaves any earlier deviceRef in place.
     */
    public DataSourceBuilder setDevice(Device device) {
        this.device = device;
        if (device != null) {
            this.deviceRef = device.getRef();
        }
        return this;
    }

    public DataSourceBuilder setRef(EntityRef<DataSource> ref) {
        this.selfRef = ref;
        return this;
    }

    /**
     * Each call builds a new DataSourceImpl from the builder's current state, so one builder can
     * produce several objects.
     */
    public DataSource build() {
        return new DataSourceImpl(this);
    }
}
