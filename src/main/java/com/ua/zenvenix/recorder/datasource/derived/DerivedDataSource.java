/*
 * Base class for recorder data sources that compute their points from other sources' points. A
 * subclass names the data types it produces and the ones that trigger it. deriveDataPoint receives
 * each triggering point together with the RecorderCalculator, which the subclass reads from and
 * writes to. configure must run before any code reads recorderContext, which is null until then.
 */
package com.ua.zenvenix.recorder.datasource.derived;

import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.datapoint.DataTypeRef;
import com.ua.zenvenix.datasourceidentifier.DataSourceIdentifier;
import com.ua.zenvenix.recorder.RecorderCalculator;
import com.ua.zenvenix.recorder.RecorderContext;

import java.util.List;

/**
 * A data source whose points are computed from the points of other data sources, e.g. a summary
 * of a sensor's readings.
 */
public abstract class DerivedDataSource {

    protected final DataSourceIdentifier dataSourceIdentifier;
    /**
     * Stores the caller's list, and getResponsibleFor returns it without a copy, so later changes
     * to that list show up here.
     */
    protected final List<DataTypeRef> responsibleFor;
    /**
     * Not final, because configure sets it after construction; each further configure call
     * replaces it.
     */
    protected RecorderContext recorderContext;

    protected DerivedDataSource(DataSourceIdentifier dataSourceIdentifier, List<DataTypeRef> responsibleFor) {
        this.dataSourceIdentifier = dataSourceIdentifier;
        this.responsibleFor = responsibleFor;
    }

    public DataSourceIdentifier getDataSourceIdentifier() {
        return dataSourceIdentifier;
    }

    /**
     * @return the data types this source produces.
     */
    public List<DataTypeRef> getResponsibleFor() {
        return responsibleFor;
    }

    /**
     * Hands the recording's context to the source before the recording starts.
     */
    public void configure(RecorderContext recorderContext) {
        this.recorderContext = recorderContext;
    }

    /**
     * @return whether the source is asked for points as time passes, not only on new points.
     */
    public abstract boolean isTriggeredByTime();

    /**
     * Computes this source's points from a new point of another source.
     */
    public abstract void deriveDataPoint(RecorderCalculator recorderCalculator, DataSourceIdentifier triggerDataSourceIdentifier,
                                         DataTypeRef triggerDataTypeRef, DataPoint triggerDataPoint);

    /**
     * @return the data types whose new points trigger this source.
     */
    public abstract List<DataTypeRef> getDataTypeRefTriggers();

    public abstract void connectDataSource();

    public abstract void disconnectDataSource();

    public abstract void startSegment();

    public abstract void stopSegment();
}
