package com.velvadex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Part of the server stand-in: one request as a handler sees it (method, path, its variable parts,
 * query, body) and who made it, from the bearer token it carries.
 */
public final class Call {

    public final String host;
    public final String method;
    public final String path;
    public final String body;
    private final RecordedRequest request;
    private final String rawQuery;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    final List<String> params = new ArrayList<>();
    private final Store store;

    Call(String host, RecordedRequest request, Store store) {
        this.host = host;
        this.request = request;
        this.store = store;
        this.method = request.getMethod();
        String target = request.getPath();
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        this.rawQuery = q < 0 ? null : target.substring(q + 1);
        if (rawQuery != null) {
            parseForm(rawQuery, query);
        }
        this.body = request.getBodySize() > 0 ? request.getBody().clone().readUtf8() : "";
    }

    /** The n-th variable part of the route's path (its "*"s, in order). */
    public String param(int n) {
        return params.get(n);
    }

    /** The query as it came, or null. */
    public String rawQuery() {
        return rawQuery;
    }

    /** The query parameter's first value, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queryAll(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public int queryInt(String name, int otherwise) {
        String value = query(name);
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public byte[] bodyBytes() {
        return request.getBody().clone().readByteArray();
    }

    /** The body as a JSON object (an empty one when there is none). */
    public JsonObject json() {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public JsonElement jsonElement() {
        return new JsonParser().parse(body);
    }

    /** The body as an url-encoded form. */
    public Map<String, String> form() {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        parseForm(body, fields);
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            form.put(field.getKey(), field.getValue().get(0));
        }
        return form;
    }

    /** The bearer token's account, or null when the call carries none or one this server did not give. */
    public Store.Token token() {
        String authorization = header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return store.token(authorization.substring("Bearer ".length()).trim());
    }

    /** The REST user id of the signed-in caller; a call without a user's token is refused with 401. */
    public String userId() {
        Store.Token token = token();
        if (token == null || token.userId == null) {
            throw new Reply.Refused(Reply.status(401, "not_authenticated"));
        }
        return token.userId;
    }

    /** Refuses a call that carries no token of this server's with 401; a client's token will do. */
    public void requireToken() {
        if (token() == null) {
            throw new Reply.Refused(Reply.status(401, "not_authenticated"));
        }
    }

    private static void parseForm(String text, Map<String, List<String>> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> values = into.get(name);
            if (values == null) {
                values = new ArrayList<>();
                into.put(name, values);
            }
            values.add(value);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
