/*
 * Deletes the Samsung Health exercise record whose datauuid equals a workout's id. Three guards
 * run first: write permission, a non-null ref and an available data store. If any of them fails,
 * the method only logs and returns. Otherwise the delete blocks until Samsung Health reports how
 * many records it removed.
 */
package com.velvadex.android.sync.shealth.process;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class SHealthDeleteExerciseProcess{

	private static final String TAG = "SHealthDeleteExerciseProcess";

	@Inject
	SHealthConnectManager sHealthConnectManager;

	public SHealthDeleteExerciseProcess() {
		super();
	}

	public void process(WorkoutRef workoutRef) {
		if (!sHealthConnectManager.hasAtLeastOneWritePermission()) {
			MmfLogger.debug(TAG + " user has not granted write permissions. bailing.");
			return;
		}

		if (workoutRef == null){
			MmfLogger.debug(TAG+" unable to continue work...workout ref is null.");
			return;
		}
		
		HealthDataStore healthDataStore = sHealthConnectManager.getDataStore();
		if (healthDataStore == null){
			MmfLogger.debug(TAG+" data store is null. bailing.");
			return;
		}

		// Filter.and wraps a single equality filter, so it matches only records whose datauuid is
		// the workout id.
		HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(HealthDataResolver.Filter.eq("datauuid",workoutRef.getId()));
		HealthDataResolver.DeleteRequest request = new HealthDataResolver.DeleteRequest.Builder().setDataType("com.samsung.health.exercise").setFilter(filter).build();
		Handler handler = new Handler(Looper.getMainLooper());
        HealthDataResolver resolver = new HealthDataResolver(healthDataStore, handler);
		// await blocks the calling thread until the delete completes.
		HealthResultHolder.BaseResult baseResult = resolver.delete(request).await();
		
		if (baseResult == null){
			MmfLogger.debug(TAG+" s health exercise query result is null. bailing");
			return;
		}
		
		// A count of 0 is only logged and not treated as an error; the method returns normally in
		// either case.
		if (baseResult.getCount() == 0){
			MmfLogger.debug(TAG+" there was no exercise to delete with uuid="+workoutRef.getId());	
		}
		else{
			MmfLogger.debug(TAG+" successfully deleted exercise uuid="+workoutRef.getId());
		}
	}
}
