/*
 * Shows the interval coaching settings (warm-up, high- and low-intensity interval lengths,
 * repetition count and cool-down) and lets the user edit each one through a dialog. On every
 * resume a background task loads the coaching settings from the voice settings DAO into a
 * serializable model and then fills the UI. On every pause another task saves the model back. Taps
 * are ignored while either task runs, because the inProgress flag is set before and cleared after
 * each one. The header shows the total workout time computed from all five values.
 */
package com.velvadex.android.activity.coaching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.dialog.AbstractInputDialog;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.dialog.RepetitionsDialog;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;

import java.io.Serializable;

import javax.inject.Inject;

public class CoachingIntervalSetupFragment extends BaseFragment {

    /**
     * Bundle key under which the model is kept across configuration changes and process death.
     */
    private static final String MODEL_KEY = "coachingSetupModel";

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    DurationFormat durationFormat;

    /**
     * Wraps the settings so they can go into a Bundle through putSerializable; serializing it
     * works only if the CoachingSettings instance it holds is serializable as well.
     */
    private static class Model implements Serializable {
        private static final long serialVersionUID = 1L;
        private CoachingSettings coachingSettings;
    }
    private Model model;

    /**
     * True from a task's onPreExecute until its onPostExecute, so the click listeners open no
     * dialog while coachingSettings is being loaded or saved.
     */
    private boolean inProgress;

    // UI elements
    private TextView header;
    private SettingItem warmup;
    private SettingItem repetition;
    private SettingItem highIntensity;
    private SettingItem lowIntensity;
    private SettingItem cooldown;

    /**
     * The fragment reads no arguments, so the bundle is always empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings_Coaching_Interval";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.coachingintervalsetup, container, false);

        getHostActivity().setContentTitle(R.string.coachingIntervalSetup);

        // A restored model is still overwritten: the retriever started in onResumeSafe replaces
        // coachingSettings with the stored values.
        if (savedInstanceState != null) {
            model = (Model)savedInstanceState.getSerializable(MODEL_KEY);
        } else {
            model = new Model();
        }

        header = (TextView)view.findViewById(R.id.header);

        warmup = (SettingItem)view.findViewById(R.id.warmup);
        warmup.setOnClickListener(new MyWarmupOnClickListener());

        highIntensity = (SettingItem)view.findViewById(R.id.highIntensity);
        highIntensity.setOnClickListener(new MyOnIntervalOnClickListener());

        lowIntensity = (SettingItem)view.findViewById(R.id.lowIntensity);
        lowIntensity.setOnClickListener(new MyOffIntervalOnClickListener());

        repetition = (SettingItem)view.findViewById(R.id.repetitions);
        repetition.setOnClickListener(new MyRepetitionsOnClickListener());

        cooldown = (SettingItem)view.findViewById(R.id.cooldown);
        cooldown.setOnClickListener(new MyCooldownOnClickListener());

        return view;
    }

    @Override
    public void onResumeSafe() {
        // The setting items get their texts only in the task's onPostExecute, so until then they
        // show whatever the layout defines.
        MyCoachingSettingsRetriever task = new MyCoachingSettingsRetriever();
        task.execute();
    }

    // Save local values to the voice settings
    @Override
    public void onPauseSafe() {
        // Dialog results change only the in-memory model, so this save on pause is the single
        // point where edits are written through the DAO.
        MyCoachingSettingsUpdater task = new MyCoachingSettingsUpdater();
        task.execute();
    }

    /**
     * Reads all five values from model.coachingSettings, so it must run only after the retriever
     * has assigned them; it is called from the retriever's onPostExecute and from dialog results.
     */
    private void updatedCoachSettings() {
        String durationFormatted = durationFormat.formatShort(calculateWorkoutDuration());

        // UI elements
        header.setText(getString(R.string.coachingIntervalDuration, durationFormatted));
        warmup.setSettingText(durationFormat.formatShort(model.coachingSettings.getIntervalWarmupSec()));
        highIntensity.setSettingText(durationFormat.formatShort(model.coachingSettings.getIntervalOnSec()));
        lowIntensity.setSettingText(durationFormat.formatShort(model.coachingSettings.getIntervalOffSec()));
        cooldown.setSettingText(durationFormat.formatShort(model.coachingSettings.getIntervalCooldownSec()));
        repetition.setSettingText(model.coachingSettings.getIntervalRepetitions().toString());
    }

