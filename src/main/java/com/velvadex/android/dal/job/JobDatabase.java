/*
 * Creates the jobs database's open helper over the application Context and routes every schema
 * creation or upgrade to the single pending jobs DAO. The helper is an inner class, so it reads
 * the outer context and DAO fields; both are set in the constructor, and the database itself is
 * only opened later, on first use.
 */
package com.velvadex.android.dal.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The background jobs' database and its DAO.
 */
@Singleton
public class JobDatabase extends AbstractDatabase {

    private final Context context;
    private final JobDatabaseHelper helper;
    private final PendingJobsDao pendingJobsDao;

    @Inject
    public JobDatabase(@ForApplication Context context) {
        this.context = context;
        this.helper = new JobDatabaseHelper();
        this.pendingJobsDao = new PendingJobsDao();
    }

    public PendingJobsDao getPendingJobsDao() {
        return pendingJobsDao;
    }

    public class JobDatabaseHelper extends AbstractDatabaseOpenHelper {
        public static final String DATABASE_NAME = "jobs.db";
        /**
         * Raising this number makes the next open call onUpgrade with the stored version and this
         * one.
         */
        public static final int DATABASE_VERSION = 1;

        public JobDatabaseHelper() {
            super(JobDatabase.this.context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            // Goes through the inherited three-argument onUpgrade, which supplies a connection
            // source and reaches the override below, so a new database runs every step from 0 to
            // 1.
            onUpgrade(db, 0, DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // The jobs DAO is the only participant in this database's upgrades.
            pendingJobsDao.onUpgrade(db, connectionSource, oldVersion, newVersion);
        }
    }
}
