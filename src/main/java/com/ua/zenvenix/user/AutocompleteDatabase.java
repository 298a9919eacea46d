package com.ua.zenvenix.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.autocomplete.Autocomplete;
import com.ua.zenvenix.cache.EntityDatabase;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.cache.database.definition.EnumColumnDefinition;
import com.ua.zenvenix.cache.database.definition.LocalIdColumnDefinition;
import com.ua.zenvenix.cache.database.definition.StringColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.Precondition;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite cache of autocomplete results keyed by query text and filter. Each public query opens the
 * database and closes it again in its finally block.
 */
public class AutocompleteDatabase extends EntityDatabase<Autocomplete,LinkListRef>{

    private static final String ENTITY_NAME = "autocomplete";
    private static final String AUTOCOMPLETE_DATABASE_NAME = "uasdk_user_autocomplete";
    private static final int AUTOCOMPLETE_DATABASE_VERSION = 3;

    private static AutocompleteDatabase instance = null;

    /** LOCAL_ID (_id) ColumnDefinition */
    public static final ColumnDefinition<Long> LOCAL_ID = new LocalIdColumnDefinition(0, "_id");
    /** QUERY_TEXT (query_text) ColumnDefinition */
    public static final ColumnDefinition<String> QUERY_TEXT = new StringColumnDefinition(1, "query_text");
    /** FILTER (filter) ColumnDefinition */
    public static final ColumnDefinition<Autocomplete.Filter> FILTER = new EnumColumnDefinition<Autocomplete.Filter>(2, "filter", Autocomplete.Filter.class);
    /** ENTITY_HREF (entity_href) ColumnDefinition */
    public static final ColumnDefinition<String> ENTITY_HREF = new StringColumnDefinition(3, "entity_href");

    private static final ColumnDefinition[] ALL_COLUMNS = new ColumnDefinition[] {
        LOCAL_ID,
        QUERY_TEXT,
        FILTER,
        ENTITY_HREF
    };

    protected AutocompleteDatabase(Context context) {
        super(context, ENTITY_NAME, AUTOCOMPLETE_DATABASE_NAME, buildColumnNames(ALL_COLUMNS), LOCAL_ID.getColumnName(), AUTOCOMPLETE_DATABASE_VERSION);
    }

    public static AutocompleteDatabase getInstance(Context context){
        // The check is unsynchronized, so two threads racing on first use can each build an
        // instance. The application context is held so the singleton does not keep an Activity
        // alive.
        if(instance == null ){
            instance = new AutocompleteDatabase(context.getApplicationContext());
        }
        return instance;

    }

    @Override
    protected void createEntityTable(SQLiteDatabase db) {
        executeSqlScript(db, "cache/user/1_autocomplete_create_table.sql", "Fatal error, unable to initialize autocomplete table for user database.");
    }

