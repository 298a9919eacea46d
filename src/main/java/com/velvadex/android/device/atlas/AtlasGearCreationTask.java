/*
 * Background task that, for a paired shoe described by an AtlasGearCreationBundle, finds the
 * account's UserGear record by serial number or creates one. It then finishes set-up on the
 * connected device. onExecute either builds a new UserGear from a catalogue Gear or updates the
 * existing record, and syncs the linked data source. It also sends distance-reset and auto-workout
 * writes to the shoe and updates the selected-gear and premium state. It leaves its outcome in
 * userGear and isNewUserGear, which onPostExecute reads to build and register an AtlasShoe, record
 * analytics and notify the optional ResponseCallback. The callback must be set before the task
 * runs for the caller to hear the result.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.premium.PremiumManager;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoWriteSetupDataCallback;
import com.ua.qualevel.deviceinfo.AtlasSetupData;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.gear.AtlasGearCreationBundle;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.running.BleRunningSpeedAndCadence;
import com.ua.dalnelia.ble.feature.running.model.RSCError;
import com.ua.dalnelia.core.features.running.RunningSetCumulativeValueCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.actigraphy.datasource.DataSourceBuilder;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearRef;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AtlasGearCreationTask extends ExecutorTask<AtlasGearCreationBundle, Void, Boolean> {

    public static final String TAG = AtlasGearCreationTask.class.getSimpleName();
    /**
     * This field carries the result from onExecute to onPostExecute: the created or updated
     * record, or null after a UaException. onExecute returns true only when it is non-null, so
     * onPostExecute can use it whenever success is true.
     */
    private UserGear userGear;
    /**
     * Set to true only on the create path, after the server create has succeeded. onPostExecute
     * uses it to choose the analytics event name.
     */
    private boolean isNewUserGear = false;


    @Inject
    UserManager userManager;
    @Inject
    GearManager gearManager;
    @Inject
    DataSourceManager dataSourceManager;
    @Inject
    AnalyticsManager analytics;
    @Inject
    PremiumManager premiumManager;
    /**
     * The qualifier selects the application Context, which is used only to send the workout-import
     * broadcast.
     */
    @ForApplication
    @Inject
    Context appContext;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    SelectedGearManager selectedGearManager;
    @Inject
    AtlasShoeManagerImpl atlasShoeManager;

    /**
     * An optional listener. Every use checks for null, so a task with no callback still does all
     * its work but reports to no one.
     */
    private ResponseCallback responseCallback;

    public void setResponseCallback(ResponseCallback responseCallback){
        this.responseCallback = responseCallback;
    }

    public interface ResponseCallback{
        void onSuccess(UserGear userGear);
        void onFailure(String error);
    }

    /**
     * Dagger calls this constructor. The fields are injected separately by the members binding and
     * stay null until that happens.
     */
    @Inject
    public AtlasGearCreationTask() {

    }

    @Override
    protected Boolean onExecute(AtlasGearCreationBundle... param) {
        // Only the first bundle is used, and an empty array throws an
        // ArrayIndexOutOfBoundsException.
        AtlasGearCreationBundle atlasGearCreationBundle = param[0];

        MmfLogger.debug(TAG + " MyCreateOrUpdateUserGearTask deviceWrapper.serialNumber=" + atlasGearCreationBundle.getSerialNumber());

        Gear gear;
        UserGear existingUserGear;

        try {
            // get user gear for given serial number.  may be null
            userGear = selectedGearManager.getUserGearForSerialNumber(atlasGearCreationBundle.getSerialNumber());

            if (userGear==null) {
                // need to create a new UserGear for the connected AtlasShoe

                // retrieve the parent gear entry, based on the advertised info
                gear = retrieveGear(atlasGearCreationBundle);

                // retrieveGear returns null for a device that is neither an AtlasDevice nor an
                // AtlasV2Device. It also returns null for a V2 device with no ad data or no
                // matching catalogue entry. That ends the task with false before any record is
                // created.
                if (gear==null){
                    MmfLogger.error("Could not retrieve Gear");
                    return false;
                }

                UserGear myUserGear = gearManager.createEmptyUserGearObject();
                myUserGear.setGear(gear);

                // The user's display measurement system sets the default wear-out target: 400
                // miles (about 643.7 km) for imperial users and 650 km otherwise, both stored in
                // meters.
                boolean isUserImperial = userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;

                myUserGear.setDeviceAddress(atlasGearCreationBundle.getDevice().getAddress());
                myUserGear.setTargetDistance((double) (isUserImperial ? Utils.milesToMeters(400) : Utils.kmToMeters(650)));
                myUserGear.setInitialDistance(0.0);
                // The name is the bundle's model name, or the device's advertised name when the
                // model name is null.
                myUserGear.setName(atlasGearCreationBundle.getModelName() != null ? atlasGearCreationBundle.getModelName() : atlasGearCreationBundle.getDevice().getName());

                // This is just current date
                DateTime dateTime = new DateTime();
                myUserGear.setPurchaseDate(new LocalDate(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay()));

                myUserGear.setRetired(false);
                myUserGear.setSerialNumber(atlasGearCreationBundle.getSerialNumber());
                myUserGear.setFirmwareVersion(atlasGearCreationBundle.getFirmwareVersion());
                myUserGear.setAdvertisedName(atlasGearCreationBundle.getDevice().getName());

                // Steps are copied only when the bundle has them, so a null leaves the field unset
                // rather than writing zero.
                if(atlasGearCreationBundle.getLifetimeSteps() != null)
                    myUserGear.setTotalSteps(atlasGearCreationBundle.getLifetimeSteps());

                // If the created gear has no bluetooth address, a second call sets it,
                //    and thus associates the data-source with this shoe
                userGear = gearManager.createUserGear(myUserGear);
                // The update sends a fresh empty object with only the address set, and the record
                // the server returns replaces userGear.
                if(userGear.getDeviceAddress()==null && atlasGearCreationBundle.getDevice() != null){
                    existingUserGear = gearManager.createEmptyUserGearObject();

                    existingUserGear.setDeviceAddress(atlasGearCreationBundle.getDevice().getAddress());

                    userGear = gearManager.updateUserGear(userGear.getRef(), existingUserGear);
                    // update the data-source to associate the device
                    if (userGear.getDataSourceRef() != null) {
                        updateDataSource(userGear.getDataSourceRef(), atlasGearCreationBundle);
                    }
                }

                // This line is reached only after the create succeeded, so a UaException above
                // leaves the flag false.
                isNewUserGear = true;

                // reset the distance on the connected shoe to 0
                resetDistanceOfConnectedDevice(atlasGearCreationBundle.getDevice());
                // Both device writes only start the work: each one logs and returns when the shoe
                // has no known connection or lacks the needed feature. Their outcomes go to
                // callbacks that only log, so they never change the task's Boolean result.
                setWorkoutAutoStart(true, atlasGearCreationBundle.getDevice());
            }
            else{
                // update the existing UserGear: mark it as not-retired and
                //    set its name, advertised name, firmware version and address
                existingUserGear = gearManager.createEmptyUserGearObject();
                // This uses the same partial-update pattern: only the fields set on this empty
                // object are sent. Retired is forced to false, so a shoe retired earlier becomes
                // active again. Unlike the create path, this path sends no target distance or
                // purchase date and does not reset the shoe's distance.
                existingUserGear.setRetired(false);
                existingUserGear.setName(atlasGearCreationBundle.getModelName());
                existingUserGear.setAdvertisedName(atlasGearCreationBundle.getDevice().getName());
                existingUserGear.setFirmwareVersion(atlasGearCreationBundle.getFirmwareVersion());
                existingUserGear.setDeviceAddress(atlasGearCreationBundle.getDevice().getAddress());

                if(atlasGearCreationBundle.getLifetimeSteps() != null)
                    existingUserGear.setTotalSteps(atlasGearCreationBundle.getLifetimeSteps());

                // update the server
                userGear = gearManager.updateUserGear(userGear.getRef(), existingUserGear);
                if (userGear.getDataSourceRef() != null) {
                    updateDataSource(userGear.getDataSourceRef(), atlasGearCreationBundle);
                }
                setWorkoutAutoStart(true, atlasGearCreationBundle.getDevice());
            }
        } catch (UaException ex2) {
            // A UaException from the lookup, the create or an update ends up here. The handler
            // records a gear_create_failed event with the firmware version and advertised name,
            // then clears userGear so that the code below returns false. If the exception comes
            // from the follow-up update, the server record may already exist.
            Map<String, Object> fwDimensions = new HashMap<>();
            fwDimensions.put("Firmware Version", atlasGearCreationBundle.getFirmwareVersion());
            fwDimensions.put("Shoe Name", atlasGearCreationBundle.getDevice().getName());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "gear_create_failed", null, fwDimensions);
            MmfLogger.error("Error creating user gear", ex2);
            userGear=null;
        }


        // This runs after both the create path and the update path.
        if (userGear != null) {
            // Update that first gear was connected
            selectedGearManager.setFirstConnectedGearBluetoothAddress(userGear.getDeviceAddress());
            selectedGearManager.setFirstConnectedGearSerial(userGear.getSerialNumber());

            // Auto select the shoes for the current activity if it is Run or Walk and NOT Hike
            ActivityType currentActivityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            // Walk always qualifies. Run qualifies only when it is not also a hike, so a type that
            // counts as both run and hike keeps the current selection.
            if (activityTypeManagerHelper.isWalk(currentActivityType) ||
                    (activityTypeManagerHelper.isRun(currentActivityType)
                            && !activityTypeManagerHelper.isHike(currentActivityType))){
                selectedGearManager.setSelectedGearFromUserGear(userGear);
            }

            // This is called on every successful connection, whether the gear is new or existing.
            premiumManager.forcePremiumPurchasedLocal();

            // Sends the schedule intent built by AtlasWorkoutImportIntentService, using the
            // application context.
            appContext.sendBroadcast(AtlasWorkoutImportIntentService.createScheduleIntent(appContext));
            return true;
        }

        return false;
    }

    /**
     * Chooses the lookup by device class. A V1 AtlasDevice turns its model and the user's gender
     * into a fixed gear id. An AtlasV2Device uses the bundle's gear id when there is one, and
     * otherwise searches by advertised model and colour. Any other device gives null. A
     * UaException from fetching reaches onExecute's catch.
     */
    private Gear retrieveGear(AtlasGearCreationBundle atlasGearCreationBundle) throws UaException {
        Gear gear = null;

        if ( atlasGearCreationBundle.getDevice() instanceof AtlasDevice){
            String gearId = getV1ModelGearId(atlasGearCreationBundle);
            gear = getGearFromGearId(gearId);
        } else if (atlasGearCreationBundle.getDevice() instanceof AtlasV2Device){
            String gearId = atlasGearCreationBundle.getGearId();
            if(gearId == null){
                gear = getV2ModelGear(atlasGearCreationBundle);
            }else {
                gear = getGearFromGearId(gearId);
            }
        }
        return gear;
    }

    /**
     * Maps the bundle's model to the V1 wrapper enum value of the same name. Any model other than
     * the three listed returns null without reading the user's gender.
     */
    private String getV1ModelGearId(AtlasGearCreationBundle atlasGearCreationBundle) {
        AtlasV1DeviceWrapper.AtlasShoeModel atlasShoeModel;
        switch (atlasGearCreationBundle.getAtlasModel()) {
            case EUROPA:
                atlasShoeModel = AtlasV1DeviceWrapper.AtlasShoeModel.EUROPA;
                break;
            case VELOCITI:
                atlasShoeModel = AtlasV1DeviceWrapper.AtlasShoeModel.VELOCITI;
                break;
            case GEMINI:
                atlasShoeModel = AtlasV1DeviceWrapper.AtlasShoeModel.GEMINI;
                break;
            default:
                return null;
        }
        return getAtlasGearIdFromUserGender(atlasShoeModel);
    }

    /**
     * Fetches the gear object from the gear manager
     * based on its unique Id
     *
     * @param gearId the gear's Id
     */
    private Gear getGearFromGearId(String gearId) throws UaException {
        // The id is wrapped in a GearRef. A fetch failure is logged here and rethrown, so
        // onExecute's handler still records the analytics event.
        Gear tGear=null;
        GearRef gearRef = GearRef.getBuilder().setId(gearId).build();

        try {
            tGear = gearManager.fetchGear(gearRef);
        } catch (UaException e) {
            MmfLogger.error("Error Fetching Gear from Gear Id", e);
            throw e;
        }
        return tGear;
    }


    /**
     * Builds a list query that uses the advertised model as the style number and the advertised
     * colour as the colour code. A missing ad record returns null, an empty or null result returns
     * null after logging, and a UaException is logged and rethrown.
     */
    private Gear getV2ModelGear(AtlasGearCreationBundle atlasGearCreationBundle) throws UaException {
        AtlasAdData adData = atlasGearCreationBundle.getAtlasAdData();
        if(adData == null){
            DeviceLog.error("No Advertisement Data, cannot look up V2 Gear");
            return null;
        }else {
            GearListRef gearListRef = GearListRef.getBuilder()
                    .setStyleNumber(adData.getModel())
                    .setColorCode(adData.getColor())
                    .build();

            try{
                EntityList<Gear> results = gearManager.fetchGearList(gearListRef);
                if(results != null && !results.isEmpty()){
                    MmfLogger.info("Gears Retrieved: " + results.getSize());
                    // Only the first match is used, in the order the gear manager returns them.
                    return results.get(0);
                }else {
                    MmfLogger.error("No Results from fetching gear from model and color");
                }
            }catch (UaException e) {
                MmfLogger.error("Error Fetching Gear from model and color", e);
                throw e;
            }
        }

        return null;
    }


    @Override
    protected void onPostExecute(Boolean success) {
        // success is onExecute's return value. When it is true, userGear is non-null, so the
        // analytics calls below can read its Gear.
        if (success) {
            // When no shoe is built, the image URLs are not cached and an error is logged.
            AtlasShoe shoe = atlasShoeManager.createAtlasShoe(userGear);

            if (shoe != null) {
                AtlasOobePairingCache.setModelImageUrls(shoe.getImageUrls());
            }
            else{
                MmfLogger.error(TAG + "- Failed to create AtlasShoe -> onPostExecute");
            }

            // The flag separates first pairing from reconnecting a known shoe in the event name.
            // Both events use the gear's model as the label.
            if(isNewUserGear) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "First Connect Success", userGear.getGear().getModel());
            }else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Existing Atlas Connected", userGear.getGear().getModel());
            }

            atlasShoeManager.addAtlasShoe(shoe);

            // The callback runs last, after the shoe has been added to the manager.
            if(responseCallback != null){
                responseCallback.onSuccess(userGear);
            }

        } else {
            DeviceLog.error("Gear Creation Failure: MyCreateOrUpdateUserGearTask->onPostExecute");
            // This sends the same event and callback message as onException, so listeners cannot
            // tell a false result from a thrown exception.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Connect Error", "Failed to create user gear");

            if(responseCallback != null){
                responseCallback.onFailure("Failed to create gear");
            }
        }
    }

    @Override
    protected void onException(Exception ex) {
        // The base ExecutorTask handling runs first, followed by the same failure event and
        // callback as a false result.
        super.onException(ex);
        DeviceLog.error("Gear Creation Failure: MyCreateOrUpdateUserGearTask->onException");
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Connect Error", "Failed to create user gear");
        if(responseCallback != null){
            responseCallback.onFailure("Failed to create gear");
        }
    }

    /**
     * Returns the Atlas UA Gear Id Reference for a specific shoe model and user's gender
     *
     * @param shoeModel the shoe model
     * @return the ua gear id
     */

    public String getAtlasGearIdFromUserGender(AtlasV1DeviceWrapper.AtlasShoeModel shoeModel) {
        // Each listed model has a fixed pair of ids. The first is used when the current user's
        // gender is FEMALE; any other value gets the second. The default branch covers any model
        // not listed.
        switch (shoeModel) {
            case EUROPA:
                return userManager.getCurrentUser().getGender() == Gender.FEMALE ? "468551" : "468548";
            case VELOCITI:
                return userManager.getCurrentUser().getGender() == Gender.FEMALE ? "468557" : "468554";
            case GEMINI:
                return userManager.getCurrentUser().getGender() == Gender.FEMALE ? "468545" : "468542";
            default:
                return userManager.getCurrentUser().getGender() == Gender.FEMALE ? "253233" : "253231";
        }
    }

    /**
     * Uses the userGear data source ref to update a corresponding dataSource
     * to update its values
     *
     * @param dataSourceRef            the reference to the data source
     * @param atlasGearCreationBundle the gear creation bundle
     * @return true if the method succeeded, false otherwise
     */
    boolean updateDataSource(EntityRef<DataSource> dataSourceRef, AtlasGearCreationBundle atlasGearCreationBundle) {
        // Fetches the current data source only to obtain its ref, then sends a new one built from
        // the bundle's firmware version, advertised name and address. A failure is logged and
        // returns false, which both callers ignore, so it never fails the task.
        boolean success = true;
        try {
            DataSource dataSourceFetch = dataSourceManager.fetchDataSource(dataSourceRef);
            DataSource dataSource = new DataSourceBuilder()
                    .setFirmwareVersion(atlasGearCreationBundle.getFirmwareVersion())
                    .setAdvertisedName(atlasGearCreationBundle.getDevice().getName())
                    .setBluetoothDeviceAddress(atlasGearCreationBundle.getDevice().getAddress())
                    .setRef(dataSourceFetch.getRef())
                    .build();
            dataSourceManager.updateDataSource(dataSource);
        } catch (UaException e) {
            success = false;
            MmfLogger.error("Could not Update Data Source");
        }
        return success;
    }

    /**
     * tell the connected device to reset its distance value to 0, done whenever a new Gear is created
     */
    public void resetDistanceOfConnectedDevice(Device device){
        // Needs a known connection that exposes the running speed and cadence feature. Setting the
        // cumulative value to 0 completes later, and MyDistanceResetCallback receives the status.
        DeviceManager manager = deviceManagerWrapper.getBaseDeviceManager();
        DeviceConnection deviceConnection = manager.fetchKnownConnection(device);
        if ( deviceConnection != null){
            BleRunningSpeedAndCadence runningFeature  = deviceConnection.getFeature(BleRunningSpeedAndCadence.class);
            if ( runningFeature != null ){
                // running feature service, exists
                runningFeature.setCumulativeValue(new MyDistanceResetCallback(), 0);
            } else {
                // running feature service not exists
                MmfLogger.warn(TAG + " resetDistanceOfConnectedDevice ignored.");
            }
        } else {
            // device connection not exists
            MmfLogger.warn(TAG + " resetDistanceOfConnectedDevice ignored.");
        }
    }

    /**
     * Writes the auto-workout state to the connected shoe: 0 when disabled,
     * otherwise 1 for imperial users and 2 for metric users.
     *
     * @param enable when false, the auto-workout state is set to 0
     * @param device the connected shoe
     */
    public void setWorkoutAutoStart(boolean enable, Device device){
        // Without a known connection or the device-info feature, the method only logs a warning.
        // The write completes later, and completion is only logged through
        // MyAtlasDeviceInfoWriteSetupDataCallback.
        DeviceManager manager = deviceManagerWrapper.getBaseDeviceManager();
        DeviceConnection deviceConnection = manager.fetchKnownConnection(device);
        if ( deviceConnection != null){
            AtlasDeviceInfoFeature atlasDeviceInfoFeature  = deviceConnection.getFeature(AtlasDeviceInfoFeature.class);
            AtlasSetupData setupData = new AtlasSetupData();

            if ( setupData != null  &&  atlasDeviceInfoFeature != null ){
                if ( enable == false ){
                    setupData.setAutoWorkoutState (0);
                } else {
                    if ( userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL ){
                        setupData.setAutoWorkoutState (1);
                    } else {
                        setupData.setAutoWorkoutState (2);
                    }
                }

                // write the setup data to the shoe
                if ( atlasDeviceInfoFeature != null ) {
                    // Logs the raw setup bytes and the shoe's address before sending them.
                    MmfLogger.info(TAG + " About to write :" + Arrays.toString(setupData.getRawData()) + " to the shoe " + device.getAddress());
                    atlasDeviceInfoFeature.writeSetupData(new MyAtlasDeviceInfoWriteSetupDataCallback(), setupData);
                }
            } else {
                // device info feature not available
                MmfLogger.warn(TAG + " setWorkoutAutoStart ignored.");
            }
        } else {
            // device connection not exists
            MmfLogger.warn(TAG + " setWorkoutAutoStart ignored.");
        }
    }

    /**
     * Logs the reset status only, so a failed reset is not reported to the task or its caller.
     */
    private class MyDistanceResetCallback implements RunningSetCumulativeValueCallback{
        @Override
        public void onSetCumulativeValue(RSCError status) {
            MmfLogger.info(TAG + " RSC distance reset status=" + status);
        }
    }

    /**
     * Logs completion only, because this callback receives no status.
     */
    private class MyAtlasDeviceInfoWriteSetupDataCallback implements AtlasDeviceInfoWriteSetupDataCallback {
        @Override
        public void onWriteSetupData() {
            MmfLogger.debug(TAG + " onWriteSetupData");
        }
    }
}
