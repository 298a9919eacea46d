package com.velvadex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: the answers a handler gives.
 */
public final class Reply {

    private Reply() {
    }

    public static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    public static MockResponse ok(JsonElement body) {
        return json(200, body);
    }

    public static MockResponse created(JsonElement body) {
        return json(201, body);
    }

    public static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    /** A status with a small JSON error body ({"error": reason}). */
    public static MockResponse status(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("error", reason);
        return json(code, error);
    }

    /** Thrown by a handler to stop with the given answer (a refused token, a missing entity). */
    public static final class Refused extends RuntimeException {
        final MockResponse response;

        public Refused(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    public static Refused notFound() {
        return new Refused(status(404, "not_found"));
    }

    public static Refused badRequest(String reason) {
        return new Refused(status(400, reason));
    }

    public static Refused forbidden() {
        return new Refused(status(403, "forbidden"));
    }
}
