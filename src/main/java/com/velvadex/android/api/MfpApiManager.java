/*
 * Links the current user's account to the JalriNo app through its SDK and keeps a local copy of
 * the link's access token. authorize starts the SDK flow; the host activity must pass its results
 * to onActivityResult, which hands them back to the SDK, which then calls AuthListener. On success
 * AuthListener creates a remote connection of type jalrino on the server, and its callback stores
 * the returned token and notifies the caller's AuthorizeListener. fetchInitialStatusIfNeeded syncs
 * the token from the server once, guarded by a preference flag, and disconnect clears both the
 * preferences and the server-side connection.
 */
package com.velvadex.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.jalrino.android.sdk.MfpAuthError;
import com.jalrino.android.sdk.MfpAuthListener;
import com.jalrino.android.sdk.MfpWebError;
import com.jalrino.android.sdk.JalriNo;
import com.jalrino.android.sdk.ResponseType;
import com.jalrino.android.sdk.Scope;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternal;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalImpl;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalListRef;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.user.UserManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for connecting and disconnecting from JalriNo
 */
@Singleton
public class MfpApiManager {

    /**
     * Package name used both to look up and launch the installed app and to build its store page
     * link.
     */
    private static final String MAP_MY_FITNESS_PAL_PACKAGE = "com.jalrino.android";
    private static final String PREFS_NAME = "mfpApiPrefs";
    private static final String PREF_KEY_ACCESS_TOKEN = "refresh_token";
    private static final String PREF_KEY_MADE_FIRST_LOAD_CHECK = "madeFirstLoadCheck";
    public static final String CLIENT_ID = "velvadex";
    public static final String MFP_API_ID = "jalrino";
    /**
     * Request code that onActivityResult matches to route results back to the JalriNo SDK.
     */
    private static final int MFP_REQUEST_CODE = 10034;
    private static final String MFP_PARAM_USER_ID = "user_id";
    private static final String TYPE_JALRINO = "jalrino";

    RemoteConnectionInternalManager remoteConnectionInternalManager;
    JalriNo jalriNo;
    UserManager userManager;

    /**
     * Holds the connection chosen for deletion in removeRemoteConnectionInternal; it is only set
     * there.
     */
    private RemoteConnectionInternal remoteConnectionInternal;
    private final Context context;
    private SharedPreferences sharedPreferences;

    @Inject
    public MfpApiManager(@ForApplication Context context, RemoteConnectionInternalManager remoteConnectionInternalManager, JalriNo jalriNo, UserManager userManager) {
        this.context = context;
        this.remoteConnectionInternalManager = remoteConnectionInternalManager;
        this.jalriNo = jalriNo;
        this.userManager = userManager;
        // The preferences object is fetched once here and reused by getPrefs for every token and
        // flag access.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens the SDK's authorization for diary access with a token response; nothing more happens
     * until onActivityResult forwards the result with MFP_REQUEST_CODE.
     */
    public void authorize(@NonNull Activity activity, @NonNull RemoteConnectionType type, @Nullable AuthorizeListener listener) {
        // The type argument is stored in the listener but the created connection always gets
        // TYPE_JALRINO.
        jalriNo.authorize(activity, MFP_REQUEST_CODE, Scope.Diary, ResponseType.Token, new AuthListener(type, listener));
    }

    /**
     * Returns true after starting the app's launcher activity, or shows a toast, logs and returns
     * false when no launch intent exists, which happens when the package is not installed or has
     * no launcher entry.
     */
    public boolean startJalrinoApp(Context applicationContext) {
        boolean launchResult = false;

        PackageManager pm = applicationContext.getPackageManager();

        Intent launchIntent = pm.getLaunchIntentForPackage(MAP_MY_FITNESS_PAL_PACKAGE);

        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            applicationContext.startActivity(launchIntent);
            launchResult = true;
        } else {
            Toast.makeText(applicationContext, R.string.jalrinoLaunchFailureError, Toast.LENGTH_SHORT).show();
            MmfLogger.error("manager returned null intent to start MFP");
        }

        return launchResult;
    }

