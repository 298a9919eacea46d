/*
 * Shows the details of one remembered shoe device: connection state, lifetime distance, duration,
 * steps, battery level, last import time, and alerts about battery and lifetime distance.
 * Lifecycle callbacks drive it: onCreateSafe resolves the device address from the arguments or
 * from the gear's serial number and starts a firmware check. The view callbacks bind widgets and
 * fill the stats, and onStartSafe registers on the event bus, connects and starts the mileage
 * check. Sync, connection, discovery, stats and firmware events then refresh the UI while the
 * fragment is started. Most methods rebuild the stats from the caches of the device wrapper held
 * by DeviceManagerWrapper.
 */
package com.velvadex.android.activity.device.atlas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.dialog.AtlasConnectionErrorDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.analytics.AnalyticsManager.EventCategory;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.type.AtlasFirmwareCheckRequiredEvent;
import com.velvadex.android.event.type.AtlasLifetimeStatsFetchEvent;
import com.velvadex.android.event.type.DeviceDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.DeviceSyncFailEvent;
import com.velvadex.android.event.type.DeviceSyncSuccessEvent;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.RaisedButton;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.fota.AtlasFirmwareUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

public class AtlasDetailFragment extends BaseFragment {
    // Bundle keys
    private static final String DEVICE_ADDRESS = "device_address";
    /**
     * Optional argument. When it is absent, getBoolean yields false and the fragment runs only the
     * required-firmware check.
     */
    private static final String LATEST_FIRMWARE_UPDATE = "forceLatestFirmware";
    /**
     * Also used as the Intent extra key read back when the settings screen reports a saved name.
     */
    public static final String USER_GEAR = "userGear";

    // Request codes
    public static final int ATLAS_SETTINGS = 0;

    /**
     * Stays null when neither the arguments nor the gear's serial number lead to a remembered
     * device. Most UI paths then fall back to the disconnected state and dash placeholders.
     */
    private String deviceAddress;
    private UserGear userGear;
    private TextView connectionStatus;
    private ImageView syncSpinner;
    private RaisedButton syncButton;
    private ProgressBar mileageProgressBar;
    private TextView mileageMax;
    private TextView distance;
    private TextView duration;
    private TextView steps;
    private TextView updateText;
    private TextView batteryLevel;
    private RelativeLayout alertView;
    private TextView alertViewTitle;
    private TextView shoeName;
    private TextView lastImport;
    private TextView distanceLabel;
    private TextView distanceUnit;
    private View importRow;
    private View settingsRow;
    /**
     * Non-null only while a mileage check is in flight. onStartSafe skips starting a second one,
     * and onStopSafe cancels it.
     */
    private CheckMileageTask checkMileageTask;
    /**
     * Per-device preferences, named by the device address, that record which distance alerts were
     * already shown. CheckMileageTask assigns this field before its helper methods read it.
     */
    private SharedPreferences sharedPreferences;
    private ImageView shoeImage;

    /**
     * Set from the arguments. When true, an available firmware update is prompted for even if it
     * is not required.
     */
    private boolean latestFirmwareUpdate = false;

    private static final String MINIMUM_JUMP_TEST_FIRMWARE_LEVEL = "1.3.10";
    /**
     * Set either by the serial-number lookup in onCreateSafe or by connectAtlas. syncWorkouts does
     * nothing while it is null.
     */
    private AtlasDeviceWrapper currentDevice;

    @Inject
    DurationFormat durationFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    UserManager userManager;

    @ForActivity
    @Inject
    ImageCache imageCache;

    @Inject
    RecordTimer recordTimer;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;

    @Inject
    AtlasJumpTestManager jumpTestManager;

    @Inject
    RolloutManager rolloutManager;

    /**
     * A Provider, so a callback is fetched each time the new pairing flow is launched rather than
     * once at injection.
     */
    @Inject
    Provider<AtlasOobeGearCallback> atlasOobeGearCallbackProvider;

    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    /**
     * Builds the arguments onCreateSafe reads. onCreateSafe calls getArguments without a null
     * check, so the fragment must be created with one of these overloads.
     */
    public static Bundle createArgs(String deviceAddress, UserGear userGear) {
        Bundle b = new Bundle();
        b.putString(DEVICE_ADDRESS, deviceAddress);
        b.putParcelable(USER_GEAR, userGear);
        return b;
    }

