/*
 * An enum of field ids. Their JSON form is decided by FieldTypeAdapter, and get finds a constant
 * by its id.
 */
package io.uacf.dataseries.sdk.datapoint.base.generated;

import com.google.gson.annotations.JsonAdapter;

import io.uacf.dataseries.internal.typeadapters.FieldTypeAdapter;

/**
 * The fields data points are made of, each known by its id.
 */
@JsonAdapter(FieldTypeAdapter.class)
public enum Field {
    TZ("tz"),
    PERFORMANCE("performance"),
    AIR_TIME("air_time"),
    AIR_TIME_MEAN("air_time_mean"),
    AIR_TIME_STANDARD_DEVIATION("air_time_standard_deviation");

    private final String id;

    Field(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The field with this id, or null.
     */
    public static Field get(String id) {
        for (Field field : values()) {
            // A linear scan, in which an unknown or null id gives null.
            if (field.id.equals(id)) {
                return field;
            }
        }
        return null;
    }
}
