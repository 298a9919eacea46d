/*
 * Settings screen for the voice coaching cues announced during training-plan intervals, shown in a
 * long or short variant chosen by a fragment argument. Each time the fragment resumes, a
 * background task loads the voice settings and their coaching settings into a serializable model
 * and then copies the values into the switch rows. Each time it pauses, another task saves the
 * coaching settings. Each switch listener flips one flag on the shared coaching settings and
 * redraws every row. The inProgress flag makes the listeners ignore switch changes while a load or
 * save task is running.
 */
package com.velvadex.android.activity.coaching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.voice.VoiceFeedbackManager;

import java.io.Serializable;

import javax.inject.Inject;

public class CoachingTrainingPlanIntervalSetupFragment extends BaseFragment
{
    /**
     * Bundle key under which the model survives recreation in onSaveInstanceStateSafe and is read
     * back in onCreateViewSafe.
     */
    private static final String MODEL_KEY = "coachingSetupModel";
    /**
     * Argument key written by createArgs. A missing value is read as false, which gives the
     * short-interval variant.
     */
    private static final String INTERVAL_KEY = "isLongInterval";
    
    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject DurationFormat durationFormat;
    @Inject VoiceFeedbackManager voiceFeedbackManager;

    /**
     * Shared between the UI thread and the worker tasks. The tasks fill voiceSettings and
     * coachingSettings, and the listeners mutate coachingSettings in place.
     */
    private Model  model;
    
    private SettingItem frequency;
    
    private SettingSwitchItem halfWay;
    private SettingSwitchItem remainingDuration;
    private SettingSwitchItem splitPace;
    private SettingSwitchItem heartRate;
    private SettingSwitchItem totalDuration;
    private SettingSwitchItem totalDistance;
    private SettingSwitchItem intervalDistance;
    
    /**
     * Set while a load or save task runs. It stops the switch listeners from treating programmatic
     * setChecked calls as user edits, and it also drops user toggles made during that time.
     */
    private boolean inProgress;
    
    // Used to create arguments for this fragment
    public static Bundle createArgs(boolean isLongInterval)
    {
        Bundle arguments = new Bundle();
        arguments.putBoolean(INTERVAL_KEY, isLongInterval);
        return arguments;
    }
    
