/*
 * Keeps workouts in one SQLite table through EntityDatabase, with each row holding a local row id,
 * the workout's server id and the whole workout written as JSON by the workout-specific Gson.
 * Writes go through getContentValuesFromEntity, which fills only the remote id and JSON columns
 * and leaves the row id to the database. Reads go through getEntityFromCursor, which rebuilds a
 * WorkoutImpl from the JSON and stamps it with the row's id. One instance is shared through
 * getInstance, and a change of schema version drops the table, so every cached workout is lost.
 */
package com.ua.zenvenix.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * Disk cache of workouts: each workout is kept as its JSON beside its server id.
 */
public class WorkoutDatabase extends EntityDatabase<Workout, WorkoutListRef> {

    private static final String ENTITY_NAME = "workout";
    public static final String WORKOUT_DATABASE_NAME = "mmdk_workout";
    private static final int WORKOUT_DATABASE_VERSION = 1;

    public static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, BaseColumns._ID);
    public static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    public static final ColumnDefinition<String> JSON = new StringColumnDefinition(2, "json");

    /**
     * The array order matches the indices 0, 1 and 2 given to the column definitions, and the same
     * array feeds both the column-name list and the CREATE statement.
     */
    private static final ColumnDefinition[] ALL_COLUMNS = {LOCAL_ID, REMOTE_ID, JSON};

    private static WorkoutDatabase mInstance;

    private final Gson gson = GsonFactory.newWorkoutInstance();

    public static WorkoutDatabase getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the shared instance holds on to no
            // Activity.
            mInstance = new WorkoutDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    protected WorkoutDatabase(Context context) {
        super(context, ENTITY_NAME, WORKOUT_DATABASE_NAME, buildColumnNames(ALL_COLUMNS),
                REMOTE_ID.getColumnName(), WORKOUT_DATABASE_VERSION);
    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        db.execSQL(buildCreateStatement(mEntityTable, ALL_COLUMNS));
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading ignores both version numbers: the table is dropped and rebuilt empty, never
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + mEntityTable);
        createEntityTable(db);
    }

    @Override
    protected AbstractEntityList<Workout, WorkoutListRef> createEntityList(long localId, String href, int totalCount) {
        WorkoutListImpl list = new WorkoutListImpl();
        list.setTotalCount(totalCount);
        list.setLocalId(localId);
        list.setLink("self", new Link(href));
        return list;
    }

    @Override
    protected Workout getEntityFromCursor(Cursor cursor) {
        String json = JSON.read(cursor);
        // A row whose JSON column is null yields null instead of a parse error.
        if (json == null) {
            return null;
        }
        WorkoutImpl workout = gson.fromJson(json, WorkoutImpl.class);
        // The local id comes from the row, so the returned workout always carries the id of the
        // row it was read from.
        workout.setLocalId(LOCAL_ID.read(cursor));
        return workout;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(Workout workout) {
        ContentValues values = new ContentValues();
        // A workout with no self link, for example one not yet saved to the server, is stored with
        // a null remote id.
        REMOTE_ID.write(workout.getRef() == null ? null : workout.getRef().getId(), values);
        JSON.write(gson.toJson(workout), values);
        return values;
    }
}
