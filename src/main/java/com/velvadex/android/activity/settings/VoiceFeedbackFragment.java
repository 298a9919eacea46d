/*
 * Shows and edits the spoken-feedback settings: on/off, volume, the announcement interval and
 * which workout stats are announced. When the view is created, a background task loads
 * VoiceSettings and its nested FeedbackSettings from the DAO, and its completion builds the item
 * list. Every control's listener writes straight into those two shared in-memory objects. Nothing
 * is stored until onPauseSafe starts a second task that saves both objects and copies the on/off
 * flag into TrainingPlanSettings. The distance and duration dialogs are kept in fields so that a
 * pause can dismiss them.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AbstractItemBase;
import com.velvadex.android.activity.components.MmfItemButton;
import com.velvadex.android.activity.components.MmfItemButtonVertical;
import com.velvadex.android.activity.components.MmfItemRadioList;
import com.velvadex.android.activity.components.MmfItemSeekBar;
import com.velvadex.android.activity.components.MmfItemSettingsGroup;
import com.velvadex.android.activity.components.MmfItemToggleButton;
import com.velvadex.android.activity.components.MmfListAdapter;
import com.velvadex.android.activity.dialog.FeedbackDistanceDialog;
import com.velvadex.android.activity.dialog.FeedbackDurationDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.util.Convert;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to display the list of voice feedback settings.
 */
public class VoiceFeedbackFragment extends BaseFragment {

    /**
     * These values match the radio positions used below, with 0 for time (duration) and 1 for
     * distance.
     */
    public static final int TIME_ID = 0;
    public static final int DISTANCE_ID = 1;

    /**
     * The fragment reads no arguments, so an empty Bundle is enough.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    DurationFormat durationFormat;

    /**
     * Position 0 selects DURATION and any other position selects DISTANCE, the reverse of the
     * index computed in populateList, so the radio and the stored type stay in step. The period
     * text is refreshed so the button shows the goal that matches the new type.
     */
    protected MmfItemRadioList.OnClickListener periodTypeControl = new MmfItemRadioList.OnClickListener() {
        @Override
        public void onClick(int position) {

            if (position == 0) {
                feedbackSettings.setType(FeedbackType.DURATION);
            } else {
                feedbackSettings.setType(FeedbackType.DISTANCE);
            }

            updatePeriodText();
        }
    };

    protected MmfItemButton.OnClickListener<Void> textToSpeechControl =new MmfItemButton.OnClickListener<Void>() {
        @Override
        public boolean onClick(View view, Void data) {
            getHostActivity().show(TTSSettingFragment.class, TTSSettingFragment.createArgs());

            return true;
        }
    };

    /**
     * The dialog is picked from the currently stored type, so switching the radio first changes
     * which dialog opens; a type other than these two opens nothing.
     */
    protected MmfItemButton.OnClickListener<Void> periodControl = new MmfItemButton.OnClickListener<Void>() {
        @Override
        public boolean onClick(View v, Void data) {
            switch (feedbackSettings.getType()) {
                case DISTANCE:
                    showDistanceDialog();
                    break;
                case DURATION:
                    showDurationDialog();
                    break;
            }

            return false;
        }
    };

    private ListView listView = null;
    private MmfListAdapter listAdapter = null;		//Items for the list
    /**
     * Assigned only in populateList; updatePeriodText writes into it, so that method must not run
     * before the list is built.
     */
    private MmfItemButton<Void> sbFeedbackPeriod = null;	//Voice feedback period

    /**
     * The stored level comes from the seek bar, and the bar is built in populateList with the
     * bounds 1 and 10.
     */
    protected MmfItemSeekBar.OnValueSelectedListener volumeControl = new MyOnValueSelectedListener();

    private class MyOnValueSelectedListener implements MmfItemSeekBar.OnValueSelectedListener {
        @Override
        public void onValueSelected(int value) {
            try {
                voiceSettings.setVolumeLevel(value);
            }
            catch (Exception e) {
                // The failure is logged and swallowed, so the previous volume stays in the
                // settings object and the screen keeps working.
                MmfLogger.error("Failed to set voice feedback volume", e);
            }
        }
    }

    //Current voice feedback settings
    private VoiceSettings voiceSettings = null;
    /**
     * Both objects stay null until MyVoiceFeedbackRetriever has loaded them; every listener that
     * reads them is attached in populateList, which runs only after that load.
     */
    private FeedbackSettings feedbackSettings = null;

    public VoiceFeedbackFragment() {
    }

