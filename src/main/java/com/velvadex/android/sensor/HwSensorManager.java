/*
 * Drives one hardware fitness sensor at a time over Bluetooth LE or ANT+, from selection through
 * connection to data delivery. A connect request passes through startSensorAdapter (a one-time
 * setup gated by needToStartSensorAdapter), then selectSensor, then either a BLE scan or a direct
 * ANT+ sensor from the controller. The scan listener fills btleDevices, and connectionAction
 * builds and starts the sensor from a chosen descriptor. The on* methods turn sensor state, data
 * and errors into per-id ConnectionState entries and EventBus posts. A connected BLE sensor is
 * saved in UserInfo so reconnectSensors can find it later.
 */
package com.velvadex.android.sensor;

import android.content.Context;
import android.os.Handler;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.sensor.ant.AntSensor;
import com.velvadex.android.sensor.ant.AntSensorBikeCadence;
import com.velvadex.android.sensor.ant.AntSensorBikePower;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeed;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence;
import com.velvadex.android.sensor.ant.AntSensorFootPod;
import com.velvadex.android.sensor.ant.AntSensorHeartRate;
import com.velvadex.android.sensor.btle.Armour39Data;
import com.velvadex.android.sensor.btle.BleSensor;
import com.velvadex.android.sensor.btle.BleSensorArmour39;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.velvadex.android.sensor.btle.BtleAdapter;
import com.velvadex.android.sensor.btle.BtleDescriptor;
import com.velvadex.android.sensor.btle.BtleSensorHeartRate;
import com.velvadex.android.sensor.events.SensorBluetoothErrorEvent;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorConnectButtonEvent;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.sensor.events.SensorDataEvent;
import com.velvadex.android.sensor.events.SensorErrorEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;
import com.velvadex.android.sensor.events.SensorSettingsActivityEvent;
import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.sensor.events.SensorUpdateCyclingCadence;
import com.velvadex.android.sensor.events.SensorUpdateDistance;
import com.velvadex.android.sensor.events.SensorUpdateHeartRate;
import com.velvadex.android.sensor.events.SensorUpdatePower;
import com.velvadex.android.sensor.events.SensorUpdateStride;
import com.velvadex.android.sensor.events.SensorUpdateStrideCadence;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance holds all of the fields below, so they act as process-wide state for the
 * single active sensor.
 */
@Singleton
public class HwSensorManager
{
	private static final String TAG = "HwSensorManager";

	/**
	 * A per-id state shown to the UI, separate from the HwSensorController.SensorState that a
	 * sensor reports. onSensorConnectStateChanger maps the sensor's state onto this one.
	 */
	public enum ConnectionState {
		DISCONNECTED,
		CONNECTING,
		CONNECTED
	}

	/**
	 * Used for string resources, for building the BtleAdapter and for every controller getSensor
	 * call.
	 */
	@Inject
	@ForApplication
	Context context;
	
	@Inject
	HwSensorController hwSensorController;
	
	@Inject
	EventBus eventBus;
	
	@Inject
	RecordTimer recordTimer;

	@Inject
	UserManager userManager;
	
	@Inject
	SystemFeatures systemFeatures;
	
	@Inject
	RecordTimerStorage recordTimerStorage;
	
	@Inject
	RecordHarness recordHarness;
	
	/**
	 * UserInfo key for the saved sensor. createSavedSensorMap reads its value back as
	 * comma-separated id|value entries, and an empty string means nothing is saved.
	 */
	private static final String CONNECTED_SENSOR_KEY = "connectedHwSensors";
	
	/**
	 * The one current sensor, or null before selection. selectSensor, connectionAction,
	 * selectAntPlusDevice and reconnectSensors set it. Retry exhaustion, clearSavedSensors and
	 * unrecognised errors clear it.
	 */
	private HwSensor sensor;
	/**
	 * Created only for the heart-rate-family ids in startSensorAdapter. It is null while ANT+ is
	 * used or after a disconnect, which is why callers null-check it.
	 */
	private List<BtleDescriptor> btleDevices;
	private BtleAdapter btleAdapter = null;
	
	/**
	 * A single event reused across updates. startSensorAdapter creates it with placeholder cells,
	 * and updateSensorConnectSettingsUi mutates and reposts it on each data update.
	 */
	private SensorDataEvent sensorDataEvent;
	
	/**
	 * The id being set up. startSensorAdapter, connectionAction and selectAntPlusDevice overwrite
	 * it, and the callbacks use it as the key for connection state.
	 */
	private int sensorId;
	
	/**
	 * Counts radio errors in onSensorError. It resets on OK, on the third radio error and on every
	 * other error code.
	 */
	private short hardwareErrorCounter = 0;
	
	/**
	 * When true, a sensor that reaches CONNECTED is passed to saveSensors.
	 */
	private boolean autoConnect = true;
	/**
	 * Address of a saved sensor. A scanned device with this address connects without any user
	 * choice. reconnectSensors sets it, and startSensorAdapter clears it when told to ignore the
	 * saved sensor.
	 */
	private String addressToReconnect = null;
	
	/**
	 * Created lazily by setConnectionState. Readers treat a null map or a missing id as
	 * DISCONNECTED.
	 */
	private HashMap<Integer, ConnectionState> connectionStates;
	
	/**
	 * Returns true if any id is CONNECTED. It returns false for a null or empty map, and the loop
	 * checks every entry without stopping early.
	 */
	public boolean isSensorConnected() {
		boolean sensorConnected = false;
		if (connectionStates != null){
			for (int id : connectionStates.keySet()) {
				if (connectionStates.get(id) == ConnectionState.CONNECTED) {
					sensorConnected = true;
				}
			}
		}
		return sensorConnected;
	}
	
	public ConnectionState getConnectionState(int sensorId) {
		if (connectionStates != null) {
			// For example, an id never passed to setConnectionState yields DISCONNECTED rather
			// than null.
			return (connectionStates.get(sensorId) != null) ? connectionStates.get(sensorId) : ConnectionState.DISCONNECTED; 
		}
		
		return ConnectionState.DISCONNECTED;
	}
	
	public void setConnectionState(int sensorId, ConnectionState connectionState) {
		if (connectionStates == null) {
			connectionStates = new HashMap<Integer, ConnectionState>();
		}
		
		connectionStates.put(sensorId, connectionState);
	}
	
