/*
 * Offers a firmware update for one shoe. The address and the required flag come from the arguments
 * built by createArgs, and the flag picks the message and hides "Later". "Update" registers a
 * one-shot subscriber on the event bus, starts the update and closes at once. That subscriber
 * outlives the screen, and it removes itself on the first finished event.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateFinishedEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Offers the shoes' new firmware. "Update" starts the update and closes the screen. When the
 * update is required the screen says so and "Later" is not offered.
 */
public class AtlasFirmwareUpdateRequiredFragment extends BaseFragment {

    private static final String DEVICE_ADDRESS = "deviceAddress";
    private static final String REQUIRED = "required";

    @Inject
    AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;

    private String deviceAddress;
    private boolean required;

    /**
     * Both values are read back in onCreateViewSafe, so the fragment must be shown with these
     * arguments.
     */
    public static Bundle createArgs(String deviceAddress, boolean required) {
        Bundle args = new Bundle();
        args.putString(DEVICE_ADDRESS, deviceAddress);
        args.putBoolean(REQUIRED, required);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Firmware Update Required";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.update);

        deviceAddress = getArguments().getString(DEVICE_ADDRESS);
        required = getArguments().getBoolean(REQUIRED);

        View view = inflater.inflate(R.layout.fragment_atlas_firmware_update_required, container, false);

        TextView message = (TextView) view.findViewById(R.id.firmwareUpdateMessage);
        message.setText(required ? R.string.atlas_firmware_update_required_message : R.string.atlas_firmware_update_available_message);

        Button update = (Button) view.findViewById(R.id.firmwareUpdateButton);
        update.setOnClickListener(new MyOnUpdateClickListener());

        Button later = (Button) view.findViewById(R.id.firmwareUpdateLaterButton);
        // GONE, so a required update leaves no gap where the button would be.
        later.setVisibility(required ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new MyOnLaterClickListener());

        return view;
    }

    private class MyOnUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This screen closes at once; the bus holds the subscriber until the update finishes.
            eventBus.register(new MyUpdateFinishedSubscriber());
            // The subscriber is registered before the update starts, so even a finished event
            // posted at once is caught.
            atlasFirmwareUpdateManager.updateFirmware(deviceAddress);
            finish();
        }
    }

    /**
     * Follows the update after this screen has closed. A failure opens the failed screen from the
     * application's context, over the screen in front; a success leaves the detail as it is.
     */
    private class MyUpdateFinishedSubscriber {
        @Subscribe
        public void onAtlasFirmwareUpdateFinishedEvent(AtlasFirmwareUpdateFinishedEvent event) {
            // Unregistering first means each subscriber handles exactly one event, and the bus
            // releases it.
            eventBus.unregister(this);
            if (!event.isSuccess()) {
                Intent intent = HostActivity.createHostActivityIntent(appContext, AtlasFirmwareUpdateFailedFragment.class, AtlasFirmwareUpdateFailedFragment.createArgs(), false);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from the
                // application context, not from an Activity.
                appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private class MyOnLaterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
