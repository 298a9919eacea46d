/*
 * A Gson model of a synced write's table, where the field list describes each position in every
 * row's values.
 */
package io.uacf.dataseries.internal;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.internal.model.DataTableField;
import io.uacf.dataseries.internal.model.SyncReadDataTableRow;

import java.util.List;

/**
 * The data table of a write read back from the sync service; row values are text in column order.
 */
public class SyncReadDataTable {
    /**
     * Both lists stay null when the JSON lacks them, so callers check them before looping.
     */
    @Expose
    private List<DataTableField> fields;
    @Expose
    private List<SyncReadDataTableRow> rows;

    public List<DataTableField> getFields() {
        return fields;
    }

    public List<SyncReadDataTableRow> getRows() {
        return rows;
    }
}
