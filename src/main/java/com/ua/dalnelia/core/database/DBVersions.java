package com.ua.dalnelia.core.database;

import com.ua.dalnelia.core.database.versions.DatabaseVersion;
import com.ua.dalnelia.core.database.versions.DbVersion1;
import com.ua.dalnelia.core.database.versions.DbVersion2;
import com.ua.dalnelia.core.database.versions.DbVersion3;
import com.ua.dalnelia.core.database.versions.DbVersion4;
import com.ua.dalnelia.core.database.versions.DbVersion5;
import com.ua.dalnelia.core.database.versions.DbVersion6;

/**
 * Static Class for holding instances of different DB Versions
 */
final class DBVersions {

    /**
     * Keeps track of all previous database versions
     */
    private static DatabaseVersion[] versionArray =
            new DatabaseVersion[] {
                    new DbVersion1(),
                    new DbVersion2(),
                    new DbVersion3(),
                    new DbVersion4(),
                    new DbVersion5(),
                    new DbVersion6(),
            };

    /**
     * Versions are numbered from 1, so version n lives at index n - 1.
     */
    private static final int FIRST_MIGRATABLE_VERSION = 1;

    /**
     * The newest version equals the array length, so adding a version only requires appending it
     * here in order.
     */
    public static int getMaxVersion() {
        return versionArray.length;
    }
    /**
     * Values below 1 map to the first version; values above the max throw
     * ArrayIndexOutOfBoundsException.
     */
    public static DatabaseVersion getVersion(int ver) {
        // If version is below first migratable version, return first migratable version
        if (ver < FIRST_MIGRATABLE_VERSION) {
            return versionArray[0];
        }
        return versionArray[ver - 1];
    }

}
