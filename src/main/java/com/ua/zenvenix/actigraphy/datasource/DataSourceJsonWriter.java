/*
 * Writes one DataSource as JSON using the Gson instance from GsonFactory.newDataSourceInstance,
 * which the base writer passes into write.
 */
package com.ua.zenvenix.actigraphy.datasource;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class DataSourceJsonWriter extends AbstractGsonWriter<DataSource> {

    public DataSourceJsonWriter() {
        super(GsonFactory.newDataSourceInstance());
    }

    @Override
    protected void write(DataSource entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Gson serializes the entity using its runtime class.
        gson.toJson(entity, writer);
    }

}
