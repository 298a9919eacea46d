/*
 * Shows one shoe's detail screen: model, firmware version, device address and an update-available
 * marker, with rows for help, contact support, retire and firmware update. The shoe, entry point
 * and initial connection flag come in as intent extras in onCreate. User actions go to
 * AtlasDetailPresenter, and its outcomes come back through the AtlasDetailContract.View methods.
 * The presenter's connection callback is registered in onResume and removed in onPause, so
 * connection and firmware changes reach the screen only while it is in the foreground. The caller
 * gets RESULT_OK with the shoe on back, or the support or retire result code with a shoe attached.
 */
package com.ua.qualevel.ui.settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.firmware.AtlasFirmwareActivity;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeUtil;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleUtil;

import java.util.HashMap;
import java.util.Map;

public class AtlasDetailActivity extends AppCompatActivity implements AtlasDetailContract.View {
    /**
     * Request code for callers that start this screen for a result; this class does not read it
     * itself.
     */
    public static final int ATLAS_DETAIL_REQUEST_CODE = 1001;
    /**
     * Result codes this screen returns, with a shoe in the ATLAS_SHOE extra, when the user taps
     * contact support or a retire succeeds.
     */
    public static final int ATLAS_DETAIL_SUPPORT_RESULT_CODE = 2002;
    public static final int ATLAS_DETAIL_RETIRE_RESULT_CODE = 2003;
    public static final String ATLAS_SHOE = "atlasShoe";
    public static final String CONNECTION_STATE = "connectionState";
    /**
     * Shown in place of a null model name or firmware version.
     */
    public static final String EMPTY_TEXT_STATE = "-";
    private static final String TAG = AtlasDetailActivity.class.getSimpleName();
    private static final int ANALYTICS_ENTRIES = 2;

