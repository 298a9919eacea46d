/*
 * The read side of the link between a workout and its weather: a status string and a ref to the
 * weather.
 */
package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.weather.WeatherRef;

/**
 * Ties a workout to its weather.
 */
public interface WeatherAssociation extends Entity<EntityRef<WeatherAssociation>> {

    String getStatus();

    WeatherRef getWeatherRef();

    WeatherAssociationRef getRef();
}
