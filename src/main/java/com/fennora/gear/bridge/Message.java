/*
 * Models one phone–watch bridge message and its JSON wire form. The Builder fixes type, id and app
 * when it is created: requests and broadcasts get fresh random UUIDs, and responses reuse the
 * request's own id. It then collects name, version and body until build. toJson and fromJson are
 * the two directions of the wire format, and fromJson fills defaults for missing fields.
 */
package com.fennora.gear.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * A message between the phone app and its watch app: a type ("request", "response" or
 * "broadcast"), a name, a version, an id (a response carries the id of its request), the app it
 * is for, and a JSON body. On the wire it is one JSON object.
 */
public class Message {
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_RESPONSE = "response";
    public static final String TYPE_BROADCAST = "broadcast";

    private final String type;
    private final String name;
    private final int version;
    private final String id;
    private final String appId;
    private final JSONObject body;

    private Message(String type, String name, int version, String id, String appId, JSONObject body) {
        this.type = type;
        this.name = name;
        this.version = version;
        this.id = id;
        this.appId = appId;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public JSONObject getBody() {
        return body;
    }

    /**
     * org.json's put drops a key whose value is null, so a message without a name, id or app id
     * serializes without those keys.
     */
    public String toJson() {
        try {
            final JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("name", name);
            json.put("version", version);
            json.put("id", id);
            json.put("app_id", appId);
            json.put("body", body);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws JSONException when the text is not a JSON object. A missing type, name, id or app_id
     * becomes null, a missing version becomes 1, and a missing or non-object body becomes an empty
     * object.
     */
    public static Message fromJson(String text) throws JSONException {
        final JSONObject json = new JSONObject(text);
        final JSONObject body = json.optJSONObject("body");
        return new Message(json.optString("type", null), json.optString("name", null), json.optInt("version", 1),
                json.optString("id", null), json.optString("app_id", null), body != null ? body : new JSONObject());
    }

    @Override
    public String toString() {
        return "Message{type=" + type + ", name=" + name + ", version=" + version + ", id=" + id + "}";
    }

    /**
     * Builds one Message. The factory methods pick the type and id, which then stay fixed, while
     * name, version and body can change until build.
     */
    public static final class Builder {
        private final String type;
        private final String id;
        private final String appId;
        private String name;
        private int version = 1;
        private JSONObject body = new JSONObject();

        private Builder(String type, String id, String appId) {
            this.type = type;
            this.id = id;
            this.appId = appId;
        }

        /**
         * Each request gets a new random UUID as its id, and a response carries that id back
         * through respondTo.
         */
        public static Builder request(String appId) {
            return new Builder(TYPE_REQUEST, UUID.randomUUID().toString(), appId);
        }

        public static Builder broadcast(String appId) {
            return new Builder(TYPE_BROADCAST, UUID.randomUUID().toString(), appId);
        }

        /**
         * A response to the request, with its name, version, id and app.
         */
        public static Builder respondTo(Message request) {
            final Builder builder = new Builder(TYPE_RESPONSE, request.getId(), request.getAppId());
            builder.name = request.getName();
            builder.version = request.getVersion();
            return builder;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setBody(JSONObject body) {
            // Null resets the body to an empty object, keeping it non-null for addBodyValue.
            this.body = body != null ? body : new JSONObject();
            return this;
        }

        /**
         * Maps and collections become JSON objects and arrays; null becomes JSON null.
         */
        public Builder addBodyValue(String key, Object value) {
            // A Map becomes a JSONObject and a Collection a JSONArray. Numbers, booleans and
            // strings go in unchanged, and any other object is stored as its toString text.
            try {
                body.put(key, value == null ? JSONObject.NULL
                        : value instanceof Map ? new JSONObject((Map) value)
                        : value instanceof Collection ? new org.json.JSONArray((Collection) value)
                        : value instanceof Number || value instanceof Boolean || value instanceof String ? value
                        : value.toString());
            } catch (JSONException e) {
                // put rejects a null key or a non-finite number such as NaN, and that
                // JSONException surfaces as an IllegalArgumentException naming the key.
                throw new IllegalArgumentException("Invalid body value for " + key, e);
            }
            return this;
        }

        public Message build() {
            // The body object is passed, not copied, so further addBodyValue calls on this builder
            // also change messages already built.
            return new Message(type, name, version, id, appId, body);
        }
    }
}
