/*
 * Parses a single DataSource from a JSON stream using the Gson instance from
 * GsonFactory.newDataSourceInstance. The base parser supplies the Gson and reader to read.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class DataSourceJsonParser extends AbstractGsonParser<DataSource> {

    public DataSourceJsonParser() {
        super(GsonFactory.newDataSourceInstance());
    }

    @Override
    protected DataSource read(Gson gson, JsonReader reader) throws IOException {
        // The interface type is requested, so the concrete class depends on how the factory's Gson
        // handles DataSource.
        Type token = new TypeToken<DataSource>() {
        }.getType();
        DataSource dataSource = gson.fromJson(reader, token);
        return dataSource;
    }
}
