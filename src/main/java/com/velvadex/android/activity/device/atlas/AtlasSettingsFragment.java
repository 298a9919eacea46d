/*
 * Lets the user rename one pair of shoes or forget them on this phone. Save trims the text, writes
 * it into the UserGear taken from the arguments, and sends an update; the callback returns a
 * result on success or shows a toast on failure. Forget asks for confirmation, removes the
 * remembered device for the address if one exists, and always returns RESULT_FORGOTTEN.
 */
package com.velvadex.android.activity.device.atlas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.gear.UserGearUtil;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearManager;

import javax.inject.Inject;

/**
 * Settings of one pair of connected shoes: their name, and forgetting them on this phone. A saved
 * name returns RESULT_NAME_SAVED with the edited gear under AtlasDetailFragment.USER_GEAR;
 * forgetting the shoes returns RESULT_FORGOTTEN so the detail screen closes too.
 */
public class AtlasSettingsFragment extends BaseFragment {

    /**
     * The result codes callers compare against; no other codes are set here.
     */
    public static final int RESULT_FORGOTTEN = 11;
    public static final int RESULT_NAME_SAVED = 14;

    private static final String DEVICE_ADDRESS = "deviceAddress";

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    UserGearManager userGearManager;

    private String deviceAddress;
    private UserGear userGear;
    private EditText shoeName;

    public static Bundle createArgs(String deviceAddress, UserGear userGear) {
        Bundle args = new Bundle();
        args.putString(DEVICE_ADDRESS, deviceAddress);
        // The same key carries the edited gear back in the result intent.
        args.putParcelable(AtlasDetailFragment.USER_GEAR, userGear);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Atlas Settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.settings);

        deviceAddress = getArguments().getString(DEVICE_ADDRESS);
        // This may be null when the arguments lack it; Save then does nothing.
        userGear = getArguments().getParcelable(AtlasDetailFragment.USER_GEAR);

        View view = inflater.inflate(R.layout.fragment_atlas_settings, container, false);

        shoeName = (EditText) view.findViewById(R.id.atlasSettingsShoeName);
        shoeName.setText(UserGearUtil.buildName(userGear));

        Button save = (Button) view.findViewById(R.id.atlasSettingsSave);
        save.setOnClickListener(new MyOnSaveClickListener());

        Button forget = (Button) view.findViewById(R.id.atlasSettingsForget);
        forget.setOnClickListener(new MyOnForgetClickListener());

        return view;
    }

    private class MyOnSaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (userGear == null) {
                return;
            }
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Save Shoe Name", null);
            // The name is trimmed, so "  Trail  " is saved as "Trail" and blank input as "". The
            // local object is changed before the server answers, and keeps the new name even if
            // the save fails.
            userGear.setName(shoeName.getText().toString().trim());
            userGearManager.updateUserGear(userGear.getRef(), userGear, new MySaveUserGearCallback());
        }
    }

    private class MySaveUserGearCallback implements CreateCallback<UserGear> {
        @Override
        public void onCreated(UserGear entity, UaException exception) {
            // The answer can arrive after the screen has gone; without this check, setResult,
            // finish and getContext would act on a detached fragment.
            if (!isAdded()) {
                return;
            }
            if (exception == null) {
                Intent data = new Intent();
                // The server's entity is preferred; when it is null, the locally edited gear is
                // returned instead.
                data.putExtra(AtlasDetailFragment.USER_GEAR, entity != null ? entity : userGear);
                setResult(RESULT_NAME_SAVED, data);
                finish();
            } else {
                // The screen stays open on failure, so the user can try again.
                MmfLogger.error("Failed to save the shoe name.", exception);
                Toast.makeText(getContext(), R.string.atlas_settings_save_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyOnForgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A negative button with no listener only dismisses the dialog.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.atlas_settings_forget_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forgetShoes();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    private void forgetShoes() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Forget Shoes", null);
        // Only a remembered device for this address is forgotten. The result is RESULT_FORGOTTEN
        // even when none is found.
        DeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        if (deviceWrapper != null) {
            deviceManagerWrapper.forgetRememberedDevice(deviceWrapper.getDevice());
        }
        setResult(RESULT_FORGOTTEN);
        finish();
    }
}
