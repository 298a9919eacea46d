package com.ua.dalnelia;

import android.bluetooth.BluetoothDevice;

import java.util.concurrent.Executor;

/**
 * Base DeviceModule. This is the Interface that should be implemented to provide a new type of
 * Device connection that is not already offered.
 */
public interface DeviceModule {

    /**
     * Get the category this module assigns to the given descriptor.
     *
     * @param descriptor descriptor of the device
     * @return Name of module
     */
    String getCategoryForModule(Object descriptor);

    /**
     * Create device object for this module. This module will be given information about what device to create.
     *
     * Note: Either createDevice or createDeviceFromIdentifier must be implemented for your module.
     *
     * @param deviceDescriptor descriptor used to create this device
     *
     * @param callbackThread The Executor to perform callback on
     *
     * @return Device object associated with this module.
     */
    Device createDevice(BluetoothDevice deviceDescriptor, Executor callbackThread);

    /**
     * Used to get a device from outside of ScanFilter objects.
     *
     * Note: Either createDevice or createDeviceFromIdentifier must be implemented for your module.
     *
     * @param address identifier to describe device
     * @param name name of the device
     * @param deviceType type to describe device
     *
     * @param callbackThread The Executor to perform callback on
     *
     * @return Device object that the DeviceModule has created
     */
    Device createDeviceFromIdentifier(String address, String name, int deviceType, Executor callbackThread);

    /**
     * Lifecycle hook with no documented contract; implementers define when it is invoked.
     */
    void initialize();
}
