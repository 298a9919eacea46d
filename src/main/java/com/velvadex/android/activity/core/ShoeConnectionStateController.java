/*
 * Keeps the app bar logo in step with whether connected shoes are connected. Connection changes
 * arrive as bus events between register() and unregister(), and screens also set the state
 * directly after checking the shoes themselves. Every path stores shoeConnected and then calls
 * showLogo, which does nothing until setAppBarLogo has supplied a view. Being a singleton, one
 * instance and one stored state serve every screen that injects it.
 */
package com.velvadex.android.activity.core;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows in the app bar whether connected shoes are connected: while they are, the logo is the
 * "equipped" one. Screens that hide the toolbar's gradient strip set it back through
 * {@link #setGradientStripVisibility(boolean)}.
 */
@Singleton
public class ShoeConnectionStateController extends BaseController {

    /**
     * {@link DeviceStateConnectionChangedEvent} status of a connected device.
     */
    private static final int STATUS_CONNECTED = 2;

    /**
     * Bus that delivers connection events to onDeviceStateConnectionChangedEvent while this
     * controller is registered.
     */
    @Inject
    EventBus eventBus;

    /**
     * Activity context, used to load the logo drawables through AppCompatResources.
     */
    @ForActivity
    @Inject
    Context context;

    private ImageView appBarLogo;

    private View toolbarGradientStrip;

    /**
     * Whether the shoes were last reported connected; kept so the logo can be shown again on
     * resume.
     */
    private boolean shoeConnected;

    @Inject
    public ShoeConnectionStateController() {
    }

    @Override
    public BaseController register() {
        // No connection events reach the subscriber until this runs; pair it with unregister to
        // stop delivery.
        eventBus.register(this);
        return this;
    }

    @Override
    public BaseController unregister() {
        eventBus.unregister(this);
        return this;
    }

    public ShoeConnectionStateController setAppBarLogo(ImageView appBarLogo) {
        this.appBarLogo = appBarLogo;
        return this;
    }

    public ShoeConnectionStateController setToolbarGradientStrip(View toolbarGradientStrip) {
        this.toolbarGradientStrip = toolbarGradientStrip;
        return this;
    }

    public void setGradientStripVisibility(boolean visible) {
        if (toolbarGradientStrip != null) {
            // INVISIBLE rather than GONE keeps the strip's space, so the toolbar layout does not
            // shift when it hides.
            toolbarGradientStrip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        HwSensorEnum sensorType = event.getSensorType();
        // Events from other sensor types, and events that arrive before a logo view is set, leave
        // the stored state untouched.
        if (appBarLogo == null || (sensorType != HwSensorEnum.ATLAS && sensorType != HwSensorEnum.ATLAS_V2)) {
            return;
        }

        // Any status value other than STATUS_CONNECTED counts as disconnected.
        shoeConnected = event.getStatus() == STATUS_CONNECTED;
        showLogo();
    }

    /**
     * Re-applies the logo for the last known connection state, for a screen coming back.
     */
    public void onResume() {
        showLogo();
    }

    /**
     * Called by a screen that found the selected shoes connected.
     */
    public void updateShoeConnectionStateAppBar() {
        shoeConnected = true;
        showLogo();
    }

    /**
     * Called by a screen that found the selected shoes disconnected.
     */
    public void resetDeviceConnectionState() {
        shoeConnected = false;
        showLogo();
    }

    private void showLogo() {
        if (appBarLogo == null) {
            return;
        }
        // For example, shoeConnected true picks the equipped logo and false the plain one.
        int logo = shoeConnected ? R.drawable.ua_logo_black_record_equipped : R.drawable.ua_logo_black;
        appBarLogo.setImageDrawable(AppCompatResources.getDrawable(context, logo));
    }
}
