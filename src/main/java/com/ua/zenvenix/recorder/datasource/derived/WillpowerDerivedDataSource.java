/*
 * Turns heart-rate samples into a running WILLpower score while a segment is recording. configure
 * must run first: it builds the CoreCalculator from the user and takes the maximum heart rate from
 * the last zone, and without a complete user profile every sample is ignored. Each accepted sample
 * feeds rolling heart-rate statistics, the score is recomputed from them at most every few seconds
 * of elapsed time, and one shared data point is pushed to the RecorderCalculator on every sample.
 * startSegment and stopSegment gate recording.
 */
package com.ua.zenvenix.recorder.datasource.derived;

import com.ua.zenvenix.CoreCalculator;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.datapoint.DataPointImpl;
import com.ua.zenvenix.datapoint.DataTypeRef;
import com.ua.zenvenix.datasourceidentifier.DataSourceIdentifier;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.recorder.RecorderCalculator;
import com.ua.zenvenix.recorder.RecorderContext;
import com.ua.zenvenix.recorder.datasource.RollingMinMaxAverage;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This derived data source calculates the WILLpower score and emits a WILLpower data
 * point every time a new heart rate sample is received.
 *
 */
public class WillpowerDerivedDataSource extends DerivedDataSource {

    private List<DataTypeRef> dataTypeRefTriggers = new ArrayList<DataTypeRef>(Arrays.asList(BaseDataTypes.TYPE_HEART_RATE.getRef()));
    private DataPointImpl willpowerDataPoint;
    /**
     * Built with 20; supplies the max, min and average heart rate for each recompute.
     */
    private RollingMinMaxAverage<Double> minMaxAvgHR;
    /**
     * Previous score, passed back into getWillpower so each result builds on the last; starts at
     * 0.
     */
    private Double willpower;
    private CoreCalculator calculator;
    private boolean recordData = false;
    private Integer userMaxHR;
    /**
     * Elapsed whole seconds at which the current wait began; null means the next sample starts a
     * new wait.
     */
    private Integer lastUpdate;

    public WillpowerDerivedDataSource(DataSourceIdentifier dataSourceIdentifier, List<DataTypeRef> responsibleFor) {
        super(dataSourceIdentifier, responsibleFor);
        willpower = 0d;
        minMaxAvgHR = new RollingMinMaxAverage<Double>(20);
    }

    @Override
    public boolean isTriggeredByTime() {
        return false;
    }

    @Override
    public void configure(RecorderContext recorderContext) {
        super.configure(recorderContext);

        User user = recorderContext.getUser();

        if (user != null &&
            user.getBirthdate()!= null &&
            user.getWeight() != null &&
            user.getHeight() != null &&
            user.getGender() != null) {

            // Stays -1 when the context has no heart-rate zones, and that value is passed on to
            // getWillpower.
            userMaxHR = -1;
            HeartRateZones hrzs = recorderContext.getHeartRateZones();

            if (hrzs != null) {
                // use last defined zone for max hr calculation
                HeartRateZone hrz = hrzs.getZone(hrzs.getZones().size() - 1);
                userMaxHR = hrz.getEnd();
            }

            calculator = new CoreCalculator(user);

        } else {
            // calculator stays null, so deriveDataPoint ignores every sample.
            UaLog.error("User must have a birth date, weight, height, and gender to calculate WILLpower.");
        }

    }

    @Override
    public void deriveDataPoint(RecorderCalculator recorderCalculator, DataSourceIdentifier triggerDataSourceIdentifier, DataTypeRef triggerDataTypeRef, DataPoint triggerDataPoint) {
        if (dataTypeRefTriggers.contains(triggerDataTypeRef) && recordData && calculator != null) {

            Double currentHR = triggerDataPoint.getValueDouble(BaseDataTypes.FIELD_HEART_RATE);
            minMaxAvgHR.addValue(currentHR);

            // If this is the first time we have been triggered, then we need to create the willpower data point
            if (willpowerDataPoint == null) {
                willpowerDataPoint = new DataPointImpl();
                willpowerDataPoint.setStartDatetime(triggerDataPoint.getDatetime());
            }

            // update WILLpower every 4 seconds
            int time = (int)recorderCalculator.getElapsedTime();
            if(lastUpdate == null) lastUpdate = time;

            // Example: a first sample at 10 s sets lastUpdate to 10; samples at 11 to 13 s re-emit
            // the old score; at 14 s the score is recomputed and lastUpdate cleared, so a sample
            // at 15 s starts the next wait and the next recompute comes at 19 s or later.
            if (time - lastUpdate >= 4) {
                lastUpdate = null;
                // The statistics are truncated to int before the calculation, so 142.8 becomes
                // 142.
                int maxHR = (int)minMaxAvgHR.getMax();
                int minHR = (int)minMaxAvgHR.getMin();
                int avgHR = (int)minMaxAvgHR.getAverage();
                willpower = calculator.getWillpower(userMaxHR, maxHR, minHR, avgHR, willpower);
            }

            // The point is emitted on every sample, carrying the latest score even when it was not
            // recomputed.
            willpowerDataPoint.setDatetime(triggerDataPoint.getDatetime());
            willpowerDataPoint.setValue(BaseDataTypes.FIELD_WILLPOWER, willpower);
            recorderCalculator.updateDataPoint(dataSourceIdentifier, willpowerDataPoint, BaseDataTypes.TYPE_WILLPOWER.getRef());
        }
    }

    @Override
    public List<DataTypeRef> getDataTypeRefTriggers() {
        return dataTypeRefTriggers;
    }

    @Override
    public void connectDataSource() {
        // do nothing
    }

    @Override
    public void disconnectDataSource() {
        // clear the minMaxAvgHR and update counter
        minMaxAvgHR.reset();
        // willpower and willpowerDataPoint are kept, so after reconnecting the score continues
        // from its last value and the start time stays that of the first sample.
        lastUpdate = null;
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
