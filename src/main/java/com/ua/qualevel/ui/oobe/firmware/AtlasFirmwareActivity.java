/*
 * Runs a firmware update over Bluetooth for the device and version passed in as extras, opening
 * its own connection with deviceCallback and handing the steps to FotaManager. Continue starts the
 * update, or, for an AtlasV2Device whose firmware is not OTP, first requests an IRAM reset; a
 * later disconnect and connect seen by deviceCallback re-read the firmware revision and then start
 * the update. FotaManager reports back through the FotaManagerCallback methods. On success the
 * callback is detached and AtlasDeviceReconnectActivity opens, and its result either shows the
 * complete screen or closes this one. fotaState decides what Continue and back do, and failure
 * sets it so Continue acts as try again.
 */
package com.ua.qualevel.ui.oobe.firmware;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.util.AtlasUtil;
import com.ua.qualevel.fota.AtlasFotaVersionSelector;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasDeviceReconnectActivity;
import com.ua.qualevel.ui.oobe.firmware.fragments.AtlasFirmwareCompleteFragment;
import com.ua.qualevel.ui.oobe.firmware.fragments.AtlasOobeFirmwareFailedFragment;
import com.ua.qualevel.ui.oobe.firmware.fragments.AtlasOobeFirmwareInProgressFragment;
import com.ua.qualevel.ui.oobe.firmware.fragments.AtlasOobeFirmwareUpdateFragment;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.fota.version.Version1;
import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaManagerCallback;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.lang.ref.WeakReference;