	public HwSensor getSensor() {
		return sensor;
	}
	
	public void clearBtleDeviceList() {
		if (btleDevices != null) {
			btleDevices.clear();
		}
	}
	
	/**
	 * Filters scanned names by the selected sensorId using substring tests. Two ids each require
	 * their own name fragment. The plain heart-rate id accepts every name except those with the
	 * fragment that SENSOR_ARMOUR39 requires, so such a device is listed under only one of those
	 * ids. Every other id accepts any name.
	 */
	private boolean checkDeviceType(BtleDescriptor descriptor) {
		String deviceName = descriptor.getName();
		boolean isValidDeviceType = false;
		if (sensorId == HwSensorEnum.SENSOR_ARMOUR39) {
			isValidDeviceType = deviceName.contains("E39");
		} else if (sensorId == HwSensorEnum.SENSOR_UA_HEARTRATE) {
			isValidDeviceType = deviceName.contains("UA HR");
		} else if (sensorId == HwSensorEnum.SENSOR_HEARTRATE) {
			isValidDeviceType = !deviceName.contains("E39");
		} else {
			isValidDeviceType = true;
		}
		return isValidDeviceType;
	}
	
	/**
	 * Receives callbacks from BtleAdapter.scanForDevices. Each new matching device is either
	 * connected at once, when it matches addressToReconnect, or announced with
	 * SensorFoundBtleDevice.
	 */
	private BtleAdapter.ScanListener btleScanListener = new BtleAdapter.ScanListener()
	{
		@Override
		public void scanStarted()
		{
			MmfLogger.debug(TAG + " ++ scanStarted() ++");
			// Each scan starts from an empty list. This relies on btleDevices existing, and it is
			// created alongside btleAdapter in startSensorAdapter and nulled alongside it.
			btleDevices.clear();
		}

		@Override
		public void scanFinished()
		{
			MmfLogger.debug(TAG + " ++ scanFinished() ++");

			eventBus.postAsync(new SensorBluetoothScanFinishEvent());
		}

		@Override
		public synchronized void deviceDetected(BtleDescriptor descriptor)
		{
			boolean deviceDetected = true;
			// A descriptor already listed (by equals) is not added again. Its state is refreshed,
			// and its stored name is replaced only when that name is empty or contains a colon.
			for (int i = 0; i < btleDevices.size(); i++) { 
				BtleDescriptor desc = btleDevices.get(i);
				if (descriptor.equals(desc)) {
					deviceDetected = false;
					
					desc.setState( descriptor.getState() );
					
					if (Utils.isEmpty(desc.getName()) || desc.getName().contains(":")) {
						desc.setName(descriptor.getName());
					}
					break;
				}
			}
			
			// Both conditions fold into one flag: the descriptor must be unlisted and pass
			// checkDeviceType before it is added.
			if( deviceDetected && checkDeviceType(descriptor) )
			{
				deviceDetected = true;
			}
			else
			{
				deviceDetected = false;
			}
			
			if (deviceDetected)
			{
				MmfLogger.debug(TAG + " ++ deviceDetected() ++ new device detected = " + descriptor.getName() + " " + descriptor.getBluetoothDevice().getAddress());
				btleDevices.add(descriptor);
				// If this device has the address of a previously saved sensor, connect with it
				if (addressToReconnect != null && descriptor.getBluetoothDevice().getAddress().equals(addressToReconnect)) {
					MmfLogger.debug(TAG + " ++ deviceDetected() ++ we are reconnecting a previously saved HR sensor");
					// On the native stack the device goes to the BleSensor that reconnectSensors
					// obtained from the BLE network. Otherwise it goes to the shared
					// HeartRateMonitor singleton. In both cases the device is set before
					// connectHardware.
					if (hwSensorController.hasNativeBLESupport()) {
						MmfLogger.debug(TAG + " ++ deviceDetected() ++ native BTLE");
						((BleSensor)sensor).setBluetoothDevice(descriptor.getBluetoothDevice());
					} else {
						MmfLogger.debug(TAG + " ++ deviceDetected() ++ MOTO BTLE");
						BtleSensorHeartRate.HeartRateMonitor hrm = BtleSensorHeartRate.HeartRateMonitor.getInstance();
						hrm.setDevice(descriptor.getBluetoothDevice());
					}
					sensor.connectHardware();
				} else {
					// A device that is not the saved one is only announced. A later
					// connectionAction call with this descriptor connects it.
					eventBus.postAsync( new SensorFoundBtleDevice(descriptor) );
				}
			}
		}
	};

	/**
	 * Gate that lets startSensorAdapter run its setup once. disconnectSensor, selectAntPlusDevice,
	 * reconnectSensors and a DISCONNECTED state reopen it.
	 */
	private boolean needToStartSensorAdapter = true;
	/**
	 * Debounce flag. connectionAction clears it after acting, and blockInputTimer sets it again
	 * after blockInputInterval (1000 ms), so a second press within that second skips the start
	 * step.
	 */
	private boolean acceptConnectInput = true;

	// re-enables connect input after the block interval
	private Runnable blockInputTimer = new Runnable() {
		public void run() {
			acceptConnectInput = true;
		}
	};
	
	/**
	 * Created at construction, so it posts to the Looper of the thread that built this object, and
	 * the delayed runnables run there.
	 */
	private Handler handler = new Handler();
	private long blockInputInterval = 1000;

	/**
	 * Counts the waits for scan results. connectButtonPressed and disconnectSensor reset it.
	 */
	private int attemptAtConnect = 0;
	
