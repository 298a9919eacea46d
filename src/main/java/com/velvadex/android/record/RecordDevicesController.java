/*
 * Builds and refreshes the list of devices shown in a workout recording screen. After injection
 * and setView, register subscribes to the event bus, sets up the add-device button and starts a
 * background load. That load fetches remembered devices and the user's gear, and pairs each active
 * gear that has a serial number with a remembered Atlas device of the same serial. updateView then
 * rebuilds the container in three passes: gear rows, remembered non-Atlas devices, and hardware
 * sensors that are active or saved. Connection events reload the list, and unregister stops
 * updates and cancels any running load.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RecordDevicesController
{
    /**
     * The click listeners cast this context to HostActivity, so the injected ForActivity context
     * has to be one.
     */
    @ForActivity
    @Inject Context context;

    @Inject UserManager userManager;
    @Inject SystemFeatures systemFeatures;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject GearManager gearManager;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject HwSensorManager hwSensorManager;
    @Inject HwSensorController hwSensorController;
    @Inject EventBus eventBus;
    @Inject RecordTimer recordTimer;
    @ForActivity @Inject ImageCache imageCache;
    @Inject RolloutManager rolloutManager;

    /**
     * Root layout given through setView. It must be set before register, which looks up the child
     * views in it, and the device rows are later inflated against it as their parent.
     */
    private LinearLayout view;

    /**
     * Non-null while a load is in flight, which is what lets loadDevices run at most one load at a
     * time. It is cleared by the task's onFinally and by unregister.
     */
    private MyFetchSavedConnectionsTask fetchRemoteConnectionsTask;

    private LinearLayout devicesContainer;
    /**
     * Set by register and cleared by unregister. updateView checks it so that results arriving
     * after unregister leave the views alone.
     */
    private boolean isAdded;

    public RecordDevicesController() {}

    public RecordDevicesController setView(LinearLayout view)
    {
        this.view = view;
        return this;
    }

    /**
     * Call after setView and injection. It subscribes to the bus, wires up the header views and
     * then triggers the first load.
     */
    public RecordDevicesController register()
    {
        eventBus.register(this);
        
        isAdded = true;
        devicesContainer = (LinearLayout) view.findViewById(R.id.devices);
        TextView addDevice = (TextView) view.findViewById(R.id.add_device);
        View dividerLine = view.findViewById(R.id.device_divider);
        // While a workout is recording, the add-device button and its divider are hidden and no
        // click listener is attached, so devices cannot be added mid-workout.
        if (recordTimer.isRecordingWorkout())
        {
            addDevice.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        else
        {
            addDevice.setOnClickListener(new MyAddDeviceClickListener());
        }

        loadDevices();
        return this;
    }

    public RecordDevicesController unregister()
    {
        // The flag is cleared before the task is cancelled, so any result that still reaches
        // updateView is dropped.
        isAdded = false;
        eventBus.unregister(this);

        // The task is cancelled and the field nulled, so a later register can start a new load
        // instead of being blocked by the old task.
        if (fetchRemoteConnectionsTask != null)
        {
            fetchRemoteConnectionsTask.cancel();
            fetchRemoteConnectionsTask = null;
        }
        
        return this;
    }
    
    /**
     * If a load is already running, the request is ignored rather than queued. Events that arrive
     * during a load therefore do not start a second task.
     */
    public void loadDevices()
    {
        if(fetchRemoteConnectionsTask == null)
        {
            fetchRemoteConnectionsTask = new MyFetchSavedConnectionsTask();
            fetchRemoteConnectionsTask.execute();
        }
    }


	/**
	 * Collects device and gear data in onExecute, renders it in onPostExecute and releases the
	 * single-load slot in onFinally.
	 */
	private class MyFetchSavedConnectionsTask extends ExecutorTask<Void, Void, Void>
    {
        /**
         * Remembered devices, keyed by the strings that getRememberedDevices uses. The map starts
         * empty, so updateView always receives a map even when BLE is absent.
         */
        Map<String, DeviceWrapper> devices = new HashMap<String, DeviceWrapper>();
        /**
         * Maps each active gear with a serial number to its matching remembered Atlas device, or
         * to null when none matches. Because it is a HashMap, the order of the gear rows is not
         * fixed.
         */
        Map<UserGear, AtlasDeviceWrapper> atlasGear = new HashMap<UserGear, AtlasDeviceWrapper>();

        @Override
        protected Void onExecute(Void... params)
        {
            try
            {
                // Without BLE support both maps stay empty, so only the hardware sensor pass in
                // updateView adds rows.
                if (systemFeatures.hasBleSupport())
                {
                    devices = deviceManagerWrapper.getRememberedDevices(null);

                    EntityList<UserGear> userGearList = null;
                    // NETWORK_ELSE_CACHE asks for the user's gear list from the network first and
                    // from the cache otherwise.
                    userGearList = gearManager.fetchUserGear(UserGearListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build(), CachePolicy.NETWORK_ELSE_CACHE);
                    if (userGearList != null)
                    {
                        for (UserGear userGear : userGearList.getAll())
                        {
                            // Retired gear and gear without a serial number are skipped. Matching
                            // gear is put in first with a null device, so it still gets a row,
                            // shown as disconnected, when no remembered device has its serial.
                            if (!userGear.isRetired() && userGear.getSerialNumber() != null)
                            {
                                atlasGear.put(userGear, null);
                                for (DeviceWrapper device : devices.values())
                                {
                                    // A device matches when it is ATLAS or ATLAS_V2 and its
                                    // non-null serial equals the gear's serial. For example, gear
                                    // with serial "X" and a remembered ATLAS device with serial
                                    // "X" replace the null entry with that wrapper. If several
                                    // devices match, the last one iterated wins.
                                    if ((device.getType() == HwSensorEnum.ATLAS || device.getType() == HwSensorEnum.ATLAS_V2) && device.getSerialNumber() != null &&
                                            device.getSerialNumber().equals(userGear.getSerialNumber()))
                                    {
                                        AtlasDeviceWrapper atlasDeviceWrapper = (AtlasDeviceWrapper) device;
                                        atlasGear.put(userGear, atlasDeviceWrapper);
                                        // The matched wrapper is also given this gear object,
                                        // which keeps its cached gear in step with the list just
                                        // fetched.
                                        atlasDeviceWrapper.updateUserGearCache(userGear);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (UaException e)
            {
                // The error is handled here, so onExecute still returns normally and leaves
                // whatever the maps held when the exception was thrown.
                exceptionHandler.handleException("Error fetching remote connections", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Hands the collected maps to updateView, which renders nothing if the controller has
            // been unregistered.
            updateView(devices, atlasGear);
        }

        @Override
        protected void onFinally()
        {
            // Clearing the field frees the single-load slot, so the next loadDevices call starts a
            // new task.
            fetchRemoteConnectionsTask = null;
        }
    }

    private void updateView(Map<String, DeviceWrapper> devices, Map<UserGear, AtlasDeviceWrapper> atlasGear)
    {
    	// atlasGear is null only if a caller passes null. A false isAdded means unregister has
    	// run, and the views are left as they are.
    	if(atlasGear == null || !isAdded)
    	{
    		return;
    	}

        // The container is emptied first, so each load replaces the list instead of adding to it.
        devicesContainer.removeAllViews();
        for (UserGear gear : atlasGear.keySet())
        {
            AtlasDeviceItem item = new AtlasDeviceItem(gear, atlasGear.get(gear));
            devicesContainer.addView(item.getView());
        }

        for (DeviceWrapper deviceWrapper : devices.values()) {
            // Remembered devices whose address is reported as NOT_ATLAS_GEAR get a generic sensor
            // row. Atlas devices are left out here because they are already shown through their
            // gear rows.
            if (deviceManagerWrapper.getVersionOfAtlasDevice(deviceWrapper.getDeviceAddress()) == DeviceManagerWrapper.NOT_ATLAS_GEAR) {
                addHwSensorItem(deviceWrapper.getType(), deviceWrapper.isConnected());
            }
        }
        List<Integer> savedSensorsIds = hwSensorManager.getSavedSensorIds();
        // Walks every HwSensorEnum value in declaration order. An active sensor gets a connected
        // row; otherwise a saved sensor id gets a disconnected row; a sensor that is neither gets
        // no row.
        for (HwSensorEnum hwSensorEnumItem : HwSensorEnum.values())
        {
            if (hwSensorController.isSensorActive(hwSensorEnumItem.getId()))
            {
                addHwSensorItem(hwSensorEnumItem, true);
            }
            else if (savedSensorsIds.contains(hwSensorEnumItem.getId()))
            {
                addHwSensorItem(hwSensorEnumItem, false);
            }
        }
    }

    /**
     * Builds a row for one sensor type and appends it to the container. updateView must have
     * cleared the container beforehand.
     */
    private void addHwSensorItem(HwSensorEnum hwSensorEnum, boolean connected)
    {
        HwSensorDeviceItem hwSensorDeviceItem = new HwSensorDeviceItem(hwSensorEnum, connected);
        devicesContainer.addView(hwSensorDeviceItem.getView());
    }

    /**
     * One row for a hardware sensor type, showing its connection status and an artwork, icon or
     * name image picked by sensor type.
     */
    private class HwSensorDeviceItem
    {
        private View deviceView;

        public HwSensorDeviceItem(HwSensorEnum hwSensorEnum, boolean connected)
        {
            // The row is inflated with view as its parent but not attached, so it gets the
            // parent's layout parameters while the caller does the adding.
            deviceView = LayoutInflater.from(context).inflate(R.layout.workout_settings_device_item, view, false);
            ImageView image = (ImageView) deviceView.findViewById(R.id.device_image);
            ImageView icon = (ImageView) deviceView.findViewById(R.id.device_icon);
            ImageView nameImage = (ImageView) deviceView.findViewById(R.id.device_name_image);
            TextView name = (TextView) deviceView.findViewById(R.id.device_name);
            TextView status = (TextView) deviceView.findViewById(R.id.connection_status);

            if (connected)
            {
                status.setText(R.string.connected);
                status.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
            }
            else
            {
                status.setText(R.string.disconnected);
                status.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
            }

            // Branded sensors show a product image and hide the small icon. Generic sensors hide
            // the image and show an icon with the enum's own name. UA_JBL replaces the text name
            // with a name image. Any value not listed falls to default, which uses the power icon.
            switch (hwSensorEnum)
            {
                case UA_HEARTRATE:
                    icon.setVisibility(View.GONE);
                    name.setText(R.string.sensorNameUaHeartRate);
                    image.setBackgroundResource(R.drawable.ua_hr_blue);
                    break;

                case UA_SCALE:
                    icon.setVisibility(View.GONE);
                    name.setText(R.string.sensorNameUaScale);
                    nameImage.setVisibility(View.GONE);
                    image.setBackgroundResource(R.drawable.u_a_scale);
                    break;

                case ARMOUR39:
                    icon.setVisibility(View.GONE);
                    name.setText(R.string.armour39name);
                    nameImage.setVisibility(View.GONE);
                    image.setBackgroundResource(R.drawable.a_39);
                    break;

                case UA_BAND:
                    icon.setVisibility(View.GONE);
                    name.setText(R.string.sensorNameUaBand);
                    nameImage.setVisibility(View.GONE);
                    image.setBackgroundResource(R.drawable.u_a_band);
                    break;

                case UA_HEALTHBOX:
                    name.setText(R.string.sensorNameUaHealthbox);
                    nameImage.setVisibility(View.GONE);
                    image.setBackgroundResource(R.drawable.u_a_healthbox);
                    break;

                case UA_JBL:
                    icon.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                    nameImage.setVisibility(View.VISIBLE);
                    image.setBackgroundResource(R.drawable.jbl_hr_headphones);
                    nameImage.setBackgroundResource(R.drawable.ua_sport_heartrate);
                    break;

                case HEART_RATE:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    nameImage.setVisibility(View.GONE);
                    icon.setBackgroundResource(R.drawable.ic_hr_blue);
                    break;

                case BIKE_SPEED:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    nameImage.setVisibility(View.GONE);
                    icon.setBackgroundResource(R.drawable.ic_speed_blue);
                    break;

                case BIKE_CADENCE:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    nameImage.setVisibility(View.GONE);
                    icon.setBackgroundResource(R.drawable.ic_cycling_cadence_blue);
                    break;

                case BIKE_SPEED_CADENCE:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    nameImage.setVisibility(View.GONE);
                    icon.setBackgroundResource(R.drawable.ic_speed_blue);
                    break;

                case BIKE_POWER:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    icon.setBackgroundResource(R.drawable.ic_power_blue);
                    break;

                default:
                    image.setVisibility(View.GONE);
                    name.setText(hwSensorEnum.getName());
                    nameImage.setVisibility(View.GONE);
                    icon.setBackgroundResource(R.drawable.ic_power_blue);
            }

            // The listener keeps only the sensor id, which decides where a tap on this row leads.
            deviceView.setOnClickListener(new HwSensorClickListener(hwSensorEnum.getId()));
        }

        public View getView()
        {
            return deviceView;
        }
    }


    private class HwSensorClickListener implements View.OnClickListener
    {
        private int sensorId;

        public HwSensorClickListener(int sensorId)
        {
            this.sensorId = sensorId;
        }

        @Override
        public void onClick(View v)
        {
            // 348 is the sensor id of the JBL headphones, which have their own settings screen
            if(sensorId == HwSensorEnum.SENSOR_JBL_HR_HEADPHONES)
            {
                // The JBL headphones open their own settings activity. Every other sensor id opens
                // SensorConnectFragment in the host activity, with that id as its arguments.
                Intent intent = new Intent(context, UaJblSettingsActivity.class);
                context.startActivity(intent);
            }
            else
            {
                ((HostActivity)context).show(SensorConnectFragment.class, SensorConnectFragment.createArgs(sensorId));
            }
        }
    }

    /**
     * Static, so it carries no implicit reference to the controller. It reaches the context only
     * through a WeakReference and the row through the item it is given.
     */
    private static class AtlasShoeClickListener implements View.OnClickListener
    {
        private final String entryPoint = "record_settings";

        private WeakReference<Context> context;
        private AtlasDeviceItem atlasDeviceItem;

        private AtlasShoeClickListener(WeakReference<Context> context, AtlasDeviceItem atlasDeviceItem)
        {
            this.context = context;
            this.atlasDeviceItem = atlasDeviceItem;
        }

        @Override
        public void onClick(View v)
        {
            // The shoe home screen receives the fixed entry point and the gear's id under
            // selectedShoeUserGearId, and is started for a result through the host activity.
            Intent intent = new Intent(context.get(), AtlasShoeHomeActivity.class);
            intent.putExtra("entryPoint", entryPoint);
            intent.putExtra("selectedShoeUserGearId", atlasDeviceItem.getUserGear().getRef().getId());
            ((HostActivity)context.get()).startActivityForResult(intent, 1001);
        }
    }

    /**
     * One row for an active piece of gear with a serial number. The row shows the gear's name and
     * image, and a status taken from its matched device, if any.
     */
    private class AtlasDeviceItem
    {
        private UserGear gear;
        private DeviceWrapper deviceWrapper;
        private View deviceView;

        public AtlasDeviceItem(UserGear gear, DeviceWrapper deviceWrapper)
        {
            this.gear = gear;
            this.deviceWrapper = deviceWrapper;

            deviceView = LayoutInflater.from(context).inflate(R.layout.workout_settings_device_item, view, false);
            ImageView image = (ImageView) deviceView.findViewById(R.id.device_image);
            ImageView icon = (ImageView) deviceView.findViewById(R.id.device_icon);
            TextView name = (TextView) deviceView.findViewById(R.id.device_name);
            TextView status = (TextView) deviceView.findViewById(R.id.connection_status);

            icon.setVisibility(View.GONE);
            name.setText(UserGearUtil.buildName(gear));
            // A null wrapper means no remembered device had this gear's serial, so the row shows
            // disconnected. Connecting is checked before connected and uses the same connected
            // color.
            if (deviceWrapper != null)
            {
                if (deviceWrapper.isConnecting())
                {
                    status.setText(R.string.connecting);
                    status.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
                }
                else if (deviceWrapper.isConnected())
                {
                    status.setText(R.string.connected);
                    status.setTextColor(ContextCompat.getColor(context, R.color.deviceConnected));
                }
                else
                {
                    status.setText(R.string.disconnected);
                    status.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
                }
            }
            else
            {
                status.setText(R.string.disconnected);
                status.setTextColor(ContextCompat.getColor(context, R.color.deviceDisconnected));
            }

            // Loads the gear's image through the activity image cache into the row, with
            // ic_wkosettings_nogear as the fallback drawable.
            UserGearUtil.loadImage(imageCache, gear, image, R.drawable.ic_wkosettings_nogear);
            deviceView.setOnClickListener(new AtlasShoeClickListener(new WeakReference<>(context), this));
        }

        public View getView()
        {
            return deviceView;
        }

        public DeviceWrapper getDeviceWrapper()
        {
            return deviceWrapper;
        }

        public UserGear getUserGear()
        {
            return gear;
        }
    }

    /**
     * Attached only when no workout is recording. A tap shows ConnectionFragment in the host
     * activity.
     */
    private class MyAddDeviceClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ((HostActivity)context).show(ConnectionFragment.class, ConnectionFragment.createArgs(), false);
        }
    }

    /**
     * Any change in device connection state triggers a reload, which is skipped if a load is
     * already running.
     */
    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event)
    {
        loadDevices();
    }

    /**
     * A sensor connect event reloads the list the same way, so newly active or saved sensors
     * appear in the rows.
     */
    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event)
    {
        loadDevices();
    }
}
