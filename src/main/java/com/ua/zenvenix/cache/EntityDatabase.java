/*
 * Stores entities and pages of them in one SQLite file through SQLiteOpenHelper, which creates or
 * upgrades the tables on first open. put and putPage both go through saveEntity, which updates the
 * row matched by remote id or local id, or inserts a new one, and stamps the time in the meta
 * table. getPage rebuilds a page from its list row plus a join of entity rows ordered by stored
 * position. Every public DiskCache method is synchronized on the instance, and every write runs in
 * one transaction, so a failure partway rolls the whole write back.
 */
package com.ua.zenvenix.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.cache.database.definition.ColumnDefinition;
import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link DiskCache} on SQLite. The subclass defines the entity table ("{entity}_entity") and
 * how an entity maps to its columns; this class keeps beside it when each entity was stored
 * ("{entity}_meta"), the pages stored by href ("{entity}_list") and which entities a page holds
 * in which order ("{entity}_list_item"). Entities are found by the remote id column the subclass
 * names, pages by their href.
 *
 * @param <T> the entity type.
 * @param <R> the type of reference to a page of these entities.
 */
public abstract class EntityDatabase<T, R extends EntityListRef> extends SQLiteOpenHelper implements DiskCache<T> {

    /**
     * Row id column of the entity table. Meta rows and page items point at this column, and the
     * joins read e._id, so the subclass's entity table must have it.
     */
    protected static final String LOCAL_ID_COLUMN = "_id";

    /**
     * Link names set on pages rebuilt from storage.
     */
    private static final String LINK_SELF = "self";
    private static final String LINK_NEXT = "next";
    private static final String LINK_PREVIOUS = "previous";

    /**
     * Used to open SQL scripts from the app's assets.
     */
    protected final Context mContext;
    protected final String mEntityName;
    protected final String mEntityTable;
    protected final String mMetaTable;
    protected final String mListTable;
    protected final String mListItemTable;
    protected final String[] mColumnNames;
    /**
     * Column used for lookups by server id. When it is the row id column itself, saveEntity never
     * looks rows up by remote id.
     */
    protected final String mRemoteIdColumn;

    /**
     * @param context the context the database file is opened in.
     * @param entityName names the tables: "{entityName}_entity", "{entityName}_meta", ...
     * @param databaseName the database file name.
     * @param columnNames the entity table's columns, in table order.
     * @param remoteIdColumn the entity table column that holds the server's id.
     * @param version the entity table's version; a higher one runs
     *                {@link #onEntityUpgrade(SQLiteDatabase, int, int)}.
     */
    public EntityDatabase(Context context, String entityName, String databaseName, String[] columnNames,
                          String remoteIdColumn, int version) {
        // SQLiteOpenHelper is given no cursor factory; the file is opened lazily, on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, databaseName, null, version);
        this.mContext = context;
        this.mEntityName = entityName;
        this.mEntityTable = entityName + "_entity";
        this.mMetaTable = entityName + "_meta";
        this.mListTable = entityName + "_list";
        this.mListItemTable = entityName + "_list_item";
        this.mColumnNames = columnNames;
        this.mRemoteIdColumn = remoteIdColumn;
    }

    // == Subclass hooks ========================================================================

    /**
     * Creates the entity table, "{entityName}_entity".
     */
    protected abstract void createEntityTable(SQLiteDatabase db);

    /**
     * Brings the entity table from the old to the new version.
     */
    public abstract void onEntityUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * @return an empty page of this entity's list type, to which the stored entities are added.
     */
    protected abstract AbstractEntityList<T, R> createEntityList(long localId, String remoteId, int totalCount);

    /**
     * @return the entity of the cursor's current row (all entity table columns, in table order).
     */
    protected abstract T getEntityFromCursor(Cursor cursor);

    /**
     * @return the entity's column values; the local id is left out.
     */
    protected abstract ContentValues getContentValuesFromEntity(T entity);

    /**
     * Runs after an entity was written, inside the same transaction, with its row id.
     */
    protected void postSaveEntity(long localId, T entity) {
    }

    // == Helpers for subclasses ================================================================

