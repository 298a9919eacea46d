package com.ua.zenvenix.recorder.datasource.derived;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.datapoint.DataPointImpl;
import com.ua.zenvenix.datapoint.DataTypeRef;
import com.ua.zenvenix.datasourceidentifier.DataSourceIdentifier;
import com.ua.zenvenix.recorder.RecorderCalculator;
import com.ua.zenvenix.recorder.datasource.Average;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This derived data source calculates a stride cadence summary and emits a updated summary data point every time a
 * new stride cadence sample is received.
 *
 */
public class StrideCadenceSummaryDerivedDataSource extends DerivedDataSource {

    private List<DataTypeRef> dataTypeRefTriggers = new ArrayList<>(Arrays.asList(BaseDataTypes.TYPE_STRIDE_CADENCE.getRef()));
    private DataPointImpl summaryDataPoint;
    private Average<Double> average = new Average<>();
    private boolean recordData = false;

    protected StrideCadenceSummaryDerivedDataSource(DataSourceIdentifier dataSourceIdentifier, List<DataTypeRef> responsibleFor) {
        super(dataSourceIdentifier, responsibleFor);
    }

    @Override
    public boolean isTriggeredByTime() {
        return false;
    }

    @Override
    public void deriveDataPoint(RecorderCalculator recorderCalculator, DataSourceIdentifier triggerDataSourceIdentifier, DataTypeRef triggerDataTypeRef, DataPoint triggerDataPoint) {
        // Samples arriving while no segment is active are ignored, so the summary covers only
        // recorded segments.
        if (dataTypeRefTriggers.contains(triggerDataTypeRef) && recordData) {

            // If this is the first time we have been triggered, then we need to create the summary data point
            if (summaryDataPoint == null) {
                summaryDataPoint = new DataPointImpl();
                summaryDataPoint.setStartDatetime(triggerDataPoint.getDatetime());
            }
            // The same summary point is reused and mutated on every trigger; its start time stays
            // at the first sample and its end time follows the latest one.
            summaryDataPoint.setDatetime(triggerDataPoint.getDatetime());

            DataField max = BaseDataTypes.FIELD_STRIDE_CADENCE_MAX;
            DataField min = BaseDataTypes.FIELD_STRIDE_CADENCE_MIN;
            DataField avg = BaseDataTypes.FIELD_STRIDE_CADENCE_AVG;
            Double current = triggerDataPoint.getValueDouble(BaseDataTypes.FIELD_STRIDE_CADENCE);
            Double currentMax = summaryDataPoint.getValueDouble(max);
            Double currentMin = summaryDataPoint.getValueDouble(min);

            // A null max or min means no sample has been folded in yet, so the first sample sets
            // both, e.g. 80 gives max 80 and min 80.
            if (currentMax == null || current > currentMax) {
                summaryDataPoint.setValue(max, current);
            }

            if (currentMin == null || current < currentMin) {
                summaryDataPoint.setValue(min, current);
            }

            // The average spans every sample since the last disconnect, e.g. 80, 90 and 100 give
            // 90.
            average.addValue(current);
            summaryDataPoint.setValue(avg, average.getAverage());
            recorderCalculator.updateDataPoint(dataSourceIdentifier, summaryDataPoint, BaseDataTypes.TYPE_STRIDE_CADENCE_SUMMARY.getRef());
        }
    }

    @Override
    public List<DataTypeRef> getDataTypeRefTriggers() {
        return dataTypeRefTriggers;
    }

    @Override
    public void connectDataSource() {
    }

    @Override
    public void disconnectDataSource() {
        // The average and the summary point are both reset here, so the next summary starts
        // with fresh max, min and start time.
        average.reset();
        summaryDataPoint = null;
    }

    @Override
    public void startSegment() {
        recordData = true;
    }

    @Override
    public void stopSegment() {
        recordData = false;
    }
}