	public void startSensorAdapter(int sensorId, boolean ignoreSavedSensor)
	{
		MmfLogger.debug(TAG + " ++ startSensorAdapter ++");

		// sensorId is recorded on every call, even when the gate below skips the setup.
		this.sensorId = sensorId;
		
		if (needToStartSensorAdapter)
		{
			needToStartSensorAdapter = false;
	
			String na = context.getString(R.string.NA);	
			String deviceId = na;
			String deviceManufacturer = na;
			String connectionType = na;
			String dataLeftCell = na;
			String dataRightCell = na;
			String dataRightCellUnits = na;
			String dataLeftCellUnits = na;
			// Every cell starts as the NA string, so the display shows placeholders until the
			// first data update fills them.
			sensorDataEvent = new SensorDataEvent(deviceId, deviceManufacturer, connectionType, dataLeftCell, dataRightCell, dataRightCellUnits, dataLeftCellUnits);
			
			// The adapter and device list exist only for the heart-rate-family ids. For other ids
			// btleDevices stays null, so tryConnectionAction goes straight to connectionAction
			// instead of waiting.
			if ( (sensorId == HwSensorEnum.SENSOR_HEARTRATE) ||
				 (sensorId == HwSensorEnum.SENSOR_ARMOUR39) ||
				 (sensorId == HwSensorEnum.SENSOR_UA_HEARTRATE) ) {
				MmfLogger.debug(TAG + " ++ startSensorAdapter ++ sensor is HR, starting BTLE adapter");

				if(this.btleAdapter == null){
					this.btleAdapter = new BtleAdapter(context);
				}
				if (this.btleDevices == null) {
					this.btleDevices = new ArrayList<BtleDescriptor>();
				}
			}
			
			if (ignoreSavedSensor) {
				addressToReconnect  = null;
			}
			
			// When a sensor already exists, for example one set by reconnectSensors, a rescan
			// happens only if an address to reconnect is pending.
			if (sensor == null) {
				MmfLogger.debug(TAG + " ++ startSensorAdapter ++ sensor is null, selecting sensor");
				selectSensor();
			} else {
				if (addressToReconnect != null) {
					MmfLogger.debug(TAG + "++ startSensorAdapter ++ MAC address is not null, reconnecting");
					selectBluetoothDevice();
				}
			}
		}
	}
	
	public void connectButtonPressed(int sensorId)
	{
		MmfLogger.debug(TAG + " ++ connectButtonPressed ++ sensorId = " + sensorId + " connectionState = " + getConnectionState(sensorId));
		if ( needToStartSensorAdapter )
		{
			MmfLogger.debug(TAG + " ++ connectButtonPressed ++ starting sensor adapter");
			startSensorAdapter(sensorId, false);
		}
		
		// The state is marked CONNECTING and the button event posted before any attempt, so the UI
		// updates even when the attempt has to wait for scan results. The get on the next line
		// cannot see a null map, because setConnectionState has just created it.
		attemptAtConnect = 0;
		setConnectionState(sensorId, ConnectionState.CONNECTING);
		setConnectButton(connectionStates.get(sensorId));
		tryConnectionAction(sensorId);
	}
	
	/**
	 * Waits while there is no sensor and the device list exists but is still empty, re-checking
	 * every blockInputInterval. Trace: try 0→1 and wait; retry 1→2, try 2→3 and wait; retry 3→4,
	 * try 4→5 and wait; retry 5→6, which exceeds 5 and gives up about three seconds after the
	 * press.
	 */
	private void tryConnectionAction(int sensorId) {
		MmfLogger.debug(TAG + " ++ tryConnectionAction() ++");
		if((sensor == null) && (btleDevices != null) && (btleDevices.size() == 0)) {
			attemptAtConnect++;
			handler.postDelayed(waitForSensors, blockInputInterval);
		} else {
			MmfLogger.debug(TAG + " ++ tryConnectionAction ++ connectionAction");
			connectionAction(sensorId, null);
		}
	}
	
	private Runnable waitForSensors = new Runnable() {
		public void run() {
			retryConnectionAction();
		}
	};

	/**
	 * On giving up it drops the sensor and calls clearSavedSensors, which also disconnects and
	 * reruns setup. setConnectButton(null) matches no branch, so that call posts nothing.
	 */
	private void retryConnectionAction() {
		MmfLogger.debug(TAG + " ++ retryConnectionAction() ++");
		attemptAtConnect++;

		if(attemptAtConnect > 5) {
			sensor = null;
			clearSavedSensors();
			setConnectButton(null);
		} else {
			tryConnectionAction(sensorId);
		}
	}
	
	/**
	 * Tears down, then reruns setup with ignoreSavedSensor set. The adapter is ready for a manual
	 * pick, and no address is reconnected automatically.
	 */
	public void disconnectCurrentSensor() {
		MmfLogger.debug(TAG + " ++ disconnectCurrentSensor() ++");
		disconnectSensor();
		startSensorAdapter(sensorId, true);
	}
	
	public void disconnectSensor()
	{
		MmfLogger.debug(TAG + " ++ disconnectSensor() ++");
		// The sensor is stopped but stays referenced, so a later startSensorAdapter takes its else
		// branch. Nulling the list and adapter and reopening the gate forces a full setup on the
		// next start.
		attemptAtConnect = 0;
		if(sensor != null){
			sensor.stop();
		}
		btleDevices = null;
		needToStartSensorAdapter = true;
		
		if(btleAdapter != null && btleAdapter.isConnected()){
			btleAdapter.cancelScanForDevices();
		}
		btleAdapter = null;
		setConnectionState(this.sensorId, ConnectionState.DISCONNECTED);
		setConnectButton(ConnectionState.DISCONNECTED);
	}
	
	public void disconnectAllSensors() {
	}
	
