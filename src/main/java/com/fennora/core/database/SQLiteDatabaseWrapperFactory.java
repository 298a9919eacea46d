package com.fennora.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps a platform database in an {@link SQLiteDatabaseWrapper}; every call goes straight through.
 */
public final class SQLiteDatabaseWrapperFactory {

    private SQLiteDatabaseWrapperFactory() {
    }

    public static SQLiteDatabaseWrapper wrap(SQLiteDatabase database) {
        return database != null ? new Wrapper(database) : null;
    }

    private static final class Wrapper implements SQLiteDatabaseWrapper {
        private final SQLiteDatabase db;

        Wrapper(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public Cursor rawQuery(String sql, String[] selectionArgs) {
            return db.rawQuery(sql, selectionArgs);
        }

        @Override
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        @Override
        public void execSQL(String sql) throws SQLException {
            db.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] bindArgs) throws SQLException {
            db.execSQL(sql, bindArgs);
        }

        @Override
        public long insert(String table, String nullColumnHack, ContentValues values) {
            return db.insert(table, nullColumnHack, values);
        }

        @Override
        public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
            return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        }

        @Override
        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return db.update(table, values, whereClause, whereArgs);
        }

        @Override
        public int delete(String table, String whereClause, String[] whereArgs) {
            return db.delete(table, whereClause, whereArgs);
        }

        @Override
        public void beginTransaction() {
            db.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            db.endTransaction();
        }

        @Override
        public boolean isOpen() {
            return db.isOpen();
        }
    }
}
