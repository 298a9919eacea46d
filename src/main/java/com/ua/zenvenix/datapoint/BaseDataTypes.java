/*
 * Holds the fixed catalogue of data fields, the data types built from them, and lookups against
 * that catalogue. Each DataType groups existing DataField constants, and one field can belong to
 * more than one type. For example, energy_expended_sum is the only field of the energy expended
 * summary and also one of the four fields of the sessions summary. findDataField searches
 * ALL_FIELDS by id, and isValidDataFieldType asks the type itself whether it holds a field.
 */
package com.ua.zenvenix.datapoint;

/**
 * The data types and fields the SDK knows.
 */
public final class BaseDataTypes {

    /**
     * Private, so the class serves only as a holder of constants and static lookups.
     */
    private BaseDataTypes() {
    }

    /**
     * The fields come before the types because static initializers run top to bottom, and each
     * type's constructor needs its fields already built.
     */
    public static final DataField FIELD_STEPS_SUM = new DataField("steps_sum", "integer");
    public static final DataField FIELD_DISTANCE_SUM = new DataField("distance_sum", "double");
    public static final DataField FIELD_ENERGY_EXPENDED_SUM = new DataField("energy_expended_sum", "double");
    public static final DataField FIELD_SESSIONS_SUM = new DataField("sessions_sum", "integer");
    public static final DataField FIELD_SESSIONS_DURATION_SUM = new DataField("sessions_duration_sum", "double");
    public static final DataField FIELD_SESSIONS_DISTANCE_SUM = new DataField("sessions_distance_sum", "double");
    public static final DataField FIELD_LATITUDE = new DataField("latitude", "double");
    public static final DataField FIELD_LONGITUDE = new DataField("longitude", "double");
    public static final DataField FIELD_ELEVATION = new DataField("elevation", "double");
    public static final DataField FIELD_HEART_RATE = new DataField("heart_rate", "integer");
    public static final DataField FIELD_WILLPOWER = new DataField("willpower", "double");
    public static final DataField FIELD_STRIDE_CADENCE = new DataField("stride_cadence", "double");
    public static final DataField FIELD_STRIDE_CADENCE_MIN = new DataField("stride_cadence_min", "double");
    public static final DataField FIELD_STRIDE_CADENCE_MAX = new DataField("stride_cadence_max", "double");
    public static final DataField FIELD_STRIDE_CADENCE_AVG = new DataField("stride_cadence_avg", "double");

    public static final DataType TYPE_STEPS_SUMMARY = new DataType("steps_summary", FIELD_STEPS_SUM);
    public static final DataType TYPE_DISTANCE_SUMMARY = new DataType("distance_summary", FIELD_DISTANCE_SUM);
    public static final DataType TYPE_ENERGY_EXPENDED_SUMMARY = new DataType("energy_expended_summary", FIELD_ENERGY_EXPENDED_SUM);
    public static final DataType TYPE_SESSIONS_SUMMARY = new DataType("sessions_summary", FIELD_SESSIONS_SUM, FIELD_SESSIONS_DURATION_SUM, FIELD_SESSIONS_DISTANCE_SUM, FIELD_ENERGY_EXPENDED_SUM);
    public static final DataType TYPE_LOCATION = new DataType("location", FIELD_LATITUDE, FIELD_LONGITUDE, FIELD_ELEVATION);
    public static final DataType TYPE_HEART_RATE = new DataType("heart_rate", FIELD_HEART_RATE);
    public static final DataType TYPE_WILLPOWER = new DataType("willpower", FIELD_WILLPOWER);
    public static final DataType TYPE_STRIDE_CADENCE = new DataType("stride_cadence", FIELD_STRIDE_CADENCE);
    public static final DataType TYPE_STRIDE_CADENCE_SUMMARY = new DataType("stride_cadence_summary", FIELD_STRIDE_CADENCE_MIN, FIELD_STRIDE_CADENCE_MAX, FIELD_STRIDE_CADENCE_AVG);

    /**
     * Must list every field constant above: a field left out here cannot be found by
     * findDataField, even if a type uses it. All ids here are distinct, so order does not change
     * which field is found.
     */
    private static final DataField[] ALL_FIELDS = {FIELD_STEPS_SUM, FIELD_DISTANCE_SUM, FIELD_ENERGY_EXPENDED_SUM, FIELD_SESSIONS_SUM, FIELD_SESSIONS_DURATION_SUM, FIELD_SESSIONS_DISTANCE_SUM, FIELD_LATITUDE, FIELD_LONGITUDE, FIELD_ELEVATION, FIELD_HEART_RATE, FIELD_WILLPOWER, FIELD_STRIDE_CADENCE, FIELD_STRIDE_CADENCE_MIN, FIELD_STRIDE_CADENCE_MAX, FIELD_STRIDE_CADENCE_AVG};

    /**
     * @return the known field with the id, or null.
     */
    public static DataField findDataField(String id) {
        // Linear scan over fifteen entries. For example, "heart_rate" returns FIELD_HEART_RATE,
        // while an unknown id or a null id returns null, since equals never matches null.
        for (DataField field : ALL_FIELDS) {
            if (field.getId().equals(id)) {
                return field;
            }
        }
        return null;
    }

    /**
     * @return whether the field is one of the type's fields.
     */
    public static boolean isValidDataFieldType(DataType dataType, DataField dataField) {
        // A null type gives false rather than throwing; otherwise the answer is whatever
        // DataType.hasField reports for the field.
        return dataType != null && dataType.hasField(dataField);
    }
}
