/*
 * Builds the rows of the workout settings screen and keeps them in step with stored voice settings
 * and record settings. A caller is expected to call setView, then the two container setters, which
 * inflate the setting items, then register, which starts background loads whose callbacks write
 * values into those items. Two fields, voiceSettings and recordSettings, are filled by the load
 * tasks and then read by the click listeners and update methods. Each task field doubles as a
 * guard against starting a second copy and is cleared when its task ends. Taps either open a
 * HostActivity fragment with a request code, show a dialog, toggle a stored flag or show a premium
 * upsell.
 */
package com.velvadex.android.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.coaching.CoachingSetupFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;
import com.velvadex.android.activity.settings.VoiceFeedbackFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.voice.BaiduTextToSpeechManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Contains logic for managing settings displayed on the Record Settings screen as well as in-workout
 * and handles interaction with the views themselves.
 */
public class WorkoutSettingsController extends BaseController {

    /**
     * Every click listener casts this Context to HostActivity, so the injected activity must be
     * one or the cast throws.
     */
    @ForActivity
    @Inject
    Context context;

    @Inject
    VoiceSettingsDao voiceSettingsDao;
    @Inject
    WorkoutSettingsHelper workoutSettingsHelper;
    @Inject
    PremiumManager premiumManager;
    @Inject
    RecordSettingsDao recordSettingsDao;
    @Inject
    EventBus eventBus;
    /**
     * Each upsell tap asks this provider for a dialog instead of holding one instance.
     */
    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;
    @Inject
    RecordTimer recordTimer;
    @Inject
    RecordSettingsStorage recordSettingsStorage;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    BaiduTextToSpeechManager textToSpeechManager;
    
    /**
     * Non-null only while a voice settings load is pending; register and onCoachingActivityResult
     * check it so loads never overlap.
     */
    private MyVoiceSettingsTask voiceSettingsTask;
    /**
     * Null until the first voice load finishes; the coaching row stays hidden until then, which
     * keeps its click listener from reading this field before it is set.
     */
    private VoiceSettings voiceSettings;

    /**
     * Used only as the parent when inflating setting items, so it must be set before either
     * container setter runs.
     */
    private View view;
    private SettingListItem voiceFeedbackSetting;
    private SettingListItem delayStartTimerSetting;
    private SettingListItem coachingSetting;
    private SettingListItem configureStatsSetting;

    private SettingImageItem keepScreenOnSetting;

    private SettingImageItem autoPauseSetting;

    private LinearLayout iconSettingsContainer;
    private LinearLayout listSettingsContainer;

    /**
     * Null until the record settings fetch completes; keep-screen-on clicks change this object and
     * the update task saves it.
     */
    private RecordSettings recordSettings;
    /**
     * Request codes passed to HostActivity.show so results from the coaching, voice and delay
     * screens can be told apart.
     */
    private static final int REQUEST_COACHING = 4;
    private static final int REQUEST_VOICE_FEEDBACK = 5;
    private static final int REQUEST_START_DELAY = 6;

    private MyFetchRecordSettingTask fetchRecordSettingTask;
    /**
     * Non-null while a save is pending; cleared in the task's onPostExecute.
     */
    private MyRecordSettingsUpdateTask recordSettingsUpdateTask;

    /**
     * Starts each load only if none is pending. The task callbacks touch keepScreenOnSetting and
     * the list rows, so both containers must be populated before this is called.
     */
    @Override
    public WorkoutSettingsController register() {
        if (voiceSettingsTask == null) {
            voiceSettingsTask = new MyVoiceSettingsTask();
            voiceSettingsTask.execute();
        }
        if (fetchRecordSettingTask == null) {
            fetchRecordSettingTask = new MyFetchRecordSettingTask();
            fetchRecordSettingTask.execute();
        }
        return this;
    }

    /**
     * Cancels pending loads and drops their references so a later register starts new ones; a
     * pending save is left to finish.
     */
    @Override
    public WorkoutSettingsController unregister() {
        if (voiceSettingsTask != null) {
            voiceSettingsTask.cancel();
            voiceSettingsTask = null;
        }
        if (fetchRecordSettingTask != null) {
            fetchRecordSettingTask.cancel();
            fetchRecordSettingTask = null;
        }
        return this;
    }

