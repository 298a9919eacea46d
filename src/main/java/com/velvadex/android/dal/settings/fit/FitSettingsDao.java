/*
 * Takes part in settings database upgrades only by logging the version step: onUpgrade creates,
 * alters and seeds nothing, whatever oldVer and newVer are.
 */
package com.velvadex.android.dal.settings.fit;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.AbstractDao;

import javax.inject.Singleton;

/**
 * DAO of the fit settings in the settings database. It keeps no table of its own in this schema;
 * it takes part in the database's upgrade steps like the other settings DAOs.
 */
@Singleton
public class FitSettingsDao extends AbstractDao {

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        // The log line is its only effect, so running it again for the same versions changes no
        // data.
        MmfLogger.info("FitSettingsDao onUpgrade: " + oldVer + "->" + newVer);
    }
}
