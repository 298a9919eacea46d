package com.velvadex.standin;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: one part of the API, which adds its routes to the server.
 */
public interface Area {

    /** Answers one call. */
    interface Handler {
        MockResponse handle(Call call);
    }

    /** Where an area adds its routes. */
    interface Routes {
        /**
         * @param host "api" for the REST API, or the fixed host's kind ("identity", "mobilesync",
         *             "inbox", "rollouts", "dataseries")
         * @param pattern the path, with "*" for a variable segment (trailing slashes don't count)
         */
        void on(String host, String method, String pattern, Handler handler);
    }

    void register(Routes routes, Store store);
}
