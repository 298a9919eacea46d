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
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.GsonFactory;

/**
 * SQLite cache of rating badges. Each row keeps the remote id and the whole badge as JSON.
 */
public class RatingBadgeDatabase extends EntityDatabase<RatingBadge, LinkListRef> {

    private static final String ENTITY_NAME = "rating_badge";
    private static final String DATABASE_NAME = ENTITY_NAME + ".db";
    private static final String TABLE_NAME = ENTITY_NAME + "_entity";
    private static final int DATABASE_VERSION = 1;

    private static RatingBadgeDatabase mInstance;

    private static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    private static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    private static final ColumnDefinition<String> JSON = new StringColumnDefinition(2, "json");

    private static final ColumnDefinition[] ALL_COLUMNS = {LOCAL_ID, REMOTE_ID, JSON};

    public static RatingBadgeDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RatingBadgeDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    RatingBadgeDatabase(Context context) {
        super(context, ENTITY_NAME, DATABASE_NAME, buildColumnNames(ALL_COLUMNS), REMOTE_ID.getColumnName(), DATABASE_VERSION);
    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        db.execSQL(buildCreateStatement(TABLE_NAME, ALL_COLUMNS));
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A cache: any change of version drops the rows, which are fetched again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        createEntityTable(db);
    }

    @Override
    protected AbstractEntityList<RatingBadge, LinkListRef> createEntityList(long localId, String remoteId, int totalCount) {
        RatingBadgeList list = new RatingBadgeList();
        list.setTotalCount(totalCount);
        return list;
    }

    @Override
    protected RatingBadge getEntityFromCursor(Cursor cursor) {
        long localId = LOCAL_ID.read(cursor);
        RatingBadgeImpl entity = GsonFactory.newRatingInstance().fromJson(JSON.read(cursor), RatingBadgeImpl.class);
        entity.setLocalId(localId);
        return entity;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(RatingBadge entity) {
        ContentValues values = new ContentValues();
        Link self = ((RatingBadgeImpl) entity).getLink("self");
        REMOTE_ID.write(self == null ? null : self.getId(), values);
        JSON.write(entity.toJson(), values);
        return values;
    }
}
