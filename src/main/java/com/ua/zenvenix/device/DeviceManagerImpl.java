/*
 * Device-specific layer over AbstractManager. Fetching a device or a page of devices and updating
 * a device go straight to the inherited fetch, fetchPage and update methods, which work with the
 * caches, service and executor given to the constructor. Creation checks its arguments, wraps them
 * in a DeviceImpl and passes that to create. The callback form of createDevice runs the blocking
 * form on the shared executor and reports its outcome through a CreateRequest.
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
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Implementation of the DeviceManager for product devices.
 *
 */
public class DeviceManagerImpl extends AbstractManager<Device> implements DeviceManager {

    public DeviceManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Device> diskCache, EntityService<Device> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Device fetchDevice(com.ua.zenvenix.EntityRef<Device> entityRef) throws UaException {
        return fetch(entityRef);
    }

    @Override
    public Request fetchDevice(EntityRef<Device> deviceRef, FetchCallback<Device> callback) {
        return fetch(deviceRef, callback);
    }

    @Override
    public EntityList<Device> fetchDeviceList(EntityListRef<Device> deviceListRef) throws UaException {
        return fetchPage(deviceListRef);
    }

    @Override
    public Request fetchDeviceList(EntityListRef<Device> deviceListRef, FetchCallback<EntityList<Device>> callback) {
        return fetchPage(deviceListRef, callback);
    }

    @Override
    public Device createDevice(String name, String manufacturer, String description, String model) throws UaException {
        // Manufacturer and model must be present; name and description are passed on even when
        // null.
        Precondition.isNotNull(manufacturer, "manufacturer");
        Precondition.isNotNull(model, "model");
        return create(new DeviceImpl(name, manufacturer, description, model));
    }

    @Override
    public Request createDevice(
            final String name,
            final String manufacturer,
            final String description,
            final String model,
            final CreateCallback<Device> callback)
    {
        // The request wraps the callback so the background task can report either the created
        // device or the error through one object.
        final CreateRequest<Device> request = new CreateRequest<>(callback);

        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Device device = createDevice(name, manufacturer, description, model);
                    // done gets exactly one non-null argument: the device when creation succeeds,
                    // or the UaException when it fails.
                    request.done(device, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });

        // The future is attached after submission so the returned Request is tied to the running
        // task.
        request.setFuture(future);

        return request;
    }

    @Override
    public Device updateDevice(Device device) throws UaException {
        return update(device);
    }

    @Override
    public Request updateDevice(Device device, SaveCallback<Device> callback) {
        return update(device, callback);
    }
}
