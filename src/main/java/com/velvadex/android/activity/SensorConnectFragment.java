/*
 * Shows the connection screen for one sensor id. The id picks the title, the data-cell grid and
 * its units, and which connect/cancel/disconnect button and readings are shown. The connection
 * state arrives by polling (getConnectionState in onResumeSafe and when a device is found) and by
 * bus events delivered between onStartSafe and onStopSafe. Ids 1 and 349 go through
 * DeviceManagerWrapper, which does a heart-rate-filtered Bluetooth scan and keeps remembered
 * devices; other ids use HwSensorManager. Button presses set callbackInProgress and post
 * MyConnectionButtonRunnable two seconds later. The picker dialog and its list adapter are dropped
 * together before each new scan and once connected.
 */
package com.velvadex.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.BtleFilter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.HwSensorManager.ConnectionState;
import com.velvadex.android.sensor.btle.BtleDescriptor;
import com.velvadex.android.sensor.events.SensorBluetoothErrorEvent;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorConnectButtonEvent;
import com.velvadex.android.sensor.events.SensorDataEvent;
import com.velvadex.android.sensor.events.SensorErrorEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;
import com.velvadex.android.sensor.events.SensorSettingsActivityEvent;
import com.squareup.otto.Subscribe;
import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Map;

import javax.inject.Inject;

public class SensorConnectFragment extends BaseFragment {
    /**
     * Argument key that createArgs writes and onCreateViewSafe reads back as the sensor id.
     */
    public static final String DATA_ID_NAME = "SensorName";
    /**
     * Request code passed with every launch of the system Bluetooth settings screen from this
     * fragment.
     */
    public static final int REQUEST_BLUETOOTH_SETTINGS = 0x01;
    /**
     * Injected with the ForApplication qualifier, matching the qualified key that the adapter
     * requests.
     */
    @Inject
    @ForApplication
    Context context;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    EventBus eventBus;
    @Inject
    UserManager userManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    HwSensorController hwSensorController;

    private Button btnConnectSensorConnect;
    private Button btnConnectSensorDisconnect;
    private Button btnConnectSensorCancelConnect;
    private Button btnConnectSensorForgetPair;
    private TextView dataCellData1;
    private TextView dataCellData2;
    private TextView dataCellData3;
    private TextView tvSignalEfficiencyReadingSensorConnect;
    private TextView tvDeviceIdReadingSensorConnect;
    private TextView tvDeviceManReadingSensorConnect;
    private TextView tvConnTypeReadingSensorConnect;
    /**
     * Stays 0 until onCreateViewSafe reads the arguments. An id of 0 or below is laid out as a
     * heart rate monitor.
     */
    private int sensorId = 0;
    private HwSensorEnum sensorDescription;
    /**
     * twoCells and threeCells are never both set. Together they pick the grid layout and decide
     * which data cells resetSensorData and onSensorDataEvent write to.
     */
    private boolean twoCells = false;
    private boolean threeCells = false;
    /**
     * Only decides whether the manufacturer and connection-type rows stay visible.
     */
    private boolean isHeartRate = false;
    /**
     * btleDialog is built over btleListAdapter. Code that resets one to null resets the other too,
     * so the next scan builds a fresh pair.
     */
    private AlertDialog btleDialog;
    private BtleListAdapter btleListAdapter;

    /**
     * While true, onSensorConnectButtonEvent only records the new state.
     * MyConnectionButtonRunnable applies it to the buttons after the delay and clears the flag.
     */
    private boolean callbackInProgress = false;
    private Handler uiHandler;
    private MyConnectionButtonRunnable connectionButtonRunnable;
    /**
     * Last known state, written by getConnectionState and by bus events and read by the delayed
     * runnable. While it is null the runnable keeps rescheduling itself.
     */
    private ConnectionState connectionState;
    /**
     * The heart-rate device last picked from the list. The disconnect button uses it to disconnect
     * that remembered device.
     */
    private BtleDescriptor selectedDescriptor;


    /**
     * For example, createArgs(150) yields a bundle whose "SensorName" entry is 150, which gives
     * the stride layout with two cells.
     */
    public static Bundle createArgs(int sensorId) {
        Bundle args = new Bundle();
        args.putInt(DATA_ID_NAME, sensorId);
        return args;
    }

