/*
 * Answers yes-or-no questions about the device through the PackageManager of the injected
 * application Context, which the injector must set before any method runs. Three methods test
 * whether one package is installed, treating NameNotFoundException as absent and logging that at
 * INFO. One method tests whether any activity handles the battery saver settings intent.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class PackageFeatures {
    @ForApplication
    @Inject
    Context context;

    private static final String UA_RECORD_PACKAGE_NAME = "com.ua.record";
    private static final String SHOP_APP_PACKAGE_NAME = "com.ua.shop";

    public boolean hasBatterySaverSettings() {
        // resolveActivity returns null when no installed activity handles the intent, so this is
        // false on devices without that settings screen.
        return (new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)).resolveActivity(context.getPackageManager()) != null;
    }

    public boolean hasUaRecordInstalled() {
        boolean isRecordInstalled = true;
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package makes getApplicationInfo throw NameNotFoundException, which the
            // catch turns into false; the initial true is overwritten on both paths.
            isRecordInstalled = pm.getApplicationInfo(UA_RECORD_PACKAGE_NAME, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isRecordInstalled = false;
            MmfLogger.info("record is not installed on user's device!");
        }
        return isRecordInstalled;
    }

    public boolean hasGooglePlayStoreInstalled() {
        boolean isPlayStoreInstalled = true;
        try {
            PackageManager pm = context.getPackageManager();
            // Checks the package named com.google.android.gms, using getPackageInfo rather than
            // getApplicationInfo; absence is handled the same way as in the other checks.
            isPlayStoreInstalled = pm.getPackageInfo("com.google.android.gms", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isPlayStoreInstalled = false;
            MmfLogger.info("google play store is not installed on user's device!");
        }
        return isPlayStoreInstalled;
    }

    public boolean isShopAppInstalled() {
        boolean isShopInstalled = true;
        try {
            PackageManager pm = context.getPackageManager();
            isShopInstalled = pm.getApplicationInfo(SHOP_APP_PACKAGE_NAME, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isShopInstalled = false;
            MmfLogger.info("shop is not installed on user's device!");
        }
        return isShopInstalled;
    }
}
