/*
 * A completion callback with no payload on success, used by AppGalleryApi.revokeAccess.
 */
package com.jalrino.android.sdk;

public interface ApiCallback {
    void onSuccess();

    /**
     * The error text the server answered.
     */
    void onError(String error);
}
