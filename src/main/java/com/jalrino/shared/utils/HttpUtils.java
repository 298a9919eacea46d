/*
 * makeGetRequest runs get on a new thread for every call and calls the callback on that same
 * thread, so UI work needs its own switch of thread. get never throws: success, HTTP error and
 * network failure all become one string. A caller therefore cannot tell an error text from a
 * success body by type.
 */
package com.jalrino.shared.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls on a background thread.
 */
public final class HttpUtils {

    public interface ResponseCallback {
        /**
         * The body of a successful answer (often empty), or for a failure the error body or,
         * when there is none, a description of the failure.
         */
        void response(String response);
    }

    private HttpUtils() {
    }

    public static void makeGetRequest(final String url, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = get(url);
                if (callback != null) {
                    callback.response(result);
                }
            }
        }, "HttpUtils").start();
    }

    static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connect and read may each take up to 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            final int code = connection.getResponseCode();
            // Any 2xx counts as success, so a 204 gives "".
            if (code >= 200 && code < 300) {
                return read(connection.getInputStream());
            }
            final String error = read(connection.getErrorStream());
            // A 404 with an empty error body yields "HTTP 404".
            return Strings.isEmpty(error) ? "HTTP " + code : error;
        } catch (IOException e) {
            Ln.e(e, "GET failed");
            // A null exception message yields "Network error: null".
            return "Network error: " + e.getMessage();
        } finally {
            // The connection is disconnected on every path, including errors.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when the response has no body; that case reads as "".
        if (in == null) {
            return "";
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
