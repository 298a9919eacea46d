/*
 * Reads an ANT+ stride sensor and turns its callbacks into four display groups: pace, cadence,
 * distance and steps. connectHardware starts an async scan, and requestConnectToDevice asks for
 * access to a chosen scan result. onResultReceived then stores the plugin handle and subscribes
 * this object to cadence, speed, distance and RSSI events. The cadence and speed callbacks update
 * live values, while the distance callback adds new distance and pushes pace, distance, cadence
 * average and steps together. reset clears the statistics and closes any access handle or scan
 * that is still open.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusStrideSdmPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;

import java.math.BigDecimal;
import java.util.EnumSet;

import javax.inject.Inject;

/**
 * One object acts as the access-result receiver and as all three data receivers, so the plugin
 * calls back into it for every event.
 */
public class AntSensorFootPod extends AntSensor
        implements AntPlusStrideSdmPcc.IInstantaneousCadenceReceiver,
        AntPlusStrideSdmPcc.IInstantaneousSpeedReceiver,
        AntPlusStrideSdmPcc.IDistanceReceiver,
        AntPluginPcc.IPluginAccessResultReceiver<AntPlusStrideSdmPcc> {

    /**
     * Set by connectHardware and set to null once access succeeds or fails; requestConnectToDevice
     * needs it to be non-null.
     */
    private AsyncScanController<AntPlusStrideSdmPcc> strideScanCtrl;
    private AntPlusStrideSdmPcc antPlusStrideSdmPcc;

    /**
     * Returned by the access request; reset closes it when present.
     */
    private PccReleaseHandle<AntPlusStrideSdmPcc> releaseHandle = null;

    /**
     * Number of cadence readings folded into avCadence, used to weight the running average.
     */
    private int cadenceCnt = 0;
    /**
     * Zero means no value yet, so the first reading becomes both minimum and maximum.
     */
    private int minCadence = 0;
    private int maxCadence = 0;
    private float avCadence = 0;
    /**
     * Extremes of instantaneousSpeed, sampled only when a distance event arrives while not paused;
     * zero again means unset.
     */
    private double minPace = 0;
    private double maxPace = 0;
    /**
     * Latest scaled speed, kept so the distance callback can reuse it for pace values.
     */
    private double instantaneousSpeed = 0;
    /**
     * Highest scaled cumulative distance seen so far; each increase is measured from it.
     */
    private double lastDistance = 0;
    private double accumulatedDistance = 0;

    private long lastSteps = 0;
    private long accumulatedSteps = 0;

    // Data Types
    public static final int CATEGORY_PACE = 0;
    /**
     * Together with CATEGORY_PACE, these indices follow the order in which init appends pace,
     * cadence, distance and steps to data, so keep the two in step.
     */
    public static final int CATEGORY_CADENCE = 1;
    public static final int CATEGORY_DISTANCE = 2;
    public static final int CATEGORY_STEP = 3;

    @Inject RecordTimer recordTimer;
    @Inject NtpSystemTime ntpSystemTime;

    @Inject
    public AntSensorFootPod() {
        super();
    }
    @Override
    public void init() {
        // The base init runs first. Then the four groups are appended in category order, each
        // starting with every reading set to naText.
        super.init();

        // pace
        HwSensorData pace = new HwSensorData();
        pace.addDataValue(HwSensorData.DataType.INSTANT, pace.new DataValue(R.string.pace,R.string.instant,HwSensorData.UnitsValue.MIN_PER_DISTANCE));
        pace.addDataValue(HwSensorData.DataType.MIN, pace.new DataValue(R.string.pace,R.string.minimum,HwSensorData.UnitsValue.MIN_PER_DISTANCE));
        pace.addDataValue(HwSensorData.DataType.MAX, pace.new DataValue(R.string.pace,R.string.maximum,HwSensorData.UnitsValue.MIN_PER_DISTANCE));
        pace.addDataValue(HwSensorData.DataType.LAST_DISTANCE, pace.new DataValue(R.string.pace,R.string.instant,HwSensorData.UnitsValue.DISTANCE));
        pace.setAllReadings(naText);
        data.add(pace);

        // cadence
        HwSensorData cadence = new HwSensorData();
        cadence.addDataValue(HwSensorData.DataType.INSTANT, cadence.new DataValue(R.string.bikeCadence,R.string.instant,HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        cadence.addDataValue(HwSensorData.DataType.AVERAGE, cadence.new DataValue(R.string.bikeCadence,R.string.avg,HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        cadence.addDataValue(HwSensorData.DataType.MIN, cadence.new DataValue(R.string.bikeCadence,R.string.minimum,HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        cadence.addDataValue(HwSensorData.DataType.MAX, cadence.new DataValue(R.string.bikeCadence,R.string.maximum,HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        cadence.setAllReadings(naText);
        data.add(cadence);

        HwSensorData distance = new HwSensorData();
        distance.addDataValue(HwSensorData.DataType.COUNT, distance.new DataValue(R.string.distance,R.string.instant,HwSensorData.UnitsValue.DISTANCE));
        distance.setAllReadings(naText);
        data.add(distance);

        HwSensorData steps = new HwSensorData();
        steps.addDataValue(HwSensorData.DataType.COUNT, steps.new DataValue(R.string.steps,R.string.instant,HwSensorData.UnitsValue.STEPS));
        steps.setAllReadings(naText);
        data.add(steps);

        // Only the pace and cadence categories are handed to the base class for timeout handling;
        // distance and steps are not.
        super.setDashReadingsForTimeout(CATEGORY_PACE, CATEGORY_CADENCE);

    }

    @Override
    public void reset() {
        // Clears the running statistics, then closes the access handle and any running scan before
        // the base reset runs.
        cadenceCnt = 0;
        minCadence = 0;
        maxCadence = 0;
        avCadence = 0;
        minPace = 0;
        maxPace = 0;
        accumulatedDistance = 0;
        accumulatedSteps = 0;
        if(releaseHandle != null) {
            releaseHandle.close();
        }
        if(strideScanCtrl != null) {
            strideScanCtrl.closeScanController();
        }
        super.reset();
    }

    /**
     * Cadence, speed, distance and RSSI are subscribed.
     */
    private void subscribeToData() {
        // Must run after antPlusStrideSdmPcc is assigned, as onResultReceived does.
        antPlusStrideSdmPcc.subscribeInstantaneousCadenceEvent(this);
        antPlusStrideSdmPcc.subscribeInstantaneousSpeedEvent(this);
        antPlusStrideSdmPcc.subscribeDistanceEvent(this);
        antPlusStrideSdmPcc.subscribeRssiEvent(getRssiEventReceiver());
    }

    @Override
    public void connectHardware() {
        // Scan results go to the base class's scan receiver; the returned controller is kept for
        // requestConnectToDevice.
        strideScanCtrl = AntPlusStrideSdmPcc.requestAsyncScanController(context, 0, getScanResultReceiver());
    }

    @Override
    public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombinedDevice) {
        // The access outcome arrives later in onResultReceived; isCombinedDevice is not used here.
        releaseHandle = strideScanCtrl.requestDeviceAccess(deviceInfo, this, getDeviceStateChangeReceiver());
    }

    @Override
    public HwSensorType[] getDataUpdateTypes() {
        return new HwSensorType[]{HwSensorType.STEPS};
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.STRIDE;
    }


    /**
     * The cadence is truncated to an int, then folded into the average and extremes, and the
     * values are pushed with the device's estimated timestamp.
     */
    public void onNewInstantaneousCadence(final long estTimestamp, EnumSet<EventFlag> eventFlags, final BigDecimal instantaneousCadence) {

        int cadence = instantaneousCadence.intValue();

        // Float running mean weighted by the readings so far. Example: an average of 80 over 4
        // readings with a new reading of 90 gives (320 + 90) / 5 = 82.
        avCadence = ((avCadence*cadenceCnt)+cadence)/(cadenceCnt+1);

        // A zero cadence while the minimum is unset is stored, but the next reading replaces it
        // because zero still counts as unset.
        if((minCadence == 0) || (minCadence > cadence)) {
            minCadence = cadence;
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.MIN, cadence);
        }
        if((maxCadence == 0) || (maxCadence < cadence)) {
            maxCadence = cadence;
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.MAX, cadence);
        }
        // Incremented after the average is computed, so the division above uses the old count plus
        // one.
        cadenceCnt++;

        setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
        setValue(CATEGORY_CADENCE, HwSensorData.DataType.INSTANT, cadence);

        notifyDataUpdate(false, estTimestamp);
    }

    public void onNewInstantaneousSpeed(final long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal instantaneousSpeed) {
        // Divides the speed by 0.445; for example, 2.0 gives about 4.49.
        double mph = instantaneousSpeed.doubleValue()/0.445;
        // The cast drops the fraction, so 4.49 shows as 4 until a distance event overwrites
        // INSTANT with the float value.
        setValue(CATEGORY_PACE, HwSensorData.DataType.INSTANT, (long) mph);
        setValue(CATEGORY_PACE, HwSensorData.DataType.AVERAGE, (long) mph);
        // Stored unrounded for the pace statistics in onNewDistance.
        this.instantaneousSpeed = mph;
        notifyDataUpdate(false);
    }

    public void onNewDistance(final long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal cumulativeDistance) {

        // only count the part of the cumulative distance that exceeds the last reading
        double miles = cumulativeDistance.doubleValue()*0.0006213;
        // Example: with lastDistance at 0.5, a reading of 1000 gives 0.6213, so 0.1213 is added. A
        // lower reading is ignored and lastDistance keeps the higher value, so nothing counts
        // until readings pass it again.
        if(miles > lastDistance) {
            double curDistance = miles - lastDistance;
            // Updated even when paused, so distance covered during a pause is skipped rather than
            // added later.
            lastDistance = miles;
            // do not increment distance field if we're paused
            if(sensorState != HwSensorController.SensorState.SENSOR_PAUSED) {

                accumulatedDistance += curDistance;

                // Pace extremes use the speed from the latest speed event, not the distance that
                // just arrived.
                if ((minPace == 0) || (minPace > instantaneousSpeed)) {
                    minPace = instantaneousSpeed;
                    setValue(CATEGORY_PACE, HwSensorData.DataType.MIN, (float)instantaneousSpeed);
                }
                if ((maxPace == 0) || (maxPace < instantaneousSpeed)) {
                    maxPace = instantaneousSpeed;
                    setValue(CATEGORY_PACE, HwSensorData.DataType.MAX, (float)instantaneousSpeed);
                }
                setValue(CATEGORY_PACE, HwSensorData.DataType.INSTANT, (float)instantaneousSpeed);
                // LAST_DISTANCE holds only this event's increment, while the distance group holds
                // the running total.
                setValue(CATEGORY_PACE, HwSensorData.DataType.LAST_DISTANCE, (float)curDistance);
                // distance
                setValue(CATEGORY_DISTANCE, HwSensorData.DataType.COUNT, (float) accumulatedDistance);
                // cadence
                setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
                // steps
                setValue(CATEGORY_STEP, HwSensorData.DataType.COUNT, accumulatedSteps);

                // Fires once for the whole batch; unlike the cadence callback, it passes no
                // timestamp.
                notifyDataUpdate(false);
            }
        }
    }

    @Override
    public void onResultReceived(AntPlusStrideSdmPcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
        // On success, the handle must be stored before subscribeToData uses it. Success and the
        // listed failures both set the scan controller to null, so reset will not close it. Any
        // other result code leaves the state unchanged.
        switch (resultCode) {
            case SUCCESS:
                antPlusStrideSdmPcc = result;
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                notifyConnectionStateChange(false);
                subscribeToData();
                strideScanCtrl = null;
                break;
            case UNRECOGNIZED:
            case USER_CANCELLED:
            case CHANNEL_NOT_AVAILABLE:
            case OTHER_FAILURE:
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);
                strideScanCtrl = null;
                break;
            default:
                break;
        }

    }

}
