package com.fennora.core.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base for a table over one database. Selection arguments are bound as parameters, never pasted
 * into the SQL.
 */
public abstract class DatabaseTableImpl implements DatabaseTable {

    protected final SQLiteDatabaseWrapper database;
    private final String tableName;

    protected DatabaseTableImpl(SQLiteDatabaseWrapper database, String tableName) {
        this.database = database;
        this.tableName = tableName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * Creates this table with the given column definitions, e.g. "id TEXT PRIMARY KEY".
     */
    protected void createTable(String... columnDefinitions) {
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append(" (");
        for (int i = 0; i < columnDefinitions.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnDefinitions[i]);
        }
        sql.append(")");
        execSQL(sql.toString());
    }

    protected void dropTableIfExists(String name) {
        execSQL("DROP TABLE IF EXISTS " + name);
    }

    protected void execSQL(String sql) {
        database.execSQL(sql);
    }

    /**
     * Runs "SELECT columns FROM table WHERE selection"; the selection may carry ORDER BY and LIMIT
     * after its condition. A null or empty column list selects every column.
     */
    protected Cursor queryData(String[] columns, String selection, Object... selectionArgs) {
        final StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append("*");
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(columns[i]);
            }
        }
        sql.append(" FROM ").append(tableName);
        if (selection != null && selection.length() > 0) {
            sql.append(" WHERE ").append(selection);
        }
        return database.rawQuery(sql.toString(), toArgs(selectionArgs));
    }

    protected Cursor queryAll() {
        return queryData(null, null);
    }

    protected int deleteData(String selection, Object... selectionArgs) {
        return database.delete(tableName, selection, toArgs(selectionArgs));
    }

    protected long insertData(ContentValues values) {
        return database.insert(tableName, null, values);
    }

    protected int updateData(ContentValues values, String selection, Object... selectionArgs) {
        return database.update(tableName, values, selection, toArgs(selectionArgs));
    }

    private static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        final String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] != null ? args[i].toString() : null;
        }
        return result;
    }
}
