/*
 * Mutable holder for per-workout voice state: the three settings objects, flags that switch
 * feedback and coaching modes and individual announcements on or off, the latest workout metrics,
 * and the duration and distance marks last reached by feedback and coaching. Each field has a
 * getter and a setter that store and return it unchanged, with no validation and no values derived
 * from other fields. The @Inject constructor sets nothing, so numbers start at zero, flags at
 * false and references at null until a caller fills them. Several accessors use names that differ
 * from their fields, and one field sits behind two accessor pairs.
 */
package com.velvadex.android.voice;

import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;

import javax.inject.Inject;

/**
 * A basic POJO to keep store variables that change throughout the workout to be read by the MyVoiceManager
 *
 */
public class MyVoiceInstance {

    /**
     * Settings references start as null, and a caller that reads them before any setter has run
     * gets null.
     */
    private VoiceSettings voiceSettings;

    private FeedbackSettings feedbackSettings;

    private CoachingSettings coachingSettings;

    /**
     * The only long field, so it can hold values beyond int range; nothing in this class updates
     * it, and it changes only through setNow.
     */
    private long now;

    /**
     * Mode switches: each do* flag starts false, so a fresh instance has every feedback and
     * coaching mode turned off until a caller enables it.
     */
    private boolean doRecordAudioAd;

    private boolean doVoiceFeedback;

    private boolean doCoachingTrainingPlan;

    private boolean doCoachingInterval;

    private boolean doCoachingGoalDistance;

    private boolean doCoachingGoalDuration;

    private boolean doCoachingGoalSpeed;

    private boolean doCoachingGoalPace;

    /**
     * Running totals are ints, so a caller must round or truncate fractional values before setting
     * them; for example, a value of 1234.9 cast to int is stored as 1234.
     */
    private int totalDistanceMeters;

    private int totalTimeoutSec;

    /**
     * Speeds and stride length are floats and, unlike the int totals, keep their fractional part.
     */
    private float avgSpeedMetersPerSec;

    /**
     * The cur* values are simply overwritten on each set; no earlier readings are kept.
     */
    private float curSpeedMetersPerSec;

    private int curCoachingInterval;

    private int curCalories;

    private int curCadence;

    private float curStrideLength;

    /**
     * Heart rate is held as a String rather than a number, so it is stored without parsing and is
     * null until set.
     */
    private String intHeartRate;

    /**
     * Feedback and coaching each keep their own last duration and distance pair, so updating one
     * pair never changes the other; all four start at zero.
     */
    private int lastFeedbackDurationSec;

    private int lastFeedbackDistanceMeters;

    private int lastCoachingDurationSec;

    private int lastCoachingDistanceMeters;

    /**
     * The current repetition's start, end and distance are independent ints; nothing here keeps
     * end at or after start.
     */
    private int currentRepetitionEndTime;

    private int currentRepetitionStartTime;

    private int currentRepetitionDistance;

    /**
     * Separate from currentRepetitionDistance, with its own accessors; setting one never changes
     * the other.
     */
    private int currentRepetitionTotalDistance;

    private boolean isRace;

    /**
     * Public, unlike every other field, so callers can read or write it directly as well as
     * through getSplitPace and setSplitPace.
     */
    public int splitPace;

    /**
     * Per-announcement flags, all false until a setter turns them on; several of their accessors
     * drop or change the field's prefix.
     */
    private boolean sayHeartRate;

    private boolean sayTotalDistance;

    private boolean sayTotalDuration;

    private boolean saySplitPace;

    private boolean isThirtySecMark;

    private boolean isNextInterval;

    private boolean isSessionDone;

    private boolean saySessionDone;

    private boolean isIntervalStatus;

    /**
     * Backed by two accessor pairs, setSayHalfwayMark/isSayHalfwayMark and
     * setIsHalfway/getIsHalfway, which all read and write this one field.
     */
    private boolean sayHalfwayMark;

    private boolean sayRemainingDuration;

    private boolean sayIntervalDistance;

