/*
 * Uploads firmware EMPs to a connected device as one step of a FOTA sequence. execute checks the
 * firmware type, connection and required features, starts a 30-second timer and asks the device
 * for its firmware revision. onFirmwareRevisionRead picks the EMPs newer than the device version
 * and hands them to the EmpTransmitter one at a time, and onEmpTransmitted moves on to the next
 * EMP or completes the step. Errors, timeouts and disconnects go through disableFotaAndErrorOut or
 * onStatusChanged, which unregister this step from the connection and report failure to the
 * FotaManager.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2Firmware;
import com.ua.belrefen.fota.AtlasV2FirmwareVersion;
import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.belrefen.fota.AtlasV2FotaFeature;
import com.ua.belrefen.fota.Container;
import com.ua.belrefen.fota.Emp;
import com.ua.belrefen.fota.EmpTransmitter;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaStateCallback;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Listens for connection status, the firmware revision read and transmitter events, so most of its
 * work happens in callbacks after execute returns.
 */
public class TransmissionStep extends TimedStep implements FotaStep, DeviceCallback, DeviceInfoFirmwareRevisionCallback, EmpTransmitter.EmpTransmitterCallback {

    private FotaManager fotaManager;
    /**
     * Every EMP in the firmware. buildEmpList filters this against the device version to get
     * uploadList.
     */
    private List<Emp> firmwareEmps;

