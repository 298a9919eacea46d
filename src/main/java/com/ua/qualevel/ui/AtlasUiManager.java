package com.ua.qualevel.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeLoader;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.jumptest.fatiguereport.AtlasFatigueReportActivity;
import com.ua.qualevel.ui.oobe.firmware.AtlasOobeFirmwareIntegrationCallback;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;

import java.security.InvalidParameterException;

/**
 * Static holder for the SDK's jump test, firmware and onboarding settings. It is shared across the
 * process.
 */
public class AtlasUiManager {

    private static Device device;
    static AtlasJumpTestController controller;
    static DeviceManager deviceManager;
    private static boolean isFirstFirmwareFailure;
    private static AtlasOobeFirmwareIntegrationCallback atlasOobeFirmwareIntegrationCallback;
    private static AtlasOobeGearCallback atlasOobeGearCallback;
    private static AtlasShoeHomeLoader atlasShoeHomeLoader;
    private static boolean shouldDisplayLastEducationalScreen;

    /**
     * The {@Device} in which the Jump Tests will be performed against.
     * @param device The {@Device} that the mobile app will perform jump tests on.
     */
    public static void setJumpTestDevice(@NonNull Device device) {
        // Null is rejected with InvalidParameterException even though the parameter is annotated
        // non-null.
        if (device == null) {
            throw new InvalidParameterException("Device cannot be null");
        }

        AtlasUiManager.device = device;
    }

    /**
     * The {@link com.ua.qualevel.control.jumptest.AtlasJumpTestController} instance that the
     * SDK will use for jump tests.
     * @param controller The {@link com.ua.qualevel.control.jumptest.AtlasJumpTestController} instance that the
     *                   SDK will use.
     */
    public static void setJumpTestController(@NonNull AtlasJumpTestController controller) {
        if (controller == null) {
            throw new InvalidParameterException("Jump test controller must not be null");
        }
        AtlasUiManager.controller = controller;
    }

    /**
     * Retrieves the {@link AtlasJumpTestController} instance.
     * @return The {@link AtlasJumpTestController} instance.
     */
    public static AtlasJumpTestController getJumpTestController() {
        // Fails fast with IllegalStateException if no controller was set.
        if (controller == null) {
            throw new IllegalStateException("Jump Test Controller must be set");
        }

        return AtlasUiManager.controller;
    }

    /**
     * Retrieves the {@Device}
     * @return The {@Device}
     */
    public static Device getJumpTestDevice() {
        // Unlike the controller getter, this logs and returns null when no device is set.
        Device device = null;
        if (AtlasUiManager.device == null) {
            DeviceLog.error("Device is Null");
        } else {
            device = AtlasUiManager.device;
        }

        return device;
    }

    /**
     * Retrieves the intent that the consumer can start off in order to get into the Jump Test flow.
     * @param context The calling context.
     * @return The {@Link Intent} used in order to start the Jump Test flow via {@Link Context#startActivity(Intent)}.
     */
    public static Intent getJumpTestIntent(@NonNull Context context) {
        // A controller must be set before any intent is built, even when the context is null.
        if (controller == null) {
            throw new IllegalStateException("Jump Test Controller must be set");
        }

        Intent intent = null;

        if (context == null) {
            DeviceLog.error("Context is Null, cannot get Jump Test Intent");
        } else if (AtlasSharedPrefUtil.isFirstTimeUser(context)) {
            intent = new Intent(context, AtlasJumpTestCarouselActivity.class);
            intent.putExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, true);
        } else {
            intent = new Intent(context, AtlasRateFatigueActivity.class);
        }

        // Null only when the context is null.
        return intent;
    }

    /**
     * Retrieves the intent that the consumer can start off in order to get into the Fatigue Report flow.
     * @param context The calling context.
     * @return The {@Link Intent} used in order to start the Fatigue Report flow via {@Link Context#startActivity(Intent)}.
     */
    public static Intent getFatigueReportIntent(@NonNull Context context) {
        Intent intent = null;
        if (context == null) {
            DeviceLog.error("Context is Null, cannot get Jump Test Intent");
        } else {
            intent = new Intent(context, AtlasFatigueReportActivity.class);
        }

        return intent;
    }

    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public static void setDeviceManager(@NonNull DeviceManager deviceManager) {
        // A null argument is logged and ignored, so the previous manager is kept.
        if (deviceManager == null) {
            DeviceLog.error("Attempting to set a Null DeviceManager");
        } else {
            AtlasUiManager.deviceManager = deviceManager;
        }
    }

    public static void setFirstFirmwareFailure(boolean isFirstFirmwareFailure) {
        AtlasUiManager.isFirstFirmwareFailure = isFirstFirmwareFailure;
    }

    public static boolean isFirstFirmwareFailure() {
        return isFirstFirmwareFailure;
    }

    /**
     * Retrieves the firmware integration callbacks, or null if none were set.
     */
    public static AtlasOobeFirmwareIntegrationCallback getAtlasOobeFirmwareIntegrationCallback() {
        return atlasOobeFirmwareIntegrationCallback;
    }

    /**
     * Sets the callbacks that can take over the process of firmware updating.
     * @param atlasOobeFirmwareIntegrationCallback The {@link AtlasOobeFirmwareIntegrationCallback}.
     */
    public static void setAtlasOobeFirmwareIntegrationCallback(@NonNull AtlasOobeFirmwareIntegrationCallback atlasOobeFirmwareIntegrationCallback) {
        // Unlike the device and controller setters, this stores null without any check.
        AtlasUiManager.atlasOobeFirmwareIntegrationCallback = atlasOobeFirmwareIntegrationCallback;
    }

    public static AtlasOobeGearCallback getAtlasOobeGearCallback() {
        return atlasOobeGearCallback;
    }

    public static void setAtlasOobeGearCallback(AtlasOobeGearCallback atlasOobeGearCallback) {
        AtlasUiManager.atlasOobeGearCallback = atlasOobeGearCallback;
    }

    /**
     * Sets the {@link AtlasShoeHomeLoader} used to customize the shoe home contents.
     * @param atlasShoeHomeLoader An {@link AtlasShoeHomeLoader}.
     */
    public static void setAtlasShoeHomeLoader(@Nullable AtlasShoeHomeLoader atlasShoeHomeLoader) {
        AtlasUiManager.atlasShoeHomeLoader  = atlasShoeHomeLoader;
    }

    /**
     * Retrieves the {@link AtlasShoeHomeLoader} used to customize the shoe home contents.
     * @return atlasShoeHomeLoader The {@link AtlasShoeHomeLoader}, or null if none was set.
     */
    public static AtlasShoeHomeLoader getAtlasShoeHomeLoader() {
        return AtlasUiManager.atlasShoeHomeLoader;
    }

    /**
     * Whether the last educational screen should be displayed in the Jump Test Carousel Activity.
     */

    public static boolean shouldDisplayLastEducationalScreen() {
        return shouldDisplayLastEducationalScreen;
    }

    /**
     * @param shouldDisplayLastEducationalScreen flag telling app to display last educational screen in
     * JumpTestCarouselActivity
     */
    public static void setShouldDisplayLastEducationalScreen(boolean shouldDisplayLastEducationalScreen) {
        AtlasUiManager.shouldDisplayLastEducationalScreen = shouldDisplayLastEducationalScreen;
    }
}
