/*
 * Intro screen for linking SHealth: it shows a fixed logo, title and description, plus a connect
 * or a disconnect button picked by whether sync is enabled. Both buttons share one click handler,
 * which connects first or, once connected, starts the permission request. While started, the
 * fragment is registered on the event bus, so connection results, connection errors and exercise
 * read or write toggles reach the @Subscribe methods. The toggles refresh the buttons and start or
 * cancel the matching sync jobs. The three managers are filled in through injection before the
 * view is used.
 */
package com.velvadex.android.activity.device.shealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.sync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.event.SHealthWriteExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.mixin.SHealthMixin;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SHealthIntroFragment extends BaseFragment {

    /**
     * Set in onViewCreatedSafe. setConnectButtonLayout reads both buttons, so it cannot run before
     * the view exists.
     */
    Button connectButton;
    /**
     * Created once the view is set up and used only to handle connection error events.
     */
    SHealthMixin sHealthMixin;
    Button disconnectButton;

    @Inject
    SHealthConnectManager sHealthConnectManager;
    @Inject
    SHealthSyncManager sHealthSyncManager;
    @Inject
    HwSensorManager hwSensorManager;

    /**
     * Returns an empty Bundle, since the fragment reads no arguments.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    @Inject
    public SHealthIntroFragment(){}

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_intro, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) view.findViewById(R.id.intro_imageview);
        TextView introTitle = (TextView) view.findViewById(R.id.intro_title);
        TextView introBody = (TextView) view.findViewById(R.id.intro_body);
        connectButton = (Button) view.findViewById(R.id.intro_connect_button);
        disconnectButton = (Button) view.findViewById(R.id.intro_disconnect_button);

        // WRAP_CONTENT lets the logo, set as the background, decide the view's height.
        imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setBackgroundResource(R.drawable.logo_shealth);
        introTitle.setText(R.string.s_health_title);
        introBody.setText(R.string.s_health_description);
        ConnectionClickedListener connectionClickedListener = new ConnectionClickedListener();
        connectButton.setOnClickListener(connectionClickedListener);
        disconnectButton.setOnClickListener(connectionClickedListener);

        // The title is set here and again on each resume, each time only if the host activity and
        // its action bar exist.
        updateTitle();
        sHealthMixin = new SHealthMixin(this);
    }

    @Override
    public void onStartSafe() {
        // Registration follows start and stop, so events posted while the fragment is stopped
        // never reach it.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    @Override
    public void onResumeSafe() {
        updateTitle();
        // Reads the sync state again on every resume, so the buttons pick up changes made while
        // the screen was away.
        setConnectButtonLayout();
    }

    @Override
    public String getAnalyticsKey() {
        return "Connect_S_Health";
    }

    private void updateTitle() {
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().setContentTitle(R.string.s_health);
        }
    }

    public void startPermissionFragment() {
        sHealthConnectManager.startPermissionRequest(getActivity());
    }

    @Subscribe
    public void onSHealthConnectionEvent(SHealthConnectionEvent event) {
        // A successful connection goes straight on to the permission request, the same step a
        // click takes when the manager is already connected.
        startPermissionFragment();
    }

    @Subscribe
    public void onSHealthConnectionErrorEvent(SHealthConnectionErrorEvent event) {
        sHealthMixin.handleSHealthConnectionError(event.getError());
    }

    @Subscribe
    public void onSHealthReadExercisesStateChangeEvent(SHealthReadExercisesStateChangeEvent event) {
        // The buttons follow isSyncEnabled from the manager, not the event's own flag, and are
        // refreshed before the syncs change.
        setConnectButtonLayout();
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthReadSyncs();
        } else {
            sHealthSyncManager.cancelSHealthReadSyncs();
        }
    }

    @Subscribe
    public void onSHealthWriteExercisesStateChangeEvent(SHealthWriteExercisesStateChangeEvent event) {
        setConnectButtonLayout();
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthWriteSyncs();
        } else {
            sHealthSyncManager.cancelSHealthWriteSyncs();
        }
    }

    private void setConnectButtonLayout() {
        boolean isSyncEnabled = sHealthConnectManager.isSyncEnabled();
        if (isSyncEnabled) {
            connectButton.setVisibility(View.GONE);
            disconnectButton.setVisibility(View.VISIBLE);
        } else {
            connectButton.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.GONE);
        }
    }

    private class ConnectionClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // If connected, ask for permissions now. If not, connect first; the
            // SHealthConnectionEvent that follows then starts the permission request.
            if (sHealthConnectManager.isConnected()){
                startPermissionFragment();
            } else {
                sHealthConnectManager.connect();
            }
        }
    }
}
