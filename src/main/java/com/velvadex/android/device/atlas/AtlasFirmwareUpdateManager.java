/*
 * Checks whether a remembered Atlas device needs a firmware update and runs that update over BLE.
 * A check and a download each run as at most one background task at a time, guarded by the
 * checkRequiredFirmwareTask and downloadFirmwareTask fields that each task clears in onFinally. A
 * check compares the device's cached firmware string against fixed versions and posts an
 * AtlasFirmwareCheckRequiredEvent. An update either uses a given file or downloads the required
 * image and verifies its checksum, then hands the bytes to a FotaManager. The FOTA callback
 * listener posts progress events, sets the isUpdating flag and keeps a 60-second inactivity
 * timeout on the main thread.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AtlasFirmwareCheckRequiredEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateFinishedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdatePercentageUploadedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateStepStartedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateStepSuccessfulEvent;
import com.velvadex.android.version.Version;
import com.ua.qualevel.fota.AtlasFotaVersionSelector;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaManagerCallback;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.ble.feature.fota.ti.TiFirmware;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionList;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionListRef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class AtlasFirmwareUpdateManager {

    public static final String MINIMUM_RESET_ANALYTICS_VERSION = "1.1.0";
    public static final String FACTORY_V2_VERSION = "0.2.26 (Jul  5 2017)";
    public static final String CURRENT_V1_VERSION = "1.3.10";
    public static final String CURRENT_V2_VERSION = "1.1.10";
    /**
     * Versions below this one are marked required by MyCheckFirmwareTask, and
     * checkForRequiredFirmware passes it as the threshold.
     */
    private static final String MINIMUM_REQUIRED_VERSION = "1.3.10";
    private static final String TAG = AtlasFirmwareUpdateManager.class.getSimpleName();

    /**
     * The version offered by every local check, and the threshold that checkForLatestFirmware
     * passes.
     */
    private static final String TARGET_VERSION = "1.3.10";
    /**
     * Sent to the server in place of a parsed version when the cached firmware string contains
     * "Updater".
     */
    private static final String DEBUG_VERSION = "0.9.8.8";
    /**
     * Device id used to filter the server's firmware version list.
     */
    private static final String DEVICE_ID = "underarmour_gemini2";

    public static final String PATCH_REQUIRED_VERSION = "1.0.10";
    public static final String PATCH_REQUIRED_VERSION_2 = "1.0.9";

    @Inject
    EventBus eventBus;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    DeviceFirmwareManager deviceFirmwareManager;

    @Inject
    OkHttpClient okHttpClient;

    @Inject
    Resources res;

    @ForApplication
    @Inject
    Context appContext;

    /**
     * Main-thread handler that runs the FOTA timeout and the delayed finish, so scheduling and
     * removing them all happen on one looper.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while a check runs; checkFirmware starts no new check until onFinally clears it.
     */
    private MyCheckFirmwareTask checkRequiredFirmwareTask;
    /**
     * Non-null while a download or update task runs; isDownloading reports exactly this.
     */
    private MyDownloadFirmwareTask downloadFirmwareTask;
    /**
     * Set to true when the FOTA manager reports a step start, and set to false in postFota after
     * success, failure or timeout.
     */
    private boolean isUpdating;


    public boolean isDownloading() {
        return downloadFirmwareTask != null;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void checkForRequiredFirmware(String deviceAddress) {
        checkFirmware(deviceAddress, MINIMUM_REQUIRED_VERSION);
    }

    public void checkForLatestFirmware(String deviceAddress) {
        checkFirmware(deviceAddress, TARGET_VERSION);
    }

    /**
     * A null file and a null version make the task ask the server for the required firmware.
     */
    public void updateFirmware(String deviceAddress) {
        updateFirmware(deviceAddress, null, null);
    }

    /**
     * A non-null file skips both the download and the checksum check.
     */
    public void updateFirmware(String deviceAddress, File file) {
        updateFirmware(deviceAddress, null, file);
    }

    /**
     * Downloads this version's image instead of asking the server for the required one.
     */
    public void updateFirmware(String deviceAddress, DeviceFirmwareVersion deviceFirmwareVersion) {
        updateFirmware(deviceAddress, deviceFirmwareVersion, null);
    }

    /**
     * Does nothing, and posts no event, when the device is not remembered, has no cached firmware
     * string, or a check is already running.
     */
    private void checkFirmware(String deviceAddress, String minimumFirmwareVersion) {
        AtlasDeviceWrapper device = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        String currentFirmwareVersion = device != null ? device.getFirmwareCache() : null;
        if (currentFirmwareVersion != null &&
                checkRequiredFirmwareTask == null) {
            checkRequiredFirmwareTask = new MyCheckFirmwareTask(deviceAddress, currentFirmwareVersion, minimumFirmwareVersion);
            checkRequiredFirmwareTask.execute();
        }
    }

    /**
     * Ignored while another download task is running, so a second request is dropped rather than
     * queued.
     */
    private void updateFirmware(String deviceAddress, DeviceFirmwareVersion firmwareVersion, File file) {
        if (downloadFirmwareTask == null) {
            downloadFirmwareTask = new MyDownloadFirmwareTask(deviceAddress, firmwareVersion, file);
            downloadFirmwareTask.execute();
        }
    }

    /**
     * Must run off the main thread because it blocks on a server call. Returns the highest
     * required entry the server lists for DEVICE_ID and the current version. Returns null when the
     * list is null, has no required entry, or the fetch throws UaException.
     */
    public DeviceFirmwareVersion fetchRequiredFirmwareUpdate(String currentFirmwareVersion) {
        Utils.assertBackgroundThread();

        // A cached string containing "Updater" is sent as DEBUG_VERSION; any other string is cut
        // to its leading numeric part by parseFirmwareVersion.
        try {
            // Create a deviceFirmwareRef to filter our results
            DeviceFirmwareVersionListRef deviceFirmwareRef = new DeviceFirmwareVersionListRef.Builder()
                    .setId(DEVICE_ID)
                    .setVersion(currentFirmwareVersion.contains("Updater") ?
                            DEBUG_VERSION : parseFirmwareVersion(currentFirmwareVersion))
                    .build();

            // Fetch filtered list of FW versions
            DeviceFirmwareVersionList list = deviceFirmwareManager.fetchDeviceFirmwareVersions(deviceFirmwareRef);
            if (list != null) {
                // Gather all of the required FW updates and find the newest one.
                List<DeviceFirmwareVersion> requiredFirmwares = new ArrayList<>();
                for (DeviceFirmwareVersion firmwareVersion : list.getElements()) {
                    if (firmwareVersion.isRequired()) {
                        requiredFirmwares.add(firmwareVersion);
                    }//end if
                }//end for loop

                // The first required entry is the starting candidate, and a later entry replaces
                // it only when compareTo returns exactly -1, so equal versions keep the earlier
                // entry.
                if (requiredFirmwares.size() > 0) {
                    // Find the newest required firmware.
                    DeviceFirmwareVersion newestFirmware = requiredFirmwares.get(0);
                    for (DeviceFirmwareVersion requiredFw : requiredFirmwares) {
                        Version requiredVersion = new Version(requiredFw.getFwVersion());
                        Version newestVersion = new Version(newestFirmware.getFwVersion());
                        if (newestVersion.compareTo(requiredVersion) == -1) {
                            newestFirmware = requiredFw;
                        }//end if
                    }//end for loop

                    return newestFirmware;
                }//end if
            }//end if
        } catch (UaException e) {
            MmfLogger.error("Ran into error checking for required firmware.", e);
        }//end try/catch

        return null;
    }//end method fetchRequiredFirmwareUpdate

    /**
     * Keeps the prefix that ends at the first character that is neither a digit nor a dot, then
     * trims it. For example, "1.3.10 (build)" stops at the space at index 6 and yields "1.3.10",
     * while a string that starts with a letter yields "".
     */
    private String parseFirmwareVersion(String firmwareVersion){
        int endIndex = firmwareVersion.length();
        for(int i=0; i < endIndex; ++i){
            char c = firmwareVersion.charAt(i);
            if(!(Character.isDigit(c) || c == '.')){
                endIndex = i;
                break;
            }//end if
        }//end for loop
        return firmwareVersion.substring(0,endIndex).trim();
    }//end method;

    /**
     * Reads the whole file into an array sized from File.length cast to int. If the first read
     * returns fewer bytes, each further chunk goes into tmpBuff and is copied to offset size -
     * remain. For example, with size 10 and a first read of 6, remain is 4, and a read of 4 is
     * copied into bytes 6 to 9.
     */
    private byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = new FileInputStream(f);
        try {

            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // The stream is closed whether the reads succeed or throw; the catch only rethrows.
            fis.close();
        }

        return bytes;
    }

    /**
     * Copies a bundled raw firmware resource into the cache directory and updates from that file,
     * so no checksum is checked. If the copy throws IOException, f stays null and updateFirmware
     * falls back to the server download path.
     */
    public void updateFirmwareLocal(String deviceAddress) {
        InputStream is = res.openRawResource(R.raw.ua_footpod1310);
        File f = null;
        try {
            f = createFile(is);
        } catch (IOException e) {
            MmfLogger.reportError("Ran into issue creating firmware file", e);
        }
        updateFirmware(deviceAddress, f);
    }

    /**
     * Streams the input into cachedFirmware.bin in the app cache directory in 4 KB chunks,
     * overwriting any earlier copy. The input is closed in every case, and a FileNotFoundException
     * is logged rather than thrown.
     */
    private File createFile(InputStream input) throws IOException {
        File f = null;
        try {
            f = new File(appContext.getCacheDir(),"cachedFirmware.bin");
            OutputStream output = new FileOutputStream(f);
            try {
                byte[] buffer = new byte[4 * 1024]; // or other buffer size
                int read;

                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();
            } finally {
                // Close failures are logged and swallowed, so they cannot replace an exception
                // thrown by the copy loop.
                try {
                    output.close();
                } catch (Exception e){
                    MmfLogger.error("Error trying to create file", e);
                }
            }
        } catch (FileNotFoundException e){
            MmfLogger.error("File not found while creating file", e);
        } finally {
            input.close();
        }

        return f;
    }



    /**
     * Decides locally, with no server call, whether an update is offered, and returns a
     * DeviceFirmwareVersion for TARGET_VERSION or null.
     */
    private class MyCheckFirmwareTask extends ExecutorTask<Void, Void, DeviceFirmwareVersion> {

        private String deviceAddress;
        private String currentFirmwareVersion;
        private String minimumFirmwareVersion;

        public MyCheckFirmwareTask(String deviceAddress, String currentFirmwareVersion, String minimumFirmwareVersion) {
            this.deviceAddress = deviceAddress;
            this.currentFirmwareVersion = currentFirmwareVersion;
            this.minimumFirmwareVersion = minimumFirmwareVersion;
        }

        @Override
        protected DeviceFirmwareVersion onExecute(Void... params) {
            DeviceFirmwareVersion targetFirmwareVersion = null;
            Version current = new Version(currentFirmwareVersion);
            Version target = new Version(TARGET_VERSION);
            Version requiredVersion = new Version(MINIMUM_REQUIRED_VERSION);
            Version minimumVersion = new Version(minimumFirmwareVersion);

            // A result needs the current version to be not above the threshold and below
            // TARGET_VERSION, and it is marked required when current is also below
            // MINIMUM_REQUIRED_VERSION. With all three at "1.3.10", a current of "1.2.0" yields
            // 1.3.10 marked required. A current of exactly "1.3.10" gets 0 from both compares and
            // yields null.
            if (current.compareTo(minimumVersion) == 1) {
                // already above the minimum version, no update needed
                targetFirmwareVersion = null;
            } else if (current.compareTo(target) == -1) {
                boolean required = current.compareTo(requiredVersion) == -1;
                targetFirmwareVersion = new DeviceFirmwareVersion();
                targetFirmwareVersion.setFwVersion(TARGET_VERSION);
                targetFirmwareVersion.setRequired(required);
            }

            return targetFirmwareVersion;
        }

        @Override
        protected void onPostExecute(DeviceFirmwareVersion result) {
            // The event carries the device address so listeners can match it to a device; its flag
            // is true only when an update was found.
            if (result == null) {
                eventBus.post(new AtlasFirmwareCheckRequiredEvent(false, null, deviceAddress));
            } else {
                eventBus.post(new AtlasFirmwareCheckRequiredEvent(true, result, deviceAddress));
            }
        }

        @Override
        protected void onException(Exception e) {
            // A failed check is reported the same way as "no update", with a false flag and no
            // version.
            MmfLogger.error("Fota check for update failed", e);
            eventBus.post(new AtlasFirmwareCheckRequiredEvent(false, null, deviceAddress));
        }

        @Override
        protected void onFinally() {
            // Clears the guard so the next checkFirmware call can start a new task.
            checkRequiredFirmwareTask = null;
        }
    }


    /**
     * Runs the update on a background thread: resolve the image file, verify it, then start FOTA.
     * Any exception inside onExecute is caught, logged and posted as a failed
     * AtlasFirmwareUpdateFinishedEvent.
     */
    private class MyDownloadFirmwareTask extends ExecutorTask<Void, Void, Void> {

        private String deviceAddress;
        private DeviceFirmwareVersion targetFirmwareVersion;
        private File file;

        public MyDownloadFirmwareTask(String deviceAddress, DeviceFirmwareVersion targetFirmwareVersion, File file) {
            this.deviceAddress = deviceAddress;
            this.targetFirmwareVersion = targetFirmwareVersion;
            this.file = file;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                AtlasDeviceWrapper atlas = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
                String currentFirmwareVersion = atlas.getFirmwareCache();
                boolean skipCheckSum = false;
                // With no file, the image is downloaded, and a null target version is first
                // resolved through fetchRequiredFirmwareUpdate.
                if (file == null) {
                    if (targetFirmwareVersion == null) {
                        targetFirmwareVersion = fetchRequiredFirmwareUpdate(currentFirmwareVersion);
                    }//end if
                    String url = targetFirmwareVersion.getDownloadLink().getHref();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    Response response = okHttpClient.newCall(request).execute();
                    // Saved as the version name plus ".bin" in the cache directory, and any file
                    // with that name is deleted before writing.
                    file = new File(appContext.getCacheDir(), targetFirmwareVersion.getFwVersion() + ".bin");
                    file.delete();

                    // Write to file cached in user filesystem
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                } else {
                    // Files passed in by the caller, including the copied bundled resource, are
                    // used without a checksum check.
                    skipCheckSum = true;
                }

                if (!skipCheckSum && !deviceFirmwareManager.verifyChecksum(file, targetFirmwareVersion)) {
                    MmfLogger.warn("Firmware download failed checksum.");
                    eventBus.postAsync(new AtlasFirmwareUpdateFinishedEvent(false));
                } else {
                    // The FOTA protocol version is chosen from the device's cached firmware
                    // string, not from the new image.
                    FotaVersion fotaVersion = AtlasFotaVersionSelector.getVersion(atlas.getFirmwareCache());
                    FotaManager fotaManager = new FotaManager.Builder()
                            .setFotaVersion(fotaVersion)
                            .setDeviceManager(deviceManagerWrapper.getBaseDeviceManager())
                            .build();

                    byte[] firmwareByteArray = fullyReadFileToBytes(file);
                    TiFirmware firmware = new TiFirmware(firmwareByteArray);

                    // Marks the device as in FOTA before the transfer; the matching onFotaFinished
                    // call runs in FotaFinishedRunnable.
                    atlas.onFotaStart();
                    fotaManager.updateFirmware(atlas.getDeviceConnection(), firmware, null, new MyAtlasFirmwareUpdateListener(atlas));
                }
            } catch (Exception ex) {
                MmfLogger.error("Failed to update binary", ex);
                eventBus.postAsync(new AtlasFirmwareUpdateFinishedEvent(false));
            }
            return null;
        }

        @Override
        protected void onFinally() {
            // Clears the guard so a later updateFirmware call can start a new task; the listener
            // tracks the update state separately through isUpdating.
            downloadFirmwareTask = null;
        }
    }


    /**
     * Turns FotaManager callbacks into event bus posts and keeps a watchdog. Each step start,
     * progress or retry callback pushes the 60-second timeout back, and if none arrives in time
     * the update finishes as failed.
     */
    private class MyAtlasFirmwareUpdateListener implements FotaManagerCallback {

        private final AtlasDeviceWrapper deviceWrapper;
        private final TimeoutRunnable timeoutRunnable = new TimeoutRunnable();

        public MyAtlasFirmwareUpdateListener(AtlasDeviceWrapper deviceWrapper) {
            this.deviceWrapper = deviceWrapper;
        }

        @Override
        public void onStepStarted(String name) {
            MmfLogger.debug(TAG + " onStepStarted name = [" + name + "]");
            // A step start marks the update as running and arms or re-arms the timeout.
            isUpdating = true;
            resetTimeout();
            eventBus.postAsync(new AtlasFirmwareUpdateStepStartedEvent(name));
        }

        @Override
        public void onStepFinished(String name) {
            MmfLogger.debug(TAG + " onStepFinished name = [" + name + "]");
        }

        @Override
        public void onStepSuccessful(String name) {
            MmfLogger.debug(TAG + " onStepSuccessful name = [" + name + "]");
            eventBus.postAsync(new AtlasFirmwareUpdateStepSuccessfulEvent(name));
        }

        @Override
        public void onStepFailed(String name) {
            MmfLogger.debug(TAG + " onStepFailed name = [" + name + "]");
        }

        @Override
        public void onPercentageComplete(String name, int percent) {
            MmfLogger.debug(TAG + " onPercentageComplete name = [" + name + "], percent = [" + percent + "]");
            resetTimeout();
            eventBus.postAsync(new AtlasFirmwareUpdatePercentageUploadedEvent(percent));
        }

        @Override
        public void onFotaRetry(int retryNum) {
            MmfLogger.info(TAG + " onFotaRetry retryNum = [" + retryNum + "]");
            resetTimeout();
            // A retry resets the reported progress to 0 percent.
            eventBus.postAsync(new AtlasFirmwareUpdatePercentageUploadedEvent(0));
        }

        /**
         * Only logs; finishing is left to onFotaFinished or the timeout.
         */
        @Override
        public void onFotaCanceled() {
            MmfLogger.info(TAG + "onFotaCanceled()");
        }

        @Override
        public void onFotaFinished(boolean success) {
            MmfLogger.info(TAG + " onFotaFinished successful = [" + success + "]");
            postFota(success);
        }

        /**
         * Removing first leaves at most one timeout pending; the new one fires 60,000 ms from now
         * on the main looper.
         */
        private void resetTimeout() {
            uiHandler.removeCallbacks(timeoutRunnable);
            uiHandler.postDelayed(timeoutRunnable, 60_000);
        }

        /**
         * Called from onFotaFinished and from the timeout. It clears isUpdating and cancels the
         * timeout, then waits 5,000 ms before notifying the device wrapper and posting the result.
         */
        private void postFota(boolean success) {
            isUpdating = false;
            uiHandler.removeCallbacks(timeoutRunnable);
            // delay finish by 5 seconds
            uiHandler.postDelayed(new FotaFinishedRunnable(success), 5_000);
        }

        private class FotaFinishedRunnable implements Runnable {
            private boolean success;

            public FotaFinishedRunnable(boolean success) {
                this.success = success;
            }

            /**
             * Runs on the main thread after the 5-second delay, and tells the device wrapper
             * before posting the event.
             */
            @Override
            public void run() {
                deviceWrapper.onFotaFinished();
                eventBus.postAsync(new AtlasFirmwareUpdateFinishedEvent(success));
            }
        }

        /**
         * Fires only when 60 seconds pass with no step start, progress or retry callback, and it
         * reports failure through the same delayed path as a normal finish.
         */
        private class TimeoutRunnable implements Runnable {
            @Override
            public void run() {
                MmfLogger.error(TAG + " fota timeout. Abort.");
                postFota(false);
            }
        }
    }
}
