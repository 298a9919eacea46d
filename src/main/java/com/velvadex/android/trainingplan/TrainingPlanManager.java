/*
 * Decides when to load a month of training-plan sessions, either from cache or from the network.
 * It lays the sorted sessions onto a calendar grid, updates the active-plan and dynamic-plan
 * flags, and posts a popup event for today's planned session. It also records which session the
 * user is doing, and switches voice coaching into training-plan mode or restores a snapshot taken
 * at construction. After a workout upload, it patches the matching session as completed. All
 * persistent state goes through TrainingPlanSettings.getInstance(appContext), and background work
 * runs as ExecutorTask subclasses whose onFinally clears the manager field that holds them.
 */
package com.velvadex.android.trainingplan;

import android.content.Context;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.TrainingPlanpatchSessionWithWorkoutCompletedEvent;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilder;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionListRef;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrainingPlanManager {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms; onRecordCheck serves the month from cache within this window
     * after the last stamped refresh and refetches from the network after it.
     */
    private static final long REFRESH_APP_START_DURATION = 1000 * 60 * 30;    // 30 min
    public static final long RESET_DO_NOW_AFTER_MS = 1000 * 60 * 30;          // 30 min
    public static final long DISABLE_POPUPS_AFTER_NOTIFICATION_FOR_MS = 1000 * 60 * 30;          // 30 min
    public static final long DISABLE_POPUPS_AFTER_SHOWING_FOR_MS = 1000 * 60 * 30;          // 30 min

    /**
     * Set by field injection after construction, so only methods other than the constructor may
     * use it.
     */
    @ForApplication
    @Inject
    Context appContext;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    TrainingPlanSessionManager tpSessionManager;

    @Inject
    TrainingPlanDynamicManager trainingPlanDynamicManager;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    AppConfig appConfig;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    EventBus eventBus;

    @Inject
    UserManager userManager;

    /**
     * Shared by every dynamic-plan fetch the month task starts; it logs a successful fetch and
     * ignores failures, and nothing in this class reads the fetched plan back.
     */
    private FetchCallback<TrainingPlanDynamic> myDynamicPlanFetchCallback = new FetchCallback<TrainingPlanDynamic>() {
        @Override
        public void onFetched(TrainingPlanDynamic entity, UaException exception) {
            if (entity != null && exception == null) {
                MmfLogger.debug("Dynamic plan " + entity.getRef().getHref() + " fetched and stored locally.");
            }
        }
    };

    /*
     *  Voice feedback settings overrides
     */

    private MyFetchInitialVoiceSettings fetchInitialVoiceSettings = null;
    /**
     * Non-null while a voice settings task is pending; setCurrentSession starts a new one only
     * when this is null, and the task resets it in onFinally.
     */
    private MyVoiceSettingsRetriever voiceSettingsRetriever = null;

    @Inject
    public TrainingPlanManager(@ForApplication Context appContext, VoiceSettingsDao voiceSettingsDao) {
        // Field initializers run before this body, so the check always passes here and the
        // snapshot task starts on every construction. It is given the parameters because the
        // injected fields are still unset at this point.
        if (fetchInitialVoiceSettings == null) {
            fetchInitialVoiceSettings = new MyFetchInitialVoiceSettings(appContext, voiceSettingsDao);
            fetchInitialVoiceSettings.execute();
        }
    }


    /*
     *  Refreshes the training plan data when needed and checks whether a popup should be shown.
     */
    public void onRecordCheck() {
        // The week-start setting is refreshed from Utils on every check, before the early returns,
        // so month grids built afterwards use the current value.
        TrainingPlanSettings tps = TrainingPlanSettings.getInstance(appContext);
        tps.setWeekStartsOnSunday(!Utils.isMondayFirstDayOfWeek());

        MmfLogger.debug("TrainingPlanManager onRecordCheck()");

        if (!areNewTrainingPlansEnabled()) {
            return;     // New TP are disabled, don't bother loading them...
        }

        if (!TrainingPlanSettings.getInstance(appContext).haveOpenedTpUi()) {
            return;
            // TP UI was not open yet, don't bother loading the TP data.
        }

        // A network refresh is skipped only when one has happened before and either no plan is
        // expected or at most 30 minutes have passed. E.g. last refresh at T with a plan expected:
        // at T+10 min the cached month loads, and only if popups are allowed; at T+40 min, or when
        // lastRefreshMs is 0, the month is fetched from the network. With no plan expected and a
        // prior refresh, nothing loads.
        long lastRefreshMs = tps.getLastSessionsRefreshTimeMs();
        // post refresh time-out
        if (lastRefreshMs != 0 && (!tps.mayHaveActiveTrainingPlan() || mmfSystemTime.currentTimeMillis() <= lastRefreshMs + REFRESH_APP_START_DURATION)) {
            if (tps.mayHaveActiveTrainingPlan()) {
                if (showPopup()) {
                    loadCurrentMonth(false);
                }
            }
        } else {
            MmfLogger.debug("TrainingPlanManager onRecordCheck() - refresh");
            loadCurrentMonth(true);
        }

    }

    /**
     * The non-refresh path reads the cache while ignoring its max age, so the popup check needs no
     * network. The next month is requested only from inside this callback, so the two fetches run
     * one after the other. The popup check looks only at the current month.
     */
    private void loadCurrentMonth(boolean newFetch) {
        final TrainingPlanCalendarMonth calMonth = createCurrentMonth();
        fetchTrainingPlanMonthData(calMonth, true
                , newFetch ? CachePolicy.NETWORK_ELSE_CACHE: CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE
                , new MonthDataAddedCallback() {
            @Override
            public void onFetched(TrainingPlanCalendarMonth month, UaException exception) {
                loadNextMonth(calMonth);
                TrainingPlanManager.this.checkForPopup(calMonth);
            }
        });
    }

    private void loadNextMonth(final TrainingPlanCalendarMonth currentMonth) {
        final TrainingPlanCalendarMonth nextMonth = createMonth(currentMonth.yearMonth.getNextYearMonth());
        fetchTrainingPlanMonthData(nextMonth, true, CachePolicy.NETWORK_ELSE_CACHE
                , new MonthDataAddedCallback() {
            @Override
            public void onFetched(TrainingPlanCalendarMonth month, UaException exception) {
                MmfLogger.debug("---------------------> TrainingPlanManager.MonthDataAddedCallback - onFetched");

                // Each flag moves to true when either month shows matching sessions and to false
                // only when both months loaded successfully without any; if a load did not succeed
                // and neither month has sessions, the stored flag stays as it was.
                if (currentMonth.hasDynamicSessions() || month.hasDynamicSessions()) {
                    TrainingPlanSettings.getInstance(appContext).setHasActiveDynamicPlan(true);
                } else if (currentMonth.isLoadedOk() && !currentMonth.hasDynamicSessions() && month.isLoadedOk() && !month.hasDynamicSessions()){
                    // If both months loaded and have no dynamic sessions, no dynamic plan is found.
                    TrainingPlanSettings.getInstance(appContext).setHasActiveDynamicPlan(false);
                }

                if (currentMonth.hasSessions() || month.hasSessions()) {
                    TrainingPlanSettings.getInstance(appContext).setMayHaveActiveTrainingPlan(true);
                } else if(currentMonth.isLoadedOk() && !currentMonth.hasSessions() && month.isLoadedOk() && !month.hasSessions()) {
                    // If both months loaded and have no sessions, no plan is found.
                    TrainingPlanSettings.getInstance(appContext).setMayHaveActiveTrainingPlan(false);
                }
            }
        });
    }

    private void checkForPopup(TrainingPlanCalendarMonth month) {
        if (showPopup()) {
            if (month.hasSessionToday()) {
                MmfLogger.debug("POPUP: month.hasSessionToday" + " :-) :-)");
                List<TrainingPlanSessionImpl> sessionsToday = month.getSessionsToday();

                // Exactly one planned session today gives an event with its title and href; a null
                // list or any other count gives the generic event with both fields null.
                // Exceptions while reading the session are swallowed and no event is posted.
                if (sessionsToday != null && sessionsToday.size() == 1) {
                    try {
                        TrainingPlanSessionTodayEvent event;
                        TrainingPlanSession session = sessionsToday.get(0);
                        event = new TrainingPlanSessionTodayEvent(session.getTitle(), session.getRef().getHref());
                        eventBus.post(event);
                    } catch (Exception e) {
                    }
                } else {
                    // Post generic event...
                    TrainingPlanSessionTodayEvent event = new TrainingPlanSessionTodayEvent(null, null);
                    eventBus.post(event);
                }
            }
        }
    }

    /**
     * The disabled window only grows: if popups are already off until now+20 min, a call with 10
     * min leaves the stored value unchanged, while 30 min moves it to now+30 min.
     */
    public void disablePopups(long disableDuration) {
        long oldValue = TrainingPlanSettings.getInstance(appContext).getPopupsDisabledUntil();
        long newValue = mmfSystemTime.currentTimeMillis() + disableDuration;
        if (newValue > oldValue) {
            TrainingPlanSettings.getInstance(appContext).setPopupsDisabledUntil(newValue);
        }
    }

    public void disablePopupsToday() {
        TrainingPlanSettings.getInstance(appContext).disablePopupsToday();
    }

    /**
     * True only once the current time is strictly past the stored end, so popups are still off at
     * exactly that millisecond.
     */
    public boolean showPopup() {
        long disabledUntilMs = TrainingPlanSettings.getInstance(appContext).getPopupsDisabledUntil();
        return mmfSystemTime.currentTimeMillis() > disabledUntilMs;
    }

    /**
     * Both month factories read the week start from TrainingPlanSettings at call time, so they
     * follow the value onRecordCheck last stored.
     */
    public TrainingPlanCalendarMonth createCurrentMonth() {
        TrainingPlanCalendarMonth calMonth = new TrainingPlanCalendarMonth(
                new TrainingPlanCalendarYearMonth()
                , TrainingPlanSettings.getInstance(appContext).getWeekStartsOnSunday()
        );
        return calMonth;
    }

    public TrainingPlanCalendarMonth createMonth(TrainingPlanCalendarYearMonth yearMonth) {
        TrainingPlanCalendarMonth calMonth = new TrainingPlanCalendarMonth(
                yearMonth
                , TrainingPlanSettings.getInstance(appContext).getWeekStartsOnSunday()
        );
        return calMonth;
    }


    /**
     * The filled month is handed back through the callback from the task's onPostExecute, not by
     * this call. fillInRefreshTime decides whether a returned list stamps the last-refresh time
     * that onRecordCheck compares against.
     */
    public void fetchTrainingPlanMonthData(TrainingPlanCalendarMonth calMonth, boolean fillInRefreshTime, CachePolicy cachePolicy, MonthDataAddedCallback callback) {
        FetchTrainingPlanMonthDataTask task = new FetchTrainingPlanMonthDataTask(calMonth, fillInRefreshTime, cachePolicy, callback);
        task.execute();
    }

    // New training plans are only available in the run and fitness apps
    public boolean areNewTrainingPlansEnabled() {
        AppConfig.AppType appType = appConfig.getAppType();
        return appType == AppConfig.AppType.RUN || appType == AppConfig.AppType.FITNESS;
    }

    /**
     * Non-static inner class, so each event holds a reference to the manager. Both fields are null
     * for the generic event.
     */
    public class TrainingPlanSessionTodayEvent {
        public String sessionRef = null;
        public String sessionText;

        public TrainingPlanSessionTodayEvent(String sessionText, String sessionRef) {
            this.sessionText = sessionText;
            this.sessionRef = sessionRef;
        }
    }

    public interface MonthDataAddedCallback {
        void onFetched(TrainingPlanCalendarMonth month, UaException exception);
    }

    // Sort them by ascending sort time
    public static class SessionsSortMsAscComparator implements Comparator<TrainingPlanSession> {

        @Override
        public int compare(TrainingPlanSession lhs, TrainingPlanSession rhs) {
            // Returns 1 when lhs has the later sort time, 0 when equal and -1 otherwise, giving
            // ascending order: 300 against 100 compares as 1, so 100 comes first. Comparing
            // instead of subtracting avoids overflow when two long values are narrowed to int.
            return (rhs.getSortMs() < lhs.getSortMs() ? 1 : (rhs.getSortMs() == lhs.getSortMs() ? 0 : -1));
        }
    }


    private class FetchTrainingPlanMonthDataTask extends ExecutorTask<Void, Void, Void> {

        private TrainingPlanCalendarMonth calMonth;
        private MonthDataAddedCallback callback;
        private CachePolicy cachePolicy;
        private boolean updateRefreshTime;
        private UaException e;

        /**
         * Cursor into calMonth.weeks moved by getFirstDay and getNextDay; it is reset to 0,0
         * before each walk.
         */
        private int weekNr;
        private int dayNr;

        private FetchTrainingPlanMonthDataTask(TrainingPlanCalendarMonth calMonth, boolean updateRefreshTime, CachePolicy cachePolicy, MonthDataAddedCallback callback) {
            this.calMonth = calMonth;
            this.cachePolicy = cachePolicy;
            this.callback = callback;
            this.updateRefreshTime = updateRefreshTime;
        }

        @Override
        protected Void onExecute(final Void... params) {
            final User user = userManager.getCurrentUser();

            TrainingPlanSessionListRef.Builder tpSessionRefBuilder = TrainingPlanSessionListRef.getBuilder();
            tpSessionRefBuilder.setSinceDate(calMonth.firstDateString);
            tpSessionRefBuilder.setUntilDate(calMonth.lastDateString);
            // At most 500 sessions are requested for the month's first-to-last date range, in the
            // device's default time zone.
            tpSessionRefBuilder.setLimit(500);
            tpSessionRefBuilder.setTimeZone(TimeZone.getDefault().getID());

            // Any display system other than imperial, including null, is sent as metric.
            tpSessionRefBuilder.setMeasure(user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL ? MeasurementSystem.IMPERIAL.toString() : MeasurementSystem.METRIC.toString());


            TrainingPlanSessionListRef tpSessionRef = tpSessionRefBuilder.build();

            try {
                EntityList<TrainingPlanSession> entity = tpSessionManager.fetchTrainingPlanSessions(tpSessionRef, cachePolicy);
                if (entity != null) {
                    // The time is stamped whenever a list comes back, even an empty one, so an
                    // empty month still counts as refreshed. Because loadCurrentMonth always
                    // passes true, a cache-only load stamps it as well.
                    if (updateRefreshTime) {
                        TrainingPlanSettings.getInstance(appContext).setLastSessionsRefreshTimeMs(mmfSystemTime.currentTimeMillis());
                    }
                    // Sessions are laid out only when the list is non-empty and a callback exists;
                    // otherwise calMonth is passed on unchanged.
                    if (entity != null && entity.getSize() > 0 && callback != null) {
                        boolean isTodaySessionMarkerPassed = false;
                        // If a session is in the future, the sessionMarkerPassed is true and all remaining sessions are ok ...
                        LocalDate localToday = LocalDate.fromCalendar(new GregorianCalendar());

                        Set<String> tpDynDetailUrls = new HashSet<>();

                        List<TrainingPlanSession> sessions = entity.getAll();
                        for (TrainingPlanSession session : sessions) {
                            // Sort times must be set here, before the sort below, because the
                            // comparator reads getSortMs.
                            session.setSortMs();

                            if (session.getType() == TrainingPlanType.DYNAMIC) {
                                // Collecting URLs in a set means each dynamic plan is fetched
                                // once, however many of its sessions fall in the month.
                                tpDynDetailUrls.add("/v7.1/training/dynamic_plan/" + session.getPlanId() + "/");
                            }
                        }

                        // Fetch details of dynamic plan, if needed.
                        for (String dynUrl : tpDynDetailUrls) {
                            // The id is parsed back out of the href just built, so both parts of
                            // the ref name the same plan.
                            TrainingPlanRef tpRef = new TrainingPlanRef(
                                    String.valueOf(TrainingPlanUtil.parseHrefId(dynUrl))
                                    , dynUrl
                            );
                            trainingPlanDynamicManager.fetchTrainingPlanDynamic(tpRef, myDynamicPlanFetchCallback);
                        }

                        // The sort works on a copy, leaving the list returned by the entity in its
                        // original order.
                        List<TrainingPlanSession> modifiableSessions = new ArrayList<>(sessions);
                        Collections.sort(modifiableSessions, new SessionsSortMsAscComparator());

                        weekNr = 0;
                        dayNr = 0;
                        TrainingPlanCalendarDay calDay = getFirstDay();
                        for (TrainingPlanSession session : modifiableSessions) {
                            // Set date marker (needed to know the dynamic plan feature is still needed...)
                            if (!isTodaySessionMarkerPassed) {
                                // Once true, the marker stays true. It is checked against the day
                                // cursor as the previous session left it, before this session's
                                // day is found. From then on, each dynamic session marks the month
                                // and the stored settings as having an active dynamic plan.
                                isTodaySessionMarkerPassed = calDay.isSameOrFuture(localToday);
                            }

                            if (session.getType() == TrainingPlanType.DYNAMIC && isTodaySessionMarkerPassed) {
                                calMonth.setHasDynamicSessions(true);
                                TrainingPlanSettings.getInstance(appContext).setHasActiveDynamicPlan(true);
                            }

                            // Sessions come in in ascending order, set day properly
                            while (calDay != null && !calDay.date.equals(session.getDate())) {
                                calDay = getNextDay();
                            }
                            if (calDay != null && calDay.date.equals(session.getDate())) {
                                calDay.addSession(session);
                                calMonth.setHasSessions(true);

                                if (calDay.date.equals(localToday)) {
                                    // Only still-planned sessions dated today are offered for the
                                    // popup; sessions with other statuses are placed on the grid
                                    // but not counted as today's.
                                    if (session.getStatus() == TrainingPlanSessionStatus.PLANNED) {
                                        calMonth.addSessionToday((TrainingPlanSessionImpl) session);
                                    }
                                }
                            }

                        }

                    }
                }
            } catch (UaException e) {
                // The exception is logged, and the callback still runs with the month as filled so
                // far.
                MmfLogger.error("Failed to fetch training plan month data.", e);
            }

            return null;
        }

        private TrainingPlanCalendarDay getFirstDay() {
            // Assumes the month has at least one week with at least one day; the walk starts from
            // the first cell of the first week.
            return calMonth.weeks.get(0).days.get(0);
        }

        private TrainingPlanCalendarDay getNextDay() {
            TrainingPlanCalendarDay result = null;
            dayNr++;
            // Weeks hold seven days, so from dayNr 6 in week 0 the cursor moves to dayNr 0 of week
            // 1. Past the last week the method returns null, which ends the walk in onExecute.
            if (dayNr >= 7) {
                dayNr = 0;
                weekNr++;
            }
            if (weekNr < calMonth.weeks.size()) {
                result = calMonth.weeks.get(weekNr).days.get(dayNr);
            }
            return result;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Callers' month logic runs here, after onExecute has finished filling calMonth.
            if (callback != null) {
                callback.onFetched(calMonth, e);
            }
        }

    }

    /**
     * Writes one debug line per week, with each day as two digits followed by its session count or
     * a dash, e.g. Train:   01: -   02: 2. Any exception is swallowed so logging cannot interrupt
     * the caller.
     */
    private void log(TrainingPlanCalendarMonth calMonth) {
        try {
            for (TrainingPlanCalendarWeek week : calMonth.weeks) {
                String temp = "Train:   ";
                for (TrainingPlanCalendarDay day : week.days) {
                    String val;
                    if (day.sessions != null && day.sessions.size() > 0) {
                        val = day.sessions.size() + "";
                    } else {
                        val = "-";
                    }
                    String dayText = "";
                    if (day.date.getDayOfMonth() < 10) {
                        dayText += "0" + day.date.getDayOfMonth();
                    } else {
                        dayText += day.date.getDayOfMonth();
                    }
                    temp += dayText + ": " + val + "   ";
                }
                MmfLogger.debug(temp);
            }
        } catch (Exception e) {
        }
    }

    public interface ClearSessionCallback {
        void onCleared();
    }

    /**
     * Nothing is recorded when no session is current. The pairing is keyed by the workout's local
     * id and read back once by patchSessionWithWorkoutRef.
     */
    public void saveWorkout(String workoutLocalId) {
        String tpSessionRef = TrainingPlanSettings.getInstance(appContext).getCurrentSessionHRef();

        if (tpSessionRef != null) {
            // Signal that the patch is wanted, and track which workout ID belongs to this request...
            TrainingPlanSettings.getInstance(appContext).setWorkoutLocalIdAndTpSessionRef(workoutLocalId, tpSessionRef);
        }
    }

    /**
     * With a current session, the callback fires only after the voice settings restore finishes,
     * via setCurrentSession; with none, it fires right away.
     */
    public void clearCurrentSession(ClearSessionCallback callback) {
        String tpSessionRef = TrainingPlanSettings.getInstance(appContext).getCurrentSessionHRef();

        if (tpSessionRef != null) {
            setCurrentSession(null, false, callback);
        } else if (callback != null) {
            callback.onCleared();
        }
    }

    public void setCurrentSession(TrainingPlanSessionImpl currentSession) {
        setCurrentSession(currentSession, false, null);
    }

    /**
     * The type comes from the first exercise, so a non-null session must have at least one
     * exercise. A retriever starts only when none is pending; otherwise this call's callback is
     * handed to no task. The start time and sponsored flag are written in both branches, including
     * when clearing.
     */
    public void setCurrentSession(TrainingPlanSessionImpl currentSession, boolean isSponsored, ClearSessionCallback callback) {
        if (currentSession != null && currentSession.getRef() != null) {
            TrainingPlanSettings.getInstance(appContext).setCurrentSessionRef(currentSession.getRef().getHref());
            TrainingPlanSettings.getInstance(appContext).setCurrentSessionType(currentSession.getExercises().get(0).getType());
            if (currentSession.getTitle() != null) {
                TrainingPlanSettings.getInstance(appContext).setCurrentSessionTitle(currentSession.getTitle());
            } else {
                TrainingPlanSettings.getInstance(appContext).setCurrentSessionTitle("");
            }

            if (voiceSettingsRetriever == null) {
                // Dynamic sessions switch to training plan coaching, other sessions restore the initial voice settings.
                voiceSettingsRetriever = new MyVoiceSettingsRetriever(callback).restoreVoiceSettings(currentSession.getType() != TrainingPlanType.DYNAMIC);
                voiceSettingsRetriever.execute();
            }
        } else {
            TrainingPlanSettings.getInstance(appContext).setCurrentSessionRef(null);
            TrainingPlanSettings.getInstance(appContext).setCurrentSessionType(null);
            if (voiceSettingsRetriever == null) {
                voiceSettingsRetriever = new MyVoiceSettingsRetriever(callback).restoreVoiceSettings(true);
                voiceSettingsRetriever.execute();
            }
        }
        TrainingPlanSettings.getInstance(appContext).setCurrentSessionTimeMs(mmfSystemTime.currentTimeMillis());
        TrainingPlanSettings.getInstance(appContext).setIsTrainingPlanSessionSponsored(isSponsored);
    }

    /*
     * Marks the training plan session stored for this workout as completed and links the workout to it.
     */

    public void patchSessionWithWorkoutRef(WorkoutInfo workoutInfo, Workout workout) {
        // The stored ref is read and cleared in one call, so each uploaded workout patches its
        // session at most once; a workout saved with no current session finds no ref and is
        // skipped.
        String sessionRef = TrainingPlanSettings.getInstance(appContext).getAndClearUploadTpSessionRef(workoutInfo.getLocalId());

        if (sessionRef != null) {
            MmfLogger.debug("CPH: TP patching ----");
            MmfLogger.debug("CPH: TP patching tp sess.ref: " + sessionRef);
            MmfLogger.debug("CPH: TP patching workout ref: " + workout.getRef().getHref());

            // The built session carries only the workout href and COMPLETED status, which is what
            // the patch applies to the session named by sessionRef.
            TrainingPlanSessionBuilder keySessionBuilder = new TrainingPlanSessionBuilderImpl(true);

            keySessionBuilder.setWorkout(workout.getRef().getHref());
            keySessionBuilder.setStatus(TrainingPlanSessionStatus.COMPLETED);
            TrainingPlanSession tpSession = keySessionBuilder.build();
            String id = String.valueOf(TrainingPlanUtil.parseHrefId(sessionRef));
            tpSessionManager.patchTrainingPlanSession(tpSession, new TrainingPlanSessionRef(id, sessionRef), new MyPatchSessionCallBack());
        }

    }

    private class MyPatchSessionCallBack implements CreateCallback<TrainingPlanSession> {
        @Override
        public void onCreated(TrainingPlanSession entity, UaException exception) {
            // Success needs a non-null entity and no exception; only then is the completion event
            // posted, asynchronously, on the event bus.
            if (exception != null || entity == null) {
                MmfLogger.debug("CPH: TP patch workout ref failed");
            } else {
                MmfLogger.debug("CPH: TP patch workout ref ok");
                eventBus.postAsync(new TrainingPlanpatchSessionWithWorkoutCompletedEvent());
            }
        }
    }

    // store the initial voice-feedback settings so they can be restored later
    private class MyFetchInitialVoiceSettings extends ExecutorTask<Void,Void,Void> {
        /**
         * These fields shadow the manager's injected fields because this task is created in the
         * constructor, before injection has set them.
         */
        final Context appContext;
        final VoiceSettingsDao voiceSettingsDao;

        private MyFetchInitialVoiceSettings(Context appContext, VoiceSettingsDao voiceSettingsDao) {
            this.appContext = appContext;
            this.voiceSettingsDao = voiceSettingsDao;
        }

        @Override
        protected void onPreExecute() {
            MmfLogger.debug("TrainingPlanManager fetching initial settings for voice feedback...");
        }

        @Override
        protected Void onExecute(Void... params) {
            // Snapshots the coaching type, coaching-enabled and feedback-enabled values into
            // TrainingPlanSettings; MyVoiceSettingsRetriever in restore mode writes these back.
            VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();
            CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();

            voiceSettingsDao.refresh(coachingSettings);     // reload the coaching settings from the database

            TrainingPlanSettings.getInstance(appContext).setCurrentCoachingType(coachingSettings.getType());
            TrainingPlanSettings.getInstance(appContext).setCurrentCoachingFeedBackOn(voiceSettings.getCoachingEnabled());
            TrainingPlanSettings.getInstance(appContext).setCurrentVoiceFeedBackOn(voiceSettings.getFeedbackEnabled());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MmfLogger.debug("TrainingPlanManager finished fetching initial settings for voice feedback...");
        }

        @Override
        protected void onFinally() {
            fetchInitialVoiceSettings = null;
        }
    }


    // start or reset the voice-feedback settings for the training plan
    private class MyVoiceSettingsRetriever extends ExecutorTask<Void,Void,Void> {
        private ClearSessionCallback callback;
        private boolean restore;

        private MyVoiceSettingsRetriever(ClearSessionCallback callback) {
            this.callback = callback;
        }

        /**
         * Fluent setter used before execute(): true restores the snapshot, false switches to
         * training-plan coaching.
         */
        private MyVoiceSettingsRetriever restoreVoiceSettings(boolean restore) {
            this.restore = restore;
            return this;
        }

        @Override
        protected void onPreExecute() {
            String restoreInfo = !restore ? "" : " (restoring to initial settings "
                    +"voiceFeedback=" + TrainingPlanSettings.getInstance(appContext).isCurrentVoiceFeedBackOn() + " "
                    +"coachingFeedback=" + TrainingPlanSettings.getInstance(appContext).isCurrentCoachingFeedBackOn()
                    +")";
            MmfLogger.debug("TrainingPlanManager saving voice feedback settings"+ restoreInfo +"...");
        }

        @Override
        protected Void onExecute(Void... params) {
            VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();
            CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();

            voiceSettingsDao.refresh(coachingSettings);     // reload the coaching settings from the database

            TrainingPlanSettings trainingPlanSettings = TrainingPlanSettings.getInstance(appContext);
            // Restore mode writes all three snapshot values back. Otherwise, if coaching is
            // already GOAL_TRAINING_PLAN, the enabled flags are left as they are; any other type
            // turns both on and switches the type.
            if (restore) {
                // restore to the settings valid before initiating the training plan workout
                voiceSettings.setFeedbackEnabled(trainingPlanSettings.isCurrentVoiceFeedBackOn());
                voiceSettings.setCoachingEnabled(trainingPlanSettings.isCurrentCoachingFeedBackOn());
                coachingSettings.setType(trainingPlanSettings.getCurrentCoachingType());
            } else {
                // start a training plan workout
                if (coachingSettings.getType() != CoachingType.GOAL_TRAINING_PLAN) {
                    voiceSettings.setFeedbackEnabled(true);
                    voiceSettings.setCoachingEnabled(true);
                    coachingSettings.setType(CoachingType.GOAL_TRAINING_PLAN);
                }
            }

            // Coaching settings are saved before the voice settings that hold them, in both
            // branches, even when nothing changed.
            voiceSettingsDao.save(coachingSettings);
            voiceSettingsDao.save(voiceSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (callback != null) {
                // This is where the caller of clearCurrentSession learns that the restore has
                // finished.
                callback.onCleared();
            }
            MmfLogger.debug("TrainingPlanManager saved voice feedback settings");
        }

        @Override
        protected void onFinally() {
            // Resetting the field lets the next setCurrentSession call start a new retriever.
            voiceSettingsRetriever = null;
        }
    }



}