    public SensorConnectFragment() {
        super();
    }

    @Override
    public String getAnalyticsKey() {
        String key = null;
        if (sensorDescription != null) {
            switch (sensorDescription) {
                case BIKE_CADENCE:
                    key = "Sensor_Connect_Bike_Cadence";
                    break;
                case BIKE_POWER:
                    key = "Sensor_Connect_Bike_Power";
                    break;
                case BIKE_SPEED:
                    key = "Sensor_Connect_Bike_Speed";
                    break;
                case BIKE_SPEED_CADENCE:
                    key = "Sensor_Connect_Bike_Speed_And_Cadence";
                    break;
                case STRIDE:
                    key = "Sensor_Connect_Stride_Sensor";
                    break;
                case HEART_RATE:
                    key = "Sensor_Connect_Heartrate";
                    break;
                case ARMOUR39:
                    key = "Sensor_Connect_Armour_39";
                    break;
            }
        }
        return key;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        User user = userManager.getCurrentUser();
        // Decides between per-mile and per-kilometre units in the stride and bike speed cells.
        boolean imperial = (user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL);

        View view = inflater.inflate(R.layout.fragment_sensor_connect, container, false);

        // A Handler built without a looper uses the current thread's looper. Creating it here, on
        // the main thread, makes the delayed button runnable run on the UI thread.
        uiHandler = new Handler();
        connectionButtonRunnable = new MyConnectionButtonRunnable();


        // A missing argument reads as 0, which falls into the heart-rate branch below.
        sensorId = getArguments().getInt(DATA_ID_NAME, 0);
        sensorDescription = HwSensorEnum.getHwSensorEnum(sensorId);

        RelativeLayout rlDeviceManSensorConnect = (RelativeLayout) view.findViewById(R.id.rlDeviceManSensorConnect);
        View rlDeviceManSensorConnectDivider = view.findViewById(R.id.rlDeviceManSensorConnectDivider);
        RelativeLayout rlConnTypeSensorConnect = (RelativeLayout) view.findViewById(R.id.rlConnTypeSensorConnect);
        View rlConnTypeSensorConnectDivider = view.findViewById(R.id.rlConnTypeSensorConnectDivider);
        tvSignalEfficiencyReadingSensorConnect = (TextView) view.findViewById(R.id.tvSignalEfficiencyReadingSensorConnect);
        tvDeviceIdReadingSensorConnect = (TextView) view.findViewById(R.id.tvDeviceIdReadingSensorConnect);
        tvDeviceManReadingSensorConnect = (TextView) view.findViewById(R.id.tvDeviceManReadingSensorConnect);
        tvConnTypeReadingSensorConnect = (TextView) view.findViewById(R.id.tvConnTypeReadingSensorConnect);

        SwitchCompat switchAutoConnect = (SwitchCompat) view.findViewById(R.id.switchAutoConnect);
        // The switch is checked before the listener is attached, so this initial state does not
        // call setAutoConnect.
        switchAutoConnect.setChecked(true);
        switchAutoConnect.setOnCheckedChangeListener(new AutoConnectSwitchOnCheckedChangeListener());

        btnConnectSensorConnect = (Button) view.findViewById(R.id.btnConnectSensorConnect);
        btnConnectSensorDisconnect = (Button) view.findViewById(R.id.btnConnectSensorDisconnect);
        btnConnectSensorCancelConnect = (Button) view.findViewById(R.id.btnConnectSensorCancelConnect);
        btnConnectSensorForgetPair = (Button) view.findViewById(R.id.btnConnectSensorForgetPair);

        btnConnectSensorConnect.setOnClickListener(new ConnectButtonOnClickListener());
        btnConnectSensorDisconnect.setOnClickListener(new MyDisconnectButtonClickListener());
        // Cancelling a pending connect and disconnecting share one listener, so both end in
        // disconnectCurrentSensor.
        btnConnectSensorCancelConnect.setOnClickListener(new MyDisconnectButtonClickListener());
        btnConnectSensorForgetPair.setOnClickListener(new ClearSensorsButtonOnClickListener());

        // Labels and units stay empty for the three-cell grid and for any id not matched below.
        // Such an id gets a single cell and no new title.
        String cellLabel1 = "";
        String cellUnits1 = "";
        String cellLabel2 = "";
        String cellUnits2 = "";


        ViewStub stub = (ViewStub) view.findViewById(R.id.vsSensorConnectGrid);

        // ids 1 and 349 (and unset ids) are shown as a heart rate monitor
        if (sensorId <= 0 || sensorId == 1 || sensorId == 349) {
            isHeartRate = true;
            getHostActivity().setContentTitle(HwSensorEnum.HEART_RATE.getName());
            cellLabel1 = getString(R.string.heartrate).toUpperCase();
            cellUnits1 = getString(R.string.beatsPerMinute);
        } else if (sensorId == 333) {
            getHostActivity().setContentTitle("Armour39");
            // No labels or units are set for this id, and the three-cell branch below never looks
            // up label views.
            threeCells = true;
        } else if (sensorId == 150) {
            getHostActivity().setContentTitle(HwSensorEnum.STRIDE.getName());
            // The stride id fills both cells: rate on the left and pace on the right, with pace
            // per mile or per km depending on the user.
            twoCells = true;
            cellLabel1 = getString(R.string.strideRate);
            cellUnits1 = getString(R.string.stepsPerMinute);
            cellLabel2 = getString(R.string.pace).toUpperCase();
            if (imperial)
                cellUnits2 = getString(R.string.minPerMile);
            else
                cellUnits2 = getString(R.string.minPerKm);
        } else if (sensorId == 270) {
            getHostActivity().setContentTitle(HwSensorEnum.BIKE_POWER.getName());
            cellLabel1 = getString(R.string.power).toUpperCase();
            cellUnits1 = getString(R.string.watts);
        } else if (sensorId == 240) {
            getHostActivity().setContentTitle(HwSensorEnum.BIKE_SPEED.getName());
            cellLabel1 = getString(R.string.speed).toUpperCase();
            if (imperial)
                cellUnits1 = getString(R.string.milePerHour);
            else
                cellUnits1 = getString(R.string.kmPerHour);
        } else if (sensorId == 250) {
            getHostActivity().setContentTitle(HwSensorEnum.BIKE_CADENCE.getName());
            cellLabel1 = getString(R.string.bikeCadence).toUpperCase();
            cellUnits1 = getString(R.string.revolutionsPerMinute);
        } else if (sensorId == 260) {
            twoCells = true;
            getHostActivity().setContentTitle(HwSensorEnum.BIKE_SPEED_CADENCE.getName());
            cellLabel1 = getString(R.string.speed).toUpperCase();
            if (imperial)
                cellUnits1 = getString(R.string.milePerHour);
            else
                cellUnits1 = getString(R.string.kmPerHour);
            cellLabel2 = getString(R.string.bikeCadence).toUpperCase();
            cellUnits2 = getString(R.string.revolutionsPerMinute);
        }

        // Only the heart-rate layout keeps the manufacturer and connection-type rows.
        if (!isHeartRate) {
            rlDeviceManSensorConnect.setVisibility(View.GONE);
            rlDeviceManSensorConnectDivider.setVisibility(View.GONE);
            rlConnTypeSensorConnect.setVisibility(View.GONE);
            rlConnTypeSensorConnectDivider.setVisibility(View.GONE);
        }

        // A ViewStub can be inflated only once, so the layout resource must be chosen before
        // inflate. The stub is replaced by the chosen grid.
        if (twoCells) {
            stub.setLayoutResource(R.layout.layout_sensor_connect_two_sensors);
            View inflated = stub.inflate();
            TextView dataCellLabel1 = (TextView) inflated.findViewById(R.id.tvSensorConnectLeftLabel);
            dataCellData1 = (TextView) inflated.findViewById(R.id.tvSensorConnectLeftData);
            TextView dataCellUnits1 = (TextView) inflated.findViewById(R.id.tvSensorConnectLeftUnits);
            TextView dataCellLabel2 = (TextView) inflated.findViewById(R.id.tvSensorConnectRightLabel);
            dataCellData2 = (TextView) inflated.findViewById(R.id.tvSensorConnectRightData);
            TextView dataCellUnits2 = (TextView) inflated.findViewById(R.id.tvSensorConnectRightUnits);

            dataCellLabel1.setText(cellLabel1);
            dataCellUnits1.setText(cellUnits1);
            dataCellLabel2.setText(cellLabel2);
            dataCellUnits2.setText(cellUnits2);
        } else if (threeCells) {
            stub.setLayoutResource(R.layout.layout_sensor_connect_three_sensors);
            View inflated = stub.inflate();
            // The three-cell grid only needs its data views; every layout branch assigns
            // dataCellData1, which resetSensorData relies on.
            dataCellData1 = (TextView) inflated.findViewById(R.id.tvSensorConnectLeftData);
            dataCellData2 = (TextView) inflated.findViewById(R.id.tvSensorConnectMiddleData);
            dataCellData3 = (TextView) inflated.findViewById(R.id.tvSensorConnectRightData);
        } else {
            stub.setLayoutResource(R.layout.layout_sensor_connect_one_sensor);
            View inflated = stub.inflate();
            TextView dataCellLabel1 = (TextView) inflated.findViewById(R.id.tvSensorConnectLabel);
            dataCellData1 = (TextView) inflated.findViewById(R.id.tvSensorConnectData);
            TextView dataCellUnits1 = (TextView) inflated.findViewById(R.id.tvSensorConnectUnits);

            dataCellLabel1.setText(cellLabel1);
            dataCellUnits1.setText(cellUnits1);
        }

        // Runs after the forget button has been looked up, so it can be hidden before the view is
        // first shown.
        setForgetPairedSensorButtonState();
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Rebuilds the buttons from a fresh poll on every resume. For ids other than 1 and 349,
        // when no sensor is loaded yet, it starts the sensor adapter and shows the scanning label.
        setSensorConnectButton(getConnectionState());
        if (sensorId != 1 && sensorId != 349) {
            HwSensor sensor = hwSensorManager.getSensor();
            if (sensor == null) {
                hwSensorManager.startSensorAdapter(sensorId, false);
                setScanningState();
            }
        }
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();

        // Registration is paired with onStopSafe, so the @Subscribe handlers only fire while the
        // fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        // Any heart-rate scan still running is stopped when the fragment stops.
        deviceManagerWrapper.stopDeviceScan();

        super.onStopSafe();
    }

