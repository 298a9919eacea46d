/*
 * Runs the settings screen: onCreateViewSafe inflates the list and attaches a listener to each
 * row, and each listener opens another screen, shows a dialog or writes a setting. Every time the
 * fragment starts, MyDataLoader reads the voice, record and POI settings on a worker thread into
 * fields that onResumeSafe and the listeners read. Until the first load finishes, those rows stay
 * blank and the screen-on and POI switches refuse changes. Speed override, auto pause and tire
 * size are written at once through RecordSettingsStorage and TireSize, while a units choice is
 * saved to the user account through UserManager.
 */
package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.SocialSettingsFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.components.SettingItem.ImageSettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.dialog.TireSizeDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.voice.BaiduTextToSpeechManager;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Provider;

public class SettingsFragment extends BaseFragment {

    /**
     * Read once in onCreateSafe and used by onResumeSafe to pick the spinner position;
     * saveUserUnitsPreference fetches the user again from UserManager instead of using this field.
     */
    private User currentUser;
    private TextView settingsBuildVersion;

    private SettingItem voiceFeedback;
    private SettingItem recordCountdown;
    private Spinner units;
    private SettingSwitchItem speedOverride;
    private SettingSwitchItem autoPause;
    private SettingSwitchItem screenOn;
    private SettingSwitchItem poiEnabled;
    private SettingItem tireSize;
    private SettingItem unsyncedWorkouts;
    private SettingItem pushNotifications;
    private SettingItem privacy;

    /**
     * The dialog most recently opened from the tire row, kept so a new click or onPauseSafe can
     * dismiss it; the field is not cleared after a dismissal.
     */
    private TireSizeDialog tireDialog;

    @Inject
    PremiumManager premiumManager;

    @Inject
    RecordSettingsDao recordSettingsDao;
    /**
     * Null until MyDataLoader's background step assigns it; it is written on the worker thread and
     * read on the main thread.
     */
    private RecordSettings recordSettings;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    VoiceSettingsDao voiceSettingsDao;
    /**
     * Null until the loader runs; updateFeedbackText checks for that.
     */
    private VoiceSettings voiceSettings;

    @Inject
    FitSettingsDao fitSettingsDao;

    @Inject
    PoiSettingsDao poiSettingsDao;
    /**
     * Null until the loader runs; PoiOnChangedListener and onResumeSafe check for that before
     * using it.
     */
    private PoiSettings poiSettings;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    UaExceptionHandler uaExceptionHandler;

    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    UserSettingsHelper userSettingsHelper;

    @Inject
    RecordTimer recordTimer;

    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    @Inject
    BaiduTextToSpeechManager textToSpeechManager;

    @Inject
    UaPushManager uaPushManager;

    @Override
    public String getAnalyticsKey() {
        return "settings";
    }

    @Inject
    UserManager userManager;

    private Button logoutButton;
    private ImageSettingItem hrZones;
    /**
     * True while one spinner callback is expected from a selection that onResumeSafe made; the
     * next onItemSelected clears it and saves nothing.
     */
    private boolean unitInitialCheck;

    @Inject
    RolloutManager rolloutManager;