    private Toolbar toolbar;
    private TextView firmwareVersion;
    private TextView shoeModel;
    private TextView bdaTextView;
    private TextView updateAvailable;
    /**
     * The shoe on display; replaced whenever the presenter delivers an updated one, and sent back
     * to the caller on back and on contact support.
     */
    private AtlasShoe atlasShoe;
    private LinearLayout helpView;
    private LinearLayout firmwareView;
    private LinearLayout supportView;
    private LinearLayout retireView;
    private AlertDialog retireDialog;
    /**
     * Starts from the CONNECTION_STATE extra and is then kept current by the presenter; it decides
     * whether tapping the firmware row starts an update or shows the connect prompt.
     */
    private boolean isConnected;
    /**
     * Each of these dialogs is built on first use and reused afterwards.
     */
    private AlertDialog retireFailedAlertDialog;
    private AlertDialog connectShoeDialog;
    private String entryPoint;
    private DeviceManager deviceManager;
    private View.OnClickListener firmwareUpdateListener;
    private AtlasDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_detail);
        setupToolbar();
        // Extras are read before the presenter and analytics are set up, because both use
        // atlasShoe and entryPoint; without extras, atlasShoe stays null and isConnected stays
        // false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            atlasShoe = extras.getParcelable(ATLAS_SHOE);
            // entryPoint falls back to the literal "Empty" for analytics when the caller omits it.
            entryPoint = extras.getString("entryPoint", "Empty");
            isConnected = extras.getBoolean(CONNECTION_STATE, false);
        } else {
            DeviceLog.error(TAG + ": Extras are null");
        }
        presenter = new AtlasDetailPresenter(this, atlasShoe);
        deviceManager = AtlasUiManager.getDeviceManager();
        firmwareUpdateListener = new FirmwareUpdateListener();
        // Analytics runs before the view lookups; it only needs deviceManager, atlasShoe and
        // entryPoint, which are all set above.
        trackAnalytics();
        shoeModel = (TextView) findViewById(R.id.atlas_detail_shoe_model_text);
        firmwareVersion = (TextView) findViewById(R.id.atlas_detail_firmware_text);
        updateAvailable = (TextView) findViewById(R.id.update_available_text);
        helpView = (LinearLayout) findViewById(R.id.atlas_detail_help_view);
        supportView = (LinearLayout) findViewById(R.id.atlas_detail_contact_support_view);
        retireView = (LinearLayout) findViewById(R.id.atlas_detail_retire_view);
        firmwareView = (LinearLayout) findViewById(R.id.atlas_detail_firmware_view);
        bdaTextView = (TextView) findViewById(R.id.bda);
        bdaTextView.setText(atlasShoe.getDeviceAddress());
        // setFonts and setShoeFields use the TextView fields looked up above, so they must run
        // after those lookups.
        setFonts();
        setShoeFields();
        helpView.setOnClickListener(new HelpClickListener());
        supportView.setOnClickListener(new SupportClickListener());
        retireView.setOnClickListener(new ConfirmRetireClickListener());
        firmwareView.setOnClickListener(firmwareUpdateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the update marker on every resume, which picks up a flag cleared in
        // onActivityResult when the firmware screen returns.
        setFirmwareUpdateText(atlasShoe.hasFirmwareUpdate());
        // Registration here is paired with the unregister in onPause.
        presenter.registerConnectionCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unregisterConnectionCallback();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the shoe, possibly carrying new firmware data, as RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(ATLAS_SHOE, atlasShoe);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the request code used when launching the firmware update screen
        if (requestCode == 1022) {
            // On success the shoe is marked up to date locally, using the version the firmware
            // screen reports, and then handed to the presenter to save; the saved shoe comes back
            // through setUpdatedShoe. Result code 100 is passed straight on to this screen's
            // caller without a shoe extra, and any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                String newFirmwareVersion = data.getStringExtra("firmwareUpdateVersion");
                atlasShoe.setHasFirmwareUpdate(false);
                atlasShoe.setFirmwareVersion(newFirmwareVersion);
                presenter.onFirmwareComplete(atlasShoe);
            } else if (resultCode == 100) {
                setResult(resultCode);
                finish();
            }
        }
    }

    private void setupToolbar() {
        String title = getString(R.string.atlas_detail_toolbar);
        toolbar = (Toolbar) findViewById(R.id.atlas_detail_toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back_arrow);
        toolbar.setTitle(title.toUpperCase());
        // The black typeface goes to the toolbar's child at index 1 after the icon and title are
        // set, so reordering these calls can change which child gets cast.
        setFontsBlack((TextView) toolbar.getChildAt(1));
        // The back arrow goes through onBackPressed so it returns the same RESULT_OK and shoe as
        // the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setFonts() {
        TextView modelLabel = (TextView) findViewById(R.id.atlas_detail_shoe_model_label);
        TextView firmwareLabel = (TextView) findViewById(R.id.atlas_detail_shoe_firmware_label);
        TextView helpLabel = (TextView) findViewById(R.id.atlas_detail_help_support_label);
        TextView helpText = (TextView) findViewById(R.id.atlas_detail_help_text);
        TextView supportText = (TextView) findViewById(R.id.atlas_detail_contact_support_text);
        TextView retireText = (TextView) findViewById(R.id.atlas_detail_retire_shoes_text);

        // Section labels and the retire text get the title typeface, and everything else gets the
        // regular one; shoeModel, firmwareVersion, bdaTextView and updateAvailable are fields, so
        // they must already be found in onCreate.
        setFontsMedium(firmwareLabel, helpLabel, retireText);
        setFontsRegular(modelLabel, helpText, supportText, shoeModel, firmwareVersion, bdaTextView, updateAvailable);
    }

    /**
     * Each of the three font helpers applies one typeface from the shared AtlasFontHelper instance
     * to every view passed in.
     */
    private void setFontsMedium(TextView... textViews) {
        AtlasFontHelper helper = AtlasFontHelper.getInstance();
        for (TextView view : textViews) {
            view.setTypeface(helper.getTitleTypeface(this));
        }
    }

    private void setFontsRegular(TextView... textViews) {
        AtlasFontHelper helper = AtlasFontHelper.getInstance();
        for (TextView view : textViews) {
            view.setTypeface(helper.getRegularTypeface(this));
        }
    }

    private void setFontsBlack(TextView... textViews) {
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for (TextView textView : textViews) {
            textView.setTypeface(fontHelper.getArmourBlackTypeface(this));
        }
    }

    @Override
    public void updateConnectionState(boolean isConnected) {
        // Called by the presenter; it changes only the flag read by FirmwareUpdateListener, with
        // no visible change.
        this.isConnected = isConnected;
    }

    @Override
    public void setUpdatedShoe(AtlasShoe atlasShoe) {
        // The presenter's shoe replaces the field, so later back, support and firmware actions use
        // it; then the model, version and update marker are redrawn.
        this.atlasShoe = atlasShoe;
        setShoeFields();
        setFirmwareUpdateText(atlasShoe.hasFirmwareUpdate());
    }

    @Override
    public void onRetired(AtlasShoe atlasShoe) {
        // Finishes with the retire result code and the shoe the presenter reported as retired.
        Intent intent = new Intent();
        intent.putExtra(ATLAS_SHOE, atlasShoe);
        setResult(ATLAS_DETAIL_RETIRE_RESULT_CODE, intent);
        finish();
    }

    private void setFirmwareUpdateText(boolean updateShoe) {
        // Fresh layout params are built on each call. With an update, firmwareVersion gets only a
        // top margin, and the visible update text carries the inner top margin and the bottom
        // margin. Without one, the update text is GONE and firmwareVersion takes the activity
        // vertical margin at the bottom, so the row keeps space below it either way.
        LinearLayout.LayoutParams firmwareVersionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams updateAvailableParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginPx = getResources().getDimensionPixelSize(R.dimen.atlas_detail_update_text_margin);
        if (updateShoe) {
            int innerMarginPx = getResources().getDimensionPixelSize(R.dimen.atlas_detail_update_text_inner_margin);
            firmwareVersionParams.setMargins(0, marginPx, 0, 0);
            firmwareVersion.setLayoutParams(firmwareVersionParams);
            updateAvailableParams.setMargins(0, innerMarginPx, 0, marginPx);
            updateAvailable.setVisibility(View.VISIBLE);
            updateAvailable.setLayoutParams(updateAvailableParams);
        } else {
            int bottomMarginPx = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            updateAvailable.setVisibility(View.GONE);
            firmwareVersionParams.setMargins(0, marginPx, 0, bottomMarginPx);
            firmwareVersion.setLayoutParams(firmwareVersionParams);
        }
    }

    @Override
    public void onRetireFailed(AtlasShoe atlasShoe, Exception e) {
        // Built once and reused; because it is not cancelable, only its button closes it.
        if (retireFailedAlertDialog == null) {
            retireFailedAlertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.atlas_retire_error_alert_title)
                    .setPositiveButton(R.string.atlas_retire_error_alert_action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage(R.string.atlas_retire_error_alert_body)
                    .create();
        }
        retireFailedAlertDialog.show();
    }

    private class ConfirmRetireClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AtlasAnalyticsUtil.trackActionAnalytics("retire_shoes_tapped",
                    "screen_name", "shoe_details");
            // The confirm dialog is created on the first tap and reused for later taps.
            if (retireDialog == null) {
                retireDialog = new AlertDialog.Builder(AtlasDetailActivity.this)
                        .setTitle(R.string.atlas_detail_retire_shoes_label)
                        .setMessage(R.string.atlas_retire_alert_body)
                        .setPositiveButton(R.string.atlas_retire_alert_retire,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The dialog is dismissed before the retire request; the
                                        // outcome arrives later through onRetired or
                                        // onRetireFailed.
                                        dialogInterface.dismiss();
                                        presenter.onRetireShoesClicked(atlasShoe);
                                    }
                                }
                        ).setNegativeButton(R.string.atlas_retire_alert_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }
                        ).create();
            }
            retireDialog.show();
        }
    }

    private class SupportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AtlasAnalyticsUtil.trackActionAnalytics("contact_support_tapped",
                    "screen_name", "shoe_details");
            // Support is not opened here: the screen returns the support result code with the
            // shoe, and the caller acts on it.
            Intent intent = new Intent();
            intent.putExtra(ATLAS_SHOE, atlasShoe);
            setResult(ATLAS_DETAIL_SUPPORT_RESULT_CODE, intent);
            finish();
        }
    }

    private class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AtlasAnalyticsUtil.trackActionAnalytics("faq_tapped",
                    "screen_name", "shoe_details");
            Intent helpIntent = new Intent(AtlasDetailActivity.this, WebViewActivity.class);
            helpIntent.putExtra("url", "https://support.shoe-app.example/hc/en-us/articles/207591626");
            startActivity(helpIntent);
        }
    }

    private class FirmwareUpdateListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap does nothing when no update is flagged. When connected, it starts the firmware
            // screen for a result, passing the device and its current version; otherwise it shows
            // the connect prompt.
            if (atlasShoe.hasFirmwareUpdate()) {
                if (isConnected) {
                    Intent firmwareIntent = new Intent(AtlasDetailActivity.this, AtlasFirmwareActivity.class);
                    firmwareIntent.putExtra("firmwareDevice", atlasShoe.getDevice());
                    firmwareIntent.putExtra("firmwareVersion", atlasShoe.getFirmwareVersion());
                    // This request code must match the one checked in onActivityResult.
                    startActivityForResult(firmwareIntent, 1022);
                } else {
                    if (connectShoeDialog == null) {
                        connectShoeDialog = new AlertDialog.Builder(AtlasDetailActivity.this)
                                .setMessage(R.string.atlas_detail_firmware_alert)
                                .setPositiveButton(R.string.atlas_retire_error_alert_action, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    // The isShowing check stops repeated taps from calling show again on a dialog
                    // that is already on screen.
                    if (!connectShoeDialog.isShowing()) {
                        connectShoeDialog.show();
                    }

                }
            }
        }
    }

    private void setShoeFields() {
        // A null model name or firmware version is shown as "-".
        shoeModel.setText(atlasShoe.getHumanReadableModelName() != null
                ? atlasShoe.getHumanReadableModelName() : EMPTY_TEXT_STATE);
        firmwareVersion.setText(atlasShoe.getFirmwareVersion() != null
                ? atlasShoe.getFirmwareVersion() : EMPTY_TEXT_STATE);
    }

    private void trackAnalytics() {
        String connectionState = AtlasShoeHomeUtil.getConnectionState(deviceManager, atlasShoe);
        Map<String, Object> analyticsMap = new HashMap<>(ANALYTICS_ENTRIES);
        analyticsMap.put("screen_name", "shoe_details");
        analyticsMap.put("shoe_connection_state", connectionState);
        analyticsMap.put("entry_point", entryPoint);
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When there is no adapter or Bluetooth is off, "no_bluetooth" overwrites the connection
        // state computed above, so the reported state reflects that case.
        if (bluetoothAdapter == null || !BleUtil.getBluetoothAdapter(this).isEnabled()) {
            analyticsMap.put("shoe_connection_state", "no_bluetooth");
        }
        // All three entries are sent as one "screen_viewed" event.
        AtlasAnalyticsUtil.trackViewAnalytics("screen_viewed", analyticsMap);
    }
}
