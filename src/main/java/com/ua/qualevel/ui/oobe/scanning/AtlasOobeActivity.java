/*
 * Runs the scanning stage of Atlas pairing in one activity that swaps fragments in a single
 * container. The setup screen comes first, then the troubleshooting screens, while
 * AtlasOobeFlowManager drives scanning and asks this activity to show screens. When a device is
 * found, discovery stops and the device is stored in AtlasOobePairingCache. V2 devices with
 * readable advertising data get a gear lookup before the found screen opens. oobeState survives
 * recreation so the setup screen is placed only once, and results from the found screens are
 * passed to this activity's caller.
 */
package com.ua.qualevel.ui.oobe.scanning;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasOobeFlowListener;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.AtlasV2ShoeFoundActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearLookupCallback;
import com.ua.qualevel.ui.oobe.modelselect.AtlasModel;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasOobeActivateFragment;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasOobeSetupFragment;
import com.ua.qualevel.ui.oobe.troubleshooting.AtlasOobeFinalTroubleShootingFragment;
import com.ua.qualevel.ui.oobe.troubleshooting.AtlasOobePreTroubleShootingFragment;
import com.ua.qualevel.ui.oobe.troubleshooting.AtlasOobeTroubleShootingFragment;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.belrefen.scan.AtlasAdDataUtil;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryResult;