    @Override
    public String getAnalyticsKey()
    {
        return "TrainingPlanTest";
    }
    
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.coachingtrainingplanintervalsetup, container, false);
        
        // With no argument the default false selects short intervals, which hides the frequency,
        // total duration, total distance and interval distance rows.
        boolean isLongInterval = getArguments().getBoolean(INTERVAL_KEY, false);
        
        getHostActivity().setContentTitle(isLongInterval ? R.string.longIntervals :  R.string.shortIntervals);
        
        // load model
        if (savedInstanceState != null)
        {
            // A restored model already holds the settings, but onResumeSafe still reloads them, so
            // the restored values are replaced once that load finishes.
            model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
        }
        else
        {
            // The new model has null settings until the retriever task completes. The frequency
            // listener returns early while the settings are null.
            model = new Model();
        }
        
        // create frequency item
        frequency = (SettingItem) v.findViewById(R.id.frequency);
        frequency.setOnClickListener(new MyFrequencyOnClickListener());
        // Only the long-interval variant shows the frequency row. The same isLongInterval test
        // decides the three distance and duration rows below.
        frequency.setVisibility(isLongInterval ? View.VISIBLE : View.GONE);
        
        // create half way mark item
        halfWay = (SettingSwitchItem) v.findViewById(R.id.halfWayMark);
        halfWay.setOnCheckedChangeListener(new EnableHalfWayMarkSwitchListener());
        
        // create remaining duration item
        remainingDuration = (SettingSwitchItem) v.findViewById(R.id.remainingDuration);
        remainingDuration.setOnCheckedChangeListener(new EnableRemainingDurationSwitchListener());
        
        // create split pace item
        splitPace = (SettingSwitchItem) v.findViewById(R.id.splitPace);
        splitPace.setOnCheckedChangeListener(new EnableSplitPaceSwitchListener());
        
        // create heart rate item
        heartRate = (SettingSwitchItem) v.findViewById(R.id.heartRate);
        heartRate.setOnCheckedChangeListener(new EnableHeartRateSwitchListener());
        
        // create total duration remaining item
        totalDuration = (SettingSwitchItem) v.findViewById(R.id.totalDuration);
        totalDuration.setOnCheckedChangeListener(new EnableTotalDurationSwitchListener());
        totalDuration.setVisibility(isLongInterval ? View.VISIBLE : View.GONE);
        
        // create total distance remaining item
        totalDistance = (SettingSwitchItem) v.findViewById(R.id.totalDistance);
        totalDistance.setOnCheckedChangeListener(new EnableTotalDistanceSwitchListener());
        totalDistance.setVisibility(isLongInterval ? View.VISIBLE : View.GONE);
        
        // create interval distance remaining item
        intervalDistance = (SettingSwitchItem) v.findViewById(R.id.intervalDistance);
        intervalDistance.setOnCheckedChangeListener(new EnableIntervalDistanceSwitchListener());
        intervalDistance.setVisibility(isLongInterval ? View.VISIBLE : View.GONE);
        
        // add sample on click
        View sampleView = v.findViewById(R.id.sample);
        // Plays a sample using whatever voice and coaching settings the model holds at the moment
        // of the tap.
        sampleView.setOnClickListener(new MySampleOnClickListener());
        
        return v;
    }
    
    /**
     * Called when fragment is resumed
     */
    @Override
    public void onResumeSafe()
    {
        // Settings are reloaded on every resume, not only on first creation, so changes made
        // elsewhere are picked up.
        MyCoachingSettingsRetriever coachingSettingsRetriever = new MyCoachingSettingsRetriever();
        coachingSettingsRetriever.execute();
    }
    
    /**
     * Called when fragment is paused
     */
    @Override
    public void onPauseSafe()
    {
        // Saves on every pause, which persists toggles and a chosen frequency before the fragment
        // leaves the screen.
        MyCoachingSettingsUpdater coachingSettingsUpdater = new MyCoachingSettingsUpdater();
        coachingSettingsUpdater.execute();
    }
    
    /**
     * Copies the model into every row. It is called after loading and after each edit, so the rows
     * always mirror coachingSettings. When the settings are null, every switch shows unchecked.
     */
    private void updatedCoachSettings()
    {
        // The frequency text is left unchanged when no frequency is stored, so the row keeps the
        // layout's default text.
        if (model.coachingSettings != null && model.coachingSettings.getGoalTrainingPlanFrequencySec() != null)
        {
            frequency.setSettingText(durationFormat.formatShort(model.coachingSettings.getGoalTrainingPlanFrequencySec()));
        }
        
        // enable half way
        halfWay.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableHalfwayMark());
        
        // enable remainingDuration
        remainingDuration.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableRemainingDuration());
        
        // enable splitPace
        splitPace.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableSplitPace());
        
        // enable heartRate
        heartRate.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableHeartRate());
        
        // enable totalDuration
        totalDuration.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableTotalDuration());
        
        // enable totalDistance
        totalDistance.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableTotalDistance());
        
        // enable intervalDistance
        intervalDistance.setChecked(model.coachingSettings != null && model.coachingSettings.isGoalTrainingPlanEnableIntervalDistance());
    }
    
    /**
     * The seven switch listeners share one pattern, and only the flag each one reads and flips
     * differs.
     */
    private class EnableHalfWayMarkSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            // During load, updatedCoachSettings calls setChecked before inProgress is cleared, so
            // the resulting callbacks stop here and do not change the settings.
            if (!inProgress)
            {
                // Acts only when the switch disagrees with the stored flag. For example, if the
                // flag is false and the user checks the switch, true != false, so the flag becomes
                // true. The redraw that follows calls setChecked(true) again, which now matches,
                // so there is no second flip.
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableHalfwayMark())
                {
                    coachingSettings.setGoalTrainingPlanEnableHalfwayMark(!coachingSettings.isGoalTrainingPlanEnableHalfwayMark());
                    // Redraws all rows so the switches and the frequency text stay consistent with
                    // the model after the change.
                    updatedCoachSettings();
                }
            }
        }
    }
    
    private class EnableRemainingDurationSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableRemainingDuration())
                {
                	coachingSettings.setGoalTrainingPlanEnableRemainingDuration(!coachingSettings.isGoalTrainingPlanEnableRemainingDuration());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    private class EnableSplitPaceSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableSplitPace())
                {
                	coachingSettings.setGoalTrainingPlanEnableSplitPace(!coachingSettings.isGoalTrainingPlanEnableSplitPace());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    private class EnableHeartRateSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableHeartRate())
                {
                	coachingSettings.setGoalTrainingPlanEnableHeartRate(!coachingSettings.isGoalTrainingPlanEnableHeartRate());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    private class EnableTotalDurationSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableTotalDuration())
                {
                	coachingSettings.setGoalTrainingPlanEnableTotalDuration(!coachingSettings.isGoalTrainingPlanEnableTotalDuration());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    private class EnableTotalDistanceSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableTotalDistance())
                {
                	coachingSettings.setGoalTrainingPlanEnableTotalDistance(!coachingSettings.isGoalTrainingPlanEnableTotalDistance());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    /**
     * Only the long-interval variant shows this row, but its listener is attached in both
     * variants.
     */
    private class EnableIntervalDistanceSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            CoachingSettings coachingSettings = model.coachingSettings;
            
            if (!inProgress)
            {
                if (isChecked != coachingSettings.isGoalTrainingPlanEnableIntervalDistance())
                {
                	coachingSettings.setGoalTrainingPlanEnableIntervalDistance(!coachingSettings.isGoalTrainingPlanEnableIntervalDistance());
                    updatedCoachSettings();
                }
            }
        }
    }
    
    /**
     * Frequency options menu on click listener
     */
    private class MyFrequencyOnClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            // A null frequency opens the dialog at 0 seconds. Taps made before
            // model.coachingSettings is loaded are ignored.
            if (model.coachingSettings == null)
            {
                return;
            }
            // An unboxed Integer, so the null case is handled before unboxing.
            int initialSeconds = model.coachingSettings.getGoalTrainingPlanFrequencySec() != null ? model.coachingSettings.getGoalTrainingPlanFrequencySec() : 0;
            
            // The dialog opens at the current frequency in seconds. The other two arguments are
            // passed to DurationDialog unchanged.
            DurationDialog durationDialog = DurationDialog.newInstance(60, initialSeconds, true);
            durationDialog.setListener(new DurationDialog.DurationDialogListener()
            {
                @Override
                public void onResult(int seconds)
                {
                	// The picked value goes straight into the in-memory settings, and the
                	// pause-time updater persists it.
                	model.coachingSettings.setGoalTrainingPlanFrequencySec(seconds);
                    updatedCoachSettings();
                }
            });
            
            // Uses the fragment's own FragmentManager with the tag "DurationDialog".
            durationDialog.show(getFragmentManager(), "DurationDialog");
        }
    }
    
    /**
     * Sets inProgress around the save so switch changes are ignored while the settings object is
     * being written.
     */
    private class MyCoachingSettingsUpdater extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            inProgress = true;
        }
        
        @Override
        protected Void onExecute(Void... params)
        {
        	// Runs off the UI thread and saves only the coaching settings part of the model.
        	voiceSettingsDao.save(model.coachingSettings);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result)
        {
            inProgress = false;
        }
    }

    /**
     * Loads the settings off the UI thread and applies them to the views in onPostExecute, on the
     * UI thread.
     */
    private class MyCoachingSettingsRetriever extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            // Set before the background work starts, so toggles are ignored for the whole load.
            inProgress = true;
            getHostActivity().showToolbarLoadingSpinner(true);
        }
        
        @Override
        protected Void onExecute(Void... params)
        {
        	// The voice settings are kept alongside their coaching settings because the sample
        	// playback needs both.
        	model.voiceSettings = voiceSettingsDao.getVoiceSettings();
            model.coachingSettings = model.voiceSettings.getCoachingSettings();
            // refresh is called on the coaching settings object after it is read from the voice
            // settings and before the UI is updated.
            voiceSettingsDao.refresh(model.coachingSettings);
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result)
        {
            // The rows are redrawn while inProgress is still true, so the listeners ignore these
            // setChecked calls. Clearing the flag afterwards re-enables user edits.
            updatedCoachSettings();
            inProgress = false;
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }
    
    /**
     * Sample on click listener
     */
    private class MySampleOnClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            // The second argument is always null here. Both settings are null if the load has not
            // finished.
            voiceFeedbackManager.playSample(model.voiceSettings, null, model.coachingSettings);
        }
    }
    
    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // The model is null only if onCreateViewSafe never ran, in which case nothing is stored.
        if (model != null)
        {
            outState.putSerializable(MODEL_KEY, model);
        }
    }
    
    /**
     * Serializable so it can be stored in the saved instance state
     */
    private static class Model implements Serializable
    {
        /**
         * Fixed so a model stored in a saved-state bundle can be read back by the same class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Loaded together with coachingSettings in the retriever, and read only by the sample
         * playback.
         */
        private VoiceSettings voiceSettings;
        private CoachingSettings coachingSettings;
    }
}
