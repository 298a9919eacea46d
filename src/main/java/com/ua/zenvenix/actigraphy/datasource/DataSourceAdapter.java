/*
 * Gson adapter for the DataSource interface. Reading always produces a DataSourceImpl, and writing
 * serializes whatever concrete class the object has.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DataSourceAdapter implements JsonSerializer<DataSource>, JsonDeserializer<DataSource> {

	@Override
	public DataSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson cannot instantiate an interface, so the concrete class to build is named here.
        return context.deserialize(json, DataSourceImpl.class);
	}

	@Override
	public JsonElement serialize(DataSource src, Type typeOfSrc, JsonSerializationContext context) {
		// The runtime class is passed instead of typeOfSrc, so Gson writes the concrete object's
		// fields rather than routing the interface type back to this adapter.
		return context.serialize(src, src.getClass());
	}

}
