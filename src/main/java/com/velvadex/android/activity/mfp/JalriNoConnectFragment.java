/*
 * Shows the link state between this app and JalriNo and lets the user connect, download or
 * disconnect. onStartSafe starts a CheckMfpConnectionStatusTask. In the background it resolves the
 * "jalrino" connection type and connection, unless they came as arguments, and asks MfpApiManager
 * whether the app is installed. The resulting MfpStatus goes to setMfpStatus, which swaps the two
 * layouts, fills the texts and hides the spinner. The action button opens the store or starts
 * authorization, and the disconnect button confirms through a dialog and runs
 * DeleteConnectionAsyncTask, which starts a fresh status check. The task field is shared by start,
 * stop and both tasks as a marker of a tracked check.
 */
package com.velvadex.android.activity.mfp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternal;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen that shows whether JalriNo is installed and linked, and offers connect, download or
 * disconnect. The status is worked out off the main thread by CheckMfpConnectionStatusTask and
 * then drives which layout is visible.
 */
public class JalriNoConnectFragment extends BaseFragment {

    /**
     * Placeholder token that DisconnectClickListener replaces with the app name in the
     * server-supplied disconnect message.
     */
    private static final String SITENAME = "{{site_name}}";

    /**
     * Argument keys written by createArgs and read back in onCreateViewSafe.
     */
    private static final String REMOTE_CONNECTION_TYPE = "remoteConnectionType";
    private static final String REMOTE_CONNECTION = "remoteConnection";
    private static final String LAUNCH_APP = "launchAppOnConnect";

    @Inject
    MfpApiManager mfpApiManager;
    @Inject
    RemoteConnectionTypeManager remoteConnectionTypeManager;
    @Inject
    RemoteConnectionManager remoteConnectionManager;
    @Inject
    @ForActivity
    ImageCache imageCache;
    @Inject
    FeatureChecker featureChecker;

    /**
     * Set from the arguments, and false when the key is absent.
     */
    private boolean launchAppOnConnect;

    /**
     * Non-null while a status check is tracked. It is cleared by onStopSafe and by the task's
     * onFinally, so a new check can start.
     */
    private CheckMfpConnectionStatusTask checkMfpConnectionStatusTask;
    /**
     * Null until the first status result arrives. ActionOnClickListener ignores taps until then.
     */
    private MfpStatus mfpStatus;

    private RelativeLayout contentLayout;
    private RelativeLayout connectedLayout;
    private ProgressBar progressBar;
    private ImageView imageHeader;
    private TextView headerText;
    private TextView bodyText;
    private TextView actionDescription;
    private TextView lastUpdated;
    private ImageView connectionLogo;

    /**
     * Both may come from the arguments or be filled in by the background status task.
     * DeleteConnectionAsyncTask and the authorize listener also write remoteConnection.
     */
    private RemoteConnectionType remoteConnectionType;
    private RemoteConnection remoteConnection;

