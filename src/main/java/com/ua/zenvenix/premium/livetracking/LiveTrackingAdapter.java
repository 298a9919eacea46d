/*
 * Gson adapter pair that lets values declared as the LiveTracking interface be read and written.
 * Gson cannot construct an interface by itself.
 */
package com.ua.zenvenix.premium.livetracking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads LiveTracking as LiveTrackingImpl and writes by runtime class.
 */
public class LiveTrackingAdapter implements JsonSerializer<LiveTracking>, JsonDeserializer<LiveTracking> {

    @Override
    public LiveTracking deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Every LiveTracking read from JSON becomes a LiveTrackingImpl, whose @SerializedName
        // fields map the JSON keys.
        return context.deserialize(json, LiveTrackingImpl.class);
    }

    @Override
    public JsonElement serialize(LiveTracking src, Type typeOfSrc, JsonSerializationContext context) {
        // Writing by runtime class emits the implementation's fields; the interface type alone
        // declares no fields.
        return context.serialize(src, src.getClass());
    }
}
