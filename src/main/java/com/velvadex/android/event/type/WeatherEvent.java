package com.velvadex.android.event.type;

import com.velvadex.android.weather.mojiweather.Weather;

/**
 * Creates an event when the weather has been received
 * 
 */
public class WeatherEvent extends AbstractEvent {

	private Weather weather;
	
	/**
	 * Stores the reference as given; null is accepted.
	 */
	public WeatherEvent(Weather weath) {
		weather = weath;
	}
	
	public Weather getWeather() {
		return weather;
	}

	@Override
	public String getEventName() {
		return "WeatherEvent";
	}
}