    @Override
    public void onPauseSafe() {
        // Drops any pending delayed runnable and clears the flag, so that after resuming, button
        // events update the buttons directly.
        uiHandler.removeCallbacks(connectionButtonRunnable);
        callbackInProgress = false;
    }

    /**
     * For id 1 it asks DeviceManagerWrapper, where connected wins over connecting. Every other id,
     * 349 included, asks HwSensorManager. The result is stored in connectionState as a side
     * effect.
     */
    private ConnectionState getConnectionState() {

        if (sensorId == 1) {
            if (deviceManagerWrapper.isConnected(HwSensorEnum.getHwSensorEnum(sensorId))) {
                connectionState = ConnectionState.CONNECTED;
            } else if (deviceManagerWrapper.isConnecting(HwSensorEnum.getHwSensorEnum(sensorId))) {
                connectionState = ConnectionState.CONNECTING;
            } else {
                connectionState = ConnectionState.DISCONNECTED;
            }

        } else {

            connectionState = hwSensorManager.getConnectionState(sensorId);
        }

        // If the controller reports the sensor as active, the result is CONNECTED whatever the
        // managers said above.
        boolean connected = hwSensorController.isSensorActive(HwSensorEnum.getHwSensorEnum(sensorId).getId());

        if (connected)
            connectionState = ConnectionState.CONNECTED;

        return connectionState;

    }

