/*
 * Shared connection logic for Bluetooth LE sensors that reach a device through a bound BleService.
 * connectHardware binds the service and registers the subclass's gattUpdateReceiver. Once the
 * service is bound, the ServiceConnection initializes it, asks it to connect to the device address
 * and marks the hardware ready. start checks the Bluetooth setting and the bond state and then
 * calls connect; failures are retried through delayStart on the NotificationThread until
 * connectionErrors reaches MAX_ERRORS, and then a sensor error is reported. stop cancels pending
 * retries and disconnects, while handleBondStateChange turns pairing progress into sensorState.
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

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorError;
import com.velvadex.android.thread.NotificationThread;

import javax.inject.Inject;

/**
 * Abstract base HRM Sensor class for Native Bluetooth HRM Sensor types
 */
public abstract class BleSensor extends HwSensor
{
    protected static final int CONNECTION_DELAY = 1000; //milliseconds
    protected static final int MAX_ERRORS       = 3; //number of connection attempt errors


    protected BluetoothDevice bluetoothDevice      = null;

    /**
     * Retry counter shared by start, connect and bond loss; within this class it returns to zero
     * only when the device reports BOND_BONDED.
     */
    protected int connectionErrors         = 0;


    /**
     * These are filled by field injection and stay null until injectMembers has run, so the
     * methods that use them depend on injection happening first.
     */
    @Inject  @ForApplication Context context;
    @Inject  SystemSettings systemSettings;
    @Inject  RecordTimer recordTimer;

    /**
     * Assigned by subclasses (BleSensorHeartRate does so in init) and registered by
     * connectHardware for the actions from makeGattUpdateIntentFilter.
     */
    protected BroadcastReceiver gattUpdateReceiver;
    /**
     * Null until onServiceConnected runs, so connect and disconnect do nothing before the service
     * is bound.
     */
    protected BleService bluetoothService;


    protected BleSensor(){

    }

