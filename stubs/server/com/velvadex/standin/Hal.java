package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the server stand-in: the REST API's JSON shape. A resource names itself and what it
 * points at under "_links" (relation to a list of {href, id}); a page holds its entities under
 * "_embedded" in a named list, with "total_count" and the self, next and previous page links.
 */
public final class Hal {

    private Hal() {
    }

    /** Sets the relation's one link. */
    public static JsonObject link(JsonObject object, String rel, String href, String id) {
        JsonObject links = object.has("_links") ? object.getAsJsonObject("_links") : new JsonObject();
        object.add("_links", links);
        JsonArray list = new JsonArray();
        list.add(linkObject(href, id));
        links.add(rel, list);
        return object;
    }

    /** Adds one more link to the relation. */
    public static JsonObject addLink(JsonObject object, String rel, String href, String id) {
        JsonObject links = object.has("_links") ? object.getAsJsonObject("_links") : new JsonObject();
        object.add("_links", links);
        JsonArray list = links.has(rel) ? links.getAsJsonArray(rel) : new JsonArray();
        list.add(linkObject(href, id));
        links.add(rel, list);
        return object;
    }

    /** Sets "self" to the resource's own href under the path (e.g. "/v7.2/workout/") and its id. */
    public static JsonObject self(JsonObject object, String path, String id) {
        return link(object, "self", path + id + "/", id);
    }

    /** The id of the relation's first link, or null. */
    public static String linkId(JsonObject object, String rel) {
        JsonObject link = firstLink(object, rel);
        if (link == null) {
            return null;
        }
        if (link.has("id") && !link.get("id").isJsonNull()) {
            return link.get("id").getAsString();
        }
        return link.has("href") ? idOfHref(link.get("href").getAsString()) : null;
    }

    public static String linkHref(JsonObject object, String rel) {
        JsonObject link = firstLink(object, rel);
        return link == null || !link.has("href") ? null : link.get("href").getAsString();
    }

    /** The last path segment of an href such as "/v7.2/user/42/". */
    public static String idOfHref(String href) {
        String path = href;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * One page of the items, from the call's "offset" and "limit" (default 20), with the page
     * links keeping the call's other query parameters.
     */
    public static JsonObject page(Call call, String listKey, List<? extends JsonElement> items) {
        int offset = Math.max(0, call.queryInt("offset", 0));
        int limit = call.queryInt("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        JsonObject embedded = new JsonObject();
        embedded.add(listKey, list);
        page.add("_embedded", embedded);
        page.addProperty("total_count", items.size());
        link(page, "self", pageHref(call, offset, limit), null);
        if (offset + limit < items.size()) {
            link(page, "next", pageHref(call, offset + limit, limit), null);
        }
        if (offset > 0) {
            link(page, "previous", pageHref(call, Math.max(0, offset - limit), limit), null);
        }
        return page;
    }

    private static String pageHref(Call call, int offset, int limit) {
        StringBuilder href = new StringBuilder(call.path).append("?offset=").append(offset).append("&limit=").append(limit);
        String raw = call.rawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty() && !pair.startsWith("offset=") && !pair.startsWith("limit=")) {
                    href.append('&').append(pair);
                }
            }
        }
        return href.toString();
    }

    private static JsonObject firstLink(JsonObject object, String rel) {
        if (object == null || !object.has("_links")) {
            return null;
        }
        JsonObject links = object.getAsJsonObject("_links");
        if (!links.has(rel) || !links.get(rel).isJsonArray() || links.getAsJsonArray(rel).size() == 0) {
            return null;
        }
        return links.getAsJsonArray(rel).get(0).getAsJsonObject();
    }

    private static JsonObject linkObject(String href, String id) {
        JsonObject link = new JsonObject();
        if (href != null) {
            link.addProperty("href", href);
        }
        if (id != null) {
            link.addProperty("id", id);
        }
        return link;
    }
}
