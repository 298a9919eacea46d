/*
 * Two calls on the data series service share one request model. A write carries the address, the
 * interval and a table built from the points; a read carries only the address and the interval.
 * Both calls go through DataSeriesApiBase, which adds the base URL, the headers and the shared
 * interceptor. Every failure reaches the caller as a UacfApiException.
 */
package io.uacf.dataseries.internal.api;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.model.DataSeriesRequest;
import io.uacf.dataseries.internal.model.DataSeriesResponse;
import io.uacf.dataseries.internal.model.DataTable;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * POST v1/dataseries/write replaces the series' values in the interval with a data table;
 * POST v1/dataseries/read answers the values in the interval.
 */
public class DataSeriesApi extends DataSeriesApiBase<DataSeriesApi> {

    public static final String PATH_WRITE = "v1/dataseries/write";
    public static final String PATH_READ = "v1/dataseries/read";

    /**
     * A null okHttpClient makes the base class start from a fresh client builder instead of a
     * copy.
     */
    public DataSeriesApi(Context context, UacfUserAgentProvider userAgentProvider, UacfApiEnvironmentProvider environmentProvider,
                         UacfAuthProvider authProvider, OkHttpClient okHttpClient) {
        super(userAgentProvider, environmentProvider, authProvider, okHttpClient);
    }

    /**
     * Sends the points as a table for the address. Null is passed as the response class and the
     * method returns nothing, so success shows only as the absence of an exception.
     */
    public void writeDataSeries(Address address, Interval interval, List<DataPoint> values) throws UacfApiException {
        final DataSeriesRequest request = new DataSeriesRequest.Builder()
                .setAddress(address)
                .setInterval(interval)
                .setDataTable(new DataTable(address, values))
                .build();
        withBody(request, true).post(PATH_WRITE, null);
    }

    /**
     * Builds the same request shape without a data table. The answer's data then holds the columns
     * and rows for the interval.
     */
    public DataSeriesResponse readDataSeries(Address address, Interval interval) throws UacfApiException {
        final DataSeriesRequest request = new DataSeriesRequest.Builder()
                .setAddress(address)
                .setInterval(interval)
                .build();
        return withBody(request, true).post(PATH_READ, DataSeriesResponse.class);
    }
}
