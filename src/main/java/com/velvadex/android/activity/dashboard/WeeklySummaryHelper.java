/*
 * Builds the data for a weekly activity summary from UserStats. getDailyStats produces seven chart
 * bars scaled against the largest included distance, and getWeeklyStats totals the included stats
 * into formatted summary tiles chosen by the goal. These two methods and getMaxDistance share one
 * filter: a stat is included when statRelatesToGoal accepts its activity type group, or when both
 * goal type and goal activity type are null. The injected formatters turn raw distance, duration,
 * pace, speed and energy into strings, and the application Context supplies labels. The remaining
 * methods total unfiltered stats and find the week's start.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.velvadex.android.ui.widget.VerticalProgressView;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class WeeklySummaryHelper
{
	/**
	 * Context used for resource strings and day-of-week letters. Its ForApplication qualifier must
	 * match the key the inject adapter requests.
	 */
	@ForApplication
	@Inject
	Context context;

	@Inject
	DistanceFormat distanceFormat;

	@Inject
	DurationFormat durationFormat;

	@Inject
	PaceSpeedFormat paceSpeedFormat;
	
	@Inject
	CaloriesFormat caloriesFormat;

	@Inject
	ActivityTypeManagerHelper activityTypeManagerHelper;

	@Inject
	public WeeklySummaryHelper()
	{

	}

	/**
	 * Returns one bar for each of the seven days from fromDate, each valued as that day's included
	 * distance as a whole percentage of getMaxDistance under the same filter. fromDate is advanced
	 * in place, so the caller's Calendar ends one day after the last bar's date.
	 */
	public List<VerticalProgressView.BarData> getDailyStats(@NonNull UserStats userStats, @NonNull Calendar fromDate, GoalType goalType, GoalActivityType goalActivityType)
	{
		List<VerticalProgressView.BarData> barDataList = new ArrayList<>(); //weekly or Bar Data list
		List<Stats> stats = userStats.getStats();
		double maxDistance = getMaxDistance(stats, goalType, goalActivityType);
		// toDate is fromDate plus six days, and the loop runs while fromDate is not after it,
		// which gives seven iterations.
		Calendar toDate = (Calendar) fromDate.clone();
		toDate.add(Calendar.DATE, 6);

		//Determine current day of month and month
		int day = Calendar.getInstance().get(Calendar.DATE);
		// Today's day and month are read once. A bar is bolded when both match, so the year is not
		// compared.
		int month = Calendar.getInstance().get(Calendar.MONTH);

		while(!fromDate.after(toDate))
		{
			Date date = fromDate.getTime();
			VerticalProgressView.BarData barData = new VerticalProgressView.BarData();
			DateTime dateTime = new DateTime(date);
			barData.setLabel(dateTime.getDayOfWeekLetter(context));

			//set bold that current date for bar chart
			if(fromDate.get(Calendar.DATE) == day && fromDate.get(Calendar.MONTH) == month)
			{
				barData.setLabelBold(true);
			}

			for (Stats stat : stats)
			{
				// Matches a stat to the bar by comparing dateTime.getDay() with the day of month
				// of the stat's period start. When several included stats match, each calls
				// setValue in turn, and the last in list order is applied last.
				if(dateTime.getDay() == stat.getAggregatePeriod().getStartDate().getDayOfMonth())
				{
					String id = stat.getActivityTypeRef().getId();
					WorkoutActivityTypeGroup activityTypeGroup = activityTypeManagerHelper.getActivityTypeGroupForGoals(id);
					boolean update = false;
					// Both branches run the same statRelatesToGoal test, so goalType only matters
					// through the no-goal check below.
					if(goalType == GoalType.DISTANCE)
					{
						if(statRelatesToGoal(activityTypeGroup, goalActivityType))
						{
							update = true;
						}
					}
					else
					{

						if (statRelatesToGoal(activityTypeGroup, goalActivityType))
						{
							update = true;
						}
					}
					//no goal set, include every stat
					if(goalType == null && goalActivityType == null)
					{
						update = true;
					}
					if(update)
					{
						// For example, 3000 against a 5000 maximum gives 60, and the longest
						// included day gives 100.
						barData.setValue(getPercentage(stat.getDistance(),maxDistance));
					}
				}
			}

			barDataList.add(barData);
			fromDate.add(Calendar.DATE, 1);
		}

		return barDataList;
	}

	/**
	 * Returns tiles for distance, duration, pace, calories and workout count, built from the
	 * included stats, minus those the goal removes further down.
	 */
	public List<SummaryStatView.SummaryStat> getWeeklyStats(@NonNull UserStats userStats, GoalType goalType, GoalActivityType goalActivityType)
	{
		List<SummaryStatView.SummaryStat> summaryStats = new ArrayList<>();        //goal or stat list
		double goalDistance = 0;
		// Duration and energy are summed as Double and converted with intValue and longValue for
		// formatting, which drops any fraction.
		Double goalDuration = 0.0;
		double goalAverageSpeed = 0;
		double goalAveragePace = 0;
		int numberOfActivity = 0;
		Double goalEnergy = 0.0;
		SummaryStatView.SummaryStat distanceStat = new SummaryStatView.SummaryStat();
		SummaryStatView.SummaryStat durationStat = new SummaryStatView.SummaryStat();
		SummaryStatView.SummaryStat paceStat = new SummaryStatView.SummaryStat();
		SummaryStatView.SummaryStat caloriesStat = new SummaryStatView.SummaryStat();
		SummaryStatView.SummaryStat workoutsStat = new SummaryStatView.SummaryStat();

		List<Stats> stats = userStats.getStats();
		for (Stats stat : stats)
		{
			String id = stat.getActivityTypeRef().getId();
			WorkoutActivityTypeGroup activityTypeGroup = activityTypeManagerHelper.getActivityTypeGroupForGoals(id);
			boolean update = false;
			if(goalType == GoalType.DISTANCE)
			{
			    if(statRelatesToGoal(activityTypeGroup, goalActivityType))
                {
                    update = true;
                }
			}
			else
			{
				if(statRelatesToGoal(activityTypeGroup, goalActivityType))
				{
					update = true;
				}
			}
			//no goal set, include every stat
			if(goalType == null && goalActivityType == null)
			{
				update = true;
			}

			if(update)
			{
				goalDistance = goalDistance + stat.getDistance();
				goalDuration = goalDuration + stat.getDuration();
				goalEnergy = goalEnergy + stat.getEnergy();
				// Pace and speed are summed here and divided by the included count afterwards,
				// giving an unweighted mean per stat. For example, paces 300 and 360 average to
				// 330 whatever their distances.
				goalAveragePace = goalAveragePace + stat.getAveragePace();
				goalAverageSpeed = goalAverageSpeed + stat.getAverageSpeed();

				numberOfActivity++;
			}
		}

		// The count guard avoids dividing by zero when no stat is included.
		if(numberOfActivity > 0)
		{
			goalAveragePace = goalAveragePace / numberOfActivity;
			goalAverageSpeed = goalAverageSpeed / numberOfActivity;
		}

		if(numberOfActivity > 0)
		{
			distanceStat.setTitle(distanceFormat.formatShort(goalDistance, false));
			durationStat.setTitle(durationFormat.formatHourMinute(goalDuration.intValue(), false));
			paceStat.setTitle(paceSpeedFormat.formatPace(goalAveragePace, true, true));
			caloriesStat.setTitle(caloriesFormat.formatFromJoules(goalEnergy.longValue(), false, false));
			workoutsStat.setTitle(Integer.toString(numberOfActivity));
		}
		else
		{
			// With nothing included, the tiles show formatted zeros, an en dash for pace and the
			// zero string for workouts.
			distanceStat.setTitle(distanceFormat.formatShort(0, false));
			durationStat.setTitle(durationFormat.formatHourMinute(0, false));
			paceStat.setTitle(context.getString(R.string.enDash));
			caloriesStat.setTitle(caloriesFormat.formatFromJoules(0, false, false));
			workoutsStat.setTitle(context.getString(R.string.zero));
		}
		// Labels are upper-cased and units are wrapped by the text_with_bracket resource. Calories
		// and workouts carry an empty unit.
		distanceStat.setValue(context.getString(R.string.distance).toUpperCase());
		distanceStat.setUnit(context.getString(R.string.text_with_bracket, distanceFormat.getUnits().toUpperCase()));
		durationStat.setValue(context.getString(R.string.duration).toUpperCase());
		durationStat.setUnit(context.getString(R.string.text_with_bracket, context.getString(R.string.hour_min)));
		paceStat.setValue(context.getString(R.string.avgPace).toUpperCase());
		paceStat.setUnit(context.getString(R.string.text_with_bracket, paceSpeedFormat.getPaceUnits().toUpperCase()));
		caloriesStat.setValue(context.getString(R.string.calories).toUpperCase());
		caloriesStat.setUnit("");
		workoutsStat.setValue(context.getString(R.string.number_of_workout).toUpperCase());
		workoutsStat.setUnit("");


		summaryStats.add(distanceStat);
		summaryStats.add(durationStat);
		summaryStats.add(paceStat);
		summaryStats.add(caloriesStat);
		summaryStats.add(workoutsStat);

		/*
		according to goal, show stats
		 */
		if(goalType == null)
		{
			// Without a goal type, the distance and pace tiles are dropped, leaving duration,
			// calories and workouts.
			summaryStats.remove(distanceStat);
			summaryStats.remove(paceStat);
		}
		else
		{
			// A DISTANCE, DURATION or WORKOUTS goal removes the tile for its own measure. Any
			// other goal type keeps all five tiles at this step.
			switch (goalType)
			{
				case DISTANCE:
					summaryStats.remove(distanceStat);
					break;
				case DURATION:
					summaryStats.remove(durationStat);
					break;
				case WORKOUTS:
					summaryStats.remove(workoutsStat);
					break;
			}

			if(goalActivityType != null)
			{
				switch (goalActivityType)
				{
					case ANY:
						summaryStats.remove(paceStat);
						break;
					case RIDE:
						// For a RIDE goal, the pace tile is reused for average speed: the averaged
						// speed passes through Utils.metersPerSecondToSecondsPerMeter before
						// formatSpeed, and the label and units switch to speed. Activity types
						// other than ANY and RIDE keep the pace tile.
						paceStat.setTitle(paceSpeedFormat.formatSpeed(Utils.metersPerSecondToSecondsPerMeter(goalAverageSpeed), true));
						paceStat.setValue(context.getString(R.string.avgSpeed).toUpperCase());
						paceStat.setUnit(context.getString(R.string.text_with_bracket, paceSpeedFormat.getSpeedUnits().toUpperCase()));
						break;
				}
			}
		}
		return summaryStats;
	}

	/**
	 * Return weekly distance unit
	 *
	 * @return
	 */
	public String getWeeklyDistanceUnit()
	{
		return distanceFormat.getUnitsLong();
	}

	/**
	 * Return max distance string value
	 * @param value
	 * @return
	 */
	public String getStatMaxValueString(double value)
	{
		return distanceFormat.formatShort(value, true);
	}

	/**
	 * Return first day of current week
	 * @return
	 */
	public Calendar getWeekStartDate()
	{
		Calendar date = Calendar.getInstance();
		// Moves to the locale's first day of the current week but keeps the current time of day,
		// so the result is not midnight.
		date.set(Calendar.DAY_OF_WEEK, date.getFirstDayOfWeek());
		return date;
	}

	/**
	 * Return total distance as string
	 *
	 * @param stats
	 * @return
	 */
	public String getTotalDistanceString(List<Stats> stats)
	{
		// Unlike the goal-filtered methods, this total and the two below sum every stat in the
		// list with no filter. An empty list gives zero.
		double totalDistance = 0;
		for (Stats stat : stats)
		{
			totalDistance+= stat.getDistance();
		}

		return distanceFormat.formatShort(totalDistance, false);
	}

	/**
	 * Return total duration as string
	 *
	 * @param stats
	 * @return
	 */
	public String getTotalDurationString(List<Stats> stats)
	{
		int totalDuration = 0;

		for (Stats stat : stats)
		{
			totalDuration+= stat.getDuration();
		}

		return durationFormat.formatShort(totalDuration);
	}

	/**
	 * Return total workouts as string
	 * @param stats
	 * @return
	 */
	public String getTotalWorkoutsString(List<Stats> stats)
	{
		int totalWorkouts = 0;

		for (Stats stat : stats)
		{
			// Adds each stat's activity count, so one stat can stand for several workouts, unlike
			// the included-stat counter in getWeeklyStats.
			totalWorkouts+= stat.getActivityCount();
		}

		return String.valueOf(totalWorkouts);
	}

	/**
	 * Return max distance
	 *
	 * @param stats
	 * @return
	 */
	public double getMaxDistance(List<Stats> stats, GoalType goalType, GoalActivityType goalActivityType)
	{
		double maxDistance = 0;

		// An empty list returns 0. A list with no included stat also returns 0, because
		// maxDistance only grows from its starting value.
		if (stats.size() ==0)
		{
			maxDistance = 0;
		}
		else
		{
			for (Stats stat : stats)
			{
				boolean update = false;
				String id = stat.getActivityTypeRef().getId();
				WorkoutActivityTypeGroup activityTypeGroup = activityTypeManagerHelper.getActivityTypeGroupForGoals(id);
				if(goalType == GoalType.DISTANCE)
				{
					if(statRelatesToGoal(activityTypeGroup, goalActivityType))
					{
						update = true;
					}
				}
				else
				{
					if (statRelatesToGoal(activityTypeGroup, goalActivityType))
					{
						update = true;
					}
				}
				//no goal set, include every stat
				if(goalType == null && goalActivityType == null)
				{
					update = true;
				}
				if(update)
				{
					if (stat.getDistance() > maxDistance)
					{
						maxDistance = stat.getDistance();
					}
				}
			}
		}

		return maxDistance;
	}

	/**
	 * Check if the stat activity type relates to the goal
	 * @param activityTypeGroup stat
	 * @param goalActivityType
	 * @return true if the stat relates to the goal set
	 */
	private boolean statRelatesToGoal(WorkoutActivityTypeGroup activityTypeGroup, GoalActivityType goalActivityType)
	{
		// Starts true so that an ANY goal accepts every group without entering the switch.
		// Otherwise a group matches only its paired type: RUN with RUN, WALK with WALK and BIKE
		// with RIDE. Other groups, and a null goalActivityType, match nothing.
		boolean statRelatesToGoal = true;
		if(goalActivityType != GoalActivityType.ANY)
		{
			switch (activityTypeGroup)
			{
				case RUN:
					if (goalActivityType != GoalActivityType.RUN)
					{
						statRelatesToGoal = false;
					}
					break;
				case WALK:
					if (goalActivityType != GoalActivityType.WALK)
					{
						statRelatesToGoal = false;
					}
					break;
				case BIKE:
					if (goalActivityType != GoalActivityType.RIDE)
					{
						statRelatesToGoal = false;
					}
					break;
				default:
					statRelatesToGoal = false;
					break;
			}
		}
		return statRelatesToGoal;
	}

	/**
	 * Return value in percentage
	 * @param value
	 * @param maxVal
	 * @return
	 */
	private int getPercentage(double value, double maxVal)
	{
		// Truncates toward zero, so 2999 of 5000 gives 59. A zero value over a zero maximum gives
		// NaN, which casts to 0.
		return (int)((value/maxVal)*100f);
	}
}
