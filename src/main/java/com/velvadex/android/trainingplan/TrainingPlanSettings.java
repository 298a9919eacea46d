/*
 * Holds training-plan state: the current session, feedback choices, popup suppression and up to
 * three workout-to-session pairings. Values live in fields marked @Persistable on a
 * GenericSettings subclass named after this class. getInstance builds one shared object and calls
 * load() once, and most setters call save() right after assigning their field. The pairing slots
 * are filled by setWorkoutLocalIdAndTpSessionRef and emptied by getAndClearUploadTpSessionRef or
 * removeSessionRefAfterUnpairIfPresent.
 */
package com.velvadex.android.trainingplan;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Persisted training plan settings
 *
 */
public class TrainingPlanSettings extends GenericSettings {

    private static final String NAME = TrainingPlanSettings.class.getName();
    /**
     * Shared instance; stays null until the first getInstance call creates it.
     */
    private static TrainingPlanSettings instance = null;

    @Persistable
    private long lastSessionsRefreshTimeMs = 0;

    @Persistable
    private boolean haveOpenedTpUi = false;
    @Persistable
    private boolean mayHaveActiveTrainingPlan = false;
    @Persistable
    private boolean hasActiveDynamicPlan = false;
    @Persistable
    private boolean weekStartsOnSunday = false; // initialize with false -> default is monday

    @Persistable
    private String currentSessionRef = null;
    @Persistable
    private long currentSessionTimeMs = 0;

    /**
     * Three fixed slots pair a workout local id with a session ref: slot n always uses
     * workoutLocalIdn and uploadSessionRefn together, and the fill logic treats a slot as free
     * only when its local id is null.
     */
    @Persistable
    private String workoutLocalId1 = null;
    @Persistable
    private String uploadSessionRef1 = null;
    @Persistable
    private String workoutLocalId2 = null;
    @Persistable
    private String uploadSessionRef2 = null;
    @Persistable
    private String workoutLocalId3 = null;
    @Persistable
    private String uploadSessionRef3 = null;

    @Persistable
    private boolean isTrainingPlanSessionSponsored = false;

    @Persistable
    private TrainingPlanExerciseType currentSessionType = null;
    @Persistable
    private String currentSessionTitle = null;
    @Persistable
    private boolean currentVoiceFeedBackOn = true;
    @Persistable
    private boolean currentCoachingFeedBackOn = false;
    @Persistable
    private CoachingType currentCoachingType = CoachingType.INTERVAL_DURATION;

    /* timestamp to avoid some TP popups if now is < popupsDisabledUntilMs */
    @Persistable
    private long popupsDisabledUntilMs = 0;

    @Persistable
    private boolean showCoachInfoOnFirstDynamicTp = true;


    public TrainingPlanSettings(Context ctx){
        super(ctx, NAME);
    }

