/*
 * Runs the flow that makes the app forget a JBL device. A SyncTask built from the injected device
 * manager and data source manager performs the forget while a progress modal shows. Its listener
 * then either finishes the activity with RESULT_OK or shows a styled retry dialog. The
 * isForgetting flag ties these steps together: it is set when a forget starts, cleared on every
 * outcome, saved across recreation, and checked in onResume to restart a forget that onStop
 * cancelled.
 */
package com.velvadex.android.activity.device.jbl;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;
import com.ua.ralteto.JblUtil;
import com.ua.ralteto.ble.JblDevice;
import com.ua.ralteto.sync.InvalidSyncException;
import com.ua.ralteto.sync.SyncTask;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.setting.JblHrmSettingsForgetActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import java.util.List;

import javax.inject.Inject;

/**
 * UA JBL Bluetooth Settings Screen.
 */

public class UaJblBluetoothSettings extends JblHrmSettingsForgetActivity {

    private static final String FORGET_DEVICE = "forgetJblDevice";

    @Inject
    DataSourceManager dataSourceManager;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    /**
     * Built once in onCreate and reused for every error, so showErrorDialog can check whether it
     * is already showing.
     */
    AlertDialogUtil dialogUtil;

    private SyncTask syncTask;
    private SyncTask.OnSyncTaskCompletedListener syncTaskListener;

    private boolean isForgetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must happen here, before the null check below, which throws
        // IllegalStateException rather than run with a missing dependency.
        UaJblUtil.setUpDevicesObjectGraph((Injector) getApplication(), this);
        UaJblUtil.setUpJblFonts(this);
        super.onCreate(savedInstanceState);

        if (deviceManagerWrapper == null || dataSourceManager == null) {
            throw new IllegalStateException("Device Manager Wrapper or Data Source Manager not provided");
        }
        syncTask = new SyncTask(deviceManagerWrapper.getBaseDeviceManager(), dataSourceManager);

        // Both outcomes clear isForgetting first, so onResume will not restart a finished forget.
        syncTaskListener = new SyncTask.OnSyncTaskCompletedListener() {
            @Override
            public void onCompleted() {
                isForgetting = false;
                handleDeviceForgotten();
            }

            @Override
            public void onError(@NonNull InvalidSyncException exception) {
                isForgetting = false;
                handleDeviceError();
            }
        };

        // Retry from the error dialog reruns the whole forget through startForgettingProcess.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startForgettingProcess();
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // styling the dialog fonts with custom typefaces
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ua_dialog_style)
                .setTitle(R.string.forget_connection_error_dialog_title)
                .setMessage(R.string.forget_connection_error_dialog_message)
                .setPositiveButton(R.string.forgot_connection_error_dialog_retry_option, positiveListener)
                .setNegativeButton(R.string.forgot_connection_error_dialog_cancel_option, negativeListener);

        JblCustomFonts fonts = JblCustomFonts.getInstance();

        dialogUtil = new AlertDialogUtil(builder)
                .setTitleTypeface(fonts.getAlertTitleTypeface())
                .setMessageTypeface(fonts.getAlertMsgTypeface())
                .setButtonColor(DialogInterface.BUTTON_POSITIVE,
                        R.color.common_ua_text_color_red)
                .setButtonTypeface(DialogInterface.BUTTON_POSITIVE, fonts.getAlertTitleTypeface())
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE,
                        R.color.common_ua_text_color_dark)
                .setButtonTypeface(DialogInterface.BUTTON_NEGATIVE, fonts.getAlertTitleTypeface());

        // re-theme the action bar title
        setActionBarCenterView(getActionBarCenterView());
        updateActionBarBackButtonColor();
    }

    private View getActionBarCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflating against actionBarCenterFrame gives the view its layout parameters, while
        // attachToRoot false leaves adding it to setActionBarCenterView.
        View actionBarCenterView = inflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view,
                actionBarCenterFrame,
                false /* attachToRoot */);

        TextView actionBarCenterTextView = (TextView) actionBarCenterView.findViewById(R.id.actionBarTextView);
        actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        actionBarCenterTextView.setText(R.string.jbl_bluetooth_settings);
        return actionBarCenterView;
    }

    /**
     * Tints the back arrow white with SRC_ATOP, which keeps the arrow's shape; without an action
     * bar the tint is prepared but not applied.
     */
    private void updateActionBarBackButtonColor() {
        Drawable upArrowDrawable = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
        upArrowDrawable.setColorFilter(ResourceUtil.getColor(this, R.color.white),
                PorterDuff.Mode.SRC_ATOP);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrowDrawable);
        }
    }

    @Override
    protected void startForgettingProcess() {
        // A call while a task is in flight, such as a repeated retry tap, does nothing, so only
        // one forget runs at a time.
        if (!syncTask.hasTaskInFLight()) {
            isForgetting = true;
            Device device = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
            showProgressModal();
            syncTask.forget(device);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before any restart below so that the outcome of that forget
        // is delivered.
        syncTask.registerListener(syncTaskListener);
        // A forget that onStop cancelled, or that was running when the activity was recreated, is
        // started again.
        if (isForgetting) {
            startForgettingProcess();
        } else {
            // device is already gone, so treat it as forgotten
            Device device = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
            // With no JBL device left, the screen closes with RESULT_OK just as after a successful
            // forget.
            if (device == null) {
                handleDeviceForgotten();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and unregistering here means no outcome arrives while the activity is
        // stopped; isForgetting stays set so onResume can restart the work.
        if (syncTask != null) {
            syncTask.cancel();
            syncTask.unregisterListener(syncTaskListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FORGET_DEVICE, isForgetting);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this before onResume, so the restored flag is already in place when
        // onResume checks it.
        isForgetting = savedInstanceState.getBoolean(FORGET_DEVICE);
    }

    /**
     * Clears the flag, drops any remaining connection, hides the progress modal and closes the
     * screen with RESULT_OK for the caller.
     */
    private void handleDeviceForgotten() {
        isForgetting = false;
        JblDevice device = getConnectedDevice();
        // If the device is still connected, disconnect it
        if (device != null) {
            disconnectDevice(device);
        }
        dismissProgressModal();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns the first connected JBL device, or null when the manager reports a null or empty
     * list; any further devices are ignored.
     */
    private JblDevice getConnectedDevice() {
        List<JblDevice> devices = deviceManagerWrapper.getBaseDeviceManager().getConnectedDevices(JblDevice.class);
        if (devices == null || devices.isEmpty()) {
            return null;
        } else {
            return devices.get(0);
        }
    }

    /**
     * Disconnects by opening a connection with a callback that tears it down. Once the reported
     * status is 2, the callback removes itself, then disconnects and closes, so later status
     * changes no longer reach it.
     */
    private void disconnectDevice(JblDevice device) {
        // Create the disconnect callback
        DeviceCallback disconnectCallback = new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException exception) {
                if (status == 2) {
                    connection.removeCallback(this);
                    connection.disconnect();
                    connection.close();
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {

            }
        };
        // Start the disconnect operation
        deviceManagerWrapper.getBaseDeviceManager().connect(device, false, disconnectCallback);
    }

    /**
     * Clears the flag and hides the progress modal before offering the retry dialog, so a retry
     * can start a fresh forget.
     */
    private void handleDeviceError() {
        isForgetting = false;
        dismissProgressModal();
        showErrorDialog();
    }

    private void showErrorDialog() {
        // Keeps a repeated error from showing the same dialog twice.
        if (!dialogUtil.isShowing()) {
            dialogUtil.show();
        }
    }
}
