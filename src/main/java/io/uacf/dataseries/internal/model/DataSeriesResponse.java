/*
 * A Gson model of a read answer; data is null when the JSON has none.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

public class DataSeriesResponse {
    @Expose
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }
}
