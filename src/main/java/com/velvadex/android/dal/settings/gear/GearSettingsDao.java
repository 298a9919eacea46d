/*
 * Keeps a single gear settings row through an injected ORMLite DAO and migrates its table schema.
 * getGearSetting reads the first row, save stamps dates and then inserts or updates, and resetAll
 * replaces every row with one empty row. onUpgrade runs its version steps in ascending order, and
 * each step builds on the table the step before it left. An old install therefore passes through
 * every step newer than its version.
 */
package com.velvadex.android.dal.settings.gear;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.AbstractDao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GearSettingsDao extends AbstractDao {

    private RuntimeExceptionDao<GearSettings, Long> gearSettingsOrm;

    @Inject
    public GearSettingsDao(RuntimeExceptionDao<GearSettings, Long> user) {
        this.gearSettingsOrm = user;
    }

    /**
     * The query has no filter or ordering and returns null when the table is empty; after resetAll
     * or the version-10 step the table holds one row.
     */
    public GearSettings getGearSetting() {
        try {
            PreparedQuery<GearSettings> query = gearSettingsOrm.queryBuilder().prepare();
            return gearSettingsOrm.queryForFirst(query);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    public void refresh(GearSettings user) {
        gearSettingsOrm.refresh(user);
    }

    /**
     * createOrUpdate inserts when the entity has no stored id and otherwise updates the matching
     * row, so saving an object taken from getGearSetting rewrites that row.
     */
    public void save(GearSettings user) {
        updateCreateAndUpdateDate(user);
        gearSettingsOrm.createOrUpdate(user);
    }

    /**
     * Every row is deleted and then one row is inserted with all gear fields null and equal create
     * and update dates. Later reads therefore return blank settings rather than null.
     */
    public void resetAll() {
        List<GearSettings> currentGearSettings = gearSettingsOrm.queryForAll();
        gearSettingsOrm.delete(currentGearSettings);
        GearSettings newGearSettings = new GearSettings();
        Date now = new Date();
        newGearSettings.setCreateDate(now);
        newGearSettings.setUpdateDate(now);
        gearSettingsOrm.createIfNotExists(newGearSettings);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {

        MmfLogger.info("GearSettingsDao onUpgrade: " + oldVer + "->" + newVer);

        // The steps are not exclusive: oldVer 9 runs all three, oldVer 15 runs the last two,
        // oldVer 20 runs only the last, and 21 or above changes nothing.
        try {
            // Delete and recreate gearSettings table
            if (oldVer < 10) {

                // Drop existing table
                gearSettingsOrm.executeRawNoArgs("DROP TABLE IF EXISTS `gearSettings` ");

                // Create and add new table
                gearSettingsOrm.executeRawNoArgs("CREATE TABLE `gearSettings` (`gearId` VARCHAR , `gearThumbnailUrl` VARCHAR, `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");

                // Insert empty gear setting
                Date now = new Date();
                // Both dates get the same epoch-millisecond value, concatenated into the SQL as a
                // number.
                gearSettingsOrm.executeRawNoArgs("INSERT INTO gearSettings (`gearId` , `gearThumbnailUrl`, `createDate` , `updateDate` ) VALUES (NULL , NULL , " + now.getTime() + " , " + now.getTime() + ")");
            }

            // The table is rebuilt by rename, create, copy and drop. Copying _id and both dates
            // keeps each row's identity and timestamps across the rebuild.
            if(oldVer < 16){
                // Rename existing table
                gearSettingsOrm.executeRawNoArgs("ALTER TABLE `gearSettings` RENAME TO `gearSettings_old` ");

                // Create and add new table
                gearSettingsOrm.executeRawNoArgs("CREATE TABLE `gearSettings` (`userGearId` VARCHAR, `gearId` VARCHAR , `gearThumbnailUrl` VARCHAR, `_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");

                // Migrate user gear settings from existing to new table.
                // Set old gearId values to null and move old gearId
                // value to the new userGearId column.
                gearSettingsOrm.executeRawNoArgs("INSERT INTO gearSettings " +
                        "( `_id` , `createDate` , `updateDate`, `userGearId` ,`gearId` , `gearThumbnailUrl` ) " +
                        "SELECT `_id` , `createDate` , `updateDate`, `gearId` , NULL , `gearThumbnailUrl` " +
                        "FROM gearSettings_old ");

                // Drop old table
                gearSettingsOrm.executeRawNoArgs("DROP TABLE `gearSettings_old` ");
            }

            // Adds gearDeviceAddress by the same rebuild; existing rows get NULL for it and keep
            // every other value, including userGearId filled by the previous step.
            if(oldVer < 21){
                // Rename existing table
                gearSettingsOrm.executeRawNoArgs("ALTER TABLE `gearSettings` RENAME TO `gearSettings_old` ");

                // Create and add new table
                gearSettingsOrm.executeRawNoArgs("CREATE TABLE `gearSettings` " +
                        "(`userGearId` VARCHAR, `gearId` VARCHAR , `gearThumbnailUrl` VARCHAR, " +
                        "`gearDeviceAddress` VARCHAR, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `createDate` BIGINT , `updateDate` BIGINT)");

                // Migrate user gear settings from existing to new table.
                gearSettingsOrm.executeRawNoArgs("INSERT INTO gearSettings " +
                        "( `_id` , `createDate` , `updateDate`, `userGearId` ,`gearId` , `gearThumbnailUrl` , `gearDeviceAddress`) " +
                        "SELECT `_id` , `createDate` , `updateDate`, `userGearId` , `gearId` , `gearThumbnailUrl` , NULL " +
                        "FROM gearSettings_old ");

                // Drop old table
                gearSettingsOrm.executeRawNoArgs("DROP TABLE `gearSettings_old` ");
            }
        } catch (Exception e) {
            // The failure is rethrown unchecked to stop the upgrade; steps that already ran are
            // not undone here.
            throw new RuntimeException("GearSettingsDao onUpgrade failed", e);
        }

    }

}
