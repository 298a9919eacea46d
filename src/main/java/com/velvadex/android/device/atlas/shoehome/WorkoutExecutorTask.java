/*
 * Builds the list of workouts shown for one shoe. onExecute merges workouts still held by the
 * pending upload manager with those fetched for the shoe under the given cache policy. It sorts
 * them newest first and converts each into an AtlasShoeWorkout carrying distance, cadence, name,
 * date, active time, icon and id. onPostExecute hands the shoe, the list and any fetch exception
 * to the callback. A failed fetch yields an empty list plus the stored exception rather than a
 * null list.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorkoutExecutorTask extends ExecutorTask<AtlasShoe, Void, ArrayList<AtlasShoeWorkout>>
{
	private static final String TAG = WorkoutExecutorTask.class.getSimpleName();

	private WorkoutManager workoutManager;
	private ActivityTypeManager activityTypeManager;
	private ActivityTypeManagerHelper activityTypeManagerHelper;
	private UserManager userManager;
	/**
	 * Set only when the workout fetch fails, and passed to the callback unchanged.
	 */
	private UaException exception;
	/**
	 * Kept from the execute argument so onPostExecute can tell the callback which shoe the list
	 * belongs to.
	 */
	private AtlasShoe atlasShoe;
	private AtlasShoeWorkoutCallback callback;
    private CachePolicy cachePolicy;
    private PendingWorkoutManager pendingWorkoutManager;



    public WorkoutExecutorTask(
            WorkoutManager workoutManager,
            PendingWorkoutManager pendingWorkoutManager,
			ActivityTypeManagerHelper activityManagerHelper,
			ActivityTypeManager activityManager,
			UserManager userManager,
            AtlasShoeWorkoutCallback callback,
            CachePolicy cachePolicy)
	{
		this.workoutManager = workoutManager;
		this.activityTypeManagerHelper = activityManagerHelper;
		this.activityTypeManager = activityManager;
		this.userManager = userManager;
        this.callback = callback;
        this.cachePolicy = cachePolicy;
        this.pendingWorkoutManager = pendingWorkoutManager;
	}

	@Override
	protected ArrayList<AtlasShoeWorkout> onExecute(AtlasShoe... params) 
	{
        MmfLogger.info(TAG + " WorkoutExecutorTask Started: " + cachePolicy.name());
		atlasShoe = params[0];

        //Get Workouts that are sitting in the pending Upload manager
        List<Workout> unSyncedWorkouts = pendingWorkoutManager.getRecentlySavedWorkouts();

        MmfLogger.info(TAG + " # Total UnSynced Workouts: " + unSyncedWorkouts.size());


        //Get our workouts
        WorkoutListRef workoutListRef = AtlasShoeWorkoutUtil.getWorkoutListRef(atlasShoe, userManager.getCurrentUserRef());
        EntityList<Workout> workoutEntityList = null;
        try {
            workoutEntityList = workoutManager.fetchWorkoutList(workoutListRef, cachePolicy);
        }
        catch(UaException e)
        {
            MmfLogger.error(TAG + ": Error fetching workouts for AtlasShoe " + e.getMessage());
            exception = e;
            // Returning here also drops the pending workouts read above, so on a fetch error the
            // callback sees an empty list.
            return new ArrayList<AtlasShoeWorkout>();
        }

        MmfLogger.info(TAG + " # Total Retrieved Workouts: " + workoutEntityList.getAll().size());


        List<Workout> tempWorkoutList = new ArrayList<>();
        if (workoutEntityList != null)
        {
            //Add them to the master list of workouts
            tempWorkoutList.addAll(workoutEntityList.getAll());
        }

        tempWorkoutList.addAll(unSyncedWorkouts);

        WorkoutComparator comparator = new WorkoutComparator();
        // Sorting runs after the merge, so pending and fetched workouts end up interleaved by
        // start time rather than grouped by source.
        Collections.sort(tempWorkoutList, comparator);
        ArrayList<AtlasShoeWorkout> workouts = new ArrayList<>();

        // Each workout yields exactly one display object, in sorted order.
        for(Workout workout : tempWorkoutList)
        {
            AtlasShoeWorkout atlasWorkout = buildAtlasWorkout(workout);
            workouts.add(atlasWorkout);
        }



        MmfLogger.info(TAG + " WorkoutExecutorTask Finished: " + cachePolicy.name() + " # Total Workouts: " + workouts.size());
		return workouts;
	}

	@Override
	protected void onPostExecute(ArrayList<AtlasShoeWorkout> atlasShoeWorkouts)
	{
		super.onPostExecute(atlasShoeWorkouts);
		callback.onShoeWorkoutsRetrieved(atlasShoe, atlasShoeWorkouts, exception);
	}
	
	/**
	 * A null workout produces an empty AtlasShoeWorkout. Missing aggregate values default to zero.
	 * For example, a null distance gives 0.0, and a cadence average of 172.6 becomes 172 through
	 * intValue truncation.
	 */
	private AtlasShoeWorkout buildAtlasWorkout(Workout workout)
	{
		AtlasShoeWorkout workoutObj = new AtlasShoeWorkout();

        if(workout != null)
        {
            if(workout.getAggregates() != null){
                workoutObj.setTotalDistance( workout.getAggregates().getDistanceTotal() == null ? 0.0 : workout.getAggregates().getDistanceTotal().doubleValue());
                workoutObj.setCadence(workout.getAggregates().getCadenceAvg() == null ? 0 : workout.getAggregates().getCadenceAvg().intValue());
            }

            workoutObj.setName(workout.getName());

            if(workout.getStartTime() != null)
                workoutObj.setDate(workout.getStartTime().getTime());

            try{
                ActivityType activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());

                workoutObj.setActivityIconResource(activityTypeManagerHelper.getCustomImageResourceId(activityType));
            }
            catch(UaException e)
            {
                MmfLogger.error(TAG + "- Error fetching activity type: " + e.getMessage());
                // If the activity type fetch fails, the generic activity icon is used, so the rest
                // of the object is still built.
                workoutObj.setActivityIconResource(R.drawable.activity_any);
            }

            if(workout.getAggregates() != null && workout.getAggregates().getActiveTimeTotal() != null)
                workoutObj.setTime(workout.getAggregates().getActiveTimeTotal().longValue());

            // The workout's ref href serves as its id.
            workoutObj.setWorkoutId(workout.getRef().getHref());
        }
		
		return workoutObj;
	}

	// Orders workouts newest first.
	private static class WorkoutComparator implements Comparator<Workout> {

		@Override
		public int compare(Workout lhs, Workout rhs)
        {
			// Equal start times give 0. When lhs is earlier, 1 is returned, which sorts it after
			// rhs: lhs at 10:00 and rhs at 11:00 yields 1, so 11:00 is listed first.
			return lhs.getStartTime().equals(rhs.getStartTime()) ? 0 : lhs.getStartTime().before(rhs.getStartTime()) ? 1 : -1;
		}
	}



}
