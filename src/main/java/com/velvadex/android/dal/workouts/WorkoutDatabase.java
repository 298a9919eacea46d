/*
 * Stores workout data in a local SQLite file through ORMLite. It holds four kinds of rows: workout
 * summaries (WorkoutInfo), time-series samples tied to a summary by localId, pending workouts that
 * point at a summary through workoutInfoId, and a most-recently-used list of activity types. The
 * constructor builds the inner open helper and one RuntimeExceptionDao per entity. Most public
 * operations catch any exception, log it, call healthCheckDao to rebuild the helper and DAOs if
 * the connection or table is gone, and return 0 or null. Schema creation and migration happen in
 * the helper's onUpgrade, one guarded step per database version up to 24.
 */
package com.velvadex.android.dal.workouts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.R;
import com.velvadex.android.activity.FatalError;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.AbstractEntity;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Run, hike, bike, etc. Time series + summary.
 */
@Singleton
public class WorkoutDatabase extends AbstractDatabase {

    /**
     * Table names spliced into the raw SQL run by onUpgrade and fillRecentActivities.
     */
    public static final String TABLE_WORKOUTS = "workouts";
    public static final String TABLE_RECENT_ACTIVITIES = "recentActivities";
    public static final String TABLE_PENDING_WORKOUTS = "pendingWorkouts";
    public static final String TABLE_NOTIFICATIONS = "notifications";
    public static final String TABLE_TIMESERIES = "timeSeries";

    /**
     * Set by field injection only after the constructor returns, so the constructor must not read
     * it; onUpgrade uses it to timestamp migrated pending workouts.
     */
    @Inject
    MmfSystemTime mmfSystemTime;

    /**
     * Open helper for workout.db. healthCheckDao may close and replace it, and each time it does,
     * all four DAO fields below are fetched again from the new helper.
     */
    private WorkoutDatabaseHelper helper;

    private Context context;

    /**
     * RuntimeExceptionDao rethrows SQLException as a RuntimeException, which is why the methods
     * here catch Exception rather than SQLException.
     */
    private RuntimeExceptionDao<PendingWorkout, Long> pendingSaveOrm;

    private RuntimeExceptionDao<TimeSeries, Long> timeSeriesOrm;

    private RuntimeExceptionDao<WorkoutInfo, Long> workoutInfoOrm;

    private RuntimeExceptionDao<RecentActivity, Long> recentActivityOrm;

    /**
     * The order matters: context must be assigned before the helper is built, because
     * WorkoutDatabaseHelper's constructor reads WorkoutDatabase.this.context.
     */
    @Inject
    public WorkoutDatabase(@ForApplication Context context) {
        this.context = context;
        this.helper = new WorkoutDatabaseHelper();

        pendingSaveOrm = getOrm(PendingWorkout.class);
        timeSeriesOrm = getOrm(TimeSeries.class);
        workoutInfoOrm = getOrm(WorkoutInfo.class);
        recentActivityOrm = getOrm(RecentActivity.class);
    }

    /**
     * The DAO type D is inferred from the assignment target, so no cast is needed at call sites; a
     * mismatch between entityClass and the receiving field would only show up at runtime as a
     * ClassCastException.
     */
    protected <D extends RuntimeExceptionDao<T, ?>, T> D getOrm(Class<T> entityClass) {
        D dao = helper.getRuntimeExceptionDao(entityClass);
        return dao;
    }

    /**
     * Upserts the row keyed by the activity type's numeric id. An existing row only gets lastused
     * set to timestamp. A missing row is created, and then the row for oldActivityType is removed,
     * so one entry replaces another. Example: id "12" with no row creates RecentActivity(12,
     * timestamp). Returns the DAO's changed-row count, or 0 on any failure, including a
     * non-numeric id rejected by Long.parseLong.
     */
    public int addRecentActivity(ActivityType activityType, ActivityType oldActivityType, long timestamp) {
        int result = 0;
        try{

            RecentActivity recent = findRecentActivityByWorkoutActivityId(activityType);
            if(recent == null) {
                RecentActivity recent1 = new RecentActivity(Long.parseLong(activityType.getRef().getId()), timestamp);
                result = recentActivityOrm.create(recent1);
                // Runs only after a successful create; when oldActivityType has no row the delete
                // matches nothing and returns 0.
                deleteRecentActivity(oldActivityType);
            }
            else {
                recent.setLastUsed(timestamp);
                result = recentActivityOrm.update(recent);
            }
        }catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(RecentActivity.class);
        }

