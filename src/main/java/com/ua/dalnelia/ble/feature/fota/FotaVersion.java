package com.ua.dalnelia.ble.feature.fota;

import java.util.List;

/**
 * The steps a firmware update takes on one kind of device.
 */
public interface FotaVersion {

    /**
     * @return name of this version, for logs and analytics
     */
    String getVersionString();

    /**
     * @return steps of a first attempt, in order
     */
    List<? extends FotaStep> getSteps();

    /**
     * @return steps of a retry after a failed attempt, in order
     */
    List<? extends FotaStep> getRetrySteps();
}
