/*
 * Keeps at most one authorization pending per instance. authorize records the request code and
 * listener, and authorizeCallback acts only on a result with that code, then forgets both, so a
 * repeated delivery is ignored. The extras and redirect URI query are merged into one Bundle,
 * which decides which of the four listener methods runs. The same instance must receive the
 * activity result that its authorize started.
 */
package com.jalrino.android.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Signs the user in through the nutrition app: authorize starts that app's authorization screen
 * for a result, and the calling activity hands the result back through authorizeCallback, which
 * tells the listener what the app answered (its extras and any redirect URI query values).
 */
public class JalriNo {

    public static final String ACTION_AUTHORIZE = "com.jalrino.android.login.AUTHORIZE";
    public static final String PACKAGE = "com.jalrino.android";
    private static final String REDIRECT_PATH = "/authorize/response";

    private final String clientId;
    /**
     * -1 means nothing is pending.
     */
    private int pendingRequestCode = -1;
    private MfpAuthListener pendingListener;

    public JalriNo(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void authorize(Activity activity, int requestCode, Scope scope, ResponseType responseType, MfpAuthListener listener) {
        final Intent intent = new Intent(ACTION_AUTHORIZE);
        // Restricting the intent to PACKAGE means only that app can answer it.
        intent.setPackage(PACKAGE);
        intent.putExtra("display", "mobile");
        intent.putExtra("access_type", "offline");
        intent.putExtra("response_type", responseType.getValue());
        intent.putExtra("client_id", clientId);
        intent.putExtra("scope", scope.getValue());
        intent.putExtra("redirect_uri", "mfp" + clientId + "://mfp" + REDIRECT_PATH);

        final PackageManager pm = activity.getPackageManager();
        // Checked before starting so a missing app reaches onError; this path leaves the pending
        // state untouched, so an earlier request stays pending.
        if (pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            if (listener != null) {
                listener.onError(new MfpWebError("No app answers " + ACTION_AUTHORIZE));
            }
            return;
        }
        // Stored before starting, so the result can be matched when it comes back.
        pendingRequestCode = requestCode;
        pendingListener = listener;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // The request code stays set, but the null listener makes authorizeCallback ignore it.
            pendingListener = null;
            if (listener != null) {
                listener.onError(new MfpWebError("No app answers " + ACTION_AUTHORIZE, e));
            }
        }
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        // Results for other request codes pass through untouched.
        if (requestCode != pendingRequestCode || pendingListener == null) {
            return;
        }
        final MfpAuthListener listener = pendingListener;
        // Cleared before the listener runs, so a listener that starts a new authorize keeps its
        // own pending state.
        pendingListener = null;
        pendingRequestCode = -1;

        final Bundle values = readValues(data);
        // Any result other than OK is a cancel, even when the values carry an error.
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(values);
        } else if (values.containsKey("error")) {
            listener.onMfpError(new MfpAuthError(values.getString("error"), values.getString("error_description")));
        } else if (values.getString("access_token") == null && values.getString("code") == null) {
            listener.onError(new MfpWebError("The answer carries no token"));
        } else {
            listener.onComplete(values);
        }
    }

    /**
     * URI query values overwrite extras of the same name, because they are put after putAll.
     */
    private static Bundle readValues(Intent data) {
        final Bundle values = new Bundle();
        // Null data gives an empty bundle, so an OK result without data ends in the no-token
        // onError.
        if (data == null) {
            return values;
        }
        if (data.getExtras() != null) {
            values.putAll(data.getExtras());
        }
        final Uri uri = data.getData();
        if (uri != null && uri.getQuery() != null) {
            for (String name : uri.getQueryParameterNames()) {
                values.putString(name, uri.getQueryParameter(name));
            }
        }
        return values;
    }
}
