/*
 * Central entry point for Bluetooth LE gear. It lazily builds one base DeviceManager with the
 * AtlasModule, AtlasV2Module, JblModule and BleModule, and wraps each remembered device in a
 * DeviceWrapper cached by address in deviceWrapperMap. Scans go through three discovery callbacks:
 * a targeted Atlas scan that picks one result, a general scan that posts each found device on the
 * event bus, and a background auto-connect task that scans for remembered and user-gear addresses
 * and connects to any it sees. Connection queries, serial number lookups, workout record status
 * and gear settings all read through the same cached wrappers. The first auto-connect run also
 * starts Atlas V2 auto-detect, whose results are posted as events.
 */
package com.velvadex.android.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.atlas.AtlasAutoDetectEvent;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasGearLookupTask;
import com.velvadex.android.device.atlas.AtlasLookupCallback;
import com.velvadex.android.device.atlas.AtlasV1DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasV2DeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BluetoothStateChangedEvent;
import com.velvadex.android.event.type.DeviceDiscoveredEvent;
import com.velvadex.android.event.type.DeviceDiscoveryFailedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.btle.BtleDescriptor;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.AtlasDeviceFilter;
import com.ua.qualevel.common.AtlasDiscoveryCallback;
import com.ua.qualevel.common.AtlasModule;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.belrefen.autodetect.AtlasAutoDetectCallback;
import com.ua.belrefen.autodetect.AtlasAutoDetectManager;
import com.ua.belrefen.autodetect.AtlasFilterDiscoveryCallback;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DeviceOrFilter;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.DiscoverySettings;
import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.TimeoutFilter;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.ble.scan.AddressFilter;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.ralteto.JblFilter;
import com.ua.ralteto.ble.JblModule;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class DeviceManagerWrapper {
    private static final String PREF_NAME = DeviceManagerWrapper.class.getSimpleName();
    private static final String TAG = DeviceManagerWrapper.class.getSimpleName();

    // Timeout value in milliseconds.
    private static final int CONNECT_TIMEOUT = 120000; // 2 minutes
    /**
     * Used as the discovery timeout for both beginDeviceScan variants; with the millisecond note
     * above this is 15 seconds.
     */
    private static final int SCAN_TIMEOUT = 15000;
    /**
     * When a targeted Atlas scan without an address returns two or more results, the first is
     * accepted only if its RSSI differs from the second by more than this. For example, -55 and
     * -80 differ by 25 and pass, while -60 and -70 differ by 10 and the scan is reported as
     * multiple discoveries.
     */
    private static final int SCAN_MULTIPLE_RSSI_DELTA = 20;
    
    /**
     * Return values of getVersionOfAtlasDevice and getSelectedAtlasGearVersion; 0 means the
     * address has no remembered Atlas wrapper.
     */
    public static final int NOT_ATLAS_GEAR = 0;
    public static final int ATLAS_VERSION_1 = 1;
    public static final int ATLAS_VERSION_2 = 2;

    private Context appContext;
    /**
     * Built lazily by createDeviceManager; the constructor already triggers that through
     * getBaseDeviceManager when it creates autoDetectManager.
     */
    private DeviceManager baseDeviceManager;
    
    private EventBus eventBus;
    private UserManager userManager;
    private RecordTimer recordTimer;
    private final GearSettingsDao gearSettingsDao;
    private final SystemSettings systemSettings;
    private final SystemFeatures systemFeatures;
    private final GearManager gearManager;
    private AnalyticsManager analytics;
    private Provider<AtlasV1DeviceWrapper> atlasV1DeviceWrapperProvider;
    private Provider<AtlasV2DeviceWrapper> atlasV2DeviceWrapperProvider;
    private Provider<HeartRateDeviceWrapper> heartRateDeviceWrapperProvider;
    private Provider<UaJblHeartRateDeviceWrapper> jblHeartRateDeviceWrapperProvider;

    private DeviceManagerAnalyticsWrapper deviceManagerAnalyticsWrapper;
    /**
     * Runs the pre-record scan that both reconnects remembered devices and auto-detects Atlas V2
     * gear; it is built over the base manager in the constructor.
     */
    private AtlasAutoDetectManager autoDetectManager;

    /**
     * Live targeted Atlas scan callback; replaced on each deprecated beginDeviceScan call and
     * cleared when it finishes or is stopped.
     */
    private MyAtlasDiscoveryCallback atlasDiscoveryCallback;
    /**
     * Live general scan callback; replaced on each beginDeviceScan call that takes a
     * PreScanFilter.
     */
    private MyDeviceDiscoveryCallback deviceDiscoveryCallback;
    /**
     * Created only on the first auto-connect run, so cancelAutoDetect does nothing before that
     * run.
     */
    private MyAtlasAutoDetectCallback atlasAutoDetectCallback;
    /**
     * Non-null while an auto-connect task is running; a second autoConnectToAvailableDevices call
     * during that time is ignored, including its forceConnect value.
     */
    private AutoConnectToAvailableDevicesTask autoConnectToDevicesTask;
    private boolean shouldConnectToDevices = true;
    /**
     * Read by the auto-detect callback when a device is found and when its gear lookup succeeds;
     * when false, the device is disconnected instead of reported.
     */
    private boolean isListeningForAutoDetect = true;
    /**
     * Makes the auto-detect filter part of only the first auto-connect scan; it is cleared before
     * that scan is started.
     */
    private boolean isFirstAutoDetect = true;
    private boolean isUpdatingFirmware = false;

    /**
     * Last strategy given to setConnectStrategyForAll; connect() applies it to a wrapper just
     * before connecting, so it stays null until that setter is called.
     */
    private ConnectStrategy connectStrategy;

    @Inject
    public DeviceManagerWrapper(@ForApplication Context appContext,
                                EventBus eventBus,
                                UserManager userManager,
                                RecordTimer recordTimer,
                                GearManager gearManager,
                                GearSettingsDao gearSettingsDao,
                                AnalyticsManager analytics,
                                SystemSettings systemSettings,
                                SystemFeatures systemFeatures,
                                Provider<AtlasV1DeviceWrapper> atlasV1DeviceWrapperProvider,
                                Provider<AtlasV2DeviceWrapper> atlasV2DeviceWrapperProvider,
                                Provider<HeartRateDeviceWrapper> heartRateDeviceWrapperProvider,
                                Provider<UaJblHeartRateDeviceWrapper> jblHeartRateDeviceWrapperProvider,
                                DeviceManagerAnalyticsWrapper deviceManagerAnalyticsWrapper) {
        this.eventBus = eventBus;
        this.userManager = userManager;
        this.recordTimer = recordTimer;
        this.appContext = appContext;
        this.gearManager = gearManager;
        this.gearSettingsDao = gearSettingsDao;
        this.analytics = analytics;
        this.systemSettings = systemSettings;
        this.systemFeatures = systemFeatures;
        this.atlasV1DeviceWrapperProvider = atlasV1DeviceWrapperProvider;
        this.atlasV2DeviceWrapperProvider = atlasV2DeviceWrapperProvider;
        this.heartRateDeviceWrapperProvider = heartRateDeviceWrapperProvider;
        this.jblHeartRateDeviceWrapperProvider = jblHeartRateDeviceWrapperProvider;
        this.deviceManagerAnalyticsWrapper = deviceManagerAnalyticsWrapper;

        // getBaseDeviceManager runs createDeviceManager here, so the device manager exists and
        // this object is subscribed to the event bus as soon as it is constructed.
        autoDetectManager = new AtlasAutoDetectManager(getBaseDeviceManager());
        // The shared wrapper cache; every getRememberedDevices call reads and fills it, so it must
        // exist before any lookup.
        deviceWrapperMap = new HashMap<>();
    }

    /**
     * Builds the manager on first use and returns the same instance on every later call.
     */
    public DeviceManager getBaseDeviceManager() {
        if (baseDeviceManager == null) {
            createDeviceManager();
        }
        return baseDeviceManager;
    }

    /**
     * Targeted Atlas scan. The callback picks at most one result, by address if one is given or
     * else by signal gap, and when autoConnect is true connects it as HwSensorEnum.ATLAS. Any
     * earlier targeted callback is cancelled first, so its stop event is ignored.
     */
    @Deprecated
    public void beginDeviceScan(DeviceFilter filter, String address, boolean autoConnect) {
        MmfLogger.info(TAG + " beginDeviceScan filter = [" + filter + "], address = [" + address + "], autoConnect = [" + autoConnect + "]");
        // Throws RuntimeException when the base manager is missing, with a message that depends on
        // BLE support.
        checkDeviceManager();

        if (atlasDiscoveryCallback != null) {
            atlasDiscoveryCallback.cancel();
            atlasDiscoveryCallback = null;
        }

        atlasDiscoveryCallback = new MyAtlasDiscoveryCallback(address, autoConnect);
        getBaseDeviceManager().discoverDevice(filter, atlasDiscoveryCallback, SCAN_TIMEOUT);
    }

    /**
     * General scan: each newly discovered device is posted as SensorFoundBtleDevice, and
     * SensorBluetoothScanFinishEvent is posted when the scan stops. The filter and pre-scan filter
     * are passed through DiscoverySettings together with SCAN_TIMEOUT.
     */
    public void beginDeviceScan(DeviceFilter filter, PreScanFilter preScanFilter) {
        MmfLogger.info(TAG + " beginDeviceScan filter = [" + filter + "], autoConnect = [2131757704]");
        checkDeviceManager();

        // The previous callback is only detached from this object here; the new one below becomes
        // the tracked callback.
        if (deviceDiscoveryCallback != null) {
            deviceDiscoveryCallback.cancel();
            deviceDiscoveryCallback = null;
        }

        deviceDiscoveryCallback = new MyDeviceDiscoveryCallback();

        DiscoverySettings discoverySettings = new DiscoverySettings.Builder()
                .setTimeout(SCAN_TIMEOUT)
                .setFilter(filter)
                .setPreScanFilter(preScanFilter)
                .build();

        getBaseDeviceManager().discoverDevice(deviceDiscoveryCallback, discoverySettings);
    }

    /**
     * Cancels the targeted Atlas callback before stopping discovery, so its stop handler, if it
     * still runs, sees cancelled and skips result handling.
     */
    public void stopDeviceScan() {
        MmfLogger.info(TAG + " stopDeviceScan ");
        checkDeviceManager();

        if (atlasDiscoveryCallback != null) {
            atlasDiscoveryCallback.cancel();
            atlasDiscoveryCallback = null;
        }

        getBaseDeviceManager().stopDiscovery();
    }

    /**
     * Remembers the device first so that the wrapper lookup below can find it among remembered
     * devices. It then connects through that wrapper only when the wrapper is neither connected
     * nor connecting, so repeated calls for a busy device do nothing.
     */
    public void connect(HwSensorEnum wrapperType, Device device) {
        try {
            getBaseDeviceManager().rememberDevice(device);

            DeviceWrapper deviceWrapper = getRememberedDevice(wrapperType, device.getAddress());
            if (deviceWrapper != null
                    && !deviceWrapper.isConnected()
                    && !deviceWrapper.isConnecting()) {
                // Applies the strategy stored by setConnectStrategyForAll, which is null if that
                // setter was never called.
                deviceWrapper.setConnectStrategy(connectStrategy);
                deviceWrapper.connect();
            }

        } catch (DatabaseNotInitializedException e) {
            // A database that is not ready is rethrown unchecked here, unlike
            // forgetRememberedDevice, which only logs it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts at most one background auto-connect task. The field is cleared in the task's
     * onFinally, and after that another call can start a new task.
     */
    public void autoConnectToAvailableDevices(boolean forceConnect) {
        if (autoConnectToDevicesTask == null) {
            autoConnectToDevicesTask = new AutoConnectToAvailableDevicesTask(forceConnect);
            autoConnectToDevicesTask.execute();
        }
    }

    /**
     * Cancels the running task and drops the reference, so a new task can start at once.
     */
    public void cancelAutoConnect() {
        if (autoConnectToDevicesTask != null) {
            autoConnectToDevicesTask.cancel();
            autoConnectToDevicesTask = null;
        }
    }

    /**
     * Background task that gathers the signed-in user's gear and forgets remembered Atlas devices
     * not in that gear. It then builds one pre-record scan with an address filter for reconnection
     * and, on the first run only, an Atlas V2 auto-detect filter.
     */
    private class AutoConnectToAvailableDevicesTask extends ExecutorTask<Void, Void, Void> {
        private boolean forceConnect;

        public AutoConnectToAvailableDevicesTask(boolean force) {
            forceConnect = force;
        }

        @Override
        protected Void onExecute(Void... params) {
            // Stays empty when the user is not authenticated; a UaException keeps whatever pages
            // were fetched before it.
            List<UserGear> currentUserGear = new ArrayList<UserGear>();

            // With location services or Bluetooth off nothing is scanned or forgotten, and
            // onFinally still clears the task reference.
            if (systemSettings.areLocationServicesEnabled()
                    && systemSettings.isBluetoothEnabled()) {

                try {
                    if (userManager.isAuthenticated()) {

                        EntityListRef<UserGear> listRef = UserGearListRef.getBuilder()
                                .setUser(userManager.getCurrentUserRef())
                                .build();

                        /* Page through the endpoint to get all user gear */
                        while (listRef != null) {
                            EntityList<UserGear> userGearList = gearManager.fetchUserGear(listRef);
                            currentUserGear.addAll(userGearList.getAll());
                            // A null next page ends the loop; for example, three pages take three
                            // fetches.
                            listRef = userGearList.getNextPage();
                        }

                    }
                } catch (UaException ex) {
                    MmfLogger.error(TAG + " Error encountered trying to retrieve current userGear", ex);
                }

                // Runs even when fetching gear failed, using the gear gathered so far.
                autoConnectToAvailableDevices(currentUserGear, forceConnect);
            }
            return null;
        }

        @Override
        protected void onFinally() {
            // Clears the outer reference whatever the outcome, which lets
            // autoConnectToAvailableDevices start a new task.
            autoConnectToDevicesTask = null;
        }

        /**
         * Both address sets feed one AddressFilter, which is only added when it is non-empty. The
         * scan starts only if at least one filter was added, either the address filter or the
         * auto-detect filter.
         */
        private void autoConnectToAvailableDevices(List<UserGear> currentUserGear, boolean force) {

            /* Forget any remembered Atlas that is no longer in the user's gear list */
            findRememberedDevicesNotInUserGear(currentUserGear);

            // Read after forgetting, so addresses dropped by findRememberedDevicesNotInUserGear
            // are not scanned for.
            List<Device> rememberedDevices = getBaseDeviceManager().getRememberedDevices();

            AddressFilter addressFilter = new AddressFilter();
            AtlasDeviceFilter atlasDeviceFilter = new AtlasDeviceFilter();
            AtlasV2DeviceFilter atlasV2DeviceFilter = new AtlasV2DeviceFilter();
            // Matches either Atlas version; it is used only to sort remembered devices, not as a
            // scan filter.
            DeviceOrFilter atlasOrFilter = new DeviceOrFilter(atlasDeviceFilter, atlasV2DeviceFilter);
            AtlasFilterDiscoveryCallback.Builder atlasFilterDiscoveryCallbackBuilder = new AtlasFilterDiscoveryCallback.Builder();

            Set<String> atlasList = new HashSet<String>();
            Set<String> heartRateList = new HashSet<String>();

            // Sort the remembered devices into Atlas and heart rate addresses
            for (Device device : rememberedDevices) {
                // Anything that is not an Atlas, such as devices matched by FILTER_JBL or
                // FILTER_BTLE, ends up in the heart rate set.
                if (atlasOrFilter.isMatch(device)) {
                    atlasList.add(device.getAddress());
                } else {
                    heartRateList.add(device.getAddress());
                }
            }

            //Add addresses for all gear found in the user's gear list
            addUserGearAddresses(currentUserGear, atlasList);

            // The four checks cover both Atlas versions, so Atlas addresses are skipped when
            // either version is already connected or connecting.
            if (!isConnected(HwSensorEnum.ATLAS)
                    && !isConnecting(HwSensorEnum.ATLAS)
                    && !isConnected(HwSensorEnum.ATLAS_V2)
                    && !isConnecting(HwSensorEnum.ATLAS_V2)) {
                for (String atlasAddress : atlasList) {
                    DeviceLog.info("Will scan for Atlas device BDA: %s", atlasAddress);
                    addressFilter.addAddress(atlasAddress);
                }
            } else {
                DeviceLog.info("Will not scan for Atlas device, already connected or connecting");
            }

            // Heart rate addresses are skipped when any of HEART_RATE, UA_JBL or UA_HEARTRATE is
            // connected or connecting.
            if (!isHeartRateConnected() && !isHeartRateConnecting()) {
                for (String hrAddress : heartRateList) {
                    DeviceLog.info("Will scan for HR device BDA: %s", hrAddress);
                    addressFilter.addAddress(hrAddress);
                }
            } else {
                DeviceLog.info("Will not scan for HR device, already connected or connecting");
            }

            // When both sets were skipped the filter is empty, and an empty filter is not added.
            if (!addressFilter.isEmpty()) {
                atlasFilterDiscoveryCallbackBuilder.addFilterCallbackPair(addressFilter, new MyAutoConnectionDiscoveryCallback());
            }

            // Only the first run adds the Atlas V2 auto-detect pair; the flag is cleared here, so
            // later runs scan for addresses only.
            if (isFirstAutoDetect) {
                isFirstAutoDetect = false;
                // Kept in the field so that cancelAutoDetect can later disconnect the device it
                // finds.
                atlasAutoDetectCallback = new MyAtlasAutoDetectCallback(getBaseDeviceManager());
                // Auto-detect matches any Atlas V2 device, wrapped in a TimeoutFilter of 30000.
                DeviceFilter atlasV2Filter = new TimeoutFilter(new AtlasV2DeviceFilter(), 30000);
                atlasFilterDiscoveryCallbackBuilder.addFilterCallbackPair(atlasV2Filter, atlasAutoDetectCallback);
            }

            AtlasFilterDiscoveryCallback autoConnectionFilterCallback = atlasFilterDiscoveryCallbackBuilder.build();
            // With no address filter and auto-detect already used, there are zero filters and no
            // scan is started.
            if (autoConnectionFilterCallback.getDeviceFilters().length > 0) {
                MmfLogger.info(TAG + "- Scan will start with " + autoConnectionFilterCallback.getDeviceFilters().length + " filter(s)");
                autoDetectManager.startPrerecordAutoDetect(autoConnectionFilterCallback);
            }
        }

        /**
         * Adds the address of every non-retired user gear to the Atlas set, whatever the gear
         * type. A null or empty list adds nothing. Addresses that fail
         * BluetoothAdapter.checkBluetoothAddress, which requires 17 upper-case colon-separated hex
         * characters and rejects null, are dropped.
         */
        private void addUserGearAddresses(List<UserGear> currentUserGear, Set<String> atlasList) {
            if (currentUserGear == null || currentUserGear.isEmpty()) {
                return;
            }
            String deviceAddress;
            for (UserGear gear : currentUserGear) {
                if (!gear.isRetired()) {
                    deviceAddress = gear.getDeviceAddress();
                    if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                        atlasList.add(deviceAddress);
                    }
                }
            }
        }

        /**
         * Groups the three heart-rate-like wrapper types, so one call decides whether heart rate
         * addresses are scanned.
         */
        private boolean isHeartRateConnected() {
            return isConnected(HwSensorEnum.HEART_RATE) || isConnected(HwSensorEnum.UA_JBL) || isConnected(HwSensorEnum.UA_HEARTRATE);
        }

        private boolean isHeartRateConnecting() {
            return isConnecting(HwSensorEnum.HEART_RATE) || isConnecting(HwSensorEnum.UA_JBL) || isConnecting(HwSensorEnum.UA_HEARTRATE);
        }

        /**
         * An Atlas wrapper is kept only when some user gear has exactly its device address. With
         * an empty gear list none match, and every remembered Atlas device is forgotten.
         */
        private void findRememberedDevicesNotInUserGear(List<UserGear> currentUserGear) {

            /* Forget any remembered Atlas that is no longer in the user's gear list */
            List<Device> devicesToForget = new ArrayList<>();
            boolean gearFound;

            for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
                gearFound = false;
                MmfLogger.info("Trying to find device wrapper " + deviceWrapper.getDeviceAddress());

                for (UserGear gear : currentUserGear) {
                    // A wrapper whose device has a null address never matches, so it is always
                    // forgotten.
                    if (deviceWrapper.getDevice().getAddress() != null &&
                            deviceWrapper.getDevice().getAddress().equals(gear.getDeviceAddress())) {
                        MmfLogger.info("Gear Found " + gear.getDeviceAddress());
                        gearFound = true;
                    } else {
                        MmfLogger.info("Gear NOT Found " + gear.getDeviceAddress());
                    }
                }

                if (!gearFound) {
                    MmfLogger.info("Add Device to be deleted " + deviceWrapper.getDeviceAddress());
                    // Forgetting happens after the loop through forgetDevices, which disconnects a
                    // connected wrapper before the base manager forgets the device.
                    devicesToForget.add(deviceWrapper.getDevice());
                }
            }
            forgetDevices(devicesToForget);
        }

        private void forgetDevices(List<Device> devicesToForget) {
            for (Device device : devicesToForget) {
                forgetRememberedDevice(device);
            }
        }
    }

    /**
     * True if a remembered wrapper of either Atlas version reports that it is connected.
     */
    public boolean isAtlasConnected() {
        return (isConnected(HwSensorEnum.ATLAS) || isConnected(HwSensorEnum.ATLAS_V2));
    }

    /**
     * False without BLE support; otherwise checks the remembered wrappers of this type. Through
     * getRememberedDevices this also creates and caches wrappers for newly remembered devices.
     */
    public boolean isConnected(HwSensorEnum wrapperType) {
        if (systemFeatures.hasBleSupport()) {
            Map<String, DeviceWrapper> deviceWrapperMap = getRememberedDevices(wrapperType);
            for (DeviceWrapper deviceWrapper : deviceWrapperMap.values()) {
                if (deviceWrapper.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup and side effects as isConnected, checking isConnecting instead.
     */
    public boolean isConnecting(HwSensorEnum wrapperType) {
        if (systemFeatures.hasBleSupport()) {
            Map<String, DeviceWrapper> deviceWrapperMap = getRememberedDevices(wrapperType);
            for (DeviceWrapper deviceWrapper : deviceWrapperMap.values()) {
                if (deviceWrapper.isConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getAtlasMaleGearId() {
        return "253231";
    }

    /**
     * Returns the first Atlas wrapper, of either version, whose serial number equals the argument.
     * Wrappers without a serial are skipped, a null argument matches nothing, and map order
     * decides if two wrappers share a serial.
     */
    public AtlasDeviceWrapper getDeviceBySerialNumber(String serialNumber) {
        Map<String, AtlasDeviceWrapper> deviceWrapperMap = getRememberedAtlasDevices();
        for (AtlasDeviceWrapper deviceWrapper : deviceWrapperMap.values()) {
            String wrapperSerialNumber = deviceWrapper.getSerialNumber();
            if (wrapperSerialNumber != null
                    && wrapperSerialNumber.equals(serialNumber)) {
                return deviceWrapper;
            }
        }
        return null;
    }

    /**
     * Disconnects the Atlas wrapper for this address if it is connected, then forgets the device
     * in the base manager. Any exception from the wrapper step, including the case where no Atlas
     * wrapper exists for the address, is only logged, so forgetting still runs.
     */
    public void forgetRememberedDevice(Device device) {
        MmfLogger.debug(TAG + " forgetRememberedDevice deviceAddress = [" + device.getAddress() + "]");
        try {
            AtlasDeviceWrapper deviceWrapper = getRememberedAtlasDevice(device.getAddress());
            if (deviceWrapper.isConnected()) {
                deviceWrapper.disconnect();
            }
        } catch (Exception e) {
            MmfLogger.error(TAG + " Failed to delete device.");
        }
        try {
            // A database that is not ready is logged here instead of thrown, unlike in connect().
            getBaseDeviceManager().forgetDevice(device);
        } catch (DatabaseNotInitializedException e) {
            MmfLogger.error(TAG + " Failed to forget device due to database error");
        }
        // With a null type, getFilter gives no filter and the type check in getRememberedDevices
        // accepts every wrapper, so wrappers are refreshed for whatever the base manager still
        // returns.
        getRememberedDevices(null);
    }

    /**
     * Forgets every remembered device of any type, one at a time through forgetRememberedDevice.
     */
    public void forgetRememberedDevices() {
        List<Device> devices = getBaseDeviceManager().getRememberedDevices();
        for (Device device : devices) {
            forgetRememberedDevice(device);
        }
    }

    /**
     * Checks BLE support first, so the Atlas lookup is skipped on phones without it.
     */
    public boolean hasRememberedAtlasDevices() {
        return systemFeatures.hasBleSupport() && !getRememberedAtlasDevices().isEmpty();
    }

    /**
     * Merges remembered V1 and V2 Atlas wrappers keyed by address; V2 is added second and wins if
     * both share an address. The casts rely on wrappers of these two types being
     * AtlasDeviceWrapper instances.
     */
    public Map<String, AtlasDeviceWrapper> getRememberedAtlasDevices() {
        Map<String, AtlasDeviceWrapper> out = new HashMap<>();
        Map<String, DeviceWrapper> deviceWrapperMap = getRememberedDevices(HwSensorEnum.ATLAS);
        for (DeviceWrapper deviceWrapper : deviceWrapperMap.values()) {
            out.put(deviceWrapper.getDeviceAddress(), (AtlasDeviceWrapper) deviceWrapper);
        }

        deviceWrapperMap = getRememberedDevices(HwSensorEnum.ATLAS_V2);
        for (DeviceWrapper deviceWrapper : deviceWrapperMap.values()) {
            out.put(deviceWrapper.getDeviceAddress(), (AtlasDeviceWrapper) deviceWrapper);
        }

        return out;
    }

    /**
     * Cache of wrappers by device address, shared by all lookups, so repeated lookups return the
     * same wrapper object for an address.
     */
    private Map<String, DeviceWrapper> deviceWrapperMap;

    /**
     * Returns a map of IQ gear.
     *
     * @param wrapperType the type of IQ gear
     * @return map of gear keyed by BDA, or an empty map if BLE is not supported on the phone.
     */
    public Map<String, DeviceWrapper> getRememberedDevices(HwSensorEnum wrapperType) {
        // Local result map that shadows the cache field, which is why the cache is reached through
        // DeviceManagerWrapper.this below.
        Map<String, DeviceWrapper> deviceWrapperMap = new HashMap<>();
        if (systemFeatures.hasBleSupport()) {
            checkDeviceManager();

            // Null for any type getFilter has no branch for, including a null type.
            DeviceFilter deviceFilter = getFilter(wrapperType);

            List<Device> devices = getBaseDeviceManager().getRememberedDevices(deviceFilter);
            for (Device device : devices) {
                // A cached wrapper is reused and given the fresh Device. A new one is built from
                // the device's filters first, then from the requested type, and is initialised
                // with the base manager.
                DeviceWrapper deviceWrapper = DeviceManagerWrapper.this.deviceWrapperMap.get(device.getAddress());
                if (deviceWrapper == null) {
                    deviceWrapper = getDeviceWrapper(device, wrapperType);
                    if (deviceWrapper == null) {
                        MmfLogger.info(TAG + ": device type currently unsupported in DeviceManagerWrapper.");
                        // If no wrapper can be built for a device, the map collected so far is
                        // returned and the remaining devices are not looked at.
                        return deviceWrapperMap;
                    }
                    deviceWrapper.init(getBaseDeviceManager(), device);
                } else {
                    deviceWrapper.setDevice(device);
                }
                // Only wrappers of the requested type, or any wrapper when the type is null, are
                // returned and cached; a newly built wrapper of another type is neither returned
                // nor cached.
                if (deviceWrapper.getType() == wrapperType || wrapperType == null) {
                    deviceWrapperMap.put(device.getAddress(), deviceWrapper);
                    DeviceManagerWrapper.this.deviceWrapperMap.put(device.getAddress(), deviceWrapper);
                }
            }


        }
        return deviceWrapperMap;
    }

    /**
     * Maps a sensor type to its shared static filter; UA_HEARTRATE and HEART_RATE get different
     * filters although they use the same wrapper provider.
     */
    private DeviceFilter getFilter(HwSensorEnum wrapperType) {
        DeviceFilter deviceFilter = null;
        if (wrapperType == HwSensorEnum.ATLAS) {
            deviceFilter = FILTER_ATLAS;
        } else if (wrapperType == HwSensorEnum.ATLAS_V2) {
            deviceFilter = FILTER_ATLAS_V2;
        } else if (wrapperType == HwSensorEnum.UA_JBL) {
            deviceFilter = FILTER_JBL;
        } else if (wrapperType == HwSensorEnum.UA_HEARTRATE) {
            deviceFilter = FILTER_UA_HR;
        } else if (wrapperType == HwSensorEnum.HEART_RATE) {
            deviceFilter = FILTER_BTLE;
        }
        return deviceFilter;
    }

    private DeviceWrapper getDeviceWrapper(Device device, HwSensorEnum wrapperType) {
        DeviceWrapper deviceWrapper = getDeviceWrapperFromDevice(device);
        if (deviceWrapper == null) {
            deviceWrapper = getDeviceWrapperFromType(wrapperType);
        }
        return deviceWrapper;
    }

    /**
     * Filters are tried in order and the first match decides the wrapper, so a device matching
     * several filters gets the wrapper of the earliest one. FILTER_UA_HR and FILTER_BTLE both lead
     * to heartRateDeviceWrapperProvider, and the method returns null when no filter matches.
     */
    public DeviceWrapper getDeviceWrapperFromDevice(Device device) {
        DeviceWrapper deviceWrapper = null;
        if (FILTER_ATLAS.isMatch(device)) {
            deviceWrapper = atlasV1DeviceWrapperProvider.get();
        } else if (FILTER_ATLAS_V2.isMatch(device)) {
            deviceWrapper = atlasV2DeviceWrapperProvider.get();
        } else if (FILTER_JBL.isMatch(device)) {
            deviceWrapper = jblHeartRateDeviceWrapperProvider.get();
        } else if (FILTER_UA_HR.isMatch(device)) {
            deviceWrapper = heartRateDeviceWrapperProvider.get();
        } else if (FILTER_BTLE.isMatch(device)) {
            deviceWrapper = heartRateDeviceWrapperProvider.get();
        }
        // Only the device is set here; init is a separate step done by getRememberedDevices.
        if (deviceWrapper != null) {
            deviceWrapper.setDevice(device);
        }
        return deviceWrapper;
    }

    /**
     * Fallback used when no filter matched the device; any type without a branch here gives null.
     */
    private DeviceWrapper getDeviceWrapperFromType(HwSensorEnum wrapperType) {
        DeviceWrapper deviceWrapper = null;
        if (wrapperType == HwSensorEnum.ATLAS) {
            deviceWrapper = atlasV1DeviceWrapperProvider.get();
        } else if (wrapperType == HwSensorEnum.UA_JBL) {
            deviceWrapper = jblHeartRateDeviceWrapperProvider.get();
        } else if (wrapperType == HwSensorEnum.UA_HEARTRATE) {
            deviceWrapper = heartRateDeviceWrapperProvider.get();
        } else if (wrapperType == HwSensorEnum.HEART_RATE) {
            deviceWrapper = heartRateDeviceWrapperProvider.get();
        }
        return deviceWrapper;
    }

    /**
     * Requires a non-null serial number and returns the first remembered Atlas wrapper whose
     * serial equals it, or null if none does.
     */
    public AtlasDeviceWrapper getRememberedAtlasDeviceBySerialNumber(String serialNumber) {
        Precondition.isNotNull(serialNumber, "device serial number cannot be null.");

        for (DeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
            if (deviceWrapper.getSerialNumber().equals(serialNumber)) {
                return (AtlasDeviceWrapper) deviceWrapper;
            }
        }
        return null;
    }

    /**
     * Requires a non-null address; returns null when no remembered V1 or V2 wrapper has that
     * address.
     */
    public AtlasDeviceWrapper getRememberedAtlasDevice(String deviceAddress) {
        Precondition.isNotNull(deviceAddress, "device address cannot be null.");

        return getRememberedAtlasDevices().get(deviceAddress);
    }

    /**
     * Looks up one address among remembered wrappers of the given type, refreshing the cache on
     * the way; null when the address is absent or BLE is unsupported.
     */
    public DeviceWrapper getRememberedDevice(HwSensorEnum wrapperType, String deviceAddress) {
        Precondition.isNotNull(deviceAddress, "device address cannot be null.");

        return getRememberedDevices(wrapperType).get(deviceAddress);
    }

    /**
     * Either every remembered Atlas wrapper gets onStartWorkout, when a workout is recording and a
     * gear address is selected, or every one gets onStopWorkout; there is no mixed case.
     */
    public void updateAtlasRecordStatus() {
        /* Update the Atlas status based on recording status of phone */
        if (recordTimer.isRecordingWorkout() && isAtlasGearSelected()) {
            for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
                deviceWrapper.onStartWorkout();
            }
        } else {
            for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
                deviceWrapper.onStopWorkout();
            }
        }
    }

    /**
     * Forwards the change to each remembered Atlas wrapper.
     */
    public void onMeasurementSystemChanged() {
        for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
            deviceWrapper.onMeasurementSystemChanged();
        }

    }

    /**
     * Asks each remembered Atlas wrapper to import its workout file and counts the ones that
     * return true; for example, three wrappers of which two start a sync give 2.
     */
    public int importWorkoutFile() {

        int syncStartedCount = 0;
        for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
            if (deviceWrapper.importWorkoutFile()) {
                syncStartedCount++;
            }
        }
        DeviceLog.debug("Sync started for %s devices.", syncStartedCount);
        return syncStartedCount;
    }



    /**
     * Throws an unchecked exception only when the base manager is null, choosing the message by
     * whether BLE is supported.
     */
    private void checkDeviceManager() throws RuntimeException {
        if (baseDeviceManager == null) {
            if (!systemFeatures.hasBleSupport()) {
                throw new RuntimeException(TAG + " BLE unsupported for android 4.3 and below. " +
                        "code should check before calling.");
            } else {
                throw new RuntimeException(TAG + " DeviceManager init failed for unknown reason.");
            }
        }
    }

    /**
     * Returns the version of the selected gear
     *
     */
    public int getSelectedAtlasGearVersion() {

        // Resolves the selected gear's address to a version: 0 when there are no settings, no
        // address, or no remembered Atlas wrapper for it, and otherwise 1 or 2.
        GearSettings gearSettings = gearSettingsDao.getGearSetting();
        int atlasGearVersion = NOT_ATLAS_GEAR;

        if (gearSettings != null && gearSettings.getGearDeviceAddress() != null) {
            atlasGearVersion = getVersionOfAtlasDevice(gearSettings.getGearDeviceAddress());
        }

        return atlasGearVersion;
    }


    /**
     * This method returns if we have a selected Atlas gear
     *
     * @return True if we have a selected Atlas gear otherwise false.
     */
    public boolean isAtlasGearSelected() {
        // Any non-null device address counts as selected; this method does not check the address
        // against remembered Atlas devices.
        GearSettings gearSettings = gearSettingsDao.getGearSetting();

        if (gearSettings == null)
            return false;

        if (gearSettings.getGearDeviceAddress() == null)
            return false;

        return true;
    }


    /**
     * The version comes from the wrapper class: AtlasV1DeviceWrapper gives 1, AtlasV2DeviceWrapper
     * gives 2, and no wrapper or any other AtlasDeviceWrapper subtype gives 0.
     */
    public int getVersionOfAtlasDevice(String userGearDeviceAddress) {

        AtlasDeviceWrapper userAtlasDeviceWrapper = getRememberedAtlasDevice(userGearDeviceAddress);

        if (userAtlasDeviceWrapper != null) {
            if (userAtlasDeviceWrapper instanceof AtlasV1DeviceWrapper) {
                return ATLAS_VERSION_1;
            } else if (userAtlasDeviceWrapper instanceof AtlasV2DeviceWrapper) {
                return ATLAS_VERSION_2;
            }
        }

        return NOT_ATLAS_GEAR;
    }


    /**
     * Maps the platform bond state for SensorFoundBtleDevice; a bond still in progress counts as
     * NOT_PAIRED, and any unlisted value counts as UNKNOWN.
     */
    private BtleDescriptor.BluetoothState getState(BluetoothDevice bluetoothDevice){
        BtleDescriptor.BluetoothState state;
        switch(bluetoothDevice.getBondState()){
            case BluetoothDevice.BOND_NONE:
            case BluetoothDevice.BOND_BONDING:
                state = BtleDescriptor.BluetoothState.NOT_PAIRED;
                break;
            case BluetoothDevice.BOND_BONDED:
                state = BtleDescriptor.BluetoothState.PAIRED;
                break;
            default:
                state = BtleDescriptor.BluetoothState.UNKNOWN;
                break;
        }
        return state;
    }

    /**
     * Shared filter instances used both for type lookup in getFilter and for classifying devices
     * in getDeviceWrapperFromDevice; as static finals they exist before any instance uses them.
     */
    public static final DeviceFilter FILTER_ATLAS = new AtlasDeviceFilter();
    public static final DeviceFilter FILTER_ATLAS_V2 = new AtlasV2DeviceFilter();
    public static final DeviceFilter FILTER_JBL = new JblFilter();
    public static final DeviceFilter FILTER_UA_HR = new UAHeartRateFilter();
    public static final DeviceFilter FILTER_BTLE = new BtleFilter();

    /**
     * Needs both a connected remembered wrapper of a version and at least one connected device of
     * the matching class in the base manager. V1 is checked before V2, the first listed device is
     * returned, and null is returned otherwise.
     */
    public Device getConnectedAtlas() {
        if (isConnected(HwSensorEnum.ATLAS) && getBaseDeviceManager().getConnectedDevices(AtlasDevice.class).size() > 0) {
           return getBaseDeviceManager().getConnectedDevices(AtlasDevice.class).get(0);
        } else if (isConnected(HwSensorEnum.ATLAS_V2) && getBaseDeviceManager().getConnectedDevices(AtlasV2Device.class).size() > 0) {
            return getBaseDeviceManager().getConnectedDevices(AtlasV2Device.class).get(0);
        } else {
            return null;
        }
    }

    /**
     * Fetches the user's gear and, for the first entry whose serial number equals the connected
     * device's, copies its gear id, user gear id, thumbnail URL and device address into the stored
     * gear settings and saves them. Returns false when the fetch fails, the device has no serial
     * number, or no gear matches.
     */
    public Boolean saveGearSettings(Device connectedAtlas) {
        EntityList<UserGear> currentUserGear = null;
        try {
            currentUserGear = gearManager.fetchUserGear(UserGearListRef.getBuilder()
                    .setUser(userManager.getCurrentUserRef())
                    .build());
        } catch (UaException e) {
            MmfLogger.error(TAG + " Error encountered trying to retrieve current userGear", e);
        }

        if (currentUserGear != null) {
            for (UserGear userGear : currentUserGear.getAll()) {
                if (connectedAtlas.getSerialNumber() != null
                        && connectedAtlas.getSerialNumber().equals(userGear.getSerialNumber())) {
                    GearSettings gearSettings = gearSettingsDao.getGearSetting();
                    gearSettings.setGearId(userGear.getGear().getRef().getId());
                    gearSettings.setUserGearId(userGear.getRef().getId());
                    gearSettings.setGearThumbnailUrl(userGear.getGear().getThumbnailUrl());
                    gearSettings.setGearDeviceAddress(userGear.getDeviceAddress());
                    gearSettingsDao.save(gearSettings);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops auto-detect results from being reported; a device that is found, or whose lookup
     * succeeds, while this is off is disconnected.
     */
    public void unregisterAutoDetect() {
        this.isListeningForAutoDetect = false;
    }

    public void registerAutoDetect() {
        this.isListeningForAutoDetect = true;
    }

    /**
     * Disconnects the device auto-detect found, if any; before the first auto-connect run there is
     * no callback and this does nothing.
     */
    public void cancelAutoDetect() {
        if (atlasAutoDetectCallback != null) {
            atlasAutoDetectCallback.disconnectAutoDetectDevice();
        }
    }

    /**
     * Without BLE support the builder gets no provider, analytics callbacks or modules before
     * build.
     */
    protected void createDeviceManager() {
        DeviceManager.Builder deviceManagerBuilder = new DeviceManager.Builder(appContext);
        boolean bleSupported = systemFeatures.hasBleSupport();

        if (bleSupported) {

            com.ua.dalnelia.Provider provider = new com.ua.dalnelia.Provider(appContext);
            deviceManagerBuilder.setProvider(provider);
            deviceManagerBuilder.setClientEventsCallbacks(deviceManagerAnalyticsWrapper);
            deviceManagerBuilder.addModule(new AtlasModule(appContext));
            deviceManagerBuilder.addModule(new AtlasV2Module(appContext));
            deviceManagerBuilder.addModule(new JblModule(appContext));
            deviceManagerBuilder.addModule(new BleModule(appContext));

        }

        baseDeviceManager = deviceManagerBuilder.build();

        // Registers this object's @Subscribe handler; the null check in getBaseDeviceManager means
        // this runs once per built manager.
        eventBus.register(this);
        MmfLogger.debug(TAG + " onDeviceManagerInitialized baseDeviceManager=" + baseDeviceManager);
    }

    /**
     * Bluetooth turning off stops discovery and cancels the targeted Atlas callback; every other
     * state is ignored.
     */
    @Subscribe
    public void onBluetoothStateChangedEvent(BluetoothStateChangedEvent event) {
        if (event.getState() == BluetoothAdapter.STATE_OFF) {
            stopDeviceScan();
        }
    }

    /**
     * Handles the results of a targeted Atlas scan when it stops and picks at most one: the result
     * with the requested address, the only result, or the first of several when its RSSI gap to
     * the second exceeds SCAN_MULTIPLE_RSSI_DELTA. Failures are tracked in analytics and posted as
     * DeviceDiscoveryFailedEvent, with 1 for no discovery and 2 for multiple discoveries.
     */
    private class MyAtlasDiscoveryCallback extends AtlasDiscoveryCallback {

        /**
         * Handed to the discovery library through getRssiThreshold.
         */
        private static final int RSSI_THRESHOLD = -95;
        /**
         * Set by cancel or finish; a stop event arriving after that is ignored.
         */
        private boolean cancelled;
        private String deviceAddress;
        private boolean autoConnect;

        public MyAtlasDiscoveryCallback(String deviceAddress, boolean autoConnect) {
            this.deviceAddress = deviceAddress;
            this.autoConnect = autoConnect;
        }

        @Override
        public void onScanStarted() {
            MmfLogger.debug(TAG + " onScanStarted");
        }

        @Override
        public void onAtlasScanStopped(List<DiscoveryResult> results) {
            MmfLogger.debug(TAG + " onAtlasScanStopped results.size = [" + results.size() + "]");

            // A replaced or stopped scan must not post events or connect. Finish is also skipped,
            // so the outer field, which may already hold a newer callback, is left alone.
            if (cancelled) {
                MmfLogger.warn(TAG + "onAtlasScanStopped but was cancelled. Abort.");
            } else {
                DiscoveryResult bestDiscoveryResult = null;
                // With a requested address only an exact match counts; other results are ignored
                // however strong they are.
                if (deviceAddress != null) {

                    for (DiscoveryResult discoveryResult : results) {
                        if (deviceAddress.equals(discoveryResult.getDevice().getAddress())) {
                            bestDiscoveryResult = discoveryResult;
                            break;
                        }
                    }

                    if (bestDiscoveryResult == null) {
                        MmfLogger.info(TAG + " scan failed NO_DISCOVERY");
                        analytics.trackAtlasScanResult("NO_DISCOVERY");
                        eventBus.post(new DeviceDiscoveryFailedEvent(1));
                    }

                } else if (results.size() == 1) {
                    bestDiscoveryResult = results.get(0);

                } else if (results.size() > 1) {
                    DiscoveryResult discoveryResult0 = results.get(0);
                    DiscoveryResult discoveryResult1 = results.get(1);

                    // The absolute value makes the order of the two readings irrelevant; for
                    // example, -62 and -90 give 28, which is above 20, so the first result is
                    // taken.
                    int rssiDelta = Math.abs(discoveryResult1.getRssi() - discoveryResult0.getRssi());
                    if (rssiDelta > SCAN_MULTIPLE_RSSI_DELTA) {
                        bestDiscoveryResult = discoveryResult0;
                    } else {
                        MmfLogger.info(TAG + " scan failed MULTIPLE_DISCOVERIES.  rssiDelta=" + rssiDelta);
                        analytics.trackAtlasScanResult("MULTIPLE_DISCOVERIES");
                        eventBus.post(new DeviceDiscoveryFailedEvent(2));
                    }
                } else {
                    MmfLogger.info(TAG + " scan failed NO_DISCOVERY");
                    analytics.trackAtlasScanResult("NO_DISCOVERY");
                    eventBus.post(new DeviceDiscoveryFailedEvent(1));
                }

                if (bestDiscoveryResult != null) {

                    MmfLogger.info(String.format(TAG + " scan success. address=%s name=%s rssi=%s class=%s",
                            bestDiscoveryResult.getDevice().getAddress(),
                            bestDiscoveryResult.getDevice().getName(),
                            bestDiscoveryResult.getRssi(),
                            bestDiscoveryResult.getDevice().getClass().getSimpleName()));

                    analytics.trackAtlasScanResult("SUCCESS");

                    // Connecting happens before DeviceDiscoveredEvent is posted, and the device is
                    // treated as HwSensorEnum.ATLAS here.
                    if (autoConnect) {
                        connect(HwSensorEnum.ATLAS, bestDiscoveryResult.getDevice());
                    }

                    eventBus.post(new DeviceDiscoveredEvent(bestDiscoveryResult));
                }

                // Runs after success and failure alike, marking this callback cancelled and
                // clearing the outer field.
                finish();
            }
        }

        @Override
        public void onScanFailed(ScanFailure failure) {
            MmfLogger.debug(TAG + " onScanFailed failure = [" + failure + "]");
            finish();
        }

        @Override
        public int getRssiThreshold() {
            return RSSI_THRESHOLD;
        }

        private void finish() {
            cancel();
            atlasDiscoveryCallback = null;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * General scan callback that posts a SensorFoundBtleDevice for each discovered device and a
     * SensorBluetoothScanFinishEvent when the scan stops; deviceMap keeps the latest result per
     * address.
     */
    private class MyDeviceDiscoveryCallback implements DiscoveryCallback {

        private HashMap<String, DiscoveryResult> deviceMap = new HashMap<>();

        @Override
        public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
            deviceMap.put(discoveryResult.getDevice().getAddress(), discoveryResult);
            // Copies the device, the platform device, the name and the bond-derived pairing state
            // into the descriptor, which is then posted asynchronously.
            BtleDescriptor descriptor = new BtleDescriptor();
            descriptor.setDevice(discoveryResult.getDevice());
            descriptor.setBluetoothDevice(discoveryResult.getDevice().getBluetoothDevice());
            descriptor.setName(discoveryResult.getDevice().getName());
            descriptor.setState(getState(discoveryResult.getDevice().getBluetoothDevice()));
            eventBus.postAsync(new SensorFoundBtleDevice(descriptor));
        }

        @Override
        public void onDeviceUpdated(DiscoveryResult discoveryResult) {
            // Updates only refresh the stored result; no event is posted for them.
            String address = discoveryResult.getDevice().getAddress();
            deviceMap.put(address, discoveryResult);
        }

        @Override
        public void onScanStarted() {
            MmfLogger.debug(TAG + " onScanStarted");
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
            MmfLogger.debug(TAG + " onScanFailed failure = [" + scanFailure + "]");
        }

        @Override
        public void onScanStopped() {
            MmfLogger.debug(TAG + " onScanStopped");
            eventBus.postAsync(new SensorBluetoothScanFinishEvent());
        }

        /**
         * Only clears the outer reference; the callback itself keeps receiving scan events.
         */
        public void cancel() {
            deviceDiscoveryCallback = null;
        }
    }


    /**
     * Auto-connection {@link DiscoveryCallback} that attempts to connect to discovered Devices
     * of the following types: Heart Rate, UA JBL, and Atlas.
     */
    private class MyAutoConnectionDiscoveryCallback implements DiscoveryCallback {

        @Override
        public void onScanStarted() {
            MmfLogger.debug(TAG + "Scanning for Nearby Remembered Devices");
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
            MmfLogger.debug(TAG + "Scan for Nearby Remembered Devices Failed " + scanFailure.toString());
        }

        @Override
        public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
            // A wrapper is built from the device's filters only, to learn its type and state.
            // connect() then remembers the device and works on the cached wrapper for that type
            // and address.
            if (discoveryResult.getDevice() != null) {

                DeviceWrapper deviceWrapper =  getDeviceWrapperFromDevice(discoveryResult.getDevice());
                if (deviceWrapper == null) {
                    DeviceLog.error("Wrapper was NULL: Name: " + discoveryResult.getDevice().getName() + " Address: " + discoveryResult.getDevice().getAddress());
                } else {
                    HwSensorEnum type = deviceWrapper.getType();
                    // Skips devices whose freshly built wrapper already reports connected or
                    // connecting.
                    if (!deviceWrapper.isConnected() && !deviceWrapper.isConnecting()) {
                        logForDeviceType(type, deviceWrapper.getDeviceAddress());
                        connect(type, deviceWrapper.getDevice());
                    }
                }
            }
        }

        @Override
        public void onDeviceUpdated(DiscoveryResult discoveryResult) {
        }

        @Override
        public void onScanStopped() {
            MmfLogger.debug(TAG + "Stopped Scanning for Nearby Remembered Devices");
        }

        /**
         * Log label only; HEART_RATE and any other unlisted type print as Other.
         */
        private void logForDeviceType(HwSensorEnum type, String address) {
            String typeName;
            switch (type) {
                case ATLAS:
                    typeName = "Atlas";
                    break;
                case ATLAS_V2:
                    typeName = "Atlas V2";
                    break;
                case UA_JBL:
                    typeName = "UA JBL";
                    break;
                case UA_HEARTRATE:
                    typeName = "UA HR";
                    break;
                default:
                    typeName = "Other";
                    break;
            }

            DeviceLog.info("Found %s device BDA: %s attempting connection", typeName, address);

        }
    }

    public boolean shouldConnectToDevices() {
        return shouldConnectToDevices;
    }

    public void setShouldConnectToDevices(boolean shouldConnectToDevices) {
        this.shouldConnectToDevices = shouldConnectToDevices;
    }

    /**
     * Same as autoConnectToAvailableDevices(false), so it is ignored while a task is running.
     */
    public void connectToAllDevices() {
        autoConnectToAvailableDevices(false);
    }

    public void setConnectStrategyForAll(ConnectStrategy connectStrategy) {
        // if we loop thru all wrappers, we need to keep track of the strategy in case there are new
        // wrappers that get initialized
        this.connectStrategy = connectStrategy;
        // if we do have wrappers mapped, go ahead and loop over them and set it now
        if (deviceWrapperMap != null) {
            for (DeviceWrapper wrapper : deviceWrapperMap.values()) {
                wrapper.setConnectStrategy(connectStrategy);
            }
        }
    }

    public boolean isUpdatingFirmware() {
        return isUpdatingFirmware;
    }

    public void setIsUpdatingFirmware(boolean isUpdatingFirmware) {
        this.isUpdatingFirmware = isUpdatingFirmware;
    }

    /**
     * Auto-detect callback that also serves as the gear lookup callback. A found BLE device is
     * looked up with AtlasGearLookupTask, and the outcome is posted as AtlasAutoDetectEvent, true
     * on success and false otherwise. The found device is disconnected through the auto-detect
     * manager when isListeningForAutoDetect is off or the lookup fails.
     */
    private class MyAtlasAutoDetectCallback extends AtlasAutoDetectCallback implements AtlasLookupCallback {
        /**
         * Last device reported by onDeviceFound; the lookup callbacks log its address, and the
         * disconnect step needs it.
         */
        private BleDevice bleDevice;
        private DeviceManager deviceManager;

        MyAtlasAutoDetectCallback(DeviceManager baseDeviceManager) {
            super(baseDeviceManager);
            deviceManager = baseDeviceManager;
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            MmfLogger.info(TAG + "- AutoDetect found device: " + device.getAddress());
            bleDevice = device;
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe",
                    "auto_detect_success",
                    "entry_point",
                    "pre_record",
                    true);
            // The flag is read at this moment; if it is turned off later, onSuccess checks it
            // again.
            if (isListeningForAutoDetect) {
                MmfLogger.info(TAG + "- AutoDetect gear lookup start for: " + device.getAddress());
                // Passes this object as the lookup callback, so onSuccess or onFailure follows.
                new AtlasGearLookupTask(deviceManager, this).execute(device);
            } else {
                MmfLogger.info(TAG + "- No listeners for AutoDetect, device will disconnect: " + device.getAddress());
                disconnectAutoDetectDevice();
            }

        }

        @Override
        public void onDeviceNotFound() {
            MmfLogger.info(TAG + "- AutoDetect device not found");
            // No device is held here, so nothing is disconnected; only a false result event is
            // posted.
            eventBus.postAsync(new AtlasAutoDetectEvent(false));
        }

        @Override
        public void onSuccess() {
            if (isListeningForAutoDetect) {
                MmfLogger.info(TAG + "- AutoDetect gear lookup success, posting event for: " + bleDevice.getAddress());
                eventBus.postAsync(new AtlasAutoDetectEvent(true));
            } else {
                MmfLogger.info(TAG + "- AutoDetect gear lookup success but no listeners for event, device will disconnect: " + bleDevice.getAddress());
                disconnectAutoDetectDevice();
            }
        }

        @Override
        public void onFailure(Exception e) {
            MmfLogger.info(TAG + "- AutoDetect gear lookup failure for: " + bleDevice.getAddress() + ". Error: " + e.getMessage());
            eventBus.postAsync(new AtlasAutoDetectEvent(false));
            // Failure always disconnects, whatever the listening flag says.
            disconnectAutoDetectDevice();
        }

        /**
         * Package-private so that cancelAutoDetect can call it; it does nothing until a device has
         * been found.
         */
        void disconnectAutoDetectDevice() {
            if (bleDevice != null) {
                MmfLogger.info(TAG + "- AutoDetect disconnect called");
                autoDetectManager.resetAndDisconnectDevice(bleDevice);
            }
        }
    }
}
