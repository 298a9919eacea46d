/*
 * Handles two steps of shoe setup. The lookup step fetches gear by style number and color code
 * through GearManager and passes the first match, converted to an AtlasShoe, to the lookup
 * callback, or null on failure. The creation step runs an AtlasGearCreationTask; on success it
 * remembers and connects the device, refreshes the remembered wrapper's cache from the new
 * UserGear, notifies the completion callback and posts an AtlasPairEvent. Fields hold the
 * callbacks of the current request. A non-null atlasGearCreationTask marks a creation in flight
 * and blocks new starts until onSuccess or onFailure clears it.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasPairEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.ui.oobe.gear.AtlasGearCreationBundle;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCompletionCallback;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearLookupCallback;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class AtlasOobeGearCreationCallback implements AtlasOobeGearCallback, FetchCallback<EntityList<Gear>>,
        AtlasGearCreationTask.ResponseCallback {

    private static final String TAG = AtlasOobeGearCreationCallback.class.getSimpleName();


    /**
     * Non-null while a creation is in flight; onSuccess and onFailure reset it to null.
     */
    private AtlasGearCreationTask atlasGearCreationTask;

    DeviceManagerWrapper deviceManagerWrapper;

    EventBus eventBus;

    private AtlasGearCreationBundle atlasGearCreationBundle;

    private AtlasOobeGearCompletionCallback atlasOobeGearCompletionCallback;

    /**
     * Only the latest lookup callback is kept, so a second lookup made before the first fetch
     * returns sends both results to the newer callback.
     */
    private AtlasOobeGearLookupCallback atlasOobeGearLookupCallback;

    /**
     * A fresh task is taken from the provider for every accepted creation request.
     */
    Provider<AtlasGearCreationTask> atlasGearCreationTaskProvider;

    /**
     * Only this field is injected by the annotation, through the generated adapter; the other
     * dependencies come from the constructor.
     */
    @Inject
    UserManager userManager;

    GearManager gearManager;

    public AtlasOobeGearCreationCallback(DeviceManagerWrapper deviceManagerWrapperParam,
                                         Provider<AtlasGearCreationTask> atlasGearCreationTaskProviderParam,
                                         EventBus eventBusParam,
                                         GearManager gearManagerParam){

        deviceManagerWrapper = deviceManagerWrapperParam;
        atlasGearCreationTaskProvider = atlasGearCreationTaskProviderParam;
        gearManager = gearManagerParam;
        eventBus = eventBusParam;
    }

    @Override
    public void startGearCreation(AtlasGearCreationBundle atlasGearCreationBundleParam, AtlasOobeGearCompletionCallback atlasOobeGearCompletionCallbackParam) {
        // A duplicate start is dropped along with its bundle and callback, so that callback is
        // never notified.
        if(atlasGearCreationTask==null) {
            MmfLogger.info(TAG + ": Starting gear creation for serial number - " +
                    atlasGearCreationBundleParam.getSerialNumber());

            atlasGearCreationBundle = atlasGearCreationBundleParam;

            atlasOobeGearCompletionCallback = atlasOobeGearCompletionCallbackParam;

            atlasGearCreationTask = atlasGearCreationTaskProvider.get();
            // The response callback is set before execute, so the result reaches onSuccess or
            // onFailure.
            atlasGearCreationTask.setResponseCallback(this);
            atlasGearCreationTask.execute(atlasGearCreationBundleParam);
        }else{
            MmfLogger.warn(TAG + ": Gear creation ignored, task already in flight");
        }
    }

    @Override
    public void lookUpGearModel(int modelNumber, int colorNumber, AtlasOobeGearLookupCallback atlasOobeGearLookupCallbackParam) {

        atlasOobeGearLookupCallback = atlasOobeGearLookupCallbackParam;

        final GearListRef gearListRef = GearListRef.getBuilder().
                setStyleNumber(modelNumber).
                setColorCode(colorNumber).build();

        gearManager.fetchGearList(gearListRef, this);
    }

    @Override
    public void register() {
        eventBus.register(this);
    }

    @Override
    public void unRegister() {
        eventBus.unregister(this);
    }

    @Override
    public void onSuccess(UserGear userGear) {

        // Cleared first so the next startGearCreation is accepted.
        atlasGearCreationTask = null;

        // Remembering must come before getRememberedAtlasDevice below, which finds the wrapper by
        // address among remembered devices.
        deviceManagerWrapper.getBaseDeviceManager().rememberDevice(atlasGearCreationBundle.getDevice());

        // Devices of any other type are remembered but not connected.
        if(atlasGearCreationBundle.getDevice() instanceof AtlasDevice) {
            deviceManagerWrapper.connect(HwSensorEnum.ATLAS, atlasGearCreationBundle.getDevice());
        }else if(atlasGearCreationBundle.getDevice() instanceof AtlasV2Device){
            deviceManagerWrapper.connect(HwSensorEnum.ATLAS_V2, atlasGearCreationBundle.getDevice());
        }

        AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(atlasGearCreationBundle.getDevice().getAddress());
        atlasDeviceWrapper.getDeviceWrapperCache().updateFromUserGear(userGear);

        atlasOobeGearCompletionCallback.onSuccess();

        // The pair event is posted after the completion callback has run.
        eventBus.postAsync(new AtlasPairEvent(userGear));
    }

    @Override
    public void onFailure(String s) {
        atlasGearCreationTask = null;
        atlasOobeGearCompletionCallback.onFailure();
    }

    @Override
    public void onFetched(EntityList<Gear> gears, UaException e) {

        // When e is set, the gear list is never inspected because of the short-circuit.
        if(e==null && !gears.isEmpty()){
            MmfLogger.info("Gears Retrieved: " + String.valueOf(gears.getSize()));

            // Only the first match is used; if three gears come back, indexes 1 and 2 are ignored.
            Gear gear = gears.get(0);

            List<String> images = new ArrayList<>();
            // The shoe gets a single image URL, the tilted photo.
            images.add(gear.getTiltedPhotoUrl());

            AtlasShoe atlasShoe = new AtlasShoe();
            atlasShoe.setHumanReadableModelName(gear.getModel());
            atlasShoe.setHumanReadableColorWay(gear.getColor());
            atlasShoe.setImageUrls(images);
            atlasShoe.setGearId(gear.getRef().getId());

            atlasOobeGearLookupCallback.onGearLookup(atlasShoe);
        }else{
            MmfLogger.error("Unable to fetch Gear via model and color", e);
            // Null tells the lookup callback that no model could be found.
            atlasOobeGearLookupCallback.onGearLookup(null);
        }
    }
}