    /**
     * Total seconds = warm-up + (on + off) × repetitions + cool-down; the off interval counts once
     * per repetition, including the last. Example: warm-up 300, on 60, off 90, 4 repetitions,
     * cool-down 300 gives 300 + 150 × 4 + 300 = 1200.
     */
    private int calculateWorkoutDuration() {
        int answer = 0;

        int repsDuration = (model.coachingSettings.getIntervalOnSec() + model.coachingSettings.getIntervalOffSec()) * model.coachingSettings.getIntervalRepetitions();
        answer += model.coachingSettings.getIntervalWarmupSec() + repsDuration;
        answer += model.coachingSettings.getIntervalCooldownSec();

        return answer;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (model != null) {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private class MyRepetitionsOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap while a load or save task is running does nothing.
            if (!inProgress) {

                // Falls back to 0 when no repetition count is stored, so the dialog still gets a
                // number.
                int initialNumber = 0;
                if (model.coachingSettings.getIntervalRepetitions() != null) {
                    initialNumber = model.coachingSettings.getIntervalRepetitions();
                }

                MmfLogger.debug("RepetitionOnClickListener");
                RepetitionsDialog dialog = RepetitionsDialog.newInstance(initialNumber, 1);
                dialog.setDisplayMode(RepetitionsDialog.DisplayMode.REPETITIONS);
                dialog.setListener(new AbstractInputDialog.InputDialogListener<Integer>() {
                    @Override
                    public void onResult(Integer number) {
                        // Only the model and the UI change here; the value reaches storage on the
                        // next pause.
                        model.coachingSettings.setIntervalRepetitions(number);
                        updatedCoachSettings();
                    }
                });
                dialog.show(getFragmentManager(), "RepetitionDialog");
            }
        }
    }

    /**
     * Each of the four subclasses binds the shared duration dialog flow to one settings field
     * through the getter and setter.
     */
    private class MyWarmupOnClickListener extends AbstractDurationOnClickListener {
        @Override
        public Integer getModelDuration() {
            return model.coachingSettings.getIntervalWarmupSec();
        }

        @Override
        public void setModelDuration(int duration) {
            model.coachingSettings.setIntervalWarmupSec(duration);
        }
    }

    private class MyOnIntervalOnClickListener extends AbstractDurationOnClickListener {
        @Override
        public Integer getModelDuration() {
            return model.coachingSettings.getIntervalOnSec();
        }

        @Override
        public void setModelDuration(int duration) {
            model.coachingSettings.setIntervalOnSec(duration);
        }
    }

    private class MyOffIntervalOnClickListener extends AbstractDurationOnClickListener {
        @Override
        public Integer getModelDuration() {
            return model.coachingSettings.getIntervalOffSec();
        }

        @Override
        public void setModelDuration(int duration) {
            model.coachingSettings.setIntervalOffSec(duration);
        }
    }

    private class MyCooldownOnClickListener extends AbstractDurationOnClickListener {
        @Override
        public Integer getModelDuration() {
            return model.coachingSettings.getIntervalCooldownSec();
        }

        @Override
        public void setModelDuration(int duration) {
            model.coachingSettings.setIntervalCooldownSec(duration);
        }
    }

    /**
     * Template for the duration items: a subclass supplies read and write access to one field, and
     * onClick opens a DurationDialog seeded with the current value (0 when unset). The result is
     * written back through setModelDuration and the screen is redrawn.
     */
    private abstract class AbstractDurationOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!inProgress) {

                int initialDuration = 0;
                if (getModelDuration() != null) {
                    initialDuration = getModelDuration();
                }

                DurationDialog dialog = DurationDialog.newInstance(10, initialDuration, false, true);
                dialog.setListener(new DurationDialog.DurationDialogListener() {
                    @Override
                    public void onResult(int duration) {
                        // Writing the value before updatedCoachSettings makes the header total and
                        // the item text show the new duration.
                        setModelDuration(duration);
                        updatedCoachSettings();
                    }
                });
                dialog.show(getFragmentManager(), "DurationDialog");
            }
        }

        public abstract Integer getModelDuration();
        public abstract void setModelDuration(int duration);
    }

    /**
     * Runs the DAO save in onExecute; onPreExecute and onPostExecute bracket it with the
     * inProgress flag so no dialog edits the model mid-save.
     */
    private class MyCoachingSettingsUpdater extends ExecutorTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            inProgress = true;
        }

        @Override
        protected Void onExecute(Void... params) {

            voiceSettingsDao.save(model.coachingSettings);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            inProgress = false;
        }
    }

    /**
     * Loads the settings and then redraws the screen, showing the toolbar spinner and setting
     * inProgress for the whole duration of the load.
     */
    private class MyCoachingSettingsRetriever extends ExecutorTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            inProgress = true;
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        protected Void onExecute(Void... params) {

            VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();
            // The model now holds the CoachingSettings object taken from the loaded VoiceSettings,
            // and that same object is passed to the DAO's refresh.
            model.coachingSettings = voiceSettings.getCoachingSettings();
            voiceSettingsDao.refresh(model.coachingSettings);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Must run after onExecute has assigned coachingSettings, because updatedCoachSettings
            // reads every field of it.
            updatedCoachSettings();
            inProgress = false;
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }

}
