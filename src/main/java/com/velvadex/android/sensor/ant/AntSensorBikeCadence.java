/*
 * ANT+ bike cadence sensor built on AntSensor. init creates one data category with instant,
 * average, minimum and maximum values. connectHardware starts an asynchronous scan whose results
 * reach requestConnectToDevice through the base scan receiver. onResultReceived stores the plugin
 * on success and subscribes to cadence and RSSI events, and onNewCalculatedCadence then updates
 * the readings and running statistics. reset clears the statistics and closes the device access
 * handle and any scan still open.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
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

public class AntSensorBikeCadence extends AntSensor implements
        AntPlusBikeCadencePcc.ICalculatedCadenceReceiver, AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>
{
    // cadence is the only category for this sensor
    public static final int CATEGORY_CADENCE = 0;

    /**
     * Returned by requestDeviceAccess; reset closes it to release the device.
     */
    private PccReleaseHandle<AntPlusBikeCadencePcc> releaseHandle = null;
    /**
     * Set by connectHardware and set to null once an access result arrives, after which no further
     * scan results lead to connections.
     */
    private AsyncScanController<AntPlusBikeCadencePcc> cadenceScanCtrl;
    private AntPlusBikeCadencePcc antPlusBikeCadencePcc;

    /**
     * Number of readings folded into avCadence, used to weight the running mean.
     */
    private int cadenceCnt = 0;

    /**
     * Zero in minCadence and maxCadence means no reading has been taken yet.
     */
    private int minCadence = 0;
    private int maxCadence = 0;
    private float avCadence = 0.0f;

    @Inject
    RecordTimer recordTimer;
    @Inject
    NtpSystemTime ntpSystemTime;

    @Inject
    public AntSensorBikeCadence()
    {
    }

    @Override
    public void init()
    {
        // The base init runs first, before the cadence category is added to data.
        super.init();

        // add the categories
        // cadence
        HwSensorData categoryData = new HwSensorData();
        categoryData.addDataValue(HwSensorData.DataType.INSTANT, categoryData.new DataValue(R.string.sensorNameBikeCadence,
                R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.AVERAGE, categoryData.new DataValue(R.string.sensorNameBikeCadence,
                R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.MIN, categoryData.new DataValue(R.string.sensorNameBikeCadence,
                R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.MAX, categoryData.new DataValue(R.string.sensorNameBikeCadence,
                R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        // Every reading shows naText until the first cadence event arrives.
        categoryData.setAllReadings(naText);
        data.add(categoryData);

        super.setDashReadingsForTimeout(CATEGORY_CADENCE);
    }

    @Override
    public void reset()
    {
        cadenceCnt = 0;
        minCadence = 0;
        maxCadence = 0;
        avCadence = 0.0f;

        // Both checks are needed because the handle exists only after a device was found and the
        // controller only until an access result arrives.
        if (releaseHandle != null)
        {
            releaseHandle.close();
        }

        if (cadenceScanCtrl != null)
        {
            cadenceScanCtrl.closeScanController();
        }

        // Local statistics are cleared first; the base then clears the readings and device lists
        // and notifies listeners.
        super.reset();
    }

    @Override
    public HwSensorType[] getDataUpdateTypes()
    {
        HwSensorType[] ret = {HwSensorType.BIKE_CADENCE};
        return ret;
    }

    @Override
    public HwSensorEnum getHwSensorType()
    {
        return HwSensorEnum.BIKE_CADENCE;
    }


    /**
     * Needs antPlusBikeCadencePcc to be set, so it is called only from the SUCCESS branch after
     * that assignment.
     */
    private void subscribeToData()
    {
        // subscribe to new data
        antPlusBikeCadencePcc.subscribeCalculatedCadenceEvent(this);
        // subscribe to signal strength
        antPlusBikeCadencePcc.subscribeRssiEvent(getRssiEventReceiver());

    }

    //==============================================================================================
    // ANT listeners
    //==============================================================================================

    @Override
    public void connectHardware()
    {
        // connect to the hardware
        cadenceScanCtrl = AntPlusBikeCadencePcc.requestAsyncScanController(context, 0, new MyScanResultReceiver());
    }


    @Override
    public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombo)
    {
        // The access result goes to this object's onResultReceived and state changes go to the
        // shared receiver; isCombo is not used for this sensor.
        releaseHandle = cadenceScanCtrl.requestDeviceAccess(deviceInfo, this,
                getDeviceStateChangeReceiver());
    }


    @Override
    public void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> enumSet, BigDecimal calculatedCadence)
    {
        // intValue drops the fractional part, so 87.9 rpm becomes 87.
        int cadence = calculatedCadence.intValue();

        // update data
        setValue(CATEGORY_CADENCE, HwSensorData.DataType.INSTANT, cadence);

        // A zero minimum means "none yet", so zero readings never become the minimum. Readings 0
        // then 80 leave the minimum at 80.
        if (cadence > 0 && (minCadence == 0 || minCadence > cadence))
        {
            minCadence = cadence;
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.MIN, minCadence);
        }

        // Unlike the minimum, a zero reading can set the maximum; readings 0 then 80 give a
        // maximum of 0, then 80.
        if (maxCadence == 0 || maxCadence < cadence)
        {
            maxCadence = cadence;
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.MAX, maxCadence);
        }


        // Running mean: with an average of 80 over 2 readings, a reading of 90 gives (80 * 2 + 90)
        // / 3 = 83.33, and the count becomes 3.
        avCadence = (avCadence * cadenceCnt + cadence) / (cadenceCnt + 1);
        cadenceCnt++;
        setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
        notifyDataUpdate(false);
    }


    @Override
    public void onResultReceived(
            AntPlusBikeCadencePcc antPlusBikeCadencePcc,
            RequestAccessResult requestAccessResult,
            DeviceState deviceState)
    {
        // save the access to the sensor
        switch (requestAccessResult)
        {
            // The plugin is stored before subscribeToData, which uses it.
            case SUCCESS:
                this.antPlusBikeCadencePcc = antPlusBikeCadencePcc;
                sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                notifyConnectionStateChange(false);

                // enable checking for data
                subscribeToData();

                // drop the scan controller as we should only need one connection at a time
                cadenceScanCtrl = null;

                break;

            // These failures mark the sensor disconnected and drop the scan controller, so no
            // retry happens here.
            case UNRECOGNIZED:
            case USER_CANCELLED:
            case CHANNEL_NOT_AVAILABLE:
            case OTHER_FAILURE:
                sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);

                // drop the scan controller as we should only need one connection at a time
                cadenceScanCtrl = null;
                break;

            // Any other result leaves the state and the scan controller unchanged.
            default:
                break;
        }

    }
}
