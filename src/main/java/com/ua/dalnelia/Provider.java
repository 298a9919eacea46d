/*
 * Holds the device scanners and the scan timeout executor, and picks a BLE scanner for the running
 * Android version when constructed. On API 21 and above the Lollipop scanner is used, and on API
 * 18 to 20 the Jelly Bean MR2 scanner. Below that the BLE scanner stays null and an error is
 * logged. The classic scanner and the timeout executor are never set by the constructor, so they
 * stay null until their setters are called.
 */
package com.ua.dalnelia;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ua.dalnelia.ble.scan.JellyBeanMR2BleScan;
import com.ua.dalnelia.ble.scan.LollipopBleScan;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class Provider {

    // ================================================================================
    // Static members
    // ================================================================================

    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so a Runnable posted through this executor runs on the main
         * thread whichever thread calls execute.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            // post only queues the task, so execute returns at once and the Runnable runs later,
            // in order with other main-thread messages.
            handler.post(r);
        }

        @Override
        public String toString() {
            return "MainThreadExecutor";
        }
    }

    // ================================================================================
    // Instance members
    // ================================================================================

    private DeviceScanner mBleScanner;

    /**
     * Null until setBtScanner is called, since the constructor assigns only the BLE scanner.
     */
    private DeviceScanner mBtScanner;

    /**
     * An executor used for scheduling any scan timeouts; that is any task
     * that should either start or stop a scan at some point in the future.
     */
    private ScheduledExecutorService mScanTimeoutExecutor;

    // ================================================================================
    // Constructors
    // ================================================================================

    public Provider(Context context) {
        // Checked from newest to oldest so each device gets the newest scanner its version
        // supports; e.g. API 19 fails the first test and takes the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBleScanner = new LollipopBleScan(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBleScanner = new JellyBeanMR2BleScan(context);
        } else {
            // Callers of getBleScanner must handle null on devices below API 18.
            mBleScanner = null;
            DeviceLog.error("Device does not support BLE");
        }
    }

    // ================================================================================
    // Public methods
    // ================================================================================

    public DeviceScanner getBleScanner() {
        return mBleScanner;
    }

    public void setBleScanner(DeviceScanner bleScanner) {
        // Replaces the scanner chosen in the constructor; null is accepted.
        mBleScanner = bleScanner;
    }

    public DeviceScanner getBtScanner() {
        return mBtScanner;
    }

    public void setBtScanner(DeviceScanner btScanner) {
        mBtScanner = btScanner;
    }

    public void setScanExecutor(ScheduledExecutorService scanExecutor) {
        mScanTimeoutExecutor = scanExecutor;
    }

    /**
     * Returns null until setScanExecutor has been called.
     */
    public ScheduledExecutorService getScanTimeoutExecutor() {
        return mScanTimeoutExecutor;
    }

}
