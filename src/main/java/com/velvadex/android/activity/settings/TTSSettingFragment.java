/*
 * Lets the user set the text-to-speech voice type, read speed, tone and quality. onCreateViewSafe
 * starts MyVoiceFeedbackRetriever, which loads VoiceSettings off the main thread into
 * voiceSettings and then builds the list in populateList. The list's listeners only change that
 * in-memory object. onPauseSafe writes it back through MyVoiceFeedbackUpdater, which also copies
 * its feedback-enabled flag into TrainingPlanSettings. Nothing is shown or saved before the load
 * finishes.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AbstractItemBase;
import com.velvadex.android.activity.components.MmfItemRadioList;
import com.velvadex.android.activity.components.MmfItemSeekBar;
import com.velvadex.android.activity.components.MmfItemSettingsGroup;
import com.velvadex.android.activity.components.MmfListAdapter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.voice.BaiduTextToSpeechManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TTSSettingFragment extends BaseFragment {

    private ListView listView;
    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject BaiduTextToSpeechManager textToSpeechManager;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Setting TTS";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tts_setting, container, false);
        getHostActivity().setContentTitle(R.string.voice_setting);
        listView = (ListView)view.findViewById(R.id.lvVoiceSettingsList);

        // The list stays empty until this task finishes. It starts on every view creation, so
        // coming back to the screen reloads the settings from the DAO.
        MyVoiceFeedbackRetriever task = new MyVoiceFeedbackRetriever();
        task.execute();
        return view;
    }

    /**
     * Nothing is refreshed on resume; the list is built only when the load started in
     * onCreateViewSafe completes.
     */
    @Override
    public void onResumeSafe() {
    }

    /**
     * Builds two groups from voiceSettings, which must already be loaded; it is called only from
     * MyVoiceFeedbackRetriever.onPostExecute. Each control starts at the stored value and writes
     * changes back through its listener field.
     */
    private void populateList() {
        List<AbstractItemBase> items = new ArrayList<AbstractItemBase>();

        // **** General Setting **** //
        MmfItemSettingsGroup generalSetting = new MmfItemSettingsGroup(getContext(), R.string.tts_general_settings);

        // The radio list reports the index of the chosen entry. The stored voice type is therefore
        // 0 for the first label and 1 for the second, and reordering these strings changes what
        // the stored values mean.
        final String [] VOICE_TYPE_OPTIONS = {BaseApplication.res.getString(R.string.male_voice),
                BaseApplication.res.getString(R.string.female_voice)};
        MmfItemRadioList voiceTypeOption = new MmfItemRadioList(getActivity(),
                    getString(R.string.speaker),
                    VOICE_TYPE_OPTIONS,
                    voiceSettings.getVoiceType(),
                    voiceTypeControl);
        generalSetting.addItem(voiceTypeOption);

        // A range of 0 to 9 in steps of 1 gives ten levels, and the stored read-speed level sets
        // the start position; the tone bar below uses the same range.
        MmfItemSeekBar readSpeed = new MmfItemSeekBar(getContext(),
                    getString(R.string.read_speed),
                    0,
                    9,
                    1, // increment by 1
                    voiceSettings.getReadSpeedLevel(),
                    null,
                    readSpeedControl);
        generalSetting.addItem(readSpeed);

        MmfItemSeekBar toneValue = new MmfItemSeekBar(getContext(),
                    getString(R.string.tone),
                    0,
                    9,
                    1, // increment by 1
                    voiceSettings.getToneLevel(),
                    null,
                    toneControl);
        generalSetting.addItem(toneValue);

        items.add(generalSetting);

        // **** Voice Quality **** //
        MmfItemSettingsGroup advanceSetting = new MmfItemSettingsGroup(getContext(), R.string.tts_advance_settings);
        int selectedQuality = voiceSettings.getQualityLevel();
        // Indices 0, 1 and 2 stand for these three labels in order, and the chosen index is stored
        // as the quality level.
        final String [] QUALITY_OPTIONS = {BaseApplication.res.getString(R.string.low_quality),
                BaseApplication.res.getString(R.string.higher_quality),
                BaseApplication.res.getString(R.string.highest_quality)};
        MmfItemRadioList voiceQualityOption = new MmfItemRadioList(getActivity(),
                getString(R.string.bitrate),
                QUALITY_OPTIONS,
                selectedQuality,
                voiceQualityControl);
        advanceSetting.addItem(voiceQualityOption);

        items.add(advanceSetting);

        // **** Done **** //
        new MmfListAdapter(getHostActivity(),
                listView,
                5,
                items);
        return;
    }

    /**
     * The listener fields are created with the fragment but read voiceSettings only on a click, by
     * which time the list, and so voiceSettings, exists.
     */
    protected MmfItemRadioList.OnClickListener voiceTypeControl = new MmfItemRadioList.OnClickListener() {
        @Override
        public void onClick(int which) {
            voiceSettings.setVoiceType(which);
        }
    };

    protected MmfItemRadioList.OnClickListener voiceQualityControl = new MmfItemRadioList.OnClickListener() {
        @Override
        public void onClick(int which) {
            voiceSettings.setQualityLevel(which);
        }
    };

    private MmfItemSeekBar.OnValueSelectedListener readSpeedControl =
            new VoiceReadSpeedValueSelectedListener();

    private class VoiceReadSpeedValueSelectedListener implements MmfItemSeekBar.OnValueSelectedListener {
        @Override
        public void onValueSelected(int value) {
            // A failure in the setter is logged and not rethrown, so the seek-bar callback returns
            // normally; the tone listener below does the same.
            try {
                voiceSettings.setReadSpeedLevel(value);
            } catch (Exception e) {
                MmfLogger.error("Failed to set voice speed", e);
            }
        }
    }

    private MmfItemSeekBar.OnValueSelectedListener toneControl =
            new ToneValueSelectedListener();

    private class ToneValueSelectedListener implements MmfItemSeekBar.OnValueSelectedListener {
        @Override
        public void onValueSelected(int value) {
            try {
                voiceSettings.setToneLevel(value);
            } catch (Exception e) {
                MmfLogger.error("Failed to set voice tone", e);
            }
        }
    }

    @Override
    public void onPauseSafe() {
        // Saves on every pause once MyVoiceFeedbackRetriever has set voiceSettings; before that
        // there is nothing to save.
        if (voiceSettings != null) {
            MyVoiceFeedbackUpdater voiceFeedbackUpdater = new MyVoiceFeedbackUpdater();
            voiceFeedbackUpdater.execute();
        }
    }

    /**
     * Written by MyVoiceFeedbackRetriever on a background thread and read on the main thread by
     * populateList, the listeners and onPauseSafe; it stays null until the load finishes.
     */
    private VoiceSettings voiceSettings = null;

    private class MyVoiceFeedbackRetriever extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            voiceSettings = voiceSettingsDao.getVoiceSettings();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The load may finish after the user has left the screen, when there is no context
            // to build the list with.
            if (isAdded()) {
                populateList();
            }
        }
    }

    private class MyVoiceFeedbackUpdater extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Copies the feedback flag into TrainingPlanSettings and then saves, both on the
            // background thread at each pause.
            TrainingPlanSettings.getInstance(appContext).setCurrentVoiceFeedBackOn(voiceSettings.getFeedbackEnabled());
            voiceSettingsDao.save(voiceSettings);
            return null;
        }
    }
}