    private void setScanningState() {
        // The connect button stays disabled until onSensorBluetoothScanFinishEvent re-enables it
        // or a state update replaces it.
        btnConnectSensorConnect.setEnabled(false);
        btnConnectSensorConnect.setText(getString(R.string.scanningDevices));
    }

    private void showBluetoothError() {
        // Offers two choices: the positive button opens the system Bluetooth settings, and the
        // negative button only dismisses the dialog.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding));
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.bluetoothErrorBluetoothNotOn);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE: {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);
                        break;
                    }
                    case AlertDialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // The OK label sits on the negative button, so pressing it takes the dismiss path in the
        // listener above.
        builder.setNegativeButton(getString(R.string.ok), clickListener);
        builder.setPositiveButton(R.string.editSettings, clickListener);
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // showDialogNowOrOnResume lets this be called from a bus event while the host activity is
        // not resumed.
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    private void showSensorError(String message) {
        // Shows the sensor's error text with a single OK button; pressing OK and cancelling both
        // just dismiss the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding));
        builder.setTitle(R.string.connectionError);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setOnCancelListener(cancel);
        builder.setPositiveButton(R.string.ok, listener);

        AlertDialog dialog = builder.create();
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    public void setForgetPairedSensorButtonState() {
        // The button is hidden only when both the device manager's remembered devices and
        // HwSensorManager's saved sensor are empty for this id. Either one being present shows it.
        if (deviceManagerWrapper.getRememberedDevices(HwSensorEnum.getHwSensorEnum(sensorId)).isEmpty() && !hwSensorManager.hasSavedSensor(sensorId)) {
            btnConnectSensorForgetPair.setEnabled(false);
            btnConnectSensorForgetPair.setVisibility(View.GONE);
        } else {
            btnConnectSensorForgetPair.setEnabled(true);
            btnConnectSensorForgetPair.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorErrorEvent(SensorErrorEvent event) {
        showSensorError(event.getError());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorBluetoothErrorEvent(SensorBluetoothErrorEvent event) {
        // With ANT support and an open device list, a heart-rate screen adds a Bluetooth-settings
        // entry to the list instead of showing a dialog, and other sensors get no feedback.
        // Without ANT support, or with no list, the error dialog is shown.
        if (systemFeatures.hasAntSupport() && btleListAdapter != null) {
            if (HwSensorEnum.getHwSensorEnum(sensorId) == HwSensorEnum.HEART_RATE) {
                BtleDescriptor descriptor = new BtleDescriptor();
                descriptor.setName(getString(R.string.bluetoothConnectOption));
                descriptor.setState(BtleDescriptor.BluetoothState.BLUETOOTH_SETTINGS);
                btleListAdapter.add(descriptor);
                btleListAdapter.notifyDataSetChanged();
            }
        } else {
            showBluetoothError();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorSettingsActivity(SensorSettingsActivityEvent event) {
        // Opens the system Bluetooth settings with the same request code as the error dialog and
        // the picker entry.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorConnectButtonEvent(SensorConnectButtonEvent event) {
        // A null event leaves the state untouched but still refreshes the forget button. During a
        // pending delayed runnable, only the field is updated and the runnable applies it.
        if (event != null) {
            connectionState = event.getConnectionState();
            if (!callbackInProgress)
                setSensorConnectButton(connectionState);
        }
        setForgetPairedSensorButtonState();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
        // device sdk connection status codes
        switch (event.getStatus()) {
            case -3:
            case 0:
            case 4:
                connectionState = ConnectionState.DISCONNECTED;
                setSensorConnectButton(connectionState);
                break;
            case 1:
                connectionState = ConnectionState.CONNECTING;
                setSensorConnectButton(connectionState);
                break;
            case 2:
                connectionState = ConnectionState.CONNECTED;
                setSensorConnectButton(connectionState);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the three buttons is shown for each known state, and a null or other state
     * changes nothing. Disconnected and connecting also blank the readings.
     */
    private void setSensorConnectButton(ConnectionState connectionState) {
        if (connectionState == ConnectionState.DISCONNECTED) {
            setButtonEnabled(btnConnectSensorConnect, true, R.string.connect);
            btnConnectSensorConnect.setVisibility(View.VISIBLE);
            btnConnectSensorDisconnect.setVisibility(View.GONE);
            btnConnectSensorCancelConnect.setVisibility(View.GONE);
            resetSensorData();
        } else if (connectionState == ConnectionState.CONNECTING) {
            setButtonEnabled(btnConnectSensorCancelConnect, true, R.string.cancel);
            btnConnectSensorConnect.setVisibility(View.GONE);
            btnConnectSensorDisconnect.setVisibility(View.GONE);
            btnConnectSensorCancelConnect.setVisibility(View.VISIBLE);
            resetSensorData();
        } else if (connectionState == ConnectionState.CONNECTED) {
            setButtonEnabled(btnConnectSensorDisconnect, true, R.string.disconnect);
            btnConnectSensorConnect.setVisibility(View.GONE);
            btnConnectSensorDisconnect.setVisibility(View.VISIBLE);
            btnConnectSensorCancelConnect.setVisibility(View.GONE);
            // Once connected, the picker is closed and both the dialog and the adapter are
            // dropped, so a later found-device event starts a new list.
            if (btleDialog != null && btleDialog.isShowing()) {
                btleDialog.dismiss();
            }
            btleListAdapter = null;
            btleDialog = null;
        }
    }

    private void setButtonEnabled(Button button, boolean enabled, int resId) {
        button.setEnabled(enabled);
        button.setText(resId);
    }

    private void resetSensorData() {
        // Shows the NA text in every reading. The second and third cells are only touched when the
        // layout has them and their views were found.
        dataCellData1.setText(getString(R.string.NA));

        if ((twoCells || threeCells) && dataCellData2 != null)
            dataCellData2.setText(getString(R.string.NA));

        if (threeCells && dataCellData3 != null)
            dataCellData3.setText(getString(R.string.NA));

        tvSignalEfficiencyReadingSensorConnect.setText(getString(R.string.NA));
        tvDeviceIdReadingSensorConnect.setText(getString(R.string.NA));
        tvDeviceManReadingSensorConnect.setText(getString(R.string.NA));
        tvConnTypeReadingSensorConnect.setText(getString(R.string.NA));
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorDataEvent(SensorDataEvent event) {
        // Events for other sensor types are ignored. Two-cell screens take only the right value as
        // the second cell. Three-cell screens update the middle and right cells only when both
        // values and both views are present.
        if (sensorId == event.getSensorType()) {
            dataCellData1.setText(event.getDataLeftCell());

            if (twoCells && event.getDataRightCell() != null && dataCellData2 != null) {
                dataCellData2.setText(event.getDataRightCell());
            }

            if (threeCells && (event.getDataMiddleCell() != null && dataCellData2 != null)) {
                if (event.getDataRightCell() != null && dataCellData3 != null) {
                    dataCellData2.setText(event.getDataMiddleCell());
                    dataCellData3.setText(event.getDataRightCell());
                }
            }

            tvSignalEfficiencyReadingSensorConnect.setText(event.getSignalStrengh());
            tvDeviceIdReadingSensorConnect.setText(event.getDeviceId());
            tvDeviceManReadingSensorConnect.setText(event.getDeviceManufacturer());
            tvConnTypeReadingSensorConnect.setText(event.getConnectionType());
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorBluetoothScanFinishEvent(SensorBluetoothScanFinishEvent event) {
        // Re-enables connect and adds a rescan entry to the list if one exists, then turns the
        // dialog title from "scanning" into "select device".
        btnConnectSensorConnect.setEnabled(true);
        btnConnectSensorConnect.setText(R.string.connect);
        BtleDescriptor descriptor = new BtleDescriptor();
        descriptor.setName(getString(R.string.rescanDevices));
        descriptor.setState(BtleDescriptor.BluetoothState.REFRESH_LIST);
        if (btleListAdapter != null) {
            btleListAdapter.add(descriptor);
            btleListAdapter.notifyDataSetChanged();
        }
        if (btleDialog != null) {
            btleDialog.setTitle(R.string.selectDevice);
        }
    }

    private void buildBtleList() {
        // Always replaces the adapter. The switch-to-ANT entry is added first when ANT is
        // supported and the id is not 333, so it sits at the top of the list.
        btleListAdapter = new BtleListAdapter(getContext());

        if (systemFeatures.hasAntSupport() && sensorId != 333) {
            BtleDescriptor descriptor = new BtleDescriptor();
            descriptor.setName(getString(R.string.switchToAnt));
            descriptor.setState(BtleDescriptor.BluetoothState.SWITCH_TO_ANT);
            btleListAdapter.add(descriptor);
            btleListAdapter.notifyDataSetChanged();
        }

        // This rescan descriptor is not added to the list; it is only passed to connectionAction
        // on the non-heart-rate path.
        BtleDescriptor descriptor = new BtleDescriptor();
        descriptor.setName(getString(R.string.rescanDevices));
        descriptor.setState(BtleDescriptor.BluetoothState.REFRESH_LIST);

        // Ids 1 and 349 scan through the device manager, pre-filtered to the heart rate service
        // UUID. Other ids clear HwSensorManager's device list and ask it to act on the rescan
        // descriptor.
        if (sensorId == 1 || sensorId == 349) {
            PreScanFilter preScanFilter = new PreScanFilter.Builder().
                    addServiceUuid(ServiceSpec.HEART_RATE.uuid).
                    build();
            deviceManagerWrapper.beginDeviceScan(new BtleFilter(), preScanFilter);
        } else {
            hwSensorManager.clearBtleDeviceList();
            hwSensorManager.connectionAction(sensorId, descriptor);
        }
    }

    private void startBluetoothDiscovery() {
        // Without location permission, it only asks for it. onRequestPermissionsEvent restarts
        // discovery when results for request code 0 are granted. With permission, the list is
        // built before the dialog that wraps it, and then the dialog is shown.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            permissionsManager.requestLocationPermissions(getHostActivity());
        } else {
            buildBtleList();
            buildBTLEPicker();
            showBTLEPicker();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // Only granted results with request code 0 lead anywhere; other codes and denied results
        // are ignored.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            switch (event.getRequestCode()) {
                case 0:
                    startBluetoothDiscovery();
                    break;
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSensorFoundBtleDevice(SensorFoundBtleDevice event) {
        // Found devices are ignored once connected. Building a missing list here also starts a
        // scan, as buildBtleList always does, and the dialog is built but not shown.
        if (getConnectionState() != ConnectionState.CONNECTED) {
            if (btleListAdapter == null) {
                buildBtleList();
            }

            // A null descriptor is skipped, but the list and the dialog may still have been
            // created above.
            if (event.getDescriptor() != null) {
                btleListAdapter.add(event.getDescriptor());
                btleListAdapter.notifyDataSetChanged();
            }

            if (btleDialog == null) {
                buildBTLEPicker();
            }
        }
    }

    private class AutoConnectSwitchOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Passes the switch state straight to HwSensorManager on every change after setup.
            hwSensorManager.setAutoConnect(isChecked);
        }
    }

    private class ClearSensorsButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Heart-rate ids forget every remembered device for this sensor type; other ids clear
            // HwSensorManager's saved sensors. The screen is then forced to the disconnected state
            // without waiting for an event.
            if (sensorId == 1 || sensorId == 349) {
                Map<String, DeviceWrapper> rememberedDevices = deviceManagerWrapper.getRememberedDevices(HwSensorEnum.getHwSensorEnum(sensorId));

                for (DeviceWrapper deviceWrapper : rememberedDevices.values()) {
                    deviceManagerWrapper.forgetRememberedDevice(deviceWrapper.getDevice());
                }
            } else {
                hwSensorManager.clearSavedSensors();
            }

            setForgetPairedSensorButtonState();
            setSensorConnectButton(ConnectionState.DISCONNECTED);
        }
    }

    private class ConnectButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no saved sensor, the old picker is discarded and a scan starts. Otherwise the
            // saved sensor is connected and the button waits two seconds for a state update.
            if (!hwSensorManager.hasSavedSensor(sensorId)) {
                // need to scan for devices
                btleListAdapter = null;
                btleDialog = null;
                startBluetoothDiscovery();
                setScanningState();
            } else {
                hwSensorManager.connectButtonPressed(sensorId);
                setButtonEnabled(btnConnectSensorConnect, false, R.string.connecting);
                callbackInProgress = true;
                uiHandler.postDelayed(connectionButtonRunnable, 2000);
            }
        }
    }

    private class MyDisconnectButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dropping the picker first means the next connect or found-device event builds a new
            // list.
            btleListAdapter = null;
            btleDialog = null;
            // A heart-rate device chosen from the picker is also disconnected through the device
            // manager, and then HwSensorManager disconnects its current sensor for every id.
            if((sensorId == 1 || sensorId == 349) && selectedDescriptor != null && selectedDescriptor.getDevice() != null)  {
                    DeviceWrapper remembered = deviceManagerWrapper.getRememberedDevice(HwSensorEnum.HEART_RATE, selectedDescriptor.getDevice().getAddress());
                    remembered.disconnect();
            }
            hwSensorManager.clearBtleDeviceList();
            hwSensorManager.disconnectCurrentSensor();
            setButtonEnabled(btnConnectSensorDisconnect, false, R.string.disconnecting);
            callbackInProgress = true;
            // Same two-second wait as connecting; the runnable then shows whatever connectionState
            // holds by then.
            uiHandler.postDelayed(connectionButtonRunnable, 2000);
        }
    }

    /**
     * Holds the row's three views in the view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView text;
        TextView description;
        ImageView image;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            description = (TextView) view.findViewById(R.id.desc);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * Backs the picker dialog. Entries are either devices or action rows (rescan, switch to ANT,
     * Bluetooth settings), told apart by their state.
     */
    private static class BtleListAdapter extends ArrayAdapter<BtleDescriptor> {
        BtleListAdapter(Context context) {
            super(context, R.layout.sensorconnect_alertitem);
        }

        @Override
        @NonNull
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            // A recycled view must have been created by this method, because its tag is read back
            // as a ViewHolder.
            ViewHolder vh;
            // If view is null, inflate the layout
            if (view == null) {
                LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = inflater.inflate(R.layout.sensorconnect_alertitem, parent, false);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else // Get viewHolder from the view tag
            {
                vh = (ViewHolder) view.getTag();
            }

            BtleDescriptor descriptor = getItem(position);

            if (descriptor != null) {
                // Rows without a name show the device address. A state whose stringId is 0 clears
                // the description, and one whose imageId is 0 leaves the image as it was.
                if (descriptor.getName() != null)
                    vh.text.setText(descriptor.getName());
                else
                    vh.text.setText(descriptor.getDevice().getAddress());

                if (descriptor.getState().stringId != 0)
                    vh.description.setText(descriptor.getState().stringId);
                else
                    vh.description.setText("");

                if (descriptor.getState().imageId != 0)
                    vh.image.setImageResource(descriptor.getState().imageId);
            }

            return view;
        }
    }

    private void buildBTLEPicker() {
        // Wraps whatever btleListAdapter holds at build time. The click handler reads the field
        // again when an item is tapped.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(R.string.scanningDevices);

        dialogBuilder.setAdapter(btleListAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards against a tap position beyond the adapter's current count.
                if (which < btleListAdapter.getCount()) {
                    BtleDescriptor descriptor = btleListAdapter.getItem(which);
                    if (descriptor.getState() == BtleDescriptor.BluetoothState.SWITCH_TO_ANT) {
                        hwSensorManager.selectAntPlusDevice(sensorId);
                    } else if (descriptor.getState() == BtleDescriptor.BluetoothState.REFRESH_LIST) {
                        // Rescan drops the current pair before starting over, so
                        // startBluetoothDiscovery builds a new list and dialog.
                        btleListAdapter = null;
                        btleDialog = null;
                        startBluetoothDiscovery();
                    } else if (descriptor.getState() == BtleDescriptor.BluetoothState.BLUETOOTH_SETTINGS) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);
                    } else {
                        // A descriptor carrying a device is treated as a heart-rate device and
                        // remembered for disconnect. Any other descriptor goes to HwSensorManager.
                        // Both paths then wait two seconds for the state.
                        if (descriptor.getDevice() != null) {
                            selectedDescriptor = descriptor;
                            deviceManagerWrapper.connect(HwSensorEnum.HEART_RATE, descriptor.getDevice());
                        } else
                            hwSensorManager.connectionAction(sensorId, descriptor);

                        setButtonEnabled(btnConnectSensorConnect, false, R.string.connecting);
                        callbackInProgress = true;
                        uiHandler.postDelayed(connectionButtonRunnable, 2000);
                    }
                }
            }
        });

        dialogBuilder.setCancelable(true);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // The dialog is only stored here; showBTLEPicker displays it.
        btleDialog = dialogBuilder.create();
    }

    private class MyConnectionButtonRunnable implements Runnable {
        @Override
        public void run() {
            // Does nothing once the fragment is detached. With no known state it tries again every
            // two seconds and keeps callbackInProgress set until a state arrives.
            if (SensorConnectFragment.this.isAdded()) {
                if (connectionState != null) {
                    setSensorConnectButton(connectionState);
                    callbackInProgress = false;
                } else
                    uiHandler.postDelayed(this, 2000);
            }
        }
    }

    private void showBTLEPicker() {
        // Shows the dialog built last. It is deferred until resume if the host activity is not
        // resumed.
        getHostActivity().showDialogNowOrOnResume(btleDialog);
    }
}