    public static String[] buildColumnNames(ColumnDefinition[] columns) {
        // Names come out in the same order as the definitions, so index i matches column i.
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].getColumnName();
        }
        return names;
    }

    /**
     * @return "CREATE TABLE IF NOT EXISTS table (name type, ...)" for the columns, in their order.
     */
    public static String buildCreateStatement(String tableName, ColumnDefinition[] columns) {
        // For table "x" with columns a INTEGER and b TEXT, this yields "CREATE TABLE IF NOT EXISTS
        // x (a INTEGER, b TEXT)".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i].getColumnName()).append(' ').append(columns[i].getSqlType());
        }
        return sql.append(')').toString();
    }

    /**
     * Runs the statements (separated by ';') of a SQL script from the app's assets.
     *
     * @throws RuntimeException with the error message when the script cannot be read or run.
     */
    protected void executeSqlScript(SQLiteDatabase db, String assetPath, String errorMessage) {
        String script;
        InputStream in = null;
        try {
            in = mContext.getAssets().open(assetPath);
            // The whole asset is read into memory first.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character that spans
            // two buffer reads intact.
            script = out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(errorMessage, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure to close is only logged, so a script that was read fully still
                    // runs.
                    UaLog.error("Unable to close " + assetPath, e);
                }
            }
        }

        try {
            // Every ';' ends a statement, so the script must not contain a ';' anywhere except
            // between statements.
            for (String statement : script.split(";")) {
                // Blank pieces, such as the text after the final ';', are skipped.
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (RuntimeException e) {
            // Statements run before the failing one are not undone by this method; the error is
            // rethrown with the caller's message.
            throw new RuntimeException(errorMessage, e);
        }
    }

    // == SQLiteOpenHelper =====================================================================

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this once, when the file has no version yet.
        createEntityTable(db);
        createCacheTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The subclass migrates its entity table. The cache tables use IF NOT EXISTS, so existing
        // cached rows are kept and only missing tables are added.
        onEntityUpgrade(db, oldVersion, newVersion);
        createCacheTables(db);
    }

    private void createCacheTables(SQLiteDatabase db) {
        // Meta rows are keyed by entity row id, which gives one stamp per entity; saveEntity's
        // replace-on-conflict insert relies on this primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mMetaTable
                + " (entity_id INTEGER PRIMARY KEY, update_time INTEGER)");
        // href is UNIQUE, so there is one stored page per href; putPage deletes the old page first
        // so its insert does not hit this constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mListTable
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, href TEXT UNIQUE, total_count INTEGER,"
                + " next_href TEXT, previous_href TEXT, update_time INTEGER)");
        // Items have no key; a page's items are found and deleted through list_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mListItemTable
                + " (list_id INTEGER, entity_id INTEGER, position INTEGER)");
    }

    // == DiskCache ============================================================================

    @Override
    public synchronized T get(Reference ref) {
        // Entities without a remote id can never be found here.
        if (ref == null || ref.getId() == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Limited to one row, so if several rows share a remote id only one is returned.
            cursor = db.query(mEntityTable, null, mRemoteIdColumn + "=?", new String[]{ref.getId()},
                    null, null, null, "1");
            return cursor.moveToFirst() ? getEntityFromCursor(cursor) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public synchronized void put(T entity) {
        // The entity row and its meta stamp are written together; an exception in saveEntity ends
        // the transaction without success, so both are rolled back.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            saveEntity(db, entity, System.currentTimeMillis());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized EntityList<T> getPage(EntityListRef<T> ref) {
        if (ref == null || ref.getHref() == null) {
            return null;
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor listCursor = null;
        Cursor itemCursor = null;
        try {
            listCursor = db.query(mListTable, new String[]{"_id", "total_count", "next_href", "previous_href"},
                    "href=?", new String[]{ref.getHref()}, null, null, null);
            // No page stored for this href.
            if (!listCursor.moveToFirst()) {
                return null;
            }
            long listId = listCursor.getLong(0);
            int totalCount = listCursor.getInt(1);
            // A null column stays null, so no empty link is set below.
            String nextHref = listCursor.isNull(2) ? null : listCursor.getString(2);
            String previousHref = listCursor.isNull(3) ? null : listCursor.getString(3);

            // The subclass makes an empty page; its self link is set only when the subclass left
            // none, and the next and previous links only when they were stored.
            AbstractEntityList<T, R> page = createEntityList(listId, ref.getHref(), totalCount);
            if (page.getLink(LINK_SELF) == null) {
                page.setLink(LINK_SELF, new Link(ref.getHref()));
            }
            if (nextHref != null) {
                page.setLink(LINK_NEXT, new Link(nextHref));
            }
            if (previousHref != null) {
                page.setLink(LINK_PREVIOUS, new Link(previousHref));
            }

            // Entities are joined to the page through their row ids and ordered by stored
            // position, so they come back in the order putPage saved them. After remove(ref) drops
            // an entity, the page comes back one item shorter while total_count keeps its stored
            // value.
            itemCursor = db.rawQuery("SELECT e.* FROM " + mEntityTable + " e INNER JOIN " + mListItemTable
                    + " li ON e." + LOCAL_ID_COLUMN + "=li.entity_id WHERE li.list_id=? ORDER BY li.position",
                    new String[]{String.valueOf(listId)});
            while (itemCursor.moveToNext()) {
                page.add(getEntityFromCursor(itemCursor));
            }
            return page;
        } finally {
            // Both cursors are closed on every path, including the early return for a missing
            // page.
            if (listCursor != null) {
                listCursor.close();
            }
            if (itemCursor != null) {
                itemCursor.close();
            }
        }
    }

    @Override
    public synchronized void putPage(EntityList<T> page, EntityListRef<T> ref) {
        // Null inputs are ignored without error.
        if (page == null || ref == null || ref.getHref() == null) {
            return;
        }
        // One timestamp covers the page row and every entity's meta stamp, so they all age
        // together.
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The old page row and its items are removed first; entity rows stay and are updated
            // below.
            deletePage(db, ref.getHref());

            ContentValues list = new ContentValues();
            list.put("href", ref.getHref());
            list.put("total_count", page.getTotalCount());
            list.put("next_href", page.getNextPage() == null ? null : page.getNextPage().getHref());
            list.put("previous_href", page.getPreviousPage() == null ? null : page.getPreviousPage().getHref());
            list.put("update_time", now);
            // Any insert failure throws, and the whole page write is rolled back.
            long listId = db.insertOrThrow(mListTable, null, list);

            // Position i runs from 0 in page order; getPage orders by it.
            for (int i = 0; i < page.getSize(); i++) {
                // An entity found by remote id is updated in place, so an entity that appears on
                // two pages keeps a single row that both pages point at.
                long localId = saveEntity(db, page.get(i), now);
                ContentValues item = new ContentValues();
                item.put("list_id", listId);
                item.put("entity_id", localId);
                item.put("position", i);
                db.insertOrThrow(mListItemTable, null, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized void remove(Reference ref) {
        if (ref == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // List references are checked first; a list reference with a null href removes
            // nothing.
            if (ref instanceof EntityListRef) {
                if (ref.getHref() != null) {
                    deletePage(db, ref.getHref());
                }
            } else {
                // findLocalId returns -1 for a null id or no match; SQLite row ids here are
                // positive, so > 0 means the entity exists.
                long localId = findLocalId(db, ref.getId());
                if (localId > 0) {
                    String[] args = {String.valueOf(localId)};
                    // The entity, its stamp and its page memberships are deleted together; pages
                    // that held it remain with one item fewer.
                    db.delete(mEntityTable, LOCAL_ID_COLUMN + "=?", args);
                    db.delete(mMetaTable, "entity_id=?", args);
                    db.delete(mListItemTable, "entity_id=?", args);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized void removeAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All four tables are emptied in one transaction; the tables themselves remain.
            db.delete(mEntityTable, null, null);
            db.delete(mMetaTable, null, null);
            db.delete(mListTable, null, null);
            db.delete(mListItemTable, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized long getCacheAge(Reference ref) {
        if (ref == null) {
            // Long.MAX_VALUE stands for "not stored", the oldest possible age.
            return Long.MAX_VALUE;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (ref instanceof EntityListRef) {
                if (ref.getHref() == null) {
                    return Long.MAX_VALUE;
                }
                // A page's age comes from its list row's stamp.
                cursor = db.query(mListTable, new String[]{"update_time"}, "href=?", new String[]{ref.getHref()},
                        null, null, null);
            } else {
                if (ref.getId() == null) {
                    return Long.MAX_VALUE;
                }
                // An entity's stamp is found by joining its meta row to the entity row that has
                // the remote id.
                cursor = db.rawQuery("SELECT m.update_time FROM " + mMetaTable + " m INNER JOIN " + mEntityTable
                        + " e ON e." + LOCAL_ID_COLUMN + "=m.entity_id WHERE e." + mRemoteIdColumn + "=?",
                        new String[]{ref.getId()});
            }
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return Long.MAX_VALUE;
            }
            // Stored at 1000 and read at 61000, the age is 60000 ms; a clock set back can make it
            // negative, which CacheSettings.isFresh treats as stale.
            return System.currentTimeMillis() - cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // == Internals ============================================================================

    /**
     * Inserts or replaces the entity row, stamps its store time and runs postSaveEntity.
     *
     * @return the entity's row id.
     */
    private long saveEntity(SQLiteDatabase db, T entity, long now) {
        // The subclass's column values, without the local id.
        ContentValues values = getContentValuesFromEntity(entity);
        String remoteId = getRemoteId(entity);
        // If the subclass left out the remote id, it is filled from the entity's reference id;
        // this is skipped when the remote id column is the row id, so a server id never overwrites
        // the row id.
        if (remoteId != null && !values.containsKey(mRemoteIdColumn) && !LOCAL_ID_COLUMN.equals(mRemoteIdColumn)) {
            values.put(mRemoteIdColumn, remoteId);
        }
        // A value the subclass put in the remote id column wins over the reference id: with
        // reference id "a" and column value "b", the lookup uses "b".
        if (values.containsKey(mRemoteIdColumn) && values.get(mRemoteIdColumn) != null) {
            remoteId = values.getAsString(mRemoteIdColumn);
        }

        // With no remote id, or with the row id serving as remote id, there is no lookup and
        // localId starts at -1.
        long localId = remoteId == null || LOCAL_ID_COLUMN.equals(mRemoteIdColumn) ? -1 : findLocalId(db, remoteId);
        // With no row matched by remote id, the entity's own local id from an earlier save is
        // tried; if that row is gone, the update touches 0 rows and a new row is inserted.
        if (localId <= 0 && entity instanceof ApiTransferObject && ((ApiTransferObject) entity).getLocalId() > 0) {
            localId = ((ApiTransferObject) entity).getLocalId();
            if (db.update(mEntityTable, values, LOCAL_ID_COLUMN + "=?", new String[]{String.valueOf(localId)}) == 0) {
                localId = -1;
            }
        } else if (localId > 0) {
            // Updating in place keeps the row id, so existing page items and meta rows still point
            // at it.
            db.update(mEntityTable, values, LOCAL_ID_COLUMN + "=?", new String[]{String.valueOf(localId)});
        }
        if (localId <= 0) {
            // Inserts a new row and takes its row id; a failure throws and rolls back the caller's
            // transaction.
            localId = db.insertOrThrow(mEntityTable, null, values);
        }

        ContentValues meta = new ContentValues();
        meta.put("entity_id", localId);
        meta.put("update_time", now);
        // Replace on the entity_id primary key overwrites any earlier stamp.
        db.insertWithOnConflict(mMetaTable, null, meta, SQLiteDatabase.CONFLICT_REPLACE);

        // The row id is written back to the object, so a later save of the same object finds its
        // row even without a remote id.
        if (entity instanceof ApiTransferObject) {
            ((ApiTransferObject) entity).setLocalId(localId);
        }
        // Runs inside the caller's transaction; if the hook throws, the whole put or putPage is
        // rolled back.
        postSaveEntity(localId, entity);
        return localId;
    }

    private String getRemoteId(T entity) {
        // Only Resource entities yield a remote id; other entities rely on the subclass's column
        // values or their local id.
        if (entity instanceof Resource) {
            Reference ref = ((Resource<?>) entity).getRef();
            return ref == null ? null : ref.getId();
        }
        return null;
    }

    /**
     * @return the row id of the entity with the remote id, or -1.
     */
    private long findLocalId(SQLiteDatabase db, String remoteId) {
        if (remoteId == null) {
            return -1;
        }
        // Limited to the first matching row.
        Cursor cursor = db.query(mEntityTable, new String[]{LOCAL_ID_COLUMN}, mRemoteIdColumn + "=?",
                new String[]{remoteId}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private void deletePage(SQLiteDatabase db, String href) {
        // href is UNIQUE, so this loop sees at most one row.
        Cursor cursor = db.query(mListTable, new String[]{"_id"}, "href=?", new String[]{href}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Items are deleted by the list row's id, which has to be read before that row is
                // deleted below.
                db.delete(mListItemTable, "list_id=?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        } finally {
            cursor.close();
        }
        db.delete(mListTable, "href=?", new String[]{href});
    }
}
