/*
 * Turns raw image bytes into header, data-container, signature-container and whole-image objects,
 * each in a blocking form and a callback form. parseEmpInputStream reads the stream into memory
 * and walks it container by container. For each container, parseHeaderFromData decodes the 20-byte
 * little-endian header, hasValidSize checks the declared size against the bytes left, and the type
 * byte chooses between the signature and data-container parsers. The callback overloads wrap the
 * same blocking methods in AsyncTask subclasses, which parse on a background thread and pass the
 * result to ContainerParserCallback on the main thread. Failures are logged through DeviceLog and
 * returned as null instead of thrown.
 */
package com.ua.belrefen.fota;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.ua.belrefen.fota.callbacks.ContainerParserCallback;
import com.ua.dalnelia.DeviceLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ContainerParser {

    /**
     * Returns null when the file is null, shorter than 120 bytes or cannot be opened. Otherwise it
     * returns the parsed image, named after the file.
     */
    public static Emp parseEmpFromFile(@NonNull File file) {
        Emp emp = null;
        if (isValidFile(file)) {
            InputStream inputStream = convertFileToInputStream(file);
            if (inputStream == null) {
                return emp;
            }
            emp = parseEmpInputStream(inputStream, file.getName());
        }
        return emp;
    }

    /**
     * The two early failures call onEmpParsed(null) at once on the calling thread. A successful
     * open hands both parsing and the callback to an AsyncTask.
     */
    public static void parseEmpFromFile(@NonNull File file, @NonNull ContainerParserCallback callback) {
        if (!isValidFile(file)) {
            callback.onEmpParsed(null);
        } else {
            InputStream inputStream = convertFileToInputStream(file);
            if (inputStream == null) {
                callback.onEmpParsed(null);
                return;
            }

            parseEmpInputStream(inputStream, file.getName(), callback);
        }
    }

    /**
     * 120 bytes is the smallest complete signature container: the 20-byte header plus the 100
     * bytes that parseNonHeaderDataSignature reads.
     */
    private static boolean isValidFile(File file) {
        return !(file == null || file.length() < 120);
    }

    /**
     * Logs and returns null when the file cannot be opened; both parseEmpFromFile overloads test
     * for that null.
     */
    private static InputStream convertFileToInputStream(File file) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            DeviceLog.error("File Not Found", e);
        }
        return inputStream;
    }

    public static Emp parseEmpInputStream(@NonNull InputStream inputStream, @NonNull String filename) {
        int size = 0;
        byte[] data;
        try {
            // The buffer is sized from available() and filled by one read call. That same size
            // bounds the container walk below.
            size = inputStream.available();
            data = new byte[size];
            inputStream.read(data);
        } catch (IOException e) {
            DeviceLog.error("Error reading File", e);
            return null;
        }

        Emp.Builder empBuilder = new Emp.Builder();
        empBuilder.setFilename(filename);

        // i is the offset of the current container within data.
        int i = 0;
        while(i < size) {
            ContainerHeader header = parseHeaderFromData(data, i);
            // The walk stops at the first header that cannot be read or whose size is out of
            // range; fewer than 20 bytes left makes parseHeaderFromData return null. Containers
            // already gathered are kept, so a truncated image still yields a partial Emp.
            if (header == null || !hasValidSize(header, data, i)) {
                break;
            } else if (header.getContainerType() == AtlasV2ContainerType.SIGNATURE_CONTAINER_TYPE.getValue()) {
                empBuilder.setSignature(parseSignatureFromData(header, data, i));
            } else {
                // parseDataContainerFromData parses the same header again and repeats the same
                // size check, so at this point it yields a container. A null result would be
                // dropped by addContainer anyway.
                DataContainer container = parseDataContainerFromData(data, i);
                empBuilder.addContainer(container);
            }

            // hasValidSize has guaranteed that the size is at least 20, so i always moves forward
            // and the loop terminates.
            i += header.getSize();

            // containers start on 8-byte boundaries
            final int modValue = i % 8;
            // Example: a 125-byte container at offset 0 leaves i = 125 and modValue 5, so 3 is
            // added and the next header is read at 128.
            if (modValue != 0) {
                i += 8 - modValue;
            }
        }

        // With no signature container found the Emp has a null signature, and with no data
        // container found its container list is null.
        return empBuilder.build();
    }

    /**
     * A new task is created per call because an AsyncTask instance can be executed only once. The
     * filename is set before execute because doInBackground reads it on the worker thread.
     */
    public static void parseEmpInputStream(@NonNull InputStream inputStream, @NonNull String filename, @NonNull ContainerParserCallback callback) {
        EmpAsyncTask empAsyncTask = new EmpAsyncTask(callback);
        empAsyncTask.setFilename(filename);
        empAsyncTask.execute(inputStream);
    }

    public static SignatureContainer parseSignatureFromData(@NonNull byte[] rawData) {
        return parseSignatureFromData(rawData, 0);
    }

    /**
     * The 120-byte check counts only the bytes from offset onward. The buffer wraps the copied
     * slice, so its positions are relative to the start of the container.
     */
    public static SignatureContainer parseSignatureFromData(@NonNull byte[] rawData, int offset) {
        SignatureContainer signature = null;

        if (rawData == null || rawData.length - offset < 120) {
            DeviceLog.error("Not Enough Data to parse signature");
        } else {
            ContainerHeader header = parseHeaderFromData(rawData, offset);
            if (header != null && hasValidSize(header, rawData, offset)) {
                byte[] data = Arrays.copyOfRange(rawData, offset, header.getSize() + offset);
                ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Skips the 20-byte header so reading starts at the key checksum.
                byteBuffer.position(20);

                SignatureContainer.Builder builder = new SignatureContainer.Builder();
                builder.setHeader(header);
                builder.setData(data);

                parseNonHeaderDataSignature(byteBuffer, builder);
                signature = builder.build();
            }
        }

        return signature;
    }

    /**
     * No header is given to the task, so it reads the header from rawData at offset.
     */
    public static void parseSignatureFromData(byte[] rawData, int offset, @NonNull ContainerParserCallback callback) {
        SignatureContainerAsyncTask asyncTask = new SignatureContainerAsyncTask(offset, callback);
        asyncTask.execute(rawData);
    }

    public static SignatureContainer parseSignatureFromData(@NonNull ContainerHeader header, @NonNull byte[] data) {
        return parseSignatureFromData(header, data, 0);
    }

    /**
     * Uses the caller's header instead of decoding one from data. The length test covers the whole
     * array; hasValidSize is what ties the header's size to the bytes after offset.
     */
    public static SignatureContainer parseSignatureFromData(@NonNull ContainerHeader header, @NonNull byte[] data, int offset) {
        SignatureContainer signatureContainer;

        if (data == null || data.length < 120 || header == null || !hasValidSize(header, data, offset)) {
            DeviceLog.error("Not enough data to parse signature");
            signatureContainer = null;
        } else {
            // The slice holds exactly header.getSize() bytes. When that is under 120,
            // parseNonHeaderDataSignature finds fewer than 100 bytes past the header, logs, and
            // the container is built without checksum or segments.
            byte[] signatureData = Arrays.copyOfRange(data, offset, header.getSize() + offset);

            SignatureContainer.Builder builder = new SignatureContainer.Builder();
            builder.setData(signatureData);
            builder.setHeader(header);

            ByteBuffer byteBuffer = ByteBuffer.wrap(signatureData);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.position(20);

            parseNonHeaderDataSignature(byteBuffer, builder);
            signatureContainer = builder.build();
        }

        return signatureContainer;
    }

    /**
     * The header is set before execute so doInBackground takes the branch that uses it.
     */
    public static void parseSignatureFromData(@NonNull ContainerHeader header, @NonNull byte[] data, int offset, @NonNull ContainerParserCallback callback) {
        SignatureContainerAsyncTask asyncTask = new SignatureContainerAsyncTask(offset, callback);
        asyncTask.setHeader(header);
        asyncTask.execute(data);
    }

    /**
     * Accepts a size from 20 up to the bytes remaining after offset. Example: a 200-byte array
     * with offset 64 allows sizes 20 to 136; 137 is rejected.
     */
    private static boolean hasValidSize(@NonNull ContainerHeader header, @NonNull byte[] data, int offset) {
        final int containerSize = header.getSize();
        if (offset < 0 || containerSize < 20 || containerSize > data.length - offset) {
            DeviceLog.error("Invalid container size: " + containerSize);
            return false;
        }
        return true;
    }

    /**
     * Reads sequentially from the buffer's current position, so the caller must first place it
     * just past the header. The method fills the given builder and returns that same builder.
     */
    private static SignatureContainer.Builder parseNonHeaderDataSignature(@NonNull ByteBuffer byteBuffer, @NonNull SignatureContainer.Builder builder) {
        // 4-byte key checksum followed by six 16-byte segments
        if (byteBuffer == null || byteBuffer.remaining() < 100) {
            DeviceLog.error("Insufficient Buffer to parse from");
        } else {
            byte[] keyChecksumBytes = new byte[4];
            byte[] digestBytes = new byte[16];
            byteBuffer.get(keyChecksumBytes);
            builder.setKeyChecksum(keyChecksumBytes);
            byteBuffer.get(digestBytes);
            builder.setDigest0(digestBytes);
            byteBuffer.get(digestBytes);
            builder.setDigest1(digestBytes);
            byteBuffer.get(digestBytes);
            builder.setSignature0(digestBytes);
            byteBuffer.get(digestBytes);
            builder.setSignature1(digestBytes);
            byteBuffer.get(digestBytes);
            builder.setSignature2(digestBytes);
            byteBuffer.get(digestBytes);
            builder.setSignature3(digestBytes);
        }
        return builder;
    }

    public static ContainerHeader parseHeaderFromData(@NonNull byte[] rawData) {
        return parseHeaderFromData(rawData, 0);
    }

    /**
     * Decodes the nine fields in little-endian order starting at offset. For example, the bytes 10
     * 00 00 00 in the size slot give a size of 16. A negative offset, or fewer than 20 bytes after
     * it, returns null.
     */
    public static ContainerHeader parseHeaderFromData(@NonNull byte[] rawData, int offset) {
        ContainerHeader containerHeader;

        if (rawData == null || offset < 0 || rawData.length - offset < 20) {
            DeviceLog.error("Not enough data to parse header");
            containerHeader = null;
        } else {
            // Wrapping shares rawData rather than copying it; only this buffer's position changes.
            ByteBuffer byteBuffer = ByteBuffer.wrap(rawData);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.position(offset);

            ContainerHeader.Builder builder = new ContainerHeader.Builder();
            builder.setSignature(byteBuffer.getInt());
            builder.setSize(byteBuffer.getInt());
            builder.setVersion(byteBuffer.get());
            builder.setContainerType(byteBuffer.get());
            builder.setId(byteBuffer.get());
            builder.setHeaderLength(byteBuffer.get());
            builder.setBuild(byteBuffer.getShort());
            builder.setUserBuild(byteBuffer.getShort());
            builder.setCrc(byteBuffer.getInt());

            containerHeader = builder.build();
        }

        return containerHeader;
    }

    /**
     * Callback form: the header is decoded on a background thread and delivered through
     * onContainerHeaderParsed, null on failure.
     */
    public static void parseHeaderFromData(@NonNull byte[] rawData, int offset, @NonNull ContainerParserCallback callback) {
        ContainerHeaderAsyncTask asyncTask = new ContainerHeaderAsyncTask(offset, callback);
        asyncTask.execute(rawData);
    }

    public static DataContainer parseDataContainerFromData(@NonNull byte[] rawData) {
        return parseDataContainerFromData(rawData, 0);
    }

    /**
     * Returns null for a header that cannot be read or a size out of range. The kept data is the
     * whole container, header bytes included, copied out of rawData.
     */
    public static DataContainer parseDataContainerFromData(@NonNull byte[] rawData, int offset) {
        DataContainer dataContainer = null;

        // This test uses the whole array length; the bound relative to offset comes from
        // parseHeaderFromData and hasValidSize.
        if (rawData == null || rawData.length < 20) {
            DeviceLog.error("Not Enough data to parse from");
        } else {
            DataContainer.Builder builder = new DataContainer.Builder();
            ContainerHeader containerHeader = parseHeaderFromData(rawData, offset);

            if (containerHeader == null) {
                DeviceLog.error("Could Not Parse Header for Data Container");
            } else if (hasValidSize(containerHeader, rawData, offset)) {
                byte[] data = Arrays.copyOfRange(rawData, offset, containerHeader.getSize() + offset);
                builder.setHeader(containerHeader);
                builder.setData(data);
                dataContainer = builder.build();
            }
        }

        return dataContainer;
    }

    /**
     * Callback form: the result, or null, arrives through onDataContainerParsed on the main
     * thread.
     */
    public static void parseDataContainerFromData(@NonNull byte[] rawData, int offset, @NonNull ContainerParserCallback callback) {
        DataContainerAsyncTask asyncTask = new DataContainerAsyncTask(offset, callback);
        asyncTask.execute(rawData);
    }

    /**
     * Runs parseEmpInputStream off the main thread. setFilename has to be called before execute,
     * since doInBackground reads the filename.
     */
    private static class EmpAsyncTask extends AsyncTask<InputStream, Void, Emp> {

        private String filename;
        private ContainerParserCallback callback;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public EmpAsyncTask(@NonNull ContainerParserCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Emp doInBackground(InputStream... params) {
            Emp emp;
            // The task expects exactly one stream; any other count logs and yields null.
            if (params.length != 1) {
                emp = null;
                DeviceLog.error("Must send in Emp File");
            } else {
                InputStream inputStream = params[0];
                emp = parseEmpInputStream(inputStream, filename);
            }
            return emp;
        }

        @Override
        protected void onPostExecute(Emp emp) {
            // onPostExecute runs on the main thread. A null result is still passed on, so the
            // callback must handle it.
            if (callback != null) {
                callback.onEmpParsed(emp);
            }
        }
    }

    /**
     * Decodes one header at the offset fixed at construction and reports it through
     * onContainerHeaderParsed.
     */
    private static class ContainerHeaderAsyncTask extends AsyncTask<byte[], Void, ContainerHeader> {

        private int offset = 0;
        private ContainerParserCallback callback;

        ContainerHeaderAsyncTask(int offset, @NonNull ContainerParserCallback callback) {
            this.offset = offset;
            this.callback = callback;
        }
        @Override
        protected ContainerHeader doInBackground(byte[]... params) {
            if (params.length != 1) {
                DeviceLog.error("Must send in data array");
                return null;
            }
            final byte[] data = params[0];
            return parseHeaderFromData(data, offset);
        }

        @Override
        protected void onPostExecute(ContainerHeader header) {
            if (callback != null) {
                callback.onContainerHeaderParsed(header);
            }

        }
    }

    /**
     * With no header set, the task reads the header from data at offset. With one set, it uses
     * that header as given and only checks its size against data.
     */
    private static class SignatureContainerAsyncTask extends AsyncTask<byte[], Void, SignatureContainer> {

        private ContainerHeader header;
        private int offset = 0;
        private ContainerParserCallback callback;

        public SignatureContainerAsyncTask(int offset, @NonNull ContainerParserCallback callback) {
            this.offset = offset;
            this.callback = callback;
        }

        public void setHeader(ContainerHeader header) {
            this.header = header;
        }

        @Override
        protected SignatureContainer doInBackground(byte[]... params) {
            SignatureContainer signatureContainer;
            if (params.length != 1) {
                signatureContainer = null;
                DeviceLog.error("Must send in data Array");
            } else {
                byte[] data = params[0];
                if (header == null) {
                    signatureContainer = parseSignatureFromData(data, offset);
                } else {
                    signatureContainer = parseSignatureFromData(header, data, offset);
                }
            }
            return signatureContainer;

        }

        @Override
        protected void onPostExecute(SignatureContainer signatureContainer) {
            if (callback != null) {
                callback.onSignatureContainerParsed(signatureContainer);
            }
        }
    }

    /**
     * Builds one data container at the offset fixed at construction and reports it through
     * onDataContainerParsed.
     */
    private static class DataContainerAsyncTask extends AsyncTask<byte[], Void, DataContainer> {

        private int offset = 0;
        private ContainerParserCallback callback;

        public DataContainerAsyncTask(int offset, @NonNull ContainerParserCallback callback) {
            this.offset = offset;
            this.callback = callback;
        }

        @Override
        protected DataContainer doInBackground(byte[]... params) {
            DataContainer dataContainer;
            if (params.length != 1) {
                DeviceLog.error("Must Send In data array");
                dataContainer = null;
            } else {
                byte[] data = params[0];
                dataContainer = parseDataContainerFromData(data, offset);
            }
            return dataContainer;
        }

        @Override
        protected void onPostExecute(DataContainer dataContainer) {
            if (callback != null) {
                callback.onDataContainerParsed(dataContainer);
            }
        }
    }

}
