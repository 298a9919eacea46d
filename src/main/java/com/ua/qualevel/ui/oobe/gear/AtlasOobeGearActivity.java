/*
 * Runs the gear-creation step at the end of setup pairing while a spinning countdown ring is
 * shown. onCreate copies the paired device data from the pairing cache and fetches the gear
 * callback from the UI manager. Each onResume starts the ring animation, registers the callback
 * and hands a freshly built bundle to startGearCreation, with this activity as the completion
 * listener. onSuccess and onFailure open the complete or failed screen for a result, and
 * onActivityResult either stays for a retry or passes the result code back and finishes.
 * finishCalled is saved across recreation and stops a finishing activity from starting the work
 * again.
 */
package com.ua.qualevel.ui.oobe.gear;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;
import com.ua.qualevel.ui.oobe.AtlasOobeCompleteActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.UaCountDownRingUtil;
import com.ua.qualevel.ui.oobe.modelselect.AtlasModel;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;

/**
 * A Combined Activity that uses the UaCountdownRing and the gear callback
 * provided by AtlasUiManager.
 * <p>
 * Flow is this:
 * 1: In on resume, spin rings
 * 2: Check callback and device are not null
 * 3: Register callback and start gear creation
 * 4: on stop, unregister callback and stop rings
 */

public class AtlasOobeGearActivity extends AppCompatActivity implements AtlasOobeGearCompletionCallback {

    public static final int PAIRING_GEAR_CREATION_CODE = 1024;
    /**
     * Bundle key under which finishCalled survives recreation.
     */
    private static final String FINISH_CALLED = "gearLaunched";

    private AtlasModel atlasModel;

    private Device device;
    private String firmwareVersion;
    private String serialNumber;
    private String modelName;
    private int lifeTimeSteps;
    private String gearId;
    private AtlasAdData atlasAdData;

    private AtlasOobeGearCallback atlasOobeGearCallback;
    private UaCountDownRing uaCountDownRing;
    /**
     * Created once per activity instance. onResume attaches the listener and starts the animator;
     * onStop cancels it and detaches the listener.
     */
    private ValueAnimator rotationAnimation = AtlasOobeAnimationUtil.getRotationAnimation();

    /**
     * Set just before finish(); when true, onResume skips both the animation and a new
     * gear-creation attempt.
     */
    private boolean finishCalled;

    private ValueAnimator.AnimatorUpdateListener radarAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Guards against a ring that findViewById did not resolve.
            if (uaCountDownRing != null) {
                float angle = (float) animation.getAnimatedValue();
                uaCountDownRing.setRotationAngle(angle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All pairing data is read from the static cache rather than from intent extras, so the
        // cache must be filled before this activity starts; a missing device sends onResume down
        // the failure path.
        device = AtlasOobePairingCache.getDevice();
        atlasModel = AtlasOobePairingCache.getModel();
        firmwareVersion = AtlasOobePairingCache.getVersion();
        serialNumber = AtlasOobePairingCache.getSerialNumber();
        modelName = AtlasOobePairingCache.getModelName();
        lifeTimeSteps = AtlasOobePairingCache.getLifeTimeSteps();
        gearId = AtlasOobePairingCache.getGearId();
        atlasAdData = AtlasOobePairingCache.getAtlasAdData();
        String address = null;
        if (device != null) {
            address = device.getAddress();
        }
        DeviceLog.info("AtlasOobeGearActivity-> " +
            "DeviceAddress: " + address + " " +
            "Model: " + atlasModel + " " +
            "Firmware Version: " + firmwareVersion + " " +
            "Serial Number: " + serialNumber +
            "Model Name: " + modelName + " " +
            "Lifetime Steps: " + lifeTimeSteps
        );
        setContentView(R.layout.activity_atlas_oobe_gear);
        findViewById(R.id.oobe_gear_root_layout).setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));
        uaCountDownRing = findViewById(R.id.countdown_ring);
        uaCountDownRing.setShaderFactory(UaCountDownRingUtil.getFadingShaderFactory(
            0xFFDC001C,
            0xFFFF2A00));
        TextView title = findViewById(R.id.title);
        Typeface typeface = AtlasFontHelper.getInstance().getXlTypeface(this);
        title.setTypeface(typeface);