    /**
     * Only the first call builds and loads the object, so the Context kept is the one from that
     * call; later calls return the same instance whatever Context they pass.
     */
    public static TrainingPlanSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new TrainingPlanSettings(ctx);
            instance.load();
        }
        return instance;
    }


    public long getLastSessionsRefreshTimeMs() {
        return lastSessionsRefreshTimeMs;
    }

    public void setLastSessionsRefreshTimeMs(long lastSessionsRefreshTimeMs) {
        this.lastSessionsRefreshTimeMs = lastSessionsRefreshTimeMs;
        this.save();
    }

    public boolean getWeekStartsOnSunday() {
        return weekStartsOnSunday;
    }

    public void setWeekStartsOnSunday(boolean weekStartsOnSunday) {
        this.weekStartsOnSunday = weekStartsOnSunday;
        this.save();
    }

    /**
     * isOn is unboxed on assignment, so a null argument throws NullPointerException;
     * setCurrentCoachingFeedBackOn behaves the same way.
     */
    public void setCurrentVoiceFeedBackOn(Boolean isOn) {
        currentVoiceFeedBackOn = isOn;
        this.save();
    }

    public boolean isCurrentVoiceFeedBackOn() {
        return currentVoiceFeedBackOn;
    }
    public void setCurrentCoachingFeedBackOn(Boolean isOn) {
        currentCoachingFeedBackOn = isOn;
        this.save();
    }

    public boolean isCurrentCoachingFeedBackOn() {
        return currentCoachingFeedBackOn;
    }

    public void setCurrentCoachingType(CoachingType coachingType) {
        currentCoachingType = coachingType;
        this.save();
    }

    public CoachingType getCurrentCoachingType() {
        return currentCoachingType;
    }

    public String getCurrentSessionHRef() {
        return currentSessionRef;
    }

    public void setCurrentSessionRef(String currentSessionRef) {
        this.currentSessionRef = currentSessionRef;
        this.save();
    }

    public long getCurrentSessionTimeMs() {
        return currentSessionTimeMs;
    }

    public void setCurrentSessionTimeMs(long currentSessionTimeMs) {
        this.currentSessionTimeMs = currentSessionTimeMs;
        this.save();
    }

    public boolean haveOpenedTpUi() {
        MmfLogger.debug("haveOpenedTpUi = " + haveOpenedTpUi);
        return haveOpenedTpUi;
    }

    public void setHaveOpenedTpUi() {
        MmfLogger.debug("setHaveOpenedTpUi!");
        // The flag only moves from false to true, and save runs only on that first change, so
        // repeat calls write nothing.
        if (!haveOpenedTpUi) {
            MmfLogger.debug("setHaveOpenedTpUi write!");
            haveOpenedTpUi = true;
            this.save();
        }
    }

    public boolean mayHaveActiveTrainingPlan() {
        return mayHaveActiveTrainingPlan;
    }

    public void setMayHaveActiveTrainingPlan(boolean mayHaveActiveTraingPlan) {
        MmfLogger.debug("setMayHaveActiveTrainingPlan = " + mayHaveActiveTraingPlan);
        this.mayHaveActiveTrainingPlan = mayHaveActiveTraingPlan;
        this.save();
    }

    public boolean hasActiveDynamicPlan() {
        return hasActiveDynamicPlan;
    }

    public void setHasActiveDynamicPlan(boolean hasActiveDynamicPlan) {
        this.hasActiveDynamicPlan = hasActiveDynamicPlan;
        this.save();
    }

    public boolean isTrainingPlanSessionSponsored() {
        return isTrainingPlanSessionSponsored;
    }

    public void setIsTrainingPlanSessionSponsored(boolean isTrainingPlanSessionSponsored) {
        this.isTrainingPlanSessionSponsored = isTrainingPlanSessionSponsored;
        this.save();
    }

    /**
     * Slot 1 is used if its local id is null, else slot 2 if free, else slot 3, which is
     * overwritten even when occupied. For example, with slots 1 and 2 holding ids and slot 3
     * holding "A", a new pair replaces "A". The same local id passed twice takes two slots.
     */
    public void setWorkoutLocalIdAndTpSessionRef(String localId, String tpSessionRef) {
        if (workoutLocalId1 == null) {
            workoutLocalId1 = localId;
            uploadSessionRef1 = tpSessionRef;
        } else {
            if (workoutLocalId2 == null) {
                workoutLocalId2 = localId;
                uploadSessionRef2 = tpSessionRef;
            } else {
                workoutLocalId3 = localId;
                uploadSessionRef3 = tpSessionRef;
            }
        }
        this.save();
    }

    /**
     * Checks slots 1, 2, 3 in order and empties only the first whose local id equals localId,
     * returning its session ref. It returns null when nothing matches or localId is null, and also
     * when the matched slot's ref was already cleared by removeSessionRefAfterUnpairIfPresent.
     */
    public String getAndClearUploadTpSessionRef(String localId) {
        String tpSessionRef = null;
        if (workoutLocalId1 != null && workoutLocalId1.equals(localId)) {
            tpSessionRef = uploadSessionRef1;
            workoutLocalId1 = null;
            uploadSessionRef1 = null;
        } else if (workoutLocalId2 != null && workoutLocalId2.equals(localId)) {
            tpSessionRef = uploadSessionRef2;
            workoutLocalId2 = null;
            uploadSessionRef2 = null;
        } else if (workoutLocalId3 != null && workoutLocalId3.equals(localId)) {
            tpSessionRef = uploadSessionRef3;
            workoutLocalId3 = null;
            uploadSessionRef3 = null;
        }

        return tpSessionRef;
    }

    /**
     * Compares only the session refs, not the local ids, so a slot whose ref was removed no longer
     * counts as paired; a null sessionRef always gives false.
     */
    public boolean isSessionPaired(String sessionRef) {
        return ((uploadSessionRef1 != null && uploadSessionRef1.equals(sessionRef))
                || (uploadSessionRef2 != null && uploadSessionRef2.equals(sessionRef))
                || (uploadSessionRef3 != null && uploadSessionRef3.equals(sessionRef)));
    }

    /**
     * Clears only the first matching ref and leaves that slot's workoutLocalId set. The slot
     * therefore still counts as occupied when setWorkoutLocalIdAndTpSessionRef picks a slot.
     */
    public void removeSessionRefAfterUnpairIfPresent(String sessionRef) {
        if (uploadSessionRef1 != null && uploadSessionRef1.equals(sessionRef)) {
            uploadSessionRef1 = null;
        } else if (uploadSessionRef2 != null && uploadSessionRef2.equals(sessionRef)) {
            uploadSessionRef2 = null;
        } else if (uploadSessionRef3 != null && uploadSessionRef3.equals(sessionRef)) {
            uploadSessionRef3 = null;
        }
    }

    public TrainingPlanExerciseType getCurrentSessionType() {
        return currentSessionType;
    }

    public void setCurrentSessionType(TrainingPlanExerciseType currentSessionType) {
        this.currentSessionType = currentSessionType;
        this.save();
    }

    public String getCurrentSessionTitle() {
        return currentSessionTitle;
    }

    public void setCurrentSessionTitle(String title) {
        currentSessionTitle = title;
        this.save();
    }

    public long getPopupsDisabledUntil() {
        return popupsDisabledUntilMs;
    }

    public void setPopupsDisabledUntil(long disableUntilTimeMs) {
        popupsDisabledUntilMs = disableUntilTimeMs;
        this.save();
    }

    /**
     * Uses the calendar's default time zone and the current moment. For example, at 15:00 the
     * stored value becomes 00:00:00.000 at the start of the next local day.
     */
    public void disablePopupsToday() {
        long now = System.currentTimeMillis();
        // the current day with 23:59:59.999
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        gc.set(Calendar.SECOND, 59);
        gc.set(Calendar.MILLISECOND, 999);
        // one millisecond after is tomorrow, so use this as disable popups until timestamp
        long tomorrowMs = gc.getTimeInMillis() + 1;
        // Only moves the limit later, so a longer suppression set earlier through
        // setPopupsDisabledUntil is kept.
        if (tomorrowMs > popupsDisabledUntilMs) {
            setPopupsDisabledUntil(tomorrowMs);
        }
    }

    public boolean showCoachInfoOnFirstDynamicTp() {
        return showCoachInfoOnFirstDynamicTp;
    }

    public void setShowCoachInfoOnFirstDynamicTp(boolean showIt) {
        showCoachInfoOnFirstDynamicTp = showIt;
        this.save();
    }

};