	/**
	 * Works in two phases. First, when input is not blocked, an existing sensor is started unless
	 * it is already connected or connecting. Second, with no sensor and a connected adapter, a
	 * descriptor is chosen and handled by its state. A descriptor in the REFRESH_LIST state skips
	 * both phases and triggers a rescan.
	 */
	public void connectionAction(int sensorId, BtleDescriptor descriptor)
	{
		MmfLogger.debug(TAG + " ++ connectionAction ++");


		this.sensorId = sensorId;

		if (descriptor != null)
		{
			BtleDescriptor.BluetoothState newState = descriptor.getState();
			if  (newState == BtleDescriptor.BluetoothState.REFRESH_LIST) 
			{
				selectBluetoothDevice();
				return;
			}
		}
		
		// Stays true when there is no sensor or input is blocked, so the second phase can still
		// run. It becomes false only when the existing sensor is already connected or connecting.
		boolean tryingToConnect = true;
		if (acceptConnectInput && sensor != null)
		{
			HwSensorController.SensorState state = sensor.getSensorState();
			if (state != HwSensorController.SensorState.SENSOR_CONNECTED && state != HwSensorController.SensorState.SENSOR_CONNECTING) 
			{
				MmfLogger.debug(TAG + " sensor.start()");
				sensor.start();
				setConnectionState(sensor.getId(), ConnectionState.CONNECTING);
				setConnectButton(ConnectionState.CONNECTING);
			}
			else
			{
				tryingToConnect = false;
			}
			// The block is set whether or not start was called, so repeated presses within the
			// interval are ignored either way.
			acceptConnectInput  = false;
			handler.postDelayed(blockInputTimer, blockInputInterval);
		}
		
		if (tryingToConnect)
		{
			if (sensor == null && btleAdapter != null && btleAdapter.isConnected())
			{
				// The scan is cancelled before connecting, so the scan listener cannot change the
				// list while a device is chosen.
				btleAdapter.cancelScanForDevices();

				if (btleDevices != null && btleDevices.size() > 0) 
				{
					if (descriptor == null) {
						// With no descriptor given, the first listed device is used. Each scan
						// clears the list first, so this is the first device that scan found.
						descriptor = btleDevices.get(0);
					}
					
					BtleDescriptor.BluetoothState state = descriptor.getState();
					// When BtleAdapter.isIcsVersion() holds, NOT_PAIRED is treated as PAIRED, so
					// the device connects directly instead of leading to the settings event.
					if( BtleAdapter.isIcsVersion() ) 
					{
						if(state == BtleDescriptor.BluetoothState.NOT_PAIRED) 
						{
							state = BtleDescriptor.BluetoothState.PAIRED;
						}
					}

					switch (state) 
					{
					case NOT_FOUND:
						MmfLogger.debug( TAG + " case NOT_FOUND");
						break;

					case UNKNOWN:
						MmfLogger.debug( TAG + " case UNKNOWN");
						break;

					case PAIRED:
						MmfLogger.debug( TAG + " case PAIRED");
						// On the native path the BLE sensor gets the device, then connectHardware
						// and start. On the other path the HeartRateMonitor singleton is
						// configured before getSensor, and only connectHardware is called.
						if (hwSensorController.hasNativeBLESupport()) {
							MmfLogger.debug( TAG + " native BTLE");
							sensor = hwSensorController.getSensor(sensorId, context, HwSensorNetwork.BLE);
							((BleSensor)sensor).setBluetoothDevice( descriptor.getBluetoothDevice() );
							sensor.connectHardware();
							sensor.start();
						} else {
							MmfLogger.debug( TAG + " native device BTLE");
							BtleSensorHeartRate.HeartRateMonitor hrm = BtleSensorHeartRate.HeartRateMonitor.getInstance();
							hrm.setDevice(descriptor.getBluetoothDevice());
							sensor = hwSensorController.getSensor(sensorId, context, HwSensorNetwork.BLE);
							sensor.connectHardware();
						}
						
						break;

					case NOT_PAIRED:
					case BLUETOOTH_SETTINGS:
						MmfLogger.debug( TAG + " case NOT_PAIRED or NOT_PAIRED");
						eventBus.postAsync(new SensorSettingsActivityEvent());
						break;

					case REFRESH_LIST:
						MmfLogger.debug( TAG + " case REFRESH_LIST");
						selectBluetoothDevice();
						break;

						// switch over to an ANT+ connection
					case SWITCH_TO_ANT:
						MmfLogger.debug( TAG + " case REFRESH_LIST");
						btleAdapter.cancelScanForDevices();
						selectAntPlusDevice(sensorId);
						// Recursion happens only when selectAntPlusDevice has set a sensor, so the
						// next call takes the sensor branch instead of rereading the list head.
						if (sensor != null) {
							connectionAction(sensorId, null);
						}
					}
				} else {
					// Reached when the adapter is connected but the list is null or empty, so the
					// user sees the noDevices message.
					eventBus.postAsync(new SensorErrorEvent(context.getResources().getString(R.string.noDevices)));
				}
			}
		}
	}
	
	private void selectSensor()
	{
    	// Order of preference: a sensor the controller already reports active is reused. Otherwise
    	// heart-rate-family ids try the native BLE scan, then ANT+, then the controller's other
    	// BLE support, while other ids try only ANT+. If nothing is supported, sensor stays null.
    	if (hwSensorController.isSensorActive(sensorId))
    	{
			MmfLogger.debug(TAG + " ++ selectSensor() ++ sensor is active");
			sensor = hwSensorController.getSensor(sensorId, context);
			sensor.connectHardware();
    	}
    	else 
    	{
    		if (sensorId == HwSensorEnum.SENSOR_HEARTRATE || 
				sensorId == HwSensorEnum.SENSOR_ARMOUR39 ||
				sensorId == HwSensorEnum.SENSOR_UA_HEARTRATE ) {
				if (hwSensorController.hasNativeBLESupport()) {
					MmfLogger.debug(TAG + " ++ selectSensor() ++ BTLE sensor");
					selectBluetoothDevice();
				} else {
					// motorola extension
					if (systemFeatures.hasAntSupport()) {
						MmfLogger.debug(TAG + " ++ selectSensor() ++ ANT+ sensor");
						selectAntPlusDevice(sensorId);
					} else if (hwSensorController.hasMotoBTLESupport()) {
						MmfLogger.debug(TAG + " ++ selectSensor() ++ Motorola BTLE sensor");
						selectBluetoothDevice();
					}
				}
	    	} else {
	    		if (systemFeatures.hasAntSupport()) {
	    			MmfLogger.debug(TAG + " ++ selectSensor() ++ ANT+ only sensor");
	    			selectAntPlusDevice(sensorId);
	    		}
	    	}
    	}	
   	}
	
	private void selectBluetoothDevice()
	{
		MmfLogger.debug(TAG + " ++ selectBluetoothDevice() ++");
		// Any running scan is cancelled before a new one starts. A missing or unconnected adapter
		// leads to SensorBluetoothErrorEvent instead.
		if (btleAdapter != null && btleAdapter.isConnected()) 
		{
			MmfLogger.debug(TAG + " ++ cancelScanForDevices() ++");
			btleAdapter.cancelScanForDevices();
			
			// do a scan for a bluetooth device
			MmfLogger.debug(TAG + " before scanForDevices()");
			scanForDevices();
		} 
		else 
		{
			eventBus.postAsync(new SensorBluetoothErrorEvent());
		}
	}
	
