/*
 * An OkHttp interceptor that wraps the rest of the chain with a clock: it reads the request, calls
 * proceed, and logs the outcome on both the success and the failure path.
 */
package com.velvadex.android.common.log;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes one line per HTTP call to the app log: method, URL, status and time taken; a call that
 * fails with an exception is logged as a warning and the exception passed on.
 */
public class MmfLoggerHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            // Integer division truncates, so 2,499,999 ns is logged as 2ms.
            long tookMs = (System.nanoTime() - start) / 1000000L;
            MmfLogger.debug("HTTP " + request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
            return response;
        } catch (IOException e) {
            MmfLogger.warn("HTTP " + request.method() + " " + request.url() + " failed", e);
            // Rethrown so the caller still sees the failure; runtime exceptions are neither caught
            // nor logged.
            throw e;
        }
    }
}
