/*
 * Turns live recording stats into spoken feedback, coaching speech and tones. After onStartWorkout
 * registers on the event bus, each DurationEvent runs onRecording. That method loads the voice,
 * feedback and coaching settings in the background if any is unloaded, snapshots stats into a
 * MyVoiceInstance, and lets configVoiceFeedback and configCoaching flag what is due. It then
 * queues a background task that builds text and speaks it or plays a tone. Points of the last
 * update are persisted in UserInfo, so each period or change is announced once. Training-plan
 * coaching follows a per-repetition schedule built from the cached session, and onStopWorkout
 * unregisters and announces the stop.
 */
package com.velvadex.android.voice;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsManager.EventCategory;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CoachingSettingsUpdatedEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.FeedbackSettingsUpdatedEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.VoiceSettingsUpdatedEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.voice.ToneManager.Tone;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Singleton, so the cached settings, the training-plan session and its coach schedule are shared
 * by every caller for the life of the process. reset, uninstall and onRecordStopped are where they
 * are cleared.
 */
@Singleton
public class VoiceFeedbackManager {

    /////////////////////////////////////////////////////
    // CONSTANTS
    /////////////////////////////////////////////////////

    // String values should not be localized (e.g. should be in English)
    private static final String[] SINGLE_NUM_ARR = {"", "One", "Two", "Three", "Four",
            "Five", "Six", "Seven", "Eight", "Nine"};
    /**
     * Indexed by value minus ten, as parseTeen does, so "13" maps to index 3.
     */
    private static final String[] TEN_NUM_ARR = {"Ten", "Eleven", "Twelve", "Thirteen",
            "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    /**
     * Indexed by the tens digit minus one in parseTen, so a leading 4 selects index 3.
     */
    private static final String[] TEN_INTEGER_ARR = {"Ten", "Twenty", "Thirty",
            "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    /////////////////////////////////////////////////////
    // INJECTED
    /////////////////////////////////////////////////////

    @Inject
    EventBus eventBus;

    @Inject
    AnalyticsManager analytics;

    @ForApplication @Inject
    Context context;
    
    @Inject
    RecordTimerStorage recordTimerStorage;

    @Inject
    RecordTimer recordTimer;

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    UserManager userManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    /**
     * Speaks the built strings. It is also handed the current voice settings, both by the
     * retriever and by onVoiceSettingsUpdatedEvent.
     */
    @Inject
    BaiduTextToSpeechManager textToSpeechManager;

    @Inject
    ToneManager toneManager;

    @Inject
    TrainingPlanSessionManager tpSessionManager;

    @Inject
    CadenceFormat cadenceFormat;

    @Inject
    StrideLengthFormat strideLengthFormat;

    /**
     * Supplies the snapshot object that onRecording and playSample fill before handing it to a
     * background task.
     */
    @Inject
    Provider<MyVoiceInstance> myVoiceInstanceProvider;

    @Inject
    PremiumManager premiumManager;

    /**
     * Source of "now" for elapsed time and for the spoken time of day. It is paired with the
     * moving start time from recordTimerStorage.
     */
    @Inject
    NtpSystemTime ntpSystemTime;

    /**
     * The three settings stay null until MyVoiceSettingsRetriever assigns them.
     * shouldLoadVoiceSettings treats any null as a reason to load again, and uninstall nulls them
     * so a new workout rereads storage.
     */
    protected VoiceSettings voiceSettings;
    protected FeedbackSettings feedbackSettings;
    protected CoachingSettings coachingSettings;
    /**
     * Created lazily by initComplementsQueue and rotated by getNextComplement. It is not reset
     * between workouts, so the shuffled order carries over.
     */
    private Queue<Integer> complementsQueue;
    /**
     * Guards the bus calls so install and uninstall can run repeatedly without registering twice
     * or unregistering an object that is not registered.
     */
    private boolean isEventBusRegistered;

    /**
     * Training-plan session loaded from cache by the retriever when the coaching type is
     * GOAL_TRAINING_PLAN. While it is null, configCoaching returns before any training-plan
     * coaching.
     */
    public TrainingPlanSession session;

    /**
     * Per-repetition schedule (current repetition, end time, marks, halfway and thirty-second
     * points). configCoaching reads it and setUpCurrentRepetition rewrites it; it is created
     * alongside session and cleared with it.
     */
    private TrainingPlanAudioCoachSettings trainingPlanAudioCoachSettings;


    /////////////////////////////////////////////////////
    // MAIN
    /////////////////////////////////////////////////////

    public void reconnect() {
        // Re-registers on the bus and drops the cached settings, so the next record event reloads
        // them from storage.
        install();
    }

    private void install() {
        // Clearing first makes install also a settings refresh: the next record event finds the
        // settings null and reloads them.
        uninstall();

        if (!isEventBusRegistered){
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    private void uninstall() {
        // Dropping the settings, not just unregistering, forces the next record callback to reload
        // them through MyVoiceSettingsRetriever.
        voiceSettings = null;
        feedbackSettings = null;
        coachingSettings = null;

        if (isEventBusRegistered){
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    /////////////////////////////////////////////////////
    // ACTIVITY EVENTS
    /////////////////////////////////////////////////////

    public void onStartWorkout() {
        // Order matters. install registers and clears the cached settings, and reset zeroes the
        // persisted last-update points and drops the old session before the retriever looks for
        // one. onRecordStarted then loads the settings and announces the start.
        install();
        reset();
        onRecordStarted();
    }

    
    public void reset(){
        // The persisted points feed the period checks. Zeroing them means the first period
        // boundary of the new workout, e.g. 300 s with a 300 s duration goal, counts as a change
        // from period 0.
        UserInfo.setVoiceFeedbackLastSec(0);
        UserInfo.setVoiceFeedbackLastMeter(0);

        UserInfo.setVoiceCoachingLastSec(0);
        UserInfo.setVoiceCoachingLastMeter(0);
        // -1 differs from every interval number configCoaching can compute, including 0 for
        // warm-up, so the first interval check of a workout is announced.
        UserInfo.setVoiceCoachingLastInterval(-1);
        
        // Nulling session makes the retriever fetch the current training-plan session again on the
        // next load.
        trainingPlanAudioCoachSettings = null;
        session = null;
    }
    
    public void onStopWorkout() {
        // Uninstall runs first, so no further bus events arrive and the settings are null.
        // onRecordStopped therefore reloads them before speaking the stop message.
        uninstall();
        onRecordStopped();
    }

    
    
    public boolean isVoiceFeedbackEnabled(){
        // False while settings are unloaded, e.g. right after install or uninstall, even if the
        // stored setting is enabled.
        return (voiceSettings != null && voiceSettings.getFeedbackEnabled());
    }
    
    
    private boolean useImperialDistance(){
        boolean useImperial = false;
        // Falls back to metric when there is no current user or no display measurement system.
        User user = userManager.getCurrentUser();
        if (user != null && user.getDisplayMeasurementSystem() != null) {
            MeasurementSystem measurementSystem = user.getDisplayMeasurementSystem();
            if (measurementSystem == MeasurementSystem.IMPERIAL){
                useImperial = true;
            }
        }        
        return useImperial;
    }
    
    
    protected void onRecordStarted() {
        // Pattern shared by the record callbacks. When any settings object is null, a retriever
        // loads them in the background and its onLoaded re-enters this same method, which then
        // takes the else branch.
        if (shouldLoadVoiceSettings()){
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever() {
                @Override
                public void onLoaded() {
                    onRecordStarted();
                }
            };
            task.execute();
        }else{
            // Analytics record both the enabled and the disabled state of feedback and of coaching
            // at each start.
            if (voiceSettings.getFeedbackEnabled()){
                analytics.trackGenericEvent(EventCategory.RECORD_WORKOUT, "Voice Feedback", "Enabled");
            }else{
                analytics.trackGenericEvent(EventCategory.RECORD_WORKOUT, "Voice Feedback", "Disabled");
            }
            if (voiceSettings.getCoachingEnabled()){
                analytics.trackGenericEvent(EventCategory.RECORD_WORKOUT, "Coaching", "Enabled");
            }else{
                analytics.trackGenericEvent(EventCategory.RECORD_WORKOUT, "Coaching", "Disabled");
            }
            // Spoken only when feedback is on and record events are enabled in the feedback
            // settings. The same pair of checks gates the stop, pause and resume messages.
            if (voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled()){
                textToSpeechManager.speak(getString(R.string.voiceRecordStarted), voiceSettings.getVolumeLevel());
            }
        }
    }

    protected void onRecordStopped(){
        if (shouldLoadVoiceSettings()){
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever() {
                @Override
                public void onLoaded() {
                    onRecordStopped();
                }
            };
            task.execute();
        }else{
            if (voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled()){
                textToSpeechManager.speak(getString(R.string.voiceRecordStopped), voiceSettings.getVolumeLevel());

                
                // The training-plan state is dropped here only when the stop message is spoken;
                // otherwise it stays until reset.
                trainingPlanAudioCoachSettings = null;
                session = null;
            }
        }
    }
    
    
    
    
    /**
     * Reached from onRecordPausedEvent, with the same load-then-retry pattern as onRecordStarted.
     * onRecordResumed mirrors it for resume events.
     */
    protected void onRecordPaused(){
        if (shouldLoadVoiceSettings()){
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever() {
                @Override
                public void onLoaded() {
                    onRecordPaused();
                }
            };
            task.execute();
        }else{
            if (voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled()){
                textToSpeechManager.speak(getString(R.string.voiceRecordPaused), voiceSettings.getVolumeLevel());
            }
        }
    }

    protected void onRecordResumed(){
        if (shouldLoadVoiceSettings()){
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever() {
                @Override
                public void onLoaded() {
                    onRecordResumed();
                }
            };
            task.execute();
        }else{
            
            if (voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled()){
                textToSpeechManager.speak(getString(R.string.voiceRecordResumed), voiceSettings.getVolumeLevel());
            }
        }

    }
    
    
    
    
    
    
    
    protected void onRecording(){
        if (shouldLoadVoiceSettings()){
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever() {
                @Override
                public void onLoaded() {
                    onRecording();
                }
            };
            task.execute();
        }else{
            // Nothing is computed while the timer is paused, so paused ticks neither trigger
            // announcements nor update the persisted points.
            if (recordTimer.isPaused()) return;

            if (voiceSettings.getFeedbackEnabled()|| voiceSettings.getCoachingEnabled()){
                // Snapshot of stats and settings for this tick. The background task reads from it
                // rather than from the live storage.
                MyVoiceInstance data = myVoiceInstanceProvider.get();

                // Summary
                data.setTotalDistanceMeters((int) recordStatsStorage.getTotalDistanceMeters());
                data.setNow(ntpSystemTime.currentTimeMillis());
                // Elapsed time is measured from the moving start time. E.g. now 1,000,500 ms with
                // start 1,000,000 ms gives 500 ms, which the integer division below turns into 0
                // seconds.
                long startTimeMsec = recordTimerStorage.getMovingStartTime();

                int totalTimeoutMsec = (int) (data.getNow() - startTimeMsec);
                data.setTotalTimeoutSec(totalTimeoutMsec / 1000);

                // Stats
                data.setAvgSpeedMetersPerSec(recordStatsStorage.getAvgSpeedMetersPerSec());
                data.setCurSpeedMetersPerSec(recordStatsStorage.getCurSpeedMetersPerSec());
                data.setCurCalories(recordStatsStorage.getTotalCalories());
                data.setIntHeartRate(recordStatsStorage.getHeartRateInit());
                data.setCurCadence(recordStatsStorage.getCadenceInit());
                data.setCurStrideLength(recordStatsStorage.getCurStrideLength());

                // Previous update
                data.setLastFeedbackDurationSec(UserInfo.getVoiceFeedbackLastSec());
                // The last-update points read here were written by configVoiceFeedback and
                // configCoaching on an earlier tick. Comparing against them keeps each period or
                // interval change from being announced twice.
                data.setLastFeedbackDistanceMeters(UserInfo.getVoiceFeedbackLastMeter());

                data.setLastCoachingDurationSec(UserInfo.getVoiceCoachingLastSec());
                data.setLastCoachingDistanceMeters(UserInfo.getVoiceCoachingLastMeter());

                // Settings
                data.setVoiceSettings(voiceSettings);
                data.setFeedbackSettings(feedbackSettings);
                data.setCoachingSettings(coachingSettings);

                // Configure
                configVoiceFeedback(data);
                // Both config methods read the snapshot and write the persisted points back when
                // they decide to speak, so they must run before the task is queued.
                configCoaching(data);

                MmfLogger.debug("VoiceFeedbackManager  onRecording");
                // If anything to say - queue up voice task
                if (data.isDoVoiceFeedback()
                        || data.isDoCoachingInterval()
                        || data.isDoCoachingGoalDistance()
                        || data.isDoCoachingGoalDuration()
                        || data.isDoCoachingGoalPace()
                        || data.isDoCoachingGoalSpeed() 
                        || data.isDoCoachingTrainingPlan()) {
                    MmfLogger.debug("VoiceFeedbackManager  onRecording voice happen" + data.isDoVoiceFeedback()
                      + "," + data.isDoCoachingInterval() + ","+  data.isDoCoachingGoalDistance()+ ","+  data.isDoCoachingGoalDuration()+ ","+  data.isDoCoachingGoalPace()+ ","+  data.isDoCoachingGoalSpeed()+ "," +  data.isDoCoachingTrainingPlan());

                    // Speech and tones are produced off this thread by MyVoiceTask. If no flag is
                    // set, nothing is queued for this tick.
                    MyVoiceTask task = new MyVoiceTask(data);
                    task.execute();
                }
            }
        }
    }

    private boolean shouldLoadVoiceSettings() {
        // Any single unloaded settings object triggers a full reload of all three.
        return voiceSettings == null || feedbackSettings == null || coachingSettings == null;
    }

    /////////////////////////////////////////////////////
    // CONFIG
    /////////////////////////////////////////////////////

    void configVoiceFeedback(MyVoiceInstance data) {
        // Decides whether periodic feedback is due by comparing the period count at the last
        // spoken point with the current one, by time or by distance depending on the feedback
        // type. A feedback type other than DURATION or DISTANCE leaves the flag unset.
        if (voiceSettings.getFeedbackEnabled()){

            // Check whether to do voice feedback
            int prePeriodCount;
            int curPeriodCount;

            if (feedbackSettings.getType() == FeedbackType.DURATION){
                int goalDurationSec = feedbackSettings.getGoalDurationSec();
                //avoiding illegal input
                if (goalDurationSec<1){
                    // Clamping to 1 keeps the divisions below from dividing by zero.
                    goalDurationSec =1;
                }
                // Example: goal 300 s, last spoken at 290 s, now 305 s gives counts 0 and 1, so
                // feedback is due. On the next tick the last point is 305, both counts are 1 and
                // nothing is said.
                prePeriodCount = data.getLastFeedbackDurationSec() / goalDurationSec;
                curPeriodCount = data.getTotalTimeoutSec() / goalDurationSec;
                if (curPeriodCount != 0 && curPeriodCount != prePeriodCount) {
                    data.setDoVoiceFeedback(true);
                    // check whether need to play record audio ad
                    if (curPeriodCount == 1 && premiumManager.showAds()) {
                        // curPeriodCount 1 is the first boundary of the workout, e.g. 300 s with a
                        // 300 s goal, so the ad flag is only considered at that boundary and only
                        // when premiumManager.showAds allows it.
                        data.setDoRecordAudioAd(true);
                    }
                }
            } else if (feedbackSettings.getType() == FeedbackType.DISTANCE){
                int goalDistanceMeters;
                // A null distance goal falls back to one mile or one kilometer expressed in
                // meters, truncated to an int.
                if (feedbackSettings.getGoalDistanceMeters() == null) {
                    // default to 1 mile or 1 kilometer
                    goalDistanceMeters = (useImperialDistance() ? Convert.mileToMeter(Double.valueOf(1.0))
                            : Convert.kilometerToMeter(Double.valueOf(1.0))).intValue();
                } else {
                    goalDistanceMeters = feedbackSettings.getGoalDistanceMeters().intValue();
                }
                //avoiding illegal input
                if (goalDistanceMeters<1){
                    goalDistanceMeters = 1;
                }
                // Same period logic as the duration case. E.g. goal 1000 m, last 950 m, now 1003 m
                // gives counts 0 and 1 and triggers feedback.
                prePeriodCount = data.getLastFeedbackDistanceMeters() / goalDistanceMeters;
                curPeriodCount = data.getTotalDistanceMeters() / goalDistanceMeters;
                if (curPeriodCount != 0 && curPeriodCount != prePeriodCount) {
                    data.setDoVoiceFeedback(true);
                    // check whether need to play record audio ad
                    if (curPeriodCount == 1 && premiumManager.showAds()) {
                        data.setDoRecordAudioAd(true);
                    }
                }
            }

            // If indeed going to do feedback, then persist the update point
            if (data.isDoVoiceFeedback()){
                // Storing the point only when feedback is due makes the next check compare against
                // the last spoken boundary.
                UserInfo.setVoiceFeedbackLastSec(data.getTotalTimeoutSec());
                UserInfo.setVoiceFeedbackLastMeter(data.getTotalDistanceMeters());
            }
        }
    }
    /**
     * Sets at most one family of coaching flags, chosen by the coaching type and the stored last
     * points. It then persists the interval number, time and distance when any flag is set. With
     * coaching disabled it clears all coaching flags and persists nothing.
     */
    protected void configCoaching(MyVoiceInstance data){

        if (!voiceSettings.getCoachingEnabled()){
            // If Coaching disabled then do not do coaching in the play
            data.setDoCoachingInterval(false);
            data.setDoCoachingGoalDistance(false);
            data.setDoCoachingGoalDuration(false);
            data.setDoCoachingGoalPace(false);
            data.setDoCoachingGoalSpeed(false);
            data.setDoCoachingTrainingPlan(false);
        }else{
            // Determine different coaching params

            // If we're doing interval - figure out current interval
            if (coachingSettings.getType() == CoachingType.INTERVAL_DURATION){

                // Example: warm-up 300 s, on 60 s, off 30 s, 4 repetitions gives repDuration 90.
                // At 320 s currentRep is floor(20/90) = 0 and durationIntoRep 20 < 60, so interval
                // 1; at 370 s it is 2. At 660 s currentRep is 4 > 3, so interval 9.
                int repDuration = coachingSettings.getIntervalOnSec() + coachingSettings.getIntervalOffSec();
                // Floating division with floor keeps warm-up negative: at 250 s it gives
                // floor(-50/90) = -1, where integer division would truncate to 0 and report the
                // first repetition.
                int currentRep = (int) Math.floor(
                        ((float) data.getTotalTimeoutSec() - (float) coachingSettings.getIntervalWarmupSec())
                        / (float) repDuration);


                // If before period
                if (currentRep < 0){
                    // Interval numbering: 0 is warm-up, 1 + 2n is the nth on period and 2 + 2n its
                    // off period, and 2 * repetitions + 1 is cool-down. getCoachingIntervalText
                    // and getCoachingIntervalTone decode the same scheme.
                    data.setCurCoachingInterval(0);

                    // If after period
                }else if (currentRep > coachingSettings.getIntervalRepetitions()-1){
                    data.setCurCoachingInterval((coachingSettings.getIntervalRepetitions() * 2) + 1);

                }else{
                    int durationIntoRep = (data.getTotalTimeoutSec() - coachingSettings.getIntervalWarmupSec()) % repDuration;

                    // If during rep
                    if (durationIntoRep < coachingSettings.getIntervalOnSec()){
                        data.setCurCoachingInterval(1 + 2*currentRep);

                        // If during rep off period
                    }else{
                        data.setCurCoachingInterval(2 + 2*currentRep);
                    }
                }


                // Announced whenever the number changes, so each warm-up, on, off and cool-down
                // transition is spoken once.
                int lastCoachingInterval = UserInfo.getVoiceCoachingLastInterval();

                // If current interval != persisted one - then do interval coaching
                if (lastCoachingInterval != data.getCurCoachingInterval()){
                    data.setDoCoachingInterval(true);
                }

            }else if (coachingSettings.getType() == CoachingType.GOAL_DISTANCE){
                // Same period-count check as distance feedback, but with the coaching frequency
                // and the coaching last points. E.g. frequency 500 m, last 480 m, now 510 m gives
                // counts 0 and 1.
                int freqDistanceMeters = coachingSettings.getFrequencyMeters().intValue();
                if (freqDistanceMeters<1){
                    freqDistanceMeters = 1;
                }
                int prePeriodCount = data.getLastCoachingDistanceMeters() / freqDistanceMeters;
                int curPeriodCount = data.getTotalDistanceMeters() / freqDistanceMeters;
                if (curPeriodCount != 0 && curPeriodCount != prePeriodCount) {
                    data.setDoCoachingGoalDistance(true);
                }

            }else if (coachingSettings.getType() == CoachingType.GOAL_DURATION
                    || coachingSettings.getType() == CoachingType.GOAL_PACE
                    || coachingSettings.getType() == CoachingType.GOAL_SPEED) {
                // Duration, pace and speed goals share a time-based cadence; the switch below only
                // picks which flag to set.
                int freqDurationSec = coachingSettings.getFrequencySec();

                if (freqDurationSec<1){
                    freqDurationSec = 1;
                }
                int prePeriodCount = data.getLastCoachingDurationSec() / freqDurationSec;
                int curPeriodCount = data.getTotalTimeoutSec() / freqDurationSec;
                if (curPeriodCount != 0 && curPeriodCount != prePeriodCount) {
                    switch (coachingSettings.getType()) {
                        case GOAL_DURATION:
                            data.setDoCoachingGoalDuration(true);
                            break;
                        case GOAL_PACE:
                            data.setDoCoachingGoalPace(true);
                            break;
                        case GOAL_SPEED:
                            data.setDoCoachingGoalSpeed(true);
                            break;
                        default:
                            throw new RuntimeException("unhandled type");
                    }
                }
            } else if (coachingSettings.getType() == CoachingType.GOAL_TRAINING_PLAN){



                // no session was found
                if (session == null) return;

                // Race sessions, and sessions already marked done, get distance-based and
                // fixed-frequency updates instead of the repetition schedule.
                if(trainingPlanAudioCoachSettings.isSessionDone || session.getExercises().get(0).getType() == TrainingPlanExerciseType.RACE) {
                    // Equality, not >=, so the update fires only on the tick exactly one coaching
                    // frequency after the last persisted coaching time. Each firing persists the
                    // time again, so the updates repeat every frequency seconds.
                    if (data.getTotalTimeoutSec() == data.getLastCoachingDurationSec()
                            + coachingSettings.getGoalTrainingPlanFrequencySec()) {
                        data.setDoCoachingTrainingPlan(true);
                        data.setIntervalStatus(true);
                    }
                    // At 0 s the first repetition is set up and announced as the next interval,
                    // using repetition index 0 and the current interval count.
                    if (data.getTotalTimeoutSec() == 0) {
                        int totalDuration = data.getTotalTimeoutSec();
                        int currentRepetitionIndex = 0;
                        int currentIntervalIndex = trainingPlanAudioCoachSettings.currentInterval;
                        setUpCurrentRepetition(totalDuration, data.getTotalDistanceMeters(), currentRepetitionIndex, currentIntervalIndex);
                        data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                        data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                        data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                        data.setRace(session.getExercises().get(0).getType().equals(TrainingPlanExerciseType.RACE));
                        data.setDoCoachingTrainingPlan(true);
                        data.setNextInterval(true);
                    } else if (data.getTotalDistanceMeters() >= session.getExercises().get(0).getDistanceTotal()/2d
                            && data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark()
                            && !trainingPlanAudioCoachSettings.isHalfwayDone) {
                        // Halfway by distance is said once, guarded by isHalfwayDone and by the
                        // coaching setting, e.g. at 5000 m for a 10000 m exercise.
                        data.setDoCoachingTrainingPlan(true);
                        data.setSayHalfwayMark(true);
                        trainingPlanAudioCoachSettings.isHalfwayDone = true;
                    } else if (data.getTotalDistanceMeters() >= session.getExercises().get(0).getDistanceTotal()
                            && !trainingPlanAudioCoachSettings.isSessionDone) {
                        // Completion by distance is said once. isSessionDone then keeps later
                        // ticks in this branch.
                        data.setDoCoachingTrainingPlan(true);
                        data.setSaySessionDone(true);
                        trainingPlanAudioCoachSettings.isSessionDone = true;
                    }
                }else {
                    // Non-race sessions are driven by elapsed time against the current
                    // repetition's end time and the mark list set up by setUpCurrentRepetition.
                    List<TrainingPlanRepetition> repetitions = session.getExercises().get(0).getRepetitions();
                    // nothing to coach without repetitions
                    if (repetitions == null || repetitions.size() == 0) return;

                    //first check if current repetition is pass current repetition end time
                    int totalDuration = data.getTotalTimeoutSec();
                    //update current repetition end time
                    //need to send current repetition start time to update audio feedback info (remaining duration)
                    int currentRepetitionEndTime = trainingPlanAudioCoachSettings.currentRepetitionEndTime;
                    // currentRepetition starts at -1 and the end time at 0, so the first tick
                    // falls to the last else branch below. That branch advances to repetition 0
                    // and sets up its schedule.
                    int currentRepetitionIndex = trainingPlanAudioCoachSettings.currentRepetition;
                    int currentIntervalIndex = trainingPlanAudioCoachSettings.currentInterval;

                    // Inside a repetition only exact-second matches fire: the head of the
                    // ascending marks list, the halfway mark and the thirty-second mark.
                    if(totalDuration < currentRepetitionEndTime) {
                        //check if interval is in marks
                        List<Integer> marks = trainingPlanAudioCoachSettings.marks;
                        if(marks != null && marks.size() > 0){
                            // Marks are kept ascending, so only the head needs comparing; removing
                            // it on a match makes the next mark the head.
                            int currentMark = marks.get(0);
                            if(currentMark == totalDuration) {
                                //have reached a split mark
                                data.setDoCoachingTrainingPlan(true);
                                data.setIntervalStatus(true);
                                marks.remove(0);
                            }
                        }

                        //check if it is halfway through
                        if(totalDuration == trainingPlanAudioCoachSettings.halfwayMark && data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark()) {
                            data.setDoCoachingTrainingPlan(true);
                            data.setSayHalfwayMark(true);
                            trainingPlanAudioCoachSettings.isHalfwayDone = true;
                        }
                        //check if 30 seconds
                        if(totalDuration == trainingPlanAudioCoachSettings.thirtySecMark){
                            // thirtySecMark is -1 when the countdown does not apply, so it does
                            // not match a non-negative elapsed time.
                            data.setDoCoachingTrainingPlan(true);
                            data.setThirtySecMark(true);
                        }
                    }else if(totalDuration == session.getExercises().get(0).getDurationTotal().intValue()){
                        //check if end of workout has been reached
                        //workout is complete
                        data.setSessionDone(true);
                        // Reaching the exercise's total duration exactly marks the session done.
                        // Later ticks then go to the race/done branch above.
                        trainingPlanAudioCoachSettings.isSessionDone = true;
                        data.setDoCoachingTrainingPlan(true);
                    } else{
                        //finished a repetition, move on to the next one

                        if(currentRepetitionIndex < session.getExercises().get(0).getRepetitions().size()-1) {
                            // The index stops at the last repetition. If that has also ended
                            // before the total duration is hit, the last repetition is set up
                            // again from the current time.
                            currentRepetitionIndex++;
                        }

                        // The interval counter counts only interval repetitions. With [warm-up,
                        // fast, recovery, fast] it becomes 1 at the first fast and 2 at the
                        // second, which getTrainingPlanNextIntervalText speaks as interval X of Y.
                        if (isInterval(session.getExercises().get(0).getRepetitions().get(currentRepetitionIndex).getIntensity())) {
                            currentIntervalIndex++;
                        }

                        // setUpCurrentRepetition rewrites the shared schedule. The copies into
                        // data let the speech refer to the new repetition's start time, start
                        // distance and end time.
                        setUpCurrentRepetition(totalDuration, data.getTotalDistanceMeters(), currentRepetitionIndex,currentIntervalIndex);
                        data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                        data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                        data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                        data.setRace(session.getExercises().get(0).getType().equals(TrainingPlanExerciseType.RACE));
                        data.setDoCoachingTrainingPlan(true);
                        data.setNextInterval(true);
                    }
                }
            }

            // If anything to do - store the coaching data variables for next update
            if (data.isDoCoachingInterval() || data.isDoCoachingGoalDistance() || data.isDoCoachingGoalDuration() || data.isDoCoachingGoalPace() || data.isDoCoachingGoalSpeed() || data.isDoCoachingTrainingPlan()){
                // Persisting after any coaching decision gives the next period checks and the
                // race-frequency equality their reference point.
                UserInfo.setVoiceCoachingLastInterval(data.getCurCoachingInterval());
                UserInfo.setVoiceCoachingLastSec(data.getTotalTimeoutSec());
                UserInfo.setVoiceCoachingLastMeter(data.getTotalDistanceMeters());
            }
        }
    }

    /**
     * Returns whether an intensity is an interval
     */
    private boolean isInterval(TrainingPlanRepetitionIntensity intensity){
        // Of the intensities named in this class, FAST, JOGGING, MAXIMUM, MODERATE, TEMPO and
        // VERY_FAST count as intervals, as does any intensity outside the six listed here.
        return !(intensity == TrainingPlanRepetitionIntensity.COOL_DOWN
                || intensity == TrainingPlanRepetitionIntensity.WARM_UP
                || intensity == TrainingPlanRepetitionIntensity.WALKING
                || intensity == TrainingPlanRepetitionIntensity.WALKING_FAST
                || intensity == TrainingPlanRepetitionIntensity.EASY
                || intensity == TrainingPlanRepetitionIntensity.RECOVERY);
    }

    /**
     * Builds the schedule for one repetition. Its frequency and its halfway and thirty-second
     * options come from MyAudioFeedbackFrequencyMatrix by intensity and length. Its end time is
     * added to the previous end time, and split marks are spaced back from that end by the
     * frequency. Needs trainingPlanAudioCoachSettings to exist, since the results are written into
     * it.
     */
    private void setUpCurrentRepetition(int totalTime, int totalDistance, int currentRepetitionIndex, int currentIntervalIndex){

        TrainingPlanRepetition currentRepetition = session.getExercises().get(0).getRepetitions().get(currentRepetitionIndex);
        //audio coach frequency
        TrainingPlanRepetitionIntensity repType = currentRepetition.getIntensity();

        int frequency = 0;
        boolean shouldGiveHalfwayCoach;
        boolean shouldGive30SecCountDown;

        // Length class from the duration in seconds, e.g. 90 s is SHORT and 600 s is LONG.
        RepetitionLength repetitionLength = MyAudioFeedbackFrequencyMatrix.getRepetitionLength(currentRepetition.getDuration());
        frequency = MyAudioFeedbackFrequencyMatrix.getFrequency(repType, repetitionLength);
        shouldGiveHalfwayCoach = MyAudioFeedbackFrequencyMatrix.shouldGiveHalfwayCoach(repType, repetitionLength,session.getExercises().get(0).getType());

        shouldGive30SecCountDown = MyAudioFeedbackFrequencyMatrix.shouldGive30SecCountDown(repType, repetitionLength);

        int halfwayMark;
        int thirtySecMark;
        if(shouldGiveHalfwayCoach){
            // Halfway and thirty-second marks are absolute elapsed seconds, e.g. starting at 600 s
            // with a 300 s repetition gives halfway 750; -1 disables them.
            halfwayMark = totalTime + (currentRepetition.getDuration().intValue()/2);
        } else {
            halfwayMark = -1;
        }

        //shouldGive30SecCountDown is defined based on the type and duration of the repetition
        if(shouldGive30SecCountDown && currentRepetition.getDuration() > 30){
            // The countdown point is 30 s before the repetition's end, measured from its start
            // time: start 600 s and duration 300 s give 870.
            thirtySecMark = totalTime + (currentRepetition.getDuration().intValue()-30);
        } else {
            thirtySecMark = -1;
        }

        int currentRepetitionEndTime;
        // End times accumulate from the previous repetition's end, so repetitions keep the plan's
        // timing even when the tick that advanced them came after the old end time.
        if(trainingPlanAudioCoachSettings != null)
            currentRepetitionEndTime = trainingPlanAudioCoachSettings.currentRepetitionEndTime + currentRepetition.getDuration().intValue();
        else
            currentRepetitionEndTime = currentRepetition.getDuration().intValue();

        //set marks
        int currentRepetitionRemaining =  currentRepetitionEndTime;
        List<Integer> marks = new ArrayList<Integer>();

        //a negative frequency falls back to the user's training plan coaching frequency
        if(frequency < 0){
            frequency = coachingSettings.getGoalTrainingPlanFrequencySec();
        }

        // Check to populate marks only if frequency is defined, otherwise skip marks transition logic
        // if a free run is defined, there is no need to populate the marks
        if(frequency > 0 && session.getExercises().get(0).getType() != TrainingPlanExerciseType.RACE) {

            // Example: start 0, end 600, frequency 120 gives 5 steps. The remaining time goes 480,
            // 360, 240, 120, 0, and 0 is dropped as not after the start. Inserting at the front
            // yields [120, 240, 360, 480].
            int repetitionAudioCoachIntervals = (currentRepetitionEndTime - totalTime) / frequency;
            while (repetitionAudioCoachIntervals > 0) {
                currentRepetitionRemaining -= frequency;
                if (currentRepetitionRemaining > totalTime) {
                    // Inserting at index 0 while walking backwards from the end keeps the list
                    // ascending, which configCoaching relies on.
                    marks.add(0, currentRepetitionRemaining);
                }
                repetitionAudioCoachIntervals--;
            }
        }

        // All schedule fields are replaced together, so the previous marks list is discarded.
        trainingPlanAudioCoachSettings.currentInterval = currentIntervalIndex;
        trainingPlanAudioCoachSettings.currentRepetition = currentRepetitionIndex;
        trainingPlanAudioCoachSettings.currentRepetitionStartTime = totalTime;
        trainingPlanAudioCoachSettings.currentRepetitionEndTime = currentRepetitionEndTime;
        trainingPlanAudioCoachSettings.currentRepetitionStartDistance = totalDistance;
        trainingPlanAudioCoachSettings.halfwayMark = halfwayMark;
        trainingPlanAudioCoachSettings.thirtySecMark = thirtySecMark;
        trainingPlanAudioCoachSettings.marks = marks;

    }

    /**
     * Plays a preview with fixed sample numbers against the given settings, without touching the
     * persisted points or the cached settings. Training-plan coaching goes to the interval sample
     * speech, and every other case to the normal doVoice path.
     */
    public void playSample(VoiceSettings voiceSettingsSample, FeedbackSettings feedbackSettingsSample, CoachingSettings coachingSettingsSample) {
        boolean imperial = useImperialDistance();

        MyVoiceInstance data = myVoiceInstanceProvider.get();

        data.setTotalDistanceMeters(imperial ? (int) Utils.milesToMeters(1) : 1000);// Meters

        data.setNow(ntpSystemTime.currentTimeMillis());
        data.setTotalTimeoutSec(600);// 10 minutes
        data.setAvgSpeedMetersPerSec(2.68224f);// 6 mph
        data.setCurSpeedMetersPerSec(2.68224f);// 6 mph
        data.setCurCalories(88);
        data.setIntHeartRate("120");

        data.setLastFeedbackDurationSec(0);
        data.setLastFeedbackDistanceMeters(0);
        data.setLastCoachingDurationSec(0);
        data.setLastCoachingDistanceMeters(0);
        // These repetition values give the sample concrete numbers: remaining duration 900 - 600 =
        // 300 s, and with the metric 1000 m the interval distance is 1000 - 800 = 200 m over 600 -
        // 540 = 60 s.
        data.setCurrentRepetitionEndTime(900);

        data.setCurrentRepetitionDistance(800);
        data.setCurrentRepetitionStartTime(540);
        data.setDoRecordAudioAd(false);
        
        data.setVoiceSettings(voiceSettingsSample);
        data.setFeedbackSettings(feedbackSettingsSample);
        data.setCoachingSettings(coachingSettingsSample);

        // Any non-null feedback settings make the sample speak the feedback items they enable.
        if(feedbackSettingsSample != null) {
            data.setDoVoiceFeedback(true);
        }
        boolean isCoachingPlan = false;
        if(coachingSettingsSample != null) {
            data.setDoCoachingInterval(coachingSettingsSample.getType() == CoachingType.INTERVAL_DURATION);
            data.setDoCoachingGoalDistance(coachingSettingsSample.getType() == CoachingType.GOAL_DISTANCE);
            data.setDoCoachingGoalDuration(coachingSettingsSample.getType() == CoachingType.GOAL_DURATION);
            data.setDoCoachingGoalPace(coachingSettingsSample.getType() == CoachingType.GOAL_PACE);
            data.setDoCoachingGoalSpeed(coachingSettingsSample.getType() == CoachingType.GOAL_SPEED);
            data.setDoCoachingTrainingPlan(coachingSettingsSample.getType() == CoachingType.GOAL_TRAINING_PLAN);
            // One coaching flag matches the sample type. The training-plan flags set below are
            // read only by doIntervalSampleVoice.
            isCoachingPlan = coachingSettingsSample.getType() == CoachingType.GOAL_TRAINING_PLAN ? true : false;

            data.setIsHalfway(coachingSettingsSample.isGoalTrainingPlanEnableHalfwayMark());
            data.setSayRemainingDuration(coachingSettingsSample.isGoalTrainingPlanEnableRemainingDuration());
            data.setSaySplitPace(coachingSettingsSample.isGoalTrainingPlanEnableSplitPace());
            data.setSayHeartRate(coachingSettingsSample.isGoalTrainingPlanEnableHeartRate());
            data.sayTotalDuration(coachingSettingsSample.isGoalTrainingPlanEnableTotalDuration());
            data.setSayDistance(coachingSettingsSample.isGoalTrainingPlanEnableTotalDistance());
            data.setSayIntervalDistance(coachingSettingsSample.isGoalTrainingPlanEnableIntervalDistance());
        }

        if(isCoachingPlan){
            MySampleVoiceTask task = new MySampleVoiceTask(data);
            task.execute();
        }else{
            MyVoiceTask task = new MyVoiceTask(data);
            task.execute();
        }
    }

    /**
     * Assembles the training-plan sample from the flags set in playSample, in a fixed order, and
     * speaks it if anything was added.
     */
    private void doIntervalSampleVoice(MyVoiceInstance data) {
        StringBuilder speak = new StringBuilder();

        // Each item is followed by a space and the result is trimmed, so disabled items leave no
        // gaps.
        if (data.getIsHalfway()){
            speak.append(getString(R.string.voiceIntervalHalfWayMark));
            speak.append(" ");
        }if (data.isSayRemainingDuration()){
            speak.append(getString(R.string.voiceIntervalDurationRemaining,
                    getDurationText(data.getCurrentRepetitionEndTime() - data.getTotalTimeoutSec())));
            speak.append(" ");
        }if (data.saySplitPace()){
            speak.append(getSplitText(
                    data.getTotalTimeoutSec(),
                    data.getTotalDistanceMeters(),
                    data.getCurrentRepetitionStartTime(),
                    data.getCurrentRepetitionDistance()));
            speak.append(" ");
        }if (data.sayHeartRate()){
            speak.append(getCurrentHeartRateText(data.getIntHeartRate()));
            speak.append(" ");
        }if (data.sayTotalDuration()){
            speak.append(getTotalDurationText(data.getTotalTimeoutSec()));
            speak.append(" ");
        }if (data.sayTotalDistance()){
            speak.append(getDistanceText(data.getTotalDistanceMeters()));
            speak.append(" ");
        }if (data.getSayIntervalDistance()){
            speak.append(getDistanceTextInterval(
                    data.getTotalDistanceMeters() - data.getCurrentRepetitionDistance()));
            speak.append(" ");
        }


        String speakString = speak.toString().trim();
        if (speakString.length() !=0){
            textToSpeechManager.speak(speakString, data.getVoiceSettings().getVolumeLevel());
        }
    }

    private void doVoice(MyVoiceInstance data) {

        // Paces are derived from the speeds up front because the average and current items may
        // need either form.
        float avgPaceSecPerMeter = (float) Utils.metersPerSecondToSecondsPerMeter(data.getAvgSpeedMetersPerSec());
        float curPaceSecPerMeter = (float) Utils.metersPerSecondToSecondsPerMeter(data.getCurSpeedMetersPerSec());

        StringBuilder speak = new StringBuilder();
        Tone tone = null;

        // Feedback items follow the order of the checks here. Each is preceded by a space so the
        // joined text stays separated after the final trim.
        if (data.getFeedbackSettings() != null && data.isDoVoiceFeedback()) {
            if (data.getFeedbackSettings().getDistanceEnabled()) {
                speak.append(" ");
                speak.append(getDistanceText(data.getTotalDistanceMeters()));
            }

            if (data.getFeedbackSettings().getDurationEnabled()) {
                speak.append(" ");
                speak.append(getTotalDurationText(data.getTotalTimeoutSec()));
            }

            if (data.getFeedbackSettings().getCaloriesEnabled()) {
                speak.append(" ");
                speak.append(getCaloriesText(data.getCurCalories()));
            }

            if (data.getFeedbackSettings().getAvgPaceSpeedEnabled()) {
                speak.append(" ");
                speak.append(getAvgPaceSpeedText(data.getAvgSpeedMetersPerSec(), avgPaceSecPerMeter));
            }

            if (data.getFeedbackSettings().getCurrPaceSpeedEnabled()) {
                speak.append(" ");
                speak.append(getCurrPaceSpeedText(data.getCurSpeedMetersPerSec(), curPaceSecPerMeter));
            }

            if (data.getFeedbackSettings().getCurrCadenceEnabled()) {
                speak.append(" ");
                speak.append(getCurrCadenceText(data.getCurCadence()));

            }

            if (data.getFeedbackSettings().getCurrStrideLengthEnabled()) {
                speak.append(" ");
                speak.append(getCurrStrideLengthText(data.getCurStrideLength()));
            }

            if (data.getFeedbackSettings().getCurrentHeartRateEnabled()) {
                speak.append(" ");
                speak.append(getCurrentHeartRateText(data.getIntHeartRate()));
            }

            if (data.getFeedbackSettings().getTimeOfDayEnabled()) {
                speak.append("  ");
                speak.append(getTimeOfDayText(data.getNow()));
            }

            if (data.getFeedbackSettings().getSplitsEnabled()) {
                speak.append("  ");
                // Split over the span since the last feedback point, e.g. 1000 m more in 300 s
                // gives 3.33 m/s.
                speak.append(getSplitText(data.getTotalTimeoutSec(), data.getTotalDistanceMeters(), data.getLastFeedbackDurationSec(), data.getLastFeedbackDistanceMeters()));
            }
        }

        // Coaching is spoken or played as a tone depending on the audio type. With TTS the text
        // joins the same utterance as the feedback.
        if (data.getCoachingSettings() != null){

            if (data.getCoachingSettings().getAudioType() == AudioType.TTS){
                // Check whether to do voice coaching - TTS
                if (data.isDoCoachingInterval()){
                    speak.append(" ");
                    int curCoachingInterval = data.getCurCoachingInterval();
                    speak.append(getCoachingIntervalText(
                            curCoachingInterval,
                            data.getCoachingSettings().getIntervalRepetitions(),
                            data.getCoachingSettings().getIntervalWarmupSec(),
                            data.getCoachingSettings().getIntervalCooldownSec(),
                            data.getCoachingSettings().getIntervalOnSec(),
                            data.getCoachingSettings().getIntervalOffSec()));
                }
                if (data.isDoCoachingGoalDistance()){
                    speak.append(" ");
                    speak.append(getCoachingDistanceText(
                            data.getCoachingSettings().getGoalDistanceMeters().floatValue(),
                            data.getTotalDistanceMeters()));
                }
                if (data.isDoCoachingGoalDuration()){
                    speak.append(" ");
                    speak.append(getCoachingDurationText(
                            data.getCoachingSettings().getGoalDurationSec(),
                            data.getTotalTimeoutSec()));
                }

                if (data.isDoCoachingGoalPace()){
                    double goalPaceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(
                            data.getCoachingSettings().getGoalSpeedMetersPerSecond());

                    speak.append(" ");
                    speak.append(getCoachingPaceText(
                            goalPaceSecondsPerMeter,
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters()));
                }
                if (data.isDoCoachingGoalSpeed()){
                    speak.append(" ");
                    speak.append(getCoachingSpeedText(
                            data.getCoachingSettings().getGoalSpeedMetersPerSecond(),
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters()));
                }
                if (data.isDoCoachingTrainingPlan()){

                    // Reads the shared schedule again at speak time rather than relying only on
                    // the values copied during configCoaching.
                    if(trainingPlanAudioCoachSettings != null && session != null) {

                        data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                        data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                        data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                        data.setRace(session.getExercises().get(0).getType().equals(TrainingPlanExerciseType.RACE));
                        data.setSessionDone(trainingPlanAudioCoachSettings.isSessionDone);
                    }
                    speak.append(" ");

                    // Items are appended in a fixed order: halfway, thirty-second mark, next
                    // interval, completion, then the status report.
                    if(data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark() && data.isSayHalfwayMark()){
                        speak.append(getString(R.string.voiceIntervalHalfWayMark));
                    }
                    if(data.isThirtySecMark()){
                        speak.append(getString(R.string.voiceIntervalThirtySecMark));
                    }
                    if (data.isNextInterval()){
                        speak.append(getTrainingPlanNextIntervalText(trainingPlanAudioCoachSettings));
                    }
                    if (data.isSaySessionDone()){
                        speak.append(getGoalCompletedText(100));
                    }
                    if (data.isIntervalStatus()){
                        speak.append(getTrainingPlanCoachingText(data));
                    }

                }

                // When coaching has any say item, then say a complement
                if (
                        data.isDoCoachingInterval()
                        || data.isDoCoachingGoalDistance()
                        || data.isDoCoachingGoalDuration()
                        || data.isDoCoachingGoalPace()
                        || data.isDoCoachingGoalSpeed()
                    ){
                    // Complements follow only the non-training-plan coaching items;
                    // getNextComplement cycles through the shuffled list.
                    speak.append(" ");
                    speak.append(getNextComplement());
                }
            }else if (data.getCoachingSettings().getAudioType() == AudioType.TONES){
                // Check whether to do tone coaching
                if (data.isDoCoachingInterval()){
                    // Each matching check overwrites tone, so if several flags were set the last
                    // one decides which tone plays.
                    tone = getCoachingIntervalTone(
                            data.getCurCoachingInterval(),
                            data.getCoachingSettings().getIntervalRepetitions(),
                            data.getCoachingSettings().getIntervalWarmupSec(),
                            data.getCoachingSettings().getIntervalCooldownSec(),
                            data.getCoachingSettings().getIntervalOnSec(),
                            data.getCoachingSettings().getIntervalOffSec());
                }

                if (data.isDoCoachingGoalDistance()){
                    tone = getCoachingDistanceTone(
                            data.getCoachingSettings().getGoalDistanceMeters().floatValue(),
                            data.getTotalDistanceMeters());
                }

                if (data.isDoCoachingGoalDuration()){
                    tone = getCoachingDurationTone(
                            data.getCoachingSettings().getGoalDurationSec(),
                            data.getTotalTimeoutSec());
                }

                if (data.isDoCoachingGoalPace()){
                    double goalPaceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(
                            data.getCoachingSettings().getGoalSpeedMetersPerSecond());

                    tone = getCoachingPaceTone(
                            goalPaceSecondsPerMeter,
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters());
                }

                if (data.isDoCoachingGoalSpeed()){
                    tone = getCoachingSpeedTone(
                            data.getCoachingSettings().getGoalSpeedMetersPerSecond(),
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters());
                }

                // Training-plan tones play only on repetition changes and completion, not on split
                // marks, halfway or thirty-second points.
                if(data.isDoCoachingTrainingPlan() && (data.isNextInterval() || data.isSaySessionDone())){
                    tone = getTrainingPlanCoachingIntervalTone(
                            session.getExercises().get(0).getRepetitions().get(trainingPlanAudioCoachSettings.currentRepetition).getIntensity(),
                            trainingPlanAudioCoachSettings.currentRepetition == 0,
                            trainingPlanAudioCoachSettings.isSessionDone
                    );
                }
            }
        }

        // A tone, if any, is requested before the speech for the same tick.
        if (tone != null){
            toneManager.playTone(tone, data.getVoiceSettings().getVolumeLevel());
        }

        // An utterance that is blank after trimming is not sent to the speech manager.
        String speakString = speak.toString().trim();
        if (speakString.length() !=0){
            textToSpeechManager.speak(speakString, data.getVoiceSettings().getVolumeLevel());
        }
    }

    /**
     * Describes the repetition selected by settings.currentRepetition: interval number, intensity,
     * duration and, when distance and duration are both positive, the target pace.
     */
    private String getTrainingPlanNextIntervalText(TrainingPlanAudioCoachSettings settings){
        StringBuilder speak = new StringBuilder();


        // The interval count is spoken only for interval intensities in sessions with more than
        // one repetition, using the 1-based counter kept in currentInterval.
        if(session.getExercises().get(0).getRepetitions().size() > 1 &&
                isInterval(session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getIntensity())) {
            speak.append(getString(R.string.voiceIntervalNumber,
                    settings.currentInterval,
                    settings.totalIntervals));
            speak.append(" ");
        }

        speak.append(getIntensityText(session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getIntensity()));
        speak.append(". ");

        speak.append(getDurationText(session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDuration().intValue()));
        speak.append(". ");

        // Target pace is computed from the repetition's planned distance and duration, in the
        // user's unit.
        if(session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDistance() != null &&
                session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDistance() > 0 &&
                session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDuration() != null &&
                session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDuration() > 0 ) {
            speak.append(getString(R.string.voiceIntervalTargetPace,
                    getPaceTextFromDistanceAndDuration(session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDistance(),
                            session.getExercises().get(0).getRepetitions().get(settings.currentRepetition).getDuration().intValue(),
                            useImperialDistance()))
            );
            speak.append(" ");
        }
        return speak.toString();
    }

    /**
     * Intensities without a case return the initial text unchanged.
     */
    private String getIntensityText(TrainingPlanRepetitionIntensity intensity) {
        String text = "";
        switch(intensity){
            case COOL_DOWN:
                text = getString(R.string.voice_tp_intensity_cool_down);
                break;
            case EASY:
                text = getString(R.string.voice_tp_intensity_easy);
                break;
            case FAST:
                text = getString(R.string.voice_tp_intensity_fast);
                break;
            case JOGGING:
                text = getString(R.string.voice_tp_intensity_jogging);
                break;
            case MAXIMUM:
                text = getString(R.string.voice_tp_intensity_maximum);
                break;
            case MODERATE:
                text = getString(R.string.voice_tp_intensity_moderate);
                break;
            case RECOVERY:
                text = getString(R.string.voice_tp_intensity_recovery);
                break;
            case TEMPO:
                text = getString(R.string.voice_tp_intensity_tempo);
                break;
            case VERY_FAST:
                text = getString(R.string.voice_tp_intensity_very_fast);
                break;
            case WALKING:
                text = getString(R.string.voice_tp_intensity_walking);
                break;
            case WALKING_FAST:
                text = getString(R.string.voice_tp_intensity_walking_fast);
                break;
            case WARM_UP:
                text = getString(R.string.voice_tp_intensity_warm_up);
                break;
        }
        return text;
    }

    /**
     * Status report for training-plan coaching. Each item is gated by its own coaching setting,
     * except that races always include total distance.
     */
    private String getTrainingPlanCoachingText(MyVoiceInstance data){
        StringBuilder speak = new StringBuilder();
        //only say remaining duration if the session type is not race, because duration is unknown
        if(!data.isSaySessionDone() && !data.isRace()) {
            // Remaining time is the scheduled end minus elapsed time, e.g. 900 - 600 gives 300 s.
            if (data.getCoachingSettings().isGoalTrainingPlanEnableRemainingDuration()) {
                speak.append(getString(R.string.voiceIntervalDurationRemaining,
                        getDurationText(data.getCurrentRepetitionEndTime() - data.getTotalTimeoutSec())));
                speak.append(" ");
            }
        }
        if(data.getCoachingSettings().isGoalTrainingPlanEnableSplitPace()) {
            speak.append(getSplitText(
                    data.getTotalTimeoutSec(),
                    data.getTotalDistanceMeters(),
                    data.getCurrentRepetitionStartTime(),
                    data.getCurrentRepetitionDistance()));
            speak.append(" ");
        }
        if(data.getCoachingSettings().isGoalTrainingPlanEnableHeartRate()) {
            speak.append(getCurrentHeartRateText(data.getIntHeartRate()));
            speak.append(" ");
        }
        if(data.getCoachingSettings().isGoalTrainingPlanEnableTotalDuration()) {
            speak.append(getTotalDurationText(data.getTotalTimeoutSec()));
            speak.append(" ");
        }
        // Races add total distance even when that setting is off.
        if(data.getCoachingSettings().isGoalTrainingPlanEnableTotalDistance() || data.isRace()) {
            speak.append(getDistanceText(data.getTotalDistanceMeters()));
            speak.append(" ");
        }if(data.getCoachingSettings().isGoalTrainingPlanEnableIntervalDistance()) {
            // Interval distance is measured from the distance recorded when the current repetition
            // started.
            speak.append(getDistanceTextInterval(
                    data.getTotalDistanceMeters() - data.getCurrentRepetitionDistance()));
        }

        return speak.toString();
    }

    /////////////////////////////////////////////////////
    // GET SPEAK TEXT
    /////////////////////////////////////////////////////

    private void initComplementsQueue(){
        // Built once: the five complement resources are shuffled a single time and then reused.
        if (complementsQueue == null){

            Integer[] allComps = {
                    R.string.voiceComplementGeneric1,
                    R.string.voiceComplementGeneric2,
                    R.string.voiceComplementGeneric3,
                    R.string.voiceComplementGeneric4,
                    R.string.voiceComplementGeneric5 };
            LinkedList<Integer> compsList = new LinkedList<Integer>(Arrays.asList(allComps));

            // Shuffle
            Collections.shuffle(compsList);
            complementsQueue = compsList;
        }
    }
    private String getNextComplement() {
        initComplementsQueue();
        // poll then add moves the head to the tail, so all five are used once before any repeats.
        Integer nextRes = complementsQueue.poll();
        complementsQueue.add(nextRes);
        return getString(nextRes);
    }

    /**
     * Splits seconds into hours, minutes and seconds and picks the template whose singular or
     * plural wording fits each part. All three values are passed, and each template uses the ones
     * it needs. Example: 3725 s is 1 h, 2 min and 5 s, which selects
     * voiceDurationHourMinutesSeconds.
     */
    protected String getDurationText(int totalDurationSec) {
        int seconds = totalDurationSec;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        int durationTemplate = 0;
        if (hours == 0) {
            if (minutes == 0) {
                if (seconds == 0) {
                    // 0 Seconds
                    durationTemplate = R.string.voiceDurationSeconds;
                } else if (seconds == 1) {
                    // 0 Minutes, 1 Second
                    durationTemplate = R.string.voiceDurationSecond;
                } else {
                    // 0 Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationSeconds;
                }
            } else if (minutes == 1) {
                if (seconds == 0) {
                    // 1 Minute
                    durationTemplate = R.string.voiceDurationMinute;
                } else if (seconds == 1) {
                    // 1 Minute, 1 Second
                    durationTemplate = R.string.voiceDurationMinuteSecond;

                } else {
                    // 1 Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationMinuteSeconds;
                }
            } else {
                if (seconds == 0) {
                    // X Minutes
                    durationTemplate = R.string.voiceDurationMinutes;
                } else if (seconds == 1) {
                    // X Minutes, 1 Second
                    durationTemplate = R.string.voiceDurationMinutesSecond;

                } else {
                    // X Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationMinutesSeconds;
                }
            }
        } else if (hours == 1) {
            if (minutes == 0) {
                if (seconds == 0) {
                    // 1 Hour
                    durationTemplate = R.string.voiceDurationHour;

                } else if (seconds == 1) {
                    // 1 Hour, 1 Second
                    durationTemplate = R.string.voiceDurationHourSecond;

                } else {
                    // 1 Hour, X Seconds
                    durationTemplate = R.string.voiceDurationHourSeconds;

                }
            } else if (minutes == 1) {
                if (seconds == 0) {
                    // 1 Hour, 1 Minute
                    durationTemplate = R.string.voiceDurationHourMinute;
                } else if (seconds == 1) {
                    // 1 Hour, 1 Minute, 1 Second
                    durationTemplate = R.string.voiceDurationHourMinuteSecond;
                } else {
                    // 1 Hour, 1 Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationHourMinuteSeconds;
                }
            } else {
                if (seconds == 0) {
                    // 1 Hour, X Minutes
                    durationTemplate = R.string.voiceDurationHourMinutes;
                } else if (seconds == 1) {
                    // 1 Hour, X Minutes, 1 Second
                    durationTemplate = R.string.voiceDurationHourMinutesSecond;
                } else {
                    // 1 Hour, X Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationHourMinutesSeconds;
                }
            }
        } else if (hours > 1) {
            if (minutes == 0) {
                if (seconds == 0) {
                    // X Hours
                    durationTemplate = R.string.voiceDurationHours;
                } else if (seconds == 1){
                    // X Hours, 1 Second
                    durationTemplate = R.string.voiceDurationHoursSecond;
                } else {
                    // X Hours, X Seconds
                    durationTemplate = R.string.voiceDurationHoursSeconds;
                }
            } else if (minutes == 1) {
                if (seconds == 0) {
                    // X Hours, 1 Minute
                    durationTemplate = R.string.voiceDurationHoursMinute;
                } else if (seconds == 1){
                    // X Hours, 1 Minute, 1 Second
                    durationTemplate = R.string.voiceDurationHoursMinuteSecond;
                } else {
                    // X Hours, 1 Minute, X Seconds
                    durationTemplate = R.string.voiceDurationHoursMinuteSeconds;
                }
            } else {
                if (seconds == 0) {
                    // X Hours, X Minutes
                    durationTemplate = R.string.voiceDurationHoursMinutes;
                } else if (seconds == 1){
                    // X Hours, X Minutes, 1 Second
                    durationTemplate = R.string.voiceDurationHoursMinutesSecond;
                } else {
                    // X Hours, X Minutes, X Seconds
                    durationTemplate = R.string.voiceDurationHoursMinutesSeconds;
                }
            }
        }

        return getString(
                durationTemplate,
                Integer.valueOf(hours),
                Integer.valueOf(minutes),
                Integer.valueOf(seconds));
    }

    /**
     * Wraps the duration text in the total-duration label.
     */
    protected String getTotalDurationText(int totalDurationSec) {
        String durTxt = getDurationText(totalDurationSec);
        return getString(R.string.voiceDurationLabel, durTxt);
    }

    /**
     * Same rounding and phrasing as getDistanceText, but wrapped in the interval distance labels.
     * It is used for distance covered since the current repetition started.
     */
    protected String getDistanceTextInterval(int totalDistanceMeters) {
        String answer = "";

        boolean imperial = useImperialDistance();

        double value;
        if (imperial) {
            value = Utils.metersToMiles(totalDistanceMeters);
        } else {
            value = Utils.metersToKilometers(totalDistanceMeters);
        }


        // Rounds to hundredths of a mile or kilometer. E.g. 1234 m metric is 1.234 km, round 123,
        // whole 1 and frac 23; 1996 m becomes 200, so whole 2 and frac 0.
        int round = (int) Math.round(value * 100);
        int frac = round % 100;
        int whole = round / 100;

        String wholeValueText = Integer.toString(whole);

        if (whole == 0 && frac == 0) {
            answer = getString(R.string.voiceIntervalDistanceLabelNone);

        } else {
            String distText;
            // Whole values and other decimals are spelled out by num2Eng in English locales. The
            // quarter, half and three-quarter phrasings pass the digits straight to their
            // templates.
            if (frac == 0) {
                if (Utils.isEn(context)){
                    wholeValueText = num2Eng(wholeValueText);
                }

                // Single value
                if (whole == 1) {
                    // Singular
                    distText = getString(
                            (imperial) ? R.string.voiceDistanceMile : R.string.voiceDistanceKilometer,
                            wholeValueText);
                } else {
                    // Plural
                    distText = getString(
                            (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers,
                            wholeValueText);
                }

            } else if (frac == 25) {
                // Plural
                // A Quarter
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceQuarterMile : R.string.voiceDistanceQuarterKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXQuarterMile : R.string.voiceDistanceXQuarterKilometer,
                            wholeValueText);
                }

            } else if (frac == 50) {
                // Plural
                // A half
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceHalfMile : R.string.voiceDistanceHalfKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXHalfMile : R.string.voiceDistanceXHalfKilometer,
                            wholeValueText);
                }
            } else if (frac == 75) {
                // Plural
                // Three quarters
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceThreeQuartersMile : R.string.voiceDistanceThreeQuartersKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXThreeQuartersMile : R.string.voiceDistanceXThreeQuartersKilometer,
                            wholeValueText);
                }
            } else {
                // Other fractions are formatted with up to two decimals, e.g. "1.23", which
                // num2Eng turns into "One and Twenty Three Cents" in English.
                DecimalFormat formatter = new DecimalFormat("#.##");
                String wholeFracValueText = formatter.format(value);

                if (Utils.isEn(context)){
                    wholeFracValueText = num2Eng(wholeFracValueText);
                }

                // Plural
                distText = getString(
                        (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers,
                        wholeFracValueText);
            }
            answer = getString(R.string.voiceIntervalTotalDistance, distText);

        }
        return answer;
    }
    /**
     * Spoken total distance: converts meters to the user's unit, rounds to hundredths, and chooses
     * singular, plural, quarter, half, three-quarter or decimal phrasing. Zero after rounding,
     * e.g. 4 m, says the no-distance label.
     */
    protected String getDistanceText(int totalDistanceMeters) {
        String answer = "";

        boolean imperial = useImperialDistance();

        double value;
        if (imperial) {
            value = Utils.metersToMiles(totalDistanceMeters);
        } else {
            value = Utils.metersToKilometers(totalDistanceMeters);
        }


        int round = (int) Math.round(value * 100);
        int frac = round % 100;
        int whole = round / 100;

        String wholeValueText = Integer.toString(whole);

        if (whole == 0 && frac == 0) {
            answer = getString(R.string.voiceDistanceLabelNone);

        } else {
            String distText;
            if (frac == 0) {
                if (Utils.isEn(context)){
                    wholeValueText = num2Eng(wholeValueText);
                }

                // Single value
                if (whole == 1) {
                    // Singular
                    distText = getString(
                            (imperial) ? R.string.voiceDistanceMile : R.string.voiceDistanceKilometer,
                            wholeValueText);
                } else {
                    // Plural
                    distText = getString(
                            (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers,
                            wholeValueText);
                }

            } else if (frac == 25) {
                // Plural
                // A Quarter
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceQuarterMile : R.string.voiceDistanceQuarterKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXQuarterMile : R.string.voiceDistanceXQuarterKilometer,
                            wholeValueText);
                }

            } else if (frac == 50) {
                // Plural
                // A half
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceHalfMile : R.string.voiceDistanceHalfKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXHalfMile : R.string.voiceDistanceXHalfKilometer,
                            wholeValueText);
                }
            } else if (frac == 75) {
                // Plural
                // Three quarters
                if (whole == 0) {
                    distText = getString((imperial) ? R.string.voiceDistanceThreeQuartersMile : R.string.voiceDistanceThreeQuartersKilometer,
                            wholeValueText);
                } else {
                    distText = getString((imperial) ? R.string.voiceDistanceXThreeQuartersMile : R.string.voiceDistanceXThreeQuartersKilometer,
                            wholeValueText);
                }
            } else {
                DecimalFormat formatter = new DecimalFormat("#.##");
                String wholeFracValueText = formatter.format(value);

                if (Utils.isEn(context)){
                    wholeFracValueText = num2Eng(wholeFracValueText);
                }

                // Plural
                distText = getString(
                        (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers,
                        wholeFracValueText);
            }
            answer = getString(R.string.voiceDistanceLabel, distText);

        }

        return answer;
    }

