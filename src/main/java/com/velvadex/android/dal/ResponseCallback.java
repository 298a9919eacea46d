/*
 * Receives the outcome of a fetch, either the data or an error status.
 */
package com.velvadex.android.dal;

/**
 * Result of a Retriever or a server request: the data, or an error status (an HTTP code, or -1
 * when the request failed before an answer).
 */
public interface ResponseCallback<DATA> {
    void onDataReceived(DATA data);

    void onDataError(int status);
}
