/*
 * Gives each DAO of a database an upgrade hook to implement and a shared way to stamp an entity's
 * dates before it is written.
 */
package com.velvadex.android.dal;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import java.util.Date;

/**
 * Base of the DAOs of one database. The database's helper calls onUpgrade of each of its DAOs, in
 * order, when the schema version grows (and from version 0 when it is created), so each DAO builds
 * and migrates its own tables.
 */
public abstract class AbstractDao {

    /**
     * Every DAO of a database gets the same old and new version in one pass; an oldVersion of 0
     * means the tables do not exist yet and must be built from scratch.
     */
    public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    /**
     * An entity whose id is null has not been stored yet, so createDate is set only then, while
     * updateDate is set on every call. A null entity is ignored.
     */
    protected void updateCreateAndUpdateDate(AbstractEntity abstractEntity) {
        if (abstractEntity != null) {
            // One Date is used for both fields, so a new entity's createDate and updateDate are
            // exactly equal.
            Date now = new Date();
            if (abstractEntity.getId() == null) {
                abstractEntity.setCreateDate(now);
            }
            abstractEntity.setUpdateDate(now);
        }
    }
}