    /**
     * Used to construct the fragment.
     */
    public static Bundle createArgs() {
        // The fragment reads no arguments, so the bundle is always empty.
        return new Bundle();
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Caches the user for onResumeSafe; if getCurrentUser returned null here, onResumeSafe
        // would throw when it reads the measurement system.
        currentUser = userManager.getCurrentUser();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        getHostActivity().setContentTitle(R.string.settings);

        voiceFeedback = (SettingItem) view.findViewById(R.id.voiceFeedback);
        voiceFeedback.setOnClickListener(new VoiceFeedbackClickListener());

        recordCountdown = (SettingItem) view.findViewById(R.id.recordCountdown);
        recordCountdown.setOnClickListener(new RecordCountdownClickListener());

        view.findViewById(R.id.unitsLayout).setOnClickListener(new MyUnitsClickListener());

        //Units
        units = (Spinner) view.findViewById(R.id.UnitsItem);
        // Spinner positions follow the order of R.array.units: the listener below and onResumeSafe
        // both treat 0 as imperial, 1 as metric and 2 as hybrid, so the array and both switches
        // must change together.
        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(getContext(), R.array.units, R.layout.settings_spinner_text);
        unitAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        units.setAdapter(unitAdapter);
        units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner fires onItemSelected for a selection that onResumeSafe sets when it
                // changes what the spinner showed, so this flag swallows that one call; without it
                // such a resume would save the units back to the server.
                if (unitInitialCheck) {
                    unitInitialCheck = false;
                } else {
                    // A position outside 0 to 2 saves nothing.
                    switch (position) {
                        case 0:
                            saveUserUnitsPreference(MeasurementSystem.IMPERIAL);
                            break;
                        case 1:
                            saveUserUnitsPreference(MeasurementSystem.METRIC);
                            break;
                        case 2:
                            saveUserUnitsPreference(MeasurementSystem.HYBRID);
                            break;

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Speed Override
        speedOverride = (SettingSwitchItem) view.findViewById(R.id.speedOverride);
        speedOverride.setOnSettingsChangedListener(new SpeedOverrideChangedListener());

        //Auto Pause
        autoPause = (SettingSwitchItem) view.findViewById(R.id.autoPause);
        autoPause.setOnSettingsChangedListener(new AutoPauseChangedListener());

        //Screen On
        screenOn = (SettingSwitchItem) view.findViewById(R.id.screenOn);
        screenOn.setOnSettingsChangedListener(new ScreenOnChangedListener());

        //POI
        poiEnabled = (SettingSwitchItem) view.findViewById(R.id.poiToggle);
        poiEnabled.setOnSettingsChangedListener(new PoiOnChangedListener());


        //Sensor
        view.findViewById(R.id.sensor).setOnClickListener(new SensorClickListener());

        //Tire Size
        tireSize = (SettingItem) view.findViewById(R.id.bikeTires);
        tireSize.setOnClickListener(new TireSizeClickListener());

        //Social
        view.findViewById(R.id.weibo).setOnClickListener(new weiboClickListener());

        //Privacy
        privacy = (SettingItem) view.findViewById(R.id.privacy);
        privacy.setOnClickListener(new PrivacyClickListener());

        //Push Notifications
        pushNotifications = (SettingItem) view.findViewById(R.id.pushNotification);
        pushNotifications.setOnClickListener(new PushNotificationClickListener());

        //Unsynced Workouts
        unsyncedWorkouts = (SettingItem) view.findViewById(R.id.unsyncedWorkouts);
        unsyncedWorkouts.setOnClickListener(new UnsyncedWorkoutClickListener());

        //Email Preferences
        view.findViewById(R.id.email).setOnClickListener(new EmailClickListener());

        //Privacy Policy
        view.findViewById(R.id.privacyPolicy).setOnClickListener(new PrivacyPolicyClickListener());

        //Terms of Service
        view.findViewById(R.id.termsOfService).setOnClickListener(new TermsOfUseClickListener());

        //Report an Issue
        view.findViewById(R.id.reportIssue).setOnClickListener(new ReportIssueClickListener());

        //Logout
        logoutButton = (Button) view.findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(new LogoutClickListener());

        //Build Version
        settingsBuildVersion = (TextView) view.findViewById(R.id.settingsBuildVersion);
        // Release builds show only the version name; any other build appends the version code in
        // parentheses, so a name N and a code C show as "N (C)".
        if (appConfig.isRelease()) {
            settingsBuildVersion.setText(appConfig.getVersionName());
        } else {
            settingsBuildVersion.setText(appConfig.getVersionName() + " (" + appConfig.getVersionCode() + ")");
        }
        //Build Version click to debug settings
        settingsBuildVersion.setOnClickListener(new BuildVersionOnCLickListener());

        //HR Zones
        hrZones = (ImageSettingItem) view.findViewById(R.id.hrZonesSettingItem);
        hrZones.setOnClickListener(new HeartRateZonesClickListener());

        //Developer Settings
        SettingItem developerSettings = (SettingItem) view.findViewById(R.id.developerOptions);
        // The developer row appears only when the rollout variant for this name equals "granted";
        // otherwise it is hidden and gets no listener, which leaves nine quick taps on the build
        // version as the way into DebugSettingsFragment.
        if (rolloutManager.variantNameEquals("mmf_dev_menu_access_by_user_id", "granted")) {
            developerSettings.setOnClickListener(new OnDeveloperSettingsClickListener());
        } else {
            developerSettings.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onStartSafe() {
        // Runs on every start, so values changed on the screens this fragment opens are read again
        // when the user comes back.
        MyDataLoader task = new MyDataLoader();
        task.execute();
    }

    @Override
    public void onResumeSafe() {
        // Each row is refreshed only if its settings are already loaded; on the first resume the
        // loader may still be running, and its onPostExecute fills these rows instead.
        if (voiceSettings != null) {
            updateFeedbackText();
        }
        if (recordSettings != null) {
            updateDelayTimer();
            screenOn.setChecked(recordSettings.isScreenOn());
        }
        if (poiSettings != null) {
            poiEnabled.setChecked(poiSettings.isPoiEnabled());
        }
        // Reads the pending-workout count from the database on the main thread at every resume.
        updateUnsyncedWorkouts();

        // Set when the selection below changes what the spinner last showed (or it has shown
        // nothing yet), so that the spinner's callback for it is not treated as a user choice. A
        // selection it shows already gets no callback, so the flag is not set then.
        int shownUnits = units.getSelectedView() != null ? units.getSelectedItemPosition() : AdapterView.INVALID_POSITION;
        // Any other measurement system leaves the spinner where it was.
        switch (currentUser.getDisplayMeasurementSystem()) {
            case IMPERIAL:
                units.setSelection(0);
                break;
            case METRIC:
                units.setSelection(1);
                break;
            case HYBRID:
                units.setSelection(2);
        }
        // Example: on the first resume nothing is shown, so shownUnits is INVALID_POSITION (-1);
        // METRIC selects position 1, and because 1 differs from -1 the flag is set. On a later
        // resume that already shows 1 and gets METRIC again, 1 equals 1, so the flag stays false.
        unitInitialCheck = units.getSelectedItemPosition() != shownUnits;
        speedOverride.setChecked(recordSettingsStorage.isSpeedOverride());
        autoPause.setChecked(recordSettingsStorage.isUseAutoPause());

        tireSize.setSettingText(TireSize.getSelectedTireDisplayName());
        // Shows on or off from the push module's current state, read at every resume.
        pushNotifications.setSettingText(uaPushManager.isPushModuleEnable() ? R.string.on : R.string.off);
    }

    @Override
    public void onPauseSafe() {
        // Closes any open tire dialog whenever the fragment pauses, so a size not picked before
        // leaving the screen is dropped.
        if (tireDialog != null) {
            tireDialog.dismiss();
        }
    }

    /**
     * Loads voice, record and POI settings off the main thread, then shows them. The toolbar
     * spinner is shown before the load and hidden in onFinally whatever the outcome, if the screen
     * is still there.
     */
    private class MyDataLoader extends ExecutorTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        protected Void onExecute(Void... params) {
            // The three DAO reads run here, off the main thread, and assign the shared fields
            // directly.
            voiceSettings = voiceSettingsDao.getVoiceSettings();
            recordSettings = recordSettingsDao.getRecordSettings();
            poiSettings = poiSettingsDao.getPoiSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Uses recordSettings and poiSettings without null checks, so both DAOs are expected
            // to return an object here.
            updateFeedbackText();
            updateDelayTimer();
            screenOn.setChecked(recordSettings.isScreenOn());
            poiEnabled.setChecked(poiSettings.isPoiEnabled());
        }

        @Override
        protected void onFinally() {
            // The load may finish after the fragment is detached, when there is no host activity
            // to update.
            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
        }
    }

    private void updateFeedbackText() {
        // Leaves the row text as it is until the voice settings have been loaded.
        if (voiceSettings != null) {
            voiceFeedback.setSettingText(voiceSettings.getFeedbackEnabled() ? R.string.on : R.string.off);
        }
    }

    private void updateDelayTimer() {
        int msg = R.string.off;
        // Turns the stored delay into a label; any delay that fromMillis maps to none of these
        // eight cases keeps the "off" label.
        switch (RecordStartDelay.fromMillis(recordSettings.getDelayStartMs())) {
            case FIVE_SECS:
                msg = R.string.fiveSeconds;
                break;
            case TEN_SECS:
                msg = R.string.tenSeconds;
                break;
            case FIFTEEN_SECS:
                msg = R.string.fifteenSeconds;
                break;
            case THIRTY_SECS:
                msg = R.string.thirtySeconds;
                break;
            case ONE_MIN:
                msg = R.string.oneMinute;
                break;
            case TWO_MIN:
                msg = R.string.twoMinutes;
                break;
            case FIVE_MIN:
                msg = R.string.fiveMinutes;
                break;
            case TEN_MIN:
                msg = R.string.tenMinutes;
                break;
        }
        recordCountdown.setSettingText(msg);
    }


    /**
     * Each navigation row passes the target fragment class and its createArgs bundle to the host
     * activity's show method.
     */
    private class RecordCountdownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(DelayTimerSettingFragment.class, DelayTimerSettingFragment.createArgs());
        }
    }

    private class VoiceFeedbackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While the text-to-speech manager reports that it is speaking, the voice screen is
            // not opened and a short toast is shown instead.
            if (!textToSpeechManager.isSpeaking()) {
                // The voice settings screen opens only when Utils.isZH or Utils.isEn accepts the
                // context; any other case gets a dialog that can send the user to the system
                // language settings.
                if (Utils.isZH(getContext()) || Utils.isEn(getContext())) {
                    getHostActivity().show(VoiceFeedbackFragment.class, VoiceFeedbackFragment.createArgs());
                }
                else {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            new ContextThemeWrapper(getContext(), R.style.MmfDialog_noTitle))
                            .setMessage(getContext().getString(R.string.tts_needs_Language))
                            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })

