/*
 * Stores serialized data points in a table keyed by timestamp and answers range queries and as-of
 * queries over it. Before a point is written, rows in the target interval are deleted. Each point
 * is then stored as snake_case JSON built by Gson, one row per point, keyed by the point's end
 * timestamp. Reads select the serialized column with a criteria string plus timestamp arguments
 * and decode each row back into a DataPoint. They close the cursor in a finally block and log
 * failures instead of throwing them.
 */
package io.uacf.dataseries.internal.database;

import android.database.Cursor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fennora.core.database.DatabaseTableImpl;
import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.util.Ln;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * Create store table.
 */
public class StoreTable extends DatabaseTableImpl {
    private final static String TAG = "StoreTable";
    /**
     * Half-open range that matches start < timestamp <= end, with the two placeholders filled in
     * that order.
     */
    private final static String intervalCriteria = "? < " + Columns.TIMESTAMP + " AND " +
                                                   Columns.TIMESTAMP + " <= ?";
    /**
     * Matches only the latest row at or before the given time, through the ORDER BY and LIMIT
     * appended to the condition.
     */
    private final static String valueAsOfCriteria = Columns.TIMESTAMP + " <= ?" +
                                                    " ORDER BY " + Columns.TIMESTAMP + " DESC" +
                                                    " LIMIT 1";
    /**
     * Maps camelCase Java fields to snake_case JSON keys; for example, a field named sequenceId is
     * written as sequence_id.
     */
    private final static FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy).create();

    /**
     * Constructor.
     *
     * @param database Database.
     * @param tableName SQLite table name.
     */
    public StoreTable(SQLiteDatabaseWrapper database, String tableName) {
        super(database, tableName);
    }

    @Override
    public void onCreate() {
        // A timestamp primary key allows one row per instant, so a later point with the same end
        // time replaces the earlier one.
        createTable(
                Columns.TIMESTAMP + " INTEGER PRIMARY KEY NOT NULL",
                Columns.SERIALIZED_DATA + " BLOB NOT NULL"
        );
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        dropTableIfExists(getTableName());
        onCreate();
    }

    /**
     * Check if table exists.
     *
     * @return {@code true} if table exists.
     */
    public boolean exists() {
        boolean returnValue = false;
        Cursor cursor = null;
        try {
            // sqlite_master lists the schema, so a row of type table with this name means the
            // table exists; a query error is logged and gives false.
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' and name = ?", new String[]{getTableName()});
            if (cursor.moveToFirst()) {
                returnValue = true;
            }
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving table:" + ex);
        } finally {
            // Close the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnValue;
    }

    /**
     * Query the table to get data points.
     *
     * @param interval Query period.
     *
     * @return List of data points retrieved.
     */
    public List<DataPoint> queryData(Interval interval) {
        List<DataPoint> points = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The start is lowered by one so that the half-open range includes the start itself:
            // start 100 and end 200 query 99 < timestamp <= 200, which is 100 through 200.
            cursor = queryData(
                    new String[]{Columns.SERIALIZED_DATA},
                    intervalCriteria,
                    interval.getStart().asTimestamp() - 1,
                    interval.getEnd().asTimestamp());
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                DataPoint point = gson.fromJson(data, DataPoint.class);
                // Rows that decode to null are skipped. A decoding exception ends the loop, and
                // the points gathered up to then are still returned.
                if (point != null) {
                    points.add(point);
                }
            }
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving data points:" + ex);
        } finally {
            // Close the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return points;
    }

    /**
     * Query the most recent data point as of a specified time.
     *
     * @param time Time value.
     *
     * @return Data point.
     */
    public DataPoint queryData(Time time) {
        DataPoint point = null;
        Cursor cursor = null;
        try {
            cursor = queryData(
                    new String[]{Columns.SERIALIZED_DATA},
                    valueAsOfCriteria,
                    time.asTimestamp());
            // At most one row comes back. The result is null both when that row decodes to null
            // and when no row lies at or before the time.
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                point = gson.fromJson(data, DataPoint.class);
                if (point != null) {
                    break;
                }
            }
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving most recent data point:" + ex);
        } finally {
            // Close the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }

        return point;
    }

    /**
     * Insert the data point into the table.
     *
     * @param interval Time period.
     * @param points List of data points.
     */
    public void insertData(Interval interval, List<DataPoint> points) {
        if (interval == null || points == null) {
            return;
        }

        // Delete any existing rows between the interval.
        Time start = interval.getStart();
        Time end = interval.getEnd();
        // The unshifted arguments delete rows with start < timestamp <= end; for example, start
        // 100 and end 200 remove 101 through 200.
        deleteData(intervalCriteria, start.asTimestamp(),
                                     end.asTimestamp());

        for (int i = 0; i < points.size(); i++) {
            DataPoint point = points.get(i);
            String serializedData = gson.toJson(point);

            // Insert or replace statement; single quotes are doubled to stay inside the SQL literal.
            String insertStmt = String.format("INSERT OR REPLACE INTO %s", getTableName());
            // The end timestamp becomes the key, so INSERT OR REPLACE overwrites any row already
            // at that timestamp, even one outside the interval.
            String valuesStmt = String.format(" VALUES (%s, '%s')",
                            point.getEnd().asTimestamp(),
                            serializedData.replace("'", "''"));
            execSQL(insertStmt + valuesStmt);
        }
    }

    /**
     * Table columns.
     */
    public final static class Columns {
        public static final String TIMESTAMP = "timestamp";
        public static final String SERIALIZED_DATA = "serialized_data";
    }

}
