/*
 * Lets the user name the device being set up, stores that name in AtlasOobePairingCache, then
 * opens either the firmware update screen or the gear creation screen. The callback from
 * AtlasUiManager makes that choice, using the device and version already held in the cache. The
 * default name is kept as a string resource id taken from saved state, the launching intent or a
 * fallback, and serves as both the field hint and the name used when the field is left blank.
 * Next, skip and the keyboard's done action all run finalizeModelName, while back and the back
 * image cancel. A child result other than RESULT_CANCELED is passed back to the caller and closes
 * this screen.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasTextUtil;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.firmware.AtlasFirmwareActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.dalnelia.DeviceLog;

public class AtlasModelNamingActivity extends AppCompatActivity
{
    private static final String TAG = AtlasModelNamingActivity.class.getSimpleName();
    public static final String ATLAS_MODEL_NAME_KEY = "atlasModelName";
    public static final int PAIRING_MODEL_NAMING_CODE = 1025;
    private TextView skipButton;
    /**
     * String resource id of the default model name, not the name itself. It is saved in
     * onSaveInstanceState so it survives recreation.
     */
    private int modelNameRes;
    private EditText nameEditField;
    private Button nextButton;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_model_naming);
        View rootLayout = findViewById(R.id.naming_root_layout);
        rootLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));
        // Saved state comes first, then the launching intent, then the fallback, so a recreated
        // screen keeps the model it was first opened with.
        if (savedInstanceState != null)
        {
            modelNameRes = savedInstanceState.getInt(ATLAS_MODEL_NAME_KEY);
        }
        else if (getIntent().getExtras() != null)
        {
            modelNameRes = getIntent().getExtras().getInt(ATLAS_MODEL_NAME_KEY);
        }
        else
        {
            setDefaultResource();
        }
        // These setters must run before setTextFonts, because it reads the nameEditField,
        // nextButton and skipButton fields that they assign.
        setNameEditField();
        setNextButton();
        setBackButton();
        setSkipButton();
        setTextFonts();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs every time the screen becomes visible. When a child screen is cancelled and this
        // one shows again, the field is refilled with the stored name, which may be the default
        // name if the field had been left blank.
        if (AtlasOobePairingCache.getModelName() != null)
        {
            nameEditField.setText(AtlasOobePairingCache.getModelName());
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(ATLAS_MODEL_NAME_KEY, modelNameRes);
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
        onCancelled();
    }

    private void setDefaultResource()
    {
        modelNameRes = R.string.ua_devices_atlas_oobe_model_velociti;
        // Only reached when the screen has neither saved state nor intent extras.
        DeviceLog.error(TAG + ": Model not passed with intent");
    }

    private void setSkipButton()
    {
        skipButton = (TextView) findViewById(R.id.atlas_model_naming_skip_button);
        skipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // Skip does not discard typed text: it goes through the same finalize path as
                // next, so a non-blank entry is still stored.
                finalizeModelName();
            }
        });
    }

    private void setBackButton()
    {
        ImageView backButton = (ImageView) findViewById(R.id.atlas_model_naming_back_button);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                onCancelled();
            }
        });
    }

    private void setNextButton()
    {
        nextButton = (Button) findViewById(R.id.atlas_model_naming_next_button);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                finalizeModelName();
            }
        });
    }

    private void setNameEditField()
    {
        // The default name is passed through AtlasTextUtil.addLineBreak with 2, then upper-cased
        // before it is shown as the hint.
        String hint = AtlasTextUtil.addLineBreak(getString(modelNameRes), 2);
        nameEditField = (EditText) findViewById(R.id.atlas_model_naming_edit_field);
        nameEditField.setHint(hint.toUpperCase());
        nameEditField.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                boolean bResult = false;

                // Only the done action is handled and consumed by returning true. Any other action
                // returns false, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    finalizeModelName();
                    bResult = true;
                }
                return bResult;
            }
        });
    }

    private void setModelName()
    {
        // Surrounding whitespace is trimmed first, so "  Run Shoe " is stored as "Run Shoe", while
        // "   " becomes empty and falls back to the default model string.
        String name = nameEditField.getText().toString().trim();
        if (name.isEmpty())
        {
            name = getString(modelNameRes);
        }
        DeviceLog.info(TAG + name);
        AtlasOobePairingCache.setModelName(name);
    }

    private void finalizeModelName()
    {

        setModelName();
        // The event is logged with the cached version before the update check runs.
        AtlasAnalyticsUtil.trackActionAnalytics(this, "firmware_check", "atlas_oobe", AtlasOobePairingCache.getVersion());
        // Relies on device and version having been put in the cache earlier in the flow. This
        // screen only reads them.
        boolean shouldUpdateFirmware = AtlasUiManager.getAtlasOobeFirmwareIntegrationCallback().onCheckIfDeviceShouldBeUpdated(AtlasOobePairingCache.getDevice(), AtlasOobePairingCache.getVersion());

        if (shouldUpdateFirmware)
        {
            startFirmwareActivity();
        }
        else
        {
            //We can start gear creation from here.
            startGearCreationActivity();
        }
    }

    private void onCancelled()
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setTextFonts()
    {
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        TextView title = (TextView) findViewById(R.id.atlas_model_naming_title);
        title.setTypeface(fontHelper.getTitleTypeface(this));
        TextView detail = (TextView) findViewById(R.id.atlas_model_naming_detail);
        detail.setTypeface(fontHelper.getRegularTypeface(this));
        TextView editText = (TextView) findViewById(R.id.atlas_model_naming_field_label);
        editText.setTypeface(fontHelper.getRegularTypeface(this));
        nameEditField.setTypeface(fontHelper.getRegularTypeface(this));
        nextButton.setTypeface(fontHelper.getRegularTypeface(this));
        skipButton.setTypeface(fontHelper.getRegularTypeface(this));
    }

    private void startGearCreationActivity()
    {
        Intent gearCreationIntent = new Intent(this, AtlasOobeGearActivity.class);
        // onActivityResult does not check the request code, so 1024 here and 1022 for firmware are
        // handled the same way.
        startActivityForResult(gearCreationIntent, 1024);
    }

    private void startFirmwareActivity()
    {

        Intent firmwareActivityIntent = new Intent(this, AtlasFirmwareActivity.class);
        firmwareActivityIntent.putExtra(
                "firmwareDevice",
                AtlasOobePairingCache.getDevice());
        firmwareActivityIntent.putExtra(
                "firmwareVersion",
                AtlasOobePairingCache.getVersion());

        startActivityForResult(firmwareActivityIntent, 1022);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child leaves this screen open so the user can try again. Any other result is
        // handed up unchanged and this screen closes.
        if (resultCode != RESULT_CANCELED)
        {
            setResult(resultCode);
            finish();
        }
    }
}
