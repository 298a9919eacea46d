/*
 * Fetches a device's firmware version list through the shared caching manager base class, either
 * blocking or with a callback, and checks downloaded firmware data against a version's published
 * checksum. Both fetch forms reject a null reference and then hand it to the base class, which
 * owns the memory cache, disk cache, service and executor. Checksum checking streams the data
 * through SHA-1, renders the digest as lowercase hex and compares it with
 * DeviceFirmwareVersion.getChecksum(). The File overload only opens a stream, delegates to the
 * InputStream overload and closes the stream afterwards.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;

public class DeviceFirmwareManagerImpl extends AbstractManager<DeviceFirmwareVersionList> implements DeviceFirmwareManager {

    private final static String TAG = DeviceFirmwareManagerImpl.class.getSimpleName();

    /**
     * Bytes below 16 print as a single hex digit, so a leading zero pads them to two characters
     * and keeps every byte at a fixed width.
     */
    private static final String LEADING_ZERO = "0";
    private static final int SINGLE_CHAR_THRESHOLD = 16;
    /**
     * Masking turns a signed byte into 0-255: byte -5 becomes 251, which prints as "fb", whereas
     * Integer.toHexString(-5) alone would give "fffffffb".
     */
    private static final int BYTE_MASK = 0xff;
    private static final int READ_BUFFER_SIZE = 8192;

    public DeviceFirmwareManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<DeviceFirmwareVersionList> diskCache, EntityService<DeviceFirmwareVersionList> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    public DeviceFirmwareVersionList fetchDeviceFirmwareVersions(DeviceFirmwareVersionListRef ref) throws UaException {
        Precondition.isNotNull(ref);
        return this.fetch(ref);
    }

    public Request fetchDeviceFirmwareVersions(DeviceFirmwareVersionListRef ref, FetchCallback<DeviceFirmwareVersionList> callback) {
        Precondition.isNotNull(ref);
        Precondition.isNotNull(callback);
        return this.fetch(ref, callback);
    }

     public boolean verifyChecksum(File file, DeviceFirmwareVersion dev_firm_version) throws UaException {
        Precondition.isNotNull(file);
        Precondition.isNotNull(dev_firm_version);
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e ) {
            throw new UaException("File not found", e);
        }
        // This overload owns the stream it opened, so it always closes it in finally, even when
        // hashing throws; the InputStream overload leaves closing to its caller.
        try {
            return verifyChecksum(is, dev_firm_version);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // the checksum result does not depend on closing the stream
            }
        }
    }

    public boolean verifyChecksum(InputStream is, DeviceFirmwareVersion dev_firm_version) throws UaException {
        Precondition.isNotNull(is);
        Precondition.isNotNull(dev_firm_version);

        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new UaException("Invalid Algorithm", e);
        }

        try {
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int read;
            // Reads until end of stream, so the caller's stream is fully consumed and cannot be
            // hashed a second time.
            while ((read = is.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            throw new UaException("File not found", e);
        } catch (IOException e) {
            throw new UaException("Error Reading File", e);
        }

        // SHA-1 always yields 20 bytes, so the hex string built below is always 40 characters.
        byte[] checksumArray = digest.digest();

        StringBuilder checksumBuilder = new StringBuilder();

        for (byte b : checksumArray) {
            // Example: byte 0x0a gives spot 10, which is below 16, so the builder appends "0" and
            // then "a", giving "0a".
            int spot = BYTE_MASK & b;
            if(spot < SINGLE_CHAR_THRESHOLD) {
                checksumBuilder.append(LEADING_ZERO);
            }
            checksumBuilder.append(Integer.toHexString(spot));
        }


        String checksum = checksumBuilder.toString();

        // The comparison is exact and case-sensitive, and toHexString emits lowercase, so a stored
        // checksum in uppercase never matches; a null stored checksum returns false.
        return checksum.equals(dev_firm_version.getChecksum());
    }
}
