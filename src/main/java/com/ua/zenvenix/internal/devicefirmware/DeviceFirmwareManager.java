/*
 * Fetches lists of firmware versions for a device, and checks downloaded firmware against a
 * version's checksum.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import java.io.File;
import java.io.InputStream;

/**
 * Fetches the firmware versions of a device and checks downloaded firmware.
 */
public interface DeviceFirmwareManager {

    DeviceFirmwareVersionList fetchDeviceFirmwareVersions(DeviceFirmwareVersionListRef ref) throws UaException;

    Request fetchDeviceFirmwareVersions(DeviceFirmwareVersionListRef ref, FetchCallback<DeviceFirmwareVersionList> callback);

    boolean verifyChecksum(File file, DeviceFirmwareVersion dev_firm_version) throws UaException;

    /**
     * Stream form of the checksum check, for data not held in a file.
     */
    boolean verifyChecksum(InputStream is, DeviceFirmwareVersion dev_firm_version) throws UaException;
}
