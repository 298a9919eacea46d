/*
 * Sits between the detail screen and the shared shoe manager. It forwards firmware completion and
 * retire requests to the manager, passing itself as the callback, and relays the results to the
 * view. While registered, it also listens for connection changes of the shown shoe and re-checks
 * firmware on connect. It touches no UI directly; every outcome goes through the View interface.
 */
package com.ua.qualevel.ui.settings;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeConnectionCallbacks;
import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.control.shoehome.AtlasShoeUpdateCallback;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceLog;

public class AtlasDetailPresenter implements AtlasDetailContract.Presenter,
        AtlasShoeUpdateCallback, AtlasShoeConnectionCallbacks {
    private static final String TAG = AtlasDetailPresenter.class.getSimpleName();

    private AtlasDetailContract.View view;
    private AtlasShoeManager shoeManager;
    private AtlasShoe detailShoe;

    public AtlasDetailPresenter(AtlasDetailContract.View view, AtlasShoe detailShoe) {
        this.view = view;
        this.detailShoe = detailShoe;
        // The shoe manager is taken once, at construction, from the global UI manager.
        this.shoeManager = AtlasUiManager.getAtlasShoeHomeLoader().getShoeManager();
    }

    @Override
    public void registerConnectionCallback() {
        shoeManager.registerAtlasShoeConnectionCallbacks(this);
    }

    @Override
    public void unregisterConnectionCallback() {
        shoeManager.unregisterAtlasShoeConnectionCallbacks(this);
    }

    @Override
    public void onFirmwareComplete(AtlasShoe atlasShoe) {
        // Auto-connect is re-enabled before the save; the saved shoe then arrives in
        // onAtlasShoeUpdated.
        shoeManager.enableAutoConnect();
        shoeManager.updateAtlasShoe(atlasShoe, this);
    }

    @Override
    public void onRetireShoesClicked(AtlasShoe atlasShoe) {
        AtlasAnalyticsUtil.trackActionAnalytics("retire_shoe_confirmation_tapped",
                "screen_name", "shoe_details");
        shoeManager.retireAtlasShoe(atlasShoe, this);
    }

    @Override
    public void onAtlasShoeUpdated(AtlasShoe updatedShoe, Exception e) {
        // A failed save is only logged, so the view keeps the shoe it edited locally.
        if (e == null) {
            view.setUpdatedShoe(updatedShoe);
        } else {
            DeviceLog.error(TAG + "- Error updating shoe: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onAtlasShoeRetired(AtlasShoe atlasShoe, Exception e) {
        // A failed retire is both logged and shown to the user through onRetireFailed.
        if (e == null) {
            view.onRetired(atlasShoe);
        } else {
            DeviceLog.error(TAG + "- Error retiring shoe: " + e.getMessage());
            view.onRetireFailed(atlasShoe, e);
        }
    }

    /**
     * An update check runs only on connect. On disconnect, the firmware flag keeps its last value
     * and only the connection state changes. Changes of the user's other shoes are ignored.
     */
    @Override
    public void onShoeConnectionChanged(AtlasShoe atlasShoe, int state) {
        // Matching is by device address, so a different AtlasShoe object for the same device still
        // counts.
        if (!atlasShoe.getDeviceAddress().equals(detailShoe.getDeviceAddress())) {
            return;
        }
        // state 2 means the shoe is connected
        boolean isConnected = (state == DeviceCallback.STATE_CONNECTED);
        if (isConnected) {
            // Asks the firmware integration callback whether this device, at its current version,
            // needs an update. The answer is stored on the incoming shoe object, and that object
            // is pushed to the view, which replaces its own shoe with it.
            boolean hasUpdate = com.ua.qualevel.ui.AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback()
                    .onCheckIfDeviceShouldBeUpdated(atlasShoe.getDevice(), atlasShoe.getFirmwareVersion());
            atlasShoe.setHasFirmwareUpdate(hasUpdate);
            view.setUpdatedShoe(atlasShoe);
        }
        // Runs for every state of the matching shoe, so any state other than connected clears the
        // screen's flag.
        view.updateConnectionState(isConnected);
    }
}
