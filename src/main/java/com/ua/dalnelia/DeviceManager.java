package com.ua.dalnelia;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.ua.dalnelia.analytics.AnalyticsPayload;
import com.ua.dalnelia.analytics.UaDeviceAnalyticsManager;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.callback.DeviceActionItemCallback;
import com.ua.dalnelia.callback.DevicePlatformCallback;
import com.ua.dalnelia.callback.ForgetAllDevicesCallback;
import com.ua.dalnelia.callback.ForgetDeviceCallback;
import com.ua.dalnelia.callback.RememberDeviceCallback;
import com.ua.dalnelia.callback.RememberedDevicesCallback;
import com.ua.dalnelia.callback.RemoveActionItemFromDeviceCallback;
import com.ua.dalnelia.callback.RemoveAllActionItemsFromDeviceCallback;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceSpec;
import com.ua.dalnelia.core.database.dao.DeviceActionDao;
import com.ua.dalnelia.core.database.dao.DeviceDao;
import com.ua.dalnelia.core.database.dao.DeviceServiceDao;

import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Central class used for connecting and discovering Devices.  This should be instantiated and initialized
 * with the {@link DeviceManager.Builder} class in order to provide some optional configurable objects.
 * <p/>
 * When the devices are discovered, you can use the {@link #connect(Device, DeviceCallback)} method to instantiate
 * a {@link DeviceConnection} and {@link DeviceCallback}.  The device connection will be used to write commands
 * to the device, and the callback will be used to provide updates to those writes.
 * <br/>
 * This DeviceManager class is intended to be a singleton-like class, so there should really only be one instance
 * created in an Application.  Be sure to guard against multiple instances.
 * <br/>
 * The DeviceManager can be obtained from the builder by using the getter below:
 * <p/>
 * {@link DeviceManager.Builder#build()}
 * <br/>
 * Once initialized, you can use the DeviceManager:
 * <p/>
 * {@link #discoverDevice(DeviceFilter, DiscoveryCallback, long)} to scan for devices, or<br/>
 * {@link #connect(Device, DeviceCallback)} to connect to a device
 */
@TargetApi(18)
public class DeviceManager implements DeviceScanCallback {

    //==============================================================================================
    // LOCAL DATA
    //==============================================================================================
    private static final String TAG = DeviceManager.class.getSimpleName();

    private final Object scanFutureLock = new Object();
    private BleModule defaultBleModule;

    private final Context mContext;


    private Executor mCallbackExecutor;
    private static UacfClientEventsCallback uacfClientEventsCallback = null;

    private boolean mScanStarted;
    private ScheduledExecutorService mTimeoutExecutor;


    //==============================================================================================
    // DEVICE CACHES
    //==============================================================================================

    private DeviceScanner mBtScanner;
    private DeviceScanner mBleScanner;
    private DiscoveryCallback mDiscoveryCallback;

    private Map<String, Device> mFoundDevices;
    private Map<String, Device> mKnownDevices;

    private Map<String, DeviceConnection> mConnectedDevices;


    private DeviceConfigurationDatabase mDeviceConfigDatabase;
    private DeviceDao deviceDao;
    private DeviceServiceDao deviceServiceDao;




    private static final DeviceFilter DEFAULT_FILTER = new SimpleFilter();

    private List<Future> scanFutures = new ArrayList<>();

    private static List<DeviceModule> mModules = new ArrayList<>();

    /**
     * Always returns a usable callback. When none has been set, a no-op implementation is returned
     * so callers never need a null check.
     */
    public static UacfClientEventsCallback getUacfClientEventsCallback() {
        if (uacfClientEventsCallback != null) {
            return uacfClientEventsCallback;
        }
        return new UacfClientEventsCallback() {
            @Override
            public void reportEvent(String event, Object metadata) {

            }

            @Override
            public void reportEvent(String event, Object metadata, Date time) {

            }
        };

    }

    /**
     * A null list is ignored. Entries that no module can create are logged and left out of
     * mKnownDevices.
     */
    private void createDevicesFromDatabase(List<DeviceSpec> rememberedDevices) {
        if (rememberedDevices != null) {

            for (DeviceSpec deviceSpecification : rememberedDevices) {

                String address = deviceSpecification.getAddress();
                String name = deviceSpecification.getName();
                int platform = deviceSpecification.getType();

                Device device = createDevice(address, name, platform);

                if (device != null) {
                    device.setSerialNumber(deviceSpecification.getSerialNumber());
                    mKnownDevices.put(deviceSpecification.getAddress(), device);
                } else {
                    DeviceLog.error("%s Device %s is null. Module possibly missing.", TAG, address);
                }

            }
        }
    }


    //==============================================================================================
    // CLASS LIFECYCLE
    //==============================================================================================

    /**
     * This constructor is protected, so it should only be called from the Builder class.
     */
    protected DeviceManager(Builder builder) {
        DeviceLog.debug("DeviceManager Init");


        this.mContext = builder.mContext;
        this.mCallbackExecutor = builder.mExecutor;
        this.mConnectedDevices = new HashMap<>();
        this.defaultBleModule = builder.defaultBleModule;

        initBtScanner(builder);
        initBleScanner(builder);


        if (builder.mKnownDevices != null) {
            this.mKnownDevices = builder.mKnownDevices;
        } else {
            this.mKnownDevices = new HashMap<>();
        }

        // mModules is static. Building another DeviceManager replaces the module list for every
        // instance and for getModules().
        mModules = builder.mModules;
        mTimeoutExecutor = builder.mScanTimeoutExecutor;
        // This callback is also static, so the most recently built DeviceManager decides what
        // getUacfClientEventsCallback returns.
        uacfClientEventsCallback = builder.uacfClientEventsCallback;

        mDeviceConfigDatabase = builder.mDeviceConfigDatabase;

        deviceDao = builder.mDeviceDao;
        deviceServiceDao = builder.mDeviceServiceDao;




    }


    private void initBleScanner(Builder builder) {
        mBleScanner = builder.getProvider().getBleScanner();

        if (mBleScanner != null) {
            //Found device callback
            mBleScanner.setDeviceScanCallback(this);
        }
    }


    private void initBtScanner(Builder builder) {
        this.mBtScanner = builder.getProvider().getBtScanner();

        //Found device callback
        if (mBtScanner != null) {
            mBtScanner.setDeviceScanCallback(this);
        }
    }

    private boolean isDatabaseInitialized() {
        return mDeviceConfigDatabase != null;
    }


    //==============================================================================================
    // DISCOVERY / SCANNING RELATED METHODS
    //==============================================================================================

    /**
     * This is used to initialize the Discovery Process. After this method is called, The client will begin to receive
     * callbacks on the DiscoveryCallback object sent in as a parameter. If the DeviceFilter is null, it will be overridden
     * with a SimpleFilter;
     * <p/>
     * This is the method to call when you would like to discover devices.
     *
     * @param filter       The filter to determine what devices will be discovered
     * @param callback     The callback to notify you when changes to scan status/devices has occurred
     * @param scanTimeout  time amount in milliseconds to allow a scan for before timeout, -1 never times out
     * @param scanPower    The amount of power to allow the scan to use. If null, the default will be used
     * @param prescanFlags Prescan Filter Defining what services user wants to explicitly scan for
     * @return A boolean value indicating if the scan has begun.
     */
    private synchronized boolean discoverDevice(DeviceFilter filter, DiscoveryCallback callback, long scanTimeout, ScanPower scanPower, PreScanFilter prescanFlags) {

        AnalyticsPayload discoverDVicedAnalyticsModel = new AnalyticsPayload.Builder().setEvent("scan_request").build();
        UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(filter, discoverDVicedAnalyticsModel);

        // A running scan is stopped before a new one starts. If that stop fails, the request is
        // rejected and the previous scan and its callback stay in place.
        if (mScanStarted) {
            if (!stopDiscovery()) {
                DeviceLog.error("Could Not Stop Previous scan");
                return false;
            }
        }

        // The callback is stored before the null check, so passing null clears any previous
        // discovery callback and returns false.
        mDiscoveryCallback = callback;
        if (mDiscoveryCallback == null) {
            return false;
        }
        if (filter == null) {
            filter = DEFAULT_FILTER;
        }

        if (scanPower == null) {
            scanPower = Defaults.SCAN_POWER;
        }

        // Clearing the found-device cache makes every device report through onDeviceDiscovered
        // again in the new scan.
        if (mFoundDevices != null) {
            mFoundDevices.clear();
        }

        // Throws IllegalArgumentException when the filter needs a module type that was never
        // added. This happens before any scanner is started.
        checkRequiredModules(filter);


        // The BLE scanner is preferred whether or not the filter asks for BLE only. The classic
        // scanner is used only when no BLE scanner exists, and on that path onScanStarted is not
        // called.
        if ((filter != null && filter.scanBleOnly()) && mBleScanner != null) {
            mDiscoveryCallback.onScanStarted();
            // Already-connected devices matching the filter are requested before the scan starts.
            mBleScanner.getConnectedDevices(filter);
            mScanStarted = mBleScanner.startScan(filter, scanPower, prescanFlags);
        } else if (mBleScanner != null) {
            mDiscoveryCallback.onScanStarted();
            mBleScanner.getConnectedDevices(filter);
            mScanStarted = mBleScanner.startScan(filter, scanPower, prescanFlags);
        } else if (mBtScanner != null) {
            mBtScanner.getConnectedDevices(filter);
            mScanStarted = mBtScanner.startScan(filter, scanPower, prescanFlags);
        }

        // The timeout is scheduled only for a scan that actually started, so a failed start leaves
        // no timer behind.
        if (mScanStarted) {
            AnalyticsPayload discoverDeviceStart = new AnalyticsPayload.Builder().setEvent("scan_start").build();
            UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(filter, discoverDeviceStart);
            scheduleScanTimeout(scanTimeout);
        }

        return mScanStarted;

    }


    /**
     * This is used to initialize the Discovery Process. After this method is called, The client will begin to receive
     * callbacks on the DiscoveryCallback object sent in as a parameter. If the DeviceFilter is null, it will be overridden
     * with a SimpleFilter;
     * <p/>
     * This is the method to call when you would like to discover devices.
     *
     * @param filter      The filter to determine what devices will be discovered
     * @param callback    The callback to notify you when changes to scan status/devices has occurred
     * @param scanTimeout time amount in milliseconds to allow a scan for before timeout, -1 never times out
     * @return A boolean value indicating if the scan has begun.
     */
    public boolean discoverDevice(DeviceFilter filter, DiscoveryCallback callback, long scanTimeout) {
        // Uses the default scan power and no prescan filter.
        return discoverDevice(filter, callback, scanTimeout, Defaults.SCAN_POWER, (PreScanFilter) null);
    }

    /**
     * This is used to initialize the Discovery Process. After this method is called, The client will begin to receive
     * callbacks on the DiscoveryCallback object sent in as a parameter. If the DeviceFilter is null, it will be overridden
     * with a SimpleFilter;
     * <p/>
     * This is the method to call when you would like to discover devices.
     *
     * @param filter   The filter to determine what devices will be discovered
     * @param callback The callback to notify you when changes to scan status/devices has occurred
     * @return A boolean value indicating if the scan has begun.
     */
    public boolean discoverDevice(DeviceFilter filter, DiscoveryCallback callback) {
        // A 12000 ms timeout is applied, which is the same value scheduleScanTimeout substitutes
        // for invalid timeouts.
        return discoverDevice(filter, callback, 12000L, Defaults.SCAN_POWER, (PreScanFilter) null);
    }


    public boolean discoverDevice(DiscoveryCallback callback, DiscoverySettings discoverySettings) {
        boolean result;
        // Null settings mean the default filter, a 12000 ms timeout and default power.
        if (discoverySettings == null) {
            result = discoverDevice(null, callback);
        } else {
            result = discoverDevice(discoverySettings.getFilter(), callback, discoverySettings.getTimeout(), discoverySettings.getPower(), discoverySettings.getPreScanFilter());
        }
        return result;
    }


    private synchronized void scheduleScanTimeout(long scanTimeoutDuration) {

        // Normalizes the timeout. 0 and anything below -1 fall back to 12000 ms, and -1 means no
        // timeout at all. For example, -5 becomes 12000, while -1 stays -1 and nothing is
        // scheduled.
        if (scanTimeoutDuration == 0 || scanTimeoutDuration < -1) {
            scanTimeoutDuration = 12000L;
        }

        // Only one pending timeout should exist at a time. Without this cancel, an earlier scan's
        // timer could stop a newer scan early.
        cancelScanTimeout();  //cancels any previously scheduled timeout

        if (scanTimeoutDuration != -1) {
            Runnable scanRunnable = new Runnable() {
                @Override
                public void run() {
                    // The timer fires on the timeout executor's thread. stopDiscovery is handed to
                    // the callback executor so that onScanStopped reaches the client on the same
                    // executor as the other discovery callbacks.
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            stopDiscovery();
                        }
                    });
                }
            };

            // scanFutures is guarded by scanFutureLock rather than the instance monitor. Every
            // read or write of the list must hold this lock.
            synchronized (scanFutureLock) {
                scanFutures.add(mTimeoutExecutor.schedule(scanRunnable, scanTimeoutDuration, TimeUnit.MILLISECONDS));
            }
        }
    }

    private synchronized void cancelScanTimeout() {
        synchronized (scanFutureLock) {
            for (Future future : scanFutures) {
                future.cancel(true);
            }

            scanFutures.clear();
        }
    }

    /**
     * Each required module class must be matched by at least one registered module through
     * isInstance, so a subclass or implementation also satisfies it.
     */
    final void checkRequiredModules(DeviceFilter filter) {
        if (filter != null) {
            List<Class<? extends DeviceModule>> requiredModuleClazz = filter.getRequiredModules();
            boolean requiredModuleFound;
            for (Class<? extends DeviceModule> clazz : requiredModuleClazz) {
                requiredModuleFound = false;
                for (DeviceModule module : mModules) {
                    if (clazz.isInstance(module)) {
                        requiredModuleFound = true; //we found a module that implements the required interface
                    }
                }
                if (!requiredModuleFound) {
                    throw new IllegalArgumentException("Filter requires " + clazz.getSimpleName() + " but was not added to the DeviceManager");
                }
            }
        }
    }


    //==============================================================================================
    // CONNECTION RELATED METHODS
    //==============================================================================================

    /**
     * This will connect to the device sent in as a parameter asynchronously. The Callback will be notified when the connection attempt
     * has either succeeded or failed via the callbacks in {@link DeviceCallback}
     *
     * @param callback The callback object to be notified when the status of the connection has changed
     * @return A DeviceConnection instance that holds all the information about the connection object
     */
    public DeviceConnection connect(Device device, DeviceCallback callback) {
        //The default connectStrategy should automatically attempt to connect in the background.
        return connect(device, true, callback, 0L);
    }


    /**
     * This will connect to the device sent in as a parameter asynchronously. The Callback will be notified when the connection attempt
     * has either succeeded or failed via the callbacks in {@link DeviceCallback}
     *
     * @param device             the device the user is attempting to connect
     * @param connectStrategy    a flag indicating if the device should automatically connect when the device is available
     * @param deviceConnectionCallback the callback to notify after connection completes
     * @return The newly instantiated or previously connected {@link DeviceConnection}
     */
    @Deprecated
    public DeviceConnection connect(Device device, boolean connectStrategy, DeviceCallback deviceConnectionCallback,
                                    long timeOut) {

        // true maps to DIRECT_WITH_RECONNECT and false maps to DIRECT_NO_RECONNECT.
        return connect(device, connectStrategy ? ConnectStrategy.DIRECT_WITH_RECONNECT : ConnectStrategy.DIRECT_NO_RECONNECT,
                deviceConnectionCallback, timeOut);

    }

    @Deprecated
    public DeviceConnection connect(Device device, boolean connectStrategy, DeviceCallback deviceConnectionCallback) {
        return connect(device, connectStrategy, deviceConnectionCallback, 0L);
    }


    /**
     * This will connect to the device sent in as a parameter asynchronously. The Callback will be notified when the connection attempt
     * has either succeeded or failed via the callbacks in {@link DeviceCallback}
     *
     * @param device             the device the user is attempting to connect
     * @param connectStrategy    the strategy to use when connecting and reconnecting to the device
     * @param deviceConnectionCallback the callback to notify after connection completes
     * @return The newly instantiated or previously connected {@link DeviceConnection}
     */
    public DeviceConnection connect(final Device device, ConnectStrategy connectStrategy,
                                    final DeviceCallback deviceConnectionCallback,
                                    long timeOut) {

        DeviceLog.debug("%s connect %s", TAG, device.getAddress());

        // If we are already connected AND we are just using this connection for checking quick meta data like the state
        if (mConnectedDevices.containsKey(device.getAddress())) {
            final DeviceConnection fetchedConnection = fetchKnownConnection(device.getAddress());
            fetchedConnection.addCallback(deviceConnectionCallback);
            if (fetchedConnection != null && !fetchedConnection.isClosed()) {
                if (fetchedConnection.isConnected()) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceConnectionCallback != null) {
                                DeviceLog.info("%s already connected, calling callback", device.getAddress());
                                deviceConnectionCallback.onStatusChanged(fetchedConnection, DeviceCallback.STATE_CONNECTED, null);
                            } else {
                                DeviceLog.error("Callback is null, cannot notify for onStatusChanged");
                            }
                        }
                    });
                } else {
                    fetchedConnection.connect(timeOut);
                }
                return fetchedConnection;
            } else //remove the closed connection, and continue on to create a new connection
            {
                DeviceLog.debug("%s connection is null or closed", TAG);
                // A closed cached connection is dropped so that createConnection can replace it
                // under the same address.
                mConnectedDevices.remove(device.getAddress());
            }
        }

        return createConnection(device, connectStrategy, deviceConnectionCallback, timeOut);
    }


    /**
     * This is just a cache for known connections.  This will only be able to fetch connections after calling
     * {@link #connect(Device, DeviceCallback)}.
     *
     * @param device the device to fetch the device connection for
     * @return the device connection that exists for the device, or null if it doesn't exist.
     */
    public DeviceConnection fetchKnownConnection(Device device) {
        // Returns null for a null device or an empty address, and also when no connect call has
        // cached a connection for the address.
        if (device == null) {
            DeviceLog.error("fetchKnownConnection: Device cannot be null");
            return null;
        }

        if (device.getAddress() == null || device.getAddress().isEmpty()) {
            DeviceLog.error("fetchKnownConnection: address is null or empty");
            return null;
        }

        return fetchKnownConnection(device.getAddress());

    }

    /**
     * Does actual fetching if connection exists
     *
     * @param deviceAddress retrieves DeviceConnection
     * @return DeviceConnection
     */
    private DeviceConnection fetchKnownConnection(String deviceAddress) {
        return mConnectedDevices.get(deviceAddress);
    }


    /**
     * Creates a new connection instance for the device and adds it to mConnectedDevices.
     *
     * @param device             the device the user is attempting to connect
     * @param connectStrategy    the strategy to use when connecting and reconnecting to the device
     * @param deviceConnectionCallback the callback to notify after connection completes
     * @return The newly created {@link DeviceConnection}
     */
    private DeviceConnection createConnection(Device device,
                                              ConnectStrategy connectStrategy,
                                              DeviceCallback deviceConnectionCallback,
                                              long timeOut) {
        DeviceLog.debug("%s create connection %s", TAG, device.getAddress());

        if (device == null) {
            DeviceLog.error("%s Device is Null, cannot connect.", TAG);
            return null;
        }

        if (deviceConnectionCallback == null) {
            DeviceLog.error("%s Callback is null, Cannot Connect.", TAG);
        }

        DeviceConnection connection;

        connection = device.connect(mContext, connectStrategy, deviceConnectionCallback, mCallbackExecutor, timeOut);


        //connection is null if it could not instantiate a connection, so be sure we don't put it to the cache if that is the case.
        if (connection != null) {
            // Only a non-null connection is cached. Otherwise a later connect would find a null
            // entry for the address.
            mConnectedDevices.put(device.getAddress(), connection);
        }

        return connection;
    }


    //==============================================================================================
    // GETTERS FOR DEVICE CACHES
    //==============================================================================================

    /**
     * Fetches the devices that are currently connected to this system.
     *
     * @return the list of devices that are connected
     */
    public List<Device> getConnectedDevices() {
        return getConnectedDevices(Device.class);
    }


    /**
     * This method will fetch a list of all devices of a certain type that are currently connected
     * to this android device.
     *
     * @param clazz The class of the device to fetch connected devices of
     * @param <D>   The type of the device
     * @return A list of all connected devices of the type D
     */
    public <D extends Device> List<D> getConnectedDevices(Class<D> clazz) {
        List<D> connectedDevices = new ArrayList<>();
        // The keys are copied first, so the loop walks a snapshot of the addresses rather than the
        // live map.
        List<String> connectionList = new ArrayList<>(mConnectedDevices.keySet());
        for (String key : connectionList) {
            DeviceConnection connection = mConnectedDevices.get(key);
            if (connection.isConnected() && clazz.isInstance(connection.getDevice())) {
                connectedDevices.add(clazz.cast(connection.getDevice()));
            }
        }

        // An empty result is returned as Collections.emptyList(), which cannot be modified.
        // Callers must not add to it.
        if (connectedDevices.isEmpty()) {
            connectedDevices = Collections.emptyList();
        }

        return connectedDevices;
    }


    /**
     * Not implemented; always returns 0.
     *
     * @param device the device to query the status of
     * @return 0
     */
    public int getStatus(Device device) {
        return 0;
    }

    public boolean isRememberedDevice(Device device) {
        if (device == null) {
            DeviceLog.error(TAG + " isRememberedDevice: Device is NULL");
            return false;
        }
        boolean isKnown;
        // Checks only the in-memory cache. Stored devices count only after they are loaded into
        // mKnownDevices or remembered in this session.
        isKnown = mKnownDevices.containsKey(device.getAddress());
        return isKnown;
    }


    public boolean rememberDevice(Device device) throws DatabaseNotInitializedException {
        return rememberDevice(device, null);
    }

    public boolean rememberDevice(Device device, List<DeviceService> serviceList) throws DatabaseNotInitializedException {

        if (device == null) {
            DeviceLog.error("%s1:%s2", TAG, "rememberDevice: Device is NULL");
            return false;
        }

        // The device row is written before its services. If a service insert fails afterwards, the
        // device row remains stored but the device is not added to mKnownDevices.
        boolean result = deviceDao.insertDevice(device.getName(), device.getAddress(), device.getType(),
                device.getSerialNumber());

        if (!result) {
            DeviceLog.error("%s Unable to remember device %s", TAG, device.getAddress());
            return false;
        }

        DeviceLog.debug("%s Device %s Persisted", TAG, device.getAddress());

        if (serviceList != null && serviceList.size() > 0) {
            // Services are inserted in list order, and the loop stops at the first failure.
            // Services inserted before the failure stay stored.
            for (DeviceService service : serviceList) {
                result = deviceServiceDao.insertDeviceDetail(device.getAddress(), service.getServiceName(),
                        service.getManufacturerId(),
                        service.getServiceUuid(),
                        service.getOverflowServiceId(),
                        service.getSolicitedServiceUuid());

                if (!result) {
                    DeviceLog.error("%s Unable to remember Device Service %s", TAG, service.getServiceName());
                    return false;
                }

                DeviceLog.debug("%s Device Service %s Persisted", TAG, service.getServiceName());
            }
        }

        // The cache is updated only after the device and all of its services were persisted.
        mKnownDevices.put(device.getAddress(), device); //add it to the cache
        //Log
        DeviceLog.info("%s1:%s2", TAG, "Added rememberDevice: " + device.getName() + " " + device.getAddress());

        return true;
    }

    public void rememberDevice(final Device device, final List<DeviceService> deviceServices,
                               final RememberDeviceCallback callback) {
        // With a null callback nothing is persisted. The call is only logged.
        if (callback != null) {
            if (device == null) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DeviceLog.error("%s1:%s2", TAG, "rememberDevice: Device is NULL");
                        callback.onFail(device);
                    }
                });
                return;
            }

            // onSuccess is sent only after both the device insert and the service inserts report
            // success. Every outcome is delivered on the callback executor.
            deviceDao.insertDevice(device.getName(), device.getAddress(), device.getType(),
                    device.getSerialNumber(), new DeviceDao.DeviceAddedCallback() {

                        @Override
                        public void onDeviceInserted(final boolean successful, String name, final String deviceAddress,
                                                     int type, String serialNumber) {
                            if (successful) {
                                deviceServiceDao.insertDeviceDetails(deviceAddress, deviceServices,
                                        new DeviceServiceDao.DeviceServiceInsertionCallback() {
                                            @Override
                                            public void onDeviceDetailInserted(boolean successful, String deviceAddress, String serviceName,
                                                                               String manufacturerId, String serviceUuid,
                                                                               String overflowServiceId, String solicitedServiceUuid) {
                                                //not implemented
                                            }

                                            @Override
                                            public void onDeviceDetailsInserted(final boolean successful, String deviceAddress) {
                                                mCallbackExecutor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (successful) {
                                                            mKnownDevices.put(device.getAddress(), device); //add it to the cache
                                                            callback.onSuccess(device);
                                                        } else {
                                                            callback.onFail(device);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                mCallbackExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(device);
                                    }
                                });
                            }
                        }
                    });
        } else {
            DeviceLog.error("Callback sent to the method was null");
        }
    }


    public List<Device> getRememberedDevices(DeviceFilter filter) {
        List<Device> rememberedDevices = new ArrayList<>();
        if (filter == null)
            filter = new SimpleFilter();

        // Every call reloads the stored devices into mKnownDevices, replacing entries with the
        // same address with new instances, before the filter is applied.
        List<DeviceSpec> rememberedDeviceSpecifications = deviceDao.getDevices();

        createDevicesFromDatabase(rememberedDeviceSpecifications);

        for (Device device : mKnownDevices.values()) {
            if (filter.isMatch(device)) {
                rememberedDevices.add(device);
            }
        }

        return rememberedDevices;
    }

    public List<Device> getRememberedDevices() {
        return getRememberedDevices(new SimpleFilter());
    }

    public void getAllRememberedDevices(RememberedDevicesCallback callback) {
        getRememberedDevices(new SimpleFilter(), callback);
    }

    /**
     * Both filter and callback are required. Otherwise nothing is queried and the callback is
     * never called.
     */
    public void getRememberedDevices(final DeviceFilter filter, final RememberedDevicesCallback callback) {
        if (filter != null && callback != null) {
            deviceDao.getDevices(new DeviceDao.DeviceRetrievalCallback() {
                @Override
                public void onDevicesRetrieved(List<DeviceSpec> deviceList) {
                    createDevicesFromDatabase(deviceList);
                    // This runs the synchronous query again after the asynchronous load. The
                    // result is delivered on whatever thread the DAO uses, not on the callback
                    // executor.
                    List<Device> rememberedDevices = getRememberedDevices(filter);
                    callback.onDevicesRetrieved(rememberedDevices);
                }

                @Override
                public void onDeviceRetrieved(DeviceSpec device) {
//                    unused
                }
            });
        } else {
            DeviceLog.error("The Filter or Callback sent to the method was null");
        }
    }

    public boolean forgetDevice(Device device) {
        if (device == null) {
            DeviceLog.error(TAG + " forgetDevice: Device is NULL");
            return false;
        }

        // The DAOs report failure with -1. Services are deleted before the device row, and the
        // cache entry is removed only after both deletes succeed.
        int removedServices = deviceServiceDao.deleteDeviceDetailsForDeviceAddress(device.getAddress());
        if (removedServices == -1) {
            DeviceLog.error("%s Unable to delete device services from database");
            return false;
        }

        int result = deviceDao.deleteDevice(device.getAddress());

        if (result == -1) {
            DeviceLog.error("%s Unable to delete device %s from database", TAG, device.getAddress());
            return false;
        }

        mKnownDevices.remove(device.getAddress());
        return true;
    }

    public void forgetDevice(final Device device, final ForgetDeviceCallback forgetDeviceCallback) {
        if (device != null && forgetDeviceCallback != null) {
            deviceServiceDao.deleteDeviceDetailsForDeviceAddress(device.getAddress(), new DeviceServiceDao.DeviceServiceDeletionCallback() {

                @Override
                public void onDeviceDetailsCleared(boolean successful) {
//                    unused
                }

                @Override
                public void onDeviceDetailDeleted(int deletedServices, String deviceUuid, String serviceId) {
//                    unused
                }

                @Override
                public void onDeviceDetailDeletedFromAddress(int deletedServices, String deviceAddress) {
                    // A failed service delete (-1) is treated as "not forgotten", and in that case
                    // the device row is left untouched.
                    if (deletedServices == -1) {
                        forgetDeviceCallback.onDeviceNotForgotten(device);
                    } else {
                        deviceDao.deleteDevice(deviceAddress, new DeviceDao.DeviceDeletedCallback() {

                            @Override
                            public void onDevicesCleared(boolean successful) {
//                                unused
                            }

                            @Override
                            public void onDeviceDeleted(int deletedDevices, String deviceAddress) {
                                // The cache entry is removed only when at least one device row was
                                // deleted.
                                if (deletedDevices == 0) {
                                    forgetDeviceCallback.onDeviceNotForgotten(device);
                                } else {
                                    mKnownDevices.remove(device.getAddress());
                                    forgetDeviceCallback.onDeviceForgotten(device);
                                }
                            }
                        });
                    }

                }
            });
        } else {
            DeviceLog.error("The Device or Callback sent to the method was null");
        }
    }


    public boolean forgetAllDevices() throws DatabaseActionFailedException {
        boolean success = true;
        // The cache is cleared before the database. Both tables are always attempted, so a failure
        // on the first still lets the second run, and the return value is false if either fails.
        mKnownDevices.clear();
        int result;
        result = deviceDao.clearDeviceTable();

        if (result == -1) {
            DeviceLog.error(TAG, "Unable to clear Device Database");
            success = false;
        }

//        Clear Details
        result = deviceServiceDao.clearDetailsTable();
        if (result == -1) {
            DeviceLog.error(TAG, "Unable to clear Details Database");
            success = false;
        }
        return success;
    }

    public void forgetAllDevices(final ForgetAllDevicesCallback forgetAllDevicesCallback) {
        if (forgetAllDevicesCallback != null) {

            deviceDao.clearDeviceTable(new DeviceDao.DeviceDeletedCallback() {
                @Override
                public void onDevicesCleared(boolean successful) {
                    if (successful) {
                        // Success is reported as soon as the device table is cleared. The result
                        // of clearing the details table is not waited for. The in-memory cache is
                        // cleared on this path as well.
                        mKnownDevices.clear();
                        deviceServiceDao.clearDetailsTable(new DeviceServiceDao.DeviceServiceDeletionCallback() {
                            @Override
                            public void onDeviceDetailDeleted(int deletedServices, String deviceUuid, String serviceId) {
//                                unused
                            }

                            @Override
                            public void onDeviceDetailDeletedFromAddress(int deletedServices, String deviceAddress) {
//                                unused
                            }

                            @Override
                            public void onDeviceDetailsCleared(boolean successful) {
//                                unused
                            }
                        });
                        forgetAllDevicesCallback.onAllDevicesForgotten();
                    } else {
                        // A failed device-table clear skips clearing the details table.
                        forgetAllDevicesCallback.onAllDevicesNotForgotten();
                    }
                }

                @Override
                public void onDeviceDeleted(int deletedDevices, String deviceAddress) {
//                            unused
                }

            });
        } else {
            DeviceLog.error("Callback sent to the method was null");
        }
    }


    /**
     * Only addresses already in mKnownDevices can be refreshed. The cached instance is replaced
     * only when re-creation succeeds, so a null result keeps the old device.
     */
    public Device refreshDevice(String address) {
        Device device = null;
        if (address != null && !address.isEmpty()) {
            Device oldDevice = mKnownDevices.get(address);
            if (oldDevice == null) {
                DeviceLog.error("%s refreshDevice %s is not a known device", TAG, address);
            } else {
                device = refreshDevice(oldDevice);
                if (device != null) {
                    mKnownDevices.put(address, device);
                }
            }
        } else {
            DeviceLog.error("%s refreshDevice address is null", TAG);
        }
        return device;
    }

    /**
     * Builds a new instance from the same address, name and type through the modules and copies
     * the serial number. The device passed in is not changed.
     */
    public Device refreshDevice(Device device) {
        Device ret = null;
        if (device == null) {
            DeviceLog.error("%s refreshDevice device is null", TAG);
        } else {
            ret = createDevice(device.getAddress(), device.getName(), device.getType());
            if (ret != null) {
                ret.setSerialNumber(device.getSerialNumber());
            }
        }
        return ret;
    }

    private Device createDevice(String address, String deviceName, int deviceType) {
        Device device = null;
        // Modules are tried in list order, which is the order they were added to the Builder. The
        // first non-null device wins.
        for (DeviceModule module : mModules) {
            device = module.createDeviceFromIdentifier(address, deviceName, deviceType, mCallbackExecutor);
            if (device != null) {
                return device;
            }
        }

        // When no registered module recognizes the identifier, only types 2 and 3 fall back to the
        // default BLE module. Any other type yields null, and callers log and skip the device.
        if (device == null && (deviceType == 2 || deviceType == 3)) {
            device = defaultBleModule.createDeviceFromIdentifier(address, deviceName, deviceType, mCallbackExecutor);
        }
        return device;
    }

    /**
     * Tries the filter's required modules in order, and the first one that creates a device wins.
     * That device gets the scan record of the scanned device. When no module matches or none is
     * required, the scanned device itself is returned.
     */
    private Device createFilteredDevice(DeviceFilter deviceFilter, Device newDevice) {
        Device returnDevice = null;
        List<Class<? extends DeviceModule>> moduleList = null;

        if (deviceFilter != null) {
            moduleList = deviceFilter.getRequiredModules();
        }

        // A device without a BluetoothDevice yields null instead of a filtered device.
        BluetoothDevice mDevice = newDevice.getBluetoothDevice();

        if (mDevice == null) {
            DeviceLog.error("Bluetooth Device is Null, Can't create device");
            return null;
        }

        boolean abortLoop = false;


        if (moduleList != null && !moduleList.isEmpty()) {

            for (Class<? extends DeviceModule> clazz : moduleList) {

                if (abortLoop) {
                    break;
                }

                DeviceModule module = getMatchingModule(clazz);

                if (module != null) {
                    returnDevice = module.createDeviceFromIdentifier(
                            newDevice.getAddress(),
                            newDevice.getName(),
                            newDevice.getType(),
                            mCallbackExecutor);

                    if (returnDevice != null) {
                        returnDevice.setScanRecord(newDevice.getScanRecord());
                        abortLoop = true;
                    }
                }
            }

            if (returnDevice == null) {
                //No matches, create a BLE Device
                DeviceLog.warn("Modules could not create a device, Creating BLE device");
                returnDevice = newDevice;
            }
        } else {
            DeviceLog.warn("ModuleList contains no modules, Creating BLE device");
            returnDevice = newDevice;
        }


        return returnDevice;
    }

    /**
     * Returns the first registered module that is an instance of clazz, or null.
     */
    private DeviceModule getMatchingModule(Class<? extends DeviceModule> clazz) {
        for (DeviceModule module : mModules) {
            if (clazz.isInstance(module)) {
                return module;
            }
        }
        return null;
    }


    public boolean isConnected(Device mDevice) {
        // Returns false without querying when BLE is unsupported. Only the GATT profile state is
        // checked, so a device connected over another profile reads as not connected.
        if (!BleUtil.isBleSupported(mContext)) {
            return false;
        }
        BluetoothDevice btdevice = mDevice.getBluetoothDevice();
        BluetoothManager btman = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return btman != null && btman.getConnectionState(btdevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Returns 0 when the address has no stored record.
     */
    private int getDevicePlatform(Device device) {
        int type = 0;
        DeviceSpec deviceSpecification = deviceDao.getDevice(device.getAddress());
        if (deviceSpecification != null) {
            type = deviceSpecification.getType();
        }
        return type;
    }

    public void getDevicePlatform(final Device device, final DevicePlatformCallback devicePlatformCallback) {

        deviceDao.getDevice(device.getAddress(), new DeviceDao.DeviceRetrievalCallback() {
            @Override
            public void onDevicesRetrieved(List<DeviceSpec> deviceList) {
//                  unused
            }

            @Override
            public void onDeviceRetrieved(DeviceSpec device) {
                if (device != null) {
                    devicePlatformCallback.onDevicePlatformRetrieved(device.getType());
                } else {
                    devicePlatformCallback.onDevicePlatformNotRetrieved();
                }
            }
        });

    }


    //==============================================================================================
    // DiscoveryCallback METHODS
    //==============================================================================================

    /**
     * This is a callback for when the DeviceManager has found new devices. The result will be a DiscoveryResult object.
     * This object will contain a reference to a Device Object
     *
     * @param result the scan result for the found device
     */
    @Override
    public void onDeviceFound(DiscoveryResult result, final DeviceFilter deviceFilter) {
        if (mFoundDevices == null) {
            mFoundDevices = new HashMap<String, Device>();
        }

        Device device = result.getDevice();

        // Scan results without an underlying BluetoothDevice are dropped before any filtering,
        // caching or callback.
        if (device.getBluetoothDevice() == null) {
            return;
        }


        final DiscoveryResult discoveryResult = getFilteredDiscoveryResult(result, device, deviceFilter);

        if (rssiIsInRange(discoveryResult)) {
            // The first in-range sighting of an address goes to onDeviceDiscovered. Later
            // sightings of the same address go to onDeviceUpdated until a new scan clears
            // mFoundDevices.
            if (!mFoundDevices.containsKey(device.getAddress())) {

                //ADD TO THE FOUND DEVICES LIST
                mFoundDevices.put(device.getAddress(), device);

                //NOTIFY LISTENER
                if (mDiscoveryCallback != null) {

                    AnalyticsPayload scanResultAnalyticsModel =
                            new AnalyticsPayload.Builder().setEvent("scan_results").setLabel("rssi_" + result.getRssi()).build();

                    UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(device, scanResultAnalyticsModel);

                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // mDiscoveryCallback is checked again inside the posted task because
                            // it can be replaced or set to null by a new discoverDevice call
                            // between posting and running.
                            if (mDiscoveryCallback != null) {
                                mDiscoveryCallback.onDeviceDiscovered(discoveryResult);
                            }
                        }
                    });
                }
            } else {
                DeviceLog.debug("DEVICE UPDATED: " + device.getName() + " address: " + device.getAddress() + " rssi: " + result.getRssi());
                if (mDiscoveryCallback != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mDiscoveryCallback != null) {
                                mDiscoveryCallback.onDeviceUpdated(discoveryResult);
                            }
                        }
                    });
                }
            }

        } else {

            // A device that was already reported and now reads out of range is reported again
            // through onDeviceUpdated with a null RSSI. It stays in mFoundDevices, so if it comes
            // back in range it is reported as updated, not as newly discovered.
            if (mFoundDevices.containsKey(device.getAddress())) {
                final DiscoveryResult outOfRangeResult = new DiscoveryResult(result.getDevice(), null);
                if (mDiscoveryCallback != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mDiscoveryCallback != null) {
                                mDiscoveryCallback.onDeviceUpdated(outOfRangeResult);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * The RSSI of the original result is kept while the device is swapped for the filtered one.
     */
    @NonNull
    DiscoveryResult getFilteredDiscoveryResult(DiscoveryResult result, Device device, DeviceFilter filter) {
        Device returnDevice = device;
        Device filteredDevice = createFilteredDevice(filter, returnDevice);
        return new DiscoveryResult(filteredDevice, result.getRssi());
    }


    /**
     * This will get called when the Scan has failed. A {@link ScanFailure} will be sent as a parameter.
     * This also means that the scan has automatically stopped, no need to call {@link #stopDiscovery()} in this case.
     *
     * @param failure the reason for failure
     */
    @Override
    public void onScanFailed(ScanFailure failure) {
        // The scanner has already stopped on failure, so the flag is cleared without calling
        // stopDiscovery.
        mScanStarted = false;
        mDiscoveryCallback.onScanFailed(failure);
    }


    /**
     * This will stop the discovery process. Once this is called, the client will no longer be notified of new devices
     * or changes to the scan.
     *
     * @return A boolean value which indicates if the scan successfully stopped or not.
     */
    public synchronized boolean stopDiscovery() {
        boolean result;
        // Stopping when no scan is running counts as success and sends no onScanStopped.
        if (!mScanStarted) {
            result = true;
        } else {
            // The timeout is cancelled before the stop is attempted, so even a failed stop leaves
            // no pending timer.
            cancelScanTimeout();
            DeviceScanner activeScanner = mBleScanner != null ? mBleScanner : mBtScanner;
            result = activeScanner.stopScan();
            // mScanStarted is cleared, and onScanStopped sent, only when the scanner confirms the
            // stop. A failed stop keeps the scan marked as running.
            if (result) {
                AnalyticsPayload discoverDeviceStopped =
                        new AnalyticsPayload.Builder().setEvent("scan_stop").build();

                UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(activeScanner.getDeviceFilter(), discoverDeviceStopped);
                mScanStarted = false;
                if (mDiscoveryCallback != null) {
                    mDiscoveryCallback.onScanStopped();
                }
            }
        }
        return result;
    }


    private boolean rssiIsInRange(DiscoveryResult discoveryResult) {
        // A null RSSI counts as in range. Otherwise a value must lie between -127 and 20, both
        // ends included. For example, -127 and 20 pass, while -128 and 21 are treated as out of
        // range.
        return (discoveryResult.getRssi() == null || (discoveryResult.getRssi() <= 20 && discoveryResult.getRssi() >= -127));
    }


    // ===============================================================================================
    // Action Items
    // ===============================================================================================

    /**
     * Fetches the list of {@link DeviceActionItem}s that a device is capable of performing.
     *
     * @param device the device to fetch the list of action items for
     * @return a list of action items that the device is capable of doing
     */
    public List<DeviceActionItem> getDeviceActionItems(Device device) {
        if (device == null) {
            DeviceLog.error("Device was null");
            return Collections.emptyList();
        }

        // A new DAO over the shared database is built for each call.
        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return actionDao.getActionItemsForDevice(device.getAddress());
    }

    /**
     * Fetches the list of {@link DeviceActionItem}s that a device is capable of performing.
     *
     * @param device the device to fetch the list of action items for
     */
    public void getDeviceActionItems(Device device,final DeviceActionItemCallback actionItemCallback) {
        if (device == null || actionItemCallback == null) {
            DeviceLog.error("One of the parameters is null");
            return;
        }

        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        actionDao.getActionItemsForDevice(device.getAddress(), new DeviceActionDao.GetActionItemsCallback() {
            @Override
            public void onActionItemsRetrievedForDevice(List<DeviceActionItem> deviceActionItems) {
                actionItemCallback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        });

    }


    /**
     * Removes an action item from the list of {@link DeviceActionItem}s that a device is capable of performing.
     *
     * @param device the device to remove the action from
     */
    public int removeActionItemFromDevice(Device device, DeviceActionItem actionItem) {
        // -1 signals invalid arguments. Otherwise the DAO's count is returned.
        if (device == null || actionItem == null) {
            DeviceLog.error("One of the parameters is null");
            return -1;
        }

        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return actionDao.deleteActionItem(device.getAddress(), actionItem);
    }

    /**
     * Removes an action item from the list of {@link DeviceActionItem}s that a device is capable of performing.
     *
     * @param device the device to remove the action from
     */
    public void removeActionItemFromDevice(Device device,
                                           DeviceActionItem actionItem,
                                           final RemoveActionItemFromDeviceCallback removeActionItemFromDeviceCallback) {
        // Any null argument aborts silently apart from the log, and the callback is not called.
        if (device == null || actionItem == null || removeActionItemFromDeviceCallback == null) {
            DeviceLog.error("One of the parameters is null");
            return;
        }

        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        actionDao.deleteActionItem(device.getAddress(), actionItem, new DeviceActionDao.ActionItemDeletedCallback() {
            @Override
            public void onActionItemDeletedForDevice(int numOfActionItemsDeleted) {
                removeActionItemFromDeviceCallback.onActionItemDeletedForDevice(numOfActionItemsDeleted);
            }
        });
    }


    /**
     * Removes all {@link DeviceActionItem}s from a device.
     *
     * @param device the device to remove the actions from
     */
    public int removeAllActionItemsFromDevice(Device device) {
        if (device == null) {
            DeviceLog.error("The device was null");
            return -1;
        }

        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return actionDao.deleteAllActionItemsForDevice(device.getAddress());
    }

    /**
     * Removes all {@link DeviceActionItem}s from a device.
     *
     * @param device the device to remove the actions from
     */
    public void removeAllActionItemsFromDevice(Device device,
                                               final RemoveAllActionItemsFromDeviceCallback removeAllActionItemsFromDeviceCallback) {
        if (device == null || removeAllActionItemsFromDeviceCallback == null) {
            DeviceLog.error("The device or callback was null");
            return;
        }

        DeviceActionDao actionDao = new DeviceActionDao(mDeviceConfigDatabase);
        actionDao.deleteAllActionItemsForDevice(device.getAddress(), new DeviceActionDao.ActionItemDeletedCallback() {


            @Override
            public void onActionItemDeletedForDevice(int numOfActionItemsDeleted) {
                removeAllActionItemsFromDeviceCallback.onAllActionItemsDeletedForDevice(numOfActionItemsDeleted);
            }
        });
    }


    /**
     * Returns the live static list, so changes made by a caller affect every DeviceManager.
     */
    public static List<DeviceModule> getModules() {
        return mModules;
    }


    //==============================================================================================
    // INNER CLASSES
    //==============================================================================================
    public static class Builder {

        /**
         * Shared by every Builder in the process. A single thread runs all default scan timeouts.
         */
        private static final ScheduledExecutorService DEFAULT_EXEC_SERVICE = new ScheduledThreadPoolExecutor(1);

        private final Context mContext;
        private Provider mProvider;
        private Executor mExecutor;
        Map<String, Device> mKnownDevices;
        private DeviceManagerCallback mCallback;
        private ScheduledExecutorService mScanTimeoutExecutor;
        private UacfClientEventsCallback uacfClientEventsCallback;
        protected BleModule defaultBleModule;

        protected DeviceConfigurationDatabase mDeviceConfigDatabase;
        protected DeviceDao mDeviceDao;
        protected DeviceServiceDao mDeviceServiceDao;


        List<DeviceModule> mModules = null;

        public Builder(Context context) {
            // Only the application context is kept, so the manager never holds onto an Activity.
            mContext = context.getApplicationContext();
            mDeviceConfigDatabase = DeviceConfigurationDatabase.getInstance(mContext);
            mDeviceDao = new DeviceDao(mDeviceConfigDatabase);
            mDeviceServiceDao = new DeviceServiceDao(mDeviceConfigDatabase);
        }


        protected DeviceConfigurationDatabase getDeviceConfigurationDatabase() {
            return mDeviceConfigDatabase;
        }

        public Builder setExecutor(Executor executor) {
            mExecutor = executor;
            return this;
        }

        @Deprecated
        public Builder setMainHandler(final Handler mainHandler) {
            mExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
            return this;
        }

        public Builder addModule(DeviceModule module) {
            if (mModules == null) {
                mModules = new ArrayList<>();
            }
            mModules.add(module);
            return this;
        }

        protected Provider getProvider() {
            return mProvider;
        }

        public Builder setProvider(Provider provider) {
            mProvider = provider;
            return this;
        }

        public Builder setCallback(DeviceManagerCallback callback) {
            this.mCallback = callback;
            return this;
        }

        public Builder setKnownDevices(Map<String, Device> mKnownDevices) {
            this.mKnownDevices = mKnownDevices;
            return this;
        }

        public Builder setClientEventsCallbacks(UacfClientEventsCallback uacfClientEventsCallback) {
            this.uacfClientEventsCallback = uacfClientEventsCallback;
            return this;
        }


        public DeviceManager build() {

            // Installs a no-op client events callback so that reporting code can call it without
            // checking for null.
            if (this.uacfClientEventsCallback == null) {
                uacfClientEventsCallback = new UacfClientEventsCallback() {
                    @Override
                    public void reportEvent(String event, Object metadata) {

                    }

                    @Override
                    public void reportEvent(String event, Object metadata, Date time) {

                    }
                };
                DeviceLog.info("No UacfClientEventsCallback so we created a stub one to avoid NPEs");
            }

            if (mProvider == null) {
                mProvider = new Provider(mContext);
            }

            if (mExecutor == null) {
                // Without an explicit executor, callbacks are delivered through the provider's
                // main-thread executor.
                mExecutor = new Provider.MainThreadExecutor();
            }

            // Without explicitly added modules, a single BleModule is registered. Once any module
            // is added, no BleModule is added implicitly.
            if (mModules == null) {
                mModules = new ArrayList<>();
                mModules.add(new BleModule(mContext));
            }

            if (mProvider != null) {
                mScanTimeoutExecutor = mProvider.getScanTimeoutExecutor();
            }

            // The provider's timeout executor is preferred. The shared single-thread executor is
            // used only when the provider has none.
            if (mScanTimeoutExecutor == null) {
                mScanTimeoutExecutor = DEFAULT_EXEC_SERVICE;
            }

            // The fallback module used by createDevice for types 2 and 3.
            if(this.defaultBleModule == null){
                this.defaultBleModule = new BleModule(mContext);
            }


            DeviceManager deviceManager = new DeviceManager(this);
            if (mCallback != null) {
                // The initialized callback runs synchronously on the building thread, before build
                // returns.
                mCallback.onDeviceManagerInitialized(deviceManager);
            }

            return deviceManager;
        }
    }
}