    @Override
    public void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every cached row and recreates the table. No data is migrated,
        // which suits a cache that can be refetched.
        db.execSQL("DROP TABLE IF EXISTS " + mEntityTable);
        createEntityTable(db);
    }

    @Override
    protected AbstractEntityList createEntityList(long localId, String remoteId, int totalCount) {
        // Results are stored as single rows, not as lists, so no list type is ever built here.
        return null;
    }

    @Override
    protected Autocomplete getEntityFromCursor(Cursor cursor) {

        Autocomplete autocomplete = new Autocomplete();

        autocomplete.setLocalId(LOCAL_ID.read(cursor));

        autocomplete.setQueryText(QUERY_TEXT.read(cursor));
        autocomplete.setFilter(FILTER.read(cursor));
        autocomplete.setHref(ENTITY_HREF.read(cursor));

        return autocomplete;
    }

    @Override
    protected ContentValues getContentValuesFromEntity(Autocomplete entity) {
        ContentValues cv = new ContentValues();

        QUERY_TEXT.write(entity.getQueryText(), cv);
        FILTER.write(entity.getFilter(), cv);
        ENTITY_HREF.write(entity.getHref(), cv);

        return cv;
    }

    /**
     * Get a list of autocomplete objects matching the passed in query text and filter.
     * @param queryText text the cached query text must contain.
     * @param filter filter the cached objects must match.
     * @return List of autocomplete objects
     */
    public synchronized List<Autocomplete> fetchAutocompletes(String queryText, Autocomplete.Filter filter){

        List<Autocomplete> autocompletes = new ArrayList<Autocomplete>(10);

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Both arguments match as substrings. The query "ru" matches cached "run" and "truck",
            // and a null filter throws inside the try, giving an empty list.
            cursor = db.query(mEntityTable, null, QUERY_TEXT + " LIKE ? AND "+FILTER+" LIKE ? ", new String[]{ "%"+queryText+"%","%"+filter.toString()+"%" }, null, null, null, null);
            while (cursor.moveToNext()) {
                autocompletes.add(getEntityFromCursor(cursor));
            }

        } catch (Throwable t) {
            UaLog.error("Unable to get entity.", t);

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // The database is closed after every call, so the next call reopens it.
            close();
        }

        return autocompletes;
    }

    /**
     * Check if there are cached autocomplete objects to offer a quick response
     * @param filter OPTIONAL - filter you are searching for
     * @return true if there are autocomplete objects to use as a quick response. false otherwise.
     */
    public synchronized boolean hasAutocompleteObjects(Autocomplete.Filter filter) {

        Cursor cursor = null;

        boolean hasObjects = false;

        try{
            SQLiteDatabase db = getReadableDatabase();

            // Get Count
            if(filter != null) {
                // The filter match here is exact, while fetchAutocompletes and getTableCacheAge
                // use substring LIKE matching. The counts can therefore disagree with the rows
                // those methods return.
                cursor = db.rawQuery("SELECT COUNT(*) FROM " + mEntityTable + " WHERE "+FILTER+"=?", new String[]{filter.toString()});
            }
            else {
                cursor = db.rawQuery("SELECT COUNT(*) FROM " + mEntityTable, null);
            }

            // COUNT(*) always returns exactly one row, so moving to the first row cannot land on
            // an empty cursor.
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            // Has autocomplete objects
            if( count > 0 ) {
                hasObjects = true;
            }

        } catch (Throwable t) {
            UaLog.error("Unable to get autocomplete count.", t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            close();
        }

        return hasObjects;
    }

    // Get time elapsed since the last sync
    public synchronized long getTableCacheAge(Autocomplete.Filter filter) {

        Cursor c = null;

        // Stays at Long.MAX_VALUE when the query fails, so a failure reads as a cache too old to
        // use.
        long cacheAge = Long.MAX_VALUE;

        try{
            SQLiteDatabase db = getReadableDatabase();

            if(filter != null) {
                c = db.rawQuery("SELECT MAX(" + mMetaTable + ".update_time)  FROM " + mMetaTable
                        + " INNER JOIN " + mEntityTable + " ON " + mEntityTable + "." + LOCAL_ID + "=" + mMetaTable + ".entity_id "
                        + "WHERE " + mEntityTable + "." + FILTER + " like ?", new String[]{"%" + filter.toString() + "%"});
            }
            else {
                c = db.rawQuery("SELECT MAX(" + mMetaTable + ".update_time)  FROM " + mMetaTable
                        + " INNER JOIN " + mEntityTable + " ON " + mEntityTable + "." + LOCAL_ID + "=" + mMetaTable + ".entity_id", null );
            }

            // MAX over zero joined rows still yields one row holding NULL. getLong then reads 0,
            // and the age becomes the current epoch time in milliseconds.
            if (c.moveToFirst()) {
                cacheAge = System.currentTimeMillis() - c.getLong(0);
            }
        }catch(Exception e) {
            UaLog.error("Unable to get last synced time.", e);
        } finally {
            if(c != null) {
                c.close();
            }

            close();
        }

        return cacheAge;

    }

    /**
     * Returns true if an autocomplete object that contains the passed in href exists in the database
     *
     * @param href href of autocomplete object to search for in database.
     * @return true if an autocomplete exists that matches the passed in href false otherwise.
     */
    public synchronized boolean containsAutocomplete(String href) {

        // Checked before the try, so a null href is thrown to the caller instead of being logged.
        Precondition.isNotNull(href, "Autocomplete Href");

        Cursor c = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            c = db.query(mEntityTable, null, ENTITY_HREF + "=?", new String[] { href }, null, null, null, null);

            if (c.moveToFirst()) {
                return true;
            }
        } catch (Throwable t) {
            UaLog.error("Unable to look for autocomplete.", t);
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
        //by default return false
        return false;
    }

    public synchronized void deleteAll(Autocomplete.Filter filter) {

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The delete runs in a transaction. Without setTransactionSuccessful, endTransaction
            // rolls it back, so any exception leaves every row in place.
            db.beginTransaction();

            int i;
            if(filter != null) {
                // A null filter deletes every row in the table.
                i = db.delete(mEntityTable,  FILTER + "=?", new String[]{filter.toString()});
            }
            else {
                i = db.delete(mEntityTable, null, null);
            }

            UaLog.debug("Number of deleted rows: " + i);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            UaLog.error("Failed to update the cache after delete", e);
        } finally {

            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    UaLog.error("Failed to end transaction.", e);
                }
            }

            close();
        }
    }

    /**
     * Returns the local id of the cached autocomplete object.
     * @param textQuery query text to search for.
     * @param filter filter of the cached autocomplete object.
     * @return the local id of the cached autocomplete object, -1 if it was not found.
     */
    public synchronized long getLocalId(String textQuery, Autocomplete.Filter filter) {
        // This method does not close the database, unlike the other
        // queries. A null filter throws NullPointerException before the cursor exists, and it
        // returns -1 when no row has exactly this query text and filter.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                mEntityTable,
                new String[]{ "_id" },
                QUERY_TEXT + "=? AND " + FILTER + "=?",
                new String[]{ textQuery , filter.toString() },
                null,
                null,
                null,
                "1"
        );

        long localId = -1;
        try {
            if (cursor.moveToFirst()) {
                localId = cursor.getLong(0);
            }

        } catch(Exception e) {
            UaLog.debug("Error getting localId", e);

        } finally {
            cursor.close();
        }

        return localId;
    }

}
