/*
 * Stores the variants of the latest fetch in SQLite, one row per rollout name. replaceAll clears
 * the table and inserts the new list in one transaction, so the stored set is either the old list
 * or the new one. getAll and get map rows back to UacfVariant through one shared reader that
 * always closes its cursor.
 */
package io.uacf.rollouts.internal.database;

import android.content.ContentValues;

import com.fennora.core.database.CursorMapper;
import com.fennora.core.database.DatabaseTableImpl;
import com.fennora.core.database.SQLiteDatabaseWrapper;

import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * The variants last fetched, one row per rollout.
 */
public class VariantsTable extends DatabaseTableImpl {

    public static final String TABLE_NAME = "variants";

    public static final class Columns {
        public static final String ROLLOUT_NAME = "rollout_name";
        public static final String ROLLOUT_VERSION = "rollout_version";
        public static final String VARIANT_NAME = "variant_name";
        public static final String VARIANT_INDEX = "variant_index";
    }

    public VariantsTable(SQLiteDatabaseWrapper database) {
        super(database, TABLE_NAME);
    }

    @Override
    public void onCreate() {
        // ROLLOUT_NAME is the primary key, so each rollout has at most one row.
        createTable(
                Columns.ROLLOUT_NAME + " TEXT PRIMARY KEY",
                Columns.ROLLOUT_VERSION + " INTEGER",
                Columns.VARIANT_NAME + " TEXT",
                Columns.VARIANT_INDEX + " INTEGER");
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // Any version change drops the table and its rows; the next replaceAll fills it again.
        dropTableIfExists(TABLE_NAME);
        onCreate();
    }

    /**
     * Replaces all stored variants with these, in one transaction.
     */
    public void replaceAll(List<UacfVariant> variants) {
        database.beginTransaction();
        try {
            // A null where clause deletes every row before the new list goes in.
            deleteData(null);
            for (UacfVariant variant : variants) {
                // Entries with no rollout name are skipped, since that column is the primary key.
                if (variant == null || variant.getRolloutName() == null) {
                    continue;
                }
                final ContentValues values = new ContentValues();
                values.put(Columns.ROLLOUT_NAME, variant.getRolloutName());
                values.put(Columns.ROLLOUT_VERSION, variant.getRolloutVersion());
                values.put(Columns.VARIANT_NAME, variant.getVariantName());
                values.put(Columns.VARIANT_INDEX, variant.getVariantIndex());
                // With CONFLICT_REPLACE, a rollout named twice keeps the later entry. For example,
                // [a→v1, a→v2] leaves one row, a→v2.
                database.insertWithOnConflict(TABLE_NAME, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<UacfVariant> getAll() {
        // The always-true 1 = 1 lets the ORDER BY travel inside the selection string, so rows come
        // back sorted by rollout name.
        return read(new CursorMapper(queryData(null, "1 = 1 ORDER BY " + Columns.ROLLOUT_NAME)));
    }

    public UacfVariant get(String rolloutName) {
        final List<UacfVariant> list = read(new CursorMapper(queryData(null, Columns.ROLLOUT_NAME + " = ?", rolloutName)));
        // Because the name is the primary key there is at most one match; the result is null for
        // an unknown rollout.
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<UacfVariant> read(CursorMapper mapper) {
        final List<UacfVariant> list = new ArrayList<UacfVariant>();
        try {
            while (mapper.moveToNext()) {
                list.add(new UacfVariant(
                        mapper.getString(Columns.ROLLOUT_NAME),
                        mapper.getInt(Columns.ROLLOUT_VERSION),
                        mapper.getString(Columns.VARIANT_NAME),
                        mapper.getInt(Columns.VARIANT_INDEX)));
            }
        } finally {
            // The cursor is closed even when mapping a row throws.
            mapper.close();
        }
        return list;
    }
}
