/*
 * A plain holder for today's forecast temperatures, kept as the service's strings, and the home of
 * the OK result code that the transfer objects compare against.
 */
package com.velvadex.android.weather.mojiweather;

/**
 * Today's forecast from the weather service: the day and night temperatures, in degrees Celsius
 * as the service writes them.
 */
public class WeatherForecastsResponse {

    /**
     * The service's result code for a successful request.
     */
    public static final String OK = "0";

    private String daytemp;
    private String nighttemp;

    public String getDaytemp() {
        return daytemp;
    }

    public void setDaytemp(String daytemp) {
        this.daytemp = daytemp;
    }

    public String getNighttemp() {
        return nighttemp;
    }

    public void setNighttemp(String nighttemp) {
        this.nighttemp = nighttemp;
    }
}
