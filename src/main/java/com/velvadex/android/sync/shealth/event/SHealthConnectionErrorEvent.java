/*
 * Carries the S Health SDK's connection error result, unchanged, from the failed connect to the
 * listeners of this event.
 */
package com.velvadex.android.sync.shealth.event;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

/**
 * Posted when connecting to S Health failed; the error says why and can be resolved by the user.
 */
public class SHealthConnectionErrorEvent {

    private final HealthConnectionErrorResult mError;

    public SHealthConnectionErrorEvent(HealthConnectionErrorResult error) {
        mError = error;
    }

    public HealthConnectionErrorResult getError() {
        return mError;
    }
}
