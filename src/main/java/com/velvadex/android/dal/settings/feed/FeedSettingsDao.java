/*
 * Reads and writes the feed settings row through an injected ORMLite DAO and owns that table's
 * migration. Callers fetch the first stored row, refresh an instance from the database, or save it
 * after its dates are stamped. An upgrade from a schema version below 12 replaces the table and
 * seeds one default row, so a read made after that upgrade finds a row.
 */
package com.velvadex.android.dal.settings.feed;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.AbstractDao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeedSettingsDao extends AbstractDao {

    private RuntimeExceptionDao<FeedSettings, Long> activitySettingOrm;

    @Inject
    public FeedSettingsDao(RuntimeExceptionDao<FeedSettings, Long> activitySettingOrm) {
        this.activitySettingOrm = activitySettingOrm;
    }

    /**
     * The query has no filter or ordering, so it assumes the table holds a single settings row;
     * ORMLite's queryForFirst returns null on an empty table. The checked SQLException from
     * prepare is rethrown unchecked.
     */
    public FeedSettings getActivitySettings() {
        try {
            PreparedQuery<FeedSettings> query = activitySettingOrm.queryBuilder().prepare();
            return activitySettingOrm.queryForFirst(query);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    public void refresh(FeedSettings user) {
        activitySettingOrm.refresh(user);
    }

    /**
     * Dates are stamped before the write so they are stored with it; createOrUpdate inserts when
     * no row matches the entity's id and updates the matching row otherwise.
     */
    public void save(FeedSettings user) {
        updateCreateAndUpdateDate(user);
        activitySettingOrm.createOrUpdate(user);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        MmfLogger.info("FeedSettingDao onUpgrade: " + oldVer + "->" + newVer);
        // Recreate the table with a single default settings row
        if (oldVer < 12) {
            try {
                activitySettingOrm.executeRawNoArgs("DROP TABLE IF EXISTS `feedSettings`");
                activitySettingOrm.executeRawNoArgs("CREATE TABLE `feedSettings` (`privacy` INTEGER , `hasFacebookShare` BOOLEAN , `hasTwitterShare` BOOLEAN , `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");
                FeedSettings feedSettings = new FeedSettings();
                feedSettings.setPrivacy(3L);
                feedSettings.setHasFacebookShare(false);
                feedSettings.setHasWeiboShare(false);
                // The seeded row is dated by the same inherited helper that save uses, so it looks
                // like any saved row.
                updateCreateAndUpdateDate(feedSettings);
                activitySettingOrm.create(feedSettings);
            } catch (Exception e) {
                // Any failure, including one from the raw SQL, is rethrown unchecked so the
                // upgrade stops instead of carrying on with a dropped or empty table.
                throw new RuntimeException("FeedSettingDao onUpgrade failed", e);
            }
        }

    }

}
