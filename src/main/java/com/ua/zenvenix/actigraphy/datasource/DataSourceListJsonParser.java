/*
 * Parses a page of data sources from a JSON stream into an EntityList, using the Gson instance
 * from GsonFactory.newDataSourceInstance.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class DataSourceListJsonParser extends AbstractGsonParser<EntityList<DataSource>> {

    public DataSourceListJsonParser() {
        super(GsonFactory.newDataSourceInstance());
    }

    @Override
    protected EntityList<DataSource> read(Gson gson, JsonReader reader) throws IOException {
        // The token names the concrete DataSourceList, because Gson needs a class it can
        // instantiate. The result is still returned as the generic EntityList interface.
        Type token = new TypeToken<DataSourceList>() {
        }.getType();
        EntityList<DataSource> entity = gson.fromJson(reader, token);
        return entity;
    }
}
