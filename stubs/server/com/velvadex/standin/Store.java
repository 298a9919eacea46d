package com.velvadex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Part of the server stand-in: what it holds, in memory. Resources are JSON objects kept by
 * collection name and id, in the order they were made; tokens map to the account they were given
 * to. The seed files beside this class (seed/NAME.json, a JSON array) fill a collection of the
 * same name with the reference data that only a server holds.
 */
public final class Store {

    /** An access or refresh token and the account it stands for (a client's token has no user). */
    public static final class Token {
        public final String value;
        public final String userId;
        public final boolean refresh;
        public final long expiresAt;

        Token(String value, String userId, boolean refresh, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.refresh = refresh;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, LinkedHashMap<String, JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** A new id, unique over all collections. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The collection's objects by id, in the order they were made; seeded on first use. */
    public synchronized LinkedHashMap<String, JsonObject> collection(String name) {
        LinkedHashMap<String, JsonObject> collection = collections.get(name);
        if (collection == null) {
            collection = new LinkedHashMap<>();
            collections.put(name, collection);
            seed(name, collection);
        }
        return collection;
    }

    /** Stores the object under a new id (set as its "id" unless it has one) and returns the id. */
    public synchronized String add(String name, JsonObject object) {
        String id = object.has("id") && !object.get("id").isJsonNull() ? object.get("id").getAsString() : newId();
        object.addProperty("id", id);
        collection(name).put(id, object);
        return id;
    }

    public synchronized JsonObject get(String name, String id) {
        return id == null ? null : collection(name).get(id);
    }

    /** The object, or a 404 answer for the call. */
    public synchronized JsonObject require(String name, String id) {
        JsonObject object = get(name, id);
        if (object == null) {
            throw Reply.notFound();
        }
        return object;
    }

    public synchronized JsonObject remove(String name, String id) {
        return collection(name).remove(id);
    }

    /** The objects that match, in the order they were made. */
    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : collection(name).values()) {
            if (filter.test(object)) {
                found.add(object);
            }
        }
        return found;
    }

    public synchronized JsonObject findOne(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(name, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    // == tokens =================================================================================

    public synchronized Token issue(String userId, boolean refresh, long lifetimeMillis) {
        Token token = new Token(UUID.randomUUID().toString(), userId, refresh,
                System.currentTimeMillis() + lifetimeMillis);
        tokens.put(token.value, token);
        return token;
    }

    /** The token, while it is neither revoked nor expired. */
    public synchronized Token token(String value) {
        Token token = tokens.get(value);
        if (token != null && token.expiresAt < System.currentTimeMillis()) {
            tokens.remove(value);
            return null;
        }
        return token;
    }

    public synchronized void revoke(String value) {
        tokens.remove(value);
    }

    /** Revokes every token given to the user. */
    public synchronized void revokeAll(String userId) {
        tokens.values().removeIf(token -> userId.equals(token.userId));
    }

    // == seed ===================================================================================

    private void seed(String name, Map<String, JsonObject> collection) {
        InputStream in = Store.class.getResourceAsStream("seed/" + name + ".json");
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                String id = object.has("id") ? object.get("id").getAsString() : newId();
                object.addProperty("id", id);
                collection.put(id, object);
            }
        } catch (IOException e) {
            throw new IllegalStateException("unreadable seed " + name, e);
        }
    }
}