	public void selectAntPlusDevice(int antSensorId)
	{
		MmfLogger.debug(TAG + " ++ selectAntPlusDevice ++");
		// sensorId changes even when the controller returns no ANT+ sensor. In that case nothing
		// else changes.
		sensorId = antSensorId;
		sensor = hwSensorController.getSensor(sensorId, context, HwSensorNetwork.ANT);
  		if (sensor != null){
  			// Switching to ANT+ drops the BLE list and adapter and reopens the gate, so a later
  			// BLE start rebuilds them.
  			btleDevices = null;
  			
  	      	needToStartSensorAdapter = true;
  			if (btleAdapter != null && btleAdapter.isConnected()) 
  			{
  				btleAdapter.cancelScanForDevices();
  			}
  			btleAdapter = null;
  			
  			sensor.connectHardware();
  			sensor.start();
  			setConnectionState(sensor.getId(), ConnectionState.CONNECTING);
  			setConnectButton(ConnectionState.CONNECTING);
  		}
	}
	
	private void scanForDevices()
	{
		MmfLogger.debug(TAG + " ++ scanForDevices() ++");
		// The connection is checked again here. Results arrive only through btleScanListener.
		if (btleAdapter.isConnected()) 
		{
			MmfLogger.debug(TAG + " scanning for devices");
			btleAdapter.scanForDevices(btleScanListener);
		}
	}
	
	
	private void setConnectButton(ConnectionState connectionState)
	{
		// Posts a button event for CONNECTING, CONNECTED or DISCONNECTED, and a null or other
		// value posts nothing. DISCONNECTED also posts a new placeholder-filled SensorDataEvent,
		// while the reused sensorDataEvent field is left as it is.
		if (connectionState == ConnectionState.CONNECTING)
		{
			eventBus.postAsync(new SensorConnectButtonEvent(ConnectionState.CONNECTING));	
		}
		else if (connectionState == ConnectionState.CONNECTED)
		{
			eventBus.postAsync(new SensorConnectButtonEvent(ConnectionState.CONNECTED));
		}	
		else if (connectionState == ConnectionState.DISCONNECTED)
		{
			eventBus.postAsync(new SensorConnectButtonEvent(ConnectionState.DISCONNECTED));	
			
			String na = context.getString(R.string.NA);	
			String deviceId = na;
			String deviceManufacturer = na;
			String connectionType = na;
			String dataTopCell = na;
			String dataBottomCell = na;
			String dataTopCellUnits = na;
			String dataBottomCellUnits= na;
			eventBus.postAsync(new SensorDataEvent(deviceId, deviceManufacturer, connectionType, dataTopCell, dataBottomCell, dataTopCellUnits, dataBottomCellUnits));
		}
	}
	
	
	
	public void onSensorConnectStateChanger(HwSensorController.SensorState state, HwSensor sensor)
	{
		// Maps the sensor's state onto the entry keyed by the sensorId field, not by the passed
		// sensor's id. The button and connect events are then posted for whatever state results,
		// including states this method leaves unchanged.
		MmfLogger.debug(TAG + " ++ onSensorConnectStateChanger ++ state = " + state);
		if(state == HwSensorController.SensorState.SENSOR_DISCONNECTED)
		{
			// On disconnect the gate reopens, the sensor resets, and its data types are
			// unregistered after any retry has been started.
			needToStartSensorAdapter = true;
			setConnectionState(sensorId, ConnectionState.DISCONNECTED);
			sensor.reset();
			
			// if sensor was disconnected and we are still recording, keep trying to connect...
			if (recordTimer.isRecordingWorkout()) {
				tryConnectionAction(sensor.getId());
			}
			
			removeSensorDataUpdateTypes(sensor);
		}
		else if(state == HwSensorController.SensorState.SENSOR_CONNECTING)
		{
			setConnectionState(sensorId, ConnectionState.CONNECTING);
		}
		else if(state == HwSensorController.SensorState.SENSOR_CONNECTED)
		{
			// On connect the scan is stopped, the sensor is saved if autoConnect is set, and its
			// data types are registered, so updateSensorDataManager can match this sensor's id.
			if(btleAdapter != null){
				btleAdapter.cancelScanForDevices();
			}
			
			if (autoConnect) {
				saveSensors(sensor);
			}

			setConnectionState(sensorId, ConnectionState.CONNECTED);
			addSensorDataUpdateTypes(sensor);
		}
		setConnectButton(getConnectionState(sensorId));
		eventBus.postAsync(new SensorConnectEvent(sensorId, getConnectionState(sensorId)));
	}
	
		
	public void onSensorHardwareStateChange(HwSensorController.HardwareState state, HwSensor sensor) 
	{
		// A missing supporting service (the ANT radio service) is told to the user as onSensorError
		// tells it, and the button goes back to connect.
		if (state == HwSensorController.HardwareState.HARDWARE_NEED_SUPPORTING_SERVICE) {
			sensor.installSupportingService();
			setConnectButton(ConnectionState.DISCONNECTED);
		}
	}
	

	/**
	 * The display is refreshed before data events are posted, and both read the same sensor.
	 */
	public void onSensorDataUpdate(HwSensor sensor, long systemMs)
	{
		updateSensorConnectSettingsUi(sensor);
		updateSensorDataManager(sensor, systemMs);
	}
	
	
	public void onSensorError(HwSensorError hwSensorError)
	{
		// For RADIO_ERROR and RADIO_OFF, the first two errors post a message and schedule a
		// reconnect after 3000 ms. The third posts only the message and resets the count, so a
		// fourth error counts as the first again. Whatever the code, the method ends by marking
		// the sensor DISCONNECTED and posting the DISCONNECTED button.
		switch(hwSensorError.getCode())
		{
			case MISSING_SUPPORTING_SERVICE:
				sensor.installSupportingService();
				break;
			case RADIO_ERROR:
			case RADIO_OFF:
				hardwareErrorCounter++;
				
				if (hardwareErrorCounter < 3) {
					eventBus.postAsync(new SensorErrorEvent(hwSensorError.getMessage()));
						
					//if the radio was turned off/on then reconnect the sensor
					Handler handler = new Handler();
					handler.postDelayed(new Runnable(){
						public void run(){
							if (sensor != null) {
								sensor.connectHardware();
							}
						}
					}, 3000);
				} else {
					eventBus.postAsync(new SensorErrorEvent(hwSensorError.getMessage()));

					hardwareErrorCounter = 0;
				}
				break;
				
			case OK:
				hardwareErrorCounter = 0;
				break;
				
			case RADIO_NOT_SUPPORTED:
			case RADIO_UNAVAILABLE:
				eventBus.postAsync(new SensorErrorEvent(hwSensorError.getMessage()));

				hardwareErrorCounter = 0;
				break;
				
			default:
				MmfLogger.debug(TAG + " Sensor error - " + hwSensorError.getMessage());
					
				eventBus.postAsync(new SensorErrorEvent(hwSensorError.getMessage()));
					
				hardwareErrorCounter = 0; 
				// The sensor is nulled before the check below, so that check is skipped.
				// disconnectSensor, reached through clearSavedSensors, still marks sensorId
				// DISCONNECTED.
				sensor = null;
				clearSavedSensors();
		}
		
		if (sensor != null) {
			setConnectionState(sensor.getId(), ConnectionState.DISCONNECTED);
		}
		
		setConnectButton(ConnectionState.DISCONNECTED);
	}
	
