/*
 * Reads an ANT+ heart rate strap and keeps one display group with instant, average, minimum and
 * maximum beats per minute. connectHardware starts an async scan, and requestConnectToDevice
 * requests access to a chosen device. onResultReceived then stores the plugin handle and
 * subscribes to heart rate and RSSI events. Each counted heart rate event updates the running
 * statistics, and reset clears them and closes any open access handle or scan.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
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
 * One object receives both the access result and every heart rate event.
 */
public class AntSensorHeartRate extends AntSensor
        implements AntPlusHeartRatePcc.IHeartRateDataReceiver,
        AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> {

    /**
     * Set by connectHardware and set to null once access succeeds or fails; requestConnectToDevice
     * needs it to be non-null.
     */
    private AsyncScanController<AntPlusHeartRatePcc> hrScanCtrl;
    private AntPlusHeartRatePcc antPlusHeartRatePcc;

    // Data Types
    public static final int HEART_RATE = 0;

    @Inject RecordTimer recordTimer;
    @Inject NtpSystemTime ntpSystemTime;

    private PccReleaseHandle<AntPlusHeartRatePcc> releaseHandle = null;

    /**
     * Zero means no value yet, so the first counted reading becomes both minimum and maximum.
     */
    private int bpmMin = 0;
    private int bpmMax = 0;
    /**
     * Stored as a long, rounded from the running average kept in bpmAvgExact.
     */
    private long bpmAvg = 0;
    /**
     * Unrounded running mean; bpmReadings supplies the weight for each new rate.
     */
    private double bpmAvgExact = 0;
    private long bpmReadings = 0;

    @Inject
    public AntSensorHeartRate() {
        super();
    }

    @Override
    public void init() {
        super.init();

        // heart rate
        HwSensorData heartRate = new HwSensorData();
        heartRate.addDataValue(HwSensorData.DataType.INSTANT, heartRate.new DataValue(R.string.sensorNameHeartRate, R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        heartRate.addDataValue(HwSensorData.DataType.AVERAGE, heartRate.new DataValue(R.string.sensorNameHeartRate, R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
        heartRate.addDataValue(HwSensorData.DataType.MIN, heartRate.new DataValue(R.string.sensorNameHeartRate, R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        heartRate.addDataValue(HwSensorData.DataType.MAX, heartRate.new DataValue(R.string.sensorNameHeartRate, R.string.maximum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        heartRate.setAllReadings(naText);
        data.add(heartRate);

        // Hands the single heart rate group to the base class for timeout handling.
        super.setDashReadingsForTimeout(HEART_RATE);

    }

    @Override
    public HwSensorType[] getDataUpdateTypes() {
        return new HwSensorType[]{HwSensorType.HEART_RATE};
    }

    @Override
    public void reset() {
        // Clears all statistics, then closes the access handle and any open scan before the base
        // reset runs.
        bpmMin = 0;
        bpmMax = 0;
        bpmAvg = 0;
        bpmAvgExact = 0;
        bpmReadings = 0;
        if(releaseHandle != null) {
            releaseHandle.close();
        }
        if(hrScanCtrl != null) {
            hrScanCtrl.closeScanController();
        }
        super.reset();
    }

    private void subscribeToData() {
        // Called only after antPlusHeartRatePcc is assigned in onResultReceived.
        antPlusHeartRatePcc.subscribeHeartRateDataEvent(this);
        antPlusHeartRatePcc.subscribeRssiEvent(getRssiEventReceiver());
    }

    @Override
    public void connectHardware() {
        // Scan results reach the base class's receiver; the controller is kept for
        // requestConnectToDevice.
        hrScanCtrl = AntPlusHeartRatePcc.requestAsyncScanController(context, 0, getScanResultReceiver());
    }

    @Override
    public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombinedDevice) {
        // The outcome arrives in onResultReceived; isCombinedDevice is not used here.
        releaseHandle = hrScanCtrl.requestDeviceAccess(deviceInfo, this, getDeviceStateChangeReceiver());
    }


    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.HEART_RATE;
    }

    public void onNewHeartRateData(final long estTimestamp,
                                   EnumSet<EventFlag> eventFlags, final int computedHeartRate,
                                   final long heartBeatCount, final BigDecimal heartBeatEventTime,
                                   final AntPlusHeartRatePcc.DataState dataState) {

        // Readings flagged ZERO_DETECTED are skipped entirely, so they change neither the average,
        // the count nor the extremes.
        if(dataState != AntPlusHeartRatePcc.DataState.ZERO_DETECTED) {
            // The average is weighted by the number of readings received. Example: average 70
            // over 9 readings, new rate 80 gives (630 + 80) / 10 = 71.
            bpmAvgExact = ((bpmAvgExact*bpmReadings)+computedHeartRate)/(1+bpmReadings);
            bpmReadings++;
            // Math.round rounds halves up, so 71.4 shows as 71 and 71.5 shows as 72.
            bpmAvg = Math.round(bpmAvgExact);

            // The instant and average values are set on every counted event, while MIN and MAX are
            // set only when they change.
            setValue(HEART_RATE, HwSensorData.DataType.INSTANT, computedHeartRate);
            setValue(HEART_RATE, HwSensorData.DataType.AVERAGE, bpmAvg);
            if ((bpmMin == 0) || (bpmMin > computedHeartRate)) {
                bpmMin = computedHeartRate;
                setValue(HEART_RATE, HwSensorData.DataType.MIN, bpmMin);
            }
            if ((bpmMax == 0) || (bpmMax < computedHeartRate)) {
                bpmMax = computedHeartRate;
                setValue(HEART_RATE, HwSensorData.DataType.MAX, bpmMax);
            }

            notifyDataUpdate(false);
        }
    }

    @Override
    public void onResultReceived(AntPlusHeartRatePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
        // On success, the handle is stored before subscribing. Success and the listed failures
        // both set the scan controller to null, so reset skips it, and any other code leaves the
        // state unchanged.
        switch (resultCode) {
            case SUCCESS:
                antPlusHeartRatePcc = result;
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                notifyConnectionStateChange(false);
                subscribeToData();
                hrScanCtrl = null;
                break;
            case UNRECOGNIZED:
            case USER_CANCELLED:
            case CHANNEL_NOT_AVAILABLE:
            case OTHER_FAILURE:
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);
                hrScanCtrl = null;
                break;
            default:
                break;
        }

    }
}
