/*
 * Contract for fetching one WeatherAssociation by reference, with the result delivered to a
 * callback.
 */
package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

public interface WeatherAssociationManager {

    Request fetchWeatherAssociation(WeatherAssociationRef weatherAssociationRef, FetchCallback<WeatherAssociation> callback);
}
