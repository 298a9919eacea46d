/*
 * Receives update progress: each step's start, finish, success or failure by name, the retry
 * count, the percent done, and whether the whole update ended, failed or was cancelled.
 */
package com.ua.dalnelia.ble.feature.fota;

public interface FotaManagerCallback {

    void onStepStarted(String name);

    void onStepFinished(String name);

    void onStepSuccessful(String name);

    void onStepFailed(String name);

    void onFotaRetry(int numberOfRetry);

    void onFotaFinished(boolean successful);

    void onPercentageComplete(String name, int percent);

    void onFotaCanceled();

}
