/*
 * Contract for fetching one Weather by reference, with the result delivered to a callback.
 */
package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

public interface WeatherManager {

    Request fetchWeather(WeatherRef weatherRef, FetchCallback<Weather> callback);

}
