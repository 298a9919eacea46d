/*
 * Helpers that filter and order Atlas workouts by end time, taken as start timestamp plus duration
 * in seconds. trimInvalidWorkouts keeps a workout only if it reports itself valid and ended more
 * than 175 seconds before the given millisecond clock. sortWorkoutsByEndDate orders a list from
 * earliest end to latest.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.common.MmfLogger;
import com.ua.qualevel.workout.AtlasWorkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AtlasWorkoutUtil
{
	private static final long WORKOUT_END_DATE_THRESHOLD = 175L;

	public static long getWorkoutEndDateSeconds(AtlasWorkout workout)
	{
		return workout == null ? 0 : workout.getTimestamp() + workout.getDuration();
	}

	public static boolean isValidEndDate(long currentTime, AtlasWorkout workout)
	{
		long endDateInSecs = getWorkoutEndDateSeconds(workout);

		// The clock arrives in milliseconds and the end time is in seconds, so this divides by
		// 1000. For example, 1,000,000 ms is 1000 s: an end of 800 s gives 200 > 175, so true,
		// while an end of 825 s gives exactly 175, so false.
		long currentTimeInSecs = currentTime / 1000;

		return (currentTimeInSecs - endDateInSecs) > WORKOUT_END_DATE_THRESHOLD;
	}

	public static List<AtlasWorkout> trimInvalidWorkouts(long currentTime, AtlasWorkout[] workouts)
	{
		List<AtlasWorkout> atlasWorkoutList;

		if (workouts == null)
		{
			// A null array yields an immutable empty list.
			atlasWorkoutList = Collections.emptyList();
		}
		else
		{
			atlasWorkoutList = new ArrayList<AtlasWorkout>(workouts.length);

			for (AtlasWorkout workout : workouts)
			{
				if (workout.isValid() && isValidEndDate(currentTime, workout))
				{
					atlasWorkoutList.add(workout);

					MmfLogger.info("Valid Workout: " + workout.toString());
				}
				else
				{
					// If the end-date check passes here, the workout must have failed isValid
					// instead.
					MmfLogger.info("Workout rejected. Reason: " + (isValidEndDate(currentTime, workout) ? "Workout was invalid" : "Workout has not completed") + "\nWorkout: " + workout.toString());
				}
			}
		}
		return atlasWorkoutList;
	}

	public static void sortWorkoutsByEndDate(List<AtlasWorkout> workouts)
	{
		Collections.sort(workouts, new MyAtlasWorkoutEndDateComparator());
	}

	private static class MyAtlasWorkoutEndDateComparator implements Comparator<AtlasWorkout>
	{
		@Override
		public int compare(AtlasWorkout w1, AtlasWorkout w2)
		{
			long w1EndDate = w1.getTimestamp() + w1.getDuration();
			long w2EndDate = w2.getTimestamp() + w2.getDuration();

			return w1EndDate > w2EndDate ? 1 : (w2EndDate > w1EndDate) ? -1 : 0;
		}
	}
}
