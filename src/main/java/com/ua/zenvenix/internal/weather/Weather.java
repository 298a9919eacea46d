/*
 * The read side of a weather report: temperature, humidity, wind, a condition and the point it was
 * taken for, with getRef narrowed to WeatherRef.
 */
package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;

/**
 * The weather at a workout.
 */
public interface Weather extends Entity<EntityRef<Weather>> {

    WeatherRef getRef();

    Double getTemperature();

    Double getHumidity();

    Double getWindSpeedAvg();

    Double getWindSpeedMax();

    Double getWindDirection();

    WeatherCondition getCondition();

    WeatherLocation getLocation();
}