        // May be null; onResume then reports failure instead of starting gear creation.
        atlasOobeGearCallback = AtlasUiManager.getAtlasOobeGearCallback();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persisting the flag lets a recreated activity that had already begun finishing keep
        // onResume from restarting the work.
        outState.putBoolean(FINISH_CALLED, finishCalled);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        finishCalled = savedInstanceState.getBoolean(FINISH_CALLED, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (finishCalled) {
            return;
        }

        rotationAnimation.addUpdateListener(radarAnimationListener);
        rotationAnimation.start();

        // Each resume registers and starts a new attempt, and each stop unregisters, so leaving
        // the screen and returning to it retries gear creation from scratch.
        if (atlasOobeGearCallback != null && device != null) {
            atlasOobeGearCallback.register();
            AtlasAnalyticsUtil.trackActionAnalytics(this, "gear_create_start", "atlas_oobe", null);
            AtlasGearCreationBundle atlasGearCreationBundle =
                new AtlasGearCreationBundle
                    .Builder()
                    .setDevice(device)
                    .setAtlasModel(atlasModel)
                    .setFirmwareVersion(firmwareVersion)
                    .setSerialNumber(serialNumber)
                    .setModelName(modelName)
                    .setLifetimeSteps(lifeTimeSteps)
                    .setGearId(gearId)
                    .setAtlasAdData(atlasAdData)
                    .build();
            atlasOobeGearCallback.startGearCreation(atlasGearCreationBundle, this);
        } else {
            DeviceLog.error("Atlas OOBE Gear Callbacks or the Device is Null and shouldn't be");
            // getCallingActivity is null unless this activity was started with
            // startActivityForResult, so a fallback text is logged instead.
            if (device == null) {
                DeviceLog.error("Null Device Called from: " + (getCallingActivity() != null ? getCallingActivity().getClassName() : "Null Activity"));
            }
            // Failure here is synchronous, so the failed screen opens from within onResume itself.
            onFailure();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (atlasOobeGearCallback != null) {
            atlasOobeGearCallback.unRegister();
        }
        rotationAnimation.cancel();
        rotationAnimation.removeUpdateListener(radarAnimationListener);
    }

    @Override
    public void onSuccess() {
        AtlasAnalyticsUtil.trackActionAnalytics(this, "gear_create_success", "atlas_oobe", null);
        // Opens the complete screen for a result; the else branch of onActivityResult passes its
        // result code on.
        startOobeCompleteActivity();
    }

    @Override
    public void onFailure() {
        AtlasAnalyticsUtil.trackActionAnalytics(this, "gear_create_failed", "atlas_oobe", null);
        startGearFailedActivity();
    }

    private void startGearFailedActivity() {
        Intent intent = new Intent(AtlasOobeGearActivity.this, AtlasOobeGearFailedActivity.class);
        // This request code is matched in onActivityResult to tell the failed screen's result
        // apart from the complete screen's.
        startActivityForResult(intent, 9323);
    }

    private void startOobeCompleteActivity() {
        Intent intent = new Intent(AtlasOobeGearActivity.this, AtlasOobeCompleteActivity.class);
        startActivityForResult(intent, 3421);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9323) {
            switch (resultCode) {
                case RESULT_OK:
                    // Stay on this screen; gear creation starts again on resume.
                    break;
                default:
                    // Any other result from the failed screen, including cancel, is handed back to
                    // this activity's caller before finishing.
                    setResult(resultCode);
                    finishCalled = true;
                    finish();
                    break;
            }

        } else {
            // Results from the complete screen, or from any other request code, are forwarded
            // unchanged and end this activity.
            setResult(resultCode);
            finishCalled = true;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A custom result code for a back press, set before super.onBackPressed finishes the
        // activity.
        setResult(86);
        super.onBackPressed();
    }
}
