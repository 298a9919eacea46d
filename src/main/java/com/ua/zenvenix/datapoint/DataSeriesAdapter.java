/*
 * Lets Gson handle the DataSeries interface by binding reads to the concrete DataSeriesImpl, whose
 * annotated fields Gson's reflective binding fills, and by serializing each series through its own
 * runtime class instead of the declared interface type.
 */
package com.ua.zenvenix.datapoint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads DataSeries as DataSeriesImpl and writes by runtime class.
 */
public class DataSeriesAdapter implements JsonSerializer<DataSeries>, JsonDeserializer<DataSeries> {

    @Override
    public DataSeries deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, DataSeriesImpl.class);
    }

    @Override
    public JsonElement serialize(DataSeries src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
