/*
 * Shows the list of connectable hardware sensors and remote app connections, and sends each tap to
 * the matching setup, detail or settings screen. Its collaborators are field-injected.
 * onCreateViewSafe builds the list with a new ConnectionAdapter whose listener calls back into
 * this fragment. Each resume shows the progress bar, starts a background fetch of connection types
 * and the user's connections, and registers on the event bus; pause cancels the fetch and
 * unregisters, so connection-change events reach the adapter only while the fragment is resumed.
 * Before navigating, sensor taps are checked against location, Bluetooth, BTLE and ANT support.
 */
package com.velvadex.android.activity.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.ItemDividerDecoration;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.dalnelia.Device;
import com.ua.zenvenix.UaException;
import com.ua.ralteto.JblUtil;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ConnectionFragment extends BaseFragment {

    /**************************************************************************************
     * Constants
     *************************************************************************************/
    public static final int REQUEST_BLUETOOTH_SETTINGS = 1;
    /**
     * Item id matched in onOptionsItemSelectedSafe to open the connection priorities screen.
     */
    private static final int MENU_ITEM_MANAGE_DEVICES_ID = 1;

    /**************************************************************************************
     * Class Members
     *************************************************************************************/
    @Inject
    protected RemoteConnectionManager remoteConnectionManager;
    @Inject
    protected RemoteConnectionTypeManager remoteConnectionTypeManager;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    GearManager gearManager;
    @Inject
    UserManager userManager;
    @Inject
    SystemSettings systemSettings;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    AnalyticsManager analytics;
    @Inject
    HwSensorController hwSensorController;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    MfpApiManager mfpApiManager;
    @Inject
    AntSensorChecker antSensorChecker;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    LocationPermissionsDialogWrapper locationPermissionsDialogWrapper;
    /**
     * Injected as a Provider, so a callback is obtained only when the new pairing flow is about to
     * start, rather than when the fragment is created.
     */
    @Inject
    Provider<AtlasOobeGearCallback> atlasOobeGearCallbackProvider;
    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;
    @Inject
    RolloutManager rolloutManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    ShopNavigationHelper shopNavigationHelper;

    /**
     * Provider so that each call to onCreateViewSafe can obtain its own adapter for the new
     * RecyclerView.
     */
    @Inject
    Provider<ConnectionAdapter> connectionAdapterProvider;
    /**
     * Assigned in onCreateViewSafe. Both the event handler and the fetch results use it, so they
     * require the view to have been created first.
     */
    private ConnectionAdapter connectionAdapter;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Non-null while a fetch is in progress, which stops fetchRemoteConnections from starting a
     * second one. It is cleared both in onFinally and in onPauseSafe.
     */
    private MyFetchRemoteConnectionsTask fetchRemoteConnectionsTask;

    /**
     * The fragment reads no arguments, so an empty Bundle is enough for getHostActivity().show.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "apps_and_devices";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.connect_apps);
        // Needed so that the options-menu callbacks below are delivered to this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_connections, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that its own dimensions do not change when the adapter
        // content changes, so it can skip relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_grey)));

        // A fresh adapter is created per view. Its listener routes row taps back to this
        // fragment's selection methods.
        connectionAdapter = connectionAdapterProvider.get();
        connectionAdapter.init(new MyAdapterListener());

        recyclerView.setAdapter(connectionAdapter);

        return view;
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // Re-runs the ANT sensor check each time the fragment becomes visible.
        antSensorChecker.forceCheck();
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
    }

    @Override
    public void onResumeSafe() {
        // The list stays hidden behind the progress bar until
        // MyFetchRemoteConnectionsTask.onPostExecute swaps them back, so every resume re-shows the
        // loader and refetches.
        showProgressBar();
        fetchRemoteConnections();

        // Registered only while resumed and paired with the unregister in onPauseSafe.
        // Connection-change events posted while paused never reach
        // onDeviceStateConnectionChangedEvent.
        eventBus.register(this);

        // Asked again on every resume for as long as the permissions remain denied.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            permissionsManager.requestLocationPermissions(getHostActivity());
        }
    }

    @Override
    public void onPauseSafe() {
        // Cancels and drops any running fetch, so the next resume starts a fresh one instead of
        // being blocked by the null check in fetchRemoteConnections.
        if (fetchRemoteConnectionsTask != null) {
            fetchRemoteConnectionsTask.cancel();
            fetchRemoteConnectionsTask = null;
        }

        eventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Returns false even when the item was handled, which under the Android menu contract
        // leaves the event open to other handlers.
        switch (item.getItemId()) {
            case MENU_ITEM_MANAGE_DEVICES_ID:
                getHostActivity().show(ConnectionPrioritiesFragment.class, ConnectionPrioritiesFragment.createArgs());
                break;
        }

        return false;
    }

    @Subscribe
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // Lets the adapter refresh the rows for the sensor type whose connection state changed; it
        // needs connectionAdapter to have been set in onCreateViewSafe.
        connectionAdapter.notifyConnectionChangedForSensorType(event.getSensorType());
    }

    /**
     * The progress bar and the list are always shown exclusively, never both at once.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showRecyclerView() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void fetchRemoteConnections() {
        // A no-op while a fetch is already running, so repeated resumes never run two tasks in
        // parallel.
        if (fetchRemoteConnectionsTask == null) {
            fetchRemoteConnectionsTask = new MyFetchRemoteConnectionsTask();
            fetchRemoteConnectionsTask.execute();
        }
    }

    private void sensorSelected(int sensorId) {
        getHostActivity().show(SensorConnectFragment.class, SensorConnectFragment.createArgs(sensorId));
    }

    /**
     * Routing for an Atlas tap. If the device is recent and a device wrapper exists, the detail
     * screen opens. In every other case the rollout decides between the new pairing activity and
     * the older intro wizard. atlasRecentlyConnected must be non-null whenever isRecentlyConnected
     * is true, because its name is read.
     */
    private void atlasSelected(boolean isRecentlyConnected, UserGear atlasRecentlyConnected, AtlasDeviceWrapper atlasDeviceWrapper) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SENSOR, "Tap App Device", "UA Atlas");
        if (isRecentlyConnected) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Edit Atlas Device", atlasRecentlyConnected.getName());
            if (atlasDeviceWrapper == null) {
                if(rolloutManager.shouldShowNewPairingFlow()){
                    // AtlasUiManager's static device manager and callbacks are set before the
                    // upsell activity is launched. Request code 1020 is the one that
                    // onActivityResultSafe checks.
                    AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
                    AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallbackProvider.get());
                    AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
                    Intent intent = new Intent(getContext(), AtlasUpsellActivity.class);
                    startActivityForResult(intent, 1020);
                }else {
                    // Atlas is not available so show the connect wizard
                    getHostActivity().show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
                }
            } else {
                // Opens the detail screen for the known device, passing its address and the stored
                // gear record.
                getHostActivity().show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(atlasDeviceWrapper.getDeviceAddress(), atlasRecentlyConnected));
            }
        } else {
            if(rolloutManager.shouldShowNewPairingFlow()) {
                AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
                AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallbackProvider.get());
                AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
                Intent intent = new Intent(getContext(), AtlasUpsellActivity.class);
                startActivityForResult(intent, 1020);
            }else {
                // Atlas is not available so show the connect wizard
                getHostActivity().show(AtlasConnectIntroFragment.class, AtlasConnectIntroFragment.createArgs());
            }
        }
    }

    private void healthboxSelected(HwSensorEnum hwSensorEnum) {
        getHostActivity().show(HealthboxIntroFragment.class, HealthboxIntroFragment.createArgs(hwSensorEnum));
    }

    private void sHealthSelected() {
        getHostActivity().show(SHealthIntroFragment.class, SHealthIntroFragment.createArgs());
    }

    private void remoteConnectionSelected(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
        // getType must not return null, because equals is called on it.
        String networkType = remoteConnectionType.getType();
        // Entries whose type is "jalrino" open nothing on tap; every other type opens its
        // connection detail screen.
        if(!networkType.equals("jalrino")) {
            getHostActivity().show(DeviceConnectionFragment.class, DeviceConnectionFragment.createArgs(remoteConnection, remoteConnectionType));
        }
    }

    /**************************************************************************
     * UI
     *************************************************************************/
    private void showSensorNotSupportedDialog(String sensorDeviceName, String reasonPhrase) {
        // onclick can close and dismiss
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        final DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        // The dialog is created empty and configured afterwards, so title, message and button are
        // set on the AlertDialog itself rather than on the Builder.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.sensorDialogTitle));
        dialog.setMessage(String.format("%1$s %2$s", sensorDeviceName, getString(R.string.sensorDialogMessage, reasonPhrase)));
        dialog.setCancelable(true);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), onClickListener);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    /**
     * The positive button opens the system Bluetooth settings under REQUEST_BLUETOOTH_SETTINGS.
     * The negative button, labelled OK, dismisses the dialog and logs the dismissal. Cancelling
     * dismisses the dialog without logging.
     */
    private void showBluetoothError() {
        AlertDialog.Builder bluetoothErrorDialog = new AlertDialog.Builder(getActivity());
        bluetoothErrorDialog.setTitle(R.string.error);
        bluetoothErrorDialog.setMessage(R.string.bluetoothErrorBluetoothNotOn);

        // onclick can open settings or close
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Dismiss Bluetooth Off", null);
                        break;
                }
            }
        };

        bluetoothErrorDialog.setNegativeButton(getString(R.string.ok), onClickListener);
        bluetoothErrorDialog.setPositiveButton(R.string.editSettings, onClickListener);

        // onCancel is essentially the same as clicking close
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        bluetoothErrorDialog.setCancelable(true);
        bluetoothErrorDialog.setOnCancelListener(onCancelListener);

        AlertDialog dialog = bluetoothErrorDialog.create();
        // Showing the dialog is delegated to the host activity, and the display is logged once
        // here, whatever the user then chooses.
        getHostActivity().showDialogNowOrOnResume(dialog);
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Display Bluetooth Off", null);
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    /**************************************************************************************
     * Listeners
     *************************************************************************************/

    private class MyAdapterListener implements ConnectionAdapter.Listener {

        @Override
        public void onRemoteConnectionTypeSelected(RemoteConnectionType type, RemoteConnection connection) {
            remoteConnectionSelected(type, connection);
        }

        @Override
        public void onHwSensorSelected(ConnectionAdapter.HwSensorItem hwSensorItem) {
            // Device capabilities are read once per tap, before any branch is taken.
            boolean isBtOn = systemSettings.isBluetoothEnabled();
            boolean hasAnt = systemFeatures.hasAntSupport();
            boolean hasBtle = hwSensorController.hasBTLESupport();
            HwSensorEnum hwSensorEnum = hwSensorItem.getHwSensorEnum();

            // This check runs before the switch, so every sensor except Atlas, including ANT-only
            // ones, is stopped here when location services are off.
            if (hwSensorEnum != HwSensorEnum.ATLAS && !systemSettings.areLocationServicesEnabled()) {
                // all sensors (aside from atlas) need location services to connect, so stop here and ask for them
                locationPermissionsDialogWrapper.show();
                return;
            }

            switch (hwSensorEnum) {
                case ATLAS: // Atlas
                    if (hasBtle) {
                        // The cast assumes the adapter always supplies an AtlasSensorItem for the
                        // ATLAS entry. Only BTLE support is checked here, not whether Bluetooth is
                        // on.
                        ConnectionAdapter.AtlasSensorItem atlasSensorItem = (ConnectionAdapter.AtlasSensorItem) hwSensorItem;
                        atlasSelected(hwSensorItem.isRecent(), atlasSensorItem.getUserGear(), atlasSensorItem.getDeviceWrapper());
                    } else {
                        // show atlas is unsupported
                        showSensorNotSupportedDialog(hwSensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                    }
                    break;
                case ARMOUR39: // Armour39
                case UA_HEARTRATE: // UA HeartRate Monitor
                    // Bluetooth off shows the Bluetooth error first. If Bluetooth is on but BTLE
                    // is missing, the not-supported dialog appears. Otherwise, a UA_HEARTRATE
                    // whose sensor is not active goes to the healthbox intro, and an active one,
                    // or any Armour39, goes to sensor connect.
                    if (!isBtOn || !hasBtle) {
                        if (!isBtOn) {
                            showBluetoothError();
                        } else {
                            showSensorNotSupportedDialog(hwSensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                        }
                    } else {
                        if (hwSensorEnum == HwSensorEnum.UA_HEARTRATE && !hwSensorController.isSensorActive(hwSensorEnum.getId())) {
                            healthboxSelected(hwSensorEnum);
                        } else {
                            sensorSelected(hwSensorEnum.getId());
                        }
                    }
                    break;
                case HEART_RATE: // Heart Rate Connect
                    // Either BTLE or ANT is enough here. When both are missing, the dialog still
                    // gives the BTLE reason.
                    if (hasBtle || hasAnt) {
                        sensorSelected(HwSensorEnum.HEART_RATE.getId());
                    } else {
                        showSensorNotSupportedDialog(hwSensorEnum.getName(), getString(R.string.sensorDialogBTLESensor));
                    }
                    break;
                case UA_JBL:    // JBL
                    // No device found opens the setup activity, and an existing device opens its
                    // settings. Both are started with the application context.
                    Device jblDevice =  JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
                    Intent intent;
                    if (jblDevice == null){
                        intent = new Intent(getContext().getApplicationContext(), UaJblOobeActivity.class);
                    } else {
                        intent = new Intent(getContext().getApplicationContext(), UaJblSettingsActivity.class);
                    }
                    startActivity(intent);
                    break;
                case STRIDE: // Stride sensor
                case BIKE_POWER: // Bike Power
                case BIKE_CADENCE: // Bike Cadence
                case BIKE_SPEED: // Bike Speed
                case BIKE_SPEED_CADENCE: // Stride, Bike Speed/Cadence
                    // These sensors need ANT only; Bluetooth is not checked for them.
                    if (hasAnt) {
                        sensorSelected(hwSensorEnum.getId());
                    } else {
                        showSensorNotSupportedDialog(hwSensorEnum.getName(), getString(R.string.sensorDialogANTSensor));
                    }
                    break;
                case UA_BAND:
                case UA_SCALE:
                case UA_HEALTHBOX: // Healthbox
                    // These open the healthbox intro with no radio checks, only the location gate
                    // above. Enum values not listed in this switch do nothing on tap.
                    healthboxSelected(hwSensorEnum);
                    break;
            }
        }

        @Override
        public void onSHealthSelected() {
            sHealthSelected();
        }
    }

    /**************************************************************************************
     * Classes
     *************************************************************************************/

    private class MyFetchRemoteConnectionsTask extends ExecutorTask<Void, Void, Void> {
        /**
         * Each task gets its own collections. They are filled on the background thread in
         * onExecute and read back in onPostExecute.
         */
        List<RemoteConnectionType> remoteConnectionTypes = new ArrayList<>();
        Map<String, RemoteConnection> remoteConnectionMap = new HashMap<>();

        /**
         * Fetches the connection types and the user's connections, keyed by type. A failed fetch
         * is reported, and onPostExecute hands the adapter what was fetched so far.
         */
        @Override
        protected Void onExecute(Void... params) {
            try {
                remoteConnectionTypes.addAll(remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll());
                for (RemoteConnection remoteConnection : remoteConnectionManager.fetchRemoteConnectionList().getAll()) {
                    // Connections are keyed by type, so if two connections share a type, the later
                    // one in the list replaces the earlier.
                    remoteConnectionMap.put(remoteConnection.getType(), remoteConnection);
                }
            } catch (UaException e) {
                exceptionHandler.handleException("Error fetching remote connections", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // UI updates are skipped when the fragment is no longer attached by the time the task
            // completes.
            if (isAdded()) {
                showRecyclerView();
                connectionAdapter.addConnectionDevices(remoteConnectionTypes, remoteConnectionMap);
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the reference lets the next fetchRemoteConnections start a new task.
            fetchRemoteConnectionsTask = null;
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // Only request 1020 from the Atlas upsell activity is handled. LEARN_MORE opens the shop's
        // learn-more page, result 100 opens the ticket-creation screen tagged android_atlas, and
        // any other result code is ignored.
        if (requestCode == 1020) {
            switch (resultCode){
                case AtlasUpsellActivity.LEARN_MORE:
                    shopNavigationHelper.goToAppsAndDevicesLearnMoreBuyGear();
                    break;
                case 100:
                    getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
                    break;
            }
        }
    }

}
