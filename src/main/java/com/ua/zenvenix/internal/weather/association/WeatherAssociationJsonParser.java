/*
 * Parses a WeatherAssociation JSON payload into the concrete WeatherAssociationImpl, using the
 * same GsonFactory.newWeatherInstance configuration as the weather parser and writer.
 */
package com.ua.zenvenix.internal.weather.association;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class WeatherAssociationJsonParser extends AbstractGsonParser<WeatherAssociation> {

    public WeatherAssociationJsonParser(){
        super(GsonFactory.newWeatherInstance());
    }

    @Override
    protected WeatherAssociation read(Gson gson, JsonReader jsonReader) throws IOException {
        return gson.fromJson(jsonReader,WeatherAssociationImpl.class);
    }
}
