/*
 * Fragment that shows the workout setup screen as four sections, each run by an injected
 * controller. onCreateViewSafe inflates the layout and hands each controller its container views.
 * onStartSafe and onStopSafe register and unregister the controllers around the visible lifetime.
 * onActivityResultSafe routes results from launched screens back to the controller that owns them:
 * shoe-home and support results first, then request codes that need RESULT_OK. While RecordTimer
 * reports a workout is recording, the recent-activities and gear sections are hidden and their
 * controllers are not registered.
 */
package com.velvadex.android.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasZendeskInfo;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.ui.settings.AtlasDetailActivity;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class RecordSettingsFragment extends BaseFragment {

    private static final String TAG = RecordSettingsFragment.class.getSimpleName();

    /**
     * Request codes matched in onActivityResultSafe. Coaching and voice feedback share one branch.
     */
    private static final int REQUEST_WORKOUT_ACTIVITY = 1;
    private static final int REQUEST_GEAR = 2;
    private static final int REQUEST_COACHING = 4;
    private static final int REQUEST_VOICE_FEEDBACK = 5;
    private static final int REQUEST_START_DELAY = 6;

    @Inject
    RecentActivitiesController recentActivitiesController;
    @Inject
    WorkoutSettingsController workoutSettingsController;
    @Inject
    RecordGearSettingController gearSettingController;
    @Inject
    RecordDevicesController recordDevicesController;
    @Inject
    RecordTimer recordTimer;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    /**
     * Both views are kept after inflation because onStartSafe hides them while a workout is
     * recording.
     */
    private View gearSettingView;

    private LinearLayout recentActivityView;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "record_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        View mainView = inflater.inflate(R.layout.fragment_record_settings, container, false);

        recentActivityView = (LinearLayout) mainView.findViewById(R.id.recent_activities_layout);
        gearSettingView = mainView.findViewById(R.id.gear_setting_layout);

        getHostActivity().setContentTitle(getString(R.string.workoutSetupHeader));

        // The gear controller receives its container and each child view through chained setters.
        // The casts must match the view types in fragment_record_settings.
        gearSettingController.setView(gearSettingView)
                .setGearImageView((AppCompatImageView) gearSettingView.findViewById(R.id.gear_image))
                .setEmptyGearImageView((ImageView) gearSettingView.findViewById(R.id.empty_gear_image))
                .setGearBrandTextView((TextView) gearSettingView.findViewById(R.id.gear_brand))
                .setGearDescriptionTextView((TextView) gearSettingView.findViewById(R.id.gear_description));

        workoutSettingsController.setView(mainView.findViewById(R.id.workout_settings_layout))
                .setIconSettingsContainer((LinearLayout) mainView.findViewById(R.id.iconSettingsContainer))
                .setListSettingsContainer((LinearLayout) mainView.findViewById(R.id.listSettingsContainer));

        recordDevicesController.setView((LinearLayout) mainView.findViewById(R.id.myDevicesContainer));

        recentActivitiesController.setView(recentActivityView);

        // setHasOptionsMenu(true) makes the host call this fragment's options-menu callbacks.
        setHasOptionsMenu(true);

        return mainView;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // These checks sit ahead of the RESULT_OK gate, so custom result codes reach them. 1001 is
        // the request code ShoeConnectionDrawerController uses when it starts the shoe home
        // activity.
        if (requestCode == 1020) { // shoe home returned from record
            if (resultCode == 401) { // learn more about atlas shoes
                WebViewFragment.showLearnMoreAtlasShoes(getHostActivity());
            } else if (resultCode == 100) { // open a zendesk ticket
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
            }
        } else if (requestCode == 1001) { // there is support request with shoe data
            onShoeHomeSupportRequest(resultCode, data);
        }

        // The switch below handles only RESULT_OK; a canceled or custom result stops here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_WORKOUT_ACTIVITY: {
                // The selected type goes to the gear controller first, then to recent activities.
                ActivityType type = data.getParcelableExtra("ActivityTypesFragment.selectedActivity");
                gearSettingController.onActivityTypeSelected(type);
                recentActivitiesController.onActivityTypeSelected(type);
                break;
            }

            case REQUEST_GEAR: {
                gearSettingController.onActivityResult();
                break;
            }

            case REQUEST_COACHING:
            case REQUEST_VOICE_FEEDBACK:
                workoutSettingsController.onCoachingActivityResult();
                break;

            case REQUEST_START_DELAY:
                workoutSettingsController.onRequestDelayActivityResult();
                break;
        }
    }

    @Override
    public void onResumeSafe() {
        // Devices are reloaded on every resume, so changes made on other screens show when the
        // user comes back.
        recordDevicesController.loadDevices();
    }

    @Override
    public void onStartSafe() {
        // While recording, the two sections are hidden and never registered. The workout settings
        // and devices controllers are registered in both cases.
        if (recordTimer.isRecordingWorkout()) { // if workout is being recorded, then hide activities and gears
            recentActivityView.setVisibility(View.GONE);
            gearSettingView.setVisibility(View.GONE);
        } else {
            recentActivitiesController.register();
            gearSettingController.register();
        }
        workoutSettingsController.register();
        recordDevicesController.register();
    }

    @Override
    public void onStopSafe() {
        // All four controllers are unregistered on every stop, whatever onStartSafe registered.
        recentActivitiesController.unregister();
        workoutSettingsController.unregister();
        gearSettingController.unregister();
        recordDevicesController.unregister();
    }

    private void onShoeHomeSupportRequest(int resultCode, Intent data) {
        // Only the detail screen's support result code is handled; any other result code is
        // ignored.
        if (resultCode == AtlasDetailActivity.ATLAS_DETAIL_SUPPORT_RESULT_CODE) {
            // The shoe is read from the result Intent's extras under "atlasShoe"; the null checks
            // cover a shoe that is missing or has no device.
            AtlasShoe atlasShoe = data.getExtras().getParcelable("atlasShoe");
            if (atlasShoe != null && atlasShoe.getDevice() != null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Report a Problem", null);
                // The device wrapper is looked up by the shoe device's serial number; its log info
                // and the two tags become the arguments of the ticket screen.
                AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getDeviceBySerialNumber(atlasShoe.getDevice().getSerialNumber());
                getHostActivity().show(ZendeskCreateTicketFragment.class,
                        ZendeskCreateTicketFragment.createArgs(new AtlasZendeskInfo(deviceWrapper).getAtlasLogInfo(),
                                           new String[]{"android_atlas", "report_problem"}));
            } else {
                // Without a shoe or device, no ticket screen opens; only an error is logged.
                MmfLogger.error(TAG + ": AtlasShoe is null or has null device");
            }
        }
    }
}
