/*
 * Gson adapter pair for the LiveTrackingAggregates interface, such as the aggregates field of
 * LiveTrackingImpl, which Gson could not instantiate as an interface.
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
 * Reads LiveTrackingAggregates as LiveTrackingAggregatesImpl and writes by runtime class.
 */
public class LiveTrackingAggregatesAdapter implements JsonSerializer<LiveTrackingAggregates>, JsonDeserializer<LiveTrackingAggregates> {

    @Override
    public LiveTrackingAggregates deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Always yields the one concrete totals class, so distance_total and speed_avg land in its
        // annotated fields.
        return context.deserialize(json, LiveTrackingAggregatesImpl.class);
    }

    @Override
    public JsonElement serialize(LiveTrackingAggregates src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the object's actual class rather than the declared interface, so the fields of
        // whatever implementation is held are serialized.
        return context.serialize(src, src.getClass());
    }
}