    @Inject
    public MyVoiceInstance() {

    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public int getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public void setTotalDistanceMeters(int totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public int getTotalTimeoutSec() {
        return totalTimeoutSec;
    }

    public void setTotalTimeoutSec(int totalTimeoutSec) {
        this.totalTimeoutSec = totalTimeoutSec;
    }

    public float getAvgSpeedMetersPerSec() {
        return avgSpeedMetersPerSec;
    }

    public void setAvgSpeedMetersPerSec(float avgSpeedMetersPerSec) {
        this.avgSpeedMetersPerSec = avgSpeedMetersPerSec;
    }

    public float getCurSpeedMetersPerSec() {
        return curSpeedMetersPerSec;
    }

    public void setCurSpeedMetersPerSec(float curSpeedMetersPerSec) {
        this.curSpeedMetersPerSec = curSpeedMetersPerSec;
    }

    public int getCurCoachingInterval() {
        return curCoachingInterval;
    }

    public void setCurCoachingInterval(int curCoachingInterval) {
        this.curCoachingInterval = curCoachingInterval;
    }

    public int getCurCalories() {
        return curCalories;
    }

    public void setCurCalories(int curCalories) {
        this.curCalories = curCalories;
    }

    public int getCurCadence() {
        return curCadence;
    }

    public void setCurCadence(int curCadence) {
        this.curCadence = curCadence;
    }

    public float getCurStrideLength() {
        return curStrideLength;
    }

    public void setCurStrideLength(float curStrideLength) {
        this.curStrideLength = curStrideLength;
    }

    public String getIntHeartRate() {
        return intHeartRate;
    }

    public void setIntHeartRate(String intHeartRate) {
        this.intHeartRate = intHeartRate;
    }

    public int getLastFeedbackDurationSec() {
        return lastFeedbackDurationSec;
    }

    public void setLastFeedbackDurationSec(int lastFeedbackDurationSec) {
        this.lastFeedbackDurationSec = lastFeedbackDurationSec;
    }

    public int getLastFeedbackDistanceMeters() {
        return lastFeedbackDistanceMeters;
    }

    public void setLastFeedbackDistanceMeters(int lastFeedbackDistanceMeters) {
        this.lastFeedbackDistanceMeters = lastFeedbackDistanceMeters;
    }

    public int getLastCoachingDurationSec() {
        return lastCoachingDurationSec;
    }

    public void setLastCoachingDurationSec(int lastCoachingDurationSec) {
        this.lastCoachingDurationSec = lastCoachingDurationSec;
    }

    public int getLastCoachingDistanceMeters() {
        return lastCoachingDistanceMeters;
    }

    public void setLastCoachingDistanceMeters(int lastCoachingDistanceMeters) {
        this.lastCoachingDistanceMeters = lastCoachingDistanceMeters;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object are changes
     * to the settings this instance holds.
     */
    public VoiceSettings getVoiceSettings() {
        return this.voiceSettings;
    }

    public void setVoiceSettings(VoiceSettings voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    public FeedbackSettings getFeedbackSettings() {
        return feedbackSettings;
    }

    public void setFeedbackSettings(FeedbackSettings feedbackSettings) {
        this.feedbackSettings = feedbackSettings;
    }

    public CoachingSettings getCoachingSettings() {
        return coachingSettings;
    }

    public void setCoachingSettings(CoachingSettings coachingSettings) {
        this.coachingSettings = coachingSettings;
    }

    public boolean isDoRecordAudioAd() {
        return doRecordAudioAd;
    }

    public void setDoRecordAudioAd(boolean doRecordAudioAd) {
        this.doRecordAudioAd = doRecordAudioAd;
    }

    public boolean isDoVoiceFeedback() {
        return doVoiceFeedback;
    }

    public void setDoVoiceFeedback(boolean doVoiceFeedback) {
        this.doVoiceFeedback = doVoiceFeedback;
    }

    public boolean isDoCoachingTrainingPlan() {
        return doCoachingTrainingPlan;
    }

    public void setDoCoachingTrainingPlan(boolean doCoachingTrainingPlan) {
        this.doCoachingTrainingPlan = doCoachingTrainingPlan;
    }

    public boolean isDoCoachingInterval() {
        return doCoachingInterval;
    }

    public void setDoCoachingInterval(boolean doCoachingInterval) {
        this.doCoachingInterval = doCoachingInterval;
    }

    public boolean isDoCoachingGoalDistance() {
        return doCoachingGoalDistance;
    }

    public void setDoCoachingGoalDistance(boolean doCoachingGoalDistance) {
        this.doCoachingGoalDistance = doCoachingGoalDistance;
    }

    public boolean isDoCoachingGoalDuration() {
        return doCoachingGoalDuration;
    }

    public void setDoCoachingGoalDuration(boolean doCoachingGoalDuration) {
        this.doCoachingGoalDuration = doCoachingGoalDuration;
    }

    public boolean isDoCoachingGoalSpeed() {
        return doCoachingGoalSpeed;
    }

    public void setDoCoachingGoalSpeed(boolean doCoachingGoalSpeed) {
        this.doCoachingGoalSpeed = doCoachingGoalSpeed;
    }

    public boolean isDoCoachingGoalPace() {
        return doCoachingGoalPace;
    }

    public void setDoCoachingGoalPace(boolean doCoachingGoalPace) {
        this.doCoachingGoalPace = doCoachingGoalPace;
    }

    public int getCurrentRepetitionEndTime() {
        return currentRepetitionEndTime;
    }

    public void setCurrentRepetitionEndTime(int currentRepetitionEndTime) {
        this.currentRepetitionEndTime = currentRepetitionEndTime;
    }

    public int getCurrentRepetitionStartTime() {
        return currentRepetitionStartTime;
    }

    public void setCurrentRepetitionStartTime(int currentRepetitionStartTime) {
        this.currentRepetitionStartTime = currentRepetitionStartTime;
    }

    public int getCurrentRepetitionDistance() {
        return currentRepetitionDistance;
    }

    public void setCurrentRepetitionDistance(int currentRepetitionDistance) {
        this.currentRepetitionDistance = currentRepetitionDistance;
    }

    /**
     * The getter is isRace() and the setter setRace(), so the field's is prefix appears in neither
     * name unchanged.
     */
    public boolean isRace() {
        return isRace;
    }

    public void setRace(boolean isRace) {
        this.isRace = isRace;
    }

    /**
     * The parameter name differs from the field, but the value is stored as given.
     */
    public void setSplitPace(int workoutSplitPace) {
        this.splitPace = workoutSplitPace;
    }

    public int getSplitPace() {
        return splitPace;
    }

    /**
     * Getter named after the field with no is or get prefix, as are sayTotalDistance(),
     * sayTotalDuration() and saySplitPace().
     */
    public boolean sayHeartRate() {
        return sayHeartRate;
    }

    public void setSayHeartRate(boolean sayHeartRate) {
        this.sayHeartRate = sayHeartRate;
    }

    public boolean sayTotalDistance() {
        return sayTotalDistance;
    }

    /**
     * Despite its shorter name, this setter writes sayTotalDistance, the field returned by
     * sayTotalDistance().
     */
    public void setSayDistance(boolean doTotalDistance) {
        this.sayTotalDistance = doTotalDistance;
    }

    public boolean sayTotalDuration() {
        return sayTotalDuration;
    }

    /**
     * This boolean overload acts as the setter for sayTotalDuration; the no-argument overload
     * above is its getter.
     */
    public void sayTotalDuration(boolean doTotalDuration) {
        this.sayTotalDuration = doTotalDuration;
    }

    public boolean saySplitPace() {
        return saySplitPace;
    }

    public void setSaySplitPace(boolean saySplitPace) {
        this.saySplitPace = saySplitPace;
    }

    public boolean isThirtySecMark() {
        return isThirtySecMark;
    }

    public void setThirtySecMark(boolean isThirtySecMark) {
        this.isThirtySecMark = isThirtySecMark;
    }

    public boolean isNextInterval() {
        return isNextInterval;
    }

    public void setNextInterval(boolean isNextInterval) {
        this.isNextInterval = isNextInterval;
    }

    public boolean isSessionDone() {
        return isSessionDone;
    }

    public void setSessionDone(boolean isSessionDone) {
        this.isSessionDone = isSessionDone;
    }

    public int getCurrentRepetitionTotalDistance() {
        return currentRepetitionTotalDistance;
    }

    public void setCurrentRepetitionTotalDistance(int currentRepetitionTotalDistance) {
        this.currentRepetitionTotalDistance = currentRepetitionTotalDistance;
    }

    /**
     * A separate field from isSessionDone, so marking the session done does not by itself set this
     * flag, nor the reverse.
     */
    public boolean isSaySessionDone() {
        return saySessionDone;
    }

    public void setSaySessionDone(boolean saySessionDone) {
        this.saySessionDone = saySessionDone;
    }

    public boolean isIntervalStatus() {
        return isIntervalStatus;
    }

    public void setIntervalStatus(boolean isIntervalStatus) {
        this.isIntervalStatus = isIntervalStatus;
    }

    public boolean isSayHalfwayMark() {
        return sayHalfwayMark;
    }

    public void setSayHalfwayMark(boolean sayHalfwayMark) {
        this.sayHalfwayMark = sayHalfwayMark;
    }

    public boolean isSayRemainingDuration() {
        return sayRemainingDuration;
    }

    public void setSayRemainingDuration(boolean sayRemainingDuration) {
        this.sayRemainingDuration = sayRemainingDuration;
    }

    /**
     * Writes the same field as setSayHalfwayMark, so the later call wins; for example,
     * setSayHalfwayMark(true) followed by setIsHalfway(false) leaves isSayHalfwayMark() returning
     * false.
     */
    public void setIsHalfway(boolean isHalfway) {
        this.sayHalfwayMark = isHalfway;
    }

    /**
     * Reads sayHalfwayMark, so it always returns the same value as isSayHalfwayMark().
     */
    public boolean getIsHalfway() {
        return sayHalfwayMark;
    }

    /**
     * Uses a get prefix for a boolean, unlike most other flag getters in this class.
     */
    public boolean getSayIntervalDistance() {
        return sayIntervalDistance;
    }

    public void setSayIntervalDistance(boolean sayIntervalDistance) {
        this.sayIntervalDistance = sayIntervalDistance;
    }
}
