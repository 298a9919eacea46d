/*
 * JalriNo.authorizeCallback calls exactly one of these per matched result; onCancel gets whatever
 * values the answer held.
 */
package com.jalrino.android.sdk;

import android.os.Bundle;

public interface MfpAuthListener {
    /**
     * values holds what the nutrition app answered, e.g. access_token, refresh_token, user_id.
     */
    void onComplete(Bundle values);

    void onMfpError(MfpAuthError e);

    void onError(MfpWebError e);

    void onCancel(Bundle values);
}
