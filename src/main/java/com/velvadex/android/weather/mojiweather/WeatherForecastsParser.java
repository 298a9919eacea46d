/*
 * Gives every weather transfer object the same shape, a getResponse that unwraps the service's
 * reply, and a shared Gson reader that the request classes use to turn a response body into a
 * transfer object.
 */
package com.velvadex.android.weather.mojiweather;

import com.google.gson.Gson;
import com.velvadex.android.common.MmfLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Base of the weather service's transfer objects: each one is read from the response JSON with
 * Gson and turns itself into the response the app uses.
 *
 * @param <T> the response this transfer object gives
 */
public abstract class WeatherForecastsParser<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @return the response, or null when the service reported an error
     */
    public abstract T getResponse();

    /**
     * Reads a transfer object of the given type from a UTF-8 JSON stream.
     *
     * @return the object, or null when the stream can't be read as that type
     */
    public static <P> P fromJson(InputStream input, Class<P> type) {
        try {
            // Decoding is fixed to UTF-8 whatever the platform's default charset is.
            Reader reader = new InputStreamReader(input, UTF_8);
            return new Gson().fromJson(reader, type);
        } catch (RuntimeException e) {
            MmfLogger.warn("WeatherForecastsParser failed to parse " + type.getSimpleName(), e);
            return null;
        }
    }
}
