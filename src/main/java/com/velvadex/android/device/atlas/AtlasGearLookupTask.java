/*
 * Runs on an executor: it takes one BleDevice, looks up its known connection and stores the device
 * and its parsed advertisement data in AtlasOobePairingCache. It then starts four asynchronous
 * replies: a gear model lookup by the advertised model and color, a firmware revision read, a
 * serial number read and a life stats read. Each callback writes its result into the cache and
 * counts down one shared latch. onExecute blocks on that latch for up to three seconds.
 * onPostExecute reports success only if every reply arrived without interruption; otherwise it
 * reports failure with the caught exception or a timeout exception.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearLookupCallback;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.belrefen.scan.AtlasAdDataUtil;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AtlasGearLookupTask extends ExecutorTask<BleDevice, Void, Void>
        implements  AtlasOobeGearLookupCallback,
                    DeviceInfoFirmwareRevisionCallback,
                    AtlasDeviceInfoReadLifeStatsCallback,
                    DeviceInfoSerialNumberCallback{

    private static final String TAG = AtlasGearLookupTask.class.getSimpleName();
    private DeviceConnection deviceConnection;
    private AtlasLookupCallback callback;
    private Exception exception;
    private DeviceManager deviceManager;
    private CountDownLatch lookupCompleteLatch;
    /**
     * True only when the latch reached zero before the timeout; it stays false after an interrupt
     * or a timeout.
     */
    private boolean lookupFinished;

    public AtlasGearLookupTask(DeviceManager deviceManager, AtlasLookupCallback callback){
        // The latch counts four replies: gear lookup, firmware revision, serial number and life
        // stats. A connection that is not an AtlasV2Connection never reads life stats, so
        // readDeviceFeatures counts that reply down at once.
        this(deviceManager, callback, new CountDownLatch(4));
    }


    /**
     * Lets a caller supply its own latch, whose count must equal the four countDown calls made
     * here. With a higher count the wait always times out; with a lower count success can be
     * reported before every reply has been cached.
     */
    AtlasGearLookupTask(DeviceManager deviceManager,
                        AtlasLookupCallback callback,
                        CountDownLatch countDownLatch){

        this.callback = callback;
        this.deviceManager = deviceManager;
        this.lookupCompleteLatch = countDownLatch;
    }

    @Override
    protected Void onExecute(BleDevice... params) {
        BleDevice bleDevice = params[0];

        // Must be set before readDeviceFeatures runs, because that method reads its features from
        // this connection.
        deviceConnection = deviceManager.fetchKnownConnection(bleDevice);
        AtlasOobePairingCache.setDevice(bleDevice);
        AtlasOobePairingCache.setAtlasAdData(AtlasAdDataUtil.parseAdDataFromScanRecord(bleDevice.getScanRecord()));

        // All requests are started before the wait, so they run concurrently and the three seconds
        // cover all four replies together.
        startGearLookup(bleDevice);

        readDeviceFeatures();

        try{
            // await returns false on timeout; for example, if the serial number never arrives the
            // count stays at 1 and after three seconds lookupFinished is false.
            lookupFinished = lookupCompleteLatch.await(3L, TimeUnit.SECONDS);
        }catch (InterruptedException e){
            DeviceLog.error(TAG + "- Thread interrupted:" + e.getMessage());
            // Kept so onPostExecute hands the interrupt to onFailure instead of creating a timeout
            // exception.
            exception = e;
        }

        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(lookupFinished && exception == null){
            callback.onSuccess();
        }else{
            if(exception == null){
                // Reached when the latch did not reach zero in time and nothing was thrown.
                exception = new Exception(TAG + "- Read from pod timed out");
            }
            callback.onFailure(exception);
        }
    }

    @Override
    public void onReadLifeStats(AtlasLifeStats atlasLifeStats) {
        // A null stats reply is cached as zero lifetime steps and still counts down, so it does
        // not cause a timeout.
        int step = 0;
        if(atlasLifeStats!=null){
            step = atlasLifeStats.getLifetimeSteps();
        }

        AtlasOobePairingCache.setLifeTimeSteps(step);
        lookupCompleteLatch.countDown();
    }

    @Override
    public void onGearLookup(AtlasShoe atlasShoe) {
        if(atlasShoe==null){
            MmfLogger.error(TAG + "- Gear lookup returned null");
        }else{
            AtlasOobePairingCache.setModelName(atlasShoe.getHumanReadableModelName());
            AtlasOobePairingCache.setModelColor(atlasShoe.getHumanReadableColorWay());
            AtlasOobePairingCache.setModelImageUrls(atlasShoe.getImageUrls());
        }

        // Counted down on both branches, so a failed lookup ends the wait early instead of running
        // into the timeout.
        lookupCompleteLatch.countDown();
    }

    @Override
    public void onFirmwareRevisionRead(String s) {
        // The firmware string is cached as received, without a null check.
        AtlasOobePairingCache.setVersion(s);
        lookupCompleteLatch.countDown();
    }

    @Override
    public void onSerialNumberRead(String s) {
        AtlasOobePairingCache.setSerialNumber(s);
        lookupCompleteLatch.countDown();
    }

    /**
     * The firmware and serial reads are always made; life stats are read only for BelreFen
     * connections.
     */
    private void readDeviceFeatures(){
        BleDeviceInfo bleDeviceInfo = deviceConnection.getFeature(BleDeviceInfo.class);
        bleDeviceInfo.getFirmwareRevision(this);
        bleDeviceInfo.getSerialNumber(this);

        if(deviceConnection instanceof AtlasV2Connection){
            AtlasV2DeviceInfoFeature atlasV2DeviceInfoFeature = deviceConnection.getFeature(AtlasV2DeviceInfoFeature.class);
            atlasV2DeviceInfoFeature.readShoeLifeStats(this);
        }else{
            // Stands in for the life stats reply that connections of this type never send, keeping
            // the count at four.
            lookupCompleteLatch.countDown();
        }
    }

    private void startGearLookup(BleDevice bleDevice){
        AtlasAdData atlasAdData = AtlasAdDataUtil.parseAdDataFromScanRecord(bleDevice.getScanRecord());
        // The lookup result returns asynchronously to this task's onGearLookup.
        AtlasUiManager.getAtlasOobeGearCallback().lookUpGearModel(atlasAdData.getModel(), atlasAdData.getColor(), this);
    }
}