                            .setNeutralButton(R.string.settings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent installIntent = new Intent();
                                    installIntent.setAction(
                                            android.provider.Settings.ACTION_LOCALE_SETTINGS);
                                    // Goes through validateAndStartActivity, so on a device with
                                    // no locale settings screen an error is logged rather than
                                    // startActivity throwing ActivityNotFoundException.
                                    validateAndStartActivity(installIntent);
                                    dialog.dismiss();
                                }
                            })

                            .create();
                    alertDialog.show();
                }
            } else {
                Toast.makeText(appContext, R.string.voice_speeking_later_set, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyUnitsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A click anywhere on the units row opens the spinner's dropdown as if the spinner
            // itself had been tapped.
            units.performClick();
        }
    }

    private void toggleSpeedOverride() {
        // Written straight to RecordSettingsStorage on the calling thread, unlike screen-on and
        // POI, which are saved by background tasks.
        recordSettingsStorage.setSpeedOverride(speedOverride.isChecked());
    }

    private void toggleAutoPause() {
        recordSettingsStorage.setUseAutoPause(autoPause.isChecked());
    }

    private void toggleScreenOn() {
        // Changes the shared recordSettings object first, then saves that same object in the
        // background; recordSettings must already be loaded, and ScreenOnChangedListener checks
        // this before calling.
        recordSettings.setScreenOn(screenOn.isChecked());
        MyRecordSettingsUpdater task = new MyRecordSettingsUpdater();
        task.execute();
    }

    private void togglePoi() {
        // Same pattern as toggleScreenOn: the shared poiSettings object is changed, then saved on
        // a worker thread.
        poiSettings.setIsPoiEnabled(poiEnabled.isChecked());
        MyPoiSettingsUpdater task = new MyPoiSettingsUpdater();
        task.execute();
    }

    private class MyRecordSettingsUpdater extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Reads the field when the worker runs, so it saves the object as it is then, not a
            // copy taken at the time of the click.
            recordSettingsDao.save(recordSettings);
            return null;
        }
    }

    private class MyPoiSettingsUpdater extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            poiSettingsDao.save(poiSettings);
            return null;
        }
    }

    private void updateUnsyncedWorkouts() {
        // The count is a long narrowed to int. Zero shows the "none" string; any other count fills
        // the workoutCount format, so 3 pending workouts put 3 into that format.
        int pendingSaveCount = (int) workoutDatabase.getReadyPendingWorkoutCount();
        unsyncedWorkouts.setSettingText(pendingSaveCount == 0 ? getString(R.string.none) : String.format(getString(R.string.workoutCount), pendingSaveCount));
    }

    private class SpeedOverrideChangedListener implements SettingSwitchItem.OnSettingsChangedListener {

        @Override
        public void onClick(View v) {
            // Tapping the row only flips the switch; saving is left to onCheckedChanged.
            speedOverride.toggle();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            toggleSpeedOverride();
        }
    }

    private class AutoPauseChangedListener implements SettingSwitchItem.OnSettingsChangedListener {
        @Override
        public void onClick(View v) {
            autoPause.toggle();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            toggleAutoPause();
        }
    }

    private class ScreenOnChangedListener implements SettingSwitchItem.OnSettingsChangedListener {
        @Override
        public void onClick(View v) {
            screenOn.toggle();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Before the loader has produced record settings there is nothing to change, so the
            // user's flip is undone and a toast is shown.
            if (recordSettings != null) {
                toggleScreenOn();
            } else {
                unableToUseSettings(buttonView);
            }
        }
    }

    private class PoiOnChangedListener implements SettingSwitchItem.OnSettingsChangedListener {
        @Override
        public void onClick(View v) {
            poiEnabled.toggle();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (poiSettings != null) {
                togglePoi();
            } else {
                unableToUseSettings(buttonView);
            }
        }
    }

    /**
     * Shared by the screen-on and POI switches: shows a toast and flips the switch back so it
     * shows the unchanged setting.
     */
    private void unableToUseSettings(CompoundButton buttonView) {
        Toast.makeText(appContext, R.string.cannotUpdateSettings, Toast.LENGTH_SHORT).show();
        buttonView.toggle();
    }

    private class SensorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(ConnectionFragment.class, ConnectionFragment.createArgs());
        }
    }

    private class TireSizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dismisses any earlier dialog, so at most one dialog from this row is open at a time.
            if (tireDialog != null) {
                tireDialog.dismiss();
            }

            tireDialog = new TireSizeDialog();
            tireDialog.setListener(new TireSizeDialog.DialogListener() {
                @Override
                public void onResult(int index) {
                    // The index reported by the dialog is stored through TireSize, and the row
                    // text is then read back from the same source.
                    TireSize.saveTireSize(index);
                    tireSize.setSettingText(TireSize.getSelectedTireDisplayName());
                }
            });
            tireDialog.show(getFragmentManager(), "TireSizeDialog");
        }
    }

    private class weiboClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(SocialSettingsFragment.class, SocialSettingsFragment.createArgs(SocialNetwork.Weibo));
        }
    }


    private class PrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(PrivacySettingsFragment.class, PrivacySettingsFragment.createArgs());
        }
    }

    private class PushNotificationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(NotificationSettingsFragment.class, NotificationSettingsFragment.createArgs());
        }
    }

    private class UnsyncedWorkoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(PendingWorkouts.class, PendingWorkouts.createArgs());
        }
    }

    private class EmailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    private class PrivacyPolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WebViewFragment.showPrivacyPolicyIntent(getHostActivity(), false);
        }
    }

    private class TermsOfUseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WebViewFragment.showTermsOfUseIntent(getHostActivity(), false);
        }
    }

    private class ReportIssueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
        }
    }

    public void logout() {
        // The button stays disabled while the logout work runs, so repeated taps cannot start a
        // second LogoutTask; LogoutTask turns it back on when it is done.
        logoutButton.setEnabled(false);
        LogoutTask task = new LogoutTask();
        task.execute();
    }

    private class LogoutTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // The logout work runs on a worker thread through UserSettingsHelper; this fragment
            // does not navigate anywhere itself.
            userSettingsHelper.onLogout();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Turns the button back on after it was disabled by the click listener and by
            // logout().
            logoutButton.setEnabled(true);
        }
    }

    private class LogoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // We need to check if the user is recording a workout and force them to stop recording before they log out.
            if (recordTimer.isRecordingWorkout()) {
                final Toast toast = Toast.makeText(appContext, R.string.stop_workout_to_logout, Toast.LENGTH_LONG);
                toast.show();
            } else {
                v.setEnabled(false);
                logout();
            }
        }
    }

    private class BuildVersionOnCLickListener implements View.OnClickListener {
        /**
         * The tap state lives in this listener instance, which onCreateViewSafe creates again each
         * time, so the count starts over whenever the view is rebuilt.
         */
        private int clickCount;
        private long clickTime;

        public BuildVersionOnCLickListener() {
            clickCount = 0;
            clickTime = 0;
        }

        @Override
        public void onClick(View v) {
            // Counts taps that each come within 1000 ms of the previous one; a slower tap restarts
            // the count at 1, and so does the first tap, because clickTime starts at 0. Example:
            // nine taps 300 ms apart bring clickCount to 9 and open the debug screen.
            long currentTime = mmfSystemTime.currentTimeMillis();

            if ((currentTime - clickTime) < 1000) {
                clickCount++;
            } else {
                clickCount = 1;
            }
            clickTime = currentTime;

            // Only exactly 9 opens the screen, so a tenth quick tap brings the count to 10 and
            // opens nothing; the count must start over after a pause of a second or more.
            if (clickCount == 9) {
                getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
            }
        }
    }

    private void saveUserUnitsPreference(MeasurementSystem measurementSystem) {
        // Takes the user fresh from UserManager rather than the cached currentUser, sets the new
        // system on it and sends it for saving; the callback handles the result.
        User user = userManager.getCurrentUser();
        user.setDisplayMeasurementSystem(measurementSystem);

        getHostActivity().showToolbarLoadingSpinner(false);

        userManager.updateUser(user, new MyUserSaveDisplayMeasurementUnits());
    }

    private class MyUserSaveDisplayMeasurementUnits implements SaveCallback<User> {
        @Override
        public void onSaved(User entity, UaException ex) {
            // On failure the exception goes to the shared handler; on success DeviceManagerWrapper
            // is told that the measurement system changed.
            if (ex != null) {
                uaExceptionHandler.handleException(ex);
            } else {
                deviceManagerWrapper.onMeasurementSystemChanged();
            }

            // The callback can arrive after the fragment is detached, so the host activity is used
            // only while the fragment is added.
            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
        }
    }

    private class HeartRateZonesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Premium users go straight to the HR zones screen. Other users cause an upsell
            // analytics event and get a new dialog from the provider, given the same entry-point
            // string.
            if (premiumManager.isPremiumFeatureEnabled()) {
                getHostActivity().show(HrZonesSettingFragment.class, HrZonesSettingFragment.createArgs());
            } else {
                String entryPoint = "hr_zone_settings";
                analytics.trackMvpUpsellEvent("upsell_tapped", entryPoint);

                PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
                dialog.setArguments(PremiumUpgradeDialog.DialogType.HR_ZONE, entryPoint);
                dialog.show(getFragmentManager(), "PremiumUpgradeDialog");
            }
        }
    }

    private class OnDeveloperSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
        }
    }

    private void validateAndStartActivity(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category, as
        // startActivity requires for implicit intents; a null result means nothing on the device
        // can handle the intent.
        ResolveInfo resolveInfo = getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            MmfLogger.error("VoiceFeedbackFragment validateAndStartActivity Failed to start activity");
        } else {
            getContext().startActivity(intent);
        }
    }

}
