/*
 * Reads wheel revolution events from an ANT+ bike speed and distance sensor and turns them into
 * current, minimum and maximum speed, distance since the last event and total distance.
 * connectHardware scans, requestConnectToDevice requests access through the scan controller, and
 * onResultReceived subscribes to raw speed data and signal strength on success. Each event is
 * compared with the previous timestamp and revolution count held in fields, which then become the
 * baseline for the next event. reset clears that baseline together with the minimum and maximum.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;

import java.math.BigDecimal;
import java.util.EnumSet;

import javax.inject.Inject;

/**
 * The ANT implementation of an AntPlus Speed and Distance meter. Used with bikes.
 */
public class AntSensorBikeSpeed extends AntSensor implements AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver, AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> {
    /**
     * Category indices, in the order in which init adds them to data.
     */
    public static final int CATEGORY_SPEED = 0;
    public static final int CATEGORY_DISTANCE = 1;
    
    
    private AsyncScanController<AntPlusBikeSpeedDistancePcc> speedScanCtrl;
    
    private AntPlusBikeSpeedDistancePcc antPlusBikeSpeedDistancePcc;
    private PccReleaseHandle<AntPlusBikeSpeedDistancePcc> releaseHandle=null;
    
    /**
     * Zero marks each bound as unset, so the first computed speed sets both.
     */
    private float minSpeed = 0;
    private float maxSpeed = 0;
    
    /**
     * Revolution count and event time in ms from the last accepted event; a lastSpeedTime of zero
     * means there is no baseline yet.
     */
    private long lastWheelRevCnt = 0;
    private long lastSpeedTime = 0;
    
    @Inject
    RecordTimer recordTimer;
    @Inject
    NtpSystemTime ntpSystemTime;
        
    /**
     * Constructor AntSensorBikeSpeed
     */
    @Inject
    public AntSensorBikeSpeed () {

    }
    
