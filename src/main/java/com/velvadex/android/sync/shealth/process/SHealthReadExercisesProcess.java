/*
 * Imports Samsung Health exercise records as workouts. process() queries exercises created after a
 * stored timestamp mark and skips each one that overlaps a workout already attributed to Samsung
 * Health. It converts the rest into Workout objects, creates them through WorkoutManager, and then
 * stores a new mark in SharedPreferences. Conversion reads the cursor's current row, names the
 * workout through WorkoutNameFormat and maps the exercise type to an activity type id. It decodes
 * gzipped JSON location and live-data blobs into timed events, and uses the row's aggregate
 * columns when no time series results. All injected fields must be set before process() runs.
 */
package com.velvadex.android.sync.shealth.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutList;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.inject.Inject;

import okhttp3.internal.Util;

public class SHealthReadExercisesProcess {

    /**
     * Also used as the SharedPreferences file name in getSharedPrefs().
     */
    private static final String TAG = "SHealthReadExercisesProcess";

    /**
     * Holds the millisecond timestamp of the last completed run; getLastSyncd() uses it as the
     * lower bound on create_time.
     */
    private static final String LAST_SYNCD_KEY = "lastSyncd_key";
    private static final int BUFFER_SIZE = 4096;
    /**
     * Written onto every created workout and searched for by isOverlappedWorkout(). Changing it
     * would stop earlier imports from being recognised, so they would be created again.
     */
    private static final String S_HEALTH_ATTRIBUTION = "samsung_health";


    /**
     * GSON_DATA parses the live-data blob. GSON_WORKOUT comes from GsonFactory and is used here
     * only to log created workouts as JSON.
     */
    private static final Gson GSON_DATA = new Gson();
    private static final Gson GSON_WORKOUT = GsonFactory.newWorkoutInstance();

    @Inject
    @ForApplication
    Context context;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    SHealthConnectManager sHealthConnectManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    UserManager userManager;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    WorkoutNameFormat workoutNameFormat;

    /**
     * Filled on the first getSharedPrefs() call and reused afterwards.
     */
    private SharedPreferences sharedPrefs;

