/*
 * Takes part in the jobs database's upgrades only by logging the version change; it builds no
 * tables.
 */
package com.velvadex.android.dal.job.pendingjob;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.AbstractDao;

import javax.inject.Singleton;

/**
 * DAO of the jobs database. JobManager keeps no job rows in this schema, so there is no table to
 * build; the DAO takes part in the database's upgrade steps.
 */
@Singleton
public class PendingJobsDao extends AbstractDao {

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Logs, for example, "PendingJobsDao onUpgrade: 0->1" when the database is first created.
        MmfLogger.info("PendingJobsDao onUpgrade: " + oldVersion + "->" + newVersion);
    }
}
