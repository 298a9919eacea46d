package com.ua.dalnelia.core.database;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.core.database.versions.DatabaseVersion;

/**
 * Performs the incremental migrations between database versions
 */
public class DatabaseMigrator {
    /**
     * @param db
     * @param oldVersion
     * @param newVersion
     *
     * Attempts to upgrade an old database to a new database
     *
     */
    public void doUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws DatabaseMigrationFailedException {
        // Make sure new version is valid
        if (newVersion <= 0 || newVersion > DBVersions.getMaxVersion()) {
            // Version checks run before any step is applied, so an invalid range leaves the
            // database untouched.
            throw new DatabaseMigrationFailedException("New Version Specified not supported");

            // Make sure old version is valid
        } else if (oldVersion <= 0 || oldVersion > DBVersions.getMaxVersion()) {
            throw new DatabaseMigrationFailedException("Old Version specified not supported");

            // Make sure were going in the right direction
        } else if (oldVersion > newVersion) {
            // Equal versions pass every check and run no steps.
            throw new DatabaseMigrationFailedException("Cannot upgrade to an older version");

        } else { // All the above are OK, do the upgrade

            // Iterate through the versions and perform upgrades
            for (int i = oldVersion; i < newVersion; i ++) {

                // Get the version that needs to be upgraded
                DatabaseVersion version = DBVersions.getVersion(i+1);

                // Perform the upgrade of a single version
                version.upgrade(db, i, i + 1);
            }
        }
    }

}
