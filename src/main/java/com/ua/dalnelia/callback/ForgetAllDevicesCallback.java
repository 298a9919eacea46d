/*
 * The outcome arrives as one of two no-argument methods, for success or failure.
 */
package com.ua.dalnelia.callback;

/**
 * Told whether all remembered devices were forgotten.
 */
public interface ForgetAllDevicesCallback {

    void onAllDevicesForgotten();

    void onAllDevicesNotForgotten();
}
