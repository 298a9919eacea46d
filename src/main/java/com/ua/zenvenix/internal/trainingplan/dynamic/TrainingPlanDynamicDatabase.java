/*
 * Stores dynamic training plans in a SQLite table through the EntityDatabase base class, with one
 * row per plan holding the local row id, the remote plan id and the plan's full JSON. Rows are
 * written with the entity's toJson output and read back by parsing that JSON with the
 * training-plan Gson setup, after which the local id is restored from its own column. getInstance
 * creates a single instance bound to the application context and returns it on every later call.
 * isDynamicPlanDatabaseEmpty counts the rows inside a transaction and then closes the database.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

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

/**
 * Database adapter for a {@link com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicImpl}.
 *
 * This class uses the JSON representation of a training plan for persistence.
 */
public class TrainingPlanDynamicDatabase extends EntityDatabase<TrainingPlanDynamic,
        TrainingPlanDynamicListRef> {

    /**
     * The file name becomes "training_plan_dynamic.db" and the table name
     * "training_plan_dynamic_entity".
     */
    private static final String ENTITY_NAME = "training_plan_dynamic";
    private static final String DATABASE_NAME = ENTITY_NAME + ".db";
    private static final String TABLE_NAME = ENTITY_NAME + "_entity";

    private static final int DATABASE_VERSION = 1;

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static TrainingPlanDynamicDatabase mInstance;

    /**
     * "_id" holds the local row id, and it is never part of the JSON.
     */
    private static final ColumnDefinition<Long> LOCAL_ID =
            new LocalIdColumnDefinition(0, "_id");

    private static final ColumnDefinition<String> DYNAMIC_PLAN_ID =
            new StringColumnDefinition(1, "dynamic_plan_id");

    /**
     * Holds the plan's entire JSON, so adding a plan field needs no new column.
     */
    private static final ColumnDefinition<String> JSON =
            new StringColumnDefinition(2, "json");


    /**
     * This one array feeds both the column-name list and the CREATE statement, so the two stay in
     * step.
     */
    private static final ColumnDefinition[] ALL_COLUMNS = {
            LOCAL_ID,
            DYNAMIC_PLAN_ID,
            JSON
    };

    public static TrainingPlanDynamicDatabase getInstance(Context context) {
        if (mInstance == null) {
            // Using the application context keeps the long-lived instance from holding a
            // shorter-lived context.
            mInstance = new TrainingPlanDynamicDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    TrainingPlanDynamicDatabase(Context context) {
        super(context,
                ENTITY_NAME,
                DATABASE_NAME,
                buildColumnNames(ALL_COLUMNS),
                DYNAMIC_PLAN_ID.getColumnName(),
                DATABASE_VERSION);
    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        String createStatement = buildCreateStatement(TABLE_NAME, ALL_COLUMNS);
        db.execSQL(createStatement);
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected AbstractEntityList<TrainingPlanDynamic, TrainingPlanDynamicListRef> createEntityList(long localId,
                                                                                                  String remoteId,
                                                                                                  int totalCount) {
        // Only the total count is set on the new list; the localId and remoteId arguments do not
        // affect it.
        TrainingPlanDynamicList entityList = new TrainingPlanDynamicList();
        entityList.setTotalCount(totalCount);
        return entityList;
    }

    @Override
    protected TrainingPlanDynamicImpl getEntityFromCursor(Cursor cursor) {
        // The local id is taken from its own column and set after parsing, because the stored JSON
        // does not carry it.
        long localId = LOCAL_ID.read(cursor);
        String json = JSON.read(cursor);
        TrainingPlanDynamicImpl plan = jsonToPlan(json);
        plan.setLocalId(localId);
        return plan;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(TrainingPlanDynamic entity) {
        ContentValues values = new ContentValues();
        try {
            // getId parses the id of the "self" link. If that throws, for example because the id
            // is not numeric, the row stores "-1" as its remote id.
            DYNAMIC_PLAN_ID.write(String.valueOf(entity.getId()), values);
        } catch (Exception e) {
            DYNAMIC_PLAN_ID.write(String.valueOf(-1), values);
        }
        // The JSON must come from the same Gson setup that jsonToPlan reads with, so stored
        // rows can be parsed back.
        JSON.write(entity.toJson(), values);
        return values;
    }

    public synchronized boolean isDynamicPlanDatabaseEmpty() throws UaException {
        boolean isDatabaseEmpty = false;
        SQLiteDatabase database = getReadableDatabase();
        // The count runs inside a transaction that is always ended in the finally block.
        database.beginTransaction();
        try {
            final long numberOfRows = DatabaseUtils.queryNumEntries(database, TABLE_NAME);
            isDatabaseEmpty = numberOfRows == 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The database is closed after every check, so the next access has to open it again.
            close();
        }

        return isDatabaseEmpty;
    }

    public TrainingPlanDynamicImpl jsonToPlan(String json) {
        // A new Gson is built on each call, using the same factory that toJson uses.
        Gson gson = GsonFactory.newTrainingPlanInstance();
        return gson.fromJson(json, TrainingPlanDynamicImpl.class);
    }

}