    /**
     * A null type or connection is still stored under its key. onCreateViewSafe then finds the key
     * and reads back null, which leaves the field null, and the status task fetches it from the
     * server instead.
     */
    public static Bundle createArgs(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection, boolean launchAppWhenConnected) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(REMOTE_CONNECTION_TYPE, remoteConnectionType);
        bundle.putParcelable(REMOTE_CONNECTION, remoteConnection);
        bundle.putBoolean(LAUNCH_APP, launchAppWhenConnected);
        return bundle;

    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.jalrino);

        View view = inflater.inflate(R.layout.mfp_connect_fragment, container, false);

        contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
        connectedLayout = (RelativeLayout) view.findViewById(R.id.connectedLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The spinner stays visible until setMfpStatus hides it, which happens for every status.
        progressBar.setVisibility(View.VISIBLE);
        imageHeader = (ImageView) view.findViewById(R.id.image_header);
        connectionLogo = (ImageView) view.findViewById(R.id.connection_logo);
        headerText = (TextView) view.findViewById(R.id.text_header);
        bodyText = (TextView) view.findViewById(R.id.text_body);
        lastUpdated = (TextView) view.findViewById(R.id.disconnect_last_updated);

        actionDescription = (TextView) view.findViewById(R.id.action_description);
        View actionButton = view.findViewById(R.id.actionButton);
        actionButton.setOnClickListener(new ActionOnClickListener());

        view.findViewById(R.id.disconnect_button).setOnClickListener(new DisconnectClickListener());

        // Fields are only overwritten for keys that are present, so a value fetched by an earlier
        // status check survives a view rebuild when the key is missing.
        if (getArguments() != null) {
            if (getArguments().containsKey(REMOTE_CONNECTION)) {
                remoteConnection = getArguments().getParcelable(REMOTE_CONNECTION);
            }
            if (getArguments().containsKey(REMOTE_CONNECTION_TYPE)) {
                remoteConnectionType = getArguments().getParcelable(REMOTE_CONNECTION_TYPE);
            }
            if(getArguments().containsKey(LAUNCH_APP)) {
                launchAppOnConnect = getArguments().getBoolean(LAUNCH_APP);
            }
        }
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    @Override
    public void onStartSafe() {
        // The null check keeps a second check from starting while one is tracked, for example one
        // started by DeleteConnectionAsyncTask.
        if(checkMfpConnectionStatusTask == null) {
            checkMfpConnectionStatusTask = new CheckMfpConnectionStatusTask();
            checkMfpConnectionStatusTask.execute();
        }
    }

    @Override
    public void onStopSafe() {
        if(checkMfpConnectionStatusTask != null) {
            // The field is cleared so the next onStartSafe starts a fresh check instead of finding
            // a stale reference.
            checkMfpConnectionStatusTask.cancel();
            checkMfpConnectionStatusTask = null;
        }
    }

    /**
     * Runs on the main thread, from a task's onPostExecute or from the authorize listener. Both
     * callers first check isAdded, because this method touches views.
     */
    private void setMfpStatus(MfpStatus mfpStatus) {
        this.mfpStatus = mfpStatus;
        switch (mfpStatus) {
            case MFP_CONNECTED:
                contentLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                // When opened with the launch flag, a connected user is handed straight to the
                // JalriNo app and this screen closes. If the app cannot be started, the
                // connected layout stays.
                if (launchAppOnConnect && mfpApiManager.startJalrinoApp(appContext)) {
                    finish();
                }
                break;

            case MFP_INSTALLED_NOT_CONNECTED:
                contentLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                imageHeader.setImageResource(R.drawable.mfp_not_connected);
                headerText.setText(R.string.mfpNotConnectedHeader);
                // The app name fills the format argument of the body string.
                bodyText.setText(getString(R.string.mfpNotConnectedBody, appConfig.getAppName()));
                actionDescription.setText(getString(R.string.connect).toUpperCase());
                break;

            case MFP_NOT_INSTALLED:
                contentLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                imageHeader.setImageResource(R.drawable.mfp_not_installed);
                headerText.setText(R.string.mfpNotInstalledHeader);
                bodyText.setText(R.string.mfpNotInstalledBody);
                actionDescription.setText(getString(R.string.download).toUpperCase());
                break;

            default:
                MmfLogger.error("setMfpStatus called with invalid status: " + mfpStatus);
                break;
        }

        // These steps run for every status, including the logged default, and after finish() in
        // the connected case.
        updateSyncTimestamp();
        progressBar.setVisibility(View.GONE);
        setConnectionLogo();
    }

    private void setConnectionLogo() {
        if (remoteConnectionType != null) {
            String link = remoteConnectionType.getLogoLink();
            if(link.startsWith("http")) {
                imageCache.loadImage(connectionLogo, link);
            } else {
                imageCache.loadImage(connectionLogo, "https:" + link);
            }
        }
    }

    private void updateSyncTimestamp(){
        if(remoteConnection != null) {
            // Formats the time with the default locale's date-time style. Without a connection the
            // label keeps whatever text it already has.
            String lastSyncTime = SimpleDateFormat.getDateTimeInstance().format(remoteConnection.getLastSyncTime());
            String last_updated = getString(R.string.device_connect_last_sync, lastSyncTime);
            lastUpdated.setText(last_updated);
        }
    }

    private enum MfpStatus {
        MFP_NOT_INSTALLED,
        MFP_INSTALLED_NOT_CONNECTED,
        MFP_CONNECTED,
    }

    private class ActionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // MFP_CONNECTED is not handled here. Its layout hides this button, so it falls to the
            // default branch and is only logged. mfpStatus is null before the first status result,
            // so a tap before then is ignored.
            if (mfpStatus == null) {
                return;
            }
            switch (mfpStatus) {

                case MFP_INSTALLED_NOT_CONNECTED:
                    getHostActivity().showToolbarLoadingSpinner(true);
                    // The toolbar spinner turned on here is turned off by MfpAuthorizeListener in
                    // onCompleted or onCanceled.
                    mfpApiManager.authorize(getHostActivity(), remoteConnectionType, new MfpAuthorizeListener());
                    break;

                case MFP_NOT_INSTALLED:
                    mfpApiManager.showJalrinoOnStore(appContext);
                    break;

                default:
                    MmfLogger.error("ActionOnClickListener called with invalid mfpStatus: " + mfpStatus);
                    break;
            }
        }
    }

    private class DisconnectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogInterface.OnClickListener listener = new ConfirmDisconnectClickListener();
            // The disconnect button sits in the connected layout, which is only visible after the
            // status check has run. The type may still be unresolved, in which case nothing is shown.
            if (remoteConnectionType == null) {
                return;
            }
            // The message and the button labels all come from the server-provided connection type.
            String message = remoteConnectionType.getDisconnectStr();
            // replace substitutes every occurrence of the token, not only the first one.
            message = message.replace(SITENAME, getString(R.string.app_name));
            new AlertDialog.Builder(getHostActivity()).setMessage(message)
                    .setPositiveButton(remoteConnectionType.getDisconnectConfirmStr(), listener)
                    .setNegativeButton(remoteConnectionType.getDisconnectCancelStr(), listener).show();
        }
    }

    private class ConfirmDisconnectClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which identifies the dialog button that was pressed. Cancel needs no action, because
            // the dialog closes by itself.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (remoteConnection != null) {
                        // If no connection is known there is nothing to delete, so confirming only
                        // closes the dialog.
                        new DeleteConnectionAsyncTask().execute();
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    MmfLogger.error("ConfirmDisconnectClickListener claled with invalid which: " + which);
                    break;
            }
        }
    }

    private class DeleteConnectionAsyncTask extends ExecutorTask<EntityRef<?>, Void, Void> {

        /**
         * Written on the background thread in onExecute and read on the main thread in
         * onPostExecute.
         */
        private boolean disconnected;

        @Override
        protected void onPreExecute() {
            // The spinner is turned off in onPostExecute, and only when the fragment is still
            // added.
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        protected Void onExecute(EntityRef<?>... params) {
            disconnected = mfpApiManager.disconnect();
            // Clearing the field makes the next status check fetch the connection list again
            // instead of reusing the deleted one. It is written from the background thread. A
            // connection that could not be removed stays on the server, and in the field, so the
            // status check still shows it connected.
            if (disconnected) {
                remoteConnection = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!disconnected) {
                // The toast uses appContext, so it can still be shown after the fragment has been
                // detached.
                Toast.makeText(appContext, R.string.mmdkErrorOther, Toast.LENGTH_SHORT).show();
            }
            // When detached, the spinner and the re-check are skipped, and the next onStartSafe
            // runs the check instead.
            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
                // When a check is already tracked it is reused rather than duplicated. That check
                // may have read remoteConnection before it was cleared.
                if (checkMfpConnectionStatusTask == null) {
                    checkMfpConnectionStatusTask = new CheckMfpConnectionStatusTask();
                    checkMfpConnectionStatusTask.execute();
                }
            }
        }
    }

    private class CheckMfpConnectionStatusTask extends ExecutorTask<Void, Void, MfpStatus> {

        @Override
        protected MfpStatus onExecute(Void... params) {
            // Type and connection are only fetched when not passed in as arguments. If several
            // entries have the type "jalrino", the last one wins. A UaException leaves the
            // field null and the status falls back to an install check.
            if (remoteConnectionType == null) {
                try {
                    // These fetches run on the background thread, so the server round trips don't
                    // block the UI.
                    List<RemoteConnectionType> remoteConnectionTypes = remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll();
                    for (RemoteConnectionType type : remoteConnectionTypes) {
                        if (type.getType().equals("jalrino")) {
                            remoteConnectionType = type;
                        }
                    }
                } catch (UaException e) {
                    MmfLogger.error("Couldn't retrieve remote connection types", e);
                }
            }
            if (remoteConnection == null) {
                try {
                    List<RemoteConnection> remoteConnections = remoteConnectionManager.fetchRemoteConnectionList().getAll();
                    for (RemoteConnection connection : remoteConnections) {
                        if (connection.getType().equals("jalrino")) {
                            remoteConnection = connection;
                        }
                    }
                } catch (UaException e) {
                    MmfLogger.error("Couldn't retrieve remote connections", e);
                }
            }

            MfpStatus mfpStatus;
            // Connected needs both a server-side connection and the installed app. Example: a
            // stored connection with the app removed gives MFP_NOT_INSTALLED, and the Download
            // button is shown.
            if (remoteConnection != null && mfpApiManager.isMfpInstalled()) {
                mfpStatus = MfpStatus.MFP_CONNECTED;
            } else {
                // The initial fetch is only triggered once per MfpApiManager check state, before
                // isMfpInstalled is read.
                if (!mfpApiManager.connectionStatusHasBeenChecked()) {
                    mfpApiManager.fetchInitialStatusIfNeeded();
                }
                // Example: no connection and the app present gives MFP_INSTALLED_NOT_CONNECTED,
                // and the button reads CONNECT.
                mfpStatus = mfpApiManager.isMfpInstalled() ? MfpStatus.MFP_INSTALLED_NOT_CONNECTED : MfpStatus.MFP_NOT_INSTALLED;
            }
            return mfpStatus;
        }

        @Override
        protected void onPostExecute(MfpStatus mfpStatus) {
            // A result that arrives after the fragment has left its activity is dropped, because
            // setMfpStatus writes to views.
            if (isAdded()) {
                setMfpStatus(mfpStatus);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the tracked task once it is done, so onStartSafe or a later disconnect can
            // start a new check.
            checkMfpConnectionStatusTask = null;
        }
    }


    private class MfpAuthorizeListener implements MfpApiManager.AuthorizeListener {

        @Override
        public void onCompleted(RemoteConnectionInternal entity, Throwable error) {
            // Like onCanceled, this checks isAdded before using the host activity.
            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            if (error == null) {
                // remoteConnection is stored before the status is set, so updateSyncTimestamp
                // inside setMfpStatus sees the new connection.
                remoteConnection = entity;
                if (isAdded()) {
                    setMfpStatus(MfpStatus.MFP_CONNECTED);
                }
            } else {
                // On failure the status is not changed, so the connect screen stays for a retry.
                Toast.makeText(appContext, R.string.connectionAuthFailureError, Toast.LENGTH_SHORT).show();
                MmfLogger.error("Ran into an issue authorizing app!", error);
            }
        }

        @Override
        public void onCanceled() {
            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
        }
    }
}
