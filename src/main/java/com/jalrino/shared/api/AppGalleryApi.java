/*
 * A revocation contract keyed by refresh token, whose outcome arrives through ApiCallback.
 */
package com.jalrino.shared.api;

import com.jalrino.android.sdk.ApiCallback;

public interface AppGalleryApi {
    void revokeAccess(String refreshToken, ApiCallback callback);
}
