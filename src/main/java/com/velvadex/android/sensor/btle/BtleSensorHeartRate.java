/*
 * Drives a Bluetooth LE heart-rate sensor through a bound HRM service and turns its notifications
 * into instant, average, minimum and maximum beats-per-minute readings. init builds the reading
 * set and takes the device from the HeartRateMonitor singleton. connectHardware then binds the
 * service and registers a receiver for its GATT and bond broadcasts. Once onServiceConnected has
 * stored a wrapper, start calls connect, and results come back as broadcasts to the handle methods
 * and as HeartRateServiceCallback notifications. A shared connectionErrors counter limits delayed
 * retries on NotificationThread, which stop cancels; the sensor location is requested after the
 * first beat and cached.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorController.HardwareState;
import com.velvadex.android.sensor.HwSensorController.SensorState;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorData.DataType;
import com.velvadex.android.sensor.HwSensorData.UnitsValue;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorError;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.sensor.btle.BtleAdapter.BluetoothConnectedListener;
import com.velvadex.android.thread.NotificationThread;
import com.velvadex.android.time.NtpSystemTime;
import com.motorola.bluetooth.hrm.IBluetoothHrm;
import com.motorola.bluetooth.hrm.IBluetoothHrmCallback;

import java.util.ArrayList;

import javax.inject.Inject;

public class BtleSensorHeartRate extends HwSensor
{
    private final static String TAG = "BtleSensorHeartRate";
    
    /**
     * sensor location
     */
    public static final byte SENSOR_LOCATION_OTHER = 0;
    public static final byte SENSOR_LOCATION_CHEST = 1;
    public static final byte SENSOR_LOCATION_WRIST = 2;
    public static final byte SENSOR_LOCATION_FINGER = 3;
    public static final byte SENSOR_LOCATION_HAND = 4;
    public static final byte SENSOR_LOCATION_EAR_LOBE = 5;
    public static final byte SENSOR_LOCATION_FOOT = 6;
    /**
     * The negative values mark states of the location lookup rather than body positions;
     * handleGetComplete stores UNKNOWN when the reply is not exactly one byte.
     */
    public static final byte SENSOR_LOCATION_UNKNOWN = -2;
    public static final byte MMF_SENSOR_LOCATION_NOT_CONNECTED = -4;
    public static final byte MMF_SENSOR_LOCATION_WAITING = -3;
    public static final byte SENSOR_LOCATION_NO_SKIN_CONTACT = -1;
    public static final byte MMF_SENSOR_LOCATION_FAILURE = -5;

    
    /**
     * Starts NOT_CONNECTED, becomes WAITING or FAILURE when a location request is made, then takes
     * the byte from GET_COMPLETE; stop and a status-0 disconnect set it back to NOT_CONNECTED.
     */
    private byte cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;
    
    
    /**
     * Delay before a retry of start; the bonded case in handleBondStateChange uses its own 2000 ms
     * delay.
     */
    private final static int CONNECTION_DELAY = 1000; // 1 second
    /**
     * Cap on the retries counted by connectionErrors, which start, connect,
     * handleConnectionComplete and the BOND_NONE case all share.
     */
    private static final int MAX_ERRORS = 3;
    
    /**
     * DATA UPDATE TYPES
     */
    public static final HwSensorType[] DATA_UPDATE_TYPES = {
        HwSensorType.HEART_RATE,
    };
    
    /**
     * These fields are package-private so the inject adapter can assign them after construction;
     * they are null inside the constructor.
     */
    @ForApplication
    @Inject Context context;
    
    @Inject NtpSystemTime ntpSystemTime;
    @Inject RecordTimer recordTimer;
    @Inject AnalyticsManager analytics;
    @Inject SystemSettings systemSettings;
    
    /**
     * Captured once in init from HeartRateMonitor; when null, connectHardware does nothing, start
     * counts an error and stop reports not paired.
     */
    private BluetoothDevice bluetoothDevice;
    
    /**
     * Variables used for HRM BTLE
     */
    private HwSensorController hwSensorController;
    
    /**
     * Created anew by each connectHardware call; connect passes it to the wrapper, so
     * connectHardware must run before any connect.
     */
    private HeartRateServiceCallback dataCallback;
    
    /**
     * Registered in connectHardware and unregistered in onServiceDisconnected.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("com.motorola.bluetoothle.bluetoothgatt.CONNECT_COMPLETE".equals(action)) {
                // A missing status extra reads as 0, which both the connect and the disconnect
                // handler treat as success.
                handleConnectionComplete(intent.getIntExtra("status", 0));

            } else if ("com.motorola.bluetoothle.bluetoothgatt.DISCONNECT_COMPLETE".equals(action)) {
                handleDisconnectComplete(intent.getIntExtra("status", 0));

            } else if ("com.motorola.bluetoothle.bluetoothgatt.SET_COMPLETE".equals(action)) {
                handleSetComplete(
                        intent.getIntExtra("status", 0),
                        intent.getIntExtra("length", 0),
                        intent.getByteArrayExtra("data"));

            } else if ("com.motorola.bluetoothle.bluetoothgatt.GET_COMPLETE".equals(action)) {
                handleGetComplete(
                        intent.getIntExtra("status", 0),
                        intent.getIntExtra("length", 0),
                        intent.getByteArrayExtra("data"));

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing bond state defaults to BluetoothDevice.ERROR, which matches no case in
                // handleBondStateChange, so only the log line runs.
                handleBondStateChange(
                        intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR),
                        (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

            } else {
                MmfLogger.warn("BtleSensorHeartRate Received a callback from Btle broadcaster that we didn't expect: " + action);
            }
        }
    };
 
    /**
     * Null until onServiceConnected runs; connect, stop and getMyLocation call through it, so they
     * need the service bound first.
     */
    private BluetoothHrmWrapper mHrmService = null;
    
    /**
     * Running statistics kept for the life of this object; bpmMin and bpmMax use 0 to mean no
     * sample yet, and reset does not touch any of these fields.
     */
    private int bpmCount = 0;
    
    private int bpmMin = 0;
    
    private int bpmMax = 0;
    
    private double bpmCumulativeAverage = 0;
    
    /**
     * Reset to 0 by a successful connect and by BOND_BONDED.
     */
    private int connectionErrors = 0;
    
    /**
     * Reads the device from the singleton when it runs, which can differ from bluetoothDevice if
     * setDevice was called after init.
     */
    private Runnable delayConnection = new Runnable() {
        @Override
        public void run() {        
            connect(HeartRateMonitor.getInstance().getDevice());
        }
    };
    
    /**
     * Scheduled for retries; start cancels any pending copy first, so one retry at most is queued
     * at a time.
     */
    private Runnable delayStart = new Runnable() {
        @Override
        public void run() {        
            start();
        }
    };
    
    /**
     * Holds a single listener; null means GET_COMPLETE results are only cached.
     */
    private GetLocationListener locationListener = null;
    
    private HwSensorEnum hwSensorType = HwSensorEnum.HEART_RATE;
       
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The wrapper type follows the same isIcsVersion test that getHeartRateIntent uses to
            // pick which service to bind.
            if (BtleAdapter.isIcsVersion()) {
                mHrmService = new BluetoothIcsHrmWrapper(service);        	
            } else {        
                mHrmService = new BluetoothPreIcsHrmWrapper(service);
            }
            // Shared with the singleton so that its connectionChange can disconnect the device
            // without this sensor.
            HeartRateMonitor.getInstance().setHrmWrapper(mHrmService);            
            
            MmfLogger.debug("BtleSensorHeartRate In onServiceConnected(), just set mHrmService to the IBinder service sent in");
            
            // HARDWARE_READY also makes later connectHardware calls return early, so the service
            // is not bound twice.
            hardwareState = HardwareState.HARDWARE_READY;
            notifyHardwareStateChange(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            MmfLogger.debug("BtleSensorHeartRate In onServiceDisconnected()...");
            
            // Undoes the receiver registration and binding made in connectHardware, and clears the
            // shared wrapper.
            context.unregisterReceiver(mReceiver);
            context.unbindService(mConnection);
            HeartRateMonitor.getInstance().clearHrmWrapper();
            
            hardwareState = HardwareState.HARDWARE_DISABLED;
            notifyHardwareStateChange(false);
        }
    };
    
    public BtleSensorHeartRate()
    {
        MmfLogger.debug("BtleSensorHeartRate Create BtleSensorHeartRate");
    }
    
    @Override
    public void init() {
        super.init();

        // The list holds one entry; notificationLeCb writes to it through data.get(0).
        data = new ArrayList<HwSensorData>();
        
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(DataType.INSTANT, hrData.new DataValue(
        		R.string.sensorNameHeartRate,
        		R.string.instant,
                UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(DataType.AVERAGE, hrData.new DataValue(
                R.string.sensorNameHeartRate,
                R.string.avg,
                UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(DataType.MIN, hrData.new DataValue(
                R.string.sensorNameHeartRate,
                R.string.minimum,
                UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(DataType.MAX, hrData.new DataValue(
                R.string.sensorNameHeartRate,
                R.string.maximum,
                UnitsValue.BEATS_PER_MIN));     
        // Every value starts as naText until a sample arrives.
        hrData.setAllReadings(naText);
        
        data.add(hrData);
    
        // Runs on each init, giving the singleton a new BtleAdapter that reports connection
        // changes back to it.
        HeartRateMonitor.getInstance().initialize(context);
        // Later setDevice calls do not update this field until init runs again.
        bluetoothDevice = HeartRateMonitor.getInstance().getDevice();
    }
    
    public void setHwSensorController(HwSensorController hwSensorController) {
        this.hwSensorController = hwSensorController;
    }
    
    @Override
    public void connectHardware() {
        // Nothing to bind without a device, and a bound service is not bound again.
        if (bluetoothDevice == null || hardwareState == HardwareState.HARDWARE_READY) {
            return;
        }

        Intent myIntent = BluetoothHrmWrapper.getHeartRateIntent();
        // Binding is asynchronous; the wrapper arrives later in mConnection.onServiceConnected.
        context.bindService(myIntent, mConnection, Context.BIND_AUTO_CREATE);
        
        MmfLogger.debug("BtleSensorHeartRate Trying to bind to service for BTLE HRM (and init new callback class)...");
        
        IntentFilter filter = new IntentFilter("com.motorola.bluetoothle.bluetoothgatt.CONNECT_COMPLETE");
        filter.addAction("com.motorola.bluetoothle.bluetoothgatt.DISCONNECT_COMPLETE");
        filter.addAction("com.motorola.bluetoothle.bluetoothgatt.SET_COMPLETE");
        filter.addAction("com.motorola.bluetoothle.bluetoothgatt.GET_COMPLETE");
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        
        // Registered right after the bind request so that results broadcast by the service are
        // caught.
        context.registerReceiver(mReceiver, filter);
        
        dataCallback = new HeartRateServiceCallback();
    }

    @Override
    public String getDeviceManufacturer() {
        return null;
    }
    
    private void handleConnectionComplete(int status) {
        MmfLogger.debug("BtleSensorHeartRate Received CONNECT_COMPLETE action with status: " + status);

        // Status 0 or 2 means connected, 1 connecting, 3 to 5 and 7 a generic failure, and 6 a
        // retry while errors remain; any other status leaves sensorState as it was.
        switch (status) {
        case 0:
        case 2:
            sensorState = SensorState.SENSOR_CONNECTED;
            // hwSensorController must have been set through setHwSensorController before the first
            // connect result, or this call fails.
            hwSensorController.addDataUpdateTypes(getId(), DATA_UPDATE_TYPES);
            
            for(HwSensorData categoryData : data)
            {
                categoryData.setReading(DataType.INSTANT, dashText);
                categoryData.setReading(DataType.COUNT, dashText);
            }
            break;
        case 1:
            sensorState = SensorState.SENSOR_CONNECTING;
            break;
        case 3:
        case 4:
        case 5:
        case 7:
            notifyOnSensorError(new HwSensorError(HwSensorError.Code.GENERIC_FAILURE, BaseApplication.res.getString(R.string.sensorErrorGeneric)));
            sensorState = SensorState.SENSOR_DISCONNECTED;
            break;
        case 6:
            // service not available yet, retry a limited number of times
            if (connectionErrors < MAX_ERRORS) {
                connectionErrors++;
                // The retry goes through start, so the device and bond checks run again.
                NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
            } else {
                notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_SERVICE_NOT_AVAILABLE, BaseApplication.res.getString(R.string.sensorErrorMissingService)));
                sensorState = SensorState.SENSOR_DISCONNECTED;
            }
            break;
        }

        // Listeners are notified for every status, including ones matched by no case.
        notifyConnectionStateChange(false);        
    }
    
    private void handleDisconnectComplete(int status) {
        MmfLogger.debug("BtleSensorHeartRate Received DISCONNECT_COMPLETE with status: " + status);

        // Status 0 completes the disconnect, 1 means still disconnecting, and 2 to 7 treat the
        // link as still up.
        switch (status) {
        case 0:
            sensorState = SensorState.SENSOR_DISCONNECTED;    
            // Clearing the cache makes the first beat after the next connect request the location
            // again.
            cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;
            for(HwSensorData categoryData : data)
            {
                categoryData.setReading(DataType.INSTANT, naText);
            }
            // Undoes the addDataUpdateTypes call made when the connect completed.
            hwSensorController.removeDataUpdateTypes(getId(), DATA_UPDATE_TYPES);

            notifyDataUpdate(false);
            break;
        case 1:
            sensorState = SensorState.SENSOR_DISCONNECTING;
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            sensorState = SensorState.SENSOR_CONNECTED;
            break;
        }

        notifyConnectionStateChange(false);
    }
    
    private void handleSetComplete(int status, int length, byte[] opData) {
        MmfLogger.debug("BtleSensorHeartRate Received SET_COMPLETE with status: " + status + ", and opData: " + opData);

        // The switch has only a default branch, so status, length and data are only logged before
        // the state notification.
        switch (status) {
        default:
            break;
        }

        notifyConnectionStateChange(false);
    }
    
    private void handleGetComplete(int status, int length, byte[] opData) {
        
        MmfLogger.debug("BtleSensorHeartRate Received GET_COMPLETE with status: " + status + ", and opData: " + opData);

        // Only a one-byte reply is taken: length 1 with data {2} caches 2, while length 0 or null
        // data caches UNKNOWN.
        cachedSensorLocation = ( length == 1 && opData != null && opData.length >= 1 ) ? opData[0] : SENSOR_LOCATION_UNKNOWN;
        
        // The listener hears every GET_COMPLETE, UNKNOWN results included.
        if ( locationListener != null )
        {
            locationListener.onLocationReceived(cachedSensorLocation);
        }
    }
    
    private void handleBondStateChange(int state, BluetoothDevice device) {
        MmfLogger.error("BtleSensorHeartRate handleBondStateChange: " + device.getName() + " (" + device.getAddress() + ") " + state);
        
        // Bond events for other devices are ignored; addresses are compared without regard to
        // case.
        if ((device.getAddress()).equalsIgnoreCase(bluetoothDevice.getAddress())) {

            switch( state ) {
                case BluetoothDevice.BOND_NONE:
                
                    // Reconnect if this is an unexpected disconnect and we have errors left
                    if( recordTimer.isRecordingWorkout() && connectionErrors < MAX_ERRORS )
                    {
                        connectionErrors++;
                        NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
                    }
                    // The disconnected state is reported whether or not a retry was scheduled.
                    sensorState = SensorState.SENSOR_DISCONNECTED;
                    notifyConnectionStateChange(false);
                    break;
                    
                case BluetoothDevice.BOND_BONDING:
                    // Listeners are notified only on the first BOND_BONDING event, not on repeats.
                    if ( sensorState != SensorState.SENSOR_PAIRING ) {
                        sensorState = SensorState.SENSOR_PAIRING;
                        notifyConnectionStateChange(false);
                    }
                    break;
                    
                case BluetoothDevice.BOND_BONDED:
                    // This schedules delayConnection rather than delayStart, so the connect call
                    // skips the checks in start.
                    NotificationThread.getInstance().executeTaskDelay(delayConnection, 2000);
                    MmfLogger.debug("BtleSensorHeartRate Reset connectionErrors to 0");
                    connectionErrors = 0;
                    break;
            }
        }
    }
    
    @Override
    public String getDeviceId() {
        // Returns an empty string when no device is set.
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : "";
    }
    
    @Override
    public String getSignalStrength() {
        // Reports a fixed string from the connection state, not a measured signal.
        return (sensorState == SensorState.SENSOR_CONNECTED ? "100" : "0");
    }
    
    @Override
    public void installSupportingService() {
    }
    
    @Override
    public void pause() {
    }
    
    @Override
    public void reset() {        
        // Only reset 'Avg','Max','Min'
        // We do NOT want to reset the 'Cumulative Average'
        for(HwSensorData categoryData : data)
        {
            categoryData.setReading(DataType.AVERAGE, naText);
            categoryData.setReading(DataType.MIN, naText);
            categoryData.setReading(DataType.MAX, naText);
        }
        notifyDataUpdate(false);
    }
    
    @Override
    public void start() {
        MmfLogger.error("BtleSensorHeartRateStart Service");

        // Cancelling first keeps a queued retry from running in addition to this call.
        NotificationThread.getInstance().cancelPendingTask(delayStart);
        
        // Here the counter grows before it is checked: with MAX_ERRORS 3 the first two failing
        // calls schedule retries and the third reports BT_NOT_PAIRED.
        if (bluetoothDevice == null || !systemSettings.isBluetoothEnabled()) {
            connectionErrors++;
            if (connectionErrors < MAX_ERRORS) {
                NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
            } else {
                notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED, BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
            }
        } else {
            int state = bluetoothDevice.getBondState();
            MmfLogger.error("BtleSensorHeartRate - Device: " + bluetoothDevice.getName() + " (" + bluetoothDevice.getAddress() + ")");
            MmfLogger.error("BtleSensorHeartRate - Device State: " + state);
            
            // When canServiceAutobind is true a device connects even before it is bonded;
            // otherwise only a bonded device reaches connect.
            if (state == BluetoothDevice.BOND_BONDED || BluetoothHrmWrapper.canServiceAutobind()) {
                // Do the connect here
                MmfLogger.error("BtleSensorHeartRate - Calling connect()");
                connect(bluetoothDevice);
            } else if (state == BluetoothDevice.BOND_NONE) {
                notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_UNABLE_TO_PAIR, BaseApplication.res.getString(R.string.sensorErrorUnableToPair)));
            } else if (state == BluetoothDevice.BOND_BONDING) {
                if (sensorState != SensorState.SENSOR_PAIRING) {
                    sensorState = SensorState.SENSOR_PAIRING;
                    notifyConnectionStateChange(false);
                }
            }
        }
    }
    
    /**
     * Needs mHrmService from onServiceConnected and dataCallback from connectHardware.
     */
    private void connect(BluetoothDevice btd) {
        try {
            int ret = mHrmService.connect(btd, dataCallback);
            MmfLogger.error("BtleSensorHeartRate connectLe returned " + ret);

            // A return of 0 or 2 counts as success and clears the error counter.
            if (ret == 0 || ret == 2) {
                connectionErrors = 0;
                sensorState = SensorState.SENSOR_CONNECTING;
                notifyConnectionStateChange(false);
            } else {
                sensorState = SensorState.SENSOR_DISCONNECTED;
                notifyConnectionStateChange(false);
                
                MmfLogger.debug("BtleSensorHeartRate connectionErrors is " + connectionErrors);
                MmfLogger.debug("BtleSensorHeartRate MAX_ERRORS is " + MAX_ERRORS);
                
                // Return 5 reports the service as forbidden, 6 retries start while errors remain,
                // and any other value is a generic failure.
                switch(ret)
                {
                    case 5:
                        notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_SERVICE_NOT_AVAILABLE, BaseApplication.res.getString(R.string.sensorErrorServiceForbidden)));
                        break;
                    case 6:
                        // The check comes before the increment, as in handleConnectionComplete.
                        if (connectionErrors < MAX_ERRORS) {
                            connectionErrors++;
                            NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
                        } else {
                            notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_SERVICE_NOT_AVAILABLE, BaseApplication.res.getString(R.string.sensorErrorMissingService)));
                        }

                        break;
                    default:
                        notifyOnSensorError(new HwSensorError(HwSensorError.Code.GENERIC_FAILURE, BaseApplication.res.getString(R.string.sensorErrorGeneric)));
                        break;
                }
                
            }
        } catch (RemoteException re) {
            // A remote failure is reported as disconnected plus a generic error, with no retry.
            MmfLogger.error("BtleSensorHeartRate Failed to connect to HRM BTLE", re);
            sensorState = SensorState.SENSOR_DISCONNECTED;
            notifyConnectionStateChange(false);
            notifyOnSensorError(new HwSensorError(HwSensorError.Code.GENERIC_FAILURE, BaseApplication.res.getString(R.string.sensorErrorGeneric)));
        }
    }

    public void registerLocationListener( GetLocationListener listener )
    {
        locationListener = listener;
    }
    
    public void releaseLocationListener()
    {
        // Releasing is just registering null.
        registerLocationListener(null);
    }
    
    /**
     * True once a device is set and a lookup has finished: FAILURE, UNKNOWN or any received byte
     * count as available, while WAITING and NOT_CONNECTED do not.
     */
    public boolean locationAvailable()
    {
        boolean isAvailable = false;
        
        if (    bluetoothDevice != null &&
                cachedSensorLocation != MMF_SENSOR_LOCATION_WAITING &&
                cachedSensorLocation != MMF_SENSOR_LOCATION_NOT_CONNECTED )
        {
            isAvailable = true;
        }
        
        return isAvailable;
    }
    
    public byte getCachedLocation()
    {
        return cachedSensorLocation;
    }
    
    private int getMyLocation() {
        // Returns 5 when there is no device or the remote call throws; the caller treats any value
        // but 0 as a failed request.
        int ret = 5;

        if (bluetoothDevice != null) {
            try {
                MmfLogger.error("BtleSensorHeartRate getLeData CALLED HERE!");
                // Operation type 3 is passed as is; handleGetComplete is where the cached value is
                // later replaced.
                ret = mHrmService.getData(bluetoothDevice, 3);
            } catch (RemoteException re) {
                ret = 5;
                MmfLogger.error("BtleSensorHeartRate Error finding sensor location", re);
            }
        } 
        return ret;
    }

    @Override
    public void stop() {
        // Without a device there is nothing to disconnect, so the not-paired error is reported
        // instead.
        if (bluetoothDevice != null) {
            cachedSensorLocation = MMF_SENSOR_LOCATION_NOT_CONNECTED;
            
            // Both pending tasks are cancelled so that no queued retry or bonded-connect runs
            // after stop.
            NotificationThread.getInstance().cancelPendingTask(delayStart);
            NotificationThread.getInstance().cancelPendingTask(delayConnection);

            try {
                int ret = mHrmService.disconnect(bluetoothDevice);
                MmfLogger.debug("BtleSensorHeartRate disconnectLe returned " + ret);
               
                // The state becomes DISCONNECTING whatever ret is; DISCONNECTED is set later by
                // handleDisconnectComplete.
                sensorState = SensorState.SENSOR_DISCONNECTING;
                notifyConnectionStateChange(false);
                
            } catch (RemoteException re) {
                // On a remote failure the state and notifications are left unchanged.
                MmfLogger.error("BtleSensorHeartRate Failed to disconnect to HRM BTLE", re);
            }
        } else {
            notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED, BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
        }
    }
    
    @Override
    public HwSensorEnum getHwSensorType() {
        return hwSensorType;
    }
    
    public void setHwSensorType(HwSensorEnum hwSensorType) {
        this.hwSensorType = hwSensorType;
    }
    
    /**
     * Gives the sensor one interface over two service interface packages; the subclasses differ
     * only in the interface types they use.
     */
    private static abstract class BluetoothHrmWrapper {
        /**
         * The service UUID is sent as a string in every connect, disconnect and getData call.
         */
        public static final ParcelUuid HRM = ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb");
        
        public static Intent getHeartRateIntent() {
            // The intent action is the fully qualified name of the interface that matches
            // isIcsVersion.
            return BtleAdapter.isIcsVersion() ? new Intent(com.motorola.bluetoothle.hrm.IBluetoothHrm.class.getName()) :
                new Intent(com.motorola.bluetooth.hrm.IBluetoothHrm.class.getName());            
        }
        
        /**
         * Tied to the same isIcsVersion test, so autobinding goes with the ICS wrapper.
         */
        public static boolean canServiceAutobind() {
            return BtleAdapter.isIcsVersion();
        }
        
        public abstract int connect(BluetoothDevice btd, HeartRateServiceCallback cb) throws RemoteException;
        
        public abstract int disconnect(BluetoothDevice device) throws RemoteException;
        
        public abstract int getData(BluetoothDevice device, int operationType) throws RemoteException;
    }
    
    private static class BluetoothIcsHrmWrapper extends BluetoothHrmWrapper {
        private com.motorola.bluetoothle.hrm.IBluetoothHrm hrm = null;
        private com.motorola.bluetoothle.hrm.IBluetoothHrmCallback callback = null;
        
        public BluetoothIcsHrmWrapper(IBinder service) {
            hrm = com.motorola.bluetoothle.hrm.IBluetoothHrm.Stub.asInterface(service);
        }
        
        public int connect(BluetoothDevice btd, HeartRateServiceCallback cb) throws RemoteException {
            // A new stub is made on each connect, and the field keeps a reference to it.
            callback = new HrmCallback(cb);
            return hrm.connectLe(btd, HRM.toString(), callback);
        }
        
        public int disconnect(BluetoothDevice device) throws RemoteException {
            return hrm.disconnectLe(device, HRM.toString());
        }
        
        public int getData(BluetoothDevice device, int operationType) throws RemoteException {
            return hrm.getLeData(device, HRM.toString(), operationType);
        }
        
        /**
         * Forwards both service callbacks unchanged to the sensor's HeartRateServiceCallback.
         */
        private static class HrmCallback extends com.motorola.bluetoothle.hrm.IBluetoothHrmCallback.Stub {
            private HeartRateServiceCallback hrscb = null;
            
            public HrmCallback(HeartRateServiceCallback cb) {
                hrscb = cb;
            }
            
            @Override
            public void indicationLeCb(BluetoothDevice device, String service, int length, byte[] data) {
                hrscb.indicationLeCb(device, service, length, data);
            }
            
            @Override
            public void notificationLeCb(BluetoothDevice device, String service, int length, byte[] theData) {
                hrscb.notificationLeCb(device, service, length, theData);
            }
        }
    }
    
    private static class BluetoothPreIcsHrmWrapper extends BluetoothHrmWrapper {
        private IBluetoothHrm hrm = null;
        private IBluetoothHrmCallback callback = null;
        
        public BluetoothPreIcsHrmWrapper(IBinder service) {
            hrm = IBluetoothHrm.Stub.asInterface(service);
        }
        
        public int connect(BluetoothDevice btd, HeartRateServiceCallback cb) throws RemoteException {
            callback = new HrmCallback(cb);
            return hrm.connectLe(btd, HRM.toString(), callback);
        }
        
        public int disconnect(BluetoothDevice device) throws RemoteException {
            return hrm.disconnectLe(device, HRM.toString());
        }
        
        public int getData(BluetoothDevice device, int operationType) throws RemoteException {
            return hrm.getLeData(device, HRM.toString(), operationType);
        }
        
        /**
         * Forwards both service callbacks unchanged, as the ICS stub does.
         */
        private static class HrmCallback extends IBluetoothHrmCallback.Stub {
            private HeartRateServiceCallback hrscb = null;
            
            public HrmCallback(HeartRateServiceCallback cb) {
                hrscb = cb;
            }
            
            @Override
            public void indicationLeCb(BluetoothDevice device, String service, int length, byte[] data) {
                hrscb.indicationLeCb(device, service, length, data);
            }
            
            @Override
            public void notificationLeCb(BluetoothDevice device, String service, int length, byte[] theData) {
                hrscb.notificationLeCb(device, service, length, theData);
            }
        }
    }


    /**
     * A non-static inner class, so its methods read and update the sensor's statistics, readings
     * and location cache.
     */
    private class HeartRateServiceCallback {
       
        /**
         * Indications are only logged; no reading changes.
         */
        public void indicationLeCb(BluetoothDevice device, String service, int length, byte[] data) {
            MmfLogger.error("BtleSensorHeartRate indicationLeCb");
            
            MmfLogger.error("BtleSensorHeartRate - device: " + device.getName() + " (" + device.getAddress() + ")");
            MmfLogger.error("BtleSensorHeartRate - service: " + service);
            MmfLogger.error("BtleSensorHeartRate - length: " + length);
            
            String d = " - data: ";
            for( int i=0; i<length; i++ ) {
                if( i == 0 ) {
                    // Integer.toHexString widens the signed byte, so 0x90 is logged as ffffff90.
                    d += "0x" + Integer.toHexString(data[i]);
                } else {
                    d += ",0x" + Integer.toHexString(data[i]);
                }
            }
            MmfLogger.error("BtleSensorHeartRate " + d);
        }
       
        public void notificationLeCb(BluetoothDevice device, String service, int length, byte[] theData) {            
            MmfLogger.error("BtleSensorHeartRate notificationLeCb");
            MmfLogger.error("BtleSensorHeartRate - device: " + device.getName() + " (" + device.getAddress() + ")");
            MmfLogger.error("BtleSensorHeartRate - service: " + service);
            
            String output = Integer.toString(length);
            // The hex dump is added only for more than one byte; a single byte logs just the
            // length.
            if( length > 1 ) {
                for( int i=0; i<length; i++ ) {
                    if( i == 0 ) {
                        output += " - 0x" + Integer.toHexString(theData[i]);
                    } else {
                        output += ",0x" + Integer.toHexString(theData[i]);
                    }
                }
            }
            MmfLogger.error("BtleSensorHeartRate - Received Data: " + output);
                       
            if (length >= 1) {
                
                // The first byte is read as unsigned, so 0xB4 gives 180 rather than -76.
                int bpm = Utils.byteToUnsignedInt(theData[0]);
            
                // A nonzero second byte is appended below the first: bytes 0x01, 0x02 give 258,
                // while 0x48, 0x00 leave bpm at 72.
                if (length > 1 && theData[1] != 0) {
                    bpm = ((bpm << 8) + Utils.byteToUnsignedInt(theData[1]));
                }

                // The lookup runs once per connection, on the first beat above zero, because it
                // moves the cache off NOT_CONNECTED.
                if (cachedSensorLocation == MMF_SENSOR_LOCATION_NOT_CONNECTED && bpm > 0) {
                    // Make a request for the sensor's location
                    int getLocRet = getMyLocation();
                    MmfLogger.error("BtleSensorHeartRate getMyLocation returned " + getLocRet);
                    if( getLocRet == 0 ) {
                        cachedSensorLocation = MMF_SENSOR_LOCATION_WAITING;
                    } else {
                        cachedSensorLocation = MMF_SENSOR_LOCATION_FAILURE;
                    }
                }
                
                // Paused samples skip statistics and readings, though the location lookup above
                // still runs.
                if (sensorState != SensorState.SENSOR_PAUSED) {

                    // The mean uses the count before this sample: an average of 70 over 2 samples
                    // plus 76 gives (140 + 76) / 3 = 72.
                    bpmCumulativeAverage = (bpmCumulativeAverage * bpmCount + bpm) / (bpmCount + 1);

                    // A value of 0 means no minimum yet, so the first sample always sets it; the
                    // maximum works the same way.
                    if (bpmMin == 0 || bpmMin > bpm) {
                        bpmMin = bpm;
                        data.get(0).setReading(DataType.MIN, Long.toString(bpmMin));
                    }
                    if (bpmMax == 0 || bpmMax < bpm) {
                        bpmMax = bpm;
                        data.get(0).setReading(DataType.MAX, Long.toString(bpmMax));
                    }

                    // The count grows only after the average has used its old value.
                    bpmCount++;

                    // Math.round rounds halves up, so an average of 72.5 is shown as 73.
                    long avgHeartRate = Math.round(bpmCumulativeAverage);

                    data.get(0).setReading(DataType.INSTANT, Integer.toString(bpm));
                    data.get(0).setReading(DataType.AVERAGE, Long.toString(avgHeartRate));
                    
                    notifyDataUpdate(false);
                }
            }
        }
    }
    
    /**
     * A process-wide singleton that owns the chosen device and the current service wrapper, shared
     * by all sensor instances.
     */
    public static class HeartRateMonitor implements BluetoothConnectedListener {
        private static HeartRateMonitor instance = null;

        private BluetoothDevice hrmDevice = null;
        private BtleAdapter btleAdapter = null;
        private BluetoothHrmWrapper hrmService = null;
        
        private HeartRateMonitor() {
        }

        
        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        public synchronized static HeartRateMonitor getInstance() {
            if (instance == null) {
                instance = new HeartRateMonitor();
            }
            
            return instance;
        }
        
        public void initialize(Context c) {
            btleAdapter = new BtleAdapter(c);
            btleAdapter.listenerForBluetoothConnectionChanges(this);
        }
        
        public boolean isInitialized() {
            return (btleAdapter != null);
        }
        
        /**
         * Afterwards isInitialized returns false until initialize runs again.
         */
        public void destroy() {
            if (btleAdapter != null) {
                btleAdapter.destroy();
                btleAdapter = null;
            }
        }
        
        public BluetoothDevice getDevice() {
            return hrmDevice;
        }
        
        public void setDevice(BluetoothDevice device) {
            hrmDevice = device;
        }
        
        public boolean isDeviceSet() {
            return ( hrmDevice != null );
        }

        /**
         * Called from onServiceDisconnected so connectionChange no longer calls a dead service.
         */
        public void clearHrmWrapper() {
            hrmService = null;
        }
        
        public void setHrmWrapper(BluetoothHrmWrapper hrmService) {
            this.hrmService = hrmService;
        }
        
        @Override
        public void connectionChange(boolean connected) {
            // Only a loss of connection acts, and only when both a device and a wrapper are known;
            // errors from the service are logged and dropped.
            if (!connected && hrmDevice != null && hrmService != null) {
                try {
                    hrmService.disconnect(hrmDevice);
                } catch (RemoteException re) {
                    MmfLogger.error("BtleSensorHeartRate Error with unexpected disconnect", re);
                }
            }
        }
    }

    /**
     * Receives the cached location byte after each GET_COMPLETE, including UNKNOWN.
     */
    public interface GetLocationListener
    {
        void onLocationReceived(byte sensorLocation);
    }    
}
