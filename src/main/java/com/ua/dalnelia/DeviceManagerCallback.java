/*
 * Single-method listener that receives the DeviceManager once its setup is done.
 */
package com.ua.dalnelia;

/**
 * Told when a {@link DeviceManager} built with {@link DeviceManager.Builder} is ready.
 */
public interface DeviceManagerCallback {

    void onDeviceManagerInitialized(DeviceManager deviceManager);
}
