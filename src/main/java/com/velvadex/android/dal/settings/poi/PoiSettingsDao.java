/*
 * Reads and writes the single poiSettings row through an injected ORMLite dao. On a fresh settings
 * database (oldVer below 1) it builds the table and seeds one row with points of interest on.
 * getPoiSettings takes the first row of an unfiltered query, so it relies on the seeded row being
 * the only one. save stamps the dates and then calls createOrUpdate on that row.
 */
package com.velvadex.android.dal.settings.poi;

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
 * DAO of the single-row poiSettings table.
 */
@Singleton
public class PoiSettingsDao extends AbstractDao {

    private RuntimeExceptionDao<PoiSettings, Long> poiSettingsOrm;

    @Inject
    public PoiSettingsDao(RuntimeExceptionDao<PoiSettings, Long> poiSettingsOrm) {
        this.poiSettingsOrm = poiSettingsOrm;
    }

    /**
     * The settings row; the upgrade seeds it, so after that this is not null.
     */
    public PoiSettings getPoiSettings() {
        try {
            // There is no where clause, so queryForFirst returns whichever row comes first, and
            // null only when the table is empty.
            PreparedQuery<PoiSettings> query = poiSettingsOrm.queryBuilder().prepare();
            return poiSettingsOrm.queryForFirst(query);
        } catch (SQLException e) {
            // prepare() declares SQLException, so it is rethrown unchecked to match the
            // RuntimeExceptionDao calls.
            throw new RuntimeException(e);
        }
    }

    public void save(PoiSettings poiSettings) {
        // The dates are stamped before the write so that the stored row carries them.
        updateCreateAndUpdateDate(poiSettings);
        poiSettingsOrm.createOrUpdate(poiSettings);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        MmfLogger.info("PoiSettingsDao onUpgrade: " + oldVer + "->" + newVer);
        // Only a database at version 0 gets the table and the seed row. Any later step, such as 1
        // to 2, skips both, so the row is never seeded a second time.
        if (oldVer < 1) {
            try {
                // IF NOT EXISTS lets the statement run on a database that already has the table.
                // The column list has to match PoiSettings' fields.
                poiSettingsOrm.executeRawNoArgs("CREATE TABLE IF NOT EXISTS `poiSettings` (`poiEnabled` SMALLINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");
                // Points of interest are shown until the user turns them off.
                PoiSettings poiSettings = new PoiSettings();
                poiSettings.setIsPoiEnabled(true);
                updateCreateAndUpdateDate(poiSettings);
                poiSettingsOrm.create(poiSettings);
            } catch (Exception e) {
                // Any failure aborts the upgrade instead of leaving a database with no settings
                // row.
                throw new RuntimeException("PoiSettingsDao onUpgrade failed", e);
            }
        }
    }
}
