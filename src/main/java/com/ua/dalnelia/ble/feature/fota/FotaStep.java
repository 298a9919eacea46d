package com.ua.dalnelia.ble.feature.fota;

import java.util.concurrent.Executor;

/**
 * One step of a firmware update run by {@link FotaManager}. A step reports its end through the
 * {@link FotaStepCallback} it is given.
 */
public interface FotaStep {

    /**
     * Starts the step.
     *
     * @param fotaManager manager running the update; holds the current connection
     * @param firmware image being installed
     * @param executor executor for work and callbacks
     * @param callback told when the step completes, fails or progresses
     * @param packetBurstAmount packets sent before waiting for the burst delay
     * @param packetDelay delay between packets in milliseconds
     */
    void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback,
                 int packetBurstAmount, long packetDelay);

    /**
     * @return name shown in progress reports
     */
    String getName();

    /**
     * Stops the step; no further callbacks are expected.
     */
    void cancel();
}