	/**
	 * Lists the data types a sensor supplies, by id. Only the bike ids map to anything, so
	 * heart-rate and stride sensors yield an empty array. For example,
	 * SENSOR_BIKE_SPEED_AND_CADENCE yields DISTANCE and BIKE_CADENCE.
	 */
	private HwSensorType[] getHwSensorTypes(HwSensor hwSensor) {
		List<HwSensorType> hwSensorTypes = new ArrayList<HwSensorType>();

		switch (hwSensor.getId()) {
		case HwSensorEnum.SENSOR_BIKE_SPEED:
			hwSensorTypes.add(HwSensorType.DISTANCE);
			break;
		case HwSensorEnum.SENSOR_BIKE_CADENCE:
			hwSensorTypes.add(HwSensorType.BIKE_CADENCE);
			break;
		case HwSensorEnum.SENSOR_BIKE_SPEED_AND_CADENCE:
			hwSensorTypes.add(HwSensorType.DISTANCE);
			hwSensorTypes.add(HwSensorType.BIKE_CADENCE);
			break;
		case HwSensorEnum.SENSOR_BIKE_POWER:
			hwSensorTypes.add(HwSensorType.BIKE_POWER);
			break;
		}

		return hwSensorTypes.toArray(new HwSensorType[hwSensorTypes.size()]);
	}
	
	
	/**
	 * Registers the types with the controller under the sensor's id. updateSensorDataManager asks
	 * the controller which id holds each type before it posts.
	 */
	private void addSensorDataUpdateTypes(HwSensor sensor) {
		HwSensorType[] sensorTypes = getHwSensorTypes(sensor);
		hwSensorController.addDataUpdateTypes(sensor.getId(), sensorTypes);
	}
	
	
	private void removeSensorDataUpdateTypes(HwSensor sensor) {
		HwSensorType[] sensorTypes = getHwSensorTypes(sensor);
		hwSensorController.removeDataUpdateTypes(sensor.getId(), sensorTypes);
	}
	
	
	private void updateSensorConnectSettingsUi(HwSensor sensor)
	{
		// Data can arrive before any setup has created the reused event, so setup runs first,
		// ignoring the saved sensor.
		if ( sensorDataEvent == null ) 
		{
			startSensorAdapter(sensorId, true);
		}

		User user = userManager.getCurrentUser();
		// With no current user nothing is posted, because readings need that user's measurement
		// system.
		if(user == null)
		{
			MmfLogger.info(TAG + " updateSensorConnectSettingsUi current user is null");
		}
		else
		{
			MeasurementSystem ms = user.getDisplayMeasurementSystem();
			if (sensor instanceof BleSensorHeartRate ||	sensor instanceof BtleSensorHeartRate ||	sensor instanceof AntSensorHeartRate) {
				// The sensor type is chosen from getHwSensorType: HEART_RATE maps to
				// SENSOR_HEARTRATE, and anything else maps to SENSOR_UA_HEARTRATE.
				sensorDataEvent.setSensorType(sensor.getHwSensorType() == HwSensorEnum.HEART_RATE ? HwSensorEnum.SENSOR_HEARTRATE : HwSensorEnum.SENSOR_UA_HEARTRATE);

				// Every category is read, but only category 0 fills a cell. Null and NA readings
				// are skipped, so the cell keeps its previous value.
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue dataValue = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (dataValue != null) {
						String reading = dataValue.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)) {
								sensorDataEvent.setDataLeftCell(dataValue.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(dataValue.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof AntSensorFootPod) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_STRIDE);
				// The foot pod puts category 0 in the right cell and category 1 in the left cell,
				// the reverse of the speed-and-cadence branch below.
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue data = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (data != null) {
						String reading = data.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)){
								sensorDataEvent.setDataRightCell(data.getReading(ms));
								sensorDataEvent.setDataRightCellUnits(context.getString(data.getUnitsResId(ms)));
							}
							else if((i == 1)){
								sensorDataEvent.setDataLeftCell(data.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(data.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof AntSensorBikeSpeedCadence) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_BIKE_SPEED_AND_CADENCE);
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue data = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (data != null) {
						String reading = data.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)){
								sensorDataEvent.setDataLeftCell(data.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(data.getUnitsResId(ms)));
							}
							else if((i == 1)){
								sensorDataEvent.setDataRightCell(data.getReading(ms));
								sensorDataEvent.setDataRightCellUnits(context.getString(data.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof AntSensorBikeSpeed) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_BIKE_SPEED);
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue data = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (data != null) {
						String reading = data.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)){
								sensorDataEvent.setDataLeftCell(data.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(data.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof AntSensorBikeCadence) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_BIKE_CADENCE);
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue data = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (data != null) {
						String reading = data.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)){
								sensorDataEvent.setDataLeftCell(data.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(data.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof AntSensorBikePower) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_BIKE_POWER);
				for(int i = 0; i < sensor.getCategoryTotal(); i++)
				{
					HwSensorData.DataValue data = sensor.getData(i, HwSensorData.DataType.INSTANT);
					if (data != null) {
						String reading = data.getReading(ms);
						if( (reading != null) && !reading.equals(context.getString(R.string.NA)) )
						{
							if((i == 0)){
								sensorDataEvent.setDataLeftCell(data.getReading(ms));
								sensorDataEvent.setDataLeftCellUnits(context.getString(data.getUnitsResId(ms)));
							}
						}
					}
				}
			}
			else if (sensor instanceof BleSensorArmour39) {
				sensorDataEvent.setSensorType(HwSensorEnum.SENSOR_ARMOUR39);
				// This branch fills the left, middle and right cells from the sensor's own data
				// object, without the null and NA checks used above.
				Armour39Data data = ((BleSensorArmour39)sensor).getArmourData();

				sensorDataEvent.setDataLeftCell(data.getLeft());
				sensorDataEvent.setDataLeftCellUnits(context.getString(data.getLeftUnitsResId()));

				sensorDataEvent.setDataMiddleCell(data.getMiddle());
				
				sensorDataEvent.setDataRightCell(data.getRight());
				sensorDataEvent.setDataRightCellUnits(context.getString(data.getRightUnitsResId()));
			}
			
			// Id, manufacturer and signal strength overwrite the event only when non-null, so
			// earlier values remain otherwise.
			String deviceId = sensor.getDeviceId();
			if (deviceId != null) {
				sensorDataEvent.setDeviceId(deviceId);
			}
			
			String deviceManufacturer = sensor.getDeviceManufacturer();
			if (deviceManufacturer != null) {
				sensorDataEvent.setDeviceManufacturer(deviceManufacturer);
			}
			
			String signalStrength = sensor.getSignalStrength();
			if (signalStrength != null) {
				sensorDataEvent.setSignalStrengh(signalStrength);
			}
				
			// The connection label depends only on whether the sensor is an AntSensor. Every other
			// sensor is labelled as BTLE.
			boolean isAntSensor = sensor instanceof AntSensor; 
			if (isAntSensor) {
				sensorDataEvent.setConnectionType(context.getString(R.string.sensorDialogANTSensor));
			} else {
				sensorDataEvent.setConnectionType(context.getString(R.string.sensorDialogBTLESensor));
			}
			
			eventBus.postAsync(sensorDataEvent);
		}
	}
	