        return result;
    }

    public int deleteRecentActivity(ActivityType activityType) {
        return deleteRecentActivity(Long.parseLong(activityType.getRef().getId()));
    }

    /**
     * Matches the `_id` column, which in this table holds the activity type id rather than the
     * autoincrement key `id`; since the schema makes `_id` UNIQUE, the result is 0 or 1.
     */
    public int deleteRecentActivity(Long workoutActivityId) {
        int result = 0;
        try {
            DeleteBuilder<RecentActivity, Long> query = recentActivityOrm.deleteBuilder();
            query.where().eq("_id", workoutActivityId);
            result = query.delete();
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(RecentActivity.class);
        }

        return result;
    }

    /**
     * Unlike most methods here, this one lets SQLException propagate; addRecentActivity catches it
     * in its own try block. Returns null when no row has this id.
     */
    public RecentActivity findRecentActivityByWorkoutActivityId(ActivityType activityType) throws java.sql.SQLException {
        long id = Long.parseLong(activityType.getRef().getId());

        return recentActivityOrm
                .queryBuilder()
                .where()
                .eq("_id", id)
                .queryForFirst();
    }

    /**
     * Walks recent rows in descending lastused order and resolves each one to an ActivityType
     * through the manager; rows that resolve to null are logged and skipped. result is assigned
     * only after the loop completes, so a failure partway through returns an empty list rather
     * than a partial one.
     */
    public List<ActivityType> getAllRecentWorkoutActivities(ActivityTypeManager activityTypeManager) {
        List<ActivityType> result = new ArrayList<>();
        try {
            QueryBuilder<RecentActivity, Long> recentBuilder = recentActivityOrm.queryBuilder();
            recentBuilder.orderBy("lastused", false);
            CloseableIterator<RecentActivity> itr = recentBuilder.iterator();
            List<ActivityType> activityTypes = new ArrayList<>();
            while (itr.hasNext()) {
            RecentActivity recent = itr.next();
            ActivityType activityType = activityTypeManager.fetchActivityType(
                    ActivityTypeRef.getBuilder()
                            .setActivityTypeId(Long.toString(recent.getWorkoutActivityId()))
                            .build());
                if (activityType != null) {
                    activityTypes.add(activityType);
                }else {
                    MmfLogger.warn("Recent activity " + recent.getId() + " not added to recents list!");
                }
            }
            result = activityTypes;
        }
        catch(UaException e) {
            MmfLogger.error("Error fetching activity type.", e);
        }
        catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(RecentActivity.class);
        }

        return result;
    }

    /**
     * Inserts one sample; returns 1 on success and 0 on failure.
     */
    public int saveTimeSeries(TimeSeries timeSeries)
    {
        int result = 0;
        try {
            result = timeSeriesOrm.create(timeSeries);
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }
        return result;
    }

    /**
     * Writes the whole list inside one transaction, so if any write throws, nothing from the list
     * is kept and 0 is returned. The result is the sum of changed rows; for example, three samples
     * that are each created or updated give 3.
     */
    public int saveTimeSeriesList(final List<TimeSeries> timeSeriesList)
    {
        int result = 0;
        try {
            result =  TransactionManager.callInTransaction(timeSeriesOrm.getConnectionSource(), new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    int count = 0;
                    for (TimeSeries timeSeries : timeSeriesList)
                    {
                        // createOrUpdate chooses between insert and update based on whether a row
                        // with the sample's id already exists.
                        count += timeSeriesOrm.createOrUpdate(timeSeries).getNumLinesChanged();

                    }

                    return count;
                    }
                }).intValue();
        }
        catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }

        return result;
    }

    /**
     * Treats localId as the natural key. If a row with the same localId exists, its database id is
     * copied onto info and an update rewrites that row; otherwise a new row is inserted. Dates are
     * stamped before the id is copied, so a fresh object for an existing localId also gets a new
     * createDate.
     */
    public int saveWorkoutInfo(WorkoutInfo info)
    {
        //Set the date fields on the given workoutInfo
        updateCreateAndUpdateDate(info);

        int result = 0;
        try {
            String localId = info.getLocalId();

            QueryBuilder<WorkoutInfo, Long> queryBuilder = workoutInfoOrm.queryBuilder();
            queryBuilder.where().eq("localId", localId);
            WorkoutInfo exists = queryBuilder.queryForFirst();

            if(exists == null){
                //Create new workout info
                result = workoutInfoOrm.create(info);
            }else{
                // update matches rows by id, so without copying the id the update would not reach
                // the existing row.
                info.setId(exists.getId());
                //Update
                result = workoutInfoOrm.update(info);
            }

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;
    }

    /**
     * This method will delete workout info objects (and their TimeSeries) that are no longer associated with a
     * PendingWorkout.
     */
    public int deleteAllWorkoutInfoNotPendingWorkout()
    {
        int result = 0;
        try {

            // Subquery that selects only the workoutInfoId column, so it can act as the
            // single-column list for notIn.
            QueryBuilder<PendingWorkout, Long> pendingSaveQuery = pendingSaveOrm.queryBuilder();
            pendingSaveQuery.selectColumns("workoutInfoId").prepare();
            DeleteBuilder< WorkoutInfo, Long> workoutInfoDelete = workoutInfoOrm.deleteBuilder();
            // Removes every WorkoutInfo whose _id is not referenced by any pending workout.
            workoutInfoDelete.where().notIn("_id", pendingSaveQuery);
            workoutInfoDelete.delete();

            // get a list of the workout info objects still associated with pending workouts
            QueryBuilder<WorkoutInfo, Long> workoutInfoQuery = workoutInfoOrm.queryBuilder();
            // Built after the WorkoutInfo delete above has run, so this localId list holds only
            // the surviving workouts.
            workoutInfoQuery.selectColumns("localId").prepare();

            // delete all timeSeries linked to local ids that aren't associated with a workoutInfo
            DeleteBuilder<TimeSeries, Long> timeSeriesDelete = timeSeriesOrm.deleteBuilder();
            // don't delete timeseries with the local id of the workout being recorded
            timeSeriesDelete.where().notIn("localId", workoutInfoQuery).and().ne("localId", PendingWorkoutManager.getRecordLocalId());
            // Example: if surviving workouts have localIds 5 and 7 and the recording localId is 9,
            // samples under 5, 7 and 9 are kept and samples under 3 are removed.
            timeSeriesDelete.delete();

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            // The failure may have come from any of the three tables, so each of them is checked.
            healthCheckDao(PendingWorkout.class);
            healthCheckDao(WorkoutInfo.class);
            healthCheckDao(TimeSeries.class);
        }
        return result;
    }

    /**
     * Deletes by the entity's id; returns 1 when a row was removed, and 0 when none matched or on
     * failure.
     */
    public int deletePendingWorkout(PendingWorkout pendingWorkout)
    {
        int result = 0;
        try {
            result = pendingSaveOrm.delete(pendingWorkout);
        } catch (Exception sqlsex) {
            MmfLogger.error("Exception during SQL", sqlsex);
            healthCheckDao(PendingWorkout.class);
        }

        return result;
    }

    /**
     * Removes every sample for one localId and returns how many were deleted.
     */
    public int deleteTimeSeries(String localId)
    {
        int result = 0;
        try {
            DeleteBuilder<TimeSeries, Long> deleteBuilder = timeSeriesOrm.deleteBuilder();
            deleteBuilder.where().eq("localId", localId);
            result = deleteBuilder.delete();
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }
        return result;
    }

    /**
     * Finds the row by localId and deletes it; the time-series samples under that localId are not
     * touched here.
     */
    public int deleteWorkoutInfoByLocalId(String localId){

        int result = 0;

        try {

            WorkoutInfo workoutInfo = getWorkoutInfoByLocalId(workoutInfoOrm, localId);

            //Delete workout info
            workoutInfoOrm.delete(workoutInfo);

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;

    }

    /**
     * Deletes by id only. Samples under its localId are removed later by
     * deleteAllWorkoutInfoNotPendingWorkout, and pending workouts that point at it are dropped by
     * getAllReadyPendingSaveWithWorkoutInfo.
     */
    public int deleteWorkoutInfo(WorkoutInfo info) {
        int result = 0;
        try {
            //Delete workout info
            result = workoutInfoOrm.delete(info);
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;
    }

    /** @return count of pending workouts awaiting save readiness */
    public long getNotReadyPendingWorkoutCount() {
        return getPendingWorkoutCount(false);
    }

    /** @return count of pending workouts awaiting save */
    public long getReadyPendingWorkoutCount() {
        return getPendingWorkoutCount(true);
    }

    /**
     * Counts pending workouts with the given ready flag, leaving out those flagged fatalError. It
     * returns 0 on failure, which callers cannot tell apart from having none.
     */
    private long getPendingWorkoutCount(boolean ready) {
        long countOf = 0;
        try {
            QueryBuilder<PendingWorkout, Long> query = pendingSaveOrm.queryBuilder();
            query.where().eq("ready", ready).and().eq("fatalError", false);
            countOf = query.countOf();
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
        }
        return countOf;
    }

    /**
     * Loads ready, non-fatal pending workouts, oldest createDate first, and fills in each one's
     * WorkoutInfo with refresh. A pending workout whose WorkoutInfo row is gone is deleted instead
     * of returned. One error is reported after the loop, however many rows were dropped. Returns
     * null if the query itself fails and an empty list if nothing is ready.
     */
    public List<PendingWorkout> getAllReadyPendingSaveWithWorkoutInfo() {

        List<PendingWorkout> result = null;
        boolean reportMissingWorkoutInfo = false;
        try {
            QueryBuilder<PendingWorkout, Long> pendingSaveQuery = pendingSaveOrm.queryBuilder();
            pendingSaveQuery.where().eq("ready", true).and().eq("fatalError", false);
            pendingSaveQuery.orderBy("createDate", true);

            List<PendingWorkout> pendingWorkouts = pendingSaveQuery.query();
            result = new ArrayList<PendingWorkout>();
            for(PendingWorkout pendingWorkout : pendingWorkouts)
            {
                // refresh returns the number of rows read for that id, so 1 means the WorkoutInfo
                // exists and its fields are now loaded into the object.
                int woRef = workoutInfoOrm.refresh(pendingWorkout.getWorkoutInfo());
                if(woRef == 1)
                {
                    result.add(pendingWorkout);
                }
                else {
                    pendingSaveOrm.delete(pendingWorkout);
                    reportMissingWorkoutInfo = true;
                }
            }
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
            healthCheckDao(WorkoutInfo.class);
        }

        // Checked outside the try, so the report is still sent when a deletion happened before a
        // later row's SQL failed.
        if(reportMissingWorkoutInfo)
        {
            // A new exception is created only to give the report a stack trace.
            RuntimeException runtimeException = new RuntimeException();
            MmfLogger.reportError("PendingWorkout missing WorkoutInfo", runtimeException);
        }

        return result;
    }

    /**
     * Returns the oldest non-ready, non-fatal pending workout with its WorkoutInfo loaded. Unlike
     * the ready list, this method ignores the result of refresh, so a missing WorkoutInfo is not
     * detected here.
     */
    public PendingWorkout getNextNotReadyPendingSaveWithWorkoutInfo()
    {
        PendingWorkout result = null;
        try {
            QueryBuilder<PendingWorkout, Long> pendingSaveQuery = pendingSaveOrm.queryBuilder();
            pendingSaveQuery.where().eq("ready", false).and().eq("fatalError", false);
            pendingSaveQuery.orderBy("createDate", true);
            result = pendingSaveQuery.queryForFirst();
            if(result != null) {
                workoutInfoOrm.refresh(result.getWorkoutInfo());
            }
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;
    }

    /**
     * Joins pending workouts to WorkoutInfo and returns the first pending workout whose
     * WorkoutInfo has a localId equal to the key. ORMLite's join relies on the foreign field that
     * links the two entity mappings.
     */
    public PendingWorkout getPendingWorkoutByReferenceKey(String workoutReferenceKey){

        PendingWorkout result = null;

        try {
            QueryBuilder<WorkoutInfo, Long> workoutQueryBuilder = workoutInfoOrm.queryBuilder();
            workoutQueryBuilder.where().eq("localId", workoutReferenceKey);

            QueryBuilder<PendingWorkout, Long> pendingWorkoutLongQueryBuilder = pendingSaveOrm.queryBuilder();

            pendingWorkoutLongQueryBuilder.join(workoutQueryBuilder);

            result = pendingWorkoutLongQueryBuilder.queryForFirst();

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;

    }

    /**
     * Public wrapper that turns any failure into a logged null.
     */
    public PendingWorkout getPendingSaveByWorkoutInfo(WorkoutInfo workoutInfo) {
        PendingWorkout result = null;

        try {
            result = getPendingSaveByWorkoutInfo(pendingSaveOrm, workoutInfo);

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
        }
        return result;
    }

    /**
     * The DAO is passed in as a parameter instead of read from the field, and SQLException is left
     * to the caller; the match is on workoutInfoId equal to workoutInfo.getId().
     */
    protected PendingWorkout getPendingSaveByWorkoutInfo(RuntimeExceptionDao<PendingWorkout, Long > pendingSaveOrm, WorkoutInfo workoutInfo) throws SQLException {
        QueryBuilder<PendingWorkout, Long> qb = pendingSaveOrm.queryBuilder();
        qb.where().eq("workoutInfoId", workoutInfo.getId());
        return qb.queryForFirst();
    }

    /**
     * Returns samples for one localId that have both latitude and longitude, within the half-open
     * window startTime <= timestamp < endTime, in ascending timestamp order. Example: start 1000
     * and end 2000 include 1000 and 1999 but not 2000. Returns null on failure.
     */
    public List<TimeSeries> getTimeSeries(String localId, long startTime, long endTime) {
        List<TimeSeries> result = null;

        try {
            result = timeSeriesOrm.queryBuilder().orderBy("timestamp", true).where().eq("localId", localId).and()
                    .isNotNull("latitude").and().isNotNull("longitude").and()
                    .ge("timestamp", startTime).and()
                    .lt("timestamp", endTime).query();

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }
        return result;
    }

    /**
     * Returns every sample for the localId, including those without a position, in ascending
     * timestamp order; null on failure.
     */
    public List<TimeSeries> getTimeSeries(String localId) {
        List<TimeSeries> result = null;

        try {
            result = timeSeriesOrm.queryBuilder().orderBy("timestamp", true).where().eq("localId", localId).query();

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }
        return  result;
    }

    /**
     * Matches the workoutId column, not localId or the _id key, and returns the first match or
     * null.
     */
    public WorkoutInfo getWorkoutInfoByWorkoutId(String workoutId) {
        WorkoutInfo result = null;
        try {
            QueryBuilder<WorkoutInfo, Long> queryBuilder = workoutInfoOrm.queryBuilder();
            queryBuilder.where().eq("workoutId", workoutId);
            result = queryBuilder.queryForFirst();
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }
        return result;
    }

    /**
     * Primary-key lookup on _id; returns null when no row has that id.
     */
    public WorkoutInfo getWorkoutInfo(Long id) {
        WorkoutInfo result = null;
        try {
            result = workoutInfoOrm.queryForId(id);
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }

        return result;
    }

    public WorkoutInfo getWorkoutInfoByLocalId(String localId)
    {
        WorkoutInfo result = null;
        try {
            result = getWorkoutInfoByLocalId(workoutInfoOrm, localId);
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }
        return result;
    }

    /**
     * Throwing variant that takes the DAO as a parameter; it returns the first row with this
     * localId, or null.
     */
    protected WorkoutInfo getWorkoutInfoByLocalId(RuntimeExceptionDao<WorkoutInfo, Long> workoutInfoOrm, String localId) throws SQLException {
        QueryBuilder<WorkoutInfo, Long> queryBuilder = workoutInfoOrm.queryBuilder();
        queryBuilder.where().eq("localId", localId);
        return queryBuilder.queryForFirst();
    }

    protected long getWorkoutInfoCount() throws SQLException {
        return workoutInfoOrm.countOf();
    }

    /**
     * Returns one page of workouts in descending startTime order; a null userId skips the user
     * filter. Example: offset 20 and limit 10 return the 21st through 30th rows of that order.
     */
    protected List<WorkoutInfo> getWorkoutInfoList(String userId, int offset, int limit) throws SQLException {
        QueryBuilder<WorkoutInfo, Long> queryBuilder = workoutInfoOrm.queryBuilder();
        if(userId != null) {
            queryBuilder.where().eq("userId", userId);
        }
        queryBuilder.orderBy("startTime", false);
        queryBuilder.offset(Long.valueOf(offset)).limit(Long.valueOf(limit));
        return queryBuilder.query();
    }

    /**
     * Returns raw rows in descending lastused order without resolving activity types; null on
     * failure.
     */
    protected List<RecentActivity> getRecentWorkoutActivities(Context context) {
        List<RecentActivity> result = null;

        try {
            result = recentActivityOrm.queryBuilder().orderBy("lastused", false).query();
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(RecentActivity.class);
        }

        return result;
    }

    /**
     * Stamps the dates, then createOrUpdate inserts or updates by id. Returns the number of
     * changed rows: normally 1, and 0 on failure.
     */
    public int savePendingSave(PendingWorkout update)
    {
        //Set the date fields on the given pending workout
        updateCreateAndUpdateDate(update);

        int result = 0;
        try {
            CreateOrUpdateStatus status = pendingSaveOrm.createOrUpdate(update);
            result = status.getNumLinesChanged();
        }
        catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(PendingWorkout.class);
        }

        return result;
    }

    /**
     * Updates by id only and does no localId lookup, unlike saveWorkoutInfo, so workoutInfo must
     * carry the id of an existing row.
     */
    public int updateWorkoutInfo(WorkoutInfo workoutInfo) {
        //Set the date fields on the given workoutInfo
        updateCreateAndUpdateDate(workoutInfo);
        int result = 0;
        try {
           result = workoutInfoOrm.update(workoutInfo);
        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(WorkoutInfo.class);
        }
        return result;
    }

    /**
     * Moves every sample from oldLocalId to newLocalId in a single UPDATE and returns the number
     * moved; for example, 40 samples under 5 moved to 8 returns 40. The WorkoutInfo row itself is
     * not changed.
     */
    public int migrateWorkoutInfoLocalId(Long oldLocalId, Long newLocalId) {
        int result = 0;
        try {
            UpdateBuilder<TimeSeries, Long> builder = timeSeriesOrm.updateBuilder();

            //Move the time series entries from the old localId to the new one
            builder.updateColumnValue("localId", newLocalId);
            builder.where().eq("localId", oldLocalId);

            result = builder.update();

        } catch (Exception sqlex) {
            MmfLogger.error("Exception during SQL", sqlex);
            healthCheckDao(TimeSeries.class);
        }

        return result;
    }

    /**
     * Non-static inner class so it can read the outer context and DAOs. Most of its raw SQL goes
     * through the outer workoutInfoOrm rather than the db argument, so that field must already be
     * set whenever an upgrade runs.
     */
    public class WorkoutDatabaseHelper extends AbstractDatabaseOpenHelper {
        public static final String DATABASE_NAME = "workout.db";
        /**
         * Raising this number makes onUpgrade run with the stored version as oldVersion, and each
         * new schema change needs its own if (oldVersion < N) block.
         */
        public static final int DATABASE_VERSION = 24;

        public WorkoutDatabaseHelper() {
            super(WorkoutDatabase.this.context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            //Build the schema by running every upgrade step
            onUpgrade(db, 0, DATABASE_VERSION);
        }

        /**
         * Each if (oldVersion < N) block runs for every database older than N, in the order
         * written. A new database (oldVersion 0) runs all of them, and a version-20 database runs
         * steps 21 through 24. newVersion is not read. Any failure skips the remaining steps, is
         * logged, and shows FatalError.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                // Databases older than version 6 lose their data: all four legacy tables are
                // dropped and recreated empty in the version-6 layout.
                if (oldVersion < 6) {
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE IF EXISTS `" + TABLE_WORKOUTS + "` ");
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE IF EXISTS `timeseries` ");
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE IF EXISTS `" + TABLE_RECENT_ACTIVITIES + "` ");
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE IF EXISTS `pendingSaves` ");

                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `" + TABLE_WORKOUTS + "` (`localId` BIGINT , `userId` BIGINT , `servercCreateDate` VARCHAR , `workoutId` BIGINT , `name` VARCHAR , `date` BIGINT , `activityId` INTEGER , `routeId` INTEGER , `routeName` VARCHAR , `startTimeRaw` VARCHAR , `startTime` VARCHAR , `endTimeRaw` VARCHAR , `endTime` VARCHAR , `timeSeconds` INTEGER , `distanceMiles` DOUBLE PRECISION , `calories` INTEGER , `mets` DOUBLE PRECISION , `notes` VARCHAR , `shoeId` INTEGER , `repetitions` INTEGER , `steps` INTEGER , `weight` DOUBLE PRECISION , `effort` INTEGER , `quality` INTEGER , `heartRateMin` INTEGER , `heartRateAvg` INTEGER , `heartRateMax` INTEGER , `paceMin` FLOAT , `paceAvg` FLOAT , `paceMax` FLOAT , `speedMin` FLOAT , `speedAvg` FLOAT , `speedMax` FLOAT , `powerMin` FLOAT , `powerAvg` FLOAT , `powerMax` FLOAT , `cadenceAvg` FLOAT , `privacy` VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT ) ");

                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `timeseries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `localId` BIGINT NOT NULL , `timestamp` BIGINT NOT NULL , `timeOffset` BIGINT NOT NULL , `distance` DOUBLE PRECISION , `speed` DOUBLE PRECISION , `heartRate` INTEGER , `cadence` INTEGER , `power` DOUBLE PRECISION , `longitude` DOUBLE PRECISION , `latitude` DOUBLE PRECISION , `altitude` DOUBLE PRECISION ) ");

                    // In this table `_id` holds the activity type id and is unique; `id` is the
                    // autoincrement key.
                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `" + TABLE_RECENT_ACTIVITIES + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `_id` INTEGER NOT NULL , `lastused` BIGINT NOT NULL ,  UNIQUE (`_id`)) ");

                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `pendingSaves` (`workoutInfoId` BIGINT NOT NULL , `saveUser` VARCHAR NOT NULL , `savePassword` VARCHAR NOT NULL , `savedRouteId` INTEGER , `savedRouteKey` VARCHAR , `routeType` INTEGER , `privacy` INTEGER , `photoInfo` VARCHAR , `lastAttempt` BIGINT , `failureLocation` INTEGER DEFAULT 0 , `failureType` INTEGER DEFAULT 0 , `uploadAttemps` INTEGER DEFAULT 0 ,  `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT ) ");
                }

                // Seeds the recent list, but only when that table is empty.
                if (oldVersion < 7) {
                    fillRecentActivities(db);
                }

                if (oldVersion < 8) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `manual` SMALLINT ");
                }

                if (oldVersion < 9) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `notes` VARCHAR ");
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `runRating` VARCHAR ");
                }

                if (oldVersion < 10) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `shareTwitter` SMALLINT ");
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `shareFacebook` SMALLINT ");
                }

                // Copies `date` into both startTime and endTime for every existing workout row.
                if (oldVersion < 12) {
                    workoutInfoOrm.executeRawNoArgs("UPDATE `workouts` SET `startTime` = `date` ");
                    workoutInfoOrm.executeRawNoArgs("UPDATE `workouts` SET `endTime` = `date` ");
                }

                // The old `id` values are copied into `_id`, so keys are kept. `steps`,
                // `createDate` and `updateDate` are new and start as NULL for migrated rows.
                if (oldVersion < 13) {
                    //Rename the 'timeseries' table to 'timeseries_old' so the new 'timeSeries' table associated with the DAO
                    // can be created without a name clash
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `timeseries` RENAME TO `timeseries_old` ");

                    //We create the new one with DAO table name and new columns
                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `" + TABLE_TIMESERIES + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT, `localId`"
                            + " BIGINT NOT NULL , `timestamp` BIGINT NOT NULL , `timeOffset` BIGINT NOT NULL , `distance` DOUBLE PRECISION ,"
                            + " `speed` DOUBLE PRECISION , `heartRate` INTEGER , `cadence` INTEGER , `power` DOUBLE PRECISION , " +
                            "`steps` INTEGER , `longitude` DOUBLE PRECISION , `latitude` DOUBLE PRECISION , `altitude` DOUBLE PRECISION ) ");

                    //Now we populate the new table by selecting from the old one into the new one
                    workoutInfoOrm.executeRawNoArgs("INSERT INTO " + TABLE_TIMESERIES + " "
                            + "( `_id`"
                            + " , `localId`"
                            + " , `timestamp`"
                            + " , `timeOffset`"
                            + " , `distance`"
                            + " , `speed`"
                            + " , `heartRate`"
                            + " , `cadence`"
                            + " , `power`"
                            + " , `steps`"
                            + " , `longitude`"
                            + " , `latitude`"
                            + " , `altitude`"
                            + " , `createDate`"
                            + " , `updateDate`"
                            + " ) "
                            + "SELECT         `id`"
                            + " , `localId`"
                            + " , `timestamp`"
                            + " , `timeOffset`"
                            + " , `distance`"
                            + " , `speed`"
                            + " , `heartRate`"
                            + " , `cadence`"
                            + " , `power`"
                            + " , NULL    "
                            + " , `longitude`"
                            + " , `latitude`"
                            + " , `altitude`"
                            + " ,  NULL        "
                            + " , NULL" + " "
                            + "FROM timeseries_old ");

                    //Once we know we have successfully migrated the table, drop timeseries_old
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE `timeseries_old` ");

                }

                // Drops pending saves whose workoutInfoId no longer names a workout row.
                if (oldVersion < 14) {
                    //Delete pending saves that have no associated workout info
                    workoutInfoOrm.executeRawNoArgs("DELETE FROM `pendingSaves` WHERE "
                            + " `workoutInfoId` NOT IN (SELECT `_id` FROM `" + TABLE_WORKOUTS + "`)");
                }

                if (oldVersion < 15) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `complete` SMALLINT ");
                }
                if (oldVersion < 16) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `sponsoredActivityCampaign` VARCHAR ");
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `sponsoredActivityRating` SMALLINT ");
                    // Fills the new campaign columns only for rows that have no campaign yet,
                    // copying runRating into the rating.
                    workoutInfoOrm.executeRawNoArgs("UPDATE pendingSaves SET sponsoredActivityCampaign='Brooks', sponsoredActivityRating = runRating WHERE sponsoredActivityCampaign IS NULL");
                }
                if (oldVersion < 17) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `workouts` ADD COLUMN `willpower` FLOAT ");
                }
                if (oldVersion < 18) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `workouts` ADD COLUMN `userGearId` BIGINT ");
                }
                if (oldVersion < 19) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` ADD COLUMN `ratingBadgeRef` VARCHAR ");
                }
                // Rebuilds timeSeries with separate cadence columns. Old `cadence` values move
                // into `cyclingCadence`, the new stride columns start as NULL, and `_id` and both
                // dates are kept.
                if (oldVersion < 20) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `" + TABLE_TIMESERIES + "` RENAME TO `timeseries_old` ");

                    //We create the new one with DAO table name and new columns
                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `" + TABLE_TIMESERIES + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , " +
                            "`updateDate` BIGINT, `localId`"
                            + " BIGINT NOT NULL , `timestamp` BIGINT NOT NULL , `timeOffset` BIGINT NOT NULL , `distance` DOUBLE PRECISION ,"
                            + " `speed` DOUBLE PRECISION , `heartRate` INTEGER , `cyclingCadence` INTEGER , `strideCadence` INTEGER , 'strideLength'" +
                            " INTEGER , `power` DOUBLE PRECISION , `steps` INTEGER , `longitude` DOUBLE PRECISION , `latitude` DOUBLE PRECISION , `altitude` DOUBLE PRECISION ) ");

                    //Now we populate the new table by selecting from the old one into the new one
                    workoutInfoOrm.executeRawNoArgs("INSERT INTO timeSeries "
                            + "( `_id`"
                            + " , `localId`"
                            + " , `timestamp`"
                            + " , `timeOffset`"
                            + " , `distance`"
                            + " , `speed`"
                            + " , `heartRate`"
                            + " , `cyclingCadence`"
                            + " , `power`"
                            + " , `steps`"
                            + " , `longitude`"
                            + " , `latitude`"
                            + " , `altitude`"
                            + " , `createDate`"
                            + " , `updateDate`"
                            + " ) "
                            + "SELECT        `_id`"
                            + " , `localId`"
                            + " , `timestamp`"
                            + " , `timeOffset`"
                            + " , `distance`"
                            + " , `speed`"
                            + " , `heartRate`"
                            + " , `cadence`"
                            + " , `power`"
                            + " , `steps`" + " ,"
                            + " `longitude`"
                            + " , `latitude`"
                            + " , `altitude`"
                            + " , `createDate`"
                            + " , `updateDate`"
                            + "  FROM timeseries_old ");

                    //Once we know we have successfully migrated the table, drop timeseries_old
                    workoutInfoOrm.executeRawNoArgs("DROP TABLE `timeseries_old` ");

                }
                // Replaces pendingSaves with pendingWorkouts. userId is set to 0, source to
                // 'RECORDER', ready is taken from the old `complete` flag, fatalError is cleared,
                // and both dates are set to the migration time. Old columns not listed in the
                // INSERT are dropped.
                if (oldVersion < 21) {
                    // Add new tables with schema changes
                    String nowText = Long.toString(mmfSystemTime.currentTimeMillis());
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `pendingSaves` RENAME TO `pendingSaves_old` ");
                    workoutInfoOrm.executeRawNoArgs("CREATE TABLE `" + TABLE_PENDING_WORKOUTS + "` "
                            + "(`workoutInfoId` BIGINT NOT NULL , "
                            + "`userId` VARCHAR, "
                            + "`shareTwitter` SMALLINT , "
                            + "`shareFacebook` SMALLINT , "
                            + "`photoInfo` VARCHAR , "
                            + "`ratingBadgeRef` VARCHAR , "
                            + "`source` VARCHAR , "
                            + "`ready` SMALLINT , "
                            + "`fatalError` SMALLINT , "
                            + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT , "
                            + "`createDate` BIGINT , "
                            + "`updateDate` BIGINT ) ");

                    // The two ? placeholders bind nowText for createDate and updateDate, which is
                    // why this step uses executeRaw with arguments instead of executeRawNoArgs.
                    workoutInfoOrm.executeRaw("INSERT INTO " + TABLE_PENDING_WORKOUTS + " "
                            + "( `_id` "
                            + ", `workoutInfoId` "
                            + ", `userId` "
                            + ", `shareTwitter` "
                            + ", `shareFacebook` "
                            + ", `photoInfo` "
                            + ", `ratingBadgeRef` "
                            + ", `source`   "
                            + ", `ready`    "
                            + ", `fatalError` "
                            + ", `createDate` "
                            + ", `updateDate` "
                            + ") "
                            + "SELECT        `_id` "
                            + ", `workoutInfoId` "
                            + ", 0        "
                            + ", `shareTwitter` "
                            + ", `shareFacebook` "
                            + ", `photoInfo` "
                            + ", `ratingBadgeRef` "
                            + ", 'RECORDER' "
                            + ", `complete` "
                            + ", 0            "
                            + ", ? "
                            + ", ? "
                            + "FROM pendingSaves_old ", nowText, nowText);

                    workoutInfoOrm.executeRawNoArgs("DROP TABLE `pendingSaves_old` ");
                }
                if (oldVersion < 22) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `workouts` ADD COLUMN `attributions` VARCHAR ");
                }
                if (oldVersion < 23) {
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `workouts` ADD COLUMN `cadenceMax` BIGINT ");
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `workouts` ADD COLUMN `cadenceMin` BIGINT ");
                }
                // Adds the two GPS columns to pendingWorkouts; existing rows get NULL in them.
                if (oldVersion < 24){
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `" + TABLE_PENDING_WORKOUTS + "` ADD COLUMN `gpsAvgAccuracy` FLOAT ");
                    workoutInfoOrm.executeRawNoArgs("ALTER TABLE `" + TABLE_PENDING_WORKOUTS + "` ADD COLUMN `gpsFilterPass` FLOAT ");
                }

            } catch (Exception sqlex) {
                MmfLogger.error("SQLException", sqlex);

                FatalError.show();
            }
        }

        /**
         * Uses the raw db handle rather than a DAO. It inserts the resource's ids only when the
         * table has no rows, giving earlier entries larger lastused values so they sort first.
         * With three ids, lastused is 3, 2 and 1.
         */
        protected void fillRecentActivities(SQLiteDatabase db) {
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_RECENT_ACTIVITIES, new String[]{"_id"}, null, null, null, null, null);
                if (!cursor.moveToFirst()) {
                    // Closed and set to null here so the finally block does not close the cursor a
                    // second time.
                    cursor.close();
                    cursor = null;
                    int[] recentPrefill = BaseApplication.res.getIntArray(R.array.recentActivities_pressfill);
                    for (int i = 0; i < recentPrefill.length; i++) {
                        ContentValues values = new ContentValues();
                        values.put("_id", recentPrefill[i]);

                        values.put("lastused", recentPrefill.length - i);
                        db.insert(TABLE_RECENT_ACTIVITIES, null, values);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Called after a failure to recover. If the helper is closed or lacks a usable read-write
     * connection, it is closed and replaced, and all four DAO fields are fetched again. It then
     * checks whether the table for dataClass exists; if not, it clears ORMLite's DAO cache and
     * tries one fresh DAO, only logging if the table is still missing. It creates no tables and
     * catches its own errors. synchronized makes concurrent failures rebuild the helper one at a
     * time.
     */
    protected synchronized void healthCheckDao(Class dataClass)
    {
        try {
            if(helper != null)
            {
                if(!helper.isOpen() ||
                        helper.getConnectionSource() == null ||
                        helper.getConnectionSource().getReadWriteConnection(null) == null ||
                        helper.getConnectionSource().getReadWriteConnection(null).isClosed()) {
                    helper.close();
                    helper = null;
                }
            }

            if(helper == null)
            {
                helper = new WorkoutDatabaseHelper();
                pendingSaveOrm = getOrm(PendingWorkout.class);
                timeSeriesOrm = getOrm(TimeSeries.class);
                workoutInfoOrm = getOrm(WorkoutInfo.class);
                recentActivityOrm = getOrm(RecentActivity.class);
            }

            RuntimeExceptionDao dao = getOrm(dataClass);
            if(!dao.isTableExists()) {
                DaoManager.clearDaoCache();
                dao = getOrm(dataClass);
                if(!dao.isTableExists()) {
                    MmfLogger.error("healthCheckDao did everything it could and the table still doesnt exist. :(");
                }
            }
        }catch(Exception ex) {

            MmfLogger.error("Exception during healthCheckDao", ex);
        }
    }

    /**
     * Sets createDate only on unsaved entities (null id) and updateDate every time; a null entity
     * is ignored. The time comes from a new Date, not from the injected mmfSystemTime.
     */
    protected void updateCreateAndUpdateDate(AbstractEntity abstractEntity){
        if(abstractEntity != null) {
            Date now = new Date();

            //Set create date if id is null
            if (abstractEntity.getId() == null) {
                abstractEntity.setCreateDate(now);
            }

            //Update the update date
            abstractEntity.setUpdateDate(now);
        }
    }


}
