/*
 * Turns an address and a list of data points into a table of columns and rows for serialization.
 * There is one column per field of the address's data type, tagged with the data type id, and one
 * row per point. The getters hand out copies of the arrays, so callers cannot replace entries in
 * this table.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.generated.Field;
import io.uacf.dataseries.sdk.model.dataseries.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataTable {
    @Expose
    private DataTableField[] fields;

    @Expose
    private DataTableRow[] rows;

    /**
     * Columns follow the order of getFields and rows keep the order of dataPoints. An empty list
     * yields an empty rows array, not null.
     */
    public DataTable(Address address, List<DataPoint> dataPoints) {
        Field[] dataFields = address.getDataType().getFields();
        List<DataTableField> tableFields = new ArrayList<>();
        for (Field dataField: dataFields) {
            tableFields.add(new DataTableField(address.getDataTypeId(), dataField.getId()));
        }
        this.fields = new DataTableField[tableFields.size()];
        tableFields.toArray(this.fields);

        List<DataTableRow> tableRows = new ArrayList<>();
        for (DataPoint point: dataPoints) {
            tableRows.add(new DataTableRow(point.getStart(), point.getEnd(), point.getValues()));
        }
        this.rows = new DataTableRow[tableRows.size()];
        tableRows.toArray(this.rows);
    }

    public DataTableField[] getFields() {
        return fields != null ? Arrays.copyOf(fields, fields.length) : null;
    }

    public DataTableRow[] getRows() {
        return rows != null ? Arrays.copyOf(rows, rows.length) : null;
    }
}