	private void updateSensorDataManager(HwSensor sensor, long systemMs)
	{
		// additionalTimeMs is systemMs minus the stored previous time, and a stored 0 counts as no
		// previous time, giving 0. For example, a stored 10000 with systemMs 12500 gives 2500.
		long previousSysMs = UserInfo.getUserInfoDataLong("prevDistanceUpdatedSystemMsKey");
		if (previousSysMs == 0)
		{
			previousSysMs = systemMs;
		}
		long additionalTimeMs = systemMs - previousSysMs;
		
		switch (sensor.getId()) 
		{
			case HwSensorEnum.SENSOR_HEARTRATE:
			case HwSensorEnum.SENSOR_UA_HEARTRATE:
				
				// Heart rate is posted and logged whether or not the user has paused. The log
				// source is the manufacturer and device id joined by a dot.
				SensorUpdateHeartRate sensorUpdateHeartRate = new SensorUpdateHeartRate(	(int)sensor.getValue(HwSensorData.DataType.INSTANT),
																							(int)sensor.getValue(HwSensorData.DataType.AVERAGE), 
																							(int)sensor.getValue(HwSensorData.DataType.MAX), 
																							(int)sensor.getValue(HwSensorData.DataType.MIN));
				eventBus.postAsync(sensorUpdateHeartRate);
				recordHarness.logHeartRate(sensor.getDeviceManufacturer() + "." + sensor.getDeviceId(), sensor.getReading(HwSensorData.DataType.INSTANT), systemMs);

				break;
			case HwSensorEnum.SENSOR_STRIDE:
				
				// Stride data is dropped while the user is paused. Each event is posted only if
				// the controller names this sensor for that type, and stride cadence also needs
				// the controller to return 0 for BIKE_CADENCE. Cadence comes from category 1 and
				// steps from category 3 as a COUNT.
				if(!recordTimerStorage.isUserPaused())
				{
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.DISTANCE) == sensor.getId())
					{
						eventBus.postAsync(new SensorUpdateDistance(sensor, additionalTimeMs));
					}
					
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.BIKE_CADENCE) == 0 &&
						hwSensorController.getSensorForDataUpdateType(HwSensorType.WALK_CADENCE) == sensor.getId()) 
					{
						eventBus.postAsync(	new SensorUpdateStrideCadence(	(int)sensor.getValue(1, HwSensorData.DataType.INSTANT), 
																			(int)sensor.getValue(1, HwSensorData.DataType.AVERAGE), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MAX), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MIN)));
					}
					
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.STEPS) == sensor.getId()) 
					{
						eventBus.postAsync(	new SensorUpdateStride(sensor.getReading(3, HwSensorData.DataType.COUNT)));
					}
				}
				
			break;
			case HwSensorEnum.SENSOR_BIKE_SPEED:
				if (!recordTimerStorage.isUserPaused())
				{
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.DISTANCE) == sensor.getId())
					{
						eventBus.postAsync(new SensorUpdateDistance(sensor, additionalTimeMs));
					}
				}
				
			break;
			case HwSensorEnum.SENSOR_BIKE_CADENCE:
				// Unlike the other bike cases, cycling cadence here is not gated on the user
				// pause. It uses category 0.
				if (hwSensorController.getSensorForDataUpdateType(HwSensorType.BIKE_CADENCE) == sensor.getId())
				{
					eventBus.postAsync(new SensorUpdateCyclingCadence(	(int)sensor.getValue(0, HwSensorData.DataType.INSTANT), 
																		(int)sensor.getValue(0, HwSensorData.DataType.AVERAGE), 
																		(int)sensor.getValue(0, HwSensorData.DataType.MAX), 
																		(int)sensor.getValue(0, HwSensorData.DataType.MIN)));
				}
			break;
			case HwSensorEnum.SENSOR_BIKE_SPEED_AND_CADENCE:
				if (!recordTimerStorage.isUserPaused())
				{
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.DISTANCE) == sensor.getId())
					{
						eventBus.postAsync(new SensorUpdateDistance(sensor, additionalTimeMs));
					}
					
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.BIKE_CADENCE) == sensor.getId())
					{
						// Combined and power sensors read cadence from category 1, while the
						// cadence-only sensor reads category 0.
						eventBus.postAsync(new SensorUpdateCyclingCadence(  (int)sensor.getValue(1, HwSensorData.DataType.INSTANT), 
																			(int)sensor.getValue(1, HwSensorData.DataType.AVERAGE), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MAX), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MIN)));
					}
				}
			
			break;
			case HwSensorEnum.SENSOR_BIKE_POWER:
				if (!recordTimerStorage.isUserPaused())
				{
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.BIKE_POWER) == sensor.getId())
					{
						eventBus.postAsync(	new SensorUpdatePower( 	sensor.getReading(0, HwSensorData.DataType.INSTANT),
																	sensor.getReading(0, HwSensorData.DataType.AVERAGE),
																	sensor.getReading(0, HwSensorData.DataType.MAX),
																	sensor.getReading(0, HwSensorData.DataType.MIN)));
					}
					
					if (hwSensorController.getSensorForDataUpdateType(HwSensorType.BIKE_CADENCE) == sensor.getId())
					{
						eventBus.postAsync(	new SensorUpdateCyclingCadence(	(int)sensor.getValue(1, HwSensorData.DataType.INSTANT), 
																			(int)sensor.getValue(1, HwSensorData.DataType.AVERAGE), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MAX), 
																			(int)sensor.getValue(1, HwSensorData.DataType.MIN)));
					}
				}
			break;
			
			case HwSensorEnum.SENSOR_ARMOUR39:
				// This case checks recordTimer.isPaused instead of recordTimerStorage.isUserPaused
				// as the other cases do.
				if (!recordTimer.isPaused())
				{
					eventBus.postAsync(new SensorUpdateArmour39(((BleSensorArmour39)sensor).getArmourData()));
				}
			break;
		}
	}
	
	public void reconnectSensors()
	{
		MmfLogger.debug(TAG + " ++ reconnectSensors() ++");
		HashMap<Integer, String> sensorMap = createSavedSensorMap(UserInfo.getUserInfoDataString(CONNECTED_SENSOR_KEY));
		// The gate is reopened first so setup runs. Only the SENSOR_ARMOUR39 and
		// SENSOR_UA_HEARTRATE ids are acted on. startSensorAdapter then finds a sensor and an
		// address and rescans, and deviceDetected connects on a match. If more than one id
		// matches, only the first to run does the setup, because the gate then closes, while the
		// address and sensor fields end up holding the last id's values.
		needToStartSensorAdapter = true;
		for (Integer key : sensorMap.keySet()) 
		{
			MmfLogger.debug(TAG + " key = " + key);
			
			switch( key ) {
			case HwSensorEnum.SENSOR_ARMOUR39:
			case HwSensorEnum.SENSOR_UA_HEARTRATE:
				addressToReconnect = sensorMap.get(key);
				sensor = hwSensorController.getSensor(key, context, HwSensorNetwork.BLE);
				startSensorAdapter(key, false);
			}
		}
    }
	
	public HashMap<Integer, String> createSavedSensorMap(String serializedSensorString)
	{
		// Parses comma-separated id|value entries. For example, "5|x,7|y" gives {5: x, 7: y}.
		// Entries without exactly one bar, or with an empty id, are skipped, and a duplicate id
		// keeps the later value. An empty string gives an empty map, and a non-numeric id throws
		// NumberFormatException.
		String[] savedSensorStrings = serializedSensorString.split(",");
    	HashMap<Integer, String> savedSensorMap =  new HashMap<Integer, String>();
    	if(serializedSensorString.length() > 0)
    	{
    		for (String sensor : savedSensorStrings) 
    		{
    			MmfLogger.debug(TAG + " sensor = " + sensor);
    			String[] savedSensorKeyValue = sensor.split("\\|");
    			if ((savedSensorKeyValue.length == 2) && (savedSensorKeyValue[0].length() > 0)) 
    			{
    				savedSensorMap.put(Integer.valueOf(savedSensorKeyValue[0]), savedSensorKeyValue[1]);
    			}
    		}
    	}
    	return savedSensorMap;
	}
	
	//serialize sensor and save to UserInfo
	public void saveSensors(HwSensor sensor)
	{
		// Saving is decided by the sensorId field, not by the passed sensor, and only the
		// heart-rate-family ids qualify. The stored value is this one sensor's serialization, and
		// setConnectButton(null) posts no event.
		if ( (this.sensorId == HwSensorEnum.SENSOR_HEARTRATE) || 
			 (this.sensorId == HwSensorEnum.SENSOR_ARMOUR39) ||
			 (this.sensorId == HwSensorEnum.SENSOR_UA_HEARTRATE)) 
		{
			StringBuilder serializedSensor = new StringBuilder();

			// don't serialize an ANT+ sensor
			if ( !(sensor instanceof AntSensor) )
			{
				serializedSensor.append(hwSensorController.serializeSensor(sensor));
				MmfLogger.debug(TAG + " ++ saveSensors() ++ serialized sensor = " + serializedSensor.toString());	
				UserInfo.setUserInfoDataString(CONNECTED_SENSOR_KEY, serializedSensor.toString());
				setConnectButton(null);
			}
		}
    }
	
	public boolean hasSavedSensor(int id) {
		// The stored string is reparsed on every call, so the result always reflects the latest
		// save or clear.
		HashMap<Integer, String> sensorMap = createSavedSensorMap(UserInfo.getUserInfoDataString(CONNECTED_SENSOR_KEY));
		return sensorMap.containsKey(id);
	}
	
	public List<Integer> getSavedSensorIds() {
		HashMap<Integer, String> sensorMap = createSavedSensorMap(UserInfo.getUserInfoDataString(CONNECTED_SENSOR_KEY));
		List<Integer> savedSensorIds = new ArrayList<Integer>(sensorMap.keySet());
		return savedSensorIds;
	}

	public void clearSavedSensors()
	{
		MmfLogger.debug(TAG + " ++ clearSavedSensors ++");
		// The saved value is emptied first, and createSavedSensorMap reads an empty value as no
		// saved sensors. The sensor is stopped and nulled before disconnectCurrentSensor runs, so
		// disconnectSensor does not stop it a second time. Setup then reruns with
		// addressToReconnect cleared.
		UserInfo.setUserInfoDataString(CONNECTED_SENSOR_KEY, "");
		if (sensor != null) { 
			sensor.stop();
			sensor = null;
		}
		clearBtleDeviceList();
		disconnectCurrentSensor();
	}
	
	public void setAutoConnect( boolean autoConnect )
	{
		// Affects only CONNECTED callbacks that arrive after this call. A sensor already saved
		// stays saved.
		this.autoConnect = autoConnect;
	}
}
