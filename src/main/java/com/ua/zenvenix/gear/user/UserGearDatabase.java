/*
 * Caches user-gear entities in a local SQLite table and keeps each entity's gear as a separate
 * JSON file. The EntityDatabase base class drives storage, and this class supplies the schema
 * script, the version upgrades and the mapping between UserGear and table rows. On save, the row
 * values come from getContentValuesFromEntity, and postSaveEntity then writes the gear to
 * "<localId>.json" in the usergear directory. On load, getEntityFromCursor rebuilds the entity
 * from the row and reads that file back. A single shared instance is obtained through getInstance.
 */
package com.ua.zenvenix.gear.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.BooleanColumnDefinition;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.DoubleColumnDefinition;
import com.ua.zenvenix.cache.database.definition.IntegerColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalDateColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearJsonParser;
import com.ua.zenvenix.gear.GearJsonWriter;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A MMDK user gear database concrete implementation of the
 * {@link EntityDatabase} abstract class that represents the User Gear
 * entity table within a MMDK User Gear database.
 * <p>
 * The User Gear entity database utilizes the generated entityId from the RDBMS
 * as the local unique identifier.
 */
public class UserGearDatabase extends EntityDatabase<UserGear, UserGearListRef> {

    /**
     * Table name passed to the base class, also used in the create-table error message.
     */
    private static final String ENTITY_NAME = "user_gear";
    public static final String USERGEAR_DATABASE_NAME = "mmdk_user_gear";
    /**
     * Directory holding one gear JSON file per entity, named by local id; local id 42 uses
     * "42.json".
     */
    private static final String USERGEAR_DIR_PATH = "usergear";
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static UserGearDatabase mInstance = null;

