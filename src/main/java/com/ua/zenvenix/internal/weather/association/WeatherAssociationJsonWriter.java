/*
 * Serializes a WeatherAssociation as JSON to a character stream with the Gson from
 * GsonFactory.newWeatherInstance, the same factory method the association parser uses to read it
 * back.
 */
package com.ua.zenvenix.internal.weather.association;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class WeatherAssociationJsonWriter extends AbstractGsonWriter<WeatherAssociation> {

    public WeatherAssociationJsonWriter() {
        super(GsonFactory.newWeatherInstance());
    }

    @Override
    protected void write(WeatherAssociation weatherAssociation, Gson gson, OutputStreamWriter outputStreamWriter) throws IOException {
        gson.toJson(weatherAssociation, outputStreamWriter);
    }
}
