/*
 * Checks Weather's air quality: each pollutant string becomes a sub-index, the largest one names
 * the pollutant and gives the value, and that value picks the quality level. Plain JUnit, with no
 * Android runtime.
 */
package com.velvadex.android.weather.mojiweather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeatherTest {

    @Test
    public void worstPollutantGivesTheIndexAndTheLevel() {
        Weather weather = new Weather();
        // PM2.5 of 80 lies in the 75-115 band: 100 + 5/40 * 50 = 106.25, rounded up
        weather.setPm25("80");
        // SO2 of 20 stays below PM2.5's sub-index, so PM2.5 remains the worst.
        weather.setSo2("20");
        assertEquals("PM2.5", weather.getIaqi().getIaqiName());
        assertEquals("107", weather.getIaqi().getIaqiValue());
        assertEquals(Weather.WeatherQuality.LEVEL_3, weather.getWeatherQuality());

        // PM10 of 400 (350-420 band: 200 + 50/70 * 100) is now the worst
        weather.setPm10("400");
        assertEquals("PM10", weather.getIaqi().getIaqiName());
        // 200 + 71.43 = 271.43, rounded up to 272.
        assertEquals("272", weather.getIaqi().getIaqiValue());
        assertEquals(Weather.WeatherQuality.LEVEL_5, weather.getWeatherQuality());
    }

    @Test
    public void missingOrOffScaleValues() {
        Weather weather = new Weather();
        // A value that does not parse counts as no pollution: index 0 and the best level.
        weather.setCo("n/a");
        assertEquals("0", weather.getIaqi().getIaqiValue());
        assertEquals(Weather.WeatherQuality.LEVEL_1, weather.getWeatherQuality());

        // 900 lies beyond the top band, so the index is capped at 500 and the level is the worst.
        weather.setPm25("900");
        assertEquals("500", weather.getIaqi().getIaqiValue());
        assertEquals(Weather.WeatherQuality.LEVEL_6, weather.getWeatherQuality());
    }
}