    /**
     * Schema version passed to the base class; onEntityUpgrade must get a matching case whenever
     * this is raised.
     */
    private static final int USERGEAR_DATABASE_VERSION = 5;
    /**
     * Each definition's first argument is its position, 0 through 19, which matches its place in
     * ALL_COLUMNS.
     */
    public static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, BaseColumns._ID);
    public static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    public static final ColumnDefinition<String> NAME = new StringColumnDefinition(2, "name");
    public static final ColumnDefinition<Double> INITIAL_DISTANCE = new DoubleColumnDefinition(3, "initial_distance");
    public static final ColumnDefinition<Double> TARGET_DISTANCE = new DoubleColumnDefinition(4, "target_distance");
    public static final ColumnDefinition<LocalDate> PURCHASE_DATE = new LocalDateColumnDefinition(5, "purchase_date");
    public static final ColumnDefinition<Double> CURRENT_DISTANCE = new DoubleColumnDefinition(6, "current_distance");
    public static final ColumnDefinition<Integer> TOTAL_TIME_SECONDS = new IntegerColumnDefinition(7, "total_time_seconds");
    public static final ColumnDefinition<Integer> CURRENT_TIME_SECONDS = new IntegerColumnDefinition(8, "current_time_seconds");
    public static final ColumnDefinition<Integer> TOTAL_STEPS = new IntegerColumnDefinition(9, "total_steps");
    public static final ColumnDefinition<Boolean> RETIRED = new BooleanColumnDefinition(10, "retired");
    public static final ColumnDefinition<String> SERIAL_NUMBER = new StringColumnDefinition(11, "serial_number");
    public static final ColumnDefinition<String> ADVERTISED_NAME = new StringColumnDefinition(12, "advertised_name");
    public static final ColumnDefinition<String> DEVICE_ADDRESS = new StringColumnDefinition(13, "device_address");
    public static final ColumnDefinition<String> FIRMWARE_VERSION = new StringColumnDefinition(14, "firmware_version");
    /**
     * Stored in the active_mode_time column and mapped to getActiveModeTime and setActiveModeTime.
     */
    public static final ColumnDefinition<Integer> TOTAL_ACTIVITY_TIME = new IntegerColumnDefinition(15, "active_mode_time");
    public static final ColumnDefinition<Integer> WORKOUT_ACTIVITY_TIME = new IntegerColumnDefinition(16, "workout_mode_time");
    public static final ColumnDefinition<Integer> WORKOUT_STEPS = new IntegerColumnDefinition(17, "workout_mode_steps");
    public static final ColumnDefinition<Double> WORKOUT_DISTANCE =  new DoubleColumnDefinition(18, "workout_mode_distance");
    public static final ColumnDefinition<Double> TOTAL_DISTANCE = new DoubleColumnDefinition(19, "total_distance");

    /**
     * Column order given to buildColumnNames for the base class; it follows the index of each
     * definition.
     */
    private static final ColumnDefinition[] ALL_COLUMNS = {LOCAL_ID, REMOTE_ID, NAME, INITIAL_DISTANCE,
            TARGET_DISTANCE, PURCHASE_DATE, CURRENT_DISTANCE, TOTAL_TIME_SECONDS, CURRENT_TIME_SECONDS,
            TOTAL_STEPS, RETIRED, SERIAL_NUMBER, ADVERTISED_NAME, DEVICE_ADDRESS, FIRMWARE_VERSION,
            TOTAL_ACTIVITY_TIME, WORKOUT_ACTIVITY_TIME, WORKOUT_STEPS, WORKOUT_DISTANCE, TOTAL_DISTANCE};

    /**
     * Keeps the application context, so the long-lived instance does not hold on to the caller's
     * context, such as an Activity.
     */
    public static UserGearDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserGearDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    protected UserGearDatabase(Context context) {
        super(context, ENTITY_NAME, USERGEAR_DATABASE_NAME,
                buildColumnNames(ALL_COLUMNS), REMOTE_ID.getColumnName(),
                USERGEAR_DATABASE_VERSION);
    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        // The schema comes from this SQL script; the formatted text is the error message for when
        // the script cannot be run.
        executeSqlScript(db,
                "cache/userGear/1_user_gear_create_table.sql",
                String.format("Fatal error, unable to initialize entity tables for %s database.",ENTITY_NAME));
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through so upgrades chain together
        switch (oldVersion) {
            // After the table is dropped and recreated, control falls through into every later
            // case, so the new table also receives each ALTER below.
            case 0:
                // Only version 0 should ever see this case.
                db.execSQL("DROP TABLE IF EXISTS " + mEntityTable);
                createEntityTable(db);

            // Each case brings the table up from that version and then falls into the next, so a
            // version 1 table gains device_address, then firmware_version, and so on.
            case 1:
            // Each column is added with its own ALTER TABLE statement
            db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN " + DEVICE_ADDRESS.getColumnName() + " TEXT;");
            case 2:
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN " + FIRMWARE_VERSION.getColumnName() + " TEXT;");
            // A version 3 table receives the four active and workout columns here and then
            // total_distance from case 4.
            case 3:
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN  " + TOTAL_ACTIVITY_TIME.getColumnName() + " INTEGER");
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN  " + WORKOUT_ACTIVITY_TIME.getColumnName() + " INTEGER");
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN  " + WORKOUT_STEPS.getColumnName() + " INTEGER");
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN  " + WORKOUT_DISTANCE.getColumnName() + " REAL");
            // This is the last case, so raising USERGEAR_DATABASE_VERSION past 5 needs a new case
            // after it; newVersion is not read.
            case 4:
                db.execSQL("ALTER TABLE " + mEntityTable + " ADD COLUMN  " + TOTAL_DISTANCE.getColumnName() + " REAL");
        }
    }

    @Override
    protected AbstractEntityList<UserGear, UserGearListRef> createEntityList(long localId, String href, int totalCount) {
        // Builds an empty list shell carrying the total count, the local id and a "self" link to
        // the href; the base class supplies the entries.
        UserGearList userGearList = new UserGearList();
        userGearList.setTotalCount(totalCount);
        userGearList.setLocalId(localId);
        userGearList.setLink("self", new Link(href));
        return userGearList;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(UserGear userGear) {
        // Fills every column except LOCAL_ID and REMOTE_ID. UserGear fields without a column, such
        // as the user ref, default activities, size, model, color and the purchase-order fields,
        // are not stored here, and the gear itself goes to a file in postSaveEntity.
        ContentValues contentValues = new ContentValues();
        NAME.write(userGear.getName(), contentValues);
        INITIAL_DISTANCE.write(userGear.getInitialDistance(), contentValues);
        TARGET_DISTANCE.write(userGear.getTargetDistance(), contentValues);
        PURCHASE_DATE.write(userGear.getPurchaseDate(), contentValues);
        CURRENT_DISTANCE.write(userGear.getCurrentDistance(), contentValues);
        TOTAL_TIME_SECONDS.write(userGear.getTotalTimeSeconds(), contentValues);
        CURRENT_TIME_SECONDS.write(userGear.getCurrentTimeSeconds(), contentValues);
        TOTAL_STEPS.write(userGear.getTotalSteps(), contentValues);
        RETIRED.write(userGear.isRetired(), contentValues);
        SERIAL_NUMBER.write(userGear.getSerialNumber(), contentValues);
        ADVERTISED_NAME.write(userGear.getAdvertisedName(), contentValues);
        DEVICE_ADDRESS.write(userGear.getDeviceAddress(), contentValues);
        FIRMWARE_VERSION.write(userGear.getFirmwareVersion(), contentValues);
        TOTAL_ACTIVITY_TIME.write(userGear.getActiveModeTime(), contentValues);
        WORKOUT_ACTIVITY_TIME.write(userGear.getWorkoutModeTime(), contentValues);
        WORKOUT_STEPS.write(userGear.getWorkoutModeSteps(), contentValues);
        WORKOUT_DISTANCE.write(userGear.getWorkoutModeDistance(), contentValues);
        TOTAL_DISTANCE.write(userGear.getTotalDistance(), contentValues);

        return contentValues;
    }

    @Override
    protected void postSaveEntity(long localId, UserGear gear) {
        // Runs once the row has a local id, which names the gear file; a failed write surfaces as
        // a RuntimeException from overwriteUserGearJson.
        overwriteUserGearJson(localId, gear.getGear());
    }

    @Override
    protected UserGearImpl getEntityFromCursor(Cursor cursor) {
        UserGearImpl userGearImpl = new UserGearImpl();
        // The local id must be set first, because the gear lookup below uses it to find the file.
        userGearImpl.setLocalId(LOCAL_ID.read(cursor));
        userGearImpl.setName(NAME.read(cursor));
        userGearImpl.setInitialDistance(INITIAL_DISTANCE.read(cursor));
        userGearImpl.setTargetDistance(TARGET_DISTANCE.read(cursor));
        userGearImpl.setPurchaseDate(PURCHASE_DATE.read(cursor));
        userGearImpl.setCurrentDistance(CURRENT_DISTANCE.read(cursor));
        userGearImpl.setTotalTimeSeconds(TOTAL_TIME_SECONDS.read(cursor));
        userGearImpl.setCurrentTimeSeconds(CURRENT_TIME_SECONDS.read(cursor));
        userGearImpl.setTotalSteps(TOTAL_STEPS.read(cursor));
        userGearImpl.setRetired(RETIRED.read(cursor));
        userGearImpl.setSerialNumber(SERIAL_NUMBER.read(cursor));
        userGearImpl.setAdvertisedName(ADVERTISED_NAME.read(cursor));
        userGearImpl.setDeviceAddress(DEVICE_ADDRESS.read(cursor));
        userGearImpl.setFirmwareVersion(FIRMWARE_VERSION.read(cursor));
        // Loads the gear from the JSON file for this local id; the gear is null when the file is
        // missing or cannot be read.
        userGearImpl.setGear(fetchGearData(userGearImpl.getLocalId()));
        userGearImpl.setActiveModeTime(TOTAL_ACTIVITY_TIME.read(cursor));
        userGearImpl.setWorkoutModeTime(WORKOUT_ACTIVITY_TIME.read(cursor));
        userGearImpl.setWorkoutModeSteps(WORKOUT_STEPS.read(cursor));
        userGearImpl.setWorkoutModeDistance(WORKOUT_DISTANCE.read(cursor));
        userGearImpl.setTotalDistance(TOTAL_DISTANCE.read(cursor));

        return userGearImpl;
    }

    /**
     * Reads the gear JSON file for a local id. It returns null when there is no file, logged at
     * debug level, or when reading fails, logged as an error. It always tries to close the stream.
     */
    private Gear fetchGearData(long localId) {

        GearJsonParser gearJsonParser = new GearJsonParser();
        Gear gear = null;
        FileInputStream in = null;

        try {
            in = FileUtil.openFileInput(mContext, USERGEAR_DIR_PATH, localId + ".json");
            gear = gearJsonParser.parse(in);

        } catch (FileNotFoundException e) {
            UaLog.debug("Didn't find gear for user gear with localId=" + localId);
            return null;
        } catch (IOException e) {
            UaLog.error("Failed to read UserGear file.", e);
            return null;
        } finally {
            // A failure to close is only logged and does not change the returned gear.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                UaLog.error("Caught exception closing in", e);
            }
        }

        return gear;
    }

    /**
     * Replaces the gear JSON file for a local id with the given gear. Any failure to open or write
     * the file becomes a RuntimeException that names the local id.
     */
    private void overwriteUserGearJson(long localId, Gear gear) {

        final GearJsonWriter gearJsonWriter = new GearJsonWriter();
        FileOutputStream out = null;

        try {
            // Uses the same directory and file name that fetchGearData reads.
            out = FileUtil.openFileOutput(mContext, USERGEAR_DIR_PATH, localId + ".json");
            gearJsonWriter.write(gear, out);
        } catch (FileNotFoundException e) {
            String msg = String.format("Fatal error! Unable to open file to write JSON for userGear with localId=%s.", localId);
            throw new RuntimeException(msg);
        } catch (IOException e) {
            String msg = String.format("Fatal error! Unable to write JSON for userGear with localId=%s.", localId);
            throw new RuntimeException(msg);
        } finally {
            if (out != null) {
                try {
                    // A failure to close is only logged and does not fail the save.
                    out.close();
                } catch (IOException e) {
                    UaLog.error("Caught exception closing out", e);
                }
            }
        }

    }
}
