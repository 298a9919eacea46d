/*
 * A public-field Gson model of one column of a read answer, using the same snake_case keys as
 * DataTableField.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseField {
    @Expose
    @SerializedName("data_type_id")
    public String dataTypeId;
    @Expose
    @SerializedName("field_id")
    public String fieldId;
}
