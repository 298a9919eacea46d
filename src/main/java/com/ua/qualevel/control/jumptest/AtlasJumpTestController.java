/*
 * Interface only; AtlasJumpTestControllerImpl returns the two objects it was constructed with.
 */
package com.ua.qualevel.control.jumptest;

import com.ua.dalnelia.DeviceManager;

import java.util.concurrent.Executor;

/**
 * What the jump test screens need from the app: the device manager that holds the pod's
 * connection and the executor their callbacks run on.
 */
public interface AtlasJumpTestController {

    DeviceManager getDeviceManager();

    Executor getCallbackExecutor();
}