/**
 * Drives the firmware update steps: prompt, optional IRAM reset, update, reconnect, complete.
 * fotaState is 0 ready, 1 in progress, 2 complete, -1 failed.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasFirmwareActivity extends AppCompatActivity implements View.OnClickListener, FotaManagerCallback
{
    /**
     * Request code AtlasV2ShoeFoundActivity uses to start this screen.
     */
    public static final int PAIRING_UPDATE_FIRMWARE_REQUEST_CODE = 1022;

    /**
     * These keys also hold the saved state, so recreation reads them the same way.
     */
    public static final String FIRMWARE_DEVICE = "firmwareDevice";
    public static final String FIRMWARE_VERSION = "firmwareVersion";

    private static final String ATLAS_CURRENT_FW_FRAGMENT = "AtlasCurrentFwFragment";

    private int fotaState;
    private TextView waitText;
    private Button continueButton;
    private Button contactSupportButton;
    private FragmentManager fragmentManager;
    private DeviceManager deviceManager;
    private DeviceCallback deviceCallback;
    private DeviceConnection connection;
    private FotaManager fotaManager;
    private AtlasShoeManager shoeManager;
    /**
     * The reconnect screen's result intent, held until Continue returns it with RESULT_OK.
     */
    private Intent firmwareCompleteIntent;
    /**
     * Saved and restored across recreation.
     */
    private int currentFragment;
    private Device device;
    /**
     * True for a non-OTP AtlasV2Device until the IRAM reset is requested; it is cleared then, so a
     * retry skips the reset.
     */
    private boolean shouldReset;
    /**
     * Set while an IRAM reset is in flight; deviceCallback reconnects on disconnect while it is
     * set and clears it on the next connect.
     */
    private boolean iramReset;
    private String currentFirmwareVersion;
    /**
     * Computed before this screen connects; it picks the reconnect request code and is passed to
     * the reconnect screen.
     */
    private boolean isNewDevice;
    /**
     * Held weakly, so progress updates are skipped once it is cleared or the fragment is
     * collected.
     */
    private WeakReference<AtlasOobeFirmwareInProgressFragment> inProgressFragmentRef;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_firmware);

        findViewById(R.id.firmware_root_layout).setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));

        Bundle bundle;
        // Saved state wins over the intent, so after recreation the version may be the one re-read
        // after an IRAM reset rather than the one first passed in.
        if (savedInstanceState == null)
        {
            bundle = getIntent().getExtras();
        }
        else
        {
            bundle = savedInstanceState;
        }

        if (bundle == null || !bundle.containsKey(FIRMWARE_DEVICE) || !bundle.containsKey(FIRMWARE_VERSION))
        {
            throw new IllegalStateException("Device and firmware version must be passed into AtlasFirmwareActivity");
        }

        device = bundle.getParcelable(FIRMWARE_DEVICE);
        currentFirmwareVersion = bundle.getString(FIRMWARE_VERSION);

        continueButton = (Button) findViewById(R.id.atlas_oobe_firmware_continue_button);
        continueButton.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(this));
        contactSupportButton = (Button) findViewById(R.id.atlas_oobe_firmware_contact_support);
        contactSupportButton.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(this));
        waitText = (TextView) findViewById(R.id.atlas_oobe_firmware_wait_text);
        waitText.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(this));

        deviceManager = AtlasUiManager.getDeviceManager();
        shoeManager = AtlasUiManager.getAtlasShoeHomeLoader().getShoeManager();

        // Checked before the connect below, because remembered status decides the reconnect path
        // later.
        isNewDevice = !deviceManager.isRememberedDevice(device);

        deviceCallback = new DeviceCallback()
        {
            @Override
            public void onStatusChanged(final DeviceConnection connection, final int status, final DeviceCallbackException e)
            {
                switch(status)
                {
                    case DeviceCallback.STATE_CONNECTED:
                        // After an IRAM reset, re-read the firmware revision before updating
                        if(iramReset)
                        {
                            iramReset = false;
                            // Caches are refreshed so the revision is read from the device rather
                            // than from values cached before the reset.
                            connection.refreshCaches();
                            connection.getFeature(BleDeviceInfo.class).getFirmwareRevision(new DeviceInfoFirmwareRevisionCallback()
                            {
                                @Override
                                public void onFirmwareRevisionRead(final String firmwareRevision)
                                {
                                    // The field is updated too, so saved state and a later try
                                    // again use the re-read version.
                                    currentFirmwareVersion = firmwareRevision;
                                    beginFirmwareUpdate(firmwareRevision);
                                }
                            });
                        }
                        break;
                    case DeviceCallback.STATE_DISCONNECTED:
                        // Every disconnect is tracked with a label derived from the exception's
                        // status.
                        int statusCode = AtlasAnalyticsUtil.parseCallbackExceptionStatus(e);
                        String analyticsString = AtlasAnalyticsUtil.getLabelForStatus(statusCode);
                        AtlasAnalyticsUtil.trackActionAnalytics(AtlasFirmwareActivity.this, "disconnect", "atlas_oobe", analyticsString);
                        if (iramReset)
                        {
                            // The same anonymous callback is passed again as this, so the new
                            // connection reports to it; the timeout is 60000 ms, or 60 s, and a
                            // STATE_TIMED_OUT status leads to the failure screen.
                            AtlasFirmwareActivity.this.connection = deviceManager.connect(device, ConnectStrategy.DIRECT_NO_RECONNECT, this, 60000L);
                        }
                        break;
                    case DeviceCallback.STATE_PROTOCOL_DISABLED:
                        AtlasAnalyticsUtil.trackActionAnalytics(AtlasFirmwareActivity.this, "disconnect", "atlas_oobe", "bluetooth_off");
                        break;
                    case DeviceCallback.STATE_TIMED_OUT:
                        // The callback detaches itself before failing, so later statuses on this
                        // connection no longer act on the screen.
                        connection.removeCallback(this);
                        showFotaFailureScreen();
                        break;
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException e)
            { }
        };

        // The connection is opened at creation, before Continue, so resetIram and the update can
        // use it.
        connection = deviceManager.connect(device, false, deviceCallback);

        FotaVersion fotaVersion;
        if(device instanceof AtlasV2Device)
        {
            // OTP firmware needs no IRAM reset, while other AtlasV2 firmware sets shouldReset;
            // AtlasV2Device always uses Version1, and other devices get a protocol chosen from the
            // current firmware version.
            shouldReset = !AtlasUtil.isOTPFirmware(currentFirmwareVersion);
            fotaVersion = new Version1();
        }
        else
        {
            fotaVersion = AtlasFotaVersionSelector.getVersion(currentFirmwareVersion);
        }

        fotaManager = new FotaManager.Builder()
                .setDeviceManager(deviceManager)
                .setFotaVersion(fotaVersion)
                .build();

        fragmentManager = getSupportFragmentManager();
        // Shows the prompt fragment with fotaState 0; nothing is sent to the device until
        // Continue.
        startFota();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        currentFragment = savedInstanceState.getInt(ATLAS_CURRENT_FW_FRAGMENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(ATLAS_CURRENT_FW_FRAGMENT, currentFragment);
        outState.putParcelable(FIRMWARE_DEVICE, device);
        outState.putString(FIRMWARE_VERSION, currentFirmwareVersion);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The shoe manager's auto-connect is off only while this screen is visible and is restored
        // in onStop.
        shoeManager.disableAutoConnect();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        shoeManager.enableAutoConnect();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (connection != null)
        {
            // Detaches deviceCallback so statuses arriving after destruction do not reach this
            // activity.
            connection.removeCallback(deviceCallback);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does nothing until the update is complete; once it is, back returns RESULT_OK
        // without the reconnect intent, unlike Continue.
        if (fotaState == 2)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showNewFragment(Fragment fragment)
    {
        // commitNow runs the replace synchronously, so the new fragment is in place when this
        // returns.
        fragmentManager.beginTransaction()
                .replace(R.id.atlas_oobe_firmware_frame, fragment)
                .commitNow();
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.atlas_oobe_firmware_continue_button)
        {
            switch (fotaState)
            {
                // Ready and failed both start an attempt, so the failed screen's Continue works as
                // try again.
                case 0:
                case -1:
                    inProgressFragmentRef = new WeakReference<>(AtlasOobeFirmwareInProgressFragment.getInstance());
                    showNewFragment(inProgressFragmentRef.get());
                    fotaState = 1;
                    // The screen switches to its waiting state, and the cast to BleConnection that
                    // follows requires connection to be one.
                    continueButton.setVisibility(View.GONE);
                    waitText.setVisibility(View.VISIBLE);
                    ((BleConnection)connection).setAutoConnect(false);

                    AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_start", "atlas_oobe", null);

                    // An earlier reset request cleared shouldReset, so a retry after failure goes
                    // straight to the update.
                    if(shouldReset)
                    {
                        resetIram();
                    }
                    else
                    {
                        beginFirmwareUpdate(currentFirmwareVersion);
                    }

                    break;
                case 2:
                    setResult(RESULT_OK, firmwareCompleteIntent);
                    finish();
                    break;
            }
        }
        else if (viewId == R.id.atlas_oobe_firmware_contact_support)
        {
            // Contact support ends the flow with result 100, which AtlasV2ShoeFoundActivity
            // forwards up as a code that is not canceled.
            setResult(100);
            finish();
        }
    }

    private void resetIram()
    {
        AtlasV2DeviceInfoFeature feature = connection.getFeature(AtlasV2DeviceInfoFeature.class);
        // Without the feature, iramReset stays false and no update starts, so the failure screen
        // is shown.
        if(feature != null)
        {
            DeviceLog.info("Resetting Device's IRAM");
            // The flags are set before the reset request, so any disconnect and connect that
            // follow go to the reconnect and revision read.
            iramReset = true;
            shouldReset = false;
            feature.resetIram();
        }
        else
        {
            DeviceLog.error("Cannot Reset IRAM, does not have Device Info Feature");
            showFotaFailureScreen();
        }
    }

    private void beginFirmwareUpdate(final String currentFirmwareVersion)
    {
        // The host app supplies the firmware image synchronously for this device and version.
        Firmware firmware = AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback().onRetrieveFirmwareData(device, currentFirmwareVersion);
        // Set on each attempt; onFotaFinished uses canRetry to choose between retryUpdate and the
        // failure screen.
        fotaManager.setMaxRetries(1);
        fotaManager.updateFirmware(connection, firmware, null, this);
    }

    @Override
    public void onStepStarted(final String stepName)
    {
        DeviceLog.info("Starting %s firmware step", stepName);
    }

    @Override
    public void onStepFinished(final String stepName)
    {
        DeviceLog.info("Firmware step %s finished", stepName);
    }

    @Override
    public void onStepSuccessful(final String stepName)
    {
        DeviceLog.info("Firmware step %s successful", stepName);
    }

    @Override
    public void onStepFailed(final String stepName)
    {
        DeviceLog.info("Firmware step %s failed", stepName);
        // Only failures that still allow a retry are tracked here; the final failure is tracked by
        // showFotaFailureScreen.
        if (fotaManager.canRetry())
        {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_failed", "atlas_oobe", null);
        }
    }

    @Override
    public void onPercentageComplete(final String stepName, final int percentage)
    {
        // Skipped once the reference is cleared or the fragment is gone.
        if (inProgressFragmentRef.get() != null)
        {
            inProgressFragmentRef.get().onPercentUpdated(percentage);
        }
    }

    @Override
    public void onFotaFinished(final boolean success)
    {
        if (success)
        {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_finished", "atlas_oobe", null);

            // Clearing stops any later percentage callbacks from reaching the fragment.
            inProgressFragmentRef.clear();
            startReconnect();
        }
        else
        {
            if (fotaManager.canRetry())
            {
                fotaManager.retryUpdate();
            }
            else
            {
                showFotaFailureScreen();
            }
        }
    }

    private void showFotaFailureScreen()
    {
        AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_failed", "atlas_oobe", null);

        // State -1 makes Continue, relabelled try again, restart the attempt, and contact support
        // appears as the alternative.
        fotaState = -1;
        showNewFragment(AtlasOobeFirmwareFailedFragment.getInstance());
        waitText.setVisibility(View.GONE);
        continueButton.setText(R.string.ua_devices_atlas_oobe_try_again);
        continueButton.setVisibility(View.VISIBLE);
        contactSupportButton.setVisibility(View.VISIBLE);
    }

    private void startFota()
    {
        fotaState = 0;
        showNewFragment(AtlasOobeFirmwareUpdateFragment.getInstance());
    }

    private void startReconnect()
    {
        // Detaching first means later statuses on the connection no longer reach deviceCallback,
        // which would otherwise track the disconnect or show failure on a timeout.
        connection.removeCallback(deviceCallback);
        Intent intent = new Intent(AtlasFirmwareActivity.this, AtlasDeviceReconnectActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("isNewDevice", isNewDevice);
        // New devices use 1024, whose result is passed straight up; remembered devices use 1023,
        // which comes back here to show the complete screen.
        startActivityForResult(intent, isNewDevice ? 1024 : 1023);
    }

    private void startFotaComplete()
    {
        // The complete state lets both Continue and back finish with RESULT_OK.
        fotaState = 2;
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText(R.string.ua_devices_atlas_oobe_continue);
        contactSupportButton.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        showNewFragment(new AtlasFirmwareCompleteFragment());
    }

    @Override
    public void onFotaRetry(final int retryNum)
    {
        // Each retry is tracked as a fresh start.
        AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_start", "atlas_oobe", null);
    }

    @Override
    public void onFotaCanceled()
    {
        AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_update_canceled", "atlas_oobe", null);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent returnIntent)
    {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        switch (requestCode)
        {
            // For 1023, OK keeps the returned intent and shows completion and canceled ends with
            // 86; any other code is ignored and the screen stays.
            case 1023:
                switch (resultCode)
                {
                    case RESULT_OK:
                        firmwareCompleteIntent = returnIntent;
                        startFotaComplete();
                        break;
                    case RESULT_CANCELED:
                        setResult(86);
                        finish();
                        break;
                }
                break;
            // For 1024, canceled becomes 86, any other code is forwarded, and the screen always
            // finishes.
            case 1024:
                switch (resultCode)
                {
                    case RESULT_CANCELED:
                        setResult(86);
                        finish();
                        break;
                    default:
                        setResult(resultCode);
                        finish();
                        break;
                }
                break;
        }
    }
}
