/*
 * Declares device operations in pairs: a blocking form that returns the result or throws
 * UaException, and a form that takes a callback and returns a Request for the pending call.
 */
package com.ua.zenvenix.device;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;

/**
 * Fetches, creates and updates devices.
 */
public interface DeviceManager {

    Device fetchDevice(com.ua.zenvenix.EntityRef<Device> entityRef) throws UaException;

    Request fetchDevice(EntityRef<Device> deviceRef, FetchCallback<Device> callback);

    EntityList<Device> fetchDeviceList(EntityListRef<Device> deviceListRef) throws UaException;

    Request fetchDeviceList(EntityListRef<Device> deviceListRef, FetchCallback<EntityList<Device>> callback);

    /**
     * A device is created from its four descriptive strings; the returned Device has the reference
     * used for later fetches and updates.
     */
    Device createDevice(String name, String manufacturer, String description, String model) throws UaException;

    Request createDevice( String name, String manufacturer, String description, String model, CreateCallback<Device> callback);

    Device updateDevice(Device device) throws UaException;

    Request updateDevice(Device device, SaveCallback<Device> callback);
}