public class AtlasOobeActivity extends AppCompatActivity implements AtlasOobeActivateFragment.ActivateListener,
        AtlasOobeFlowListener, AtlasOobeTroubleShootingFragment.Callback, AtlasOobeGearLookupCallback {

    /**
     * State for a fresh launch, before the setup fragment has been placed.
     */
    private static final int PRE_OOBE = -1;

    /** Marks that the setup screen has been shown and the flow is under way. */
    private static final int OOBE_STARTED = 0;

    public static final String  ATLAS_OOBE_STATE = "atlasOobeState";
    public static final String  ATLAS_MODEL_KEY = "atlasModel";

    /**
     * Moves from PRE_OOBE to OOBE_STARTED on the first resume and is saved in onSaveInstanceState.
     */
    private int oobeState;

    private AtlasOobeFlowManager atlasOobeFlowManager;

    private DeviceManager deviceManager;

    private AtlasModel selectedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_oobe);

        View rootLayout = findViewById(R.id.oobe_root_layout);
        rootLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));

        // A recreated activity restores its step and model, so onResume does not reset the screen
        // to setup.
        if(savedInstanceState != null) {
            oobeState = savedInstanceState.getInt(ATLAS_OOBE_STATE);
            selectedModel = (AtlasModel)savedInstanceState.getSerializable(ATLAS_MODEL_KEY);
        }
        else {
            oobeState = PRE_OOBE;
        }

        deviceManager = AtlasUiManager.getDeviceManager();
        // A new flow manager is built on every creation, including recreation, with this activity
        // passed in.
        atlasOobeFlowManager = new AtlasOobeFlowManager(this,deviceManager);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ATLAS_OOBE_STATE,oobeState);
        outState.putSerializable(ATLAS_MODEL_KEY,selectedModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume before OOBE shows the setup fragment; later resumes keep the
        // current screen.
        if(oobeState == PRE_OOBE) {
            startOobe();
            oobeState = OOBE_STARTED;
        }
        // Runs on every resume, after the setup screen is placed, so the flow manager resumes
        // whenever the activity returns to the foreground.
        atlasOobeFlowManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        atlasOobeFlowManager.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from a found screen keeps this flow open, and RESULT_OK exits without cleanup.
        // Any other code cleans up the flow manager first, then the code goes to this activity's
        // caller. The request code, 7777 or 1020, is not checked.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode != RESULT_OK) {
                atlasOobeFlowManager.cleanUp();
            }
            exitOobe(resultCode);
        }
    }

    /***** CALLBACKS *****/

    public void onSetupButtonPressed(View view) {
        // Passes 0 to the flow manager's interaction hook, then records the pairing_started
        // analytics action.
        atlasOobeFlowManager.onInteractionOccurred(0);
        AtlasAnalyticsUtil.trackActionAnalytics(this, "pairing_started", "atlas_oobe", null);
    }

    public void onCancelPressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onStartTroubleShooting(View view) {
        // The flow manager is resumed before the troubleshooting screen is shown. commitNow
        // applies the replacement synchronously, and because no back stack entry is added, back
        // leaves the activity rather than returning to the previous fragment.
        atlasOobeFlowManager.resume();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AtlasOobeTroubleShootingFragment(), "TroubleShooting")
                .commitNow();
    }

    public void onTroubleshootingPressed(View view){
        // Scanning is paused and the flow switched to troubleshooting before the
        // pre-troubleshooting screen appears. onShowTroubleShooting runs the same steps.
        atlasOobeFlowManager.pause();
        atlasOobeFlowManager.startTroubleShootingFlow();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AtlasOobePreTroubleShootingFragment(), "Pre-TroubleShooting")
                .commitNow();
    }

    public void onTryAgain(View view) {
        // Pausing here, followed by the resume inside onStartTroubleShooting, puts the flow
        // manager through a pause-resume cycle on retry.
        atlasOobeFlowManager.pause();
        onStartTroubleShooting(view);
    }

    public void onContactSupportClicked(View view) {
        // Returns result code 100 to the caller, which keeps this exit distinct from a cancel.
        setResult(100);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Code 86 is set before super.onBackPressed finishes the activity, and cleanUp runs
        // afterwards.
        setResult(86);
        super.onBackPressed();
        atlasOobeFlowManager.cleanUp();
    }

    @Override
    public void onShowConnectedScreen(DiscoveryResult result, String firmwareVersion) {
        // Stops discovery first, then caches the found device for later screens and routes it by
        // type.
        deviceManager.stopDiscovery();
        AtlasOobePairingCache.setDevice(result.getDevice());
        processDevice(result.getDevice());
    }

    @Override
    public void onShowNewScreen(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commitNow();
    }

    @Override
    public void onActivateTransition() {
        deviceManager.stopDiscovery();
        // Takes the device from the flow manager's found result instead of a parameter, then
        // follows the same steps as onShowConnectedScreen.
        AtlasOobePairingCache.setDevice(atlasOobeFlowManager.getFoundDevice().getDevice());
        processDevice(atlasOobeFlowManager.getFoundDevice().getDevice());
    }

    /**
     * An AtlasDevice goes straight to the found screen. An AtlasV2Device first needs its
     * advertising data, and a device of any other type starts nothing.
     */
    private void processDevice(Device device) {
        if (device instanceof AtlasDevice) {
            startShoeFoundActivity(device);
        } else if (device instanceof AtlasV2Device) {
            AtlasAdData data = getDeviceAdData(device);

            // If the scan record cannot be parsed, the V2 found screen still opens, but without
            // model details in the cache.
            if (data == null) {
                startShoeFoundActivity(device);
                return;
            }

            AtlasOobePairingCache.setAtlasAdData(data);
            // The lookup answers through onGearLookup on this activity, which then opens the found
            // screen.
            AtlasUiManager.getAtlasOobeGearCallback().lookUpGearModel(data.getModel(), data.getColor(), this);
        }
    }

    private AtlasAdData getDeviceAdData(Device device) {
        final byte[] scanRecord = device.getScanRecord();
        return AtlasAdDataUtil.parseAdDataFromScanRecord(scanRecord);
    }

    @Override
    public void onGearLookup(AtlasShoe atlasShoe) {
        // A null result skips caching the model name, colour, images and gear ID, but the found
        // screen still opens.
        if (atlasShoe != null) {
            // Attaches the device cached earlier to the looked-up shoe.
            atlasShoe.setDevice(AtlasOobePairingCache.getDevice());
            AtlasOobePairingCache.setModelName(atlasShoe.getHumanReadableModelName());
            AtlasOobePairingCache.setModelColor(atlasShoe.getHumanReadableColorWay());
            AtlasOobePairingCache.setModelImageUrls(atlasShoe.getImageUrls());
            AtlasOobePairingCache.setGearId(atlasShoe.getGearId());
        }

        startShoeFoundActivity(AtlasOobePairingCache.getDevice());
    }

    private void startShoeFoundActivity(Device device) {
        // V2 devices open AtlasV2ShoeFoundActivity; any other device, including null, opens
        // AtlasOobeFoundActivity. Both results come back through onActivityResult.
        if (device instanceof AtlasV2Device) {
            Intent foundIntent = new Intent(this, AtlasV2ShoeFoundActivity.class);
            startActivityForResult(foundIntent, 7777);
        } else {
            Intent foundIntent = new Intent(this, AtlasOobeFoundActivity.class);
            startActivityForResult(foundIntent, 1020);
        }

        // Disables the transition animation for the new screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStartFinalTroubleShooting() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AtlasOobeFinalTroubleShootingFragment(), "Final Troubleshooting")
                .commitNow();
    }

    @Override
    public void onShowTroubleShooting() {
        atlasOobeFlowManager.pause();
        atlasOobeFlowManager.startTroubleShootingFlow();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AtlasOobePreTroubleShootingFragment(), "Pre-TroubleShooting")
                .commitNow();
    }

    private void startOobe(){
        // Places the setup fragment synchronously; it is called only from the first onResume.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AtlasOobeSetupFragment(), "Setup")
                .commitNow();
    }

    private void exitOobe(int resultCode){
        // The result is set before finish so the caller receives it.
        setResult(resultCode);
        finish();
        overridePendingTransition(0, 0);
    }
}
