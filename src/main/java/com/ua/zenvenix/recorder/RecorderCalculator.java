package com.ua.zenvenix.recorder;

import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.datapoint.DataTypeRef;
import com.ua.zenvenix.datasourceidentifier.DataSourceIdentifier;

/**
 * Collects the data points of a recording.
 */
public interface RecorderCalculator {

    /**
     * @return the time recorded so far, in seconds.
     */
    double getElapsedTime();

    /**
     * Sets the latest point of the data type from the data source.
     */
    void updateDataPoint(DataSourceIdentifier dataSourceIdentifier, DataPoint dataPoint, DataTypeRef dataTypeRef);
}
