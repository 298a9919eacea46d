/*
 * Caches session templates in SQLite, with only remote id and name stored as table columns. Each
 * template's parameter list and segment template list go to separate JSON files named after the
 * row's local id. On save, the row values come from getContentValuesFromEntity and the base class
 * hands the local id to postSaveEntity, which writes both files. On read, getEntityFromCursor
 * rebuilds the object from the row and then loads the two files for that same local id. One shared
 * database instance and one lazily built Gson are kept in static fields.
 */
package com.ua.zenvenix.internal.workout.template.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.internal.workout.template.segment.SegmentTemplate;
import com.ua.zenvenix.premium.workout.template.Parameter;
import com.ua.zenvenix.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class SessionTemplateDatabase extends EntityDatabase<SessionTemplate, LinkListRef> {

    /**
     * This is passed to the base class as the schema version; onEntityUpgrade handles any upgrade
     * by dropping and recreating the table instead of migrating rows.
     */
    private static final int SESSION_TEMPLATE_DATABASE_VERSION = 1;

    private static final String SESSION_TEMPLATE_DATABASE_NAME = "uasdk_session_template";

    private static SessionTemplateDatabase instance = null;

    static private final String ENTITY_NAME = "session_template";
    static private final String SESSION_TEMPLATE_DIR_PATH = "session_template";
    /**
     * %d is filled with the row's local id, so local id 7 maps to 7_segment_template.json inside
     * the session_template directory.
     */
    static private final String SESSION_TEMPLATE_SEGMENT_TEMPLATE_FILE = "%d_segment_template.json";
    /**
     * Local id 7 maps to 7_parameters.json in the same session_template directory.
     */
    static private final String SESSION_TEMPLATE_PARAMETERS_FILE = "%d_parameters.json";

    /*
     *  TABLE COLUMNS
     */

    public static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    /**
     * This column's name is also handed to the base constructor alongside the column list.
     */
    public static final ColumnDefinition<String> REMOTE_ID = new StringColumnDefinition(1, "remote_id");
    public static final ColumnDefinition<String> NAME = new StringColumnDefinition(2, "name");

    /**
     * The order here matches the indices 0 to 2 given to each definition, and buildColumnNames
     * turns it into the column list for the base class.
     */
    private static final ColumnDefinition[] ALL_COLUMNS = {
            LOCAL_ID, REMOTE_ID, NAME};


    // This Gson instance converts the segment template list and the
    // parameter list to and from JSON to store and fetch
    // them in the file system.
    private static Gson gson = null;

    /**
     * The Gson instance is built on first use and stored statically, so every instance shares it.
     * It comes from the same factory method that SessionTemplateJsonParser uses.
     */
    private Gson getGson() {
        if(gson == null) {
            gson = GsonFactory.newWorkoutTemplateInstance();
        }
        return gson;
    }

    protected SessionTemplateDatabase(Context context) {
        super(context, ENTITY_NAME, SESSION_TEMPLATE_DATABASE_NAME, buildColumnNames(ALL_COLUMNS), REMOTE_ID.getColumnName(), SESSION_TEMPLATE_DATABASE_VERSION);
    }

    /**
     * Returns one shared database, created on the first call with that call's context; later calls
     * ignore their context argument.
     */
    public static SessionTemplateDatabase getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new SessionTemplateDatabase(context);
        }
        return instance;
    }


    @Override
    protected void createEntityTable(SQLiteDatabase db){
        String errorMessage = String.format("Fatal error, unable to initialize entity tables for %s database.", ENTITY_NAME);
        // The table schema comes from a bundled SQL script, and errorMessage is handed along for
        // use if the script fails.
        executeSqlScript(db, "cache/workout/template/1_session_template_create_table.sql", errorMessage);
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only the table is dropped; the JSON files in the session_template directory are left as
    	// they are.
    	db.execSQL("DROP TABLE IF EXISTS " + mEntityTable);
        createEntityTable(db);
    }

    @Override
    protected AbstractEntityList<SessionTemplate, LinkListRef> createEntityList(long localId, String remoteId, int totalCount) {
        return null;
    }

    @Override
    protected SessionTemplate getEntityFromCursor(Cursor cursor) {
        // The local id is read first because it names the two JSON files loaded below.
        long localId = LOCAL_ID.read(cursor);
        SessionTemplateImpl sessionTemplateImpl = new SessionTemplateImpl();
        sessionTemplateImpl.setLocalId(localId);
        sessionTemplateImpl.setName(NAME.read(cursor));
        // Each fetch returns null when its file is missing, and the setters turn null into an
        // empty list, so the returned template never holds null lists.
        sessionTemplateImpl.setParameters(fetchParameters(localId));
        sessionTemplateImpl.setSegmentTemplates(fetchSegmentTemplates(localId));
        return sessionTemplateImpl;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(SessionTemplate entity) {
        ContentValues contentValues = new ContentValues();
        // The remote id is taken from the entity's reference. Parameters and segment templates are
        // not columns; postSaveEntity writes them to files instead.
        EntityRef ref = entity.getRef();
        REMOTE_ID.write(ref.getId(), contentValues);
        NAME.write(entity.getName(), contentValues);
        return contentValues;
    }

    @Override
    protected void postSaveEntity(long localId, SessionTemplate entity) {
        // Both lists are written only once the local id is known, because that id names their
        // files.
        writeParameters(localId, entity);
        writeSegmentTemplates(localId, entity);
    }

    /**
     * Fetch the parameters from file system.
     *
     * @param localId LocalId used to find the storage location.
     * @return List of parameters.
     */
    private List<Parameter> fetchParameters(long localId) {
        List<Parameter> parameters = null;;
        InputStreamReader inputStreamReader = null;

        try {
            // For local id 7 this opens 7_parameters.json. A FileNotFoundException skips parsing,
            // and the method then returns null.
            FileInputStream stream = FileUtil.openFileInput(mContext, SESSION_TEMPLATE_DIR_PATH, String.format(SESSION_TEMPLATE_PARAMETERS_FILE, localId));
            inputStreamReader = new InputStreamReader(stream);
            // The anonymous TypeToken subclass keeps the List<Parameter> element type, which
            // erasure would otherwise drop, so Gson knows what to build for each element.
            TypeToken<List<Parameter>> typeToken = new TypeToken<List<Parameter>>(){};
            Type genericType = typeToken.getType();
            // Malformed JSON makes Gson throw an unchecked exception that this method does not
            // catch.
            parameters = getGson().fromJson(inputStreamReader, genericType);
        }
        catch (FileNotFoundException e) {
            // A missing file is not an error, there is just nothing stored
            UaLog.debug("Didn't find parameters for session template with localId=" + localId);
        }
        finally {
            // Closing the reader also closes the underlying FileInputStream. If opening failed,
            // the reader is still null and nothing is closed.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    UaLog.error("Caught exception closing InputStreamReader!", e);
                }
            }
        }
    // The result is null when no file was found.
    return parameters;
    }

    /**
     * Write the parameters out to the file system.
     *
     * @param localId LocalId to put parameters within the file system.
     * @param entity Parent entity used to get the parameters.
     */
    private void writeParameters(long localId, SessionTemplate entity) {
        FileOutputStream outputStream = null;

        try {
            outputStream = FileUtil.openFileOutput(mContext, SESSION_TEMPLATE_DIR_PATH, String.format(SESSION_TEMPLATE_PARAMETERS_FILE, localId));
            // With SessionTemplateImpl, getParameters never returns null, so a template with no
            // parameters is written as an empty JSON array.
            String data = getGson().toJson(entity.getParameters());
            // getBytes uses the platform default charset, which matches the default-charset
            // InputStreamReader used when reading the file back.
            outputStream.write(data.getBytes());
        }
        catch (IOException e) {
            // Write failures are only logged and not rethrown, so postSaveEntity still returns
            // normally.
            UaLog.debug("Didn't find parameters for session template with localId=" + localId);
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    UaLog.error("Caught exception closing FileOutputStream!", e);
                }
            }
        }
    }

    /**
     * Fetch the segment templates from file system.
     *
     * @param localId LocalId used to find the storage location.
     * @return List of segment templates.
     */
    private List<SegmentTemplate> fetchSegmentTemplates(long localId) {
        List<SegmentTemplate> segmentTemplates = null;;
        InputStreamReader inputStreamReader = null;

        try {
            // This follows the same pattern as fetchParameters; local id 7 opens
            // 7_segment_template.json.
            FileInputStream stream = FileUtil.openFileInput(mContext, SESSION_TEMPLATE_DIR_PATH, String.format(SESSION_TEMPLATE_SEGMENT_TEMPLATE_FILE, localId));
            inputStreamReader = new InputStreamReader(stream);
            // The TypeToken keeps the SegmentTemplate element type so Gson can build each element
            // of the list.
            TypeToken<List<SegmentTemplate>> typeToken = new TypeToken<List<SegmentTemplate>>(){};
            Type genericType = typeToken.getType();
            // The shared workout template Gson handles the SegmentTemplate elements; malformed
            // JSON throws here and is not caught.
            segmentTemplates = getGson().fromJson(inputStreamReader, genericType);
        }
        catch (FileNotFoundException e) {
            // A missing file is not an error, there is just nothing stored
            UaLog.debug("Didn't find segment templates for session template with localId=" + localId);
        }
        finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    UaLog.error("Caught exception closing InputStreamReader!", e);
                }
            }
        }
        // The result is null when the file is missing; setSegmentTemplates later turns that into
        // an empty list.
        return segmentTemplates;
    }

    /**
     * Write the segment templates out to the file system.
     *
     * @param localId LocalId to put segment templates within the file system.
     * @param entity Parent entity used to get the segment templates.
     */
    private void writeSegmentTemplates(long localId, SessionTemplate entity) {
        FileOutputStream outputStream = null;

        try {
            outputStream = FileUtil.openFileOutput(mContext, SESSION_TEMPLATE_DIR_PATH, String.format(SESSION_TEMPLATE_SEGMENT_TEMPLATE_FILE, localId));
            // With SessionTemplateImpl this list is never null, so an empty list is written as an
            // empty JSON array.
            String data = getGson().toJson(entity.getSegmentTemplates());
            outputStream.write(data.getBytes());
        }
        catch (IOException e) {
            UaLog.debug("Didn't find segment templates for session template with localId=" + localId);
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    UaLog.error("Caught exception closing FileOutputStream!", e);
                }
            }
        }
    }
}
