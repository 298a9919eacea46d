/*
 * Shared base for ANT+ sensors, connecting the ANT plugin callbacks to the inherited HwSensor
 * state. A subclass starts a scan with a MyScanResultReceiver, which skips device numbers it has
 * already tried, records devices reported as already connected, and asks the subclass through
 * requestConnectToDevice to connect to each new one. MyDeviceStateChangeReceiver maps plugin
 * device states onto sensorState, and MyRssiEventReceiver keeps the latest signal strength. The
 * three receivers are created lazily and shared until stop drops them, along with the device id,
 * manufacturer and signal strength, so the next connection starts fresh.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusBikeSpdCadCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorType;

import java.util.ArrayList;
import java.util.EnumSet;

import javax.inject.Inject;

public abstract class AntSensor extends HwSensor {
    @Inject
    @ForApplication
    Context context;


    @Inject
    DeviceManagerWrapper deviceManagerWrapper;


    /**
     * Holds naText until a new device is found, then that device's ANT device number as decimal
     * text; stop restores naText.
     */
    private String deviceId = naText;

    private MyDeviceStateChangeReceiver deviceStateChangeReceiver;

    private MyScanResultReceiver scanResultReceiver;
    private MyRssiEventReceiver rssiEventReceiver;
    /**
     * Devices the scan reports as already connected are only recorded here and are never passed to
     * requestConnectToDevice.
     */
    private ArrayList<AsyncScanController.AsyncScanResultDeviceInfo> alreadyConnectedDeviceInfos = new ArrayList<AsyncScanController.AsyncScanResultDeviceInfo>();
    /**
     * Devices this sensor has tried to connect to; repeat scan results with the same ANT device
     * number are ignored by checking this list.
     */
    private ArrayList<AsyncScanController.AsyncScanResultDeviceInfo> scannedDeviceInfos = new ArrayList<AsyncScanController.AsyncScanResultDeviceInfo>();

    /**
     * RequestAccessResult int value that onSearchStopped treats as the supporting service not
     * being installed.
     */
    private static final int DEPENDENCY_NOT_INSTALLED = -5;
    /**
     * Sentinel meaning no RSSI reading is held; getSignalStrength shows naText while it is set.
     */
    private static final int NULL_SIGNAL_STRENGTH = 9000;

    private String deviceManufacturer;
    private int latestSignalStrength;

    @Inject
    HwSensorController hwSensorController;

    /**
     * Called by the scan receiver for each new device it has not yet seen; isCombo is the
     * receiver's own flag.
     */
    public abstract void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombo);
    /**
     * stop passes these to the controller to remove this sensor's update types.
     */
    public abstract HwSensorType[] getDataUpdateTypes();


    public void setHwSensorController(HwSensorController hwSensorController)
    {
        this.hwSensorController = hwSensorController;
    }


    @Override
    public void start() {
        // no-op, the sensor is automatically being used once it is turned on
    }


    @Override
    public void pause() {
        // no-op, the sensor is automatically being used while it is on
    }


    @Override
    public void reset() {
        // reset all of the data
        for (HwSensorData categoryData : data)
        {
            // Only the summary readings are cleared here; INSTANT values are left as they are.
            categoryData.setReading(HwSensorData.DataType.AVERAGE, naText);
            categoryData.setReading(HwSensorData.DataType.MIN, naText);
            categoryData.setReading(HwSensorData.DataType.MAX, naText);
            categoryData.setReading(HwSensorData.DataType.COUNT, naText);
        }

        // Clearing both lists lets a later scan connect again to the same device number.
        alreadyConnectedDeviceInfos.clear();
        scannedDeviceInfos.clear();

        notifyDataUpdate(false);
    }


    @Override
    public void stop() {
        // DISCONNECTING is in effect only while reset runs, then state becomes DISCONNECTED.
        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTING;

        reset();

        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
        deviceId = naText;
        deviceManufacturer = naText;
        latestSignalStrength = NULL_SIGNAL_STRENGTH;

        // Removes the types under this sensor's id, so they should match what the subclass reports
        // while connected.
        hwSensorController.removeDataUpdateTypes(getId(), getDataUpdateTypes());
        notifyConnectionStateChange(false);

        // The getters build new receivers after this, so a later connection does not reuse these
        // instances.
        scanResultReceiver = null;
        deviceStateChangeReceiver = null;
        rssiEventReceiver = null;
    }


    @Override
    public String getDeviceId()
    {
        return deviceId;
    }


    @Override
    public String getDeviceManufacturer()
    {
        // A null or empty manufacturer is reported as naText.
        return deviceManufacturer != null && deviceManufacturer.length() > 0 ? deviceManufacturer : naText;
    }


    @Override
    public String getSignalStrength()
    {
        // Example: after an RSSI event of -62 this returns "-62"; after stop it returns naText.
        return (latestSignalStrength == NULL_SIGNAL_STRENGTH ? naText : String.valueOf(latestSignalStrength));
    }


    public MyScanResultReceiver getScanResultReceiver()
    {
        // One shared instance is created on first request and returned until stop clears it.
        if (scanResultReceiver == null)
        {
            scanResultReceiver = new MyScanResultReceiver();
        }

        return scanResultReceiver;
    }


    public MyDeviceStateChangeReceiver getDeviceStateChangeReceiver()
    {
        if (deviceStateChangeReceiver == null)
        {
            deviceStateChangeReceiver = new MyDeviceStateChangeReceiver();
        }

        return deviceStateChangeReceiver;
    }


    public MyRssiEventReceiver getRssiEventReceiver()
    {
        if (rssiEventReceiver == null)
        {
            rssiEventReceiver = new MyRssiEventReceiver();
        }

        return rssiEventReceiver;
    }

    // installSupportingService - displays a message indicating that the ANT service needs to be installed
    @Override
    public void installSupportingService()
    {
        // Uses the injected application context, so the message needs no activity to be shown.
        final Toast installNotification = Toast.makeText(context, context.getResources().getString(R.string.antServiceRequired),
                Toast.LENGTH_LONG);
        installNotification.show();
    }

    //==============================================================================================
    // Receivers
    //==============================================================================================

    private class MyRssiEventReceiver implements AntPlusCommonPcc.IRssiReceiver
    {

        @Override
        public void onRssiData(long estTimestamp, EnumSet<EventFlag> eventFlags, int rssi)
        {
            // Each event overwrites the value; no smoothing or history is kept.
            latestSignalStrength = rssi;
        }
    }


    private class MyDeviceStateChangeReceiver implements AntPluginPcc.IDeviceStateChangeReceiver
    {

        @Override
        public void onDeviceStateChange(DeviceState deviceState)
        {
            // do state management
            switch (deviceState)
            {
                // TRACKING means connected and CLOSED means disconnected; every other state leaves
                // sensorState unchanged, and no listener is notified from here.
                case TRACKING:
                    sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                    break;

                case CLOSED:
                    sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Package-private so subclasses can create their own instance; it handles both the generic and
     * the bike speed and cadence scan callbacks.
     */
    class MyScanResultReceiver implements AsyncScanController.IAsyncScanResultReceiver, AntPlusBikeSpdCadCommonPcc.IBikeSpdCadAsyncScanResultReceiver
    {
        /**
         * Forwarded unchanged to requestConnectToDevice; stays false unless setCombo is called.
         */
        private boolean isCombo = false;

        MyScanResultReceiver()
        {
            isCombo = false;
        }

        void setCombo(boolean isCombo)
        {
            this.isCombo = isCombo;
        }

        @Override
        public void onSearchStopped(RequestAccessResult requestAccessResult)
        {
            // Only this result code changes hardware state; any other reason for the search
            // stopping is ignored here.
            if (requestAccessResult.getIntValue() == DEPENDENCY_NOT_INSTALLED)
            {
                hardwareState = HwSensorController.HardwareState.HARDWARE_NEED_SUPPORTING_SERVICE;
                notifyHardwareStateChange(false);
            }
        }

        @Override
        public void onSearchResult(AntPlusBikeSpdCadCommonPcc.BikeSpdCadAsyncScanResultDeviceInfo bikeSpdCadAsyncScanResultDeviceInfo)
        {
            // Unwraps the bike result so both scan types share the same checks below.
            onSearchResult(bikeSpdCadAsyncScanResultDeviceInfo.resultInfo);
        }

        @Override
        public void onSearchResult(AsyncScanController.AsyncScanResultDeviceInfo deviceFound)
        {
            // check to make sure we didn't already look at this device
            for (AsyncScanController.AsyncScanResultDeviceInfo i : scannedDeviceInfos)
            {
                // Only scannedDeviceInfos is searched, so the match is against devices this sensor
                // has already tried to connect to.
                if (i.getAntDeviceNumber() == deviceFound.getAntDeviceNumber())
                {
                    // found match
                    return;
                }
            }

            // Example: the first result for device 12345 that is not already connected is stored,
            // sets deviceId to "12345" and requests a connection; a second result for 12345
            // returns early above.
            if (deviceFound.isAlreadyConnected())
            {
                alreadyConnectedDeviceInfos.add(deviceFound);
            }
            else
            {
                scannedDeviceInfos.add(deviceFound);
                deviceId = Integer.toString(deviceFound.getAntDeviceNumber());
                requestConnectToDevice(deviceFound, this.isCombo);
            }

        }
    }

}
