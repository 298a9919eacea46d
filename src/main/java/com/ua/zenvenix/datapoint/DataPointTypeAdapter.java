/*
 * Converts data points between a flat JSON object and DataPointImpl: the two date keys go through
 * the Gson context's Date handling, and every other numeric key becomes a field value. Reading
 * always builds a DataPointImpl; writing emits field values only when the point is a
 * DataPointImpl.
 */
package com.ua.zenvenix.datapoint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

/**
 * A data point in JSON: "datetime", optionally "start_datetime", and one number per field id.
 */
public class DataPointTypeAdapter implements JsonSerializer<DataPoint>, JsonDeserializer<DataPoint> {

    private static final String DATETIME = "datetime";
    private static final String START_DATETIME = "start_datetime";

    @Override
    public DataPoint deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, array or primitive yields a null point instead of an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        DataPointImpl point = new DataPointImpl();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (DATETIME.equals(entry.getKey())) {
                point.datetime = context.deserialize(value, Date.class);
            } else if (START_DATETIME.equals(entry.getKey())) {
                point.startDatetime = context.deserialize(value, Date.class);
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                // Every number is stored as a Double, so {"steps": 12} is kept as 12.0 and
                // getValueLong returns 12 by conversion.
                point.setValue(entry.getKey(), value.getAsDouble());
            }
        }
        return point;
    }

    @Override
    public JsonElement serialize(DataPoint src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        if (src.getDatetime() != null) {
            json.add(DATETIME, context.serialize(src.getDatetime(), Date.class));
        }
        if (src.getStartDatetime() != null) {
            json.add(START_DATETIME, context.serialize(src.getStartDatetime(), Date.class));
        }
        // Other DataPoint implementations expose no map of their fields, so only their dates are
        // written.
        if (src instanceof DataPointImpl) {
            for (Map.Entry<String, Number> entry : ((DataPointImpl) src).getValues().entrySet()) {
                json.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
