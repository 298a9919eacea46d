/*
 * Keeps an in-memory catalogue of connected-shoe records keyed by Bluetooth device address, builds
 * those records from user gear data, and answers the shoe UI's requests through the
 * AtlasShoeManager interface. Records enter the map from pair events, explicit add and update
 * calls, and the retire task, and they are refreshed by firmware-read events; connection events
 * are looked up in the same map and passed on. The map and the registered callbacks are shared
 * state: most mutators are synchronized, while the bus handlers read the map without the lock and
 * rely on it being a ConcurrentHashMap. Retiring a shoe runs a background task that updates the
 * gear record, clears matching gear settings, rebuilds the shoe and forgets the remembered device.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.FirmwareReadEvent;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeConnectionCallbacks;
import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.control.shoehome.AtlasShoeReactivateCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeRetrievalCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeUpdateCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AtlasShoeManagerImpl implements AtlasShoeManager {

    /**
     * Prefix for log lines and exception messages, so errors can be traced to this manager.
     */
    private static final String TAG = AtlasShoeManagerImpl.class.getSimpleName();

    private static final String DEFAULT_HUMAN_READABLE_COLOR = "Default Color";
    private static final String DEFAULT_SIZE = "Default Size";
    private static final int DEFAULT_MODEL = 0;
    private static final int DEFAULT_COLOR = 0;
    private static final List<String> DEFAULT_LIST = Collections.emptyList();

    @Inject
    SelectedGearManager selectedGearManager;

    @Inject
    GearManager gearManager;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    UserManager userManager;

    @Inject
    GearSettingsDao gearSettingsDao;

    @Inject
    SystemFeatures systemFeatures;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Keyed by device address, so a later put for the same address replaces the earlier record;
     * stays null until the first add or update creates it.
     */
    Map<String, AtlasShoe> atlasShoeMap;
    /**
     * Only one connection listener is held; registering another replaces it.
     */
    private AtlasShoeConnectionCallbacks atlasShoeConnectionCallbacks;
    /**
     * Set by getAtlasShoes(callback) and then notified by updateAtlasShoe(shoe) and
     * onFirmwareRead, so updates reach only the most recent caller.
     */
    private AtlasShoeRetrievalCallback atlasShoeRetrievalCallback;
    /**
     * Non-null while a retire task is in flight; it is cleared in the task's onFinally.
     */
    private AtlasShoeRetireTask atlasShoeRetireTask;
    /**
     * Written by the retire task when it loads settings to see whether the retired gear is the one
     * currently selected.
     */
    private GearSettings gearSettings;

    /**
     * Gates only the invalid-gear error logs in the two createAtlasShoe overloads; other error
     * logs are always written.
     */
    private boolean shouldLog = true;

    void setShouldLog(boolean shouldLog) {
        this.shouldLog = shouldLog;
    }

    @Inject
    AtlasShoeManagerImpl(EventBus eventBus) {
        // Registering makes the @Subscribe methods below receive bus events, which the bus
        // delivers asynchronously, so those handlers can run on other threads.
        eventBus.registerAsync(this);
    }

    public AtlasShoe createAtlasShoe(final UserGear userGear) {
        if (isNotValidUserGear(userGear)) {
            if (shouldLog) {
                MmfLogger.error("Cannot create AtlasShoe from null userGear");
            }
            return null;
        }

        // The wrapper may be null when the address was never remembered; the overload then takes
        // the serial number from the user gear instead.
        AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(userGear.getDeviceAddress());
        return createAtlasShoe(userGear, deviceWrapper);
    }

    /**
     * Checks if the given {@link UserGear} is null or missing fields that would make it invalid
     *
     * @param userGear The {@link UserGear} to check for validity
     * @return If the provided {@link UserGear} is not valid
     */
    private boolean isNotValidUserGear(UserGear userGear) {
        // A gear record without an address cannot be keyed in the map, so it is treated the same
        // as a null record.
        return userGear == null || userGear.getDeviceAddress() == null || userGear.getDeviceAddress().isEmpty();
    }

    public AtlasShoe createAtlasShoe(final UserGear userGear, AtlasDeviceWrapper atlasDeviceWrapper) {
        if (isNotValidUserGear(userGear)) {
            if (shouldLog) {
                MmfLogger.error("Cannot create AtlasShoe from null user gear");
            }
            return null;
        }

        final Gear gear = userGear.getGear();

        // Only a log line; gear may be null here, so every gear read is guarded.
        MmfLogger.info(
                "User Gear Name: " + userGear.getName() +
                "Gear Style ID: " + ((gear != null && gear.getStyleId() != null)
                        ? gear.getStyleId()
                        : "No Style " + "Tilted URL: " + ((gear != null && gear.getTiltedPhotoUrl() != null)
                        ? userGear.getGear().getTiltedPhotoUrl()
                        : "No URL")));

        final List<String> shoeHomeImages = new ArrayList<>();
        // Holds exactly one entry, an empty string when gear is missing; if gear exists but has no
        // tilted photo URL, that entry is null.
        shoeHomeImages.add((gear != null) ? gear.getTiltedPhotoUrl() : "");

        AtlasShoe atlasShoe = new AtlasShoe();

        // A known device supplies both the device handle and its serial number; without one the
        // shoe keeps no device, which later makes checkFirmwareUpdate return false.
        if (atlasDeviceWrapper != null) {
            Device atlasDevice = atlasDeviceWrapper.getDevice();
            atlasShoe.setDevice(atlasDevice);
            atlasShoe.setSerialNumber(atlasDevice.getSerialNumber());
        } else {
            atlasShoe.setSerialNumber(userGear.getSerialNumber());
        }
        atlasShoe.setName(userGear.getName());
        atlasShoe.setDeviceAddress(userGear.getDeviceAddress());
        // The user gear ID is what the retire task later uses to find the gear record again.
        atlasShoe.setUserGearId(userGear.getRef().getId());

        // A null retired flag counts as active.
        atlasShoe.setRetired((userGear.isRetired() == null ? false : userGear.isRetired()));

        LocalDate purchaseDate = userGear.getPurchaseDate();
        // Paired date comes from the purchase date and is what MyAtlasShoeDateComparator sorts on.
        Calendar calendar = new GregorianCalendar(purchaseDate.getYear(), purchaseDate.getMonth(), purchaseDate.getDayOfMonth());
        atlasShoe.setPairedDate(calendar.getTime());

        atlasShoe.setImageUrls(shoeHomeImages);

        atlasShoe.setColorWay((gear != null) ? gear.getColor() : "");
        atlasShoe.setHumanReadableColorWay((gear != null) ? gear.getColor() : "");

        atlasShoe.setHumanReadableModelName((gear != null) ? gear.getModel() : "");

        atlasShoe.setSize(userGear.getSize());

        // Last sync is stamped with the time the record is built, not a time read from the gear.
        atlasShoe.setLastSyncDate(new Date());
        atlasShoe.setFirmwareVersion(userGear.getFirmwareVersion());
        // Total steps are narrowed with intValue, and missing counts become 0.
        atlasShoe.setSteps((userGear.getTotalSteps() != null) ? (userGear.getTotalSteps().intValue()) : 0);
        atlasShoe.setWorkoutDistance((userGear.getCurrentDistance() == null) ? 0 : (userGear.getCurrentDistance()));
        // Must run after setDevice and setFirmwareVersion, because checkFirmwareUpdate reads both
        // and returns false if either is missing.
        atlasShoe.setHasFirmwareUpdate(checkFirmwareUpdate(atlasShoe));
        atlasShoe.setTotalDistance((userGear.getTotalDistance() != null) ? (userGear.getTotalDistance()) : 0);

        return atlasShoe;
    }

    /**
     * Stores the record silently; unlike updateAtlasShoe(shoe) it does not notify the retrieval
     * callback.
     */
    public synchronized void addAtlasShoe(AtlasShoe atlasShoe) {
        if (!isMapCreated()) {
            createMap();
        }

        // Invalid shoes are dropped without error, which also keeps null keys out of the
        // ConcurrentHashMap, a map that rejects them.
        if (isValidShoe(atlasShoe)) {
            atlasShoeMap.put(atlasShoe.getDeviceAddress(), atlasShoe);
        }
    }

    /**
     * Same storage as addAtlasShoe, and also pushes the changed shoe to the last retrieval
     * callback.
     */
    public synchronized void updateAtlasShoe(AtlasShoe atlasShoe) {
        if (!isMapCreated()) {
            createMap();
        }

        if (isValidShoe(atlasShoe)) {
            atlasShoeMap.put(atlasShoe.getDeviceAddress(), atlasShoe);
            if (atlasShoeRetrievalCallback != null) {
                atlasShoeRetrievalCallback.onAtlasShoesUpdated(atlasShoe);
            }
        }
    }

    /**
     * Checks if the atlasShoeMap has been created.
     *
     * @return True if map has been created
     */
    private synchronized boolean isMapCreated() {
        return atlasShoeMap != null;
    }

    /**
     * Creates the atlasShoeMap and synchronizes it for thread safety
     */
    private synchronized void createMap() {
        atlasShoeMap = new ConcurrentHashMap<>();
    }

    /**
     * Checks if the provided AtlasShoe is a valid shoe instance.
     *
     * @param atlasShoe The AtlasShoe object to be checked
     * @return True if atlasShoe is not null and has a valid device address
     */
    boolean isValidShoe(AtlasShoe atlasShoe) {
        // Utils.isEmpty rejects the address as the map key when it is missing or empty.
        return atlasShoe != null && !Utils.isEmpty(atlasShoe.getDeviceAddress());
    }

    public synchronized void addAtlasShoes(List<AtlasShoe> atlasShoeList) {
        // A null or empty list does nothing and does not create the map.
        if (atlasShoeList != null && !atlasShoeList.isEmpty()) {
            if (!isMapCreated()) {
                createMap();
            }

            for (AtlasShoe shoe : atlasShoeList) {
                if (isValidShoe(shoe)) {
                    atlasShoeMap.put(shoe.getDeviceAddress(), shoe);
                }
            }
        }
    }

    /**
     * Removal is by address, so any record stored under the same address goes, even if it is a
     * different object.
     */
    public synchronized void removeAtlasShoe(AtlasShoe atlasShoe) {
        if (atlasShoe != null && isMapCreated()) {
            atlasShoeMap.remove(atlasShoe.getDeviceAddress());
        }
    }

    @Override
    public synchronized void getAtlasShoes(AtlasShoeRetrievalCallback atlasShoeRetrievalCallback) {
        if (atlasShoeRetrievalCallback == null) {
            MmfLogger.error(TAG + " AtlasShoeRetrievalCallback in null");
        } else {
            UserGear selectedUserGear = selectedGearManager.getFirstConnectedUserGear();
            List<AtlasShoe> shoeList = getAtlasShoes();
            AtlasShoe selectedShoe = null;
            if (selectedUserGear != null && isMapCreated()) {
                // Stays null when nothing is connected, the map is absent, or the connected gear's
                // address has no record.
                selectedShoe = atlasShoeMap.get(selectedUserGear.getDeviceAddress());
            }
            // Stored so later updates and firmware reads can notify this caller.
            this.atlasShoeRetrievalCallback = atlasShoeRetrievalCallback;

            // Metric is shown for any measurement system other than IMPERIAL.
            boolean showMetric = userManager.getCurrentUser().getDisplayMeasurementSystem() != MeasurementSystem.IMPERIAL;
            if (atlasShoeRetrievalCallback != null) {
                atlasShoeRetrievalCallback.onAtlasShoesRetrieved(shoeList, selectedShoe, showMetric);
            }
        }
    }

    @Override
    public synchronized List<AtlasShoe> getAtlasShoes() {
        List<AtlasShoe> shoeList;

        if (!isMapCreated()) {
            shoeList = Collections.emptyList();
        } else {
            shoeList = new ArrayList<>(atlasShoeMap.values());
            Collections.sort(shoeList, new MyAtlasShoeDateComparator());
        }

        return shoeList;
    }

    @Override
    public void registerAtlasShoeConnectionCallbacks(
            AtlasShoeConnectionCallbacks atlasShoeConnectionCallbacks) {
        this.atlasShoeConnectionCallbacks = atlasShoeConnectionCallbacks;
    }

    @Override
    public void unregisterAtlasShoeConnectionCallbacks(AtlasShoeConnectionCallbacks atlasShoeConnectionCallbacks) {
        // Clears the slot only if the argument equals the current listener, so a stale unregister
        // cannot remove a newer one; the argument must be non-null since equals is called on it.
        if (atlasShoeConnectionCallbacks.equals(this.atlasShoeConnectionCallbacks)) {
            this.atlasShoeConnectionCallbacks = null;
        }
    }

    @Subscribe
    public void onStatusChanged(DeviceStateConnectionChangedEvent deviceStateConnectionChangedEvent) {
        // Events are ignored until both a listener and the map exist; the map is read here without
        // the instance lock.
        if (atlasShoeConnectionCallbacks == null || deviceStateConnectionChangedEvent == null || deviceStateConnectionChangedEvent.getDeviceAddress() == null
                || atlasShoeMap == null) {
            return;
        }

        int status = deviceStateConnectionChangedEvent.getStatus();
        AtlasShoe atlasShoe = atlasShoeMap.get(deviceStateConnectionChangedEvent.getDeviceAddress());
        if (atlasShoe != null) {
            atlasShoeConnectionCallbacks.onShoeConnectionChanged(atlasShoe, status);
        } else {
            MmfLogger.error(TAG + " Shoe manager received connection event of non atlas device.");
        }
    }

    @Subscribe
    public void onPairEventChanged(AtlasPairEvent atlasPairEvent) {
        // createAtlasShoe returns null for invalid gear, and addAtlasShoe then ignores it through
        // isValidShoe.
        AtlasShoe atlasShoe = createAtlasShoe(atlasPairEvent.getUserGear());
        addAtlasShoe(atlasShoe);
    }

    @Subscribe
    public void onFirmwareRead(FirmwareReadEvent firmwareReadEvent) {
        // A firmware read that comes before any shoe is stored is logged and dropped.
        if (atlasShoeMap == null) {
            DeviceLog.error(TAG + ": Firmware read ignored, atlasShoeMap is null");
            return;
        }

        AtlasShoe atlasShoe = atlasShoeMap.get(firmwareReadEvent.getDeviceWrapper().getDeviceAddress());
        if (atlasShoe == null) {
            MmfLogger.error(TAG + "- onFirmwareRead: unable to find device address in atlasShoeMap");
            return;
        }

        // The stored record is changed in place, and the update flag is recomputed because it
        // depends on the new firmware version.
        atlasShoe.setFirmwareVersion(firmwareReadEvent.getFirmware());
        atlasShoe.setHasFirmwareUpdate(checkFirmwareUpdate(atlasShoe));

        // Update the shoe in the map
        atlasShoeMap.put(atlasShoe.getDeviceAddress(), atlasShoe);
        if (atlasShoeRetrievalCallback != null) {
            atlasShoeRetrievalCallback.onAtlasShoesUpdated(atlasShoe);
        }
    }

    @Override
    public synchronized void updateAtlasShoe(AtlasShoe atlasShoe, AtlasShoeUpdateCallback atlasShoeUpdateCallback) {
        // Invalid input is reported through the callback as an IllegalArgumentException with a
        // null shoe instead of being thrown.
        if (!isValidShoe(atlasShoe)) {
            if (atlasShoeUpdateCallback != null) {
                atlasShoeUpdateCallback.onAtlasShoeUpdated(null,
                        new IllegalArgumentException(TAG + "- Cannot update invalid AtlasShoe"));
            }
            return;
        }

        // Goes through addAtlasShoe, so the retrieval callback is not notified here; only this
        // callback gets the result.
        addAtlasShoe(atlasShoe);
        if (atlasShoeUpdateCallback != null) {
            atlasShoeUpdateCallback.onAtlasShoeUpdated(atlasShoe, null);
        }
    }

    @Override
    public void retireAtlasShoe(AtlasShoe atlasShoe, final AtlasShoeUpdateCallback atlasShoeUpdateCallback) {
        if (!isValidShoe(atlasShoe)) {
            if (atlasShoeUpdateCallback != null) {
                atlasShoeUpdateCallback.onAtlasShoeUpdated(null,
                        new IllegalArgumentException(TAG + "- Cannot retire invalid AtlasShoe"));
            }
            return;
        }

        try {
            // Makes sure the shoe has a device, so the task can later forget the remembered
            // device; a device-type failure is reported to the callback.
            checkForAtlasDevice(atlasShoe);
        } catch (DeviceTypeNotSupportedException e) {
            atlasShoeUpdateCallback.onAtlasShoeRetired(null, e);
        }
        // Only one retire can run at a time; a call made while a task is in flight starts nothing
        // and gets no callback.
        if (atlasShoeRetireTask == null) {
            atlasShoeRetireTask = new AtlasShoeRetireTask(atlasShoe, atlasShoeUpdateCallback);
            atlasShoeRetireTask.execute();
        }
    }

    @Override
    public void reactivateAtlasShoe(AtlasShoe atlasShoe, final AtlasShoeReactivateCallback atlasShoeReactivateCallback) {
        try {
            // When device creation fails, the callback receives the error and reactivation stops.
            checkForAtlasDevice(atlasShoe);
        } catch (DeviceTypeNotSupportedException e) {
            atlasShoeReactivateCallback.onAtlasShoeReactivated(null, e);
            return;
        }

        // Reconnects the remembered device if there is one before the reactivation task runs; a
        // shoe with no remembered device still goes on to the task.
        AtlasDeviceWrapper atlasDeviceWrapper =
                deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());

        if (atlasDeviceWrapper != null) {
            atlasDeviceWrapper.connect();
        }

        // The task is given this manager as well as the gear managers, so it can work back through
        // the manager's methods.
        ReactivateAtlasShoeTask reactivateAtlasShoeTask = new ReactivateAtlasShoeTask(
                gearManager, this, selectedGearManager, atlasShoeReactivateCallback);

        reactivateAtlasShoeTask.execute(atlasShoe);
    }

    @Override
    public void connectShoe(AtlasShoe shoe) {
        // Does nothing for an address that was never remembered.
        AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(
                shoe.getDeviceAddress());
        if (deviceWrapper != null) {
            deviceWrapper.connect();
        }
    }

    @Override
    public boolean isConnected(AtlasShoe atlasShoe) {
        // Each missing piece (shoe, device, wrapper manager, remembered wrapper) is logged and
        // treated as not connected.
        if (atlasShoe == null) {
            MmfLogger.error(TAG + " cannot check if null atlas shoe is connected.");
            return false;
        }

        Device device = atlasShoe.getDevice();
        if (device == null) {
            MmfLogger.error(TAG + " Cannot check connection of null device.");
            return false;
        }

        if (deviceManagerWrapper == null) {
            MmfLogger.error(TAG + " DeviceManagerWrapper is null cannot check for connection.");
            return false;
        }

        AtlasDeviceWrapper atlasDeviceWrapper =
                deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());
        if (atlasDeviceWrapper == null) {
            MmfLogger.error(TAG + ": atlasDeviceWrapper is null for atlasShoe BDA - " +
                    atlasShoe.getDeviceAddress());
            return false;
        }

        return atlasDeviceWrapper.isConnected();
    }

    @Override
    public void lastWorkoutClicked(Context context, AtlasShoeWorkout lastWorkout) {
        WeakReference<Context> weakContext = new WeakReference<>(context);
        // The weak reference is read straight away, so it only holds the context for the length of
        // this call.
        HostActivity.show(
                weakContext.get(),
                WorkoutDetailFragment.class,
                WorkoutDetailFragment.createAgs(new WorkoutRef(lastWorkout.getWorkoutId()), true),
                false);
    }

    @Override
    public void enableAutoConnect() {
        // Auto-connect is turned on by clearing the firmware-updating flag.
        deviceManagerWrapper.setIsUpdatingFirmware(false);
    }

    @Override
    public void disableAutoConnect() {
        // Turning auto-connect off is done by marking firmware as updating.
        deviceManagerWrapper.setIsUpdatingFirmware(true);
    }

    /**
     * Makes sure an AtlasDevice has been created for the given AtlasShoe.
     *
     * @param atlasShoe The AtlasShoe that should have a device
     */
    private void checkForAtlasDevice(AtlasShoe atlasShoe) throws DeviceTypeNotSupportedException {
        // An existing device is kept; one is created only when missing.
        if (atlasShoe.getDevice() == null) {
            createAtlasDevice(atlasShoe);
        }
    }

    private void createAtlasDevice(AtlasShoe atlasShoe) throws DeviceTypeNotSupportedException {
        AtlasDevice atlasDevice;
        try {
            // Resolves the address through the default Bluetooth adapter; the AtlasDevice
            // constructor can throw DeviceTypeNotSupportedException, which is passed up, and then
            // the shoe keeps no device.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                    atlasShoe.getDeviceAddress());
            atlasDevice = new AtlasDevice(device);
        } catch (DeviceTypeNotSupportedException e) {
            throw e;
        }
        atlasShoe.setDevice(atlasDevice);
    }

    /**
     * Asks the firmware integration callback whether the shoe's firmware should be updated
     *
     * @param atlasShoe The shoe to check for
     * @return If the shoe has an update available
     */
    private boolean checkFirmwareUpdate(@NonNull AtlasShoe atlasShoe) {
        boolean shouldUpdate;
        // Without a device or a firmware version the check cannot be made, so the shoe is reported
        // as having no update.
        if (atlasShoe.getDevice() == null || atlasShoe.getFirmwareVersion() == null) {
            MmfLogger.error(TAG + "- Failed to check for firmware updates: Device or firmware is null");
            shouldUpdate = false;
        } else {
            // The decision is handed to the firmware integration callback registered with
            // AtlasUiManager.
            shouldUpdate = AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback().onCheckIfDeviceShouldBeUpdated(atlasShoe.getDevice(),
                    atlasShoe.getFirmwareVersion());
        }

        return shouldUpdate;
    }

    /**
     * Runs as an ExecutorTask: onExecute retires the gear and rebuilds the shoe, onPostExecute
     * stores it and reports, and onFinally frees the single-task slot.
     */
    private class AtlasShoeRetireTask extends ExecutorTask<Void, Void, AtlasShoe> {

        private AtlasShoe atlasShoe;
        private AtlasShoeUpdateCallback callback;
        /**
         * Set by onExecute and read in onPostExecute; a non-null value marks the retire as failed.
         */
        private Exception exception;

        public AtlasShoeRetireTask (AtlasShoe atlasShoe, AtlasShoeUpdateCallback callback) {
            this.atlasShoe = atlasShoe;
            this.callback = callback;
        }

        @Override
        protected AtlasShoe onExecute (Void...params) {
            AtlasShoe shoe = null;
            UserGear userGear = null;
            if (atlasShoe == null) {
                exception = new IllegalArgumentException(TAG + "- Unable to update null AtlasShoe");
            } else if (Utils.isEmpty(atlasShoe.getUserGearId())) {
                exception = new UaException(TAG + "- Unable to update AtlasShoe without UserGear ID");
            } else {
                // The shoe's user gear ID is the only link back to the gear record being retired.
                userGear = selectedGearManager.getUserGearForUserGearId(atlasShoe.getUserGearId());

                // Retire and add the updated UserGear
                if (userGear != null) {
                    // The update object carries only the retired flag, so other gear fields are
                    // left unchanged by the update.
                    UserGear updateGear = gearManager.createEmptyUserGearObject();
                    updateGear.setRetired(true);
                    try {
                        // The updated gear returned here is what createAtlasShoe uses below, so
                        // the rebuilt shoe reads as retired.
                        userGear = gearManager.updateUserGear(userGear.getRef(), updateGear);
                        gearSettings = gearSettingsDao.getGearSetting();
                        // If the retired gear is the one stored in gear settings, its ID, gear ID,
                        // thumbnail and address are cleared so it is no longer referenced there.
                        if (gearSettings.getUserGearId() != null && gearSettings.getUserGearId().equals(userGear.getRef().getId())) {
                            gearSettings.setUserGearId(null);
                            gearSettings.setGearId(null);
                            gearSettings.setGearThumbnailUrl(null);
                            gearSettings.setGearDeviceAddress(null);
                            gearSettingsDao.save(gearSettings);
                        }

                        // The device is built here as well, so onPostExecute has a device to
                        // forget even if checkForAtlasDevice failed earlier.
                        if (atlasShoe.getDevice() == null) {
                            try {
                                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                                        .getRemoteDevice(atlasShoe.getDeviceAddress());
                                atlasShoe.setDevice(new AtlasDevice(device));
                            } catch (DeviceTypeNotSupportedException e) {
                                MmfLogger.error(TAG + "- Could not create device: " + e.getMessage());
                            }
                        }

                    } catch (UaException e) {
                        exception = e;
                        // An update failure returns null before any shoe is rebuilt.
                        return shoe;
                    }
                } else {
                    exception = new UaException(TAG + "- Unable to find UserGear for given UserGear ID");
                }
                // When no gear was found, userGear is null, so createAtlasShoe returns null and
                // the exception set above is what gets reported.
                shoe = createAtlasShoe(userGear);
            }

            return shoe;
        }

        @Override
        protected void onPostExecute(AtlasShoe atlasShoe) {
            super.onPostExecute(atlasShoe);
            // A null result is ignored by addAtlasShoe; a rebuilt shoe replaces the old record
            // under the same address.
            addAtlasShoe(atlasShoe);
            if (exception == null && atlasShoe != null) {
                // The remembered device is forgotten only after a successful retire, and it is
                // taken from the original shoe, whose device was set in onExecute.
                deviceManagerWrapper.forgetRememberedDevice(this.atlasShoe.getDevice());
            }
            // The callback is called on every outcome, so retireAtlasShoe needs a non-null
            // callback.
            callback.onAtlasShoeRetired(atlasShoe, exception);
        }

        @Override
        protected void onFinally() {
            super.onFinally();
            // Frees the slot checked in retireAtlasShoe so the next retire can run.
            atlasShoeRetireTask = null;
        }
    }

    /**
     * Compare two AtlasShoes' paired date
     */
    private class MyAtlasShoeDateComparator implements Comparator<AtlasShoe> {

        @Override
        public int compare(AtlasShoe atlasShoe1, AtlasShoe atlasShoe2) {
            // Subtracting the first shoe's time from the second's puts newer paired dates first;
            // for example, times 2000 and 1000 give -1000, so the 2000 shoe sorts first.
            long diff = atlasShoe2.getPairedDate().getTime() - atlasShoe1.getPairedDate().getTime();

            // Only the sign is returned, so the long difference is never narrowed to int and
            // cannot overflow it.
            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
