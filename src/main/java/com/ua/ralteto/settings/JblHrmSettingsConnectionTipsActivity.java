/*
 * Shows a three-page flow of connection tips inside the inherited connection screen while a
 * Bluetooth audio receiver runs in the background. When the receiver reports an audio device, the
 * activity opens a connection to the device a subclass supplies, and it shows one toast when that
 * connection reports status 2. When audio drops, it disconnects and closes that connection.
 * Lifecycle methods gate the toast and pause or resume the receiver, and finish unregisters the
 * receiver and removes the callback. One header view is inflated once and refilled from each tip's
 * bundle whenever the base class asks for a header.
 */
package com.ua.ralteto.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.connection.ConnectionFragmentBundleBuilder;
import com.ua.ralteto.oobe.AudioBroadcastReceiver;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.oobe.connection.AudioConnectionListener;
import com.ua.ralteto.ui.oobe.connection.JblConnectionFragment;
import com.ua.ralteto.ui.util.UaProductStringsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the device manager and the device that are used once an audio device connects.
 */
public abstract class JblHrmSettingsConnectionTipsActivity extends ConnectionActivity {

    /**
     * Identifiers written into each tip page's bundle.
     */
    private static final String CONNECT_TIP_1_TAG = "connectTip1";
    private static final String CONNECT_TIP_2_TAG = "connectTip2";
    private static final String CONNECT_TIP_3_TAG = "connectTip3";

    private AudioConnectionListener listener;
    private AudioBroadcastReceiver broadcastReceiver;
    private DeviceConnection connection;
    private DeviceCallback deviceCallback;

    /**
     * True while resumed and until the first toast. It is cleared after one toast or on pause, so
     * a toast shows at most once per resume and never while paused.
     */
    private boolean shouldShowToast = true;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without attaching so that this single view can be handed out and refilled for
        // every tip page by setupHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header, (ViewGroup) findViewById(R.id.header_frame), false);
        showActionBar(true);
        showBackButton(true);
        showButton(false);
        // The tip pages are registered before the flow is started.
        setTroubleshootingFragmentSpecifiers(getConnectionTipsFragmentList(), 0L);
        startTroubleshootingFlow();
        setActionBarCenterView(getActionBarTitleView());
        // Registering the audio receiver last means connection events arrive only after the flow
        // and action bar are set up.
        setupAudioDeviceReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldShowToast = false;
        if (broadcastReceiver != null) {
            broadcastReceiver.pauseReceiver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shouldShowToast = true;
        if (broadcastReceiver != null) {
            broadcastReceiver.resumeReceiver(this);
        }
    }

    @Override
    public void finish() {
        // Stopping the search and removing the callback means no audio or device event reaches the
        // activity once it is finishing.
        super.finish();
        stopAudioDeviceSearch();
        clearConnectionCallback();
    }

    /**
     * Acts only when both a connection and a callback exist, then clears both, so a second call
     * does nothing. If a callback was made but no connection opened, the callback is kept.
     */
    private void clearConnectionCallback() {
        if (connection != null && deviceCallback != null) {
            connection.removeCallback(deviceCallback);
            deviceCallback = null;
            connection = null;
        }
    }

    //
//    ///////////////////// Audio Device Management //////////////////////
//

    private void setupAudioDeviceReceiver() {
        // The listener is created once and reused on later calls.
        if (listener == null) {
            listener = new AudioConnectionListener() {
                @Override
                public void onAudioDeviceConnected(@NonNull BluetoothDevice btDevice) {
                    // Every audio connect opens a new connection with the same callback and
                    // overwrites the connection field.
                    setUpDeviceCallback();
                }

                @Override
                public void onAudioDeviceDisconnected(@NonNull BluetoothDevice btDevice) {
                    // disconnect any hrm connections if we are disconnected from our audio device
                    if (connection != null) {
                        // The field is not cleared here, so clearConnectionCallback can still
                        // remove the callback from this connection later.
                        connection.disconnect();
                        connection.close();
                    }
                }
            };
        }
        beginAudioDeviceSearch(listener);
    }

    /**
     * Registers only when no receiver exists, so a call with a different listener is ignored while
     * one is registered.
     */
    protected void beginAudioDeviceSearch(@NonNull AudioConnectionListener listener) {
        if (broadcastReceiver == null) {
            broadcastReceiver = new AudioBroadcastReceiver();
            broadcastReceiver.registerReceiver(listener, this);
        }
    }

