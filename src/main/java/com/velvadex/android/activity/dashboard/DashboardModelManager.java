/*
 * Gathers the data for a dashboard screen (a weekly goal summary, daily stats for an intensity
 * view, and jump-test recovery state) on background ExecutorTasks, and delivers each result as an
 * event on the EventBus. Each public fetch method starts a task only when no task of that kind is
 * already running. The task field acts as that guard, and the task's onFinally clears it. The
 * tasks delegate the work to DashboardTaskHelper, which makes blocking calls on the injected
 * managers and packs the answers into the WeeklySummary, Intensity and Recovery holder classes.
 * The injected fields must be set before any fetch is called.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.dashboard.event.NoInternetEvent;
import com.velvadex.android.activity.dashboard.event.RecoveryFetchEvent;
import com.velvadex.android.activity.dashboard.event.UpdateWeeklySummaryEvent;
import com.velvadex.android.activity.dashboard.event.intensity.UpdateIntensityModuleEvent;
import com.velvadex.android.activity.goals.GoalHelper;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.ui.widget.VerticalProgressView;
import com.ua.qualevel.control.jumptest.AtlasJumpTestCalculator;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalList;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DashboardModelManager {
    /**
     * Must be the application-wide Context, which fetchRecovery passes when it reads stored
     * preferences. The injected fields are package-private so the injection adapter in this
     * package can assign them.
     */
    @Inject @ForApplication
    Context appContext;

    @Inject
    EventBus eventBus;

    @Inject
    PremiumManager premiumManager;

    @Inject
    UserManager userManager;

    @Inject
    UserGoalManager userGoalManager;

    @Inject
    UserGoalProgressManager goalProgressManager;

    @Inject
    UserStatsManager userStatsManager;

    @Inject
    GoalHelper goalHelper;

    @Inject
    WeeklySummaryHelper weeklySummaryHelper;

    @Inject
    HwSensorController hwSensorController;

    @Inject
    HwSensorManager hwSensorManager;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    GearManager gearManager;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;

    @Inject
    AtlasJumpTestManager atlasJumpTestManager;

    /**
     * Each field holds the task of that kind while it is in flight and null otherwise. fetch*
     * checks it to avoid starting a second task of the same kind, onFinally clears it, and cancel
     * clears all four.
     */
    private MyFetchDashboardTask fetchDashboardTask;
    private MyFetchWeeklySummaryTask fetchWeeklySummaryTask;
    private MyFetchIntensityTask fetchIntensityTask;
    private MyFetchRecoveryTask fetchRecoveryTask;

    /**
     * Shared by every task. It keeps no state of its own, so tasks of different kinds can run
     * through it at the same time.
     */
    private final DashboardTaskHelper dashboardTaskHelper = new DashboardTaskHelper();

    /**
     * Returns this so calls can be chained, as in fetchDashboard().fetchRecovery(). If a dashboard
     * task is already running, the call does nothing and no second request is made.
     */
    public DashboardModelManager fetchDashboard() {

        if (fetchDashboardTask == null) {
            fetchDashboardTask = new MyFetchDashboardTask();
            fetchDashboardTask.execute();
        }

        return this;
    }

    /**
     * The startWeek is only used when a new task starts. If a weekly summary task is already in
     * flight, a call with a different week is ignored and no event comes for that week.
     */
    public DashboardModelManager fetchWeeklySummary(Date startWeek) {
        if (fetchWeeklySummaryTask == null) {
            fetchWeeklySummaryTask = new MyFetchWeeklySummaryTask(startWeek);
            fetchWeeklySummaryTask.execute();
        }

        return this;
    }


    /**
     * Same guard as fetchWeeklySummary. While an intensity task runs, another call with a
     * different startWeek is dropped.
     */
    public DashboardModelManager fetchIntensity(Date startWeek) {
        if (fetchIntensityTask == null) {
            fetchIntensityTask = new MyFetchIntensityTask(startWeek);
            fetchIntensityTask.execute();
        }
        return this;
    }

    public DashboardModelManager fetchRecovery() {
        if (fetchRecoveryTask == null) {
            fetchRecoveryTask = new MyFetchRecoveryTask();
            fetchRecoveryTask.execute();
        }
        return this;
    }

    /**
     * Cancels each running task and clears its guard field, so the next fetch* call of that kind
     * starts a fresh task.
     */
    public DashboardModelManager cancel() {
        if (fetchDashboardTask != null) {
            fetchDashboardTask.cancel();
            fetchDashboardTask = null;
        }

        if (fetchWeeklySummaryTask != null) {
            fetchWeeklySummaryTask.cancel();
            fetchWeeklySummaryTask = null;
        }

        if (fetchIntensityTask != null) {
            fetchIntensityTask.cancel();
            fetchIntensityTask = null;
        }

        if (fetchRecoveryTask != null) {
            fetchRecoveryTask.cancel();
            fetchRecoveryTask = null;
        }

        return this;
    }

    /**
     * Holder for connected-gear state with package-private fields and public read accessors. A
     * field nobody has set reads as false or null.
     */
    public static class Gear {
        boolean hasAtlasGear;
        ArrayList<AtlasDeviceWrapper> atlasDevices;
        boolean hasJblHeadphoneSensor;
        DeviceWrapper jblHeadphone;
        boolean hasHrSensor;
        DeviceWrapper hrSensor;
        Workout lastConnectedWorkout;
        ArrayList<UserGear> userGear;
        boolean hasJumpTestFirmware;
        ActivityType lastConnectedWorkoutActivityType;

        public boolean hasAtlasGear() {
            return hasAtlasGear;
        }

        public ArrayList<AtlasDeviceWrapper> getAtlasDevices() {
            return atlasDevices;
        }

        public ArrayList<UserGear> getUserGear() {
            return userGear;
        }

        public boolean hasJblHeadphoneSensor() {
            return hasJblHeadphoneSensor;
        }

        public DeviceWrapper getConnectedJblHeadphone() {
            return jblHeadphone;
        }

        /**
         * Reports false both when no headphone is recorded and when the recorded one is not
         * currently connected, so callers need no null check.
         */
        public boolean isJblHeadphoneConnected() {
            if (jblHeadphone != null && jblHeadphone.isConnected()) {
                return true;
            }
            return false;
        }

        public boolean hasHrSensor() {
            return hasHrSensor;
        }

        public DeviceWrapper getHrSensor() {
            return hrSensor;
        }

        /**
         * Same null-safe check as the headphone variant, applied to the heart-rate sensor wrapper.
         */
        public boolean isHrSensorConnected() {
            if (hrSensor != null && hrSensor.isConnected()) {
                return true;
            }
            return false;
        }

        public Workout getLastConnectedWorkout() {
            return lastConnectedWorkout;
        }

        public ActivityType getLastConnectedWorkoutActivityType() {
            return lastConnectedWorkoutActivityType;
        }
    }

    /**
     * Recovery state built by fetchRecovery. It holds the device found for jump tests, the
     * baseline context, the latest jump test, the latest jump test counted toward a baseline, and
     * the baseline used to score the latest jump test. Most getters read through
     * atlasBaselineContext, so they throw until setAtlasBaselineContext has been called.
     */
    public static class Recovery {
        boolean hasAtlasGear;
        boolean atlasGearConnected;
        boolean needsFirmwareUpdate;
        private DeviceWrapper atlasDevice;
        private AtlasBaselineContext atlasBaselineContext;
        private JumpTest lastJumpTest;
        private JumpTest lastValidJumpTest;
        private JumpBaseline baselineUsedToCalculateLastJumpTest;

        /**
         * Also true when the debug-tool flag in UserInfo is on, so getViewState can get past
         * UPSELL without remembered gear.
         */
        public boolean hasAtlasGear() {
            return hasAtlasGear || UserInfo.getAccessAtlasDebugTool();
        }

        /**
         * Asks the device wrapper each time instead of reading the atlasGearConnected field, so
         * the answer follows later connects and disconnects.
         */
        public boolean isAtlasGearConnected() {
            if (atlasDevice == null) {
                return false;
            }

            return atlasDevice.isConnected();
        }

        public void setBaselineUsedToCalculateLastJumpTest(JumpBaseline baselineUsedToCalculateLastJumpTest) {
            this.baselineUsedToCalculateLastJumpTest = baselineUsedToCalculateLastJumpTest;
        }

        public boolean needsFirmwareUpdate() {
            return needsFirmwareUpdate;
        }

        public DeviceWrapper getAtlasDevice() {
            return atlasDevice;
        }

        public void setAtlasDevice(DeviceWrapper atlasDevice) {
            this.atlasDevice = atlasDevice;
        }

        /**
         * Besides storing the context, this logs it. The logging needs a non-null context whose
         * two jump lists are non-null. A missing latest jump test or current baseline is logged as
         * an empty string instead of a date.
         */
        public void setAtlasBaselineContext(AtlasBaselineContext atlasBaselineContext) {
            this.atlasBaselineContext = atlasBaselineContext;
            MmfLogger.info(String.format("Baseline Context, State:%d, NumOfJumpsUsedForCurrentBaseline: %d, NumOfJumpsTowardsNextBaseline: %d, UBL: %f, LBL: %f, LatestJumpStartDate: %s, LatestJumpEndDate: %s, CurrentBaselineStartDate: %s, CurrentBaselineEndDate: %s, isFirstTest: %b",
                    atlasBaselineContext.getState(),
                    atlasBaselineContext.getJumpsUsedForCurrentBaseline().size(),
                    atlasBaselineContext.getJumpsTowardsNextBaseline().size(),
                    atlasBaselineContext.getUpperBandLimit(),
                    atlasBaselineContext.getLowerBandLimit(),
                    atlasBaselineContext.getLatestJumpTest() != null ? atlasBaselineContext.getLatestJumpTest().getStart().asDate().toString() : "",
                    atlasBaselineContext.getLatestJumpTest() != null ? atlasBaselineContext.getLatestJumpTest().getEnd().asDate().toString() : "",
                    atlasBaselineContext.getCurrentBaseline() != null ? atlasBaselineContext.getCurrentBaseline().getStart().asDate().toString() : "",
                    atlasBaselineContext.getCurrentBaseline() != null ? atlasBaselineContext.getCurrentBaseline().getEnd().asDate().toString() : "",
                    atlasBaselineContext.isFirstBaseline()));
        }

        public JumpTest getLastJumpTest() {
            return lastJumpTest;
        }

        public void setLastJumpTest(JumpTest lastJumpTest) {
            this.lastJumpTest = lastJumpTest;
        }

        public JumpTest getLastValidJumpTest() {
            return lastValidJumpTest;
        }

        public void setLastValidJumpTest(JumpTest lastValidJumpTest) {
            this.lastValidJumpTest = lastValidJumpTest;
        }

        /**
         * Baseline state code from the context. getViewState reads 0, 1, 2 and 3, and any other
         * value leads to ERROR.
         */
        public int getState() {
            return atlasBaselineContext.getState();
        }

        public JumpBaseline getCurrentBaseline() {
            return atlasBaselineContext.getCurrentBaseline();
        }

        /**
         * Checks run in priority order: missing gear, then firmware, then baseline state. For
         * example, with gear present, no firmware update needed, state 1 and no current baseline,
         * the result is FIRST_BASELINE. With a current baseline at state 1 the result is
         * REBASELINE.
         */
        public ViewState getViewState() {
            if (!hasAtlasGear()) {
                return ViewState.UPSELL;
            }

            if (needsFirmwareUpdate()) {
                return ViewState.FIRMWARE_UPDATE;
            }

            if (getState() == 0) {
                return ViewState.INITIAL;
            }

            if (getState() == 2) {
                return ViewState.BASELINE_EXPIRED;
            }

            if (getState() == 1) {
                if (getCurrentBaseline() == null) {
                    return ViewState.FIRST_BASELINE;
                } else {
                    return ViewState.REBASELINE;
                }
            }

            // State 3 normally shows ACTIVE_BASELINE. A zero performance on the last valid jump
            // test falls back to the first-baseline or re-baseline view, depending on
            // isFirstBaseline.
            if (getState() == 3) {
                if (getLastValidJumpTest().getPerformance() == 0) {
                    // A last jump test with zero performance is shown as still building a baseline
                    if (atlasBaselineContext.isFirstBaseline()) {
                        return ViewState.FIRST_BASELINE;
                    } else {
                        return ViewState.REBASELINE;
                    }
                }

                return ViewState.ACTIVE_BASELINE;
            }

            // Reached only for state codes other than 0 to 3.
            return ViewState.ERROR;
        }

        /**
         * At state 3 this returns the jumps that formed the current baseline. In every other state
         * it returns the jumps collected toward the next one. The result is a new list, so callers
         * can change it without touching the context.
         */
        public List<JumpTest> getJumpsForBaseline() {
            List<JumpTest> jumpTests = new ArrayList<>();
            if (atlasBaselineContext.getState() == 3) {
                jumpTests.addAll(atlasBaselineContext.getJumpsUsedForCurrentBaseline());
            } else {
                jumpTests.addAll(atlasBaselineContext.getJumpsTowardsNextBaseline());
            }

            return jumpTests;
        }

        public long getDaysRemainingInBaseline() {
            return atlasBaselineContext.getDaysRemainingInBaseline();
        }

        public int getJumpsUntilNextBaseline() {
            return atlasBaselineContext.getJumpsUntilNextBaseline();
        }

        /**
         * With a first baseline, or when the last jump test's baseline is unknown, the context's
         * own limit is used. Otherwise the limit is recomputed from the baseline that scored the
         * last jump test. Either way the value is scaled by 1000, so 0.45 becomes 450.
         */
        public float getLowerBandLimit() {
            if (atlasBaselineContext.isFirstBaseline() || baselineUsedToCalculateLastJumpTest == null) {
                return atlasBaselineContext.getLowerBandLimit() * 1000f;
            }

            float moderateDiff = AtlasJumpTestCalculator.getModerateDifference(baselineUsedToCalculateLastJumpTest);
            float lowerBandLimit = AtlasJumpTestCalculator.getLowerBandLimit(baselineUsedToCalculateLastJumpTest, moderateDiff);
            return lowerBandLimit * 1000f;
        }

        /**
         * Mirrors getLowerBandLimit: the same choice of source and the same ×1000 scaling, using
         * the upper limit instead.
         */
        public float getUpperBandLimit() {
            if (atlasBaselineContext.isFirstBaseline() || baselineUsedToCalculateLastJumpTest == null) {
                return atlasBaselineContext.getUpperBandLimit() * 1000f;
            }

            float moderateDiff = AtlasJumpTestCalculator.getModerateDifference(baselineUsedToCalculateLastJumpTest);
            float upperBandLimit = AtlasJumpTestCalculator.getUpperBandLimit(baselineUsedToCalculateLastJumpTest, moderateDiff);

            return upperBandLimit * 1000f;
        }

        /**
         * Extends the lower limit down by two standard deviations, scaled the same way. For
         * example, a lower limit of 450 with a deviation of 0.02 gives 450 − 0.02×2×1000 = 410.
         * The first branch reads the context's current baseline and so needs it to be non-null.
         */
        public float getScoreBandMin() {
            if (atlasBaselineContext.isFirstBaseline() || baselineUsedToCalculateLastJumpTest == null) {
                return getLowerBandLimit() - (atlasBaselineContext.getCurrentBaseline().getAirTimeStandardDeviation() * 2f * 1000f); // Subtract 2 STdDevs
            }

            float stdDev = 0;
            if (baselineUsedToCalculateLastJumpTest != null) {
                stdDev = baselineUsedToCalculateLastJumpTest.getAirTimeStandardDeviation();
            }
            return getLowerBandLimit() - (stdDev * 2f * 1000f); // Subtract 2 STdDevs
        }

        /**
         * Symmetric to getScoreBandMin. An upper limit of 520 with a deviation of 0.02 gives 520 +
         * 40 = 560.
         */
        public float getScoreBandMax() {
            if (atlasBaselineContext.isFirstBaseline() || baselineUsedToCalculateLastJumpTest == null) {
                return getUpperBandLimit() + (atlasBaselineContext.getCurrentBaseline().getAirTimeStandardDeviation() * 2f * 1000f); // Add 2 STdDevs
            }

            float stdDev = 0;
            if (baselineUsedToCalculateLastJumpTest != null) {
                stdDev = baselineUsedToCalculateLastJumpTest.getAirTimeStandardDeviation();
            }
            return getUpperBandLimit() + (stdDev * 2f * 1000f); // Add 2 STdDevs
        }

        /**
         * Screens the recovery view can show, as chosen by getViewState.
         */
        public enum ViewState {
            UPSELL,
            INITIAL,
            FIRST_BASELINE,
            REBASELINE,
            BASELINE_EXPIRED,
            ACTIVE_BASELINE,
            FIRMWARE_UPDATE,
            ERROR
        }
    }

    /**
     * Daily stats for a week together with the premium flag. The chained setters return this, so a
     * value can be built in one expression.
     */
    public static class Intensity {
        private Date startWeek;
        private final UserStats intensityStats;
        private boolean isPremium;

        public Intensity(UserStats intensityStats) {
            this.intensityStats = intensityStats;
        }

        public Date getStartWeek() {
            return startWeek;
        }

        public Intensity setStartWeek(Date startWeek) {
            this.startWeek = startWeek;
            return this;
        }

        public UserStats getIntensityStats() {
            return intensityStats;
        }

        public boolean isPremium() {
            return isPremium;
        }

        public Intensity setPremium(boolean premium) {
            isPremium = premium;
            return this;
        }
    }

    /**
     * Result of DashboardTaskHelper.fetchWeeklySummary. The setters are mostly package-private and
     * filled only there, while the getters are public. When no goal matched, the goal fields stay
     * null or 0. When stats came back null, the graph, stat and total fields stay null.
     */
    public static class WeeklySummary {
        private final UserGoal weeklyGoal;
        private final UserStats stats;
        private List<SummaryStatView.SummaryStat> weeklyStatsData;
        private String weeklyDistance;
        private String weeklyDistanceUnit;
        private String weeklyWorkouts;
        private String weeklyDuration;
        private int percentComplete;
        private Date weekStart;
        private long weekCount;
        private GoalType goalType;
        private List<VerticalProgressView.BarData> dailyGraphData;
        private int activityTypeColor;
        private GoalActivityType goalActivityType;
        private int maxValue;
        private String maxValueString;
        private String goalTargetDescription;
        private String goalProgressValueDescription;
        private String goalAchievedTitle;
        private String goalTitle;

        WeeklySummary(UserGoal weeklyGoal, UserStats stats) {
            this.weeklyGoal = weeklyGoal;
            this.stats = stats;
        }

        void setWeekStart(Date weekStart) {
            this.weekStart = weekStart;
        }

        public Date getWeekStart() {
            return weekStart;
        }

        public List<SummaryStatView.SummaryStat> getWeeklyStatsData() {
            return weeklyStatsData;
        }

        void setWeeklyStatsData(List<SummaryStatView.SummaryStat> weeklyStatsData) {
            this.weeklyStatsData = weeklyStatsData;
        }

        public String getWeeklyDistance() {
            return weeklyDistance;
        }

        void setWeeklyDistance(String weeklyDistance) {
            this.weeklyDistance = weeklyDistance;
        }

        public String getWeeklyDuration() {
            return weeklyDuration;
        }

        public void setWeeklyDuration(String weeklyDuration) {
            this.weeklyDuration = weeklyDuration;
        }

        public String getWeeklyWorkouts() {
            return weeklyWorkouts;
        }

        public void setWeeklyWorkouts(String weeklyWorkouts) {
            this.weeklyWorkouts = weeklyWorkouts;
        }

        public String getWeeklyDistanceUnit() {
            return weeklyDistanceUnit;
        }

        void setWeeklyDistanceUnit(String weeklyDistanceUnit) {
            this.weeklyDistanceUnit = weeklyDistanceUnit;
        }

        public GoalActivityType getGoalActivityType() {
            return goalActivityType;
        }

        void setGoalActivityType(GoalActivityType goalActivityType) {
            this.goalActivityType = goalActivityType;
        }

        public int getMaxValue() {
            return maxValue;
        }

        void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public String getMaxValueString() {
            return maxValueString;
        }

        void setMaxValueString(String maxValueString) {
            this.maxValueString = maxValueString;
        }

        public int getActivityTypeColor() {
            return activityTypeColor;
        }

        void setActivityTypeColor(int activityTypeColor) {
            this.activityTypeColor = activityTypeColor;
        }

        public List<VerticalProgressView.BarData> getDailyGraphData() {
            return dailyGraphData;
        }

        void setDailyGraphData(List<VerticalProgressView.BarData> dailyGraphData) {
            this.dailyGraphData = dailyGraphData;
        }

        public UserGoal getWeeklyGoal() {
            return weeklyGoal;
        }

        public UserStats getStats() {
            return stats;
        }

        void setPercentComplete(int percentComplete) {
            this.percentComplete = percentComplete;
        }

        public int getPercentComplete() {
            return percentComplete;
        }

        void setGoalType(GoalType goalType) {
            this.goalType = goalType;
        }

        public GoalType getGoalType() {
            return goalType;
        }

        void setWeekCount(long weekCount) {
            this.weekCount = weekCount;
        }

        public long getWeekCount() {
            return weekCount;
        }

        void setGoalTargetDescription(String description) {
            this.goalTargetDescription = description;
        }

        public String getGoalTargetDescription() {
            return goalTargetDescription;
        }

        public String getGoalProgressValueDescription() {
            return goalProgressValueDescription;
        }

        void setGoalProgressValueDescription(String goalProgressValueDescription) {
            this.goalProgressValueDescription = goalProgressValueDescription;
        }

        public String getGoalTitle() {
            return goalTitle;
        }

        void setGoalTitle(String text) {
            goalTitle = text;
        }

        public String getGoalAchievedTitle() {
            return goalAchievedTitle;
        }

        void setGoalAchievedTitle(String text) {
            goalAchievedTitle = text;
        }
    }

    /**
     * Inner (non-static) class so that it can reach the injected managers. Its methods make
     * blocking manager calls and must not run on the UI thread. The tasks below call them from
     * onExecute.
     */
    private class DashboardTaskHelper {
        /**
         * Resolves the week's goal, its progress and the daily stats, then derives the display
         * values through goalHelper and weeklySummaryHelper. Manager failures surface as
         * UaException for the calling task to handle.
         */
        WeeklySummary fetchWeeklySummary(Date weekStartDate) throws UaException {

            UserGoal weeklyGoal = null;
            UserGoalProgress weeklyProgress = null;
            GoalType goalType = null;
            GoalActivityType goalActivityType = null;

            // The window covers seven days from the given start. For example, a start on the 3rd
            // gives an end on the 10th at the same time of day, with month rollover handled by
            // Calendar.
            Calendar weekStart = Calendar.getInstance();
            weekStart.setTime(weekStartDate);
            Calendar weekEnd = Calendar.getInstance();
            weekEnd.setTime(weekStartDate);
            weekEnd.add(Calendar.DAY_OF_MONTH, 7);

            User user = userManager.getCurrentUser();
            // Asks for the current user's goals whose end date is after the window's end.
            UserGoalListRef goalListRef = UserGoalListRef.getBuilder().setUserId(user.getRef().getId()).afterEndDate(weekEnd.getTime()).build();
            UserGoalList userGoals = (UserGoalList) userGoalManager.fetchUserGoals(goalListRef);

            if (!userGoals.isEmpty()) {
                // The goal marked as favorite wins if it is among the results. Otherwise the first
                // goal returned is used. With no goals at all, weeklyGoal stays null and only the
                // stats are filled in.
                String favoriteGoalId = goalHelper.getFavoriteGoalId();
                if (favoriteGoalId != null) {
                    for (UserGoal goal : userGoals.getElements()) {
                        if (goal.getRef().getId().equals(favoriteGoalId)) {
                            weeklyGoal = goal;
                            break;
                        }
                    }
                }

                if (weeklyGoal == null) {
                    // get the first one
                    weeklyGoal = userGoals.get(0);
                }

                // Fetches progress records for the chosen goal that overlap the week's start and
                // takes the first one. weeklyProgress stays null when none exists and goes to
                // goalHelper as null.
                UserGoalProgressListRef progressRef = UserGoalProgressListRef.getBuilder().setGoalId(weeklyGoal.getRef().getId()).setDateOverlaps(weekStartDate).build();
                EntityList<UserGoalProgress> goalProgressList = goalProgressManager.fetchUserGoalProgress(progressRef);
                if (!goalProgressList.isEmpty()) {
                    weeklyProgress = goalProgressList.get(0);
                }
            }

            // Daily aggregates with summaries for the same window, so the result has one entry per
            // day that has data.
            UserStatsRef statsRef = UserStatsRef.getBuilder()
                    .setUser(user.getRef())
                    .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.DAY)
                    .setIncludeSummaries(true)
                    .setStartDate(new LocalDate(weekStart.get(Calendar.YEAR), weekStart.get(Calendar.MONTH), weekStart.get(Calendar.DAY_OF_MONTH)))
                    .setEndDate(new LocalDate(weekEnd.get(Calendar.YEAR), weekEnd.get(Calendar.MONTH), weekEnd.get(Calendar.DAY_OF_MONTH)))
                    .build();

            UserStats dailyStats = userStatsManager.fetchUserStats(statsRef);

            WeeklySummary weeklySummary = new WeeklySummary(weeklyGoal, dailyStats);

            weeklySummary.setWeekStart(weekStart.getTime());

            // goalType and goalActivityType stay null when there is no goal, and they are still
            // passed as null to the weeklySummaryHelper calls below.
            if (weeklyGoal != null) {
                goalType = goalHelper.getGoalType(weeklyGoal);
                goalActivityType = goalHelper.getGoalActivityType(weeklyGoal);
                double goalProgressValue = goalHelper.getGoalProgressValue(weeklyGoal, weeklyProgress);
                int percentComplete = goalHelper.getPercentComplete(weeklyGoal, weeklyProgress);
                long weekCount = goalHelper.getWeekCount(weeklyGoal, weekEnd.getTime());

                weeklySummary.setPercentComplete(percentComplete);
                weeklySummary.setWeekCount(weekCount);
                weeklySummary.setGoalType(goalType);
                weeklySummary.setGoalTargetDescription(goalHelper.buildTargetDescriptionString(weeklyGoal));
                weeklySummary.setGoalProgressValueDescription(goalHelper.buildProgressValueString(goalType, goalProgressValue));
                weeklySummary.setGoalTitle(goalHelper.buildGoalTitleString(weeklyGoal, goalType));
                weeklySummary.setGoalAchievedTitle(goalHelper.buildGoalAchievedString(weeklyGoal, goalType));

                weeklySummary.setGoalActivityType(goalHelper.getGoalActivityType(weeklyGoal));
                weeklySummary.setActivityTypeColor(goalHelper.getActivityTypeColor(weeklyGoal));
            }

            if (dailyStats != null) {
                double maxDistance = weeklySummaryHelper.getMaxDistance(dailyStats.getStats(), goalType, goalActivityType);
                weeklySummary.setMaxValueString(weeklySummaryHelper.getStatMaxValueString(maxDistance));
                // The int cast truncates, so a maximum of 12.7 is stored as 12 while the string
                // keeps the helper's formatting of 12.7.
                weeklySummary.setMaxValue((int) maxDistance);

                List<VerticalProgressView.BarData> barDataList = weeklySummaryHelper.getDailyStats(dailyStats, weekStart, goalType, goalActivityType);
                weeklySummary.setDailyGraphData(barDataList);

                List<SummaryStatView.SummaryStat> stats = weeklySummaryHelper.getWeeklyStats(dailyStats, goalType, goalActivityType);
                weeklySummary.setWeeklyStatsData(stats);

                // With no daily entries, the three totals are set to "0" directly instead of being
                // computed from an empty list.
                if (dailyStats.getStats().size() > 0) {
                    weeklySummary.setWeeklyDistance(weeklySummaryHelper.getTotalDistanceString(dailyStats.getStats()));
                    weeklySummary.setWeeklyDuration(weeklySummaryHelper.getTotalDurationString(dailyStats.getStats()));
                    weeklySummary.setWeeklyWorkouts(weeklySummaryHelper.getTotalWorkoutsString(dailyStats.getStats()));
                } else {
                    weeklySummary.setWeeklyDistance("0");
                    weeklySummary.setWeeklyDuration("0");
                    weeklySummary.setWeeklyWorkouts("0");
                }

                weeklySummary.setWeeklyDistanceUnit(weeklySummaryHelper.getWeeklyDistanceUnit());
            }

            return weeklySummary;
        }

        /**
         * Builds the same seven-day DAY-aggregated stats request as fetchWeeklySummary, but
         * without goals, and marks the result with the current premium flag.
         */
        Intensity fetchIntensity(Date weekStartDate) throws UaException {
            User user = userManager.getCurrentUser();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(weekStartDate);
            LocalDate startDate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DATE, 7);
            LocalDate endDate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            UserStatsRef statsRef = UserStatsRef.getBuilder()
                    .setUser(user.getRef())
                    .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.DAY)
                    .setIncludeSummaries(true)
                    .setStartDate(startDate)
                    .setEndDate(endDate).build();

            UserStats userStats = userStatsManager.fetchUserStats(statsRef);

            return new Intensity(userStats)
                    .setStartWeek(weekStartDate)
                    .setPremium(premiumManager.isPremiumFeatureEnabled());
        }

        /**
         * Finds the device to use in this order: the connected remembered device, then the
         * remembered device at the last synced address stored in preferences. With no remembered
         * gear no lookup happens, atlasDevice stays null and needsFirmwareUpdate stays false. Then
         * it reads the baseline and jump-test data. Returns null if the jump-test data cannot be
         * read.
         */
        Recovery fetchRecovery() {
            Recovery recovery = new Recovery();

            // atlas gear
            recovery.hasAtlasGear = deviceManagerWrapper.hasRememberedAtlasDevices();
            recovery.atlasGearConnected = deviceManagerWrapper.isAtlasConnected();

            AtlasDeviceWrapper atlasDevice = null;
            if (recovery.hasAtlasGear) {
                if (recovery.atlasGearConnected) {
                    atlasDevice = deviceManagerWrapper.getRememberedAtlasDevice(deviceManagerWrapper.getConnectedAtlas().getAddress());
                }

                if (atlasDevice == null) {
                    // try to find the last synced device
                    String lastDeviceAddress = AtlasWorkoutImportIntentService.getPreferences(userManager.getCurrentUserRef(), appContext).getString("lastSyncedDeviceAddress", null);
                    if (lastDeviceAddress != null) {
                        atlasDevice = deviceManagerWrapper.getRememberedAtlasDevice(lastDeviceAddress);
                    }
                }
            }

            if (atlasDevice != null) {
                recovery.setAtlasDevice(atlasDevice);
                // A device without jump-test support is flagged for a firmware update, which
                // getViewState reports ahead of any baseline state.
                recovery.needsFirmwareUpdate = !atlasDevice.hasJumpTestSupport();
            }

            try {
                AtlasBaselineContext atlasBaselineContext = atlasJumpTestManager.getBaselineContext(null);
                recovery.setAtlasBaselineContext(atlasBaselineContext);

                JumpTest lastValidJumpTest;
                // The latest valid jump test comes from the jumps toward the next baseline when
                // there are any. Otherwise it comes from the jumps that formed the current
                // baseline.
                if (atlasBaselineContext.getJumpsTowardsNextBaseline() == null || atlasBaselineContext.getJumpsTowardsNextBaseline().isEmpty()) {
                    lastValidJumpTest = AtlasBaselineUtil.getLatestJumpTest(atlasBaselineContext.getJumpsUsedForCurrentBaseline());
                } else {
                    lastValidJumpTest = AtlasBaselineUtil.getLatestJumpTest(atlasBaselineContext.getJumpsTowardsNextBaseline());
                }
                recovery.setLastValidJumpTest(lastValidJumpTest);

                // Reads every stored jump test from the epoch (Date(0)) to now, then keeps the
                // latest one and the baseline that scored it. With no tests, both stay null and
                // the band getters use the context's own limits.
                List<JumpTest> jumpTests = atlasJumpTestManager.readJumpTests(new Date(0), new Date());
                if (!jumpTests.isEmpty()) {
                    JumpTest lastJumpTest = AtlasBaselineUtil.getLatestJumpTest(jumpTests);
                    JumpBaseline baselineForJumpTest = atlasJumpTestManager.getBaselineForJumpTest(lastJumpTest);
                    recovery.setBaselineUsedToCalculateLastJumpTest(baselineForJumpTest);
                    recovery.setLastJumpTest(lastJumpTest);
                }

                return recovery;

            } catch (UacfDataseriesException e) {
                // The error is logged and the method returns null, so the RecoveryFetchEvent then
                // carries null.
                MmfLogger.error("unable to fetch jump test data", e);
            }

            return null;
        }
    }

    /**
     * Fetches the summary for the week start given by weeklySummaryHelper, then reuses the same
     * daily stats to post an intensity event. One stats request serves both views. If the summary
     * fails, no intensity event is posted.
     */
    private class MyFetchDashboardTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            WeeklySummary weeklySummary;
            try {
                weeklySummary = dashboardTaskHelper.fetchWeeklySummary(weeklySummaryHelper.getWeekStartDate().getTime());
                eventBus.postAsync(new UpdateWeeklySummaryEvent(weeklySummary));

            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for weekly summary", e);
                // Only the not-connected and transit-error codes produce a NoInternetEvent. Other
                // failure codes are only logged.
                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) ||
                        e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
                return null;
            }

            // The intensity week start is the first day of the current week under the default
            // locale's first weekday, with the current time of day kept.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            Intensity intensity = new Intensity(weeklySummary.getStats())
                    .setPremium(premiumManager.isPremiumFeatureEnabled())
                    .setStartWeek(calendar.getTime());
            eventBus.postAsync(new UpdateIntensityModuleEvent(intensity));
            return null;
        }

        @Override
        protected void onFinally() {
            // Clears the guard so the next fetchDashboard call starts a new task.
            fetchDashboardTask = null;
        }
    }

    /**
     * Same flow as the first half of the dashboard task, but for the requested week and with no
     * intensity event.
     */
    private class MyFetchWeeklySummaryTask extends ExecutorTask<Void, Void, Void> {
        final Date startWeek;

        MyFetchWeeklySummaryTask(Date startWeek) {
            this.startWeek = startWeek;
        }

        @Override
        protected Void onExecute(Void... params) {
            WeeklySummary weeklySummary;
            try {
                weeklySummary = dashboardTaskHelper.fetchWeeklySummary(startWeek);
                eventBus.postAsync(new UpdateWeeklySummaryEvent(weeklySummary));
            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for weekly summary", e);

                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) ||
                        e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
            }
            return null;
        }

        @Override
        protected void onFinally() {
            fetchWeeklySummaryTask = null;
        }
    }

    /**
     * Makes its own stats request for the requested week. It always returns null because the
     * result is delivered through the posted event.
     */
    private class MyFetchIntensityTask extends ExecutorTask<Void, Void, Intensity> {
        final Date startWeek;

        private MyFetchIntensityTask(Date startWeek) {
            this.startWeek = startWeek;
        }

        @Override
        protected Intensity onExecute(Void... params) {
            try {
                Intensity intensity = dashboardTaskHelper.fetchIntensity(startWeek);
                eventBus.postAsync(new UpdateIntensityModuleEvent(intensity));

            } catch (UaException e) {
                MmfLogger.error("unable to fetch user stats for intensity", e);

                if (e.getCode().equals(UaException.Code.NOT_CONNECTED) ||
                        e.getCode().equals(UaException.Code.TRANSIT_ERROR)) {
                    eventBus.postAsync(new NoInternetEvent());
                }
            }
            return null;
        }

        @Override
        protected void onFinally() {
            fetchIntensityTask = null;
        }
    }

    /**
     * Unlike the other tasks, this one delivers its result in onPostExecute, using eventBus.post,
     * not postAsync. When fetchRecovery failed, the posted event carries null.
     */
    private class MyFetchRecoveryTask extends ExecutorTask<Void, Void, Recovery> {
        @Override
        protected Recovery onExecute(Void... params) {
            return dashboardTaskHelper.fetchRecovery();
        }

        @Override
        protected void onPostExecute(Recovery recovery) {
            eventBus.post(new RecoveryFetchEvent(recovery));
        }

        @Override
        protected void onFinally() {
            fetchRecoveryTask = null;
        }
    }
}