    /**
     * Speed over the span since the given last point. Bikes and the speed override get a speed
     * phrase; all other activities get a pace phrase.
     */
    protected String getSplitText(
            int totalTimeoutSec,
            int totalDistanceMeters,
            int lastUpdateDurationSec,
            int lastUpdateDistanceMeters){

        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastUpdateDurationSec, lastUpdateDistanceMeters);
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
        String splitText;

        // While speed override setting is enabled OR if current activity is a bike, use speed instead of split
        if (activityTypeManagerHelper.isBike(activityType) || recordSettingsStorage.isSpeedOverride()){
            splitText = getString(R.string.voiceSplitSpeedLabel, getSpeedText(speedMetersPerSecond));

        }else{
            double secondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
            splitText = getString(R.string.voiceSplitPaceLabel, getPaceText(secondsPerMeter));
        }
        return splitText;
    }
    
    
    /**
     * Pace for a planned repetition from its distance in meters and duration in seconds. A
     * non-positive distance returns early without a phrase.
     */
    private String getPaceTextFromDistanceAndDuration(double distance, int duration, boolean imperial){
        String s = "";
        if (distance <= 0){
            return s;
        }

        // Example: 300 s over one kilometer gives 300 s per km, so minutes 5 and seconds 0.
        double d = imperial ? Utils.metersToMiles(distance) : Utils.metersToKM(distance);
        int secPerDist = (int) Math.round((double) duration / d);
        int seconds = secPerDist % 60;
        int minutes = secPerDist / 60;

        // Template choice follows singular and plural minutes and seconds, as in getPaceText.
        if (minutes == 1){
            // 1 minute
            if (seconds == 0){
                // 1 min
                s = getString(imperial ? R.string.voicePaceMinuteMiles : R.string.voicePaceMinuteKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }else if (seconds == 1){
                // 1 min 1 second
                s = getString(imperial ? R.string.voicePaceMinuteSecondMiles : R.string.voicePaceMinuteSecondKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }else{
                // 1 min X second
                s = getString(imperial ? R.string.voicePaceMinuteSecondsMiles : R.string.voicePaceMinuteSecondsKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }
        }else{
            // Many minutes
            if (seconds == 0){
                // X mins
                s = getString(imperial ? R.string.voicePaceMinutesMiles : R.string.voicePaceMinutesKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }else if (seconds == 1){
                // X mins 1 second
                s = getString(imperial ? R.string.voicePaceMinutesSecondMiles : R.string.voicePaceMinutesSecondKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }else{
                // X min X second
                s = getString(imperial ? R.string.voicePaceMinutesSecondsMiles : R.string.voicePaceMinutesSecondsKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
            }
        }


        return s;
    }
    
    /**
     * Uses the average speed or the matching pace, depending on bike type or the speed override.
     */
    protected String getAvgPaceSpeedText(double avgSpeed, double avgPace) {
        String avgText;
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

        // While speed override setting is enabled OR if current activity is a bike, use speed instead of pace
        if (activityTypeManagerHelper.isBike(activityType) || recordSettingsStorage.isSpeedOverride()){
            avgText = getString(R.string.voiceSpeedAverageLabel, getSpeedText(avgSpeed));

        }else{
            avgText = getString(R.string.voicePaceAverageLabel, getPaceText(avgPace));
        }
        return avgText;
    }


    protected String getCurrPaceSpeedText(double currSpeed, double currPace) {
        String currText;
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

        // While speed override setting is enabled OR if current activity is a bike, use speed instead of pace
        if (activityTypeManagerHelper.isBike(activityType) || recordSettingsStorage.isSpeedOverride()){
            currText = getString(R.string.voiceSpeedCurrentLabel, getSpeedText(currSpeed));
        }else{
            currText = getString(R.string.voicePaceCurrentLabel, getPaceText(currPace));
        }
        return currText;
    }

    protected String getCaloriesText(int calories) {
        return getString(R.string.voiceCalories, Integer.valueOf(calories));
    }


    /**
     * Heart rate arrives as text. Anything unparsable, including null, is spoken as 0.
     */
    protected String getCurrentHeartRateText(String curHeartRateString) {
        int curHeartRateNumber = 0;
        try{
            curHeartRateNumber = Integer.parseInt(curHeartRateString);
        } catch (NumberFormatException e){
            // nothing we can do anyway
        }
        return getString(R.string.voiceCurrentHeartRate, Integer.valueOf(curHeartRateNumber));
    }

    /**
     * Unit formatting is delegated to StrideLengthFormat.
     */
    private String getCurrStrideLengthText(float curStrideLength) {
        return getString(R.string.voiceStrideLength, strideLengthFormat.format(curStrideLength, true, true));
    }

    /**
     * Cadence wording depends on the selected activity type, which is passed through to
     * CadenceFormat.
     */
    private String getCurrCadenceText(int currCadence) {
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
        return getString(R.string.voiceCadence,
                cadenceFormat.format(currCadence, activityType, true, true));
    }




    /**
     * Uses the device's 24-hour preference and GregorianCalendar's default time zone. In 12-hour
     * mode hour 0 is spoken as 12, so 00:15 becomes 12 15.
     */
    protected String getTimeOfDayText(long now) {

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date(now));
        int hourOfClock;
        if (DateFormat.is24HourFormat(context)){
            hourOfClock = cal.get(Calendar.HOUR_OF_DAY);
        } else {
            hourOfClock = cal.get(Calendar.HOUR);
            if (hourOfClock == 0){
                hourOfClock = 12;
            }
        }
        int minuteOfClock = cal.get(Calendar.MINUTE);

        String timeOfDayText;
        if (minuteOfClock == 0){
            // XX:00
            timeOfDayText = getString(R.string.voiceClockHourNoMinute, Integer.valueOf(hourOfClock), Integer.valueOf(minuteOfClock));

        } else {
            // XX ZZ
            timeOfDayText = getString(R.string.voiceClockHourAndMinute, Integer.valueOf(hourOfClock), Integer.valueOf(minuteOfClock));

        }
        return timeOfDayText;
    }

    /**
     * Converts meters per second to miles or kilometers per hour by way of seconds per meter.
     * Below 1 unit per hour the no-speed label is used, and English locales get the formatted
     * number spelled out.
     */
    protected String getSpeedText(double speedMetersPerSecond) {
        String answer;
        boolean imperial = useImperialDistance();

        double secondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
        double avgSpeedLocal;
        if (imperial) {
            avgSpeedLocal = Utils.secondsPerMeterToMilesPerHour(secondsPerMeter);
        } else {
            avgSpeedLocal = Utils.secondsPerMeterToKilometersPerHour(secondsPerMeter);
        }

        if (avgSpeedLocal < 1) {
            answer = getString(R.string.voiceSpeedNone);
        } else {

            if (imperial){
                String voiceSpeedMiles = getString(R.string.voiceSpeedMilesFormat, Double.valueOf(avgSpeedLocal));
                if (Utils.isEn(context)){
                    voiceSpeedMiles = num2Eng(voiceSpeedMiles);
                }
                answer = getString(R.string.voiceSpeedMiles, voiceSpeedMiles);
            } else {
                String voiceSpeedKilometers = getString(R.string.voiceSpeedKilometersFormat, Double.valueOf(avgSpeedLocal));

                if (Utils.isEn(context)){
                    voiceSpeedKilometers = num2Eng(voiceSpeedKilometers);
                }
                answer = getString(R.string.voiceSpeedKilometers, voiceSpeedKilometers);
            }
        }

        return answer;
    }


    /**
     * Minutes per mile or kilometer. Values under 0.1 or over 60 are treated as no pace.
     */
    protected String getPaceText(double paceSecondsPerMeter) {
        boolean imperial = useImperialDistance();

        double avgPaceLocal;
        if (imperial) {
            avgPaceLocal = Utils.secondsPerMeterToMinutesPerMile(paceSecondsPerMeter);
        } else {
            avgPaceLocal = Utils.secondsPerMeterToMinutesPerKilometer(paceSecondsPerMeter);
        }

        String s;
        if ((avgPaceLocal < .1) || (avgPaceLocal > 60)) {
            s = getString(R.string.voicePaceNone);
        }else{

            // Example: 5.5 min/km gives minutes 5 and seconds (int)(330) % 60 = 30.
            int seconds = (int) (avgPaceLocal * 60) % 60;
            int minutes = (int) avgPaceLocal;


            if (minutes == 1){
                // 1 minute
                if (seconds == 0){
                    // 1 min
                    s = getString(imperial ? R.string.voicePaceMinuteMiles : R.string.voicePaceMinuteKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }else if (seconds == 1){
                    // 1 min 1 second
                    s = getString(imperial ? R.string.voicePaceMinuteSecondMiles : R.string.voicePaceMinuteSecondKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }else{
                    // 1 min X second
                    s = getString(imperial ? R.string.voicePaceMinuteSecondsMiles : R.string.voicePaceMinuteSecondsKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }
            }else{
                // Many minutes
                if (seconds == 0){
                    // X mins
                    s = getString(imperial ? R.string.voicePaceMinutesMiles : R.string.voicePaceMinutesKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }else if (seconds == 1){
                    // X mins 1 second
                    s = getString(imperial ? R.string.voicePaceMinutesSecondMiles : R.string.voicePaceMinutesSecondKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }else{
                    // X min X second
                    s = getString(imperial ? R.string.voicePaceMinutesSecondsMiles : R.string.voicePaceMinutesSecondsKilometers, Integer.valueOf(minutes), Integer.valueOf(seconds));
                }
            }

        }
        return s;
    }

    /**
     * Interval text follows the numbering built in configCoaching: 0 is warm-up, 2 * reps + 1 is
     * cool-down, even numbers are off periods and odd numbers are on periods. Each is spoken with
     * its configured duration.
     */
    protected String getCoachingIntervalText(int curCoachingInterval, int intervalReps, int warmupSec, int cooldownSec, int intervalOnSec, int intervalOffSec) {
        int cooldownInterval = (intervalReps * 2) + 1;
        MmfLogger.debug("INTERVAL VARS = curInterval=" + curCoachingInterval + " cooldownInterval=" + cooldownInterval);
        return (curCoachingInterval == 0) ? getString(R.string.voiceIntervalWarmup, getDurationText(warmupSec))
                : (curCoachingInterval == cooldownInterval) ? getString(R.string.voiceIntervalCooldown, getDurationText(cooldownSec))
                : (curCoachingInterval % 2 == 0) ? getString(R.string.voiceIntervalOff, getDurationText(intervalOffSec))
                : getString(R.string.voiceIntervalOn, getDurationText(intervalOnSec));
    }

    /**
     * The percent is rounded from a float division, e.g. 900 s of an 1800 s goal gives 50 and the
     * half wording.
     */
    protected String getCoachingDurationText(int goalDurationSec, int totalTimeoutSec) {
        int percentGoal = (int) Math.round((float) totalTimeoutSec / goalDurationSec * 100.0);
        return getDurationText(totalTimeoutSec) + " " + getGoalCompletedText(percentGoal);
    }

    /**
     * An int divided by a float gives float division here, e.g. 2500 m of 10000 m gives 25 and the
     * quarter wording.
     */
    protected String getCoachingDistanceText(float goalDistanceMeters, int totalDistanceMeters) {
        int percentGoal = (int) Math.round(totalDistanceMeters / goalDistanceMeters * 100.0);
        return getDistanceText(totalDistanceMeters) + " " + getGoalCompletedText(percentGoal);
    }

    /**
     * Only the listed percentages get a fraction wording; all others, e.g. 45, use the generic
     * percent template.
     */
    protected String getGoalCompletedText(int percentGoal) {
        String s;
        switch (percentGoal) {
            case 10:
                // One-tenth
                s = getString(R.string.voiceCompleteOneTenth, Integer.valueOf(percentGoal));
                break;
            case 20:
                // One-fifth
                s = getString(R.string.voiceCompleteOneFifth, Integer.valueOf(percentGoal));
                break;
            case 25:
                // A quarter
                s = getString(R.string.voiceCompleteOneQuarter, Integer.valueOf(percentGoal));
                break;
            case 30:
                // Three-tenths
                s = getString(R.string.voiceCompleteThreeTenth, Integer.valueOf(percentGoal));
                break;
            case 33:
                // One-third
                s = getString(R.string.voiceCompleteOneThird, Integer.valueOf(percentGoal));
                break;
            case 40:
                // Two-fifths
                s = getString(R.string.voiceCompleteTwoFifth, Integer.valueOf(percentGoal));
                break;
            case 50:
                // One-half
                s = getString(R.string.voiceCompleteHalf, Integer.valueOf(percentGoal));
                break;
            case 60:
                // Three-fifths
                s = getString(R.string.voiceCompleteThreeFifth, Integer.valueOf(percentGoal));
                break;
            case 67:
                // Two-thirds
                s = getString(R.string.voiceCompleteTwoThird, Integer.valueOf(percentGoal));
                break;
            case 70:
                // Seven-tenths
                s = getString(R.string.voiceCompleteSevenTenth, Integer.valueOf(percentGoal));
                break;
            case 75:
                // Three-quarters
                s = getString(R.string.voiceCompleteThreeQuarter, Integer.valueOf(percentGoal));
                break;
            case 80:
                // Four-fifths
                s = getString(R.string.voiceCompleteFourFifth, Integer.valueOf(percentGoal));
                break;
            case 90:
                // Nine-tenths
                s = getString(R.string.voiceCompleteNineTenth, Integer.valueOf(percentGoal));
                break;
            case 100:
                // Goal is reached
                s = getString(R.string.voiceCompleteFinal, Integer.valueOf(percentGoal));
                break;
            default:
                // X/Y
                s = getString(R.string.voiceCompletePercent, Integer.valueOf(percentGoal));
                break;
        }
        return s;
    }

    /**
     * Pace over the span since the last coaching point is compared with a 5% band around the goal.
     * With goal 0.3 s/m the band is 0.285 to 0.315, so 0.33 s/m, which is slower, selects the
     * high-pace text.
     */
    protected String getCoachingPaceText(double goalPaceSecondsPerMeter, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters) {
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(
                totalTimeoutSec,
                totalDistanceMeters,
                lastCoachingDurationSec,
                lastCoachingDistanceMeters);

        double paceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
        double boundaryHigh = goalPaceSecondsPerMeter * 1.05;
        double boundaryLow = goalPaceSecondsPerMeter * .95;

        return (paceSecondsPerMeter > boundaryHigh) ? getString(R.string.voiceCoachPaceHigh, getPaceText(paceSecondsPerMeter))
                : (paceSecondsPerMeter < boundaryLow) ? getString(R.string.voiceCoachPaceLow, getPaceText(paceSecondsPerMeter))
                : getString(R.string.voiceCoachPaceMaintain, getPaceText(paceSecondsPerMeter));
    }

    /**
     * The same 5% band applied to speed: with goal 3 m/s the band is 2.85 to 3.15, so 3.2 m/s
     * selects the high-speed text.
     */
    protected String getCoachingSpeedText(double goalSpeedMetersPerSecond, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters) {
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(
                totalTimeoutSec,
                totalDistanceMeters,
                lastCoachingDurationSec,
                lastCoachingDistanceMeters);

        double boundaryHigh = goalSpeedMetersPerSecond * 1.05;
        double boundaryLow = goalSpeedMetersPerSecond * .95;

        MmfLogger.debug("coach speed goal=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(goalSpeedMetersPerSecond))
                + " speed=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(speedMetersPerSecond))
                + " high=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(boundaryHigh))
                + " low=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(boundaryLow)));

        return (speedMetersPerSecond > boundaryHigh) ? getString(R.string.voiceCoachSpeedHigh, getSpeedText(speedMetersPerSecond))
                : (speedMetersPerSecond < boundaryLow) ? getString(R.string.voiceCoachSpeedLow, getSpeedText(speedMetersPerSecond))
                : getString(R.string.voiceCoachSpeedMaintain, getSpeedText(speedMetersPerSecond));
    }

    /**
     * Average speed between two points. With zero or negative elapsed time it returns 0 instead of
     * dividing.
     */
    private double calculateSpeedMetersPerSecond(int totalTimeoutSec, int totalDistanceMeters, int lastUpdateDurationSec,
                                                 int lastUpdateDistanceMeters) {
        double distanceSinceLast = (double) (totalDistanceMeters - lastUpdateDistanceMeters);
        double durationSinceLast = (double) (totalTimeoutSec - lastUpdateDurationSec);

        double speedMetersPerSecond = 0;
        if (durationSinceLast > 0) {
            speedMetersPerSecond = distanceSinceLast / durationSinceLast;
        }
        return speedMetersPerSecond;
    }

    /**
     * Tone counterpart of getCoachingIntervalText: START at warm-up, END at cool-down, SLOW_DOWN
     * for off periods and SPEED_UP for on periods.
     */
    protected Tone getCoachingIntervalTone(int curCoachingInterval, int intervalReps, int warmupSec, int cooldownSec, int intervalOnSec, int intervalOffSec) {
        int cooldownInterval = (intervalReps * 2) + 1;

        return (curCoachingInterval == 0) ? Tone.START
                : (curCoachingInterval == cooldownInterval) ? Tone.END
                : (curCoachingInterval % 2 == 0) ? Tone.SLOW_DOWN
                : Tone.SPEED_UP;
    }

    /**
     * The first repetition takes precedence over session done, which takes precedence over
     * intensity. Intervals get SPEED_UP and other intensities get SLOW_DOWN.
     */
    protected Tone getTrainingPlanCoachingIntervalTone(TrainingPlanRepetitionIntensity intensity, boolean isFirstRepetition, boolean isSessionDone){

        return  (isFirstRepetition) ? Tone.START
                : (isSessionDone) ? Tone.END
                : (isInterval(intensity)) ? Tone.SPEED_UP
                : Tone.SLOW_DOWN;
    }

    /**
     * Uses the same rounded percent as getCoachingDurationText.
     */
    protected Tone getCoachingDurationTone(int goalDurationSec, int totalTimeoutSec) {
        int percentGoal = (int) Math.round((float) totalTimeoutSec / goalDurationSec * 100.0);
        return getGoalCompletedTone(percentGoal);
    }

    protected Tone getCoachingDistanceTone(float goalDistanceMeters, int totalDistanceMeters) {
        int percentGoal = (int) Math.round(totalDistanceMeters / goalDistanceMeters * 100.0);
        return getGoalCompletedTone(percentGoal);
    }

    /**
     * Only exactly 0 and 100 percent get START and END; everything between, and anything above
     * 100, plays MAINTAIN.
     */
    protected Tone getGoalCompletedTone(int percentGoal) {
        return (percentGoal == 0) ? Tone.START
                : (percentGoal == 100) ? Tone.END
                : Tone.MAINTAIN;
    }

    /**
     * A pace above the band, meaning slower than the goal, asks the user to speed up; a pace below
     * it asks them to slow down.
     */
    protected Tone getCoachingPaceTone(double goalPaceSecondsPerMeter, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters) {
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(
                totalTimeoutSec,
                totalDistanceMeters,
                lastCoachingDurationSec,
                lastCoachingDistanceMeters);

        double paceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
        double boundaryHigh = goalPaceSecondsPerMeter * 1.05;
        double boundaryLow = goalPaceSecondsPerMeter * .95;

        return (paceSecondsPerMeter > boundaryHigh) ? Tone.SPEED_UP
                : (paceSecondsPerMeter < boundaryLow) ? Tone.SLOW_DOWN
                : Tone.MAINTAIN;
    }

    protected Tone getCoachingSpeedTone(double goalSpeedMetersPerSecond, int totalTimeoutSec,
                                        int totalDistanceMeters, int lastCoachingDurationSec,
                                        int lastCoachingDistanceMeters) {
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(
                totalTimeoutSec,
                totalDistanceMeters,
                lastCoachingDurationSec,
                lastCoachingDistanceMeters);

        double boundaryHigh = goalSpeedMetersPerSecond * 1.05;
        double boundaryLow = goalSpeedMetersPerSecond * .95;

        // Speed runs opposite to pace: above the band plays SLOW_DOWN and below it plays SPEED_UP.
        return (speedMetersPerSecond > boundaryHigh) ? Tone.SLOW_DOWN
                : (speedMetersPerSecond < boundaryLow) ? Tone.SPEED_UP
                : Tone.MAINTAIN;
    }

    /**
     * Resources resolve through the injected application context.
     */
    private String getString(int resource) {
        return context.getString(resource);
    }
    /**
     * The varargs are passed on as format arguments for the resource's format string.
     */
    private String getString(int resource, Object... args) {
        return context.getString(resource, args);
    }

    /////////////////////////////////////////////////////
    // EVENTS
    /////////////////////////////////////////////////////

    @Subscribe
    public void onVoiceSettingsUpdatedEvent(VoiceSettingsUpdatedEvent event) {
        // Replaces the cached settings only when settings are loaded and the event is for the same
        // entity. The speech manager receives the new voice settings either way.
        if (voiceSettings != null && voiceSettings.equalsEntity(event.getVoiceSettings())){
            voiceSettings = event.getVoiceSettings();
        }
        textToSpeechManager.setVoiceSettings(event.getVoiceSettings());
    }

    @Subscribe
    public void onFeedbackSettingsUpdatedEvent(FeedbackSettingsUpdatedEvent event) {
        // Same rule as for voice settings: updates while unloaded, or for a different entity, are
        // ignored, and a later load reads storage.
        if (feedbackSettings != null && feedbackSettings.equalsEntity(event.getFeedbackSettings())){
            feedbackSettings = event.getFeedbackSettings();
        }
    }

    @Subscribe
    public void onCoachingSettingsUpdatedEvent(CoachingSettingsUpdatedEvent event) {
        if (coachingSettings != null && coachingSettings.equalsEntity(event.getCoachingSettings())){
            coachingSettings = event.getCoachingSettings();
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        // Each duration tick from the recording drives the feedback and coaching check.
        onRecording();
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event) {
        onRecordPaused();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent event) {
        onRecordResumed();
    }

    /////////////////////////////////////////////////////
    // NUMBER TO ENGLISH WORDS
    /////////////////////////////////////////////////////

    /**
     * Spells a decimal number in English words, e.g. "12.5" becomes "Twelve and Fifty Cents".
     */
    public String num2Eng(String number) {
        String s;
        // Zero and negative values say "Zero". A string that is not a number makes parseDouble
        // throw.
        if (Double.parseDouble(number) <= 0.0) {
            s = "Zero";
        } else {
            // Splits on the first dot into whole digits and fraction digits; transTwo reads the
            // fraction digits as hundredths.
            int dotIndex = number.indexOf(".");
            String fracPart = "";
            String wholePart;
            if (dotIndex > -1) {
                wholePart = number.substring(0, dotIndex);
                fracPart = number.substring(dotIndex + 1);
            } else {
                wholePart = number;
            }

            // pad the reversed whole part to a multiple of three digits
            String wholeReversed = reverse(wholePart);
            String[] groups = new String[5];
            // Reversing and padding to a multiple of three lets each group of three digits be cut
            // from the low end.
            switch (wholeReversed.length() % 3) {
                case 1:
                    wholeReversed = wholeReversed + "00";
                    break;
                case 2:
                    wholeReversed = wholeReversed + "0";
                    break;
                default:
                    break;
            }

            String wholeWords = "";
            // Group i, reversed back to normal order, gets scale word i. E.g. "1005" pads to
            // "500100" and yields group 0 "005" = "Five" and group 1 "001" = "One", giving "One
            // Thousand Five".
            for (int i = 0; i < wholeReversed.length() / 3; i++) {
                groups[i] = reverse(wholeReversed.substring(i * 3, i * 3 + 3));
                if (!groups[i].equals("000")) {
                    if (i != 0) {
                        // Higher groups are prepended, so the words run from the largest scale
                        // down.
                        wholeWords = transThree(groups[i]) + " " + parseMore(String.valueOf(i)) + " " + wholeWords;
                    } else {
                        wholeWords = transThree(groups[i]);
                    }
                } else {
                    wholeWords = wholeWords + transThree(groups[i]);
                }
            }

            String fracWords = "";
            // The fraction is read as two digits, e.g. ".07" as "Seven".
            if (dotIndex > -1) {
                String transTwo = transTwo(fracPart);
                if (transTwo != null && !"".equals(transTwo)) {
                    fracWords = "and " + transTwo + " Cents ";
                } else {
                    fracWords = "";
                }
            }
            // The result keeps a trailing space from either the fraction part or the joining
            // space.
            s = wholeWords.trim() + " " + fracWords;
        }
        return s;
    }

    /**
     * Reads only the last character of s.
     */
    private static String parseFirst(String s) {
        return SINGLE_NUM_ARR[Integer.parseInt(s.substring(s.length() - 1))];
    }

    private String parseTeen(String s) {
        return TEN_NUM_ARR[Integer.parseInt(s) - 10];
    }

    private String parseTen(String s) {
        return TEN_INTEGER_ARR[Integer.parseInt(s.substring(0, 1)) - 1];
    }

    /**
     * Normalises to two digits, truncating "123" to "12" and padding "5" to "50". It then reads
     * "07" as Seven, "14" as Fourteen, "30" as Thirty and "42" as Forty Two.
     */
    private String transTwo(String s) {
        if (s.length() > 2) {
            s = s.substring(0, 2);
        } else if (s.length() < 2) {
            s = s + "0";
        }
        String value;
        if (s.startsWith("0")) {
            value = parseFirst(s);
        } else if (s.startsWith("1")) {
            value = parseTeen(s);
        } else if (s.endsWith("0")) {
            value = parseTen(s);
        } else {
            value = parseTen(s) + " " + parseFirst(s);
        }
        return value;
    }

    /**
     * Scale word by group index: 1 is Thousand, 2 Million and 3 Billion.
     */
    private String parseMore(String s) {
        String[] scales = {"", "Thousand", "Million", "Billion"};
        return scales[Integer.parseInt(s)];
    }

    /**
     * Three digits: a leading 0 defers to transTwo, "300" reads Three Hundred, and "305" reads
     * Three Hundred and Five.
     */
    private String transThree(String s) {
        String value;
        if (s.startsWith("0")) {
            value = transTwo(s.substring(1));
        } else if (s.substring(1).equals("00")) {
            value = parseFirst(s.substring(0, 1)) + " Hundred";
        } else {
            value = parseFirst(s.substring(0, 1)) + " Hundred and " + transTwo(s.substring(1));
        }
        return value;
    }

    /**
     * Character-by-character reversal used to group digits from the right.
     */
    private static String reverse(String s) {
        char[] chars = s.toCharArray();
        StringBuffer tmp = new StringBuffer();
        for (int i = chars.length - 1; i >= 0; i--) {
            tmp.append(chars[i]);
        }
        return tmp.toString();
    }


    /////////////////////////////////////////////////////
    // STORAGE
    /////////////////////////////////////////////////////

    protected abstract class MyVoiceSettingsRetriever extends ExecutorTask<Void, Void, Void>{

        /**
         * Loads the settings off the calling thread: voice settings from the DAO, then refreshed
         * feedback and coaching settings. For training-plan coaching it also loads the current
         * session from cache.
         */
        @Override
        protected Void onExecute(Void... params) {
            VoiceSettings voiceSettingsTmp = voiceSettingsDao.getVoiceSettings();
            // The speech manager receives the loaded voice settings at once, independent of the
            // cached fields below.
            textToSpeechManager.setVoiceSettings(voiceSettingsTmp);

            FeedbackSettings feedbackSettingsTmp = voiceSettingsTmp.getFeedbackSettings();
            voiceSettingsDao.refresh(feedbackSettingsTmp);

            CoachingSettings coachingSettingsTmp = voiceSettingsTmp.getCoachingSettings();
            voiceSettingsDao.refresh(coachingSettingsTmp);

            // The three fields are set together here, so shouldLoadVoiceSettings keeps returning
            // true until loading reaches this point.
            voiceSettings = voiceSettingsTmp;
            feedbackSettings = feedbackSettingsTmp;
            coachingSettings = coachingSettingsTmp;


            // Fetched only when no session is held; reset and onRecordStopped clear it, so a new
            // workout fetches again.
            if(coachingSettings != null && coachingSettings.getType() == CoachingType.GOAL_TRAINING_PLAN) {
                if(session == null) {
                    String sessionUrl = TrainingPlanSettings.getInstance(context).getCurrentSessionHRef();
                    if(sessionUrl != null && sessionUrl.length() > 0){

                        String id = String.valueOf(TrainingPlanUtil.parseHrefId(sessionUrl));
                        TrainingPlanSessionRef sessionRef = new TrainingPlanSessionRef(id, sessionUrl);


                        try {
                            // Reads the cached session regardless of its age. A UaException leaves
                            // session null and is printed, so training-plan coaching is skipped.
                            session = tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE);
                            // Counts the interval repetitions of the first exercise to give the
                            // total in "interval X of Y".
                            int totalIntervals = 0;
                            for(TrainingPlanRepetition repetition : session.getExercises().get(0).getRepetitions()){
                                if(isInterval(repetition.getIntensity()))
                                    totalIntervals++;
                            }
                            trainingPlanAudioCoachSettings = new TrainingPlanAudioCoachSettings(totalIntervals);
                            // Runs the recording check once, straight from this background load,
                            // with the session and schedule in place so the first repetition can
                            // be set up.
                            onRecording();

                        } catch (UaException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onLoaded is the caller's retry hook, run after onExecute completes.
            onLoaded();
        }

        public abstract void onLoaded();

    }

    /////////////////////////////////////////////////////
    // BACKGROUND TASKS
    /////////////////////////////////////////////////////

    protected class MyVoiceTask extends ExecutorTask<Void, Void, Void>{
        private MyVoiceInstance data;
        
        public MyVoiceTask(MyVoiceInstance data){
            this.data = data;
        }

        /**
         * Any exception while building or speaking is logged, so one failed tick does not escape
         * the task.
         */
        @Override
        protected Void onExecute(Void... params) {
            try {
                doVoice(data);
            } catch (Exception ex) {
                MmfLogger.error("Error during voice feedback.", ex);
            }
            return null;
        }
    }

    /**
     * Same wrapper as MyVoiceTask, but for the training-plan sample speech from playSample.
     */
    protected class MySampleVoiceTask extends ExecutorTask<Void, Void, Void>{
        private MyVoiceInstance data;

        public MySampleVoiceTask(MyVoiceInstance data){
            this.data = data;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                doIntervalSampleVoice(data);
            } catch (Exception ex) {
                MmfLogger.error("Error during voice feedback.", ex);
            }
            return null;
        }
    }

    /**
     * Mutable schedule for training-plan coaching, owned by the manager and rewritten by
     * setUpCurrentRepetition; configCoaching and doVoice read it.
     */
    private class TrainingPlanAudioCoachSettings{
        private int currentRepetition;
        //current interval out of total intervals
        private int currentInterval;
        private int currentRepetitionStartTime;
        private int currentRepetitionEndTime;
        private int currentRepetitionStartDistance;
        private int halfwayMark;
        private int thirtySecMark;
        private List<Integer> marks;
        private boolean isSessionDone;
        private int totalIntervals;
        public boolean isHalfwayDone;

        TrainingPlanAudioCoachSettings(int totalIntervals){
            // -1 makes the first advance in configCoaching move to repetition 0, and an end time
            // of 0 makes that advance happen on the first tick.
            this.currentRepetition = -1;
            this.currentInterval = 0;
            this.currentRepetitionStartTime = 0;
            this.currentRepetitionEndTime = 0;
            this.currentRepetitionStartDistance = 0;
            this.isSessionDone = false;
            this.totalIntervals = totalIntervals;
        }

    }
    /**
     * Frequencies for one intensity, indexed by RepetitionLength ordinal, so the constructor's
     * argument order must match that enum.
     */
    private static class MyAudioFeedbackFrequencyRepetitionLength{
        //index 0 = very short interval frequency
        //index 1 = short interval frequency
        //index 2 = medium interval frequency
        //index 3 = long interval frequency
        int[] intervalLengths;

        MyAudioFeedbackFrequencyRepetitionLength(
                int veryShortRepetitionFrequency,
                int shortRepetitionFrequency,
                int mediumRepetitionFrequency,
                int longRepetitionFrequency
        ){
            intervalLengths = new int[]{
                veryShortRepetitionFrequency,
                shortRepetitionFrequency,
                mediumRepetitionFrequency,
                longRepetitionFrequency
            };
        }
    }
    /**
     * Repetition duration ranges in seconds
     */
    protected static enum RepetitionLength{
        /**
         * Inclusive ranges in seconds, checked in declaration order by getRepetitionLength.
         */
        VERY_SHORT(0,59),
        SHORT(60, 119),
        MEDIUM(120,360),
        LONG(361, Integer.MAX_VALUE),
        ;
        private int minLength;
        private int maxLength;
        RepetitionLength(int minLength, int maxLength){
            this.minLength = minLength;
            this.maxLength = maxLength;
        }
        public int getMinLength(){
            return minLength;
        }
        public int getMaxLength(){
            return maxLength;
        }

    }
    /**
     * Static methods to quickly lookup frequencies and other special coaching settings
     *  based on TP repetition
     */
    private static class MyAudioFeedbackFrequencyMatrix{

        /**
         * Indexed by TrainingPlanRepetitionIntensity ordinal in getFrequency, so this array's
         * order must follow that enum's declaration order.
         */
        static MyAudioFeedbackFrequencyRepetitionLength[] intensities;
        static {
            // Frequency values as setUpCurrentRepetition uses them: 0 adds no split marks, a
            // positive value spaces marks that many seconds apart, and -1 falls back to the user's
            // training-plan frequency.
            MyAudioFeedbackFrequencyRepetitionLength walking = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength walkingFast = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength jogging = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength easy = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength moderate = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength tempo = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    60,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength fast = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    60,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength veryfast = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    60,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength maximum = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    60,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength recovery = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength warmup = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            MyAudioFeedbackFrequencyRepetitionLength cooldown = new MyAudioFeedbackFrequencyRepetitionLength(
                    0,
                    0,
                    0,
                    -1
            );

            intensities = new MyAudioFeedbackFrequencyRepetitionLength[]{
                    walking,
                    walkingFast,
                    jogging,
                    easy,
                    moderate,
                    tempo,
                    fast,
                    veryfast,
                    maximum,
                    recovery,
                    warmup,
                    cooldown
            };
        }

        /**
         * Looks up the intensity's row by ordinal, then the length's column; in the LONG column
         * every row holds -1.
         */
        public static int getFrequency(TrainingPlanRepetitionIntensity type, RepetitionLength length){
            return intensities[type.ordinal()].intervalLengths[length.ordinal()];
        }

        /**
         * Returns whether a halfway coach should be given
         * based on repType repetitionLength and exerciseType
         */
        public static boolean shouldGiveHalfwayCoach(TrainingPlanRepetitionIntensity repType, RepetitionLength length, TrainingPlanExerciseType exerciseType){

            // Halfway coaching is off for races. Otherwise it is on for SHORT and MEDIUM
            // repetitions at MAXIMUM, VERY_FAST, FAST or TEMPO, and for LONG repetitions of any
            // intensity except cool-down, recovery and warm-up.
            boolean shouldGiveHalfwayCoach = false;
            //never give halfway coach on free runs
            if(exerciseType != TrainingPlanExerciseType.RACE) {

                switch (length) {
                    case VERY_SHORT:
                        shouldGiveHalfwayCoach = false;
                        break;

                    case SHORT:
                        switch (repType) {
                            case MAXIMUM:
                            case VERY_FAST:
                            case FAST:
                            case TEMPO:
                                shouldGiveHalfwayCoach = true;
                                break;
                            default:
                                shouldGiveHalfwayCoach = false;
                        }
                        break;
                    case MEDIUM:
                        switch (repType) {
                            case MAXIMUM:
                            case VERY_FAST:
                            case FAST:
                            case TEMPO:
                                shouldGiveHalfwayCoach = true;
                                break;
                            default:
                                shouldGiveHalfwayCoach = false;
                        }
                        break;
                    case LONG:
                        switch (repType) {
                            case COOL_DOWN:
                            case RECOVERY:
                            case WARM_UP:
                                shouldGiveHalfwayCoach = false;
                                break;
                            default:
                                shouldGiveHalfwayCoach = true;
                        }
                        break;
                    default:
                        shouldGiveHalfwayCoach = false;

                }
            }

            return shouldGiveHalfwayCoach;
        }

        /**
         * Thirty-second countdowns apply to recovery and warm-up repetitions longer than
         * VERY_SHORT; setUpCurrentRepetition also requires a duration over 30 s.
         */
        public static boolean shouldGive30SecCountDown(TrainingPlanRepetitionIntensity repType, RepetitionLength length){
            return (repType == TrainingPlanRepetitionIntensity.RECOVERY
                    || repType == TrainingPlanRepetitionIntensity.WARM_UP) && length != RepetitionLength.VERY_SHORT;

        }

        /**
         * returns the repetition length based on the duration in seconds
         */
        public static RepetitionLength getRepetitionLength(Double duration){

            // Returns the first range containing the duration, or null for a duration outside
            // every range, such as a negative one.
            for(RepetitionLength length : RepetitionLength.values()){
                if(duration >= length.getMinLength() && duration <= length.getMaxLength()){
                    return length;
                }
            }
            return null;
        }


    }

}