    private DeviceConnection connection;
    private AtlasV2FotaFeature fotaFeature;
    private EmpTransmitter transmitter;
    /**
     * EMPs to send, in firmware order. It is null until the revision is read and is never empty
     * once transmission starts.
     */
    private List<Emp> uploadList;
    /**
     * Index into uploadList of the EMP being sent. It is advanced only by onEmpTransmitted.
     */
    private int currentEmp = 0;
    /**
     * Progress percentage for each unit reported by onMarkProgress, set once by
     * getProgressFraction.
     */
    private float percentPerCall;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback fotaStepCallback, int mtu, long burstDelay) {
        if (!(firmware instanceof AtlasV2Firmware)) {
            DeviceLog.error("Invalid Firmware for transmission");
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.INVALID_FIRMWARE, "Invalid Firmware for transmission");
            return;
        }
        firmwareEmps = ((AtlasV2Firmware) firmware).getFirmware();
        this.fotaManager = fotaManager;

        connection = fotaManager.getConnection();
        if (connection == null || !connection.isConnected()) {
            DeviceLog.error("Device Not Connected for transmission");
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Not Connected for transmission");
            return;
        }
        // The callback is registered before the feature checks so a disconnect from here on
        // reaches onStatusChanged. Every later failure path must remove it again.
        connection.addCallback(this);

        fotaFeature = connection.getFeature(AtlasV2FotaFeature.class);
        if (fotaFeature == null) {
            DeviceLog.error("Need Fota Feature for transmission");
            // disableFotaAndErrorOut is not used here because there is no FOTA feature to disable,
            // so the callback added above is removed by hand.
            connection.removeCallback(this);
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.FOTA_FEATURE_MISSING, "Need Fota Feature for transmission");
            return;
        }

        BleDeviceInfo deviceInfo = connection.getFeature(BleDeviceInfo.class);
        if (deviceInfo == null) {
            disableFotaAndErrorOut(AtlasV2FotaErrorCode.BLE_INFO_FEATURE_MISSING, "Need Ble Info feature for transmission");
            return;
        }

        transmitter = new EmpTransmitter(fotaFeature, this, executor);

        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                disableFotaAndErrorOut(AtlasV2FotaErrorCode.ACTION_TIME_OUT, "Get Firmware Revision Timed Out");
            }
        };
        // If no revision arrives within 30 seconds, the runnable fails the step.
        // onFirmwareRevisionRead and onStatusChanged cancel the timer.
        boolean scheduled = schedule(timerRunnable, 30000L);
        if (!scheduled) {
            disableFotaAndErrorOut(AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Timer Scheduling Error");
            return;
        }
        // Scheduled before the read so a reply that comes back at once still finds a running timer
        // to cancel.
        deviceInfo.getFirmwareRevision(this);
    }

    @Override
    public String getName() {
        return "TransmissionName";
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int status, DeviceCallbackException exception) {
        // 2 is the connected state
        if (status != DeviceCallback.STATE_CONNECTED) {
            // Any status other than connected is a failure. The timer and any upload in progress
            // are stopped so neither reports again after this failure.
            cancelTimer();
            deviceConnection.removeCallback(this);
            deviceConnection.close();
            DeviceLog.error("Fota Failed Error: Device Disconnected during transmission");
            if(transmitter != null) {
                transmitter.cancel();
            }
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Disconnected during transmission");
        }
    }

    @Override
    public void onFirmwareRevisionRead(String version) {
        cancelTimer();
        AtlasV2FirmwareVersion deviceVersion;
        try {
            deviceVersion = new AtlasV2FirmwareVersion(version);
        } catch (IllegalArgumentException ex) {
            DeviceLog.error("Unable to read version from device", ex);
            disableFotaAndErrorOut(AtlasV2FotaErrorCode.INVALID_FIRMWARE_VERSION, "FW version from device INVALID");
            return;
        }
        // A null result means some EMP filename did not parse, which is a separate case from an
        // empty list.
        uploadList = buildEmpList(deviceVersion, firmwareEmps);

        if (uploadList == null) {
            disableFotaAndErrorOut(AtlasV2FotaErrorCode.INVALID_FIRMWARE, "Firmware contains invalid emp");
        } else if (uploadList.isEmpty()){
            disableFotaAndErrorOut(AtlasV2FotaErrorCode.NOTHING_TO_UPDATE, "Upload list empty");
        } else {
            percentPerCall = getProgressFraction();

            transmitNextEmp();
        }
    }

    /**
     * Divides 100 by the number of 16-byte chunks in all containers of uploadList, plus seven for
     * each EMP in the list. For example, 40 bytes gives 2 full chunks plus a remainder, so 3
     * chunks; with 2 EMPs the divisor is 3 + 14 = 17, giving about 5.88.
     */
    private float getProgressFraction() {
        int totalSize = 0;
        for(Emp emp : uploadList) {
            for(Container container : emp.getContainers()) {
                totalSize += container.getData().length;
            }
        }
        // Number of 16-byte chunks needed for all data
        int numCalls = totalSize / 16;
        if (totalSize % 16 != 0) {
            numCalls++;
        }
        return 100.0f / (numCalls + uploadList.size() * 7);
    }

    /**
     * Keeps an EMP only when the device version compares strictly lower than the version parsed
     * from the EMP's filename, so equal versions are skipped. It returns null as soon as any
     * filename fails to parse, even if earlier EMPs were already accepted.
     */
    List<Emp> buildEmpList(AtlasV2FirmwareVersion deviceVersion, List<Emp> allEmps) {
        List<Emp> uploadList = new ArrayList<>();

        for(Emp emp : allEmps){
            AtlasV2FirmwareVersion empVersion;
            try {
                empVersion = new AtlasV2FirmwareVersion(emp.getFilename());
            } catch (IllegalArgumentException ex) {
                DeviceLog.error("Invalid Emp filename", ex);
                return null;
            }
            if (deviceVersion.compareTo(empVersion) < 0) {
                uploadList.add(emp);
            }
        }
        return uploadList;
    }

    void transmitNextEmp(){
        // Needs currentEmp to be below uploadList.size(). The callers guarantee this through the
        // non-empty check and the bound in onEmpTransmitted.
        Emp emp = uploadList.get(currentEmp);
        transmitter.transmit(emp);
    }

    @Override
    public void onTransmitError(final byte errorCode) {
        disableFotaAndErrorOut(AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Error " + errorCode + " When sending EMPs");
    }

    @Override
    public void onMarkProgress(int batchNumber) {
        // The batch number is scaled by the one-based index of the current EMP and by
        // percentPerCall, then truncated to an int percentage.
        float progress = (currentEmp + 1) * batchNumber * percentPerCall;
        fotaManager.onPercentageCompleteUpdated(this, (int) progress);
    }

    @Override
    public void onEmpTransmitted() {
        currentEmp++;
        // When the last EMP is done, the step completes instead of sending again.
        if (currentEmp < uploadList.size()) {
            transmitNextEmp();
        } else {
            onStepComplete();
        }
    }

    @Override
    public void onTransmitCancelled() {
        // Do Nothing
    }

    private void onStepComplete() {
        // The callback is removed first so that a disconnect after completion does not also report
        // a failure.
        connection.removeCallback(this);
        fotaManager.onStepComplete(this);
    }

    /**
     * Failure is reported directly when there is no connection, the device is disconnected, or no
     * FOTA feature is present. Otherwise the device is asked to disable FOTA, and the failure is
     * reported only from onFotaDisabled.
     */
    private void disableFotaAndErrorOut(@AtlasV2FotaErrorCode final int error, final String message) {
        DeviceLog.error("Fota Failed Error: " + message);
        if (connection != null) {
            connection.removeCallback(this);
        } else {
            DeviceLog.error("Transmission Step - Connection is null: disableFotaAndErrorOut");
            fotaManager.onStepFailed(this, error, message);
            return;
        }

        if(!connection.isConnected() || fotaFeature == null) {
            fotaManager.onStepFailed(this, error, message);
            return;
        }

        fotaFeature.disableFota(new AtlasV2FotaStateCallback() {
            @Override
            public void onFotaModeRead(byte mode) {
                // Do Nothing
            }

            @Override
            public void onFotaDisabled() {
                fotaManager.onStepFailed(TransmissionStep.this, error, message);
            }

            @Override
            public void onFotaIndicatorEnabled() {
                // Do Nothing
            }

            @Override
            public void onFotaEnabled() {
                // Do Nothing
            }
        });
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {

    }
}