    public WorkoutSettingsController setView(View view) {
        this.view = view;

        return this;
    }

    /**
     * Removes and rebuilds both icon items on every call, replacing the old item objects.
     */
    public WorkoutSettingsController setIconSettingsContainer(LinearLayout linearLayout) {
        this.iconSettingsContainer = linearLayout;
        populateIconSettings();

        return this;
    }

    /**
     * Removes and rebuilds all list rows on every call, so their values fall back to the
     * placeholders until the next load finishes.
     */
    public WorkoutSettingsController setListSettingsContainer(LinearLayout linearLayout) {
        this.listSettingsContainer = linearLayout;
        populateListSettings();

        return this;
    }

    /**
     * Coaching settings live inside the voice settings, so returning from the coaching screen
     * reloads voice settings to refresh the coaching and voice rows.
     */
    public void onCoachingActivityResult() {
        if (voiceSettingsTask == null) {
            voiceSettingsTask = new MyVoiceSettingsTask();
            voiceSettingsTask.execute();
        }
    }

    /**
     * Reloads record settings after the delay screen returns so the delay row shows the newly
     * saved value.
     */
    public void onRequestDelayActivityResult() {
        if (fetchRecordSettingTask == null) {
            fetchRecordSettingTask = new MyFetchRecordSettingTask();
            fetchRecordSettingTask.execute();
        }
    }


