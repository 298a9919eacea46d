/*
 * Turns UserGoal and UserGoalProgress objects into the values a goals screen shows: suggested
 * starter goals, progress numbers, percentages, titles, descriptions, colors and week counts. Most
 * methods start from a UserGoal and read its single threshold metric through getMetric. That is
 * the first metric of the first threshold list of the first criterion, and its data field selects
 * the GoalType that drives each formatting switch. Progress is read from the first performance of
 * a UserGoalProgress. A favorite goal id is kept in a preferences file per current user, and every
 * injected field must be set before any method runs.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalMetric;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GoalHelper {

    private static final String PREF_NAME = "favoriteGoal";
    private static final String GOAL_ID = "goalId";
    /**
     * Localized month/day pattern, built once when the class loads. buildDescriptionString uses it
     * to print a goal's start date.
     */
    public static final String monthDayFormat = Utils.getLocalizedDateFormat("M/d");

    /**
     * The injected fields are package-private so GoalHelper$$InjectAdapter can assign them. They
     * stay null until injectMembers runs, so a helper created with new alone fails on first use.
     */
    @Inject
    AppConfig appConfig;

    @ForApplication
    @Inject
    Context appContext;

    @Inject
    Resources res;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    DurationFormat durationFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    CaloriesFormat caloriesFormat;

    @Inject
    UserManager userManager;

    public GoalHelper() {
    }

    /**
     * Returns three starter goals chosen by the app's configured type. The run, ride and walk
     * variants get distance goals converted to meters in the user's distance unit, and any other
     * type gets workout-count goals of 1, 3 and 5 for any activity. For example, a run app with
     * imperial units suggests 3, 10 and 30 miles, each stored in meters.
     */
    public List<GoalModel> getGoalSuggestion() {

        List<GoalModel> goalSuggestions = new ArrayList<>();

        if (appConfig.getAppType() == AppConfig.AppType.RUN) {
            goalSuggestions.add(new GoalModel(GoalActivityType.RUN, GoalType.DISTANCE, getTargetMeters(3)));
            goalSuggestions.add(new GoalModel(GoalActivityType.RUN, GoalType.DISTANCE, getTargetMeters(10)));
            goalSuggestions.add(new GoalModel(GoalActivityType.RUN, GoalType.DISTANCE, getTargetMeters(30)));
        } else if (appConfig.getAppType() == AppConfig.AppType.RIDE) {
            goalSuggestions.add(new GoalModel(GoalActivityType.RIDE, GoalType.DISTANCE, getTargetMeters(10)));
            goalSuggestions.add(new GoalModel(GoalActivityType.RIDE, GoalType.DISTANCE, getTargetMeters(25)));
            goalSuggestions.add(new GoalModel(GoalActivityType.RIDE, GoalType.DISTANCE, getTargetMeters(50)));
        } else if (appConfig.getAppType() == AppConfig.AppType.WALK) {
            goalSuggestions.add(new GoalModel(GoalActivityType.WALK, GoalType.DISTANCE, getTargetMeters(1)));
            goalSuggestions.add(new GoalModel(GoalActivityType.WALK, GoalType.DISTANCE, getTargetMeters(3)));
            goalSuggestions.add(new GoalModel(GoalActivityType.WALK, GoalType.DISTANCE, getTargetMeters(10)));
        } else {
            goalSuggestions.add(new GoalModel(GoalActivityType.ANY, GoalType.WORKOUTS, 1));
            goalSuggestions.add(new GoalModel(GoalActivityType.ANY, GoalType.WORKOUTS, 3));
            goalSuggestions.add(new GoalModel(GoalActivityType.ANY, GoalType.WORKOUTS, 5));
        }
        return goalSuggestions;
    }


    /**
     * Converts a whole number of the user's display unit into meters: miles when DistanceFormat
     * prefers imperial, kilometers otherwise. This way suggested targets read as round numbers in
     * either unit.
     */
    private double getTargetMeters(int target) {

        double target_meters;

        if (distanceFormat.useImperialForDistance()) {
            target_meters = Utils.milesToMeters(target);
        } else {
            target_meters = Utils.kmToMeters(target);
        }

        return target_meters;
    }

    /**
     * Builds the summary tiles for a goal's progress. Every tile starts with an en dash, so a
     * metric missing from the progress still shows a placeholder. Only the first performance's
     * metrics are read.
     */
    public GoalStat[] getGoalStats(UserGoal goal, UserGoalProgress userGoalProgress, Context context) {

        GoalModel goalModel = goalToModel(goal);
        GoalStat[] goalStats = new GoalStat[5];
        List<UserGoalMetric> statMetrics = userGoalProgress.getProgressPerformances().get(0).getProgressMetrics();
        
        GoalStat workoutStat = new GoalStat(res.getString(R.string.enDash), R.drawable.goal_workouts_icon, res.getString(R.string.workouts));
        GoalStat distanceStat = new GoalStat(res.getString(R.string.enDash), R.drawable.goal_distance_icon, res.getString(R.string.distance));
        GoalStat durationStat = new GoalStat(res.getString(R.string.enDash), R.drawable.goal_duration_icon, res.getString(R.string.duration));
        GoalStat caloriesStat = new GoalStat(res.getString(R.string.enDash), R.drawable.goal_calories_icon, res.getString(R.string.calories));

        // Each metric fills the tile whose data field it matches, and fields not listed here are
        // ignored. Workout count, duration and energy are truncated to int before formatting, and
        // energy is formatted from joules.
        for (UserGoalMetric metric : statMetrics) {

            if (metric.getDataField() == BaseDataTypes.FIELD_SESSIONS_SUM) {
                String msg = res.getQuantityString(R.plurals.workout_goal_times, metric.getValue().intValue(), metric.getValue().intValue());
                workoutStat.setValue(msg);
            } else if (metric.getDataField() == BaseDataTypes.FIELD_DISTANCE_SUM) {
                double distance = metric.getValue();
                String msg = distanceFormat.formatShort(distance, true);
                distanceStat.setValue(msg);
            } else if (metric.getDataField() == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM) {
                durationStat.setValue(durationFormat.formatWithnotDay(metric.getValue().intValue()));
            } else if (metric.getDataField() == BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM) {
                caloriesStat.setValue(caloriesFormat.formatFromJoules(metric.getValue().intValue(), false, true));
            }
        }

        // The tile for the goal's own metric goes first, followed by the other two, and calories
        // is placed in slot 3 whatever the goal type. For example, a DISTANCE goal yields
        // distance, workouts, duration, calories.
        if (goalModel.goalType == GoalType.WORKOUTS) {
            goalStats[0] = workoutStat;
            goalStats[1] = distanceStat;
            goalStats[2] = durationStat;
        } else if (goalModel.goalType == GoalType.DISTANCE) {
            goalStats[0] = distanceStat;
            goalStats[1] = workoutStat;
            goalStats[2] = durationStat;
        } else if (goalModel.goalType == GoalType.DURATION) {
            goalStats[0] = durationStat;
            goalStats[1] = workoutStat;
            goalStats[2] = distanceStat;
        }
        goalStats[3] = caloriesStat;
        return goalStats;
    }

    /**
     * Rebuilds a GoalModel from the goal's first criterion and threshold metric. It copies the
     * start date so description strings can print it, and a goal with no metric gets a target of
     * 0.0.
     */
    private GoalModel goalToModel(UserGoal userGoal){

        GoalActivityType goalActivityType;
        GoalType goalType;
        double goalTarget;
        GoalModel goalModel;

        goalActivityType= getGoalActivityType(userGoal);
        goalType = GoalType.getByDataField(getDataField(userGoal));
        goalTarget = getMetricValue(userGoal);

        goalModel = new GoalModel(goalActivityType, goalType, goalTarget);
        goalModel.startDate = userGoal.getStartDate();
        return goalModel;
    }

    public GoalType getGoalType(UserGoal userGoal) {
        return GoalType.getByDataField(getDataField(userGoal));
    }

    /**
     * Reads the activity from the first tag of the first criterion, falling back to ANY when that
     * criterion has a null or empty tag list. Unlike getMetric, it does not guard the criteria
     * list, so the goal needs at least one criterion.
     */
    public GoalActivityType getGoalActivityType(UserGoal userGoal) {
        GoalActivityType goalActivityType;
        if (userGoal.getGoalCriteria().get(0).getTags() == null || userGoal.getGoalCriteria().get(0).getTags().isEmpty()) {
            goalActivityType = GoalActivityType.ANY;
        } else {
            String activityTag = userGoal.getGoalCriteria().get(0).getTags().get(0);
            goalActivityType = GoalActivityType.getByTag(activityTag);
        }
        return goalActivityType;
    }

    /**
     * Divides progress by the target and truncates to a whole percent, with no cap at 100. For
     * example, progress 5000 against a target of 10000 gives 50, and 15000 gives 150.
     */
    public int getPercentComplete(UserGoal userGoal, UserGoalProgress userGoalProgress) {
        double progress = getGoalProgressValue(userGoal, userGoalProgress);
        double metricTarget = getMetricValue(userGoal);
        return (int)((progress / metricTarget)*100);
    }

    /**
     * Looks in the first performance for the first metric whose data field equals the goal's own
     * field. A null progress, a goal without a metric, or no matching field all yield 0. For
     * example, a distance-sum goal with metrics [sessions 3, distance 5000] returns 5000.
     */
    public double getGoalProgressValue(UserGoal userGoal, UserGoalProgress userGoalProgress) {
        double progress = 0;
        DataField dataField = getDataField(userGoal);

        if (userGoalProgress != null && dataField != null) {
            List<UserGoalMetric> includedMetrics = userGoalProgress.getProgressPerformances().get(0).getProgressMetrics();
            for (UserGoalMetric userGoalMetric : includedMetrics) {
                if (userGoalMetric.getDataField().equals(dataField)) {
                    progress = userGoalMetric.getValue();
                    break;
                }
            }
        }
        return progress;
    }

    public double getGoalValue(UserGoal userGoal) {
        return getMetricValue(userGoal);
    }

    public String buildDescriptionString(UserGoal goal, boolean showStartDate) {
        GoalModel model = goalToModel(goal);
        return buildDescriptionString(model, showStartDate);
    }

    /**
     * Formats the goal's target for display. Workouts become a pluralized count, while distance
     * and duration are uppercased and placed inside the goal_of template. Any other goal type
     * leaves the empty string.
     */
    public String buildTargetDescriptionString(UserGoal userGoal) {
        double goalTarget = getGoalValue(userGoal);
        GoalType goalType = getGoalType(userGoal);
        String descriptionString = "";

        switch (goalType) {
            case WORKOUTS:
                descriptionString = res.getQuantityString(R.plurals.goal_of_workouts, (int) goalTarget, (int) goalTarget);
                break;
            case DISTANCE:
                descriptionString = String.format(
                        res.getString(R.string.goal_of),
                        distanceFormat.formatShort(goalTarget, true).toUpperCase()
                );
                break;
            case DURATION:
                descriptionString = String.format(
                        res.getString(R.string.goal_of),
                        durationFormat.formatHours((int) goalTarget, true).toUpperCase()
                );
                break;
        }
        return descriptionString;
    }

    /**
     * Formats only the number for current progress, with no label: a truncated workout count, a
     * distance via formatShort with its flag false, or an hours-and-minutes duration. Any other
     * goal type gives an empty string.
     */
    public String buildProgressValueString(GoalType goalType, double progressValue) {
        String descriptionString = "";

        switch (goalType) {
            case WORKOUTS:
                descriptionString = String.format(
                        "%s",
                        (int) progressValue
                );
                break;
            case DISTANCE:
                descriptionString = String.format(
                        "%s",
                        distanceFormat.formatShort(progressValue, false));
                break;
            case DURATION:
                descriptionString = String.format(
                        "%s",
                        durationFormat.formatHourMinute((int)progressValue, false)
                );
                break;
            default:
                break;
        }
        return descriptionString;
    }


    /**
     * Picks the uppercased title for each pair of activity and goal type. A pair with no matching
     * string, such as an unlisted goal type, returns the empty string.
     */
    public String buildGoalTitleString(@NonNull UserGoal userGoal, @NonNull GoalType goalType) {
        String descriptionStr = "";

        GoalActivityType activityType = getGoalActivityType(userGoal);

        switch (activityType) {
            case ANY:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.any_activity_workouts_goal).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.any_activity_distance_goal).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.any_activity_duration_goal).toUpperCase();
                }
                break;
            case RIDE:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.ride_workouts_goal).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.ride_distance_goal).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.ride_duration_goal).toUpperCase();
                }
                break;
            case RUN:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.run_workouts_goal).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.run_distance_goal).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.run_duration_goal).toUpperCase();
                }
                break;
            case WALK:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.walk_workouts_goal).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.walk_distance_goal).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.walk_duration_goal).toUpperCase();
                }
                break;
            default:
                break;
        }
        return descriptionStr;
    }

    /**
     * Uses the same activity-by-goal-type lookup as buildGoalTitleString, but with the achieved
     * strings. Unmatched pairs return the empty string.
     */
    public String buildGoalAchievedString(@NonNull UserGoal userGoal, @NonNull GoalType goalType) {
        String descriptionStr = "";
        GoalActivityType activityType = getGoalActivityType(userGoal);
        switch (activityType) {
            case ANY:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.any_activity_workouts_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.any_activity_distance_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.any_activity_duration_goal_achieved).toUpperCase();
                }
                break;
            case RIDE:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.ride_workouts_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.ride_distance_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.ride_duration_goal_achieved).toUpperCase();
                }
                break;
            case RUN:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.run_workouts_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.run_distance_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.run_duration_goal_achieved).toUpperCase();
                }
                break;
            case WALK:
                if (goalType == GoalType.WORKOUTS) {
                    descriptionStr = res.getString(R.string.walk_workouts_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DISTANCE) {
                    descriptionStr = res.getString(R.string.walk_distance_goal_achieved).toUpperCase();
                } else if (goalType == GoalType.DURATION) {
                    descriptionStr = res.getString(R.string.walk_duration_goal_achieved).toUpperCase();
                }
                break;
            default:
                break;
        }
        return descriptionStr;
    }

    /**
     * Maps the goal's activity to a fixed color. The default branch reuses the ANY color, so an
     * unlisted activity still gets one.
     */
    public int getActivityTypeColor(UserGoal userGoal) {
        int activityTypeColor;
        GoalActivityType activityType = getGoalActivityType(userGoal);
        switch (activityType) {
            case ANY:
                activityTypeColor = Color.parseColor("#004b8d");
                break;
            case RIDE:
                activityTypeColor = Color.parseColor("#d0021b");
                break;
            case RUN:
                activityTypeColor = Color.parseColor("#0076c0");
                break;
            case WALK:
                activityTypeColor = Color.parseColor("#6b2a7d");
                break;
            default:
                activityTypeColor = Color.parseColor("#004b8d");
                break;
        }
        return activityTypeColor;
    }

    /**
     * Selects the template by goal type. DURATION goals use the time_goal templates with the
     * activity's verb, DISTANCE goals use goal_description with the distance verb, and every other
     * type uses goal_description with the plain verb. With showStartDate, the start date is passed
     * as the third argument, formatted with monthDayFormat, so goalModel.startDate must be set.
     */
    public String buildDescriptionString(GoalModel goalModel, boolean showStartDate) {
        String description;

        if (showStartDate) {
            if (goalModel.goalType == GoalType.DURATION) {
                description = res.getString(
                        R.string.time_goal_description_with_startdate,
                        res.getString(goalModel.goalActivityType.verbResId),
                        buildTargetString(goalModel),
                        android.text.format.DateFormat.format(monthDayFormat, goalModel.startDate)
                );
            } else if (goalModel.goalType == GoalType.DISTANCE) {
                description = res.getString(
                        R.string.goal_description_with_startdate,
                        res.getString(goalModel.goalActivityType.distanceVerbResId),
                        buildTargetString(goalModel),
                        android.text.format.DateFormat.format(monthDayFormat, goalModel.startDate)
                );
            } else {
                description = res.getString(
                        R.string.goal_description_with_startdate,
                        res.getString(goalModel.goalActivityType.verbResId),
                        buildTargetString(goalModel),
                        android.text.format.DateFormat.format(monthDayFormat, goalModel.startDate)
                );
            }
        } else {
            if (goalModel.goalType == GoalType.DURATION) {
                description = res.getString(
                        R.string.time_goal_description,
                        res.getString(goalModel.goalActivityType.verbResId),
                        buildTargetString(goalModel)
                );
            } else if (goalModel.goalType == GoalType.DISTANCE) {
                description = res.getString(
                        R.string.goal_description,
                        res.getString(goalModel.goalActivityType.distanceVerbResId),
                        buildTargetString(goalModel)
                );
            } else {
                description = res.getString(
                        R.string.goal_description,
                        res.getString(goalModel.goalActivityType.verbResId),
                        buildTargetString(goalModel)
                );
            }
        }

        return description;
    }
    /**
     * Gets target value formatted to display value.
     *
     * @return  formatted string
     */
    public String buildTargetString(GoalModel goalModel) {
        // A goal type outside the three handled cases leaves this empty string. Workout and
        // duration targets are truncated to int before formatting.
        String target = "";

        switch (goalModel.goalType) {
            case WORKOUTS:
                target = res.getQuantityString(R.plurals.workout_goal_times, (int) goalModel.goalTarget, (int) goalModel.goalTarget);
                break;
            case DISTANCE:
                target = distanceFormat.formatShort(goalModel.goalTarget, true);
                break;
            case DURATION:
                target = durationFormat.format((int)goalModel.goalTarget);
                break;
            default:
                break;
        }

        return target;
    }

    /**
     * Counts whole days from the start date to now, divides by 7 and adds 1, giving a one-based
     * week number. For example, a goal started 10 days ago is in week 10/7 + 1 = 2, and a goal
     * started today is in week 1.
     */
    public long getWeekCount(UserGoal userGoal){
        Date date = userGoal.getStartDate();
        Date now = new Date();

        long _diff = now.getTime() - date.getTime();
        return TimeUnit.DAYS.convert(_diff, TimeUnit.MILLISECONDS)/7 + 1;
    }

    /**
     * Counts completed weeks from the start date to weekEnd, without the +1 used by the other
     * overload. A weekEnd before the start is clamped to 0. For example, 13 days gives 1 and 20
     * days gives 2.
     */
    public long getWeekCount(UserGoal userGoal, Date weekEnd){
        Date date = userGoal.getStartDate();

        long _diff = weekEnd.getTime() - date.getTime();
        long weekCount = TimeUnit.DAYS.convert(_diff, TimeUnit.MILLISECONDS)/7;

        if(weekCount <= 0){
            weekCount = 0;
        }

        return weekCount;
    }

    /**
     * True only when the start date is strictly earlier than the current moment.
     */
    public boolean isStarted(UserGoal userGoal){
        Date now =  new Date();
        return userGoal.getStartDate().before(now);
    }

    /**
     * Walks criteria[0], then thresholdMetrics[0], then its first entry, checking for null and
     * empty at each level. It returns null when any step is missing, and getDataType,
     * getMetricValue and getDataField all build on it.
     */
    private UserGoalMetric getMetric(UserGoal goal) {
        UserGoalMetric metric = null;

        if (goal != null
                && goal.getGoalCriteria() != null
                && !goal.getGoalCriteria().isEmpty()) {

            UserGoalCriteria criteria = goal.getGoalCriteria().get(0);
            if (criteria.getThresholdMetrics() != null
                    && !criteria.getThresholdMetrics().isEmpty()
                    && criteria.getThresholdMetrics().get(0) != null
                    && !criteria.getThresholdMetrics().get(0).isEmpty()) {

                metric = criteria.getThresholdMetrics().get(0).get(0);
            }
        }

        return metric;
    }


    private DataType getDataType(UserGoal goal) {
        UserGoalMetric metric = getMetric(goal);
        return metric != null ? metric.getDataType() : null;
    }


    /**
     * Falls back to 0.0 when the goal has no metric.
     */
    private double getMetricValue(UserGoal goal) {
        UserGoalMetric metric = getMetric(goal);
        return metric != null ? metric.getValue() : 0.0;
    }


    public DataField getDataField(UserGoal goal) {
        UserGoalMetric metric = getMetric(goal);
        return metric != null ? metric.getDataField() : null;
    }

    public void saveFavoriteGoalId(String id) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getFavoriteGoalId sees the new id.
        getSharedPref().edit().putString(GOAL_ID, id).apply();
    }

    /**
     * Returns the empty string when no favorite has been saved for the current user.
     */
    public String getFavoriteGoalId() {
        return getSharedPref().getString(GOAL_ID, "");
    }

    /**
     * Finds the locale's first weekday by moving a calendar to it, then counts the days from today
     * to the end of the week, today included. For example, with Sunday first and today Wednesday,
     * (4 - 1 + 7) % 7 = 3, so 7 - 3 = 4 days remain. On the first weekday the result is 7.
     */
    public int getDaysLeftInWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        Calendar today = Calendar.getInstance();
        // days elapsed since the locale's first day of the week, wrapped into 0..6
        return 7 - ((today.get(Calendar.DAY_OF_WEEK) - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
    }

    /**
     * The file name appends the current user's id to PREF_NAME, so each user keeps a separate
     * favorite goal id.
     */
    private SharedPreferences getSharedPref() {
        String userId = userManager.getCurrentUser().getId();
        return appContext.getSharedPreferences(PREF_NAME + userId, Context.MODE_PRIVATE);
    }

    /**
     * Accepts only three metric shapes: a sessions summary counting sessions, a distance summary
     * summing distance, or a sessions summary summing session duration. The activity tag must also
     * resolve to a non-null GoalActivityType. A goal with no metric is unsupported and returns
     * before the criteria tags are read.
     */
    public boolean isSupported(UserGoal userGoal){
        boolean isSupported;

        DataType dataType = getDataType(userGoal);
        DataField dataField = getDataField(userGoal);

        if(dataType == null || dataField == null){
            isSupported = false;
        } else {
            boolean isSupportedTypeField = (dataType == BaseDataTypes.TYPE_SESSIONS_SUMMARY && dataField == BaseDataTypes.FIELD_SESSIONS_SUM) ||
                    (dataType == BaseDataTypes.TYPE_DISTANCE_SUMMARY && dataField == BaseDataTypes.FIELD_DISTANCE_SUM) ||
                    (dataType == BaseDataTypes.TYPE_SESSIONS_SUMMARY && dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM);

            GoalActivityType goalActivityType = getGoalActivityType(userGoal);

            isSupported = isSupportedTypeField && goalActivityType != null;
        }

        return isSupported;
    }
}
