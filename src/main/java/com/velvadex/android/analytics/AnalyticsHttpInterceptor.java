/*
 * Sits in the OkHttp chain and passes each request on, timing only the downstream call. When the
 * reply status is 500 or more it writes one warning line; the response goes back as it came.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that notes server errors (status 500 and up) of the API calls for the
 * analytics log, with the path and the time the network took; other responses pass unchanged.
 */
public class AnalyticsHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        // If proceed throws, nothing is logged and the IOException reaches the caller.
        Response response = chain.proceed(request);
        if (response.code() >= 500) {
            // Integer division truncates: 1,500,900,000 ns gives network_ms=1500. encodedPath logs
            // the path without its query string.
            long tookMs = (System.nanoTime() - start) / 1000000L;
            MmfLogger.warn("api_error path=" + request.url().encodedPath() + " status=" + response.code() + " network_ms=" + tookMs);
        }
        return response;
    }
}
