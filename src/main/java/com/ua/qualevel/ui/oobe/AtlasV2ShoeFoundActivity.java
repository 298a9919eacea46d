/*
 * Shows the shoe found during pairing, reading its model, color and image from the static
 * AtlasOobePairingCache, and lets the user continue or dismiss. The fromAutoDetect extra,
 * ONBOARDING or PRERECORD, changes the labels, which buttons show and the analytics entry point.
 * Continue asks the host's firmware integration callback whether the cached device needs an
 * update, then opens either the firmware screen or the gear screen for a result. Any result that
 * is not canceled is passed back up and this screen closes. Back or dismiss sets result 86,
 * disconnects the cached device and clears the cache.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteStandbyCallback;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasShoeImageUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.firmware.AtlasFirmwareActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.belrefen.autodetect.AutoDetectDeviceUtil;
import com.ua.dalnelia.DeviceConnection;

import java.util.List;

public class AtlasV2ShoeFoundActivity extends AppCompatActivity
{
    /**
     * Intent extra key whose int value is ONBOARDING or PRERECORD; a missing key reads as 0, which
     * matches neither constant.
     */
    public static final String FROM_AUTO_DETECT = "fromAutoDetect";
    public static final int ONBOARDING = 1;
    public static final int PRERECORD = 2;
    public static final int SHOE_FOUND_REQUEST_CODE = 7777;

    /**
     * Intent extras, left null when the intent carries none, so every check on them below tests
     * for null first.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_v2_shoe_found);

        // The background is set in code through AppCompatResources so the vector drawable loads;
        // the null check allows layouts that lack root_bg.
        ImageView rootBg = (ImageView) findViewById(R.id.root_bg);
        if (rootBg != null) {
            rootBg.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));
        }

        // Extras must be stored before the setup calls below, because the label, instruction and
        // dismiss setup all read them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            extras = bundle;
        }

        setHeavyFont(((Button) findViewById(R.id.atlas_continue_button)));
        setupShoeImage();
        setupShoeModel();
        setupShoeColor();
        setUpDismissButton();
        setupConnectShoesLabel();
        setupInstructionText();
    }

    private void setupShoeModel()
    {
        TextView shoeModel = (TextView) findViewById(R.id.shoe_model_text);
        setHeavyFont(shoeModel);
        // Without a cached model name the layout's own text stays.
        if (AtlasOobePairingCache.getModelName() != null)
        {
            shoeModel.setText(AtlasOobePairingCache.getModelName());
        }
    }

    private void setupShoeColor()
    {
        TextView shoeColor = (TextView) findViewById(R.id.shoe_color_text);
        setMediumFont(shoeColor);
        if (AtlasOobePairingCache.getModelColor() != null)
        {
            // The color view is made visible only when a color is cached; otherwise its visibility
            // stays as the layout sets it.
            shoeColor.setVisibility(View.VISIBLE);
            shoeColor.setText(AtlasOobePairingCache.getModelColor());
        }
    }

    private void setupShoeImage()
    {
        ImageView shoeImage = (ImageView) findViewById(R.id.shoe_image);
        List<String> imageUrls = AtlasOobePairingCache.getModelImageUrls();
        String imageUrl = "";
        // Only the first cached URL is used; with a null or empty list an empty URL goes to the
        // loader together with the placeholder drawable.
        if (imageUrls != null && !imageUrls.isEmpty())
        {
            imageUrl = imageUrls.get(0);
        }
        AtlasShoeImageUtil.loadShoeImage(getApplicationContext(), imageUrl, shoeImage, R.drawable.shoe_home_image_placeholder);
    }

    private void setupConnectShoesLabel()
    {
        TextView connectLabel = (TextView) findViewById(R.id.connect_shoes_label);
        setHeavyFont(connectLabel);

        // Only PRERECORD swaps in the connected title; ONBOARDING or no extra keeps the layout
        // text.
        if (null != extras && extras.containsKey(FROM_AUTO_DETECT) && extras.getInt(FROM_AUTO_DETECT) == PRERECORD)
        {
            connectLabel.setText(R.string.ua_devices_atlas_oobe_carousel_shoe_connected_title);
        }
    }

    private void setupInstructionText()
    {
        TextView instructionText = (TextView) findViewById(R.id.connect_shoes_instruction_text);
        setRegularFont(instructionText);

        // Same rule as the label: only PRERECORD replaces the instruction text.
        if (null != extras && extras.containsKey(FROM_AUTO_DETECT) && extras.getInt(FROM_AUTO_DETECT) == PRERECORD)
        {
            instructionText.setText(R.string.ua_devices_atlas_oobe_carousel_shoe_connected_description);
        }
    }

    private void setUpDismissButton()
    {
        Button dismissButton = (Button) findViewById(R.id.atlas_dismiss_button);
        ImageView cancelButton = (ImageView) findViewById(R.id.atlas_found_cancel_button);
        setHeavyFont(dismissButton);

        // During ONBOARDING the text dismiss button replaces the cancel icon; otherwise both keep
        // their layout visibility.
        if (null != extras && extras.getInt(FROM_AUTO_DETECT, 0) == ONBOARDING)
        {
            dismissButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void onContinueClicked(View v)
    {
        // Confirm analytics fire only for the ONBOARDING entry point.
        if (null != extras && extras.getInt(FROM_AUTO_DETECT, 0) == ONBOARDING)
        {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_confirm", "entry_point", "registration", true);
        }

        // The host app answers synchronously from the cached device and firmware version; true
        // opens the firmware screen, false goes straight to gear setup.
        if (AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback().onCheckIfDeviceShouldBeUpdated(AtlasOobePairingCache.getDevice(), AtlasOobePairingCache.getVersion()))
        {
            startFirmwareActivity();
        }
        else
        {
            startGearActivity();
        }
    }

    public void onDismissClicked(View v)
    {
        // Dismiss shares the back-press path, so it gets the same analytics, result and
        // disconnect.
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Analytics label the entry point registration for ONBOARDING and pre_record for
        // PRERECORD; with no extra nothing is tracked.
        if (null != extras && extras.getInt(FROM_AUTO_DETECT, 0) == ONBOARDING)
        {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_dismiss", "entry_point", "registration", true);
        }
        else if (null != extras && extras.getInt(FROM_AUTO_DETECT, 0) == PRERECORD)
        {
            AtlasAnalyticsUtil.trackActionAnalytics("atlas_oobe", "auto_detect_dismiss", "entry_point", "pre_record", true);
        }

        // Result 86 is set on every back or dismiss; AtlasFirmwareActivity sets the same code when
        // its own flows are canceled.
        setResult(86);
        resetAndDisconnect();
        finish();
    }

    private void resetAndDisconnect()
    {
        // The device is read from the cache here, which is why the cache is cleared only at the
        // end of this method.
        final DeviceConnection connection = AtlasUiManager.getDeviceManager().fetchKnownConnection(AtlasOobePairingCache.getDevice());

        // Auto-detected shoes get test mode reset first and are disconnected only once the standby
        // write reports back, even with an exception. That path is skipped when there is no known
        // connection.
        if (null != extras && extras.containsKey(FROM_AUTO_DETECT) && connection != null)
        {
            AutoDetectDeviceUtil.resetTestMode(connection, new AtlasDeviceInfoWriteStandbyCallback()
            {
                @Override
                public void onWriteStandby(Exception e)
                {
                    connection.disconnect();
                    connection.close();
                }
            });
        }
        else if (connection != null)
        {
            // Without the fromAutoDetect key a known connection is closed at once, with no test
            // mode reset.
            connection.disconnect();
            connection.close();
        }
        // The cache is cleared right away, even while the auto-detect path still waits for the
        // standby write, since that callback holds its own connection reference.
        AtlasOobePairingCache.clearAll();
    }

    private void startGearActivity()
    {
        Intent intent = new Intent(AtlasV2ShoeFoundActivity.this, AtlasOobeGearActivity.class);
        // onActivityResult treats every request code the same, so 1024 here only marks the
        // request.
        startActivityForResult(intent, 1024);
    }

    private void startFirmwareActivity()
    {
        Intent intent = new Intent(AtlasV2ShoeFoundActivity.this, AtlasFirmwareActivity.class);
        // AtlasFirmwareActivity throws at creation unless both of these extras are present.
        intent.putExtra(AtlasFirmwareActivity.FIRMWARE_DEVICE, AtlasOobePairingCache.getDevice());
        intent.putExtra(AtlasFirmwareActivity.FIRMWARE_VERSION, AtlasOobePairingCache.getVersion());
        startActivityForResult(intent, AtlasFirmwareActivity.PAIRING_UPDATE_FIRMWARE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent returnIntent)
    {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // A canceled child leaves this screen open so the user can choose again; any other code,
        // including 86 or 100 from the firmware screen, is forwarded and this screen finishes.
        if (resultCode != RESULT_CANCELED)
        {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Medium maps to the helper's title typeface; like the two helpers below, it applies one
     * AtlasFontHelper typeface to every view given.
     */
    private void setMediumFont(final TextView... textViews)
    {
        final AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for (final TextView textView : textViews)
        {
            textView.setTypeface(fontHelper.getTitleTypeface(this));
        }
    }

    private void setHeavyFont(final TextView... textViews)
    {
        final AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for (final TextView textView : textViews)
        {
            textView.setTypeface(fontHelper.getArmourBlackTypeface(this));
        }
    }

    private void setRegularFont(final TextView... textViews)
    {
        final AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for (final TextView textView : textViews)
        {
            textView.setTypeface(fontHelper.getRegularTypeface(this));
        }
    }
}
