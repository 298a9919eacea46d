/*
 * Exposes one stride cadence value together with the time it was read.
 */
package com.ua.zenvenix.datapoint;

import java.util.Date;

/**
 * A stride cadence reading at a time.
 */
public interface StrideCadenceDataPoint {

    Long getStrideCadence();

    Date getDateTime();
}
