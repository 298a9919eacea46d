/*
 * Gson uses this adapter through the annotation on Attachment. When reading, it passes the whole
 * element, not just "object", to the chosen concrete class.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads an attachment as a photo or a video by the "type" in its "object"; anything that is not
 * a video is read as a photo. Writes by runtime class.
 */
public class AttachmentAdapter implements JsonSerializer<Attachment>, JsonDeserializer<Attachment> {

    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Anything that is not a JSON object, including JSON null, yields a null attachment.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement object = json.getAsJsonObject().get("object");
        if (object != null && object.isJsonObject()) {
            JsonElement type = ((JsonObject) object).get("type");
            // For example, {"object":{"type":"video"}} reads as VideoAttachmentImpl. A missing
            // object, a missing type or "photo" all fall through to the photo class.
            if (type != null && type.isJsonPrimitive() && "video".equals(type.getAsString())) {
                return context.deserialize(json, VideoAttachmentImpl.class);
            }
        }
        return context.deserialize(json, PhotoAttachmentImpl.class);
    }

    @Override
    public JsonElement serialize(Attachment src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the runtime class rather than the interface type, so the fields of the concrete
        // class are written.
        return context.serialize(src, src.getClass());
    }
}