    public static Bundle createArgs(String deviceAddress, UserGear userGear, boolean forceUpdate) {
        Bundle b = createArgs(deviceAddress, userGear);
        b.putBoolean(LATEST_FIRMWARE_UPDATE, forceUpdate);
        return b;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        userGear = args.getParcelable(USER_GEAR);
        deviceAddress = args.getString(DEVICE_ADDRESS, null);
        latestFirmwareUpdate = args.getBoolean(LATEST_FIRMWARE_UPDATE);

        // When only the gear is known, its serial number is used to find the remembered device and
        // its address. If nothing matches, deviceAddress stays null and neither the firmware check
        // nor the jump test setup runs.
        if(deviceAddress == null && userGear != null) {
            AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDeviceBySerialNumber(userGear.getSerialNumber());
            if (deviceWrapper != null) {
                currentDevice = deviceWrapper;
                deviceAddress = deviceWrapper.getDeviceAddress();
            }
        }

        // Exactly one of the two firmware checks runs per creation, chosen by the forceUpdate
        // argument.
        if (deviceAddress != null) {
            if (latestFirmwareUpdate) {
                atlasFirmwareUpdateManager.checkForLatestFirmware(deviceAddress);
            } else {
                atlasFirmwareUpdateManager.checkForRequiredFirmware(deviceAddress);
            }
            setUpAtlasUiManager();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.shoe_details);
        View view = inflater.inflate(R.layout.fragment_atlas_detail, container, false);

        shoeName = (TextView) view.findViewById(R.id.shoeName);
        // Without gear, the name keeps its layout default.
        if(userGear != null) {
            shoeName.setText(UserGearUtil.buildName(userGear));
        }
        connectionStatus = (TextView) view.findViewById(R.id.connectionStatus);
        mileageProgressBar = (ProgressBar) view.findViewById(R.id.mileageProgress);
        mileageMax = (TextView) view.findViewById(R.id.mileageMax);
        distanceLabel = (TextView) view.findViewById(R.id.distanceLabel);
        distance = (TextView) view.findViewById(R.id.distance);
        distanceUnit = (TextView) view.findViewById(R.id.distanceUnit);
        duration = (TextView) view.findViewById(R.id.duration);
        steps = (TextView) view.findViewById(R.id.steps);
        lastImport = (TextView) view.findViewById(R.id.last_import_date);
        updateText = (TextView) view.findViewById(R.id.updateText);

        shoeImage = (ImageView)view.findViewById(R.id.shoeImage);
        UserGearUtil.loadImage(imageCache, userGear, shoeImage);

        syncButton = (RaisedButton) view.findViewById(R.id.syncButton);
        syncButton.setOnClickListener(new MyOnSyncClickListener());

        syncSpinner = (ImageView) view.findViewById(R.id.syncSpinner);

        importRow = view.findViewById(R.id.import_row);
        importRow.setOnClickListener(new MyOnImportListener());
        settingsRow = view.findViewById(R.id.settings);
        settingsRow.setOnClickListener(new MyOnSettingsListener());
        alertView = (RelativeLayout) view.findViewById(R.id.alert_view);

        view.findViewById(R.id.closeButton).setOnClickListener(new AlertViewListener());
        alertViewTitle = (TextView) view.findViewById(R.id.alert_title);

        batteryLevel = (TextView) view.findViewById(R.id.battery_level);

        // The label and unit text come from distanceFormat, so they match the values it formats in
        // updateAtlasLifetimeStatsUi.
        distanceLabel.setText(distanceFormat.useImperialForDistance() ? R.string.mileText : R.string.kmText);
        distanceUnit.setText(distanceFormat.getUnits());

        return view;
    }

    @Override
    public void onViewCreatedSafe(View v, Bundle savedInstanceState) {
        // Fills the stats from cached values straight away, before any connection is made. The
        // last import time is loaded by a task and written only when that task finishes.
        updateAtlasLifetimeStatsUi();
        if(deviceAddress != null) {
            new MyGetLastSyncTask().execute(deviceAddress);
        }
    }