    /**
     * Posted to the NotificationThread to rerun start after CONNECTION_DELAY; start and stop both
     * cancel any pending run of it.
     */
    protected Runnable delayStart = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    protected Runnable delayConnection = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };


    protected final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service)
        {
            bluetoothService = ((BleService.LocalBinder) service).getService();
            // If initialization fails, the failure is only logged: no connect is issued and
            // hardwareState is left unchanged.
            if (!bluetoothService.initialize())
            {
                MmfLogger.error("Unable to initialize Bluetooth");
            } else
            {
                bluetoothService.connect(getDeviceId());
                hardwareState = HwSensorController.HardwareState.HARDWARE_READY;
                notifyHardwareStateChange(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            // Undoes the receiver registration and service binding made in connectHardware, then
            // reports the hardware as disabled.
            context.unregisterReceiver(gattUpdateReceiver);
            context.unbindService(this);
            MmfLogger.debug("BleSensor In onServiceDisconnected()...");

            hardwareState = HwSensorController.HardwareState.HARDWARE_DISABLED;
            notifyHardwareStateChange(false);

            // TODO When the service disconnects between during active recording what happens??
        }
    };



    /**
     * Five custom actions plus the platform bond-state broadcast; a receiver registered with this
     * filter sees only these.
     */
    protected static IntentFilter makeGattUpdateIntentFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_DATA_WRITTEN");
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        return intentFilter;
    }


    public void setBluetoothDevice(BluetoothDevice bluetoothDeviceNative)
    {
        this.bluetoothDevice = bluetoothDeviceNative;
    }


	/**
	 * Asks the bound service to connect to the device address and does nothing if no service is
	 * bound yet. On failure it schedules start again while connectionErrors is below MAX_ERRORS,
	 * counting each retry. Starting from 0 errors, failures at 0, 1 and 2 each retry, and the
	 * fourth failure raises GENERIC_FAILURE.
	 */
	protected void connect() {
		if (bluetoothService != null) {
			final boolean result = bluetoothService.connect(getDeviceId());
			MmfLogger.debug("BleSensorHeartRate Connect request result=" + result);
			if (result) {
				sensorState = HwSensorController.SensorState.SENSOR_CONNECTING;
				notifyConnectionStateChange(false);
			} else {
				sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
				notifyConnectionStateChange(false);

				if (connectionErrors < MAX_ERRORS) {
					connectionErrors++;
					NotificationThread.getInstance().executeTaskDelay( delayStart, CONNECTION_DELAY);
				} else {
					notifyOnSensorError(new HwSensorError(HwSensorError.Code.GENERIC_FAILURE, BaseApplication.res.getString(R.string.sensorErrorGeneric)));
				}
			}
		}
	}

    @Override
    public String getDeviceManufacturer() {
        return null;
    }

	@Override
	public void installSupportingService() {
	}

    public void disconnect() {
        if (bluetoothService != null){
            bluetoothService.disconnect();
        }
    }

    /**
     * Acts only on the device this sensor holds, matching addresses case-insensitively, so
     * bluetoothDevice must already be set. A lost bond schedules a retry only while a workout is
     * recording and errors are below MAX_ERRORS. A completed bond clears connectionErrors, and
     * both of these cases report SENSOR_DISCONNECTED.
     */
    protected void handleBondStateChange(int state, BluetoothDevice device) {
        MmfLogger.error("handleBondStateChange: " + device.getName() + " (" + device.getAddress() + ") " + state);

        if(device.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
            switch(state) {
                case BluetoothDevice.BOND_NONE:
                    if (recordTimer.isRecordingWorkout() && (connectionErrors < MAX_ERRORS)) {
                        connectionErrors++;
                        NotificationThread.getInstance().executeTaskDelay( delayStart, CONNECTION_DELAY);
                    }
                    sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                    notifyConnectionStateChange(false);
                    break;
                case BluetoothDevice.BOND_BONDING:
                    // Notifies only on the first BOND_BONDING, so repeated broadcasts do not
                    // resend the same state.
                    if (sensorState != HwSensorController.SensorState.SENSOR_PAIRING) {
                        sensorState = HwSensorController.SensorState.SENSOR_PAIRING;
                        notifyConnectionStateChange(false);
                    }
                    break;
                case BluetoothDevice.BOND_BONDED:
                    MmfLogger.debug("Reset connectionErrors to 0");
                    connectionErrors = 0;
                    sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                    notifyConnectionStateChange(false);
                    break;
            }
        }
    }

	/**
	 * Binds BleService with BIND_AUTO_CREATE and registers the receiver; without a device it does
	 * nothing. Binding completes later in onServiceConnected, so the connect below runs only if a
	 * service is already bound from an earlier call.
	 */
	@Override
	public void connectHardware() {
        if (bluetoothDevice != null) {
            Intent gattServiceIntent = new Intent(context, BleService.class);
            context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            MmfLogger.debug("Trying to bind to service for Native BLE HRM (and init new callback class)...");
            context.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter());
            if (bluetoothService != null) {
                bluetoothService.connect(getDeviceId());
            }
        }
	}

    /**
     * Entry point both for connecting and for each delayed retry. With no device or with Bluetooth
     * off, connectionErrors is raised before the check, so starting from 0 the first two failures
     * reschedule and the third reports BT_NOT_PAIRED. Unbonded and bonded devices both go to
     * connect, while a bond in progress only moves the state to SENSOR_PAIRING.
     */
    @Override
    public void start() {
        MmfLogger.debug("Start Service");
        // Removes any queued retry before deciding whether to queue a new one.
        NotificationThread.getInstance().cancelPendingTask(delayStart);

        boolean btenabled = systemSettings.isBluetoothEnabled();
        if (((bluetoothDevice == null) || !btenabled)) {

            connectionErrors++;
            if (connectionErrors < MAX_ERRORS) {
                NotificationThread.getInstance().executeTaskDelay( delayStart, CONNECTION_DELAY);
            } else {
                notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED, BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
            }
        } else {

            int state = bluetoothDevice.getBondState();
            MmfLogger.debug("- Device: " + bluetoothDevice.getName() + " (" + bluetoothDevice.getAddress() + ")");
            MmfLogger.debug("- Device State: " + state);
            switch(state) {
                case BluetoothDevice.BOND_NONE:
                case BluetoothDevice.BOND_BONDED:
                    MmfLogger.debug("- Calling connect");
                    connect();
                    break;
                case BluetoothDevice.BOND_BONDING:
                    if (sensorState != HwSensorController.SensorState.SENSOR_PAIRING) {
                        sensorState = HwSensorController.SensorState.SENSOR_PAIRING;
                        notifyConnectionStateChange(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void pause() {
    }


    /**
     * Cancels both delayed tasks so no queued retry reconnects after stopping, then announces
     * SENSOR_DISCONNECTING and asks the service to disconnect. SENSOR_DISCONNECTED is set later,
     * in the subclass receiver on ACTION_GATT_DISCONNECTED.
     */
    @Override
    public void stop() {
        if (bluetoothDevice != null) {
            NotificationThread.getInstance().cancelPendingTask(delayStart);
            NotificationThread.getInstance().cancelPendingTask(delayConnection);

            MmfLogger.debug("Device disconnected");
            sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTING;
            notifyConnectionStateChange(false);

            disconnect();
        } else {
            notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED, BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
        }
    }


    /**
     * Reports full strength only while connected; no signal level is read from the device.
     */
    @Override
    public String  getSignalStrength() {
        return (sensorState == HwSensorController.SensorState.SENSOR_CONNECTED) ? "100" : "0";
    }

    // Getters
    @Override
    public String  getDeviceId() {
        return (bluetoothDevice != null) ? bluetoothDevice.getAddress() : "";
    }


    /**
     * Sets the average, minimum and maximum of every data category to naText and notifies
     * listeners; INSTANT readings are left as they are.
     */
    @Override
    public void reset() {
        for (HwSensorData categoryData : data){
            categoryData.setReading(HwSensorData.DataType.AVERAGE, naText);
            categoryData.setReading(HwSensorData.DataType.MIN, naText);
            categoryData.setReading(HwSensorData.DataType.MAX, naText);
        }
        notifyDataUpdate(false);
    }


}
