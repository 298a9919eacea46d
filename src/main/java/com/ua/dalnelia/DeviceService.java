package com.ua.dalnelia;

/**
 * Data object for a Service of a Device.
 */
public class DeviceService {

    /**
     * Foreign key of the parent Device, as a string. All fields are final and set only in the
     * constructor.
     */
    private final String mDeviceFk;
    /**
     * Human readable name for the service
     */
    private final String mServiceName;
    /**
     * Identifier for the manufacturer associated with this service
     */
    private final String mManufacturerId;
    /**
     * ID for the service
     */
    private final String mServiceUuid;
    /**
     * ID for the service in non live mode.
     */
    private final String mOverflowServiceId;
    /**
     * ID for the service when a broadcast is sent during connectionAttempting.
     */
    private final String mSolicitedServiceUuid;

    /**
     * Creation of a new DeviceService object.
     *
     * @param deviceFk id for the parent Device.
     * @param serviceName name of the service
     * @param manufacturerId id associated with the manufacturer for this device.
     * @param serviceUuid uuid for the service from advertising.
     * @param overflowServiceId uuid for the service after connectionAttempting.
     * @param solicitedServiceUuid uuid for the service while in search mode.
     */
    public DeviceService(final String deviceFk,
                         final String serviceName,
                         final String manufacturerId,
                         final String serviceUuid,
                         final String overflowServiceId,
                         final String solicitedServiceUuid) {
        // Every value is stored as given, with no validation; null is allowed for each field.
        this.mDeviceFk = deviceFk;
        this.mServiceName = serviceName;
        this.mManufacturerId = manufacturerId;
        this.mServiceUuid = serviceUuid;
        this.mOverflowServiceId = overflowServiceId;
        this.mSolicitedServiceUuid = solicitedServiceUuid;
    }

    /**
     * Get the sname of the service.
     * @return human readable service name.
     */
    public String getServiceName() {
        return mServiceName;
    }

    /**
     * Get the parent device fk id.
     * @return parent device pk id as a string
     */
    public String getDeviceFk() {
        return mDeviceFk;
    }

    /**
     * Get the manufacturer id associated with this service
     * @return manufacture id
     */
    public String getManufacturerId() {
        return mManufacturerId;
    }

    /**
     * Get the UUID for the service.
     * @return UUID of device in advertising
     */
    public String getServiceUuid() {
        return mServiceUuid;
    }

    /**
     * Get the UUID for the service in an overflow state.
     * @return UUID of device in non live mode
     */
    public String getOverflowServiceId() {
        return mOverflowServiceId;
    }

    /**
     * Get the UUID of the service while in a searching state.
     * @return broadcast UUID while in discovery mode
     */
    public String getSolicitedServiceUuid() {
        return mSolicitedServiceUuid;
    }
}