    /*
     * Set up initial values
     */
    public void init() {
        super.init();
                
        HwSensorData category = null;
        // Setup category for display
        category = new HwSensorData();
        category.addDataValue(HwSensorData.DataType.INSTANT, category.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
        category.addDataValue(HwSensorData.DataType.MIN, category.new DataValue(R.string.sensorNameBikeSpeed, R.string.minimum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
        category.addDataValue(HwSensorData.DataType.MAX, category.new DataValue(R.string.sensorNameBikeSpeed, R.string.maximum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
        // This slot holds the distance covered between the last two accepted events.
        category.addDataValue(HwSensorData.DataType.LAST_DISTANCE, category.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
        category.setAllReadings(naText);
        data.add(category);
        // Setup category for display
        category = new HwSensorData();
        // The second category has a single COUNT slot for the total distance derived from the
        // cumulative revolution count.
        category.addDataValue(HwSensorData.DataType.COUNT, category.new DataValue(R.string.distance, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
        category.setAllReadings(naText);
        data.add(category);
        
        // Only the speed category is given to the timeout handling; the total distance reading is
        // left out.
        setDashReadingsForTimeout(CATEGORY_SPEED);

    }
    
    /**
     * Clears min and max and the revolution and time baseline.
     */
    public void reset(){
        // Zeroing lastSpeedTime makes the next event a new baseline, so it is not compared against
        // a count from before the reset.
        minSpeed = 0;
        maxSpeed = 0;
        lastSpeedTime = 0;
        lastWheelRevCnt = 0;

        if(null != releaseHandle){
            releaseHandle.close();
        }

        if(speedScanCtrl != null){
            speedScanCtrl.closeScanController();
        }

        super.reset();
    }

    /**
     * Called only after a successful access result has set antPlusBikeSpeedDistancePcc.
     */
    private void subscribeToData() {
        //  We want to subscribe when paired.
        antPlusBikeSpeedDistancePcc.subscribeRawSpeedAndDistanceDataEvent(this);
        antPlusBikeSpeedDistancePcc.subscribeRssiEvent(getRssiEventReceiver());      
    }

    @Override
    public void connectHardware() {
            // Scan results go to a new MyScanResultReceiver, and the controller is kept so that
            // requestConnectToDevice can use it.
            speedScanCtrl = AntPlusBikeSpeedDistancePcc.requestAsyncScanController(context, 0, new MyScanResultReceiver());
    }
    

    @Override
    public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombo) {
        // Relies on speedScanCtrl having been set by connectHardware and not yet cleared by
        // onResultReceived; reset closes the handle returned here.
        releaseHandle = speedScanCtrl.requestDeviceAccess(deviceInfo, this, getDeviceStateChangeReceiver());     
    }

    @Override
    public HwSensorType[] getDataUpdateTypes() {
        HwSensorType[] ret = {HwSensorType.BIKE_POWER};
        return ret;        
    }
 
    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.BIKE_SPEED;
    }
 
    ///////////////////////////////////////////////////////////////////////////////  Receivers
    @Override
    public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
        // Codes not listed here leave the state as it is; each listed code drops the scan
        // controller reference.
        switch(resultCode)
        {
            case SUCCESS:
                antPlusBikeSpeedDistancePcc = result;
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                notifyConnectionStateChange(false);
                subscribeToData();
                speedScanCtrl = null;
                break;
            case UNRECOGNIZED:
            case USER_CANCELLED:
            case CHANNEL_NOT_AVAILABLE:
            case OTHER_FAILURE:
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);
                speedScanCtrl = null;
                break;

        }
    }

    ///////////////////////////////////////////////////////////////////////////////  Receivers
    @Override
    public void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> enumSet, BigDecimal timestampOfLastEvent, long cumulativeRevolutions) {
        // Seconds are scaled to ms before cutting, so 12.75 becomes 12750 ms.
        long timeStamp = timestampOfLastEvent.multiply(BigDecimal.valueOf(1000)).longValue();     // need a long in millis
        // The tire size is read on every event, so a change of the selected size applies from the
        // next calculation.
        float wheelCircumference = TireSize.getSelectedTireSize();
        
        // Events whose time is not later than the last one, such as repeats of the same timestamp,
        // are ignored, which also keeps msSinceLast above zero.
        if(timeStamp > lastSpeedTime){
            // The first event after construction or reset only records the baseline and produces
            // no reading.
            if((0 == lastSpeedTime) ){
                lastSpeedTime = timeStamp;
                lastWheelRevCnt = cumulativeRevolutions;
            } else {
                // Total distance comes from the sensor's cumulative count rather than a local sum:
                // 500 revolutions at a circumference of 2.1 give 1050.
                float distanceTraveled = (cumulativeRevolutions*wheelCircumference);          // since beginning of time

                long msSinceLast = timeStamp - lastSpeedTime;                               // ms
                float distanceSinceLast = (cumulativeRevolutions-lastWheelRevCnt)*wheelCircumference;

                lastWheelRevCnt = cumulativeRevolutions;
                lastSpeedTime = timeStamp;
                // calc speed now that we have the distance and time
                if(sensorState != HwSensorController.SensorState.SENSOR_PAUSED && lastSpeedTime > 0){
                    // Distance per ms times 1000 gives distance per second, and times 3600 gives
                    // distance per hour in circumference units: 2 revolutions of 2.1 in 1000 ms
                    // give 3600 × 4.2 × 1000 / 1000 = 15120.
                    float currentSpeedKph = 3600.0f * distanceSinceLast * 1000.0f / msSinceLast;
                    try{
                        if(0 == minSpeed || minSpeed>currentSpeedKph){
                            minSpeed = currentSpeedKph;
                            setValue(CATEGORY_SPEED, HwSensorData.DataType.MIN, minSpeed);
                        }
                        if(0==maxSpeed || maxSpeed<currentSpeedKph){
                            maxSpeed = currentSpeedKph;
                            setValue(CATEGORY_SPEED, HwSensorData.DataType.MAX, maxSpeed);
                        }
                    }catch(NumberFormatException e){

                    }
                    // Instant speed, the last step's distance and the total are written on each
                    // accepted event while the sensor is not paused.
                    setValue(CATEGORY_SPEED, HwSensorData.DataType.INSTANT, currentSpeedKph);
                    setValue(CATEGORY_SPEED, HwSensorData.DataType.LAST_DISTANCE, distanceSinceLast);
                    setValue(CATEGORY_DISTANCE, HwSensorData.DataType.COUNT, distanceTraveled);
                }
                // Sent for every event after the baseline, including paused ones where no slot
                // changed.
                notifyDataUpdate(false);
            }
        }
        
    }
 }