    @Override
    public void onStartSafe() {
        // Registered here and unregistered in onStopSafe, so the Subscribe handlers below run only
        // while the fragment is started. connectAtlas runs after registration so that connection
        // events it triggers can be received.
        eventBus.register(this);
        connectAtlas();

        // Prevents a second check while the previous one is unfinished. onFinally clears the field
        // when the task ends.
        if (checkMileageTask == null) {
            checkMileageTask = new CheckMileageTask();
            checkMileageTask.execute();
        }
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        // The task is cancelled and the field cleared, so the next onStartSafe starts a fresh
        // check.
        if (checkMileageTask != null) {
            checkMileageTask.cancel();
            checkMileageTask = null;
        }
    }

    private class MyOnImportListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(EventCategory.ATLAS_SETTINGS, "View Workouts", null);
            getHostActivity().show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS), false);
        }
    }

    private class MyOnSettingsListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(EventCategory.ATLAS_SETTINGS, "Edit Shoe Settings", null);
            // Passing this fragment and ATLAS_SETTINGS routes the settings screen's result back to
            // onActivityResultSafe.
            getHostActivity().show(AtlasSettingsFragment.class, AtlasSettingsFragment.createArgs(deviceAddress, userGear), AtlasDetailFragment.this, ATLAS_SETTINGS);
        }
    }

    private class AlertViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Battery and distance alerts share this one view, so closing it hides whichever text
            // was written last.
            alertView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // 1020 is the request code used when MyPairDialogListener starts the new pairing flow.
        if(requestCode == 1020) {
            if(resultCode == AtlasUpsellActivity.LEARN_MORE) {
                // Bad Firmware
                WebViewFragment.showLearnMoreAtlasShoes(getHostActivity());
            } else if(resultCode == 100) {
                // We are unable to connect to the atlas device and we need a ticket
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
                finish();
            }
        }
        
        // A forgotten device closes this screen. A saved name replaces userGear with the gear from
        // the Intent extra, so later settings calls and sync messages use the new name.
        if(requestCode == ATLAS_SETTINGS) {
            if (resultCode == AtlasSettingsFragment.RESULT_FORGOTTEN) {
                finish();
            } else if(resultCode == AtlasSettingsFragment.RESULT_NAME_SAVED) {
                userGear = data.getParcelableExtra(USER_GEAR);
                shoeName.setText(UserGearUtil.buildName(userGear));
            }
        }

    }

    @Subscribe
    public void onAtlasSyncSuccessEvent(DeviceSyncSuccessEvent event) {
        // Restores the sync button, then refreshes the status, the cached stats and the last
        // import time for the device the event names.
        stopSyncButton();
        updateConnectionStatusText();
        updateAtlasLifetimeStatsUi();
        new MyGetLastSyncTask().execute(event.getDeviceAddress());
    }

    @Subscribe
    public void onAtlasSyncFailedEvent(DeviceSyncFailEvent event) {
        // Only shows a message and restores the button; the stats stay as they were.
        Toast.makeText(getContext(), getString(R.string.we_werent_able_to_sync_workouts, UserGearUtil.buildName(userGear)), Toast.LENGTH_SHORT).show();
        stopSyncButton();
    }

    @Subscribe
    public void onDeviceWorkoutsReadEvent(DeviceWorkoutsReadEvent event) {
        updateAtlasLifetimeStatsUi();
    }

    @Subscribe public void onDeviceDiscovered(final DeviceDiscoveredEvent event) {
        // Connects only when the discovered device has the same address as the remembered one, so
        // discoveries of other devices are ignored.
        if(deviceAddress != null) {
            AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
            if (deviceWrapper != null && event.getDiscoveryResult().getDevice().getAddress().equals(deviceWrapper.getDevice().getAddress())) {
                // Only connect to device if this is what we are looking for
                deviceManagerWrapper.connect(HwSensorEnum.ATLAS, event.getDiscoveryResult().getDevice());
            }
        }
    }

    @Subscribe
    public void onAtlasLifetimeStatsFetchEvent(AtlasLifetimeStatsFetchEvent event) {
        updateAtlasLifetimeStatsUi();
    }

    @Subscribe
    public void onAtlasFirmwareCheckRequiredUpdateEvent(AtlasFirmwareCheckRequiredEvent event) {
        if (event.isSuccess()) {
            // The update text is set whenever the check succeeds, even while recording; only the
            // full prompt is held back.
            updateText.setText(getString(R.string.update_available));
            // Skip for recording, we don't want to warn during run tracking.
            if (recordTimer.isRecordingWorkout()) {
                MmfLogger.warn("Fota AtlasFirmwareCheckRequiredEvent ignored during recording.");
            }
            else {
                // force showing update prompt if the latest firmware was requested, or if this is a required update
                if(latestFirmwareUpdate || event.getDeviceFirmwareVersion().isRequired()) {
                    getHostActivity().show(AtlasFirmwareUpdateRequiredFragment.class, AtlasFirmwareUpdateRequiredFragment.createArgs(event.getDeviceAddress(), event.getDeviceFirmwareVersion().isRequired()));
                }
            }
        }
    }

    @Subscribe
    public void onDeviceConnectionStateChanged(DeviceStateConnectionChangedEvent event) {
        MmfLogger.info("atlas DeviceStateConnectionChangedEvent: " + event.getStatus());

        // 2 = connected, 1 = connecting
        if(event.getStatus() == 2) {
            showConnected();
        } else if(event.getStatus() == 1) {
            connectionStatus.setText(R.string.connecting);
        } else {
            // Any other status opens the error dialog and resets the UI to the disconnected state.
            showAtlasConnectionErrorDialog();
            showDisconnected();
        }
    }

    /**
     * Connects to already remembered Atlas device
     */
    private void connectAtlas() {
        // With a known address, the status reads connecting until the device turns out to be
        // connected or a connection event arrives. A remembered but disconnected device gets a
        // connect request and a battery message asking for a connection. An unknown device shows
        // disconnected, and a missing address also offers re-pairing.
        if(deviceAddress != null) {
            connectionStatus.setText(R.string.connecting);
            AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
            if(deviceWrapper != null) {
                currentDevice = deviceWrapper;
                // Points the jump test at this device, which setUpAtlasUiManager could not do if
                // currentDevice was still null at creation.
                AtlasUiManager.setJumpTestDevice(currentDevice.getDevice());
                if (deviceWrapper.isConnected()) {
                    showConnected();
                } else {
                    batteryLevel.setText(R.string.device_must_be_connected);
                    deviceManagerWrapper.connect(HwSensorEnum.ATLAS, deviceWrapper.getDevice());
                }
            } else {
                showDisconnected();
            }
        } else {
            showDisconnected();
            showReconnectDialog();
        }
    }

    /**
     * Starts a workout sync on the current device. The result arrives as a sync success
     * or sync fail event.
     */
    private void syncWorkouts() {
        if(currentDevice != null) {
            connectionStatus.setText(R.string.atlas_syncing);
            // The spinner started by the click listener keeps turning until a sync success or fail
            // event calls stopSyncButton.
            currentDevice.syncWorkouts();
            analytics.trackGenericEvent(EventCategory.ATLAS_SETTINGS, "Sync Auto Start Runs", null);
        }
    }

    /**
     * Swaps the button for a spinner so there is a visual indicator to the user that syncing has started
     */
    private void startSyncButton() {
        syncButton.setVisibility(View.GONE);
        syncSpinner.setVisibility(View.VISIBLE);

        // lazy load the animation
        if(syncSpinner.getAnimation() == null) {
            // Rotates from 0 to -360 degrees around the view's center, which is one linear
            // counter-clockwise turn per second, repeated until the animation is cleared.
            RotateAnimation anim = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(1000);
            anim.setRepeatCount(RotateAnimation.INFINITE);

            syncSpinner.startAnimation(anim);
        }
    }

    /**
     * Turns on the sync button and turns off the spinner
     */
    private void stopSyncButton() {
        syncButton.setVisibility(View.VISIBLE);
        syncSpinner.setVisibility(View.GONE);
        // Clearing stops the endless rotation and lets startSyncButton build a new animation on
        // the next sync.
        syncSpinner.clearAnimation();
    }

    /**
     * Installs a jump test controller, built on the base device manager with a MainThreadExecutor,
     * in the static AtlasUiManager. The device is set here only if the serial-number lookup
     * already found one.
     */
    private void setUpAtlasUiManager() {
        AtlasJumpTestController jumpTestController = new AtlasJumpTestControllerImpl(
                deviceManagerWrapper.getBaseDeviceManager(),
                new com.ua.dalnelia.Provider.MainThreadExecutor());
        AtlasUiManager.setJumpTestController(jumpTestController);
        if (currentDevice != null) {
            AtlasUiManager.setJumpTestDevice(currentDevice.getDevice());
        }
    }

    private void updateAtlasLifetimeStatsUi() {
        // Looks the device up again on each call. With no address or no remembered device, every
        // stat shows an en dash, the bar is empty and the max label is cleared.
        AtlasDeviceWrapper deviceWrapper = null;
        if(deviceAddress != null) {
            deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        }

        if(deviceWrapper != null && deviceWrapper.getCurrentDistanceCache() != null) {
            distance.setText(distanceFormat.format(deviceWrapper.getCurrentDistanceCache().doubleValue()));
        } else {
            distance.setText(R.string.enDash);
        }

        // The bar needs both values. ProgressBar works in ints, so the doubles are truncated: a
        // target of 800000.0 and a current value of 400123.9 give max 800000 and progress 400123,
        // a half-full bar.
        if(deviceWrapper != null && deviceWrapper.getTargetDistanceCache() != null && deviceWrapper.getCurrentDistanceCache() != null) {
            mileageProgressBar.setMax(deviceWrapper.getTargetDistanceCache().intValue());
            mileageProgressBar.setProgress(deviceWrapper.getCurrentDistanceCache().intValue());
            mileageMax.setText(distanceFormat.formatNoDecimal(deviceWrapper.getTargetDistanceCache().intValue(), true));
        } else {
            // Max 1 with progress 0 draws an empty bar without using a zero maximum.
            mileageProgressBar.setMax(1);
            mileageProgressBar.setProgress(0);
            mileageMax.setText(null);
        }

        if(deviceWrapper != null && deviceWrapper.getWorkoutDurationCache() != null) {
            duration.setText(durationFormat.formatDayHourMin(deviceWrapper.getWorkoutDurationCache().intValue()));
        } else {
            duration.setText(R.string.enDash);
        }

        if(deviceWrapper != null && deviceWrapper.getLifetimeStepsCache() != null) {
            // The comma flag groups digits by the default locale, so 12345 steps show as 12,345 in
            // an English locale.
            steps.setText(String.format("%,d", deviceWrapper.getLifetimeStepsCache()));
        } else {
            steps.setText(R.string.enDash);
        }

        // With no cached level, the battery view keeps its previous text. A level of 49 shows the
        // alert; 50 or more leaves any visible alert alone, since nothing here hides it.
        if(deviceWrapper != null && deviceWrapper.getBatteryCache() != null) {
            Integer batteryLvl = deviceWrapper.getBatteryCache();
            batteryLevel.setText(String.valueOf(batteryLvl));

            if(batteryLvl < 50) {
                alertView.setVisibility(View.VISIBLE);
                alertViewTitle.setText(getString(R.string.battery_less_than_50));
            }
        }
    }

    /**
     * Fetches the last successful import time for an address and shows it as a relative time. 0
     * means none: missing parameters, an empty address and an unknown device all yield 0, which
     * shows the never-synced text.
     */
    private class MyGetLastSyncTask extends ExecutorTask<String, Void, Long> {
        @Override
        protected Long onExecute(String... params) {
            Long lastSyncTime;
            if(params == null || params.length == 0) {
                lastSyncTime = 0L;
            } else {
                String deviceAddress = params[0];
                if(deviceAddress == null || deviceAddress.isEmpty()) {
                    lastSyncTime = 0L;
                } else {
                    AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
                    if (atlasDeviceWrapper == null) {
                        lastSyncTime = 0L;
                    } else {
                        lastSyncTime = atlasDeviceWrapper.getDeviceWrapperCache().getLastImportSuccessDate();
                    }
                }
            }
            return lastSyncTime;
        }

        @Override
        protected void onPostExecute(Long time) {
            // The task can finish after the fragment is detached, and getString needs an attached
            // fragment.
            if(isAdded()) {
                String lastSyncString;
                if(time == 0) {
                    lastSyncString = getString(R.string.device_connect_last_sync_never);
                } else {
                    // The value is read as milliseconds since the epoch, as the Date constructor
                    // expects.
                    Date date = new Date(time);
                    DateTime dateTime = new DateTime(date);
                    lastSyncString = dateTime.howLongAgoToday(getContext());
                }
                lastImport.setText(lastSyncString);
            }
        }
    }

    private void updateConnectionStatusText() {
        AtlasDeviceWrapper deviceWrapper = null;
        if(deviceAddress != null) {
            deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        }

        // Connecting is checked before connected, so a wrapper reporting both shows connecting. A
        // wrapper without a device counts as disconnected.
        if(deviceWrapper == null || deviceWrapper.getDevice() == null) {
            connectionStatus.setText(getString(R.string.disconnected));
        } else if(deviceWrapper.isConnecting()) {
            connectionStatus.setText(getString(R.string.connecting));
        } else if(deviceWrapper.isConnected()) {
            connectionStatus.setText(getString(R.string.connected));
        } else {
            connectionStatus.setText(getString(R.string.disconnected));
        }
    }

    /**
     * Both state methods restore the sync button and reload the stats. The button label only hints
     * at the action; MyOnSyncClickListener decides by the device's actual state.
     */
    private void showConnected() {
        stopSyncButton();

        connectionStatus.setText(R.string.connected);
        syncButton.setText(R.string.sync);
        syncButton.setImageResource(R.drawable.sync);

        updateAtlasLifetimeStatsUi();
    }

    private void showDisconnected() {
        stopSyncButton();

        connectionStatus.setText(R.string.disconnected);
        syncButton.setText(R.string.connect);
        syncButton.setImageResource(0);

        updateAtlasLifetimeStatsUi();
    }

    private class MyOnSyncClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // A connected device starts a sync behind the spinner. A remembered but disconnected
            // device, or an unknown one, goes through connectAtlas. A missing address offers
            // re-pairing.
            if(deviceAddress != null) {
                AtlasDeviceWrapper device = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
                if (device != null && device.isConnected()) {
                    startSyncButton();
                    syncWorkouts();
                } else {
                    connectAtlas();
                }
            } else {
                showReconnectDialog();
            }
        }
    }

    private void showAtlasConnectionErrorDialog() {
        // Showing the dialog needs the fragment manager of an attached fragment, so a failure
        // reported while detached shows nothing.
        if(isAdded()) {
            AtlasConnectionErrorDialog connectionErrorDialog = AtlasConnectionErrorDialog.newInstance();
            connectionErrorDialog.show(getFragmentManager(), "Connection Error Dialog");
        }
    }

    private void showReconnectDialog() {
        DialogInterface.OnClickListener listener = new MyPairDialogListener();
        AlertDialog dialogDiscard = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.MmfDialog_NoPadding))
                .setTitle(getString(R.string.reconnectAtlasShoeTitle))
                .setMessage(getString(R.string.reconnectAtlasShoeMessage))
                .setPositiveButton(R.string.reconnect, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
        getHostActivity().showDialogNowOrOnResume(dialogDiscard);
    }

    private class MyPairDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // Only the positive button acts; the negative button just lets the dialog close.
            if(whichButton == DialogInterface.BUTTON_POSITIVE) {
                // The new flow must set the device manager and both callbacks on the static
                // AtlasUiManager before the activity starts, and its result returns with request
                // code 1020. The older flow replaces this screen with the intro fragment.
                if(rolloutManager.shouldShowNewPairingFlow()) {
                    AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
                    AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallbackProvider.get());
                    AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
                    Intent startOobeIntent = new Intent(getContext(), AtlasUpsellActivity.class);
                    startActivityForResult(startOobeIntent, 1020);
                } else {
                    getHostActivity().show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
                    finish();
                }
            }
        }
    }

    /**
     * Checks once per start whether the cached distance reached the gear's target or came within
     * 50 miles of it. It returns alert text at most once per threshold per device, remembered in
     * sharedPreferences.
     */
    private class CheckMileageTask extends ExecutorTask<Void, Void, String> {
        private static final String ONE_HUNDRED_PERCENT_DISTANCE_ALERT = "oneHundredPercentDistanceAlert";
        private static final String FIFTY_MILES_LEFT_DISTANCE_ALERT = "fiftyMilesLeftDistanceAlert";

        @Override
        protected String onExecute(Void... params) {
            String alertText = null;
            if(deviceAddress != null) {
                sharedPreferences = appContext.getSharedPreferences(deviceAddress, Context.MODE_PRIVATE);
                AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
                // Without a cached distance, no alert is produced and no flag is written.
                if(deviceWrapper != null && deviceWrapper.getCurrentDistanceCache() != null) {
                    boolean useMiles = userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
                    Double currentMileageInMeters = deviceWrapper.getCurrentDistanceCache();
                    // The completed alert wins when both thresholds are met. With a target of
                    // 800000 and a current value of 800500, this branch fires and stores its flag.
                    // A later run with the same values falls to the next branch, which fires once
                    // if its own flag is unset; after that both flags block any further alert.
                    if(currentMileageInMeters >= userGear.getTargetDistance() && !mileageCompletedDialogHasBeenShown()) {
                        // Only the unit wording and the conversion of the displayed number depend
                        // on the user's measurement system; the thresholds themselves do not.
                        if(useMiles) {
                            alertText = getString(R.string.lifetime_distance_is_over, Math.round(Utils.metersToMiles(userGear.getTargetDistance())), getString(R.string.mileText).toLowerCase());
                        }
                        else {
                            alertText = getString(R.string.lifetime_distance_is_over, Math.round(Utils.metersToKM(userGear.getTargetDistance())), getString(R.string.kmText).toLowerCase());
                        }
                        // The flag is stored while the text is built, so the alert counts as shown
                        // even if onPostExecute never writes it.
                        setDialogHasBeenShown(ONE_HUNDRED_PERCENT_DISTANCE_ALERT);
                    }
                    else if(currentMileageInMeters >= (userGear.getTargetDistance() - Utils.milesToMeters(50)) && !fiftyMilesLeftDialogHasBeenShown()) {
                        if(useMiles) {
                            alertText = getString(R.string.lifetime_distance_is_over, Math.round(Utils.metersToMiles(userGear.getTargetDistance() - Utils.milesToMeters(50))), getString(R.string.mileText).toLowerCase());
                        }
                        else {
                            alertText = getString(R.string.lifetime_distance_is_over, Math.round(Utils.metersToKM(userGear.getTargetDistance() - Utils.milesToMeters(50))), getString(R.string.kmText).toLowerCase());
                        }
                        setDialogHasBeenShown(FIFTY_MILES_LEFT_DISTANCE_ALERT);
                    }
                }
            }
            return alertText;
        }

        @Override
        protected void onPostExecute(String alertText) {
            // A null result means no alert. Otherwise the text replaces any battery alert in the
            // shared alert view.
            if(alertText != null) {
                alertViewTitle.setText(alertText);
                alertView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the field however the task ends, so the next onStartSafe can start a new
            // check.
            checkMileageTask = null;
        }

        private void setDialogHasBeenShown(String alertConstant) {
            // apply writes to disk asynchronously, but later reads from the same preferences see
            // the new value at once.
            sharedPreferences.edit().putBoolean(alertConstant, true).apply();
        }

        private boolean fiftyMilesLeftDialogHasBeenShown() {
            return sharedPreferences.getBoolean(FIFTY_MILES_LEFT_DISTANCE_ALERT, false);
        }

        private boolean mileageCompletedDialogHasBeenShown() {
            return sharedPreferences.getBoolean(ONE_HUNDRED_PERCENT_DISTANCE_ALERT, false);
        }
    }

    private boolean firmwareSupportsJumpTest() {
        return AtlasFirmwareUtil.compareVersions(currentDevice.getFirmwareCache(), MINIMUM_JUMP_TEST_FIRMWARE_LEVEL) >= 0;
    }

    private void displayBadFirmwareDialog() {
        //Inform the user that their firmware isn't up to date.
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("Cannot Perform Jump Test")
                .setMessage("Your Firmware needs to be 1.3.10 or higher in order to perform Jump Test. Please upgrade your firmware")
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_stats";
    }

}
