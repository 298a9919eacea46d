package com.jalrino.shared.api;

import com.jalrino.android.sdk.ApiCallback;
import com.jalrino.shared.utils.HttpUtils;
import com.jalrino.shared.utils.Ln;
import com.jalrino.shared.utils.Strings;
import com.jalrino.shared.utils.UriUtils;

/**
 * Revokes app gallery access.
 */
public class AppGalleryApiImpl implements AppGalleryApi {

    @Override
    public void revokeAccess(String refreshToken, final ApiCallback callback) {


        // The refresh token travels as a query parameter of a GET request, which is why the
        // logging below avoids the full url.
        String uriPath = UriUtils.createUrl("https://www.mealtracker.example",
		         "/oauth2/revoke",
		         "refresh_token", refreshToken);

        // the full url carries the refresh token, so only the path is logged
        Ln.d("revokeAccess: %s", "/oauth2/revoke");


        HttpUtils.makeGetRequest(uriPath, new HttpUtils.ResponseCallback() {

            @Override
            public void response(String response) {
                // Runs on whatever thread HttpUtils delivers the response on.
                invokeCallback(callback, response);
            }

        });

    }

    // an empty response means the revoke succeeded, anything else is the error text
    private void invokeCallback(ApiCallback callback, String response) {
       // A null callback is allowed: the response is then dropped without notice.
       if (callback != null) {
           if (Strings.isEmpty(response)) {
               callback.onSuccess();
           } else {
               callback.onError(response);
           }
       }

    }
}
