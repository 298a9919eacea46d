/*
 * Receives the single outcome of startGearCreation, success or failure, with no detail.
 */
package com.ua.qualevel.ui.oobe.gear;

/**
 * Told whether the user's gear entry was created.
 */
public interface AtlasOobeGearCompletionCallback {

    void onSuccess();

    void onFailure();
}
