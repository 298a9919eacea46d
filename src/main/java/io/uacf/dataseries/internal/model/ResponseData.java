/*
 * A Gson model of a read answer's table. Both lists stay null when the JSON omits them, so callers
 * check them before use.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The table of a read answer: its columns and its rows.
 */
public class ResponseData {
    @Expose
    private List<ResponseField> fields;
    @Expose
    private List<ResponseDataPoint> rows;

    public List<ResponseField> getFields() {
        return fields;
    }

    public List<ResponseDataPoint> getRows() {
        return rows;
    }
}
