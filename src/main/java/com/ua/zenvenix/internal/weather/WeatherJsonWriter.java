/*
 * Writes a Weather as JSON to a character stream using the Gson from
 * GsonFactory.newWeatherInstance, the same factory method the weather parser reads with.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A Json writer for the {@link com.ua.zenvenix.internal.weather.Weather} Payload.
 */
public class WeatherJsonWriter extends AbstractGsonWriter<Weather> {

    public WeatherJsonWriter() {
        super(GsonFactory.newWeatherInstance());
    }

    @Override
    protected void write(Weather activity, Gson gson, OutputStreamWriter outputStreamWriter) throws IOException {
        gson.toJson(activity,outputStreamWriter);
    }
}
