package com.velvadex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: the plain REST handling that most resources share. A resource is
 * kept in the collection named after it, with its "self" link under its path and, where it has
 * none, a "user" link to the caller who made it (its owner).
 */
public final class Rest {

    private Rest() {
    }

    /** POST: keeps the body as a new resource owned by the caller and answers 201 with it. */
    public static JsonObject create(Call call, Store store, String collection, String path) {
        String userId = call.userId();
        JsonObject resource = call.json();
        resource.remove("id");
        String id = store.newId();
        resource.addProperty("id", id);
        Hal.self(resource, path, id);
        if (Hal.linkId(resource, "user") == null) {
            Hal.link(resource, "user", AccountArea.USER_PATH + userId + "/", userId);
        }
        resource.addProperty("created_datetime", AccountArea.now());
        store.add(collection, resource);
        return resource;
    }

    public static MockResponse created(JsonObject resource) {
        return Reply.created(resource);
    }

    /** GET one: the resource named by the path's first "*". */
    public static MockResponse get(Call call, Store store, String collection) {
        call.requireToken();
        return Reply.ok(store.require(collection, call.param(0)));
    }

    /** PUT/PATCH: the owner's fields sent are saved over the stored ones. */
    public static JsonObject update(Call call, Store store, String collection) {
        JsonObject resource = owned(call, store, collection);
        JsonObject changes = call.json();
        changes.remove("id");
        changes.remove("_links");
        synchronized (store) {
            for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
                resource.add(field.getKey(), field.getValue());
            }
            resource.addProperty("updated_datetime", AccountArea.now());
        }
        return resource;
    }

    /** DELETE: the owner's resource goes; 204. */
    public static MockResponse delete(Call call, Store store, String collection) {
        JsonObject resource = owned(call, store, collection);
        store.remove(collection, resource.get("id").getAsString());
        return Reply.noContent();
    }

    /** The resource at the path's first "*", if the caller owns it (else 403). */
    public static JsonObject owned(Call call, Store store, String collection) {
        String userId = call.userId();
        JsonObject resource = store.require(collection, call.param(0));
        if (!userId.equals(Hal.linkId(resource, "user"))) {
            throw Reply.forbidden();
        }
        return resource;
    }

    /** A page of the collection's resources that match, newest first when asked. */
    public static MockResponse list(Call call, Store store, String collection, String listKey,
                                    Predicate<JsonObject> filter, boolean newestFirst) {
        call.requireToken();
        List<JsonObject> found = new ArrayList<>(store.find(collection, filter));
        if (newestFirst) {
            Collections.reverse(found);
        }
        return Reply.ok(Hal.page(call, listKey, found));
    }

    /** Resources whose "user" link is the caller (or the "user" query's id, when given). */
    public static Predicate<JsonObject> ofUser(Call call) {
        call.requireToken();
        String user = call.query("user");
        String userId = user == null || user.isEmpty() || "self".equals(user) ? call.userId() : Hal.idOfHref(user);
        return resource -> userId.equals(Hal.linkId(resource, "user"));
    }
}
