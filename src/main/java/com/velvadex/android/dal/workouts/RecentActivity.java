/*
 * Holds one row of recent activities. Because of the unique constraint on the type column, a
 * second row for the same type cannot be inserted. A repeat use of a type therefore has to be
 * recorded by changing lastUsed on its existing row through setLastUsed.
 */
package com.velvadex.android.dal.workouts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One activity type the user recorded lately. The row key is `id`; `_id` holds the activity type
 * id (unique) and `lastused` the time it was last used, in epoch milliseconds.
 */
@DatabaseTable(tableName = WorkoutDatabase.TABLE_RECENT_ACTIVITIES)
public class RecentActivity {

    /**
     * Boxed Long so that it stays null until ORMLite assigns the generated id on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Long id;

    @DatabaseField(columnName = "_id", canBeNull = false, unique = true)
    private long workoutActivityId;

    @DatabaseField(columnName = "lastused", canBeNull = false)
    private long lastUsed;

    /**
     * Package-private no-argument constructor that ORMLite uses to build the rows it reads.
     */
    RecentActivity() {
        // for ORMLite
    }

    public RecentActivity(long workoutActivityId, long lastUsed) {
        this.workoutActivityId = workoutActivityId;
        this.lastUsed = lastUsed;
    }

    public Long getId() {
        return id;
    }

    public long getWorkoutActivityId() {
        return workoutActivityId;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }
}