    protected void stopAudioDeviceSearch() {
        // Nulling the field lets beginAudioDeviceSearch register a fresh receiver afterwards.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregisterReceiver(this);
            broadcastReceiver = null;
        }
    }

    private void setUpDeviceCallback() {
        // create the callback
        if (deviceCallback == null) {
            // The callback is built before connect so the connection receives a non-null callback.
            createDeviceCallback();
        }

        // initiate connection
        DeviceManager deviceManager = getDeviceManager();
        Device device = getDevice();
        // If either abstract getter yields null, no connection is made and the previous connection
        // field is left as it was.
        if (deviceManager != null && device != null) {
            connection = deviceManager.connect(device, false, deviceCallback);
        }

    }

    private void createDeviceCallback() {
        deviceCallback = new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException exception) {
                // Statuses other than 2 are ignored.
                switch (status) {
                    // connected
                    case 2:
                        // Closing the gate means repeated status-2 reports show nothing more until
                        // the next onResume reopens it.
                        if (shouldShowToast) {
                            shouldShowToast = false;
                            String toastText = getString(R.string.settings_connection_tips_jbl_connected);
                            Toast.makeText(JblHrmSettingsConnectionTipsActivity.this, toastText, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {
            }
        };
    }

    private View getActionBarTitleView() {
        // The toolbar is passed only as the parent for layout parameters. The view is returned
        // unattached for setActionBarCenterView.
        View view = getLayoutInflater().inflate(R.layout.view_jbl_action_bar_text_title, toolbar, false);
        TextView textView = (TextView) view.findViewById(R.id.settings_jbl_action_title);
        textView.setText(R.string.activity_connection_tips);
        textView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        return view;
    }

    /**
     * List order is page order: tip 1, tip 2, then tip 3.
     */
    private List<FragmentSpecifier> getConnectionTipsFragmentList() {
        List<FragmentSpecifier> fragments = new ArrayList<>();

        fragments.add(getConnectTip1());
        fragments.add(getConnectTip2());
        fragments.add(getConnectTip3());

        return fragments;
    }


    private FragmentSpecifier getConnectTip1() {
        // Tip 1 is the only page that asks for its header on create.
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(CONNECT_TIP_1_TAG)
                .setTitleStringId(R.string.power_on_tip_1_label)
                .setMessageStringId(R.string.settings_could_not_connect_tip_1_msg)
                .setImageDrawableId(R.drawable.connection_tip_1)
                .setHeaderOnCreate(true)
                .usesViewPager(true)
                .build();
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    private FragmentSpecifier getConnectTip2() {
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(CONNECT_TIP_2_TAG)
                .setTitleStringId(R.string.power_on_tip_2_label)
                .setMessageStringId(R.string.settings_could_not_connect_tip_2_msg)
                .setImageDrawableId(R.drawable.connection_tip_2)
                .usesViewPager(true)
                .build();
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    private FragmentSpecifier getConnectTip3() {
        // Tip 3 is the only page with a button. onFragmentButtonSelected opens the system
        // Bluetooth settings for it.
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(CONNECT_TIP_3_TAG)
                .setTitleStringId(R.string.power_on_tip_3_label)
                .setMessageStringId(R.string.settings_could_not_connect_tip_3_msg)
                .setImageDrawableId(R.drawable.bluetooth_connect_audio)
                .setExtraTextId(R.string.settings_could_not_connect_tip_3_extra_message)
                .setButtonId(R.string.connection_bt_settings_btn_text)
                .usesViewPager(true)
                .build();
        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    @Override
    protected void startConnectionProcess() {
        // not using this for this flow
    }

    @NonNull
    protected abstract DeviceManager getDeviceManager();

    protected abstract Device getDevice();

    @Override
    protected void completeProcess() {
        // not used
    }

    @Override
    protected View getHeaderForFragment(FragmentSpecifier fragment) {
        // A null fragment gets no header. Otherwise the shared headerView is reset and refilled
        // for this fragment.
        return fragment == null ? null : setupHeaderView(headerView, fragment);
    }

    @Override
    public void onFragmentButtonSelected(Fragment fragment) {
        // navigate to bluetooth settings
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    @NonNull
    private View setupHeaderView(@NonNull View headerView, @NonNull FragmentSpecifier specifier) {
        // Resetting first stops text from the previous page from staying on screen. For example, a
        // page whose bundle has no message key ends with the message hidden rather than showing
        // the last message.
        resetHeaderView(headerView);

        Bundle bundle = specifier.getBundle();
        if (bundle != null) {
            // A product name takes priority: with both keys, the title is formatted for that
            // product. With only a title id, the plain resource is used. With no title id, the
            // title stays hidden after the reset.
            if (bundle.containsKey("titleStringId") && bundle.containsKey("productName")) {
                setProductHeaderTitle(headerView, bundle.getInt("titleStringId"), bundle.getString("productName"));
            } else if(bundle.containsKey("titleStringId")) {
                setHeaderTitle(headerView, bundle.getInt("titleStringId"));
            }
            if (bundle.containsKey("messageStringId")) {
                setMessage(headerView, bundle.getInt("messageStringId"));
            }
        }
        return headerView;
    }

    private void resetHeaderView(@NonNull View headerView) {
        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        TextView msgView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);

        // Both fields are emptied and hidden. Each setter below makes its field visible again only
        // when the bundle supplies it.
        titleView.setText(null);
        msgView.setText(null);
        titleView.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);
    }

    private void setHeaderTitle(@NonNull View headerView, @StringRes int titleRes) {
        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleView.setText(titleRes);
        titleView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleView.setVisibility(View.VISIBLE);
    }

    private void setProductHeaderTitle(@NonNull View headerView, @StringRes int titleRes, String sensorName) {
        String titleStringWithFormatting = getResources().getString(titleRes);
        // Builds the title from the raw resource string and the product name passed in from the
        // bundle.
        String sensorSpecificString = UaProductStringsUtil.getProductSpecificString(sensorName, titleStringWithFormatting);
        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleView.setText(sensorSpecificString);
        titleView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleView.setVisibility(View.VISIBLE);
    }

    private void setMessage(@NonNull View headerView, @StringRes int msgRes) {
        TextView msgView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        msgView.setText(msgRes);
        msgView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        msgView.setVisibility(View.VISIBLE);
    }

}
