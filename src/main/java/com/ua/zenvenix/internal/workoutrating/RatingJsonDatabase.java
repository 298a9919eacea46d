/*
 * Stores rating entities in SQLite, one row each: a local id, the remote id taken from the self
 * link, and the entity's full JSON from the rating Gson. Reading a row parses the JSON back into
 * the subclass's Impl class and sets the local id on it. Subclasses supply the entity name, the
 * Impl class and an empty list type, and the remaining storage work is inherited from
 * EntityDatabase.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.GsonFactory;

/**
 * SQLite cache of one kind of rating entity. Each row keeps the remote id and the whole entity as
 * JSON.
 *
 * @param <T> the entity type, read back as its Impl class.
 */
abstract class RatingJsonDatabase<T> extends EntityDatabase<T, LinkListRef> {

    /**
     * The version is passed to EntityDatabase; onEntityUpgrade rebuilds the table instead of
     * migrating rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    private static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    private static final ColumnDefinition<String> JSON = new StringColumnDefinition(2, "json");

    /**
     * Holds the three columns in the order they are numbered above, for both the column names and
     * the create statement.
     */
    private static final ColumnDefinition[] ALL_COLUMNS = {LOCAL_ID, REMOTE_ID, JSON};

    private final String tableName;
    private final Class<? extends ApiTransferObject> implClass;

    RatingJsonDatabase(Context context, String entityName, Class<? extends ApiTransferObject> implClass) {
        // The entity name "rating_badge" gives the database name "rating_badge.db" here and the
        // table "rating_badge_entity" below.
        super(context, entityName, entityName + ".db", buildColumnNames(ALL_COLUMNS), REMOTE_ID.getColumnName(), DATABASE_VERSION);
        this.tableName = entityName + "_entity";
        // Must be the Impl class of T, because reading casts the parsed object to T without a
        // check.
        this.implClass = implClass;
    }

    /**
     * @return an empty list of this database's entities.
     */
    protected abstract AbstractEntityList<T, LinkListRef> newEntityList();

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        // Used both when the table is first created and after an upgrade has dropped it.
        db.execSQL(buildCreateStatement(tableName, ALL_COLUMNS));
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A cache: any change of version drops the rows, which are fetched again.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createEntityTable(db);
    }

    @Override
    protected AbstractEntityList<T, LinkListRef> createEntityList(long localId, String remoteId, int totalCount) {
        // Only the total count is set on the new list; localId and remoteId are not used.
        AbstractEntityList<T, LinkListRef> list = newEntityList();
        list.setTotalCount(totalCount);
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T getEntityFromCursor(Cursor cursor) {
        long localId = LOCAL_ID.read(cursor);
        // The JSON column holds what getContentValuesFromEntity wrote with the same Gson factory,
        // so both sides use the same field names and formats.
        ApiTransferObject entity = GsonFactory.newRatingInstance().fromJson(JSON.read(cursor), implClass);
        // The local id is set from the row after parsing, so the entity carries the id of the row
        // it came from.
        entity.setLocalId(localId);
        // The cast is unchecked, so a wrong implClass is not caught here but where the caller uses
        // the value as T.
        return (T) entity;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(T entity) {
        ContentValues values = new ContentValues();
        // Entities must be ApiTransferObject instances, or this cast throws; the remote id is the
        // self link's id, or null when there is no self link.
        Link self = ((ApiTransferObject) entity).getLink("self");
        REMOTE_ID.write(self == null ? null : self.getId(), values);
        // The whole entity is stored as JSON, so fields that Gson skips, such as
        // RatingCampaignImpl's transient badges under default rules, are not stored.
        JSON.write(GsonFactory.newRatingInstance().toJson(entity), values);
        return values;
    }
}