    @Override
    public String getAnalyticsKey() {
        return "settings_voice_feedback";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back to its host rather than
        // adding it to the container itself.
        View view = inflater.inflate(R.layout.voicefeedback, container, false);

        getHostActivity().setContentTitle(R.string.voiceFeedback);

        //Set background
        RelativeLayout lvFullscreen = (RelativeLayout) view.findViewById(R.id.lvVoiceSettingsBody);
        lvFullscreen.setBackgroundResource(R.drawable.common_background);

        //Retrieve the most current settings from the DB in the background and then build the UI
        MyVoiceFeedbackRetriever task = new MyVoiceFeedbackRetriever();
        // Loading is asynchronous, so the view is returned with an empty list and the items appear
        // when the task completes.
        task.execute();

        // The result is set to OK up front, whatever the user later changes.
        setResult(Activity.RESULT_OK);

        return view;
    }

    /**
     * Nothing is reloaded on resume; the settings are read once, when the view is created.
     */
    @Override
    public void onResumeSafe() {
    }

    /**
     * Perform the steps necessary to create the data structures for the list view.  It also creates
     * the list adapter.
     */
    private void populateList() {
        listView = (ListView)getView().findViewById(R.id.lvVoiceSettingsList);
        // If the layout has no list with this id, no items or adapter are built.
        if (listView != null) {
            List<AbstractItemBase> items = new ArrayList<AbstractItemBase>();

            //Turn voice feedback ON/OFF
            items.add(new MmfItemToggleButton(getHostActivity(), getString(R.string.voiceFeedbackEnable), getString(R.string.voiceFeedbackEnableDescription),
                    voiceSettings.getFeedbackEnabled(),voiceFeedbackControl));

            //Launch the Text To Speech settings
            items.add(new MmfItemButtonVertical(getContext(),
                    getString(R.string.textToSpeechSettings),
                    getString(R.string.textToSpeechSettingsDescription),
                    textToSpeechControl));

            //Set voice feedback volume
            items.add(new MmfItemSeekBar(getContext(), getString(R.string.volume), 1, 10, 1, voiceSettings.getVolumeLevel(), null, volumeControl));

            // DURATION maps to index 0 and every other type to index 1, matching the order of the
            // types array below. For example, a stored DISTANCE type preselects the second entry,
            // which is distance.
            int index = (feedbackSettings.getType() == FeedbackType.DURATION) ? 0 : 1;

            MmfItemSettingsGroup recordPeriod = new MmfItemSettingsGroup(getContext(), R.string.feedbackInterval);

            // This order fixes the meaning of the radio positions that periodTypeControl decodes:
            // time is at 0 and distance is at 1.
            String[] types = new String[]{getString(R.string.time), getString(R.string.distance)};
            recordPeriod.addItem(new MmfItemRadioList(getActivity(), getString(R.string.periodType), types, index, periodTypeControl));

            // The button gets no extra text here; updatePeriodText fills it in on the next line,
            // which is why that call must follow this assignment.
            sbFeedbackPeriod = new MmfItemButton<Void>(getActivity(), getString(R.string.updatePeriod), null, false, periodControl);
            updatePeriodText();
            recordPeriod.addItem(sbFeedbackPeriod);

            items.add(recordPeriod);

            //=================================================================================================================
            // Stats to be announced
            //=================================================================================================================
            MmfItemSettingsGroup voiceSettings = new MmfItemSettingsGroup(getContext(), R.string.feedbackStats);

            //Select which stats to playback via voice
            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.totalDistance),
                    feedbackSettings.getDistanceEnabled(),
                    totalDistanceControl));

            // From here to the end of the method, the name voiceSettings means the local stats
            // group, which shadows the field, so the field's values must be read earlier in the
            // method, as the on/off and volume items do.
            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.totalTime),
                    feedbackSettings.getDurationEnabled(),
                    totalTimeControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.caloriesBurned),
                    feedbackSettings.getCaloriesEnabled(),
                    caloriesBurnedControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.avgPaceSpeed),
                    feedbackSettings.getAvgPaceSpeedEnabled(),
                    avgPaceSpeedControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curPaceSpeed),
                    feedbackSettings.getCurrPaceSpeedEnabled(),
                    curPaceSpeedControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curCadence),
                    feedbackSettings.getCurrCadenceEnabled(),
                    curCadenceControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.stride_length_current),
                    feedbackSettings.getCurrStrideLengthEnabled(),
                    curStrideLengthControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.timeOfDay),
                    feedbackSettings.getTimeOfDayEnabled(),
                    timeOfDayControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.curHeartRate),
                    feedbackSettings.getCurrentHeartRateEnabled(),
                    curHeartRateControl));

            voiceSettings.addItem(new MmfItemToggleButton(getHostActivity(), getString(R.string.splits),
                    feedbackSettings.getSplitsEnabled(),
                    splitsControl));

            voiceSettings.addItem(
                    new MmfItemToggleButton(getHostActivity(), getString(R.string.recordEvents),
                            feedbackSettings.getRecordEventsEnabled(),
                            recordEventsControl));
            items.add(voiceSettings);

            // The adapter attaches the collected items to listView; the list shows nothing until
            // this line runs.
            listAdapter = new MmfListAdapter(getHostActivity(), listView, 5, items);
        }
    }

    /**
     * Writes the interval for the current type onto the period button. For DISTANCE with no stored
     * goal, the text falls back to one mile or one kilometre in meters, chosen by the
     * imperial-distance preference; this default is only displayed and is never written back. For
     * DURATION, the stored goal in seconds is formatted as it stands.
     */
    private void updatePeriodText() {
        switch (feedbackSettings.getType()) {
            case DISTANCE:
                Double meters = feedbackSettings.getGoalDistanceMeters();

                if (meters == null) {
                    if (distanceFormat.useImperialForDistance()) {
                        meters = Convert.mileToMeter(1.0);
                    } else {
                        meters = Convert.kilometerToMeter(1.0);
                    }
                }

                sbFeedbackPeriod.setExtraText(distanceFormat.formatLong(meters, false));
                break;
            case DURATION:
                sbFeedbackPeriod.setExtraText(durationFormat.format(feedbackSettings.getGoalDurationSec()));
                break;
        }
    }

    /**
     * Listener for Voice Feedback "On/Off"
     */
    private MmfItemToggleButton.OnToggleListener voiceFeedbackControl = new MmfItemToggleButton.OnToggleListener() {
        // Changes only the in-memory object; the value is saved, and copied to
        // TrainingPlanSettings, when the fragment pauses.
        @Override
        public void onToggle(View view, boolean isChecked) {
            voiceSettings.setFeedbackEnabled(isChecked);
        }
    };

    /**
     * Listener for Total Distance setting.
     */
    private MmfItemToggleButton.OnToggleListener totalDistanceControl = new MmfItemToggleButton.OnToggleListener() {
        // Each stat toggle from here on flips one flag on feedbackSettings in memory; no toggle
        // saves anything by itself.
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setDistanceEnabled(isChecked);
        }
    };

    /**
     * Listener for Total Time setting.
     */
    private MmfItemToggleButton.OnToggleListener totalTimeControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setDurationEnabled(isChecked);
        }
    };

    /**
     * Listener for Calories Burned setting.
     */
    private MmfItemToggleButton.OnToggleListener caloriesBurnedControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setCaloriesEnabled(isChecked);
        }
    };

    /**
     * Listener for Average Pace/Speed setting.
     */
    private MmfItemToggleButton.OnToggleListener avgPaceSpeedControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setAvgPaceSpeedEnabled(isChecked);
        }
    };

    /**
     * Listener for Current Pace/Speed setting.
     */
    private MmfItemToggleButton.OnToggleListener curPaceSpeedControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setCurrPaceSpeedEnabled(isChecked);
        }
    };

    /**
     * Listener for Current Cadence setting.
     */
    private MmfItemToggleButton.OnToggleListener curCadenceControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setCurrCadenceEnabled(isChecked);
        }
    };

    /**
     * Listener for Current Stride Length setting.
     */
    private MmfItemToggleButton.OnToggleListener curStrideLengthControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setCurrStrideLengthEnabled(isChecked);
        }
    };

    /**
     * Listener for Time of Day setting.
     */
    private MmfItemToggleButton.OnToggleListener timeOfDayControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setTimeOfDayEnabled(isChecked);
        }
    };

    /**
     * Listener for Current HeartRate setting.
     */
    private MmfItemToggleButton.OnToggleListener curHeartRateControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            // Heart rate is handled like every other stat: the flag is stored even though this
            // screen does not check for a sensor.
            feedbackSettings.setCurrentHeartRateEnabled(isChecked);
        }
    };

    /**
     * Listener for Splits setting.
     */
    private MmfItemToggleButton.OnToggleListener splitsControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            feedbackSettings.setSplitsEnabled(isChecked);
        }
    };

    /**
     * Listener for Record Events setting.
     */
    private MmfItemToggleButton.OnToggleListener recordEventsControl = new MmfItemToggleButton.OnToggleListener() {
        @Override
        public void onToggle(View view, boolean isChecked) {
            // Record events is the last item in the stats group and follows the same in-memory
            // rule as the other toggles.
            feedbackSettings.setRecordEventsEnabled(isChecked);
        }
    };

    /**
     * Update the voice feedback settings onPause.
     */
    private class MyVoiceFeedbackUpdater extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // The on/off flag is copied into TrainingPlanSettings before the save, so that setting
            // and the DAO row are both updated in the same task run.
            TrainingPlanSettings.getInstance(appContext).setCurrentVoiceFeedBackOn(voiceSettings.getFeedbackEnabled());
            voiceSettingsDao.save(voiceSettings);
            // feedbackSettings is saved in its own call, separate from the VoiceSettings that
            // holds it.
            voiceSettingsDao.save(feedbackSettings);
            return null;
        }
    }

    /**
     * Retrieve the voice feedback settings.
     */
    private class MyVoiceFeedbackRetriever extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // This runs as the task's work step, so the DAO reads happen away from the
            // view-building code.
            voiceSettings = voiceSettingsDao.getVoiceSettings();
            feedbackSettings = voiceSettings.getFeedbackSettings();
            // The nested settings are refreshed through the DAO before the list shows any of their
            // values.
            voiceSettingsDao.refresh(feedbackSettings);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Building the list only after the load guarantees that both settings fields are set
            // before any item or listener reads them.
            populateList();
        }
    }

    @Override
    public void onPauseSafe() {
        // The save starts on every pause and runs asynchronously, so it does not hold up the pause
        // itself.
        MyVoiceFeedbackUpdater updater = new MyVoiceFeedbackUpdater();
        updater.execute();

        // isAdded skips a dialog that is no longer attached; clearing the field lets the next tap
        // create a fresh dialog.
        if (durationDialog != null && durationDialog.isAdded()) {
            durationDialog.dismiss();
            durationDialog = null;
        }

        if (distanceDialog != null && distanceDialog.isAdded()) {
            distanceDialog.dismiss();
            distanceDialog = null;
        }
    }

    private void showAlertWindow(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.voiceFeedback));
        alert.setMessage(message);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        getHostActivity().showDialogNowOrOnResume(alert.create());
    }

    private FeedbackDistanceDialog distanceDialog;

    /**
     * The dialog opens on the stored goal, or on the same one-mile or one-kilometre default that
     * updatePeriodText shows. The chosen meters overwrite the stored goal and the button text is
     * refreshed. The dialog is kept in a field so onPauseSafe can dismiss it.
     */
    private void showDistanceDialog() {
        MmfLogger.debug("DistanceOnClickListener");

        distanceDialog = new FeedbackDistanceDialog();

        Double meters = feedbackSettings.getGoalDistanceMeters();

        if (meters == null) {
            if (distanceFormat.useImperialForDistance()) {
                meters = Convert.mileToMeter(1.0);
            } else {
                meters = Convert.kilometerToMeter(1.0);
            }
        }

        distanceDialog.setInitialDistance(meters);
        distanceDialog.setListener(new FeedbackDistanceDialog.FeedbackDistanceDialogListener() {
            @Override
            public void onResult(double distanceMeters) {
                feedbackSettings.setGoalDistanceMeters(distanceMeters);
                updatePeriodText();
            }
        });
        distanceDialog.show(getFragmentManager(), "FeedbackDistanceDialog");
    }

    private FeedbackDurationDialog durationDialog;

    /**
     * The dialog starts from the stored goal in seconds, and the whole seconds it returns replace
     * that goal before the button text is refreshed.
     */
    private void showDurationDialog() {
        MmfLogger.debug("DurationOnClickListener");

        durationDialog = new FeedbackDurationDialog();
        durationDialog.setInitialDuration(feedbackSettings.getGoalDurationSec());
        durationDialog.setListener(new FeedbackDurationDialog.FeedbackDurationDialogListener() {
            @Override
            public void onResult(int durationSeconds) {
                feedbackSettings.setGoalDurationSec(durationSeconds);
                updatePeriodText();
            }
        });
        // The tag names this dialog in the fragment manager; onPauseSafe dismisses it through the
        // field instead.
        durationDialog.show(getFragmentManager(), "FeedbackDurationDialog");
    }
}
