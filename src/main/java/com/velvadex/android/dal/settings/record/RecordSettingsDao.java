/*
 * Reads and writes the single recordSettings row through an injected ORMLite dao. On a fresh
 * database only, onUpgrade creates the table and inserts one row with no start delay and screenOn
 * false. That seeded row is what lets getRecordSettings treat the first row of an unfiltered query
 * as the settings. Changes go back through save onto that same row.
 */
package com.velvadex.android.dal.settings.record;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.AbstractDao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * DAO of the single-row recordSettings table.
 */
@Singleton
public class RecordSettingsDao extends AbstractDao {

    private RuntimeExceptionDao<RecordSettings, Long> recordSettingsOrm;

    @Inject
    public RecordSettingsDao(RuntimeExceptionDao<RecordSettings, Long> recordSettingsOrm) {
        this.recordSettingsOrm = recordSettingsOrm;
    }

    /**
     * The settings row; the upgrade seeds it, so after that this is not null.
     */
    public RecordSettings getRecordSettings() {
        try {
            // With no filter or order, this returns the one seeded row. An empty table gives null.
            PreparedQuery<RecordSettings> query = recordSettingsOrm.queryBuilder().prepare();
            return recordSettingsOrm.queryForFirst(query);
        } catch (SQLException e) {
            // prepare() declares SQLException; it is wrapped so callers need no checked handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Stamps the dates, then inserts the row when it has no id yet and updates it otherwise.
     */
    public void save(RecordSettings recordSettings) {
        updateCreateAndUpdateDate(recordSettings);
        recordSettingsOrm.createOrUpdate(recordSettings);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        MmfLogger.info("RecordSettingsDao onUpgrade: " + oldVer + "->" + newVer);
        // oldVer 0 means the database is being created. An upgrade from 1 onward leaves the table
        // and row as they are, so the defaults are never inserted over the user's choice.
        if (oldVer < 1) {
            try {
                // Column names and types must stay in step with RecordSettings' fields. IF NOT
                // EXISTS keeps a re-run from failing on an existing table.
                recordSettingsOrm.executeRawNoArgs("CREATE TABLE IF NOT EXISTS `recordSettings` (`delayStartMs` BIGINT , `screenOn` SMALLINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");
                // One row with the defaults: no start delay, screen may turn off.
                RecordSettings recordSettings = new RecordSettings();
                // The delay is stored in milliseconds, as RecordStartDelay.OFF.toMillis() returns
                // it.
                recordSettings.setDelayStartMs(RecordStartDelay.OFF.toMillis());
                recordSettings.setScreenOn(false);
                // The dates are set before create() so they are written with the new row, which
                // gets a generated _id.
                updateCreateAndUpdateDate(recordSettings);
                recordSettingsOrm.create(recordSettings);
            } catch (Exception e) {
                // Wrapping the failure aborts the upgrade rather than leave the table without its
                // row.
                throw new RuntimeException("RecordSettingsDao onUpgrade failed", e);
            }
        }
    }
}
