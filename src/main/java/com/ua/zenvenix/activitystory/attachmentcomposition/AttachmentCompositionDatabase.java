/*
 * Stores attachment compositions in a local SQLite database, keyed by the workout's reference key,
 * with one row per composition and one child row per layer. addAttachment inserts the composition
 * row and uses its new row id as entity_id for each layer row. getAttachmentComposition and
 * deleteAttachmentComposition first find that row id by workout reference, then read or delete the
 * layers that carry it. Layer type, key and values are stored as enum constant names, with values
 * joined by commas. Each public operation opens the database and closes it before returning.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;

public class AttachmentCompositionDatabase extends SQLiteOpenHelper {

    private static AttachmentCompositionDatabase mInstance;

    /**
     * Lazily creates one shared helper from the application context, so the cached instance holds
     * no reference to a shorter-lived context such as an activity.
     */
    public static AttachmentCompositionDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AttachmentCompositionDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AttachmentComposition";

    private static final String COMPOSITION_INDEX = "composition_index";
    private static final String COMPOSITION_WORKOUT = "composition_workout";


    private static final String LAYER_TYPE = "layer_type";
    private static final String LAYER_KEY = "layer_key";
    private static final String LAYER_VALUES = "layer_values";
    private static final String ENTITY_ID = "entity_id";

    private static final String TABLE_ATTACHMENT_COMPOSITION = "attachment_composition_entity";
    private static final String TABLE_ATTACHMENT_LAYER = "attachment_layer_entity";
    private static final String CREATE_ATTACHMENT_COMPOSITION =
            "CREATE TABLE " + TABLE_ATTACHMENT_COMPOSITION + "(" +
                    "        _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "        " + COMPOSITION_INDEX + " INTEGER," +
                    "        " + COMPOSITION_WORKOUT + " TEXT)";

    private static final String CREATE_ATTACHMENT_LAYER =
            "CREATE TABLE " + TABLE_ATTACHMENT_LAYER + "(" +
                    "        _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "        " + LAYER_TYPE + " TEXT," +
                    "        " + LAYER_KEY + " INTEGER," +
                    "        " + LAYER_VALUES + " TEXT," +
                    "        " + ENTITY_ID + " INTEGER," +
                    "        FOREIGN KEY(" + ENTITY_ID + ") REFERENCES " + TABLE_ATTACHMENT_COMPOSITION + "(_id)" + " ON DELETE CASCADE)";


    public AttachmentCompositionDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ATTACHMENT_COMPOSITION);
        db.execSQL(CREATE_ATTACHMENT_LAYER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored compositions and layers and recreates empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTACHMENT_COMPOSITION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTACHMENT_LAYER);
        onCreate(db);
    }

    public void addAttachment(AttachmentComposition attachmentComposition) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues compositionValues = new ContentValues();
        // The index column is always written as 0; the composition's own index is not stored, and
        // reading does not use this column.
        compositionValues.put(COMPOSITION_INDEX, 0);
        compositionValues.put(COMPOSITION_WORKOUT, attachmentComposition.getWorkoutRef());
        // The new row's _id becomes the entity_id that links each layer row below to this
        // composition.
        int id = (int) db.insert(TABLE_ATTACHMENT_COMPOSITION, null, compositionValues);

        for (AttachmentCompositionLayer compositionLayer : attachmentComposition.getLayers()) {

            ContentValues compositionLayerCV = new ContentValues();
            compositionLayerCV.put(LAYER_TYPE, compositionLayer.getType().toString());
            compositionLayerCV.put(LAYER_KEY, compositionLayer.getKey().toString());
            // Values are joined by their enum names, so [DISTANCE, MAP] becomes "DISTANCE,MAP";
            // getAttachmentComposition splits this and maps each part back with valueOf.
            compositionLayerCV.put(LAYER_VALUES, TextUtils.join(",", compositionLayer.getValues()));
            compositionLayerCV.put(ENTITY_ID, id);
            db.insert(TABLE_ATTACHMENT_LAYER, null, compositionLayerCV);
        }

        db.close();
    }

    public void deleteAttachmentComposition(Workout workout) {
        String workoutRef = workout.getReferenceKey();
        SQLiteDatabase db = this.getWritableDatabase();
        // The row id must be looked up before the composition row is deleted, because the lookup
        // matches on the workout reference that the delete removes; the layer rows are then
        // deleted by that id explicitly.
        int compositionId = getLocalCompositionRowId(db, workoutRef);
        if (compositionId > -1) {
            deleteLocalCompositionRowId(db, workoutRef);
            db.delete(TABLE_ATTACHMENT_LAYER, ENTITY_ID + " =?", new String[]{Integer.toString(compositionId)});
        }
        db.close();
    }

    public AttachmentComposition getAttachmentComposition(Workout workout) {
        String workoutRef = workout.getReferenceKey();
        AttachmentComposition attachmentComposition = null;
        SQLiteDatabase db = this.getReadableDatabase();
        int compositionId = getLocalCompositionRowId(db, workoutRef);
        if (compositionId > -1) {
            // Returns null when no row exists for the workout; otherwise the result gets the
            // reference key as workoutRef and the workout's reference id as workoutId, with index
            // left at 0.
            attachmentComposition = new AttachmentComposition(workoutRef, workout.getRef().getId());
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(TABLE_ATTACHMENT_LAYER);
            builder.appendWhere(ENTITY_ID + " =?");
            Cursor cursor = builder.query(db, null, null, new String[]{Integer.toString(compositionId)}, null, null, null);

            try {
                while (cursor.moveToNext()) {
                    AttachmentCompositionLayer compositionLayer = new AttachmentCompositionLayer();
                    // Key and type strings must be enum constant names, as addAttachment writes
                    // them; valueOf throws IllegalArgumentException on any other text.
                    compositionLayer.setKey(AttachmentCompositionLayer.Key.valueOf(cursor.getString(cursor.getColumnIndex(LAYER_KEY))));
                    compositionLayer.setType(AttachmentCompositionLayer.Type.valueOf(cursor.getString(cursor.getColumnIndex(LAYER_TYPE))));
                    // TextUtils.split returns an empty array for an empty string, so a layer saved
                    // with no values reads back with an empty list.
                    String[] stringValuesArray = TextUtils.split(cursor.getString(cursor.getColumnIndex(LAYER_VALUES)), ",");
                    ArrayList<AttachmentCompositionLayer.Value> values = new ArrayList<AttachmentCompositionLayer.Value>();
                    for (String value : stringValuesArray)
                    {
                        values.add(AttachmentCompositionLayer.Value.valueOf(value));
                    }
                    compositionLayer.setValues(values);
                    attachmentComposition.getLayers().add(compositionLayer);
                }
            } finally {
                cursor.close();
            }

        }

        db.close();
        return attachmentComposition;
    }

    private void deleteLocalCompositionRowId(SQLiteDatabase db, String workoutRef) {
        db.delete(TABLE_ATTACHMENT_COMPOSITION, COMPOSITION_WORKOUT + " =?", new String[]{workoutRef});
    }

    private int getLocalCompositionRowId(SQLiteDatabase db, String workoutRef) {
        int rowId = -1;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE_ATTACHMENT_COMPOSITION);
        builder.appendWhere(COMPOSITION_WORKOUT + " =?");
        Cursor cursor = builder.query(db, null, null, new String[]{workoutRef}, null, null, null);

        // Returns -1 when no composition row matches; if several rows share the same workout
        // reference, the first row the cursor returns is used.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
        } else {
            cursor.close();
        }

        return rowId;
    }
}
