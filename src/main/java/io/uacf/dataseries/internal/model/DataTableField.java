/*
 * A Gson model for one table column, mapping the snake_case keys data_type_id and field_id to Java
 * fields.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One column of a data table: the data type and the field it holds.
 */
public class DataTableField {
    @Expose
    @SerializedName("data_type_id")
    private String dataTypeId;
    @Expose
    @SerializedName("field_id")
    private String fieldId;

    /**
     * Both ids are stored as given, so a null stays null.
     */
    public DataTableField(String dataTypeId, String fieldId) {
        this.dataTypeId = dataTypeId;
        this.fieldId = fieldId;
    }

    public String getDataTypeId() {
        return dataTypeId;
    }

    public String getFieldId() {
        return fieldId;
    }
}
