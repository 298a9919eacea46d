/*
 * Turns calculated power events from an ANT+ bike power meter into instant, average, minimum and
 * maximum readings for display. connectHardware starts an asynchronous scan, and
 * requestConnectToDevice asks that scan controller for access to a chosen device. On success,
 * onResultReceived keeps the device handle, reports the connected state and subscribes to power
 * and signal strength events. Each power event updates the running count, average, minimum and
 * maximum held in fields, and reset clears these before releasing the device and the scan.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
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

import java.math.BigDecimal;
import java.util.EnumSet;

import javax.inject.Inject;

/**
 * The ANT implementation of an AntPlus bike power meter.
 */
public class AntSensorBikePower extends AntSensor implements AntPlusBikePowerPcc.ICalculatedPowerReceiver, AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc> {
    /**
     * Indices into the data list that match the order in which init adds the categories; setValue
     * and setDashReadingsForTimeout address categories by these numbers.
     */
    public static final int CATEGORY_POWER = 0;
    public static final int CATEGORY_CADENCE = 1;
    
    private AntPlusBikePowerPcc antPlusBikePowerPcc;
    private AsyncScanController<AntPlusBikePowerPcc> pwrScanCtrl;
    private PccReleaseHandle<AntPlusBikePowerPcc> releaseHandle=null;
    
    /**
     * Running statistics since the last reset; zero in minPower and maxPower means no reading has
     * set them yet.
     */
    private long powerCnt = 0;
    private long minPower = 0;
    private long maxPower = 0;
    private float avPower = 0;
        
    
    /**
     * Filled by the injection adapter after construction, so it is still null inside the
     * constructor.
     */
    @Inject
    RecordTimer recordTimer;
        
    /**
     * Constructor
     */
    @Inject
    public AntSensorBikePower () {
    }
    
    /*
     * Set up initial values
     */
    public void init() {
        super.init();
        
        HwSensorData category = null;

        // Setup data categories for display
        category = new HwSensorData();
        category.addDataValue(HwSensorData.DataType.INSTANT, category.new DataValue(R.string.sensorNameBikePower, R.string.instant, HwSensorData.UnitsValue.WATTS));
        category.addDataValue(HwSensorData.DataType.AVERAGE, category.new DataValue(R.string.sensorNameBikePower, R.string.avg, HwSensorData.UnitsValue.WATTS));
        category.addDataValue(HwSensorData.DataType.MIN, category.new DataValue(R.string.sensorNameBikePower, R.string.minimum, HwSensorData.UnitsValue.WATTS));
        category.addDataValue(HwSensorData.DataType.MAX, category.new DataValue(R.string.sensorNameBikePower, R.string.maximum, HwSensorData.UnitsValue.WATTS));
        // Every slot starts with naText until the first event replaces it.
        category.setAllReadings(naText);
        data.add(category);

        // Setup cadence category for display
        category = new HwSensorData();
        category.addDataValue(HwSensorData.DataType.INSTANT, category.new DataValue(R.string.sensorNameBikeCadence, R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        category.addDataValue(HwSensorData.DataType.AVERAGE, category.new DataValue(R.string.sensorNameBikeCadence, R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        category.addDataValue(HwSensorData.DataType.MIN, category.new DataValue(R.string.sensorNameBikeCadence, R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        category.addDataValue(HwSensorData.DataType.MAX, category.new DataValue(R.string.sensorNameBikeCadence, R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        category.setAllReadings(naText);
        data.add(category);
        
        // Both categories are registered for the base class timeout handling.
        setDashReadingsForTimeout(CATEGORY_POWER, CATEGORY_CADENCE);

    }
    
    public HwSensorType[] getDataUpdateTypes() {
        HwSensorType[] ret = {HwSensorType.BIKE_POWER};
        return ret;        
    }
    
    /**
     * Clears the statistics first, then closes the device handle and any open scan, then lets
     * AntSensor reset its own state.
     */
    public void reset(){
        powerCnt = 0;
        minPower = 0;
        maxPower = 0;
        avPower = 0;
        
        if(null != releaseHandle){
            releaseHandle.close();
        }
        if(pwrScanCtrl != null){
            pwrScanCtrl.closeScanController();
        }

        super.reset();
    }

    /**
     * Called only from the SUCCESS branch of onResultReceived after antPlusBikePowerPcc has been
     * set, so the handle is not null here.
     */
    private void subscribeToData() {
        //  We want to subscribe when paired.
        antPlusBikePowerPcc.subscribeCalculatedPowerEvent(this);
        antPlusBikePowerPcc.subscribeRssiEvent(getRssiEventReceiver());
    }

    @Override
    public void connectHardware() {
        // Scan results go to a new MyScanResultReceiver, and the controller is kept so that
        // requestConnectToDevice can use it.
        pwrScanCtrl = AntPlusBikePowerPcc.requestAsyncScanController(context, 0, new MyScanResultReceiver());
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.BIKE_POWER;
    }

    @Override
    public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombo) {
        // Relies on pwrScanCtrl having been set by connectHardware and not yet cleared by
        // onResultReceived; reset closes the handle returned here.
        releaseHandle = pwrScanCtrl.requestDeviceAccess(deviceInfo, this, getDeviceStateChangeReceiver());
    }

    ///////////////////////////////////////////////////////////////////////////////  Receivers
    @Override
    public void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> enumSet, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal power) {
        // intValue drops any fraction, so 245.8 W is shown as 245.
        int watts = power.intValue();

        // Always set instant reading
        setValue(CATEGORY_POWER, HwSensorData.DataType.INSTANT, watts);

        // Set Average Numbers 
        avPower = (avPower * powerCnt + watts)/(powerCnt + 1);
        powerCnt++;
        setValue(CATEGORY_POWER, HwSensorData.DataType.AVERAGE, Math.round(avPower));

        // Set Minimum if first time, or less than min
        if( watts > 0 && ((minPower == 0) || (minPower > watts))){
            // Zero marks the minimum as unset, so the first nonzero reading always takes the slot.
            minPower = watts;
            setValue(CATEGORY_POWER, HwSensorData.DataType.MIN, minPower);
        }

        // Set Maximum if first time, or greater than max
        if( (maxPower == 0) || (maxPower < watts)){
            maxPower = watts;
            setValue(CATEGORY_POWER, HwSensorData.DataType.MAX, maxPower);
        }     
        // Sent once per event, after all slots have been updated.
        notifyDataUpdate(false);
    }

    @Override
    public void onResultReceived(AntPlusBikePowerPcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
        // Result codes not listed here leave the state unchanged.
        switch(resultCode)
        {
            case SUCCESS:
                antPlusBikePowerPcc = result;
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED; 
                notifyConnectionStateChange(false);
                subscribeToData();
                // The scan reference is cleared on success and on each listed failure, so another
                // requestConnectToDevice needs a fresh connectHardware first.
                pwrScanCtrl = null;
                break;
            case UNRECOGNIZED:
            case USER_CANCELLED:
            case CHANNEL_NOT_AVAILABLE:
            case OTHER_FAILURE:
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);
                pwrScanCtrl = null;
                break;
        }
        
    }
}
