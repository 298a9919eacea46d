/*
 * An enum in which each constant's field order sets the index of each value in a point, used by
 * DataPoint.getValue through indexOf. get maps an id from JSON or a table back to its constant.
 */
package io.uacf.dataseries.sdk.datapoint.base.generated;

import com.google.gson.annotations.SerializedName;

/**
 * The kinds of data series, each with its id and its fields in the order a point's values follow.
 */
public enum DataType {
    /**
     * SerializedName gives Gson the same id when the enum itself is serialised directly.
     */
    @SerializedName("time_zone")
    TIME_ZONE("time_zone", Field.TZ),
    @SerializedName("jump_test")
    JUMP_TEST("jump_test", Field.PERFORMANCE, Field.AIR_TIME),
    @SerializedName("jump_baseline")
    JUMP_BASELINE("jump_baseline", Field.AIR_TIME_MEAN, Field.AIR_TIME_STANDARD_DEVIATION);

    private final String id;
    private final Field[] fields;

    DataType(String id, Field... fields) {
        this.id = id;
        // The varargs array is kept as is, and getFields hands out copies so it cannot be changed
        // from outside.
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public Field[] getFields() {
        return fields.clone();
    }

    /**
     * The position of the field among this type's values, or -1.
     */
    public int indexOf(Field field) {
        for (int i = 0; i < fields.length; i++) {
            // The comparison is by identity, which is exact for enum constants.
            if (fields[i] == field) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The type with this id, or null.
     */
    public static DataType get(String id) {
        for (DataType type : values()) {
            // A null id gives null, since no type's id equals it.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
