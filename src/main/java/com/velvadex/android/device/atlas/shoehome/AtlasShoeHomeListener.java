/*
 * Relays Atlas shoe connection changes to shoe-home listeners on the event bus, and hands the shoe
 * UI layer its collaborators. Construct it with a Context whose application implements Injector,
 * so the object graph fills the injected fields. Then call initialize to subscribe to the bus.
 * Connection events for the two Atlas sensor types are reposted as AtlasShoeHomeStateChangedEvent,
 * narrowed to the first connected gear once one is chosen.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;

import javax.inject.Inject;

public class AtlasShoeHomeListener {

    @Inject
    SelectedGearManager selectedGearManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    EventBus eventBus;

    @Inject
    AtlasOobeGearCallback atlasOobeGearCallback;
    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    public AtlasShoeHomeListener(Context context) {
        // Throws ClassCastException if the application context does not implement Injector.
        Injector application = (Injector)context.getApplicationContext();
        application.getObjectGraph().inject(this);
    }

    /**
     * Used by the injection adapter, which sets the fields itself afterwards.
     */
    AtlasShoeHomeListener() {}

    public void initialize() {
        // Must run after injection, since it reads injected fields. Registering is what makes the
        // Subscribe handler below receive events.
        eventBus.registerAsync(this);
        AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
        AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
        AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // if the update is for Atlas shoe...
        if(event.getSensorType() == HwSensorEnum.ATLAS || event.getSensorType() == HwSensorEnum.ATLAS_V2) {

            // if first connected gear is set, check if the update was for the first connected gear.
            // Only post the state for the first connected gear, NOT for other gear.
            if(selectedGearManager.isFirstConnectedGearSet()) {
                // Once a first gear is set, an event with an empty device address cannot be
                // matched and is dropped.
                if(!Utils.isEmpty(event.getDeviceAddress())) {
                    String selectedGear = selectedGearManager.getFirstConnectedGearSerial();
                    AtlasDeviceWrapper selectedDevice = deviceManagerWrapper.getRememberedAtlasDevice(event.getDeviceAddress());
                    // Also drops the event when the address is not a remembered device, when that
                    // device has no serial, or when its serial differs from the first connected
                    // gear's.
                    if (selectedDevice == null || Utils.isEmpty(selectedDevice.getSerialNumber()) || !selectedGear.equals(selectedDevice.getSerialNumber())) {
                        return;
                    }
                    eventBus.post(new AtlasShoeHomeStateChangedEvent(event.getStatus(), event.getDeviceAddress()));
                }
            } else { // no first connected gear set. Simply post the update status
                eventBus.post(new AtlasShoeHomeStateChangedEvent(event.getStatus(), event.getDeviceAddress()));
            }
        }
    }
}
