/*
 * Declares a one-call file download from a pod. Its result, bytes or a failure, comes back through
 * the nested callback together with the requested file type.
 */
package com.ua.qualevel.core.filetransfer;

/**
 * Downloads a file from a pod. The workout feature uses it to read its files through the feature
 * that owns the file transfer characteristics.
 */
public interface AtlasFileTransferInterface {

    /**
     * Receives a downloaded file: its bytes, or the reason it could not be read.
     */
    interface FileTransferCallback {
        void onFileReceived(AtlasFileType fileType, byte[] data, Exception e);
    }

    /**
     * Requests a file; one request at a time.
     */
    void requestFile(AtlasFileType fileType, FileTransferCallback callback);
}
