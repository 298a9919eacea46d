/*
 * Caches training-plan sessions in a local SQLite table through the EntityDatabase base class, one
 * row per session. Each row holds a local id, the session id and the whole session as JSON.
 * getContentValuesFromEntity writes the rows, and getEntityFromCursor turns them back into
 * TrainingPlanSessionImpl objects by rebuilding everything from the JSON, then setting the local
 * id from the row. A single instance is shared through getInstance; its two fetch methods are
 * synchronized and close the database at the end of every call.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.net.GsonFactory;

public class TrainingPlanSessionDatabase extends EntityDatabase<TrainingPlanSession, TrainingPlanSessionListRef> {

    private static TrainingPlanSessionDatabase mInstance;

    private static final String TABLE_NAME = "training_plan_session_entity";

    private static final String DATABASE_NAME = "training_plan_session.db";
    private static final int DATABASE_VERSION = 1;
    private static final String ENTITY_NAME = "training_plan_session";

    private static final ColumnDefinition<Long> LOCAL_ID;
    static {
        LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    }

    private static final ColumnDefinition<String> SESSION_ID;
    static {
        SESSION_ID = new StringColumnDefinition(1, "session_id");
    }

    private static final ColumnDefinition<String> JSON_BLOB;
    static {
        JSON_BLOB = new StringColumnDefinition(2, "json_blob");
    }

    /**
     * This column order drives both the CREATE statement and the column names passed to the base
     * class; the indices 0, 1 and 2 given above match it.
     */
    private static final ColumnDefinition[] ALL_COLUMNS
            = new ColumnDefinition[] { LOCAL_ID, SESSION_ID, JSON_BLOB};

    public static TrainingPlanSessionDatabase getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the shared instance does not hold on to a
            // shorter-lived context such as an Activity.
            mInstance = new TrainingPlanSessionDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    TrainingPlanSessionDatabase(Context context) {
        super(context, ENTITY_NAME, DATABASE_NAME, buildColumnNames(ALL_COLUMNS), SESSION_ID.getColumnName(), DATABASE_VERSION);
    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        String create = buildCreateStatement(TABLE_NAME, ALL_COLUMNS);
        db.execSQL(create);
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

    @Override
    protected AbstractEntityList<TrainingPlanSession, TrainingPlanSessionListRef> createEntityList(long localId, String remoteId, int totalCount) {
        // Only the total count is set; the local and remote ids passed in are not used.
        TrainingPlanSessionList sessionList = new TrainingPlanSessionList();
        sessionList.setTotalCount(totalCount);
        return sessionList;
    }

    @Override
    protected TrainingPlanSessionImpl getEntityFromCursor(Cursor cursor) {
        Long trainingPlanSessionLocalId = LOCAL_ID.read(cursor);
        String trainingPlanSessionJsonBlob = JSON_BLOB.read(cursor);

        TrainingPlanSessionImpl ret = jsonToSession(trainingPlanSessionJsonBlob);
        // The local id comes from the row's _id column, not from the JSON.
        ret.setLocalId(trainingPlanSessionLocalId);
        return ret;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(TrainingPlanSession trainingPlanSession) {
        ContentValues cv = new ContentValues();
        try{
            // If reading the id throws, "-1" is stored as the session id, so the row is still
            // written along with its JSON.
            SESSION_ID.write(String.valueOf(trainingPlanSession.getId()),cv);
        }catch (Exception e){
            SESSION_ID.write(String.valueOf(-1),cv);
        }

        JSON_BLOB.write(trainingPlanSession.toJson(), cv);
        return cv;
    }

    //region Fetch

    public synchronized TrainingPlanSession fetchTrainingPlanSession(String sessionId) throws UaException {
        Cursor cursor = null;
        TrainingPlanSessionImpl ret = null;
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();
        try {
            // The session id is bound through the ? placeholder rather than pasted into the SQL
            // text.
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + SESSION_ID + "=?";
            String[] selectionArgs = { sessionId };
            cursor = db.rawQuery(sql, selectionArgs);

            // Only the first matching row is read; with no match, ret stays null and null is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                ret = getEntityFromCursor(cursor);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            // close() runs after every fetch, so each call opens the database afresh through
            // getReadableDatabase.
            close();
        }

        return ret;
    }

    /**
     * Counts all rows in the session table.
     * @return true if DB size == 0
     */
    public synchronized boolean isSessionDatabaseEmpty() throws UaException {
        long count;

        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();
        try {
            // queryNumEntries counts every row in the table, so a result of true means no session
            // is cached at all.
            count = DatabaseUtils.queryNumEntries(db,TABLE_NAME);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }

        return count == 0;
    }

    //endregion

    //region Converter

    public TrainingPlanSessionImpl jsonToSession(String jsonBlob) {
        // A fresh Gson from the training-plan factory method is built on every conversion.
        Gson gson = GsonFactory.newTrainingPlanInstance();
        TrainingPlanSessionImpl trainingPlanSessionPlan = gson.fromJson(jsonBlob, TrainingPlanSessionImpl.class);
        return trainingPlanSessionPlan;
    }

    //endregion

}