    /**
     * Loads record settings into the shared field, then refreshes the delay label and both icon
     * items; keep-screen-on is not clickable while the load runs.
     */
    private class MyFetchRecordSettingTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Blocks keep-screen-on clicks until recordSettings exists, since its listener writes
            // into that object.
            keepScreenOnSetting.setEnabled(false);

        }

        @Override
        protected Void onExecute(Void... voids) {
            recordSettings = recordSettingsDao.getRecordSettings();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            keepScreenOnSetting.setEnabled(true);
            // Both update calls read recordSettings, so they run only after onExecute has stored
            // it.
            updateDelayTimerSetting();
            updateButtons();
        }

        @Override
        protected void onFinally() {
            // Clearing the guard lets the next register or delay result start a new fetch.
            fetchRecordSettingTask = null;
        }
    }

    /**
     * Loads voice settings, with their coaching settings refreshed, and then shows the coaching
     * row and the voice feedback value.
     */
    private class MyVoiceSettingsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... voids) {
            voiceSettings = voiceSettingsDao.getVoiceSettings();

            // CoachingSettings are part of the VoiceSettings, force a refresh so they are loaded
            voiceSettingsDao.refresh(voiceSettings.getCoachingSettings());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The coaching row was created hidden, and it is shown only after voiceSettings
            // exists.
            coachingSetting.setValue(workoutSettingsHelper.getCoachingSettingText(voiceSettings));
            coachingSetting.setVisibility(true);
            updateVoiceFeedbackSetting();
        }

        @Override
        protected void onFinally() {
            voiceSettingsTask = null;
        }
    }

    private class MyOnCoachingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Passes the current coaching flag so the setup screen opens in the stored state; the
            // result comes back tagged REQUEST_COACHING.
            Bundle args = CoachingSetupFragment.createArgs(voiceSettings.getCoachingEnabled());
            ((HostActivity) context).show(CoachingSetupFragment.class, args,
                    ((HostActivity) context).getContentFragment(), REQUEST_COACHING);
        }
    }

    /**
     * Has three outcomes: a toast if speech is playing, the voice feedback screen if the locale is
     * Chinese or English, and otherwise a dialog that offers the system locale settings.
     */
    private class MyOnVoiceFeedbackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Check voice status

            if (!textToSpeechManager.isSpeaking()) {
                // If current language is Chinese or English show Voice setting page directly
                if (Utils.isZH(context) || Utils.isEn(context)) {
                    ((HostActivity) context).show(VoiceFeedbackFragment.class, VoiceFeedbackFragment.createArgs(),
                            ((HostActivity) context).getContentFragment(), REQUEST_VOICE_FEEDBACK);
                } else {
                    // If language is not Chinese or English, remind user to switch to English or Chinese.
                    AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MmfDialog_noTitle))
                            .setMessage(context.getString(R.string.tts_needs_Language))
                            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setNeutralButton(R.string.settings, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent installIntent = new Intent();
                                    // This action string opens the system language settings
                                    // screen.
                                    installIntent.setAction("android.settings.LOCALE_SETTINGS");
                                    validateAndStartActivity(installIntent);
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();

                }

            } else {
                // Refuses to open the settings while text to speech is playing and asks the user
                // to try later.
                Toast.makeText(context, R.string.voice_speeking_later_set, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks that some activity can handle the intent before starting it, so a missing settings
     * screen produces a log entry instead of the ActivityNotFoundException that startActivity
     * throws.
     */
    private void validateAndStartActivity(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            MmfLogger.error("VoiceFeedbackFragment validateAndStartActivity Failed to start activity");
            return;
        }
        context.startActivity(intent);
    }

    private class MyOnDelayStartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(DelayTimerSettingFragment.class, DelayTimerSettingFragment.createArgs(),
                    ((HostActivity) context).getContentFragment(), REQUEST_START_DELAY);
        }
    }

    /**
     * Shows an explanatory dialog and logs a tap event; no setting changes here.
     */
    private class MyOnConfigureStatsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.configureStats);
            builder.setMessage(R.string.configureStatsDialogMessage);
            builder.setNeutralButton(R.string.gotIt, new MyOnGotItClickListener());
            builder.show();
            analyticsManager.trackGenericEvent("tap_configure_stats");
        }

        private class MyOnGotItClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The two flags come from different places: screen-on from the loaded recordSettings, auto
     * pause from recordSettingsStorage. This needs recordSettings to be loaded.
     */
    private void updateButtons() {
        keepScreenOnSetting.setSelected(recordSettings.isScreenOn());
        autoPauseSetting.setSelected(recordSettingsStorage.isUseAutoPause());
    }

    /**
     * Auto pause reads and writes recordSettingsStorage directly, so unlike keep-screen-on it does
     * not wait for the fetch; both items show their selected state only after updateButtons runs.
     */
    private void populateIconSettings() {
        iconSettingsContainer.removeAllViews();
        keepScreenOnSetting = new SettingImageItem(view, context)
                .setEnabled(false)
                .setIcon(R.drawable.keep_screen_on_icon)
                .setSelectedIcon(R.drawable.keep_screen_on_on)
                .setTitle(R.string.keepScreenOn)
                .setClickListener(new MyKeepScreenOnClickListener());
        autoPauseSetting = new SettingImageItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.pause_icon)
                .setSelectedIcon(R.drawable.auto_pause_on)
                .setTitle(R.string.autoPause)
                .setClickListener(new MyAutoPauseClickListener());
        iconSettingsContainer.addView(keepScreenOnSetting.getView());
        iconSettingsContainer.addView(autoPauseSetting.getView());
    }
    /**
     * Each row calls setEnabled before setClickListener, because setClickListener reads that flag.
     * If premium is off, the coaching row gets the coaching upsell listener instead of its own.
     * The values given here are placeholders until the loads finish.
     */
    private void populateListSettings() {
        listSettingsContainer.removeAllViews();
        coachingSetting = new SettingListItem(view, context)
                .setEnabled(premiumManager.isPremiumFeatureEnabled())
                .setIcon(R.drawable.ic_megaphone)
                .setTitle(R.string.coachingSetup)
                .setValue(context.getString(R.string.off))
                .setClickListener(new MyOnCoachingClickListener())
                .setVisibility(false);
        voiceFeedbackSetting = new SettingListItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.ic_volume_up_black_24_px)
                .setTitle(R.string.voiceFeedback)
                .setValue(context.getString(R.string.on))
                .setClickListener(new MyOnVoiceFeedbackClickListener());
        delayStartTimerSetting = new SettingListItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.ic_timer_black_24_px)
                .setTitle(R.string.delayStart)
                .setValue(context.getString(R.string.thirtySeconds))
                .setClickListener(new MyOnDelayStartClickListener());
        configureStatsSetting = new SettingListItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.edit_stats)
                .setTitle(R.string.configureStats)
                .setClickListener(new MyOnConfigureStatsClickListener());

        listSettingsContainer.addView(coachingSetting.getView());
        listSettingsContainer.addView(voiceFeedbackSetting.getView());
        // The delay row is created in every case, so updateDelayTimerSetting can write to it, but
        // it is shown only when no workout is being recorded.
        if (!recordTimer.isRecordingWorkout()) {
            listSettingsContainer.addView(delayStartTimerSetting.getView());
        }
        listSettingsContainer.addView(configureStatsSetting.getView());
    }

    /**
     * Shows upper-cased on or off; the placeholder set in populateListSettings is not upper-cased.
     */
    private void updateVoiceFeedbackSetting() {
        voiceFeedbackSetting.setValue(voiceSettings.getFeedbackEnabled() ? context.getString(R.string.on).toUpperCase()
                : context.getString(R.string.off).toUpperCase() );
    }
    
    private void updateDelayTimerSetting() {
        // Converts the stored delay in milliseconds to display text through the helper.
        delayStartTimerSetting.setValue(workoutSettingsHelper.getDelayStartFriendly(recordSettings.getDelayStartMs()));
    }

    private class MyKeepScreenOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Uses the item's own isSelected as the current state and flips it.
            boolean newSelectState = !keepScreenOnSetting.isSelected;
            keepScreenOnSetting.setSelected(newSelectState);
            recordSettings.setScreenOn(newSelectState);
            // Only one save task runs at a time; a click while a save is pending changes
            // recordSettings but starts no second task.
            if (recordSettingsUpdateTask == null) {
                recordSettingsUpdateTask = new MyRecordSettingsUpdateTask();
                recordSettingsUpdateTask.execute();
            }
        }
    }

    /**
     * Logs the upsell tap, then shows the premium dialog in live tracking mode under a fixed
     * fragment tag.
     */
    private class LiveTrackingUpsellClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String upsellPoint = "live_tracking";
            analyticsManager.trackMvpUpsellEvent("upsell_tapped", upsellPoint);
            PremiumUpgradeDialog fragment = premiumUpgradeDialogProvider.get();
            fragment.setArguments(PremiumUpgradeDialog.DialogType.LIVE_TRACK, upsellPoint);
            fragment.show(((HostActivity) context).getSupportFragmentManager(), "PremiumUpgradeDialog");
        }
    }

    /**
     * Used by SettingListItem.setClickListener for any row whose enabled flag is false, so every
     * such row shows the coaching upsell.
     */
    private class CoachingUpsellClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String upsellPoint = "coaching";
            analyticsManager.trackMvpUpsellEvent("upsell_tapped", upsellPoint);
            PremiumUpgradeDialog fragment = premiumUpgradeDialogProvider.get();
            fragment.setArguments(PremiumUpgradeDialog.DialogType.COACHING, upsellPoint);
            fragment.show(((HostActivity) context).getSupportFragmentManager(), "PremiumUpgradeDialog");
        }
    }

    private class MyAutoPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Saves straight to recordSettingsStorage, with no background task or recordSettings
            // involved.
            boolean newSelectState = !autoPauseSetting.isSelected;
            autoPauseSetting.setSelected(newSelectState);
            recordSettingsStorage.setUseAutoPause(newSelectState);
        }
    }

    /**
     * Wraps one inflated list row: an icon, a title, an optional value and an enabled flag that
     * decides which click listener the row receives.
     */
    private class SettingListItem {
        private View view;
        private TextView settingTitle;
        private TextView settingValue;
        private ImageView icon;
        private ImageView mvpIcon;
        private boolean isEnabled;

        public SettingListItem(View rootView, Context context) {
            // Inflates with the root view as parent only for layout params, without attaching; the
            // caller adds the row to a container.
            view = LayoutInflater.from(context).inflate(R.layout.record_setting_list_item, (ViewGroup) rootView, false);
            icon = (ImageView) view.findViewById(R.id.setting_icon);
            settingTitle = (TextView) view.findViewById(R.id.setting_title);
            settingValue = (TextView) view.findViewById(R.id.setting_value);
            mvpIcon = (ImageView) view.findViewById(R.id.mvp_icon);
            // The value starts hidden and is shown only after setValue gets a non-empty string.
            settingValue.setVisibility(View.GONE);
        }

        public View getView() {
            return view;
        }

        public SettingListItem setIcon(int icon) {
            this.icon.setBackgroundResource(icon);
            return this;
        }

        public SettingListItem setValue(String value) {
            settingValue.setText(value);
            // Null or empty text hides the value so the row shows only its title; configure stats
            // never sets a value.
            settingValue.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            return this;
        }

        public SettingListItem setTitle(int title) {
            settingTitle.setText(title);
            return this;
        }

        public SettingListItem setClickListener(View.OnClickListener clickListener) {
            // isEnabled defaults to false, so calling this before setEnabled(true) attaches the
            // coaching upsell instead of the given listener.
            if (isEnabled) {
                view.setOnClickListener(clickListener);
            } else {
                view.setOnClickListener(new CoachingUpsellClickListener());
            }
            return this;
        }

        public SettingListItem setEnabled(boolean enabled) {
            // Records the flag that setClickListener reads later; changing it afterwards does not
            // replace a listener that is already attached.
            this.isEnabled = enabled;
            if (enabled) {
                mvpIcon.setVisibility(View.GONE);
            } else {
                mvpIcon.setVisibility(View.GONE);
            }

            return this;
        }

        public SettingListItem setVisibility(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }

    /**
     * Saves the shared recordSettings object; clearing the guard in onPostExecute lets the next
     * keep-screen-on click start another save.
     */
    private class MyRecordSettingsUpdateTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... voids) {
            recordSettingsDao.save(recordSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            recordSettingsUpdateTask = null;
        }
    }

    /**
     * Wraps one toggle tile whose icon and title colour switch between a normal and a selected
     * look; the tile's selected state lives in isSelected.
     */
    private class SettingImageItem {
        private Context context;
        private View view;
        private TextView settingTitle;
        private ImageView icon;

        private ImageView mvpIcon;

        /**
         * Remains 0 until setSelectedIcon runs; setSelected(true) before that would pass 0 to
         * setBackgroundResource, which removes the background.
         */
        private int selectIconRes;
        private int iconRes;
        /**
         * The outer click listeners read this field directly to decide the next state, so it must
         * match what the tile shows.
         */
        private boolean isSelected = false;

        private boolean showPremiumUpsell = false;

        public SettingImageItem(View rootView, Context context) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(R.layout.record_setting_icon_item, (ViewGroup) rootView, false);
            icon = (ImageView) view.findViewById(R.id.icon);
            settingTitle =(TextView) view.findViewById(R.id.icon_text);
            mvpIcon = (ImageView)  view.findViewById(R.id.mvp_icon);
        }

        public View getView() {
           return view;
        }

        /**
         * Selected uses the blue title colour with selectIconRes; unselected uses the sub-text
         * colour with iconRes.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
            if (isSelected) {
                settingTitle.setTextColor(ContextCompat.getColor(context, R.color.actionBlue));
                icon.setBackgroundResource(selectIconRes);
            } else {
                settingTitle.setTextColor(ContextCompat.getColor(context, R.color.workoutSettingSubText));
                icon.setBackgroundResource(iconRes);
            }
        }

        public SettingImageItem setEnabled(boolean enabled) {
            // Changes only whether the view is clickable; the listener stays attached.
            view.setClickable(enabled);
            return this;
        }

        public SettingImageItem setShowPremiumUpsell(boolean showPremiumUpsell) {
            this.showPremiumUpsell = showPremiumUpsell;
            if (showPremiumUpsell) {
                mvpIcon.setVisibility(View.GONE);
            } else {
                mvpIcon.setVisibility(View.GONE);
            }
            return  this;
        }

        public SettingImageItem setIcon(int icon) {
            // Stored so setSelected(false) can restore it later, and applied right away.
            this.iconRes = icon;
            this.icon.setBackgroundResource(icon);
            return this;
        }

        public SettingImageItem setSelectedIcon(int icon) {
            this.selectIconRes = icon;
            return this;
        }

        public SettingImageItem setTitle(int title) {
            settingTitle.setText(title);
            return this;
        }

        public SettingImageItem setLiveTrackingClickListener(View.OnClickListener clickListener) {
            if (showPremiumUpsell) {
                view.setOnClickListener(new LiveTrackingUpsellClickListener());
            } else {
                view.setOnClickListener(clickListener);
            }
            return this;
        }

        public SettingImageItem setClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
            return this;
        }
    }
}
