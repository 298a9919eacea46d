/*
 * Parses a Weather JSON payload with the Gson built by GsonFactory.newWeatherInstance, binding it
 * to the concrete WeatherImpl because the Weather interface itself cannot be instantiated.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * A Json parser for the {@link com.ua.zenvenix.internal.weather.Weather} Payload.
 */
public class WeatherJsonParser extends AbstractGsonParser<Weather> {

    public WeatherJsonParser() {
        super(GsonFactory.newWeatherInstance());
    }

    @Override
    protected Weather read(Gson gson, JsonReader jsonReader) throws IOException {
        return gson.fromJson(jsonReader,WeatherImpl.class);
    }
}