    public void showJalrinoOnStore(Context applicationContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + MAP_MY_FITNESS_PAL_PACKAGE));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A failure such as no app being able to open the link is shown as a toast instead of
        // being thrown.
        try {
            applicationContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(applicationContext, R.string.jalrinoLaunchFailureError, Toast.LENGTH_SHORT).show();
            MmfLogger.error("Error in showJalrinoOnStore", e);
        }
    }

    /**
     * Returns true only when the request code is MFP_REQUEST_CODE, so the host activity can tell
     * whether the result was handled here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consumed = false;
        if (requestCode == MFP_REQUEST_CODE) {
            jalriNo.authorizeCallback(requestCode, resultCode, data);
            consumed = true;
        }
        return consumed;
    }

    /**
     * Reads the flag that fetchInitialStatusIfNeeded sets after its first successful fetch;
     * disconnect clears it again.
     */
    public boolean connectionStatusHasBeenChecked() {
        return getPrefs().getBoolean(PREF_KEY_MADE_FIRST_LOAD_CHECK, false);
    }

    /**
     * Returns false when the remote connection could not be fetched or deleted, so it stays on
     * the server.
     */
    public boolean disconnect() {
        // clear removes the first-load flag as well as the token, so a later
        // fetchInitialStatusIfNeeded goes to the server again.
        getPrefs().edit().clear().apply();

        return removeRemoteConnectionInternal();
    }

    /**
     * Returns false only when the fetch fails; the flag then stays unset, so the next call
     * retries. Once the flag is set, the call returns true without any network work.
     */
    public boolean fetchInitialStatusIfNeeded() {
        boolean result = false;
        // The fetch below returns its result directly rather than through a callback, so it blocks
        // the calling thread.
        Utils.assertBackgroundThread();
        if (!getPrefs().getBoolean(PREF_KEY_MADE_FIRST_LOAD_CHECK, false)) {
            RemoteConnectionInternalListRef ref = RemoteConnectionInternalListRef
                    .getBuilder()
                    .build();

            EntityList<RemoteConnectionInternal> connectionList;
            try {
                connectionList = remoteConnectionInternalManager
                        .fetchRemoteConnectionInternalList(ref);
            } catch (UaException e) {
                MmfLogger.error("Failed to fetch remote connection internal list", e);
                return result;
            }

            // The flag is stored only after a successful fetch and before the token update, even
            // when the fetched list holds no JalriNo connection.
            getPrefs().edit().putBoolean(PREF_KEY_MADE_FIRST_LOAD_CHECK, true).apply();
            // A null list or null contents leave the stored token unchanged; an empty list reaches
            // updateConnection and clears it.
            if (connectionList != null && connectionList.getAll() != null) {
                updateConnection(connectionList.getAll());
            }
        }
        return true;
    }

    /**
     * Installed means both that package info is found and that a launch intent exists; a
     * NameNotFoundException or runtime error gives false.
     */
    public boolean isMfpInstalled() {
        boolean installed = false;

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(MAP_MY_FITNESS_PAL_PACKAGE,
                    PackageManager.GET_PERMISSIONS);

            Intent launchIntent = pm.getLaunchIntentForPackage(MAP_MY_FITNESS_PAL_PACKAGE);

            installed = launchIntent != null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // nothing to do
        }

        return installed;
    }

    private boolean removeRemoteConnectionInternal() {
        // The local token goes first; if the remote fetch or delete then fails, the next initial
        // fetch takes the token back from the server.
        removeAccessToken();

        try {
            EntityList<RemoteConnectionInternal> remoteConnectionInternalList = remoteConnectionInternalManager
                    .fetchRemoteConnectionInternalList(RemoteConnectionInternalListRef.getBuilder().build());

            // A null or empty list skips the loop, leaving remoteConnectionInternal as it was.
            if (remoteConnectionInternalList != null && !remoteConnectionInternalList.isEmpty()) {
                for (RemoteConnectionInternal deltaConnection : remoteConnectionInternalList.getAll()) {
                    if (TYPE_JALRINO.equals(deltaConnection.getType())) {
                        // If several JalriNo connections exist, only the last one found is
                        // deleted.
                        remoteConnectionInternal = deltaConnection;
                    }
                }
            }

            if (remoteConnectionInternal != null) {
                // Deleting uses the connection's ref; a UaException from either the fetch or the
                // delete ends in the catch below.
                remoteConnectionInternalManager.deleteRemoteConnectionInternal(remoteConnectionInternal.getRef());
            }
        } catch (UaException e) {
            // Errors are only logged at debug level; disconnect tells the caller of the failure by
            // returning false.
            MmfLogger.debug("Ran into error removing remote connection: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Written both by the create callback and by updateConnection, under the same key that
     * removeAccessToken deletes.
     */
    private void saveAccessToken(String accessToken) {
        getPrefs().edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    private String getAccessToken() {
        return getPrefs().getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    private void removeAccessToken() {
        getPrefs().edit().remove(PREF_KEY_ACCESS_TOKEN).apply();
    }

    private SharedPreferences getPrefs() {
        return sharedPreferences;
    }

    /**
     * Saves the first JalriNo connection's token; with none present the stored token is
     * cleared.
     */
    private void updateConnection(@NonNull List<RemoteConnectionInternal> remoteConnections) {
        // Example: for types [other, jalrino A, jalrino B], A's token is saved and the loop stops;
        // for [other] the token is removed.
        for (RemoteConnectionInternal remoteConnection : remoteConnections) {
            if (TYPE_JALRINO.equals(remoteConnection.getType())) {
                saveAccessToken(remoteConnection.getAccessToken());
                return;
            }
        }
        removeAccessToken();
    }

    /**
     * onCompleted receives either an SDK error with a null connection, or whatever connection and
     * exception the server create call reports.
     */
    public interface AuthorizeListener {
        void onCompleted(@Nullable RemoteConnectionInternal connection, @Nullable Throwable error);

        void onCanceled();
    }

    private class AuthListener implements MfpAuthListener {

        private final RemoteConnectionType type;
        private final AuthorizeListener listener;

        public AuthListener(@NonNull RemoteConnectionType type, @Nullable AuthorizeListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onComplete(Bundle values) {
            // The Bundle keys are the ones the JalriNo SDK returns; a missing key gives null.
            final String accessToken = values.getString("access_token");
            final String refreshToken = values.getString("refresh_token");
            final String remoteId = values.getString(MFP_PARAM_USER_ID);

            // The tokens and remote id from the SDK are copied into a new connection bound to the
            // current user and created on the server asynchronously; the caller hears the outcome
            // only through ConnectionCreateCallback.
            RemoteConnectionInternalImpl remoteConnectionInternal = new RemoteConnectionInternalImpl();
            remoteConnectionInternal.setAccessToken(accessToken);
            remoteConnectionInternal.setRefreshToken(refreshToken);
            remoteConnectionInternal.setRemoteId(remoteId);
            remoteConnectionInternal.setType(TYPE_JALRINO);

            remoteConnectionInternal.setUserRef(userManager.getCurrentUserRef());

            remoteConnectionInternalManager.createRemoteConnectionInternal(remoteConnectionInternal, new ConnectionCreateCallback());
        }

        @Override
        public void onMfpError(MfpAuthError e) {
            // An SDK auth error reaches the caller as onCompleted with a null connection, and is
            // also reported through MmfLogger.
            if (listener != null) {
                listener.onCompleted(null, e);
            }
            MmfLogger.reportError("Auth error when attempting to connect to MFP", e);
        }

        @Override
        public void onError(MfpWebError webViewError) {
            if (listener != null) {
                listener.onCompleted(null, webViewError);
            }
            MmfLogger.reportError("Web error when attempting to connect to MFP", webViewError);
        }


        @Override
        public void onCancel(Bundle values) {
            // A cancel is passed on without logging and without touching stored data.
            if (listener != null) {
                listener.onCanceled();
            }
        }

        private class ConnectionCreateCallback implements CreateCallback<RemoteConnectionInternal> {
            @Override
            public void onCreated(RemoteConnectionInternal remoteConnection, UaException exception) {
                // The token is saved locally only when the server returns a connection, and before
                // the caller is notified, so stored state is updated by the time the listener
                // runs.
                if (remoteConnection != null) {
                    saveAccessToken(remoteConnection.getAccessToken());
                }

                if (listener != null) {
                    listener.onCompleted(remoteConnection, exception);
                }

                if (exception != null) {
                    MmfLogger.error("Failed to connect to MFP", exception);
                }
            }
        }
    }
}
