/*
 * Holds the device manager and callback executor given at construction and returns them unchanged.
 * Neither value is checked, so a null passed to the constructor comes back from its getter.
 */
package com.ua.qualevel.control.jumptest;

import com.ua.dalnelia.DeviceManager;

import java.util.concurrent.Executor;

/**
 * {@link AtlasJumpTestController} over the app's device manager.
 */
public class AtlasJumpTestControllerImpl implements AtlasJumpTestController {

    private final DeviceManager deviceManager;
    private final Executor callbackExecutor;

    public AtlasJumpTestControllerImpl(DeviceManager deviceManager, Executor callbackExecutor) {
        this.deviceManager = deviceManager;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    @Override
    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }
}
