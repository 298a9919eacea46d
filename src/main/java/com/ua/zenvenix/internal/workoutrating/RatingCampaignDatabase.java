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
 * SQLite cache of rating campaigns. Each row keeps the remote id and the whole campaign as JSON.
 */
public class RatingCampaignDatabase extends EntityDatabase<RatingCampaign, LinkListRef> {

    private static final String ENTITY_NAME = "rating_campaign";
    private static final String DATABASE_NAME = ENTITY_NAME + ".db";
    private static final String TABLE_NAME = ENTITY_NAME + "_entity";
    private static final int DATABASE_VERSION = 1;

    private static RatingCampaignDatabase mInstance;

    private static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    private static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    private static final ColumnDefinition<String> JSON = new StringColumnDefinition(2, "json");

    private static final ColumnDefinition[] ALL_COLUMNS = {LOCAL_ID, REMOTE_ID, JSON};

    public static RatingCampaignDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RatingCampaignDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    RatingCampaignDatabase(Context context) {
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
    protected AbstractEntityList<RatingCampaign, LinkListRef> createEntityList(long localId, String remoteId, int totalCount) {
        RatingCampaignList list = new RatingCampaignList();
        list.setTotalCount(totalCount);
        return list;
    }

    @Override
    protected RatingCampaign getEntityFromCursor(Cursor cursor) {
        long localId = LOCAL_ID.read(cursor);
        RatingCampaignImpl entity = GsonFactory.newRatingInstance().fromJson(JSON.read(cursor), RatingCampaignImpl.class);
        entity.setLocalId(localId);
        return entity;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(RatingCampaign entity) {
        ContentValues values = new ContentValues();
        Link self = ((RatingCampaignImpl) entity).getLink("self");
        REMOTE_ID.write(self == null ? null : self.getId(), values);
        JSON.write(entity.toJson(), values);
        return values;
    }
}
