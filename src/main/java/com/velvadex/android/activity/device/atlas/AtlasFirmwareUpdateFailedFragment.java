/*
 * Screen shown after a failed shoe firmware update. It sets its title and logs a "dismissed" event
 * on back or on the home item. Its single button logs "Reattempt Update" and finishes the
 * fragment.
 */
package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;

import javax.inject.Inject;

public class AtlasFirmwareUpdateFailedFragment extends BaseFragment {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Override
    public String getAnalyticsKey() {
        return "Firmware Update Failed";
    }

    public static Bundle createArgs() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getHostActivity().setContentTitle(R.string.update);

        View view = inflater.inflate(R.layout.fragment_atlas_firmware_update_failed, container, false);

        Button appsAndDevices = (Button) view.findViewById(R.id.appsAndDevices);
        appsAndDevices.setOnClickListener(new MyOnAppsAndDevicesClickListener());

        return view;
    }

    @Override
    public boolean onBackPressed() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_FIRMWARE_FAILED, "dismissed", null);
        // Returns false after logging, so this fragment does not claim the back press itself.
        return false;
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the toolbar up button. It is logged like back, and the item
            // still goes to the superclass handler below.
            case android.R.id.home:
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_FIRMWARE_FAILED, "dismissed", null);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelectedSafe(item);
    }

    private class MyOnAppsAndDevicesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_FIRMWARE_FAILED, "Reattempt Update", null);
            // Only finishes this fragment; no update is restarted from here.
            finish();
        }
    }
}
