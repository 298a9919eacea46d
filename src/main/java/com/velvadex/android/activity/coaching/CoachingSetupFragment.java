/*
 * Screen for editing voice coaching settings: an enable switch, the coaching type, a type-specific
 * goal, feedback frequency, audio type and a sample playback. On every resume a task loads
 * VoiceSettings and its CoachingSettings from the DAO into a serializable Model, and on every
 * pause another task saves both back. Click listeners open input dialogs, or push other fragments
 * for interval and training plan types; each dialog result writes into the model and calls
 * updateCoachSettings, which redraws every row from the model. The shared inProgress flag is set
 * while either task runs and makes the listeners ignore input.
 */
package com.velvadex.android.activity.coaching;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.components.SettingItem.SettingsGroup;
import com.velvadex.android.activity.dialog.AbstractInputDialog;
import com.velvadex.android.activity.dialog.AudioTypeDialog;
import com.velvadex.android.activity.dialog.CoachingTypeDialog;
import com.velvadex.android.activity.dialog.DistanceDialog;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.dialog.PaceDialog;
import com.velvadex.android.activity.dialog.SpeedDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.Serializable;

import javax.inject.Inject;

public class CoachingSetupFragment extends BaseFragment {

	/**
	 * Holds the two settings objects that all listeners read and write; both stay null until the
	 * retriever task finishes, and the model is put in saved state so it survives recreation.
	 */
	private static class Model implements Serializable {
		private static final long serialVersionUID = 1L;
		private CoachingSettings coachingSettings;
		private VoiceSettings voiceSettings;
	}
	
	/**
	 * Argument key that gives the starting enabled state before the settings have loaded.
	 */
	private static final String ENABLED_KEY = "isEnabled";
	private static final String MODEL_KEY = "coachingSetupModel";
	
	@Inject VoiceFeedbackManager voiceFeedbackManager;
	@Inject DurationFormat durationFormat;
	@Inject PaceSpeedFormat paceSpeedFormat;
	@Inject DistanceFormat distanceFormat;
	@Inject VoiceSettingsDao voiceSettingsDao;
	@Inject UserManager userManager;
	
	/**
	 * Set in each task's onPreExecute and cleared in its onPostExecute; while true, clicks and
	 * switch changes are ignored.
	 */
	private boolean inProgress;
	private TextView errorText;
	private LinearLayout settingView;
	private SettingSwitchItem enableSwitch;
	private SettingItem type;
	private SettingItem goal;
	private SettingItem frequency;
	private SettingItem audio;
	private SettingsGroup voiceFeedbackShortIntervalsGroup;
	private SettingsGroup voiceFeedbackLongIntervalsGroup;
	private TextView playSample;
	private Model model;
	