    public void process(){
        // Without read permission the method returns before touching the data store or the stored
        // mark.
        if (sHealthConnectManager.hasAtLeastOneReadPermission()
                == false) {
            MmfLogger.debug("SHealthReadExercisesProcess user has not granted read permissions. bailing.");
            return;
        }
        HealthDataStore healthDataStore = sHealthConnectManager.getDataStore();
        if (healthDataStore == null) {
            MmfLogger.debug("SHealthReadExercisesProcess data store is null. bailing.");
            return;
        }

        // only exercises created since the last sync and not written by our own or partner apps
        HealthDataResolver.ReadRequest request =  new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.exercise")
                .setFilter(HealthDataResolver.Filter.and(
                        HealthDataResolver.Filter.greaterThan("create_time", getLastSyncd()),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyrun.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyride.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmywalk.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.velvadex.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyhike.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyrunplus.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyrideplus.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmywalkplus.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyfitnessplus.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.mapmyhikeplus.android2")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.ua.record")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.jalrino.android")),
                        HealthDataResolver.Filter.not(HealthDataResolver.Filter.eq("pkg_name", "com.endomondo.android"))
                ))
                .build();
        // The resolver gets a main-looper Handler, but the next line awaits the result, so
        // process() blocks its caller until the read finishes.
        HealthDataResolver resolver = new HealthDataResolver(healthDataStore, new Handler(Looper.getMainLooper()));
        HealthDataResolver.ReadResult sHealthExercises = resolver.read(request).await();
        // On this and every other early return the mark is not updated, so the same time window is
        // queried again next run.
        if (sHealthExercises == null) {
            MmfLogger.debug("SHealthReadExercisesProcess s health exercise query result is null. bailing");
            return;
        }
        Cursor exerciseCursor = null;
        try {
            exerciseCursor = sHealthExercises.getResultCursor();
            if (exerciseCursor == null) {
                MmfLogger.debug("SHealthReadExercisesProcess no results found from s health data resolver");
                return;
            }
            // Each row is checked and converted before the cursor advances. isOverlappedWorkout()
            // and the conversion helpers all read the cursor's current row, so they must not move
            // it.
            while (exerciseCursor.moveToNext()) {
                // This issues at least one workout-list fetch per row.
                if(isOverlappedWorkout(exerciseCursor) == true){
                    String uuid = exerciseCursor.getString(exerciseCursor.getColumnIndex("datauuid"));
                    MmfLogger.debug("SHealthReadExercisesProcess uuid=" + uuid + " already synced from s health");
                }
                else{
                    Workout workout = convertExerciseToUasdkWorkout(exerciseCursor);
                    MmfLogger.debug("SHealthReadExercisesProcess creating workout="+GSON_WORKOUT.toJson(workout));
                    workoutManager.createWorkout(workout);
                    MmfLogger.debug("SHealthReadExercisesProcess workout created.");
                }
            }
            // The mark is the time this run finished, not the newest create_time seen, so an
            // exercise created during the run may be skipped by the next filter. It moves only once
            // every exercise went through, so after an error the next run reads them again (those
            // created already are skipped as overlapped).
            getSharedPrefs().edit().putLong(LAST_SYNCD_KEY, mmfSystemTime.currentTimeMillis()).apply();
        } catch (Exception e) {
            // Any exception from any row ends the loop, so later rows are not imported in this
            // run. It also skips the mark update.
            MmfLogger.error("SHealthReadExercisesProcess unable to read in s health exercises.", e);
        } finally {
            // Closing here also covers the early return for a null cursor and the exception path.
            if (exerciseCursor != null) {
                exerciseCursor.close();
            }
        }
    }

    private Workout convertExerciseToUasdkWorkout(Cursor exercise) throws UaException {
        // The datauuid becomes the workout's reference key.
        String exerciseUuid = exercise.getString(exercise.getColumnIndex("datauuid"));
        String deviceUuid = exercise.getString(exercise.getColumnIndex("deviceuuid"));
        String appPkgName = exercise.getString(exercise.getColumnIndex("pkg_name"));

        MmfLogger.debug("SHealthReadExercisesProcess convertWorkoutToExercise s health exercise " +
                "uuid=("+exerciseUuid+","+deviceUuid+") " +
                "package="+appPkgName);

        // Exercise types not listed in getActivityTypeRef() fall to its default id.
        int sHealthExerciseActivity = exercise.getInt(exercise.getColumnIndex("exercise_type"));
        ActivityTypeRef activityTypeRef = getActivityTypeRef(sHealthExerciseActivity);
        Date startTime = new Date(exercise.getLong(exercise.getColumnIndex("start_time")));
        Double distanceMeters = exercise.getDouble(exercise.getColumnIndex("distance"));
        // Duration is in milliseconds. setTotalTime receives seconds in both arguments, e.g.
        // 1,800,000 becomes 1800.0.
        Double duration = exercise.getDouble(exercise.getColumnIndex("duration"));

        // This WorkoutInfo is built only to produce the past-tense name and is not attached to the
        // workout.
        WorkoutInfo nameInfo = new WorkoutInfo();
        nameInfo.setDistanceMeters(distanceMeters);
        nameInfo.setActivityTypeId(activityTypeRef.getId());
        nameInfo.setStartDateTime(startTime);
        String name = workoutNameFormat.getNamePastTense(nameInfo, activityTypeManager.fetchActivityType(activityTypeRef));

        // The create time is set to the exercise start time, not to the row's create_time.
        WorkoutBuilder builder = workoutManager.getWorkoutBuilderCreate()
                .setReferenceKey(exerciseUuid)
                .setStartTime(startTime)
                .setCreateTime(startTime)
                .setTimeZone(TimeZone.getDefault())
                .setTotalTime(duration / 1000.0, duration / 1000.0)
                .setActivityType(activityTypeRef)
                .setName(name)
                .setNotes(exercise.getString(exercise.getColumnIndex("comment")))
                .setPrivacy(Privacy.Level.PUBLIC)
                .setTotalDistance(distanceMeters)
                .setMetabolicEnergyTotal(exercise.getDouble(exercise.getColumnIndex("calorie")));
        // Because && short-circuits, live data is decoded only when location data produced a
        // non-empty list. If location succeeds but live data yields nothing, position events stay
        // on the builder, the flag is false and aggregates are set below.
        boolean hasTimeSeries = convertLocationData(exercise, builder) && convertTimeSeriesData(exercise, builder);
        builder.setHasTimeSeries(hasTimeSeries);
        if (hasTimeSeries == false) {
            // Heart rate takes max, min, mean in that order. The speed, cadence and power
            // aggregates pass null for the middle value.
            builder.setHeartRateAggregates(
                    exercise.getInt(exercise.getColumnIndex("max_heart_rate")),
                    exercise.getInt(exercise.getColumnIndex("min_heart_rate")),
                    exercise.getInt(exercise.getColumnIndex("mean_heart_rate")))
                    .setSpeedAggregates(
                            exercise.getDouble(exercise.getColumnIndex("max_speed")),
                            null,
                            exercise.getDouble(exercise.getColumnIndex("mean_speed")))
                    .setCadenceAggregates(
                            exercise.getInt(exercise.getColumnIndex("max_cadence")),
                            null,
                            exercise.getInt(exercise.getColumnIndex("mean_cadence")))
                    .setPowerAggregates(
                            exercise.getDouble(exercise.getColumnIndex("max_power")),
                            null,
                            exercise.getDouble(exercise.getColumnIndex("mean_power")));
        }

        // This attribution is what lets isOverlappedWorkout() recognise the workout on later runs.
        builder.addWorkoutAttributionRef(WorkoutAttributionRef.getBuilder()
                .setWorkoutAttribution(S_HEALTH_ATTRIBUTION)
                .build());
        return builder.build();
    }

    private boolean isOverlappedWorkout(Cursor exercise) throws UaException {
        // The end time is start plus duration in milliseconds, e.g. start 1,000,000 plus 600,000
        // gives 1,600,000. longValue() drops any fractional millisecond.
        Date startTime = new Date(exercise.getLong(exercise.getColumnIndex("start_time")));
        Double duration = exercise.getDouble(exercise.getColumnIndex("duration"));
        long startTimeLong = startTime.getTime();
        Date endTime = new Date(startTimeLong + duration.longValue());
        WorkoutListRef workoutListRef =  WorkoutListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .setRangeIntersectionStart(startTime)
                .setRangeIntersectionEnd(endTime)
                .build();
        // Pages until getNextPage() returns null, and returns at the first match without fetching
        // further pages.
        while (workoutListRef != null) {
            WorkoutList workoutList = (WorkoutList) workoutManager.fetchWorkoutList(workoutListRef);
            for (Workout workout : workoutList.getAll()) {
                List<WorkoutAttributionRef> workoutAttributions = workout.getWorkoutAttributionRefList();
                if (workoutAttributions != null) {
                    for (WorkoutAttributionRef workoutAttributionRef : workoutAttributions) {
                        // Compares getId() with the constant passed to setWorkoutAttribution. Any
                        // overlapping Samsung Health workout matches, whatever its datauuid, so a
                        // second exercise overlapping an imported one in time is also skipped.
                        if (workoutAttributionRef.getId().equals(S_HEALTH_ATTRIBUTION)) {
                            return true;
                        }
                    }
                }
            }
            workoutListRef = (WorkoutListRef) workoutList.getNextPage();
        }
        return false;
    }

    private boolean convertLocationData(Cursor exercise, WorkoutBuilder workoutBuilder) {
        // A null blob yields false with no events added.
        byte[] gzippedLocationData = exercise.getBlob(exercise.getColumnIndex("location_data"));
        if (gzippedLocationData == null) {
            return false;
        }
        boolean hasLocationData = false;
        long exerciseStartTime = exercise.getLong(exercise.getColumnIndex("start_time"));
        ByteArrayInputStream is = null;
        GZIPInputStream gis = null;
        try {
            is = new ByteArrayInputStream(gzippedLocationData);
            gis = new GZIPInputStream(is, BUFFER_SIZE);
            int n;
            byte[] buffer = new byte[BUFFER_SIZE];
            StringBuilder jsonLocationDataBuilder  = new StringBuilder();
            // The decompressed bytes are read in 4096-byte chunks, and each chunk is turned into a
            // String with the platform default charset.
            while ((n = gis.read(buffer)) != -1) {
                jsonLocationDataBuilder.append(new String(buffer, 0, n));
            }
            Gson gson = new Gson();
            // Expects a JSON array of objects whose keys match Location's field names. Parse
            // errors are runtime exceptions, not IOException, so they propagate to process().
            List<Location> locations = gson.fromJson(jsonLocationDataBuilder.toString(), new TypeToken<List<Location>>(){}.getType());
            for (Location location: locations) {
                // A point without latitude or longitude is skipped but still counts toward the
                // non-empty check below.
                if (location.latitude == null || location.longitude == null) {
                    continue;
                }
                // Long division truncates before widening to double, e.g. 65,432 ms after start
                // gives 65.0 seconds.
                double secondsFromStart = (location.start_time - exerciseStartTime) / 1000;
                Double alti = (location.altitude == null) ? null : location.altitude.doubleValue();
                workoutBuilder.addPositionEvent(secondsFromStart, alti, location.latitude.doubleValue(), location.longitude.doubleValue());
            }
            // True whenever the parsed list is non-empty, even if every point was skipped.
            hasLocationData = !locations.isEmpty();
        } catch (IOException e) {
            MmfLogger.error("SHealthReadExercisesProcess unable to convertWorkoutToExercise location data.", e);
        } finally {
            // Close errors are ignored. The gzip stream is closed before the byte stream it wraps.
            Util.closeQuietly(gis);
            Util.closeQuietly(is);
        }
        return hasLocationData;
    }

    private boolean convertTimeSeriesData(Cursor exercise, WorkoutBuilder workoutBuilder) {
        byte[] gzippedLiveData = exercise.getBlob(exercise.getColumnIndex("live_data"));
        if (gzippedLiveData == null) {
            return false;
        }
        boolean hasTimeSeriesData = false;
        long exerciseStartTime = exercise.getLong(exercise.getColumnIndex("start_time"));
        ByteArrayInputStream is = null;
        GZIPInputStream gis = null;
        try {
            is = new ByteArrayInputStream(gzippedLiveData);
            gis = new GZIPInputStream(is, BUFFER_SIZE);
            int n;
            byte[] buffer = new byte[BUFFER_SIZE];
            StringBuilder jsonLiveDataBuilder  = new StringBuilder();
            while ((n = gis.read(buffer)) != -1) {
                jsonLiveDataBuilder.append(new String(buffer, 0, n));
            }
            List<TimeSeries> timeSeriesList = GSON_DATA.fromJson(jsonLiveDataBuilder.toString(),
                    new TypeToken<List<TimeSeries>>() {
                    }.getType());
            // Each entry can add up to five events at the same offset, one per non-null field.
            for (TimeSeries timeSeries : timeSeriesList) {
                // Same truncation as for locations: whole seconds since the exercise start_time.
                double secondsFromStart = (timeSeries.start_time - exerciseStartTime) / 1000;
                if (timeSeries.heart_rate != null) {
                    workoutBuilder.addHeartRateEvent(secondsFromStart, timeSeries.heart_rate.intValue());
                }
                if (timeSeries.cadence != null) {
                    workoutBuilder.addStrideCadenceEvent(secondsFromStart, timeSeries.cadence.intValue());
                }
                if (timeSeries.power != null) {
                    workoutBuilder.addPowerEvent(secondsFromStart, timeSeries.power.floatValue());
                }
                if (timeSeries.speed != null) {
                    workoutBuilder.addSpeedEvent(secondsFromStart, timeSeries.speed.floatValue());
                }
                if (timeSeries.distance != null) {
                    workoutBuilder.addDistanceEvent(secondsFromStart, timeSeries.distance.floatValue());
                }
            }
            // True when the list is non-empty, even if every field in every entry was null.
            hasTimeSeriesData = !timeSeriesList.isEmpty();
        } catch (IOException e){
            MmfLogger.error("SHealthReadExercisesProcess unable to convertWorkoutToExercise time series data.", e);
        } finally {
            Util.closeQuietly(gis);
            Util.closeQuietly(is);
        }
        return hasTimeSeriesData;
    }

    private ActivityTypeRef getActivityTypeRef(int sHealthExerciseActivity) {
        String activityTypeRef;

        // maps S Health exercise types to activity type ids, anything else becomes the generic one
        switch (sHealthExerciseActivity) {
            case 1002:
                activityTypeRef = "16";
                break;
            // 16002 and 16008 both map to the same id.
            case 16002:
                activityTypeRef = "74";
                break;
            case 1001:
                activityTypeRef = "9";
                break;
            case 11007:
                activityTypeRef = "36";
                break;
            case 13004:
                activityTypeRef = "41";
                break;
            case 16001:
                activityTypeRef = "501";
                break;
            case 16008:
                activityTypeRef = "74";
                break;
            case 13001:
                activityTypeRef = "177";
                break;
            default:
                activityTypeRef = "3";
        }
        return ActivityTypeRef.getBuilder()
                .setActivityTypeId(activityTypeRef)
                .build();
    }

    private long getLastSyncd() {
        // With no stored mark, the window starts ten days back, e.g. now 1,000,000,000,000 minus
        // 864,000,000 gives 999,136,000,000.
        return getSharedPrefs().getLong(LAST_SYNCD_KEY, mmfSystemTime.currentTimeMillis() - TimeUnit.DAYS.toMillis(10));
    }

    private SharedPreferences getSharedPrefs(){
        if(sharedPrefs == null){
            // Requires the injected context. The private file is named after TAG.
            sharedPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * Gson target for one location point. Boxed types leave missing JSON keys as null, and the
     * null checks rely on that.
     */
    private class Location {
        Long start_time;
        Float altitude;
        Float latitude;
        Float longitude;
    }

    /**
     * Gson target for one live-data sample. Its start_time is subtracted from the exercise
     * start_time to get the event offset.
     */
    private class TimeSeries {
        Long start_time;
        Float cadence;
        Float distance;
        Float heart_rate;
        Float power;
        Float speed;
    }

}