	/**
	 * The flag only decides the initial visibility of the settings area and error text; the loaded
	 * settings override it once updateCoachSettings runs.
	 */
	public static Bundle createArgs(boolean isCoachingEnabled) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(ENABLED_KEY, isCoachingEnabled);
		return bundle;
	}
	
	@Override
	public String getAnalyticsKey() {
		return "settings_coaching";
	}
	
	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		super.onCreateSafe(savedInstanceState);
		if (savedInstanceState != null) {
			model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
		} else {
			model = new Model();
		}
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coachingsetup, container, false);
		getHostActivity().setContentTitle(R.string.coachingSetup);

		boolean enabled;
		// The restored model is used only when it already held loaded settings, otherwise the
		// argument flag decides.
		if (savedInstanceState != null && model.voiceSettings != null) {
			// After recreation the restored model decides the starting state instead of the
			// arguments, when voiceSettings was loaded before the state was saved.
			enabled = model.voiceSettings.getCoachingEnabled();
		} else {
			enabled = getArguments().getBoolean(ENABLED_KEY, false);
		}
		
		settingView = (LinearLayout) view.findViewById(R.id.settings);
		errorText = (TextView) view.findViewById(R.id.errorText);
		// Passing false applies the state at once, so nothing fades in on first layout.
		showView(settingView, enabled, false);
		showView(errorText, !enabled, false);
		
		enableSwitch = (SettingSwitchItem) view.findViewById(R.id.enabled);
		enableSwitch.setOnCheckedChangeListener(new EnableCoachingSwitchListener());
		// Before the settings load, voiceSettings is null and the switch starts unchecked.
		enableSwitch.setChecked(model.voiceSettings != null && model.voiceSettings.getCoachingEnabled());
		
		type = (SettingItem) view.findViewById(R.id.type);
		type.setOnClickListener(new MyTypeOnClickListener());
		
		goal = (SettingItem) view.findViewById(R.id.goal);
		goal.setOnClickListener(new MyGoalOnClickListener());
		
		audio = (SettingItem) view.findViewById(R.id.audio);
		audio.setOnClickListener(new MyAudioTypeOnClickListener());
		
		frequency = (SettingItem) view.findViewById(R.id.frequency);
		frequency.setOnClickListener(new MyFrequencyOnClickListener());
		
		voiceFeedbackShortIntervalsGroup = (SettingsGroup) view.findViewById(R.id.voiceFeedbackShortIntervals);
		voiceFeedbackLongIntervalsGroup = (SettingsGroup) view.findViewById(R.id.voiceFeedbackLongIntervals);
		
		TextView voiceFeedbackShortIntervals = (TextView) view.findViewById(R.id.short_intervals_feedback);
		voiceFeedbackShortIntervals.setOnClickListener(new MyShortIntervalsOnClickListener());
		
		TextView voiceFeedbackLongIntervals = (TextView) view.findViewById(R.id.long_intervals_feedback);
		voiceFeedbackLongIntervals.setOnClickListener(new MyLongIntervalsOnClickListener());
		
		playSample = (TextView) view.findViewById(R.id.sample);
		playSample.setOnClickListener(new MySampleOnClickListener());
        
		return view;
	}

	@Override
	public void onResumeSafe() {
		// Loading on every resume means changes made in the pushed interval or session fragments
		// appear here when the user returns.
		MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever();
		task.execute();
	}
	
	@Override
	public void onPauseSafe() {
		// Persists whatever the model holds when the fragment pauses, including edits not yet
		// shown anywhere else.
		MyVoiceSettingsUpdater task = new MyVoiceSettingsUpdater();
		task.execute();
	}
	
	/**
	 * Needs both model fields loaded, so it runs only after the retriever or after a dialog
	 * result. Example: with type GOAL_DISTANCE the goal row is titled target and shows the
	 * formatted goal distance, the frequency row is visible with a distance, both interval groups
	 * are hidden and the sample row stays visible.
	 */
	private void updateCoachSettings() {
		boolean enabled = model.voiceSettings.getCoachingEnabled();
		enableSwitch.setChecked(enabled);
		enableSwitch.setTitleText(enabled ? R.string.enabled : R.string.disabled);
		invalidateOptionsMenu();
		showView(settingView, enabled, true);
		showView(errorText, !enabled, true);

		//sample option visible by default.
		playSample.setVisibility(View.VISIBLE);

		// The type row shows the display name of the current coaching type.
		type.setSettingText(model.coachingSettings.getType().getDisplayName());

		CoachingType type = model.coachingSettings.getType();
		switch (type) {
		case GOAL_PACE:
			goal.setTitleText(R.string.target);
			goal.setSettingText(formatGoalPaceText());
			break;
		case GOAL_SPEED:
			goal.setTitleText(R.string.target);
			goal.setSettingText(formatGoalSpeedText());
			break;
		case GOAL_DURATION:
			goal.setTitleText(R.string.target);
			goal.setSettingText(formatGoalDurationText());
			break;
		case GOAL_DISTANCE:
			goal.setTitleText(R.string.target);
			goal.setSettingText(formatGoalDistanceText());
			break;
		case INTERVAL_DURATION:
			goal.setTitleText(R.string.schedule);
			goal.setSettingText(formatIntervalDurationText());
			break;
		case GOAL_TRAINING_PLAN:
			goal.setTitleText(R.string.tp_session);
			goal.setSettingText(TrainingPlanSettings.getInstance(appContext).getCurrentSessionTitle());
			break;
		default:
			MmfLogger.error("unknown coaching type.");
			break;
		}

		// This switch has no default, so any audio type other than TTS or TONES leaves the
		// previous text in place.
		switch (model.coachingSettings.getAudioType()) {
			case TTS:
				audio.setSettingText(AudioType.TTS.getDisplayName());
				break;
			case TONES:
				audio.setSettingText(AudioType.TONES.getDisplayName());
				break;
		}

		// The frequency is a time for pace, speed and duration goals and a distance for distance
		// goals; the row is removed for interval and training plan types.
		switch (type) {
			case GOAL_PACE:
			case GOAL_SPEED:
			case GOAL_DURATION:
				frequency.setSettingText(formatFrequencyDurationText());
				frequency.setVisibility(View.VISIBLE);
				break;
			case GOAL_DISTANCE:
				frequency.setSettingText(formatFrequencyDistanceText());
				frequency.setVisibility(View.VISIBLE);
				break;
			case INTERVAL_DURATION:
			case GOAL_TRAINING_PLAN:
				frequency.setVisibility(View.GONE);
				break;
			default:
				MmfLogger.error("unknown coaching type.");
				break;
		}

		switch (type) {
			case GOAL_TRAINING_PLAN:
				voiceFeedbackShortIntervalsGroup.setVisibility(View.VISIBLE);
				break;
			default:
				voiceFeedbackShortIntervalsGroup.setVisibility(View.GONE);
				break;
		}

		// Runs after the sample was made visible above, so for training plans the sample row ends
		// up hidden.
		switch (type) {
			case GOAL_TRAINING_PLAN:
				voiceFeedbackLongIntervalsGroup.setVisibility(View.VISIBLE);
				//don't show sample option here.
				//it can be played from group views.
				playSample.setVisibility(View.GONE);
				break;
			default:
				voiceFeedbackLongIntervalsGroup.setVisibility(View.GONE);
				break;
		}

	}
	
	private String formatIntervalDurationText() {
		// Missing on or off values are shown as zero seconds.
		int intervalOnSec = model.coachingSettings.getIntervalOnSec() !=null ? model.coachingSettings.getIntervalOnSec() : 0;
		int intervalOffSec = model.coachingSettings.getIntervalOffSec() != null ? model.coachingSettings.getIntervalOffSec() : 0;
		return getString(R.string.coachingTimeSettingsSummary, durationFormat.formatShort(intervalOnSec), durationFormat.formatShort(intervalOffSec));
	}
	
	private String formatGoalPaceText() {
		// The stored goal is a speed in meters per second and is converted to seconds per meter
		// before formatting as pace; a missing goal is passed as 0.
		double goalSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(model.coachingSettings.getGoalSpeedMetersPerSecond() !=null ? model.coachingSettings.getGoalSpeedMetersPerSecond() : 0.);
		return paceSpeedFormat.formatPace(goalSecondsPerMeter, true, true);
	}
	
	private String formatGoalSpeedText() {
		double goalSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(model.coachingSettings.getGoalSpeedMetersPerSecond() !=null ? model.coachingSettings.getGoalSpeedMetersPerSecond() : 0.);
		// formatSpeed is handed the value in seconds per meter, the same converted value the pace
		// text uses.
		return paceSpeedFormat.formatSpeed(goalSecondsPerMeter);
	}
	
	private String formatGoalDurationText() {
		int goalDurationSec = model.coachingSettings.getGoalDurationSec() != null ? model.coachingSettings.getGoalDurationSec() : 0;
		return durationFormat.formatShort(goalDurationSec);
	}
	
	private String formatGoalDistanceText() {
		double goalDistanceMeters = model.coachingSettings.getGoalDistanceMeters() !=null ? model.coachingSettings.getGoalDistanceMeters() : 0.;
		return distanceFormat.formatLong(goalDistanceMeters, false);
	}
	
	private String formatFrequencyDurationText() {
		return durationFormat.formatShort(model.coachingSettings.getFrequencySec() != null ? model.coachingSettings.getFrequencySec() : 0);
	}
	
	private String formatFrequencyDistanceText() {
		return distanceFormat.formatLong(model.coachingSettings.getFrequencyMeters() != null ? model.coachingSettings.getFrequencyMeters() : 0., false);
	}
	
	/**
	 * View alpha exists from API 11 on, and GINGERBREAD_MR1 is API 10, so this is true from API 11
	 * upward.
	 */
	private boolean isAlphaSupported() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
	}
	
	@SuppressLint("NewApi")
	private void showView(View v, boolean show, boolean animate) {
		if (isAlphaSupported()) {
			float curr = v.getAlpha();
			float next = show ? 1.0f : 0;
			if (curr != next) {				
				if (animate) {
					ValueAnimator fade = ObjectAnimator.ofFloat(v, "alpha", curr, next);
					fade.setDuration(200);
					fade.start();
				} else {
					v.setAlpha(next);
				}
			}
		} else {
			v.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		if (model != null) {
			outState.putSerializable(MODEL_KEY, model);
		}
	}
	
	/**
	 * Each listener calls setResult(Activity.RESULT_OK) when it is constructed, which happens
	 * while onCreateViewSafe wires the views.
	 */
	private class BaseListener {
		public BaseListener() {
			setResult(Activity.RESULT_OK);
		}
		
		@SuppressLint("NewApi")
		protected boolean ignoreOnClick() {
			// && binds tighter than ||, so the alpha test applies only when alpha is supported; a
			// view part-way through a fade has alpha above zero and is not ignored.
			return inProgress || settingView.getVisibility() == View.GONE || isAlphaSupported() && settingView.getAlpha() == 0;
		}
	}
	
	private class EnableCoachingSwitchListener extends BaseListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			VoiceSettings voiceSettings = model.voiceSettings;

			// The switch compares against the model instead of using ignoreOnClick. If the
			// setChecked call in updateCoachSettings re-enters here, the values already match, so
			// no redraw loop occurs; changes made while a task runs are also dropped.
			if (!inProgress && isChecked != voiceSettings.getCoachingEnabled()) {
				// Flipping the current value gives the same result as assigning isChecked, because
				// the two are known to differ here.
				voiceSettings.setCoachingEnabled(!voiceSettings.getCoachingEnabled());
				updateCoachSettings();
			}
		}
	}
	
	private class MyTypeOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				MmfLogger.debug("CoachingTypeOnClickListener");
				CoachingTypeDialog coachingTypeDialog = CoachingTypeDialog.newInstance();
				// The dialog opens with the current type preselected.
				coachingTypeDialog.setType(model.coachingSettings.getType());
				coachingTypeDialog.setListener(new CoachingTypeDialog.CoachingTypeDialogListener() {	
					@Override
					public void onResult(CoachingType type) {
						model.coachingSettings.setType(type);
						updateCoachSettings();
					}
				});
				coachingTypeDialog.show(getFragmentManager(), "CoachingTypeDialog");
			}
		}
	}
	
	private class MyGoalOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				CoachingType typeValue = model.coachingSettings.getType();
				switch (typeValue) {
				case GOAL_PACE:
					showPaceDialog();
					break;
				case GOAL_SPEED:
					showSpeedDialog();
					break;
				case GOAL_DURATION:
					showDurationDialog();
					break;
				case GOAL_DISTANCE:
					showDistanceDialog();
					break;
				case INTERVAL_DURATION:
					// Interval and training plan types open another fragment instead of a dialog;
					// their changes come back through the reload in onResumeSafe.
					getHostActivity().show(CoachingIntervalSetupFragment.class, CoachingIntervalSetupFragment.createArgs());
					break;
				case GOAL_TRAINING_PLAN:
					getHostActivity().show(SessionDetailsFragment.class,
							SessionDetailsFragment.createArgs(TrainingPlanSettings.getInstance(appContext).getCurrentSessionHRef(), false));
					break;
				default:
					MmfLogger.error("unknown coaching type.");
					break;
				}
			}
		}
		
		private void showPaceDialog() {
			// With no stored goal the dialog starts at 0; otherwise the stored meters per second
			// are converted to seconds per meter for display.
			double displaySecondsPerMeter = 0;
			if (model.coachingSettings.getGoalSpeedMetersPerSecond() !=null) {
				displaySecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(model.coachingSettings.getGoalSpeedMetersPerSecond());
			}
			
			PaceDialog paceDialog = PaceDialog.newInstance(displaySecondsPerMeter);
			paceDialog.setListener(new PaceDialog.PaceDialogListener() {				
				@Override
				public void onResult(double secondsPerMeter) {
					// The dialog result is in seconds per meter and is stored back as meters per
					// second.
					double metersPerSecond = Utils.secondsPerMeterToMetersPerSecond(secondsPerMeter);
					model.coachingSettings.setGoalSpeedMetersPerSecond(metersPerSecond);
					updateCoachSettings();
				}
			});
			paceDialog.show(getFragmentManager(), "PaceDialog");
		}
		
		private void showSpeedDialog() {
			User user = userManager.getCurrentUser();
			boolean isImperial = user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
			
			double displaySecondsPerMeter = 0;
			if (model.coachingSettings.getGoalSpeedMetersPerSecond() !=null) {
				displaySecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(model.coachingSettings.getGoalSpeedMetersPerSecond());
			}
			
			double displayMinSecondsPerMeter;
			double displayMaxSecondsPerMeter;
			// Bounds are 1 to 100 mph for imperial users and 1 to 200 km/h otherwise, converted to
			// seconds per meter; the value built from the lower speed is therefore the larger
			// number of seconds per meter.
			if(isImperial) {
				displayMinSecondsPerMeter = Utils.milesPerHourToSecondsPerMeter(1);
				displayMaxSecondsPerMeter = Utils.milesPerHourToSecondsPerMeter(100);
			} else {
				displayMinSecondsPerMeter = Utils.kilometersPerHourToSecondsPerMeter(1);
				displayMaxSecondsPerMeter = Utils.kilometersPerHourToSecondsPerMeter(200);
			}
			
			SpeedDialog userDataDialog = SpeedDialog.newInstance(displaySecondsPerMeter, displayMinSecondsPerMeter, displayMaxSecondsPerMeter);
			userDataDialog.setListener(new AbstractInputDialog.InputDialogListener<Double>() {
				@Override
				public void onResult(Double secondsPerMeter) {
					double metersPerSecond = Utils.secondsPerMeterToMetersPerSecond(secondsPerMeter);
					model.coachingSettings.setGoalSpeedMetersPerSecond(metersPerSecond);
					updateCoachSettings();
				}
			});
			userDataDialog.show(getFragmentManager(), "SpeedDialog");
		}
		
		private void showDistanceDialog() {
			User user = userManager.getCurrentUser();
			boolean isImperial = user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
			
			double displayMeters = 0;
			if (model.coachingSettings.getGoalDistanceMeters() !=null) {
				displayMeters = model.coachingSettings.getGoalDistanceMeters();
			}
			
			double incrementMeters;
			// The second dialog argument is 0.1 mile or 0.1 km, expressed in meters.
			if(isImperial) {
				incrementMeters = Utils.milesToMeters(0.1);
			} else {
				incrementMeters = Utils.kmToMeters(0.1);
			}
			
			DistanceDialog userDataDialog = DistanceDialog.newInstance(displayMeters, incrementMeters);
			userDataDialog.setListener(new AbstractInputDialog.InputDialogListener<Double>() {
				@Override
				public void onResult(Double meters) {
					model.coachingSettings.setGoalDistanceMeters(meters);
					updateCoachSettings();
				}
			});
			userDataDialog.show(getFragmentManager(), "DistanceDialog");
		}
		
		private void showDurationDialog() {
			int displayDurationSeconds = 0;
			if (model.coachingSettings.getGoalDurationSec() !=null) {
				displayDurationSeconds = model.coachingSettings.getGoalDurationSec();
			}
			
			// The goal duration dialog is created with 60 as its first argument, where the
			// frequency dialog below passes 30.
			DurationDialog durationDialog = DurationDialog.newInstance(60, displayDurationSeconds, true);
			durationDialog.setListener(new DurationDialog.DurationDialogListener() {
				@Override
				public void onResult(int durationSec) {
					model.coachingSettings.setGoalDurationSec(durationSec);
					updateCoachSettings();
				}
			});
			durationDialog.show(getFragmentManager(), "DurationDialog");
		}
	}

	private class MyAudioTypeOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				MmfLogger.debug("AudioTypeOnClickListener");
				AudioTypeDialog audioTypeDialog = AudioTypeDialog.newInstance();
				audioTypeDialog.setListener(new AudioTypeDialog.AudioTypeDialogListener() {
					@Override
					public void onResult(AudioType audioType) {
						model.coachingSettings.setAudioType(audioType);
						updateCoachSettings();
					}
				});
				audioTypeDialog.show(getFragmentManager(), "CoachingTypeDialog");
			}
		}
	}

	private class MyFrequencyOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				MmfLogger.debug("CoachingTypeOnClickListener");
				CoachingType typeValue = model.coachingSettings.getType();
				// updateCoachSettings hides the frequency row for interval and training plan
				// types, so in practice only the first two branches are reached from a click.
				switch (typeValue) {
				case GOAL_PACE:
				case GOAL_SPEED:
				case GOAL_DURATION:
					showDurationDialog();
					break;
				case GOAL_DISTANCE:
					showDistanceDialog();
					break;
				case INTERVAL_DURATION:	
					MmfLogger.error("cannot set coaching frequency for this type.");	
					break;
				default:
					MmfLogger.error("unknown coaching type.");
					break;
				}
			}
		}
		
		private void showDurationDialog() {
			int displayDurationSeconds = 0;
			if (model.coachingSettings.getFrequencySec() != null) {
				displayDurationSeconds = model.coachingSettings.getFrequencySec();
			}
			
			DurationDialog durationDialog = DurationDialog.newInstance(30, displayDurationSeconds, true);
			durationDialog.setListener(new DurationDialog.DurationDialogListener() {
				@Override
				public void onResult(int durationSec) {
					model.coachingSettings.setFrequencySec(durationSec);
					updateCoachSettings();
				}
			});
			durationDialog.show(getFragmentManager(), "DurationDialog");
		}
		
		private void showDistanceDialog() {
			User user = userManager.getCurrentUser();
			MeasurementSystem measurementSystem = user.getDisplayMeasurementSystem();

			double displayMeters = 0;
			if (model.coachingSettings.getFrequencyMeters() != null) {
				displayMeters = model.coachingSettings.getFrequencyMeters();
			}
			
			double displayMinMeters;
			// The second dialog argument is 0.1 mile in meters for imperial users and 100 meters
			// otherwise.
			if(measurementSystem == MeasurementSystem.IMPERIAL) {
				displayMinMeters = Utils.milesToMeters(0.1);
			} else {
				displayMinMeters = 100.0;
			}

			DistanceDialog userDataDialog = DistanceDialog.newInstance(displayMeters, displayMinMeters);
			userDataDialog.setListener(new AbstractInputDialog.InputDialogListener<Double>() {
				@Override
				public void onResult(Double meters) {
					model.coachingSettings.setFrequencyMeters(meters);
					updateCoachSettings();
				}
			});
			userDataDialog.show(getFragmentManager(), "DistanceDialog");
		}
	}

	private class MyShortIntervalsOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				// Short intervals open the training plan interval setup with false; the long
				// intervals listener below passes true.
				getHostActivity().show(CoachingTrainingPlanIntervalSetupFragment.class, CoachingTrainingPlanIntervalSetupFragment.createArgs(false));
			}
		}
	}

	private class MyLongIntervalsOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				getHostActivity().show(CoachingTrainingPlanIntervalSetupFragment.class, CoachingTrainingPlanIntervalSetupFragment.createArgs(true));
			}
		}
	}

	private class MySampleOnClickListener extends BaseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!ignoreOnClick()) {
				// Plays using the current in-memory model, so unsaved edits are heard before they
				// are persisted on pause; the second argument is passed as null.
				voiceFeedbackManager.playSample(model.voiceSettings, null, model.coachingSettings);
			}
		}
	}
	
	/**
	 * Runs as pre, execute, post: pre blocks input and shows the toolbar spinner, execute reads
	 * from the DAO, and post redraws the screen.
	 */
	private class MyVoiceSettingsRetriever extends ExecutorTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			inProgress = true;
			getHostActivity().showToolbarLoadingSpinner(true);
		}

		@Override
		protected Void onExecute(Void... args) {
			// Replaces both model objects with fresh ones from the DAO, so values restored from
			// saved state are overwritten on every resume.
			model.voiceSettings = voiceSettingsDao.getVoiceSettings();
			model.coachingSettings = model.voiceSettings.getCoachingSettings();
			voiceSettingsDao.refresh(model.coachingSettings);
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			getHostActivity().showToolbarLoadingSpinner(false);
			// Redrawing before clearing inProgress means the switch listener ignores the
			// setChecked done during the redraw.
			updateCoachSettings();
			inProgress = false;
		}
	}
	
	private class MyVoiceSettingsUpdater extends ExecutorTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Only blocks input; no spinner is shown because the fragment is pausing.
			inProgress = true;
		}

		@Override
		protected Void onExecute(Void... params) {
			// Saves the coaching settings first, then the voice settings that contain them.
			voiceSettingsDao.save(model.coachingSettings);
			voiceSettingsDao.save(model.voiceSettings);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			inProgress = false;
		}
	}

}
